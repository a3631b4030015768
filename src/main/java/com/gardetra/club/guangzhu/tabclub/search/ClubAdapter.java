/*
 * Binds a list of StoreListMode records to rows of the adapter_store layout for a ListView. The
 * list is held by reference, so its owner changes it in place and then calls notifyDataSetChanged.
 * getView reuses each row's tagged ViewHolder, so the child views are looked up once per inflated
 * row. It then fills in name, status, rating, review count, attention degree, address and
 * distance.
 */
package com.gardetra.club.guangzhu.tabclub.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.response.StoreListMode;
import com.gardetra.club.guangzhu.utils.ToolBox;

import java.util.List;

public class ClubAdapter extends BaseAdapter {

    private static final String TAG = "ClubAdapter";
    private Context context;
    /**
     * Backing list shared with the caller and not copied here, so the owner's edits appear after
     * notifyDataSetChanged; when it is null, getCount reports zero rows.
     */
    private List<StoreListMode> data;

    public ClubAdapter(Context context, List<StoreListMode> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position rather than the store
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its holder is
        // stored in the tag; otherwise the holder already in the tag is reused and findViewById is
        // skipped.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_store, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StoreListMode slm = data.get(position);
        // When the item is null, the row's views are left as the last item that used this recycled
        // row set them.
        if (slm != null) {
            // 1.设置店面名称
            holder.storeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            holder.storeText.setText(slm.getStorename());
            // 2.展示营业状态
            String storestatus = slm.getStorestatus();
            holder.storeType.setText("[" + storestatus + "]");
            // 3.展示评论等级及总数
            holder.ratingBar.setRating(Float.parseFloat(slm.getAppraiselevel()));
            // Both values arrive as strings and are parsed here. Counts above 999 get a '>' before
            // the number: level "4.5" with count "1200" shows "4.5 [>1200]", while count "80"
            // shows "4.5 [80]".
            if (Integer.parseInt(slm.getAppraisenum()) > 999) {
                holder.commentnumText.setText(slm.getAppraiselevel() + " [>" + slm.getAppraisenum() + "]");
            } else {
                holder.commentnumText.setText(slm.getAppraiselevel() + " [" + slm.getAppraisenum() + "]");
            }
            // 4.展示关注度
            if (!ToolBox.isEmpty(slm.getAttentiondegree())) {
                holder.attentionText.setText("关注度：" + slm.getAttentiondegree());
            } else {
                // The text is cleared so a recycled row does not keep the attention degree of an
                // earlier store.
                holder.attentionText.setText("");
            }
            // 5.展示地址
            holder.addressText.setText(slm.getAddress());
            // 6.展示距离
            holder.distanceText.setText(slm.getDistance());
        }
        return convertView;
    }

    /**
     * Caches a row's child views so getView can fill them without looking them up again.
     */
    class ViewHolder {

        public TextView kgText;
        public TextView distanceText;
        public TextView storeText;
        public TextView storeType;
        public TextView commentnumText;
        public TextView addressText;
        public TextView attentionText;
        public LinearLayout view01;
        public LinearLayout view02;
        public LinearLayout rightview;
        public RatingBar ratingBar;

        public ViewHolder(View view) {
            storeText = (TextView) view.findViewById(R.id.storeText);
            storeType = (TextView) view.findViewById(R.id.storeType);
            view01 = (LinearLayout) view.findViewById(R.id.view01);
            commentnumText = (TextView) view.findViewById(R.id.commentnumText);
            // The shared typeface from ApplicationInfo is applied once, when the holder is
            // created, and only to the count and distance texts.
            commentnumText.setTypeface(ApplicationInfo.getInstance().gettf());
            view02 = (LinearLayout) view.findViewById(R.id.view02);
            addressText = (TextView) view.findViewById(R.id.addressText);
            attentionText = (TextView) view.findViewById(R.id.attentionText);
            distanceText = (TextView) view.findViewById(R.id.distanceText);
            distanceText.setTypeface(ApplicationInfo.getInstance().gettf());
            kgText = (TextView) view.findViewById(R.id.kgText);
            rightview = (LinearLayout) view.findViewById(R.id.rightview);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        }
    }

}
