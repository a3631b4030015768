/*
 * Binds a list of BodyMeasurementMode entries to rows of databody_include_item, showing each
 * entry's item name, its value formatted by CommonUtil.persistTwo and its unit. Two items,
 * "内脏脂肪指数" and "内脏脂肪分析结果", are coloured by their numeric value against the 10 and 14 thresholds.
 * Every other item is drawn green. Rows are recycled through a ViewHolder kept in each view's tag.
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

public class ZhiFangAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference; count and items are read from it on every call.
	 */
	private List<BodyMeasurementMode> fatcontent;

	private LayoutInflater mInflater;

	public ZhiFangAdapter(Context context,
			List<BodyMeasurementMode> fatcontent) {
		this.context = context;
		this.fatcontent = fatcontent;

		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.fatcontent.size();
	}

	@Override
	public Object getItem(int position) {
		return this.fatcontent.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.databody_include_item,
					null);
			viewHolder.databody_nameage__item_tv = (TextView) convertView.findViewById(R.id.databody_nameage__item_tv);
			viewHolder.databody_age_item_tv = (TextView) convertView.findViewById(R.id.databody_age_item_tv);
			// The layout's original value colours are captured at first inflation, for the catch
			// branch below to restore.
			viewHolder.defaultValueColors = viewHolder.databody_age_item_tv.getTextColors();
			viewHolder.databody_age_zh_item_tv = (TextView) convertView.findViewById(R.id.databody_age_zh_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (fatcontent.get(position).getNvalue().contains("XX")) {
			viewHolder.databody_age_item_tv.setText("");
		}
		//测量项 内脏脂肪指数    内脏脂肪分析结果
		if (fatcontent.get(position).getItems().equals("内脏脂肪指数") || fatcontent.get(position).getItems().equals("内脏脂肪分析结果")) {
			if (!TextUtils.isEmpty(fatcontent.get(position).getNvalue())) {
                /*
				range: 实测值在10以下属于正常范围 ，10-14属于边缘，14以上超标
				 */
				try {
					// A non-numeric value throws here and gets the layout's own colour back.
					double nvalue = Double.parseDouble(fatcontent.get(position).getNvalue());
					// The three ranges do not overlap, so any parsed number gets exactly one
					// colour: 9.5 gives #98DD59, 10 gives #FF6E7B, and 14 or 20 gives #F24556. A
					// parsed NaN fails all three tests and keeps its current colour.
					if (nvalue < 10) {
						viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
					}
					if (nvalue >= 10 && nvalue < 14) {
						viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#FF6E7B"));
					}
					if (nvalue >= 14) {
						viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#F24556"));
					}
				} catch (NumberFormatException e) {
					// 非数值（如 "XX"）不着色，恢复布局原色
					viewHolder.databody_age_item_tv.setTextColor(viewHolder.defaultValueColors);
				}
			}

			// Text is set after colouring; the unit goes into the third text view for these two
			// items as well.
			viewHolder.databody_nameage__item_tv.setText(fatcontent.get(position).getItems());
			viewHolder.databody_age_item_tv.setText(CommonUtil.persistTwo(fatcontent.get(position).getNvalue()));
			viewHolder.databody_age_zh_item_tv.setText(fatcontent.get(position).getNvalue_units());
		} else {
			viewHolder.databody_nameage__item_tv.setText(fatcontent.get(position).getItems());
			viewHolder.databody_age_item_tv.setText(CommonUtil.persistTwo(fatcontent.get(position).getNvalue()));
			viewHolder.databody_age_zh_item_tv.setText(fatcontent.get(position).getNvalue_units());
			// Every other item is forced green, which also overrides any threshold colour left on
			// a recycled row.
			viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
		}
		return convertView;
	}

	/**
	 * Caches the row's three text views and the value view's original colours, so recycling needs
	 * no new lookups.
	 */
	class ViewHolder {
		private TextView databody_nameage__item_tv;
		private TextView databody_age_item_tv;
		private TextView databody_age_zh_item_tv;
		private ColorStateList defaultValueColors;
	}
}
