/*
 * Fills the rows of a coach's review list with the reviewer avatar, nickname, read-only rating,
 * date, comment text and quick-review tags shown in a flow layout. getView reuses rows through the
 * ViewHolder kept in the view tag. It then checks the isvisebler flag on each bind: when set,
 * every visible part of the row is made INVISIBLE and left unfilled. When clear, the parts are
 * shown and filled from the item. Each bind builds a fresh TagAdapter over that review's
 * quick-review list, and the tag views come from the inflater created in the constructor.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.response.CoachAppraiselistMode;
import com.gardetra.club.guangzhu.widget.RoundImageView;
import com.squareup.picasso.Picasso;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CoachDetailsAdapter extends ArrayListAdapter<CoachAppraiselistMode> {


    /**
     * When true, rows are blanked with INVISIBLE, which keeps their height. It is read in getView,
     * so a change affects only rows bound after it.
     */
    private boolean isvisebler;

    public void setIsvisebler(boolean isvisebler) {
        this.isvisebler = isvisebler;
    }


    private Context context;
    /**
     * Created once in the constructor and reused for every tag view the flow layouts inflate.
     */
    private LayoutInflater tagInflater;

    public CoachDetailsAdapter(Context context) {
        super(context);
        this.context = context;
        tagInflater=LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_club_coachdetails, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CoachAppraiselistMode cam = (CoachAppraiselistMode) getItem(position);
        if (cam != null) {
            // This branch sets no text or image, so the hidden views keep whatever a previous bind
            // put in them.
            if (isvisebler) {
                holder.homefragmentheadimageview.setVisibility(View.INVISIBLE);
                holder.nickName.setVisibility(View.INVISIBLE);
                holder.homefragmentheadwhiteimageview.setVisibility(View.INVISIBLE);
                holder.ratingBar.setVisibility(View.INVISIBLE);
                holder.timeText.setVisibility(View.INVISIBLE);
                holder.commentConText.setVisibility(View.INVISIBLE);
                holder.flowlayout_coachdetails.setVisibility(View.INVISIBLE);
            } else {
                holder.homefragmentheadimageview.setVisibility(View.VISIBLE);
                holder.nickName.setVisibility(View.VISIBLE);
                holder.homefragmentheadwhiteimageview.setVisibility(View.VISIBLE);
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.flowlayout_coachdetails.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(cam.getHeadurl())) {
                    // Any URL containing the substring "null" is treated as missing and gets the
                    // default avatar.
                    if (cam.getHeadurl().contains("null")) {
                        holder.homefragmentheadimageview.setImageResource(R.mipmap.defheadpic);
                    } else {
                        // Uses the same thumbnail rule as the coach list, inserting "s_" before
                        // the file name: "img/a.jpg" becomes "img/s_a.jpg". Picasso shows the
                        // default avatar while loading and if loading fails.
                        String url = cam.getHeadurl();
                        int lastindex = url.lastIndexOf("/");
                        String newUrl1 = url.substring(0, lastindex + 1);
                        String newUrl2 = url.substring(lastindex + 1, url.length());
                        String fianlUrl = newUrl1 + "s_" + newUrl2;
                        Picasso.with(mContext).load(fianlUrl)
                                .placeholder(R.mipmap.defheadpic)//占位图
                                .error(R.mipmap.defheadpic)//失败图
                                .into(holder.homefragmentheadimageview);
                    }
                } else {
                    holder.homefragmentheadimageview.setImageResource(R.mipmap.defheadpic);
                }
                holder.nickName.setText(cam.getNickname());
                // appraiselevel must be numeric; Float.parseFloat throws on null or other text.
                holder.ratingBar.setRating(Float.parseFloat(cam.getAppraiselevel()));
                holder.timeText.setText(cam.getRegdate());
                // GONE removes the comment's space when it is null or exactly one space. An empty
                // string still counts as present and leaves an empty visible view.
                if (cam.getAppraisecon() == null || cam.getAppraisecon().equals(" ")) {
                    holder.commentConText.setVisibility(View.GONE);
                } else {
                    holder.commentConText.setVisibility(View.VISIBLE);
                }
                holder.commentConText.setText(cam.getAppraisecon());
                // A new adapter is built on every bind over this review's quick-review list, so a
                // recycled row shows only the current review's tags.
                holder.flowlayout_coachdetails.setAdapter(new TagAdapter<CoachAppraiselistMode.QuickAppraise>(cam.getQuickappraiselist()) {
                    @Override
                    public View getView(FlowLayout parent, int position, CoachAppraiselistMode.QuickAppraise o) {
                        // Passing the flow layout with attachToRoot false gives the tag the
                        // parent's layout params, and inflate returns the tag itself, which the
                        // TextView cast relies on.
                        TextView tv = (TextView) tagInflater.inflate(R.layout.tag_item,
                                holder.flowlayout_coachdetails, false);
                        tv.setText(o.getContent());
                        return tv;
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Caches the row's views. The touch listener below consumes every event, so the rating cannot
     * be changed from the list.
     */
    public class ViewHolder {
        private RoundImageView homefragmentheadwhiteimageview;
        private RoundImageView homefragmentheadimageview;
        private TextView nickName;
        private TextView timeText;
        private RelativeLayout view01;
        private LinearLayout view02;
        private TextView commentConText;
        private TagFlowLayout flowlayout_coachdetails;
        private RatingBar ratingBar;
        private View root;

        public ViewHolder(View root) {
            homefragmentheadwhiteimageview = (RoundImageView) root.findViewById(R.id.homefragment_head_white_imageview);
            homefragmentheadimageview = (RoundImageView) root.findViewById(R.id.homefragment_head_imageview);
            nickName = (TextView) root.findViewById(R.id.nickName);

            timeText = (TextView) root.findViewById(R.id.timeText);
            view01 = (RelativeLayout) root.findViewById(R.id.view01);
            view02 = (LinearLayout) root.findViewById(R.id.view02);

            commentConText = (TextView) root.findViewById(R.id.commentConText);

            flowlayout_coachdetails= (TagFlowLayout) root.findViewById(R.id.flowlayout_coachdetails);
            ratingBar = (RatingBar) root.findViewById(R.id.ratingBar);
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
