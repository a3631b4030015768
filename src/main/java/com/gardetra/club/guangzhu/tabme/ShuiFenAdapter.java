/*
 * Adapter for a ListView of body-water measurement rows, each showing an item name, a value
 * formatted by CommonUtil.persistTwo and a unit. Rows are inflated once and recycled through a
 * ViewHolder that also remembers the layout's original value colour. The value colour is chosen
 * from the item name. The edema coefficient is coloured by numeric band, the edema analysis by its
 * exact text, and every other item is green and shows its unit.
 */
package com.gardetra.club.guangzhu.tabme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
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
 * 水分各项数据的BaseAdapter类
 */

public class ShuiFenAdapter extends BaseAdapter{
    private Context context;
    /**
     * Held by reference, so getCount and getView always read the list's current contents.
     */
    private List<BodyMeasurementMode> moisturecontent;
    private LayoutInflater mInflater;
    class ViewHolder{
        private TextView databody_nameage__item_tv;//文字
        private TextView databody_age_item_tv;//数据
        private TextView databody_age_zh_item_tv;//单位
        /**
         * Captured when the row is first inflated, so a recycled row can get the layout's colour
         * back before the analysis row is coloured.
         */
        private ColorStateList defaultValueColors;
    }
    public ShuiFenAdapter(Context context,List<BodyMeasurementMode>moisturecontent){
        this.context=context;
        this.moisturecontent=moisturecontent;
        mInflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return moisturecontent.size();
    }

    @Override
    public Object getItem(int position) {
        return moisturecontent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a new row: inflate it, look up its views once and store them in
        // the tag for later reuse.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.databody_include_item, null);
            viewHolder.databody_nameage__item_tv = (TextView) convertView.findViewById(R.id.databody_nameage__item_tv);
            viewHolder.databody_age_item_tv = (TextView) convertView.findViewById(R.id.databody_age_item_tv);
            viewHolder.defaultValueColors = viewHolder.databody_age_item_tv.getTextColors();
            viewHolder.databody_age_zh_item_tv = (TextView) convertView.findViewById(R.id.databody_age_zh_item_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The unit view is hidden whenever the value is empty and shown otherwise, even for the
        // two rows whose unit text is cleared below.
        if(TextUtils.isEmpty(moisturecontent.get(position).getNvalue())){
            viewHolder.databody_age_zh_item_tv.setVisibility(View.GONE);
        }else{
            viewHolder.databody_age_zh_item_tv.setVisibility(View.VISIBLE);
        }
        // The edema coefficient has three colour bands: below 0.33, from 0.33 to 0.35 inclusive,
        // and above 0.35. For example, 0.34 falls in the middle band and 0.36 in the top band. The
        // value is parsed as a double when it is not empty, so a non-numeric value throws
        // NumberFormatException.
        if(moisturecontent.get(position).getItems().equals("水肿系数")){
            if(!TextUtils.isEmpty(moisturecontent.get(position).getNvalue())){
                if(Double.parseDouble(moisturecontent.get(position).getNvalue())>=0.33 && Double.parseDouble(moisturecontent.get(position).getNvalue())<=0.35){
                    viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
                }
                if(Double.parseDouble(moisturecontent.get(position).getNvalue())<0.33){
                    viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#F5A623"));
                }
                if(Double.parseDouble(moisturecontent.get(position).getNvalue())>0.35){
                    viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#F24556"));
                }
            }
            viewHolder.databody_nameage__item_tv.setText(moisturecontent.get(position).getItems());
            // Uses the same value string that was parsed for the colour; persistTwo decides how it
            // is displayed.
            viewHolder.databody_age_item_tv.setText(CommonUtil.persistTwo(moisturecontent.get(position).getNvalue()));
            // The coefficient has no unit, so the unit view is cleared.
            viewHolder.databody_age_zh_item_tv.setText("");
        }else if(moisturecontent.get(position).getItems().equals("水肿分析结果")){
           // The analysis text must match exactly. Any other text gets the layout's own colour.
           viewHolder.databody_age_item_tv.setTextColor(viewHolder.defaultValueColors);
           if(!TextUtils.isEmpty(moisturecontent.get(position).getNvalue())){
               if(moisturecontent.get(position).getNvalue().equals("干燥")){
                   viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#F5A623"));
               }
               if(moisturecontent.get(position).getNvalue().equals("正常")){
                   viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
               }
               if(moisturecontent.get(position).getNvalue().equals("浮肿")) {
                   viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#FF6E7B"));
               }
           }
            viewHolder.databody_nameage__item_tv.setText(moisturecontent.get(position).getItems());
            // The analysis result is text, so no unit is shown.
            viewHolder.databody_age_item_tv.setText(CommonUtil.persistTwo(moisturecontent.get(position).getNvalue()));
            viewHolder.databody_age_zh_item_tv.setText("");
        }
        else{
            viewHolder.databody_nameage__item_tv.setText(moisturecontent.get(position).getItems());
            viewHolder.databody_age_item_tv.setText(CommonUtil.persistTwo(moisturecontent.get(position).getNvalue()));
            // Only rows outside the two edema items show a unit from getNvalue_units.
            viewHolder.databody_age_zh_item_tv.setText(moisturecontent.get(position).getNvalue_units());

            // Every other item is always green, whatever its value.
            viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
        }

        return convertView;
    }
}
