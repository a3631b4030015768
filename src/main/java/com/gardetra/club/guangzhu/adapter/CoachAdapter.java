/*
 * Fills each coach list row with a thumbnail avatar, name, sex icon, read-only rating, comment
 * count, price and lesson count, and opens the coach details screen when a row is tapped. getView
 * reuses a recycled row through the ViewHolder stored in its tag, then resets every field from the
 * item at that position. Each bind attaches a new click listener holding that row's coach. The
 * listener sends the coach, several of its fields and the isuser value given to the constructor to
 * the details screen.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.response.CoachListMode;
import com.gardetra.club.guangzhu.tabclub.CoachDetailsActivity;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.Utils;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CoachAdapter extends ArrayListAdapter<CoachListMode> {

    /**
     * Not used for display; each click listener forwards it unchanged as the "isuser" extra.
     */
    private int isuser;

    public CoachAdapter(Context context, int isuser) {
        super(context);
        this.isuser = isuser;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no recycled row, and stores the holder in the tag so later
        // binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_coach, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CoachListMode cm = (CoachListMode) getItem(position);
        if (cm != null) {
            // Builds the thumbnail URL by inserting "s_" before the last path segment, so
            // "img/a.jpg" becomes "img/s_a.jpg". With no slash, lastIndexOf gives -1, the prefix
            // is empty and the result is "s_" plus the whole URL.
            if (!TextUtils.isEmpty(cm.getHeadurl())) {
                String url = cm.getHeadurl();
                int lastindex = url.lastIndexOf("/");
                String newUrl1 = url.substring(0, lastindex + 1);
                String newUrl2 = url.substring(lastindex + 1, url.length());
                String fianlUrl = newUrl1 + "s_" + newUrl2;

                // Decodes at 750x420, fits the image inside the view, and shows the default avatar
                // if loading fails.
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setSize(750, 420)
                        .setIgnoreGif(false)
                        .setFailureDrawable(mContext.getResources().getDrawable(R.mipmap.defheadpic))
                        .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                        .build();
                x.image().bind(holder.headview, fianlUrl, imageOptions);
            } else {
                // Resets the avatar so a recycled row does not keep the previous coach's picture.
                holder.headview.setImageResource(R.mipmap.defheadpic);
            }
            holder.coachName.setText(cm.getCoachname());
            // Sex is matched against the two literal strings; any other value, null included,
            // clears the icon so a recycled row shows none.
            if ("男".equals(cm.getSex())) {
                holder.sexIcon.setImageResource(R.mipmap.boy_icon);
            } else if ("女".equals(cm.getSex())) {
                holder.sexIcon.setImageResource(R.mipmap.girl_icon);
            } else {
                holder.sexIcon.setImageDrawable(null);
            }
            // appraiselevel must be a numeric string; Float.parseFloat throws
            // NumberFormatException on null or other text.
            holder.ratingBar.setRating(Float.parseFloat(cm.getAppraiselevel()));
            // Shows the level followed by the count in brackets, with ">" added above 999: level
            // "4.5" with count "1200" gives "4.5 [>1200]", and count "12" gives "4.5 [12]". An
            // empty count sets nothing, so the view keeps its earlier text.
            if (!ToolBox.isEmpty(cm.getAppraisenum()) && Integer.parseInt(cm.getAppraisenum()) > 999) {
                holder.commentnumText.setText(cm.getAppraiselevel() + " [>" + cm.getAppraisenum() + "]");
            } else if (!ToolBox.isEmpty(cm.getAppraisenum())
                    && Integer.parseInt(cm.getAppraisenum()) <= 999) {
                holder.commentnumText.setText(cm.getAppraiselevel() + " [" + cm.getAppraisenum() + "]");
            }
            holder.priceText.setText(Utils.subToInt("" + cm.getPrice()));
            // The two checks together cover every value: 1000 or more shows "1000+", anything
            // lower shows the exact number.
            if (cm.getTeachingsum() >= 1000) {
                holder.teachingsum_tv.setText("带课量： 1000+");
            }
            if (cm.getTeachingsum() < 1000) {
                holder.teachingsum_tv.setText("带课量： " + cm.getTeachingsum());
            }
            // Replaces the previous listener on every bind, so a tap on a recycled row opens the
            // coach currently shown in it.
            convertView.setOnClickListener(new BtnListener(position, cm));
        }
        return convertView;
    }

    private class BtnListener implements View.OnClickListener {

        private int position;
        private CoachListMode cm;

        public BtnListener(int position, CoachListMode cm) {
            this.position = position;
            this.cm = cm;
        }

        @Override
        public void onClick(View v) {
            // Passes the whole coach object, and also passes its honor and isexistcoach values as
            // separate extras.
            Intent intent = new Intent();
            intent.setClass(mContext, CoachDetailsActivity.class);
            intent.putExtra("coachBean", cm);
            intent.putExtra("getHonor", cm.getHonor());
            intent.putExtra("isuser", isuser);
            intent.putExtra("isexistcoach", cm.getIsexistcoach());
            mContext.startActivity(intent);
        }
    }


    /**
     * Caches the row's child views. The constructor also applies the shared typeface from the
     * ApplicationInfo singleton to the count, price and lesson texts.
     */
    public class ViewHolder {
        public ImageView headview;
        public TextView coachName;
        public ImageView sexIcon;
        public LinearLayout view01;
        public LinearLayout view02;
        public TextView commentnumText;
        public TextView priceText;
        public TextView teachingsum_tv;
        public RatingBar ratingBar;
        public View root;

        public ViewHolder(View root) {
            headview = (ImageView) root.findViewById(R.id.headview);
            coachName = (TextView) root.findViewById(R.id.coachName);
            sexIcon = (ImageView) root.findViewById(R.id.sexIcon);
            view01 = (LinearLayout) root.findViewById(R.id.view01);
            view02 = (LinearLayout) root.findViewById(R.id.view02);

            commentnumText = (TextView) root.findViewById(R.id.commentnumText);
            commentnumText.setTypeface(ApplicationInfo.getInstance().gettf());

            priceText = (TextView) root.findViewById(R.id.priceText);
            teachingsum_tv = (TextView) root.findViewById(R.id.teachingsum_tv);
            teachingsum_tv.setTypeface(ApplicationInfo.getInstance().gettf());
            priceText.setTypeface(ApplicationInfo.getInstance().gettf());
            ratingBar = (RatingBar) root.findViewById(R.id.ratingBar);
            // Returning true consumes every touch, so the rating bar only displays a value and the
            // user cannot change it.
            ratingBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;//拦截触摸，评分只读
                }
            });
            this.root = root;
        }
    }

}
