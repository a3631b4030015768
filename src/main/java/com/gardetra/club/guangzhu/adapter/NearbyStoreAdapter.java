/*
 * Binds each StoreListMode item to a row built from adapter_store, for a list of nearby stores. A
 * ViewHolder is created once for each inflated row, holds its child views and is kept as the row's
 * tag, so recycled rows skip the view lookups. getView fills the name, status, rating, comment
 * count, attention, address and distance from the item. It also attaches a click listener that
 * opens StoreDetailsActivity with that item passed as the "storemode" extra.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.response.StoreListMode;
import com.gardetra.club.guangzhu.tabclub.StoreDetailsActivity;
import com.gardetra.club.guangzhu.utils.ToolBox;

/**
 * 附近门店adapter
 */

public class NearbyStoreAdapter extends ArrayListAdapter<StoreListMode> {

    public NearbyStoreAdapter(Context context) {
        super(context);
    }

    /**
     * Each child view is looked up once, when the row is inflated. The custom typeface is applied
     * here, so recycled rows keep it without setting it again.
     */
    public class ViewHolder {
        public TextView storeText;
        public TextView storeType;
        public LinearLayout view01;
        public TextView commentnumText;
        public LinearLayout view02;
        public TextView addressText, attentionText;
        public TextView distanceText, kgText;
        public LinearLayout rightview;
        public RatingBar ratingBar;

        public View root;

        public ViewHolder(View convertView) {
            storeText = (TextView) convertView.findViewById(R.id.storeText);
            storeType = (TextView) convertView.findViewById(R.id.storeType);
            view01 = (LinearLayout) convertView.findViewById(R.id.view01);
            commentnumText = (TextView) convertView.findViewById(R.id.commentnumText);
            //这里设置font文件
            commentnumText.setTypeface(ApplicationInfo.getInstance().gettf());
            view02 = (LinearLayout) convertView.findViewById(R.id.view02);
            addressText = (TextView) convertView.findViewById(R.id.addressText);
            attentionText = (TextView) convertView.findViewById(R.id.attentionText);
            distanceText = (TextView)
                    convertView.findViewById(R.id.distanceText);
            //这里设置font文件
            distanceText.setTypeface(ApplicationInfo.getInstance().gettf());
            kgText = (TextView) convertView.findViewById(R.id.kgText);
            rightview = (LinearLayout) convertView.findViewById(R.id.rightview);
            ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            // Returning true consumes every touch, so the stars only display the store's rating
            // and the user cannot change them.
            ratingBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            this.root = convertView;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle. In that case a row is inflated and
        // its holder is stored as the tag. Otherwise the holder is read back from the tag, which
        // is the only link between a row and its holder.
        if (convertView == null) {
            // No parent is passed, so layout params from the root of the XML are not applied to
            // the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_store, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StoreListMode slm = (StoreListMode) getItem(position);
        // Fields are only written when the item is non-null.
        if (slm != null) {
            holder.storeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            holder.storeText.setText(slm.getStorename());
            String storestatus = slm.getStorestatus();
            holder.storeType.setText("[" + storestatus + "]");
            // The appraisal level is a string parsed as a float. For example, "4.5" shows four and
            // a half stars. A non-numeric or null value makes parseFloat throw.
            holder.ratingBar.setRating(Float.parseFloat(slm.getAppraiselevel()));
            // Counts above 999 get a ">" marker, but the full number is still shown. For example,
            // level "4.5" with count "1200" shows "4.5 [>1200]", and count "80" shows "4.5 [80]".
            // A non-integer count makes parseInt throw.
            if (Integer.parseInt(slm.getAppraisenum()) > 999) {
                holder.commentnumText.setText(slm.getAppraiselevel() + " [>" + slm.getAppraisenum() + "]");
            } else {
                holder.commentnumText.setText(slm.getAppraiselevel() + " [" + slm.getAppraisenum() + "]");
            }
            // The text is cleared when the value is empty, so a recycled row does not keep the
            // previous store's attention value.
            if (!ToolBox.isEmpty(slm.getAttentiondegree())) {
                holder.attentionText.setText("关注度：" + slm.getAttentiondegree());
            } else {
                holder.attentionText.setText("");
            }
            holder.addressText.setText(slm.getAddress());
            holder.distanceText.setText(slm.getDistance());
        }

        // A new listener is set on every bind and replaces the old one, so a recycled row opens
        // the store it currently shows.
        convertView.setOnClickListener(new BtnListener(position, slm));

        return convertView;
    }

    /**
     * Captures the item at bind time. Only slm is read in onClick; position is stored but not
     * used.
     */
    private class BtnListener implements View.OnClickListener {
        private int position;
        private StoreListMode slm;

        public BtnListener(int position, StoreListMode slm) {
            this.position = position;
            this.slm = slm;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(mContext, StoreDetailsActivity.class);
            // putExtra only accepts the item because StoreListMode is Serializable or Parcelable.
            intent.putExtra("storemode", slm);
            mContext.startActivity(intent);
        }
    }
}
