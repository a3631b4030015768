/*
 * Binds leave records to rows showing the card name, the leave and submission times, and the day
 * count. It reads the list passed in by reference and never changes it, so the owning activity
 * adds rows and then calls notifyDataSetChanged.
 */
package com.gardetra.club.guangzhu.tabhome.leave;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;

import java.util.List;

public class LeaveRecordAdapter extends RecyclerView.Adapter<LeaveRecordAdapter.LRViewHolder> {
    private static final String TAG = "LeaveRecordAdapter";
    // 数据源
    private List<LeaveRecordBean.LeaveRecordListBean> data;
    private Context context;

    private LayoutInflater inflater;

    public LeaveRecordAdapter(Context context, List<LeaveRecordBean.LeaveRecordListBean> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LRViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_leave_record_list_layout, parent, false);
        return new LRViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(LRViewHolder holder, int position) {
        LeaveRecordBean.LeaveRecordListBean bean = data.get(position);
        holder.tvType.setText(bean.getName());

        String content = "请假时间  " + bean.getLeaveDate() + "\n提交时间  " + bean.getRegdate();
        holder.tvContent.setText(content);

        txtChange(holder, bean.getNum(), 0xff74ce21);
    }

    @Override
    public int getItemCount() {
        // A null list counts as having no rows.
        return data == null ? 0 : data.size();
    }

    class LRViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent, tvCount, tvType;

        public LRViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.item_lr_tv_content_date);
            tvCount = (TextView) itemView.findViewById(R.id.item_lr_tv_leave_days);
            tvType = (TextView) itemView.findViewById(R.id.item_lr_tv_card_type);
        }
    }

    /**
     * Builds the day-count text with only the number enlarged 2x and given the passed colour. The
     * prefix itself contains 天, so the bounds come from the first and last spaces. For example,
     * with 3 the text is 请假天数 3 天, the spaces sit at indices 4 and 6, and the span covers index 5,
     * the digit alone.
     */
    void txtChange(LRViewHolder holder, int count, int color) {
        String temp = "请假天数 " + count + " 天";
        SpannableString ss = new SpannableString(temp);
        int start = temp.indexOf(" ");
        int end = temp.lastIndexOf(" ");
        ss.setSpan(new RelativeSizeSpan(2.0f), start + 1, end, 0);
        ss.setSpan(new ForegroundColorSpan(color), start + 1, end, 0);
        holder.tvCount.setText(ss);
    }
}
