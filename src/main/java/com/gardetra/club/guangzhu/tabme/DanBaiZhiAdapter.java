/*
 * Binds a list of body measurement entries to list view rows, one row per entry in list order.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag. It writes the entry's
 * items text as the label and its nvalue, passed through CommonUtil.persistTwo, as the value, and
 * hides the third text view. The value's text color depends on the raw nvalue string and on
 * whether the entry is "脂肪营养".
 */
package com.gardetra.club.guangzhu.tabme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.net.CommonUtil;
import com.gardetra.club.guangzhu.response.BodyMeasurementMode;

import java.util.List;

public class DanBaiZhiAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;

    /**
     * Kept as the caller's list without a copy; size and rows are read from it on every call, so
     * after the caller changes it the list view must be told through notifyDataSetChanged.
     */
    private List<BodyMeasurementMode> proteincontent;

    public DanBaiZhiAdapter(Context context, List<BodyMeasurementMode> proteincontent) {
        this.context = context;
        this.proteincontent = proteincontent;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return proteincontent.size();
    }

    @Override
    public Object getItem(int position) {
        return proteincontent.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when entries before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.databody_include_item, null);

            viewHolder.databody_nameage__item_tv = (TextView) convertView
                    .findViewById(R.id.databody_nameage__item_tv);
            viewHolder.databody_age_item_tv = (TextView) convertView
                    .findViewById(R.id.databody_age_item_tv);
            // Read straight after inflation, before any status color is set, so it holds the
            // colors the layout defines; every later row bound to this view is reset to it.
            viewHolder.defaultAgeColors = viewHolder.databody_age_item_tv.getTextColors();
            viewHolder.databody_age_zh_item_tv = (TextView) convertView
                    .findViewById(R.id.databody_age_zh_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the "脂肪营养" row can take the third color. Each row first gets the item layout's
        // original color back, so a status not matched here shows that color rather than the
        // color of the row a recycled view showed before.
        viewHolder.databody_age_item_tv.setTextColor(viewHolder.defaultAgeColors);
        // Example: nvalue "过量" gets its color only when items is "脂肪营养"; for any other item it
        // falls through both branches and keeps the reset color.
        if (proteincontent.get(position).getItems().equals("脂肪营养")) {
            if (proteincontent.get(position).getNvalue().equals("不足")) {
                viewHolder.databody_age_item_tv
                        .setTextColor(Color.parseColor("#F5A623"));
            } else if (proteincontent.get(position).getNvalue()
                    .equals("正常")) {
                viewHolder.databody_age_item_tv
                        .setTextColor(Color.parseColor("#98DD59"));
            } else if (proteincontent.get(position).getNvalue().equals("过量")) {
                viewHolder.databody_age_item_tv
                        .setTextColor(Color.parseColor("#FF6E7B"));
            }
        } else {
            if (proteincontent.get(position).getNvalue().equals("不足")) {
                viewHolder.databody_age_item_tv
                        .setTextColor(Color.parseColor("#F5A623"));
            } else if (proteincontent.get(position).getNvalue()
                    .equals("正常")) {
                viewHolder.databody_age_item_tv
                        .setTextColor(Color.parseColor("#98DD59"));
            }
        }

        viewHolder.databody_nameage__item_tv.setText(proteincontent.get(
                position).getItems());
        // The color above is matched on the raw nvalue string, while the shown text is the
        // persistTwo result of that same string.
        viewHolder.databody_age_item_tv.setText(CommonUtil.persistTwo(proteincontent
                .get(position).getNvalue()));
        // The third text view is hidden on every row, whether new or recycled.
        viewHolder.databody_age_zh_item_tv.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Created once per inflated row and stored as its tag, so recycled rows skip findViewById;
     * defaultAgeColors belongs to the same row's value view.
     */
    class ViewHolder {
        private TextView databody_nameage__item_tv, databody_age_item_tv,
                databody_age_zh_item_tv;
        private ColorStateList defaultAgeColors;

    }

}
