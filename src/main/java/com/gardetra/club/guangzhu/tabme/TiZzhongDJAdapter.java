/*
 * Binds a list of BodyMeasurementMode entries to rows of databody_include_item, showing each
 * entry's item name and its value formatted by CommonUtil.persistTwo. The value is coloured by
 * comparing its text with fixed labels from three rule groups, and any other text keeps the
 * layout's own colour. Rows are recycled through a ViewHolder kept in each view's tag, and every
 * row hides its third text view.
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

public class TiZzhongDJAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, with no copy; count and items are read from it on every call.
	 */
	private List<BodyMeasurementMode> bodyfat;
	private LayoutInflater mInflater;

	public TiZzhongDJAdapter(Context context, List<BodyMeasurementMode> bodyfat) {
		this.context = context;
		this.bodyfat = bodyfat;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.bodyfat.size();
	}

	@Override
	public Object getItem(int position) {
		return this.bodyfat.get(position);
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
			// The layout's original value colours are captured once, when a row is first inflated,
			// so a recycled row can be reset to them.
			viewHolder.defaultValueColors = viewHolder.databody_age_item_tv.getTextColors();
			viewHolder.databody_age_zh_item_tv = (TextView) convertView.findViewById(R.id.databody_age_zh_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A recycled row may still carry the colour and visibility set for an earlier position.
		// Resetting both here means a value matching none of the labels below shows in the layout
		// colour.
		viewHolder.databody_age_zh_item_tv.setVisibility(View.GONE);
		viewHolder.databody_age_item_tv.setTextColor(viewHolder.defaultValueColors);
		//测量项 体脂
		if (!TextUtils.isEmpty(bodyfat.get(position).getNvalue())) {
            /* rule 体重: 体重较轻 / 正常 / 超重 / 肥胖1级 / 肥胖2级 / 肥胖3级 */
			if (bodyfat.get(position).getNvalue().equals("体重较轻")) {
				// The three label groups are checked one after another, not as one chain, and a
				// later match would overwrite an earlier colour. "正常" appears in all three groups
				// and ends up #98DD59 each time.
				viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#F5A623"));
			} else if (bodyfat.get(position).getNvalue().equals("正常")) {
				viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
			} else if (bodyfat.get(position).getNvalue().equals("超重")) {
				viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#F5A623"));
			}  else if (bodyfat.get(position).getNvalue().equals("肥胖1级")) {
				viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#FF6E7B"));
			} else if (bodyfat.get(position).getNvalue().equals("肥胖2级")) {
				viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#F24556"));
			} else if (bodyfat.get(position).getNvalue().equals("肥胖3级")) {
				viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#D0021B"));
			}
/*rule 身体体征: 梨型 / 正常 / 苹果型 */
			if (bodyfat.get(position).getNvalue().equals("梨型")) {
				// The body-shape group: "梨型" and "正常" turn green, and "苹果型" turns #FF6E7B.
				viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
			} else if (bodyfat.get(position).getNvalue().equals("正常")) {
				viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
			}  else if (bodyfat.get(position).getNvalue().equals("苹果型")) {
				viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#FF6E7B"));
			}
/*rule 代谢能力: 低 / 正常 / 高 */
			if (bodyfat.get(position).getNvalue().equals("低")) {
				// The metabolism group: "低" turns #F5A623, "高" turns #FF6E7B, and a value such as
				// "超重" matches nothing here and keeps its earlier colour.
				viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#F5A623"));
			} else if (bodyfat.get(position).getNvalue().equals("正常")) {
				viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#98DD59"));
			}  else if (bodyfat.get(position).getNvalue().equals("高")) {
				viewHolder.databody_age_item_tv.setTextColor(Color.parseColor("#FF6E7B"));
			}
		}
		// Text is set after colouring, for every row including those with an empty value, which
		// skip the colour rules.
		viewHolder.databody_nameage__item_tv.setText(bodyfat.get(position).getItems());
		viewHolder.databody_age_item_tv.setText(CommonUtil.persistTwo(bodyfat.get(position).getNvalue()));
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
