/*
 * Shows heart-rate or blood-pressure readings in a list, picking the format from mode, with row 0
 * a header that shows fixed captions and an icon instead of a reading. dataSet rebuilds the list
 * with a blank placeholder at index 0 followed by the readings. getView styles the number part of
 * each reading and sets the timeline segments by row position.
 */
package com.gardetra.club.guangzhu.band.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.bean.HrBpListBean;
import com.gardetra.club.guangzhu.widget.VerticalLine;

import java.util.Collections;
import java.util.List;

public class HrBpListAdapter extends BaseAdapter {
    private static final String TAG = "HrBpListAdapter";
    private Context context;
    private List<HrBpListBean> list;
    /**
     * 0, the default, formats rows as heart rate and any other value as blood pressure; setMode
     * does not refresh the list, so a change shows on the next redraw.
     */
    private int mode;

    public HrBpListAdapter(Context context, List<HrBpListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HBViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_hr_bp_list_layout, null);
            holder = new HBViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (HBViewHolder) convertView.getTag();

        HrBpListBean data = list.get(position);

        String content = mode == 0 ? (data.getHeart() + " 次/分") : (data.getHighBlood() + "/" + data.getLowBlood() + " mmHg");
        SpannableString span = new SpannableString(content);
        CharSequence result = span;
        if (position != 0) {
            // The span ends at the first space in heart mode and at the 'm' otherwise, so "72 次/分"
            // styles "72" and "120/80 mmHg" styles "120/80 " with its trailing space.
            span.setSpan(new ForegroundColorSpan(0xFF2DC478), 0, (mode == 0 ? content.indexOf(" ") : content.indexOf("m")), 0); //设置字体颜色
        }
        if (position != 0) {
            span.setSpan(new RelativeSizeSpan(1.5f), 0, (mode == 0 ? content.indexOf(" ") : content.indexOf("m")), 0);  //设置字体大小
        }
        holder.tvResult.setText(position == 0 ? "测量结果" : result);

        String date = data.getDate();
        if (date != null && date.contains(" ")) {
            // Keeps the text between the first space and the last colon, so "d 08:30:15" becomes
            // "08:30"; a value without a space is shown as it is.
            date = date.substring(date.indexOf(" ") + 1, date.lastIndexOf(":"));
        }
        holder.tvTime.setText(position == 0 ? "测量时间" : date);

        holder.line.setBitmapCircle(position == 0 ? R.mipmap.band_icon_measure_time : -1);
        holder.line.setBottomLineAvaiable(getCount() != 1);
        // The header has no top segment and a bottom one only if readings follow; the last row has
        // no bottom segment; middle rows have both.
        if (position == 0) {
            holder.line.setTopLineAvaiable(false);
            holder.line.setBottomLineAvaiable(getCount() != 1);
        } else if (position == getCount() - 1) {
            holder.line.setTopLineAvaiable(true);
            holder.line.setBottomLineAvaiable(false);
        } else {
            holder.line.setTopLineAvaiable(true);
            holder.line.setBottomLineAvaiable(true);
        }

        return convertView;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Clears the list given to the constructor, so that list must be mutable. Reversing temp and
     * then inserting each element at index 1 restores its order: [A,B,C] becomes [C,B,A], then
     * [H,C], [H,B,C], [H,A,B,C]; temp itself is left reversed, and a null or empty temp leaves
     * only the header row.
     */
    public void dataSet(List<HrBpListBean> temp) {
        list.clear();
        list.add(0, new HrBpListBean());
        if (temp != null && !temp.isEmpty()) {
            Collections.reverse(temp);
            for (HrBpListBean bn : temp) list.add(1, bn);
        }
        notifyDataSetChanged();
    }

    class HBViewHolder {
        TextView tvResult,
                tvTime;
        VerticalLine line;

        public HBViewHolder(View view) {
            tvResult = (TextView) view.findViewById(R.id.item_hr_bp_tv_measure_result);
            tvTime = (TextView) view.findViewById(R.id.item_hr_bp_tv_measure_time);
            line = (VerticalLine) view.findViewById(R.id.item_hr_bp_line);
        }
    }
}
