/*
 * Shows a user's leave records in a RecyclerView, either as record rows or as a placeholder row
 * when a bean flags itself empty. getItemViewType reads each bean's empty flag. onCreateViewHolder
 * turns -1 into a placeholder view and any other value into a record row, and onBindViewHolder
 * fills only record rows. Cancel clicks are passed out through IUserLeaveRecordListener, which the
 * hosting screen registers with setOnUserLeaveRecordListener.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.LeaveRecordListBean;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

import java.util.List;
import java.util.Locale;

public class UserLeaveRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LeaveRecordListBean> data;
    private LayoutInflater inflater;

    /**
     * Read when a cancel button is clicked, not at bind time, so a listener registered after
     * binding still gets clicks; while it is null, clicks are only counted.
     */
    private IUserLeaveRecordListener listener;

    public UserLeaveRecordAdapter(Context context, List<LeaveRecordListBean> data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The type comes from the bean's empty flag via getItemViewType: -1 builds a placeholder
        // with the failure icon and the empty-list text, and any other value inflates a record
        // row.
        if (viewType == -1) {
            holder = new VhEmpty(ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, context.getResources().getString(R.string.sunpig_tip_leave_record_list_empty)));
        } else {
            View view = inflater.inflate(R.layout.item_user_leave_record_list, parent, false);
            holder = new VhRecord(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows have nothing to bind, so only record holders are filled from the bean
        // at the same position.
        if (holder instanceof VhRecord) {

            final LeaveRecordListBean bean = data.get(position);

            VhRecord vhRecord = (VhRecord) holder;

            // The cancel button shows only when the cancel flag is the string "0"; any other value
            // hides it with GONE so it takes no space.
            vhRecord.btnCancel.setVisibility(bean.getIsCancel().equals("0") ? View.VISIBLE : View.GONE);

            // %d needs an integral day count; for example 3 renders as the days label, then 3,
            // then the day unit.
            vhRecord.tvDaysCount.setText(String.format(Locale.getDefault(), "请假天数: %d天", bean.getDayNum()));
            vhRecord.tvDate.setText(String.format(Locale.getDefault(), "请假时间: %s至%s", bean.getStartDate(), bean.getEndDate()));
            vhRecord.tvSubmitDate.setText(String.format(Locale.getDefault(), "提交时间: %s", bean.getRegdate()));

            // ViewUtils picks the cover drawable from the membership type, so different card types
            // get different artwork.
            vhRecord.cover.setImageResource(ViewUtils.INSTANCE.initMemberCardCover(bean.getMemberShipType()));
            vhRecord.tvMemberShipName.setText(bean.getMemberShipName());

            // Each click first records an analytics event, then passes the leave detail id of the
            // bean bound here to the listener.
            vhRecord.btnCancel.setOnClickListener(view -> {
                GzJAnalysisHelper.eventCount(context, "请假记录_按钮_取消");
                if (null != listener) listener.onCancel(bean.getLeaveDetailId());
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ties the view type to the data: a bean whose empty flag is -1 is rendered by
        // onCreateViewHolder as the placeholder.
        return data.get(position).getFlag_empty();
    }

    class VhRecord extends RecyclerView.ViewHolder {
        TextView tvMemberShipName, btnCancel, tvDaysCount, tvDate, tvSubmitDate;
        CornerImageView cover;

        VhRecord(@NonNull View itemView) {
            super(itemView);

            btnCancel = itemView.findViewById(R.id.item_user_leave_record_btn_cancel);
            tvMemberShipName = itemView.findViewById(R.id.item_user_leave_record_tv_name);
            tvDaysCount = itemView.findViewById(R.id.item_user_leave_record_tv_days_count);
            tvDate = itemView.findViewById(R.id.item_user_leave_record_tv_date);
            tvSubmitDate = itemView.findViewById(R.id.item_user_leave_record_tv_submit_date);
            cover = itemView.findViewById(R.id.item_pl_huiji_tuanke_iv_cover);
        }
    }

    class VhEmpty extends RecyclerView.ViewHolder {

        public VhEmpty(@NonNull View itemView) {
            super(itemView);
        }
    }

    public void setOnUserLeaveRecordListener(IUserLeaveRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to carry out the cancellation for the given leave detail id.
     */
    public interface IUserLeaveRecordListener {
        void onCancel(String leaveDetailId);
    }
}
