/*
 * Lists basic body measurement entries, one row each showing the item name, the value after
 * CommonUtil.persistTwo, and its unit. The list given to the constructor is kept by reference.
 * Changes the caller makes to that list appear only after notifyDataSetChanged. Rows reuse their
 * three TextViews through a ViewHolder stored in the view tag.
 */
package com.gardetra.club.guangzhu.tabme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.net.CommonUtil;
import com.gardetra.club.guangzhu.response.BodyMeasurementMode;

import java.util.List;

/**
 * 基本的体测数据
 **/
public class BasicInformationAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<BodyMeasurementMode> basisdata;


    public BasicInformationAdapter(Context context, List<BodyMeasurementMode> basisdata) {
        this.context = context;
        this.basisdata = basisdata;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must not be null, because size is called on it directly.
        return basisdata.size();
    }

    @Override
    public Object getItem(int i) {
        return basisdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Views are looked up only when a row is first inflated, and recycled rows take the holder
        // from their tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.databody_include_item, null);
            viewHolder.databody_nameage__item_tv = (TextView) convertView.findViewById(R.id.databody_nameage__item_tv);
            viewHolder.databody_age_item_tv = (TextView) convertView.findViewById(R.id.databody_age_item_tv);
            viewHolder.databody_age_zh_item_tv = (TextView) convertView.findViewById(R.id.databody_age_zh_item_tv);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.databody_nameage__item_tv.setText(basisdata.get(position).getItems());
        // The raw value goes through CommonUtil.persistTwo before display; the unit is shown
        // separately in the third view.
        viewHolder.databody_age_item_tv.setText(CommonUtil.persistTwo(basisdata.get(position).getNvalue()));
        viewHolder.databody_age_zh_item_tv.setText(basisdata.get(position).getNvalue_units());

        return convertView;
    }

    class ViewHolder {

        private TextView databody_nameage__item_tv; // 名称
        private TextView databody_age_item_tv; // 数值
        private TextView databody_age_zh_item_tv; // 单位

    }
}
