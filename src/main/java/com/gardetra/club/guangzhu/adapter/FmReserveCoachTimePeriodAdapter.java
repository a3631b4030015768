/*
 * Builds the grid of half-hour start slots for booking a coach and tracks which slot is picked.
 * The constructor fills 32 slots once. setData then sets each slot's unavailiable flag, where true
 * means the button is enabled: first by whether the slot on selected_date is still in the future,
 * then by clearing it for every slot that falls inside one of the coach's existing periods.
 * onBindViewHolder enables buttons from that flag and, on a tap, reports a one-hour start/end pair
 * to the listener, turning down any start whose next slot is disabled. setSelectedDate has to be
 * called before setData, and setData does not notify, so views only change on their next bind.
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
import com.gardetra.club.guangzhu.bean.ReserveCoachListBean;
import com.gardetra.club.guangzhu.utils.GzLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @功能 获取教练时间段的适配器
 */

public class FmReserveCoachTimePeriodAdapter extends RecyclerView.Adapter<FmReserveCoachTimePeriodAdapter.VhPeriod> {
    private static final String TAG = "FmReserveCoachTimePerio";
    // 半小时的毫秒数
    private static final long half_of_hour = 30 * 60 * 1000;
    private Context context;
    // 数据
    private List<TimePeriodBean> data;
    // 选中pos＝－1，即default状态
    private int selected_pos = -1;

    /**
     * Parses strings of the form "yyyy-MM-dd HH:mm:ss" built from a date plus a slot time. setData
     * and convertTimeZone share this instance, and SimpleDateFormat keeps internal state, so calls
     * on it should stay on one thread.
     */
    private SimpleDateFormat parseDateFormat;
    // 内部接口
    private OnCheckedTimePeriodListener listener;
    // 选定的日期，格式 "yyyy-MM-dd"
    private String selected_date;

    public void setSelectedDate(String date) {
        selected_date = date;
    }

    private LayoutInflater inflater;

    public FmReserveCoachTimePeriodAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
        this.inflater = LayoutInflater.from(this.context);
        this.parseDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        initData();
    }

    public void initData() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Slot i is formatted from epoch millis i*30min minus one hour in the device time zone, so
        // the labels depend on that zone. At UTC+8, epoch 0 reads 08:00, so i=0 gives 07:00:00 and
        // i=31 gives 22:30:00. Every slot starts enabled.
        for (int i = 0; i < 32; i++) {
            // 生成32个每隔半小时的时间段
            String time_period = sdf.format(new Date(i * half_of_hour - 60 * 60 * 1000L));
            TimePeriodBean bean = new TimePeriodBean(time_period, true);
            data.add(bean);
        }
    }

    /**
     * Marks which slots can be booked on the chosen day. time_periods are the coach's taken
     * periods, and current_date is the day they are matched against. Only the flags change here;
     * no refresh is triggered.
     */
    public void setData(List<ReserveCoachListBean.DateDataBean.TimeBean> time_periods, String current_date) {
        // A null list disables every slot and skips both the past-time check and the coach check.
        if (time_periods == null) {
            for (TimePeriodBean bean : data) {
                bean.unavailiable = false;
            }
            return;
        }
        if (data != null && !data.isEmpty()) {
            long current_timestamp = System.currentTimeMillis();
            // 重置ui
            for (TimePeriodBean bean : data) {
                // selected_date comes from setSelectedDate. If it was never set, the string
                // becomes "null 07:00:00", the parse fails, and the catch below disables the slot.
                String selected_time = selected_date + " " + bean.time;
                // 已过去的时间段不可选，之后的时间段可选
                try {
                    long target_time = parseDateFormat.parse(selected_time).getTime();
                    // A slot whose start on the selected day is earlier than now is disabled; a
                    // slot at or after now is enabled.
                    if (target_time < current_timestamp) {
                        bean.unavailiable = false;
                    } else {
                        bean.unavailiable = true;
                    }
                } catch (ParseException e) {
                    bean.unavailiable = false;
                    GzLog.e(TAG, "initData: 异常\n" + e.getMessage());
                }
            }
            try {
                // Runs after the past-time pass, so coach periods can only disable slots, never
                // re-enable them. A ParseException stops at the failing period; slots already
                // disabled stay disabled.
                convertTimeZone(time_periods, current_date);
            } catch (ParseException e) {
                GzLog.e(TAG, "setData: 转换时间错误\n" + e.getMessage());
            }
        }
    }

    /**
     * 将教练的时间段数据与data中的数据进行匹配，落在时间段内的按钮设为不可选
     */
    private List<String> convertTimeZone(List<ReserveCoachListBean.DateDataBean.TimeBean> time_periods,
                                         String current_date) throws ParseException {
        List<String> converted_times = new ArrayList<>();
        converted_times.clear();
        for (ReserveCoachListBean.DateDataBean.TimeBean bean : time_periods) {
            String start_time = bean.getStartTime();
            // The start time must have at least "hour:minute" separated by a colon. The parts are
            // read as integers and the seconds are ignored.
            String[] split = start_time.split(":");
            int hour = Integer.parseInt(split[0]);
            int minute = Integer.parseInt(split[1]);

            // 分钟向下取整到半小时
            if (minute >= 0 && minute < 30) {
                // The start is floored to the half hour so it lines up with a slot, e.g. 09:45
                // becomes 09:30 and 10:10 becomes 10:00.
                minute = 0;
            } else if (minute >= 30 && minute < 60) {
                minute = 30;
            }
            // 开始时间
            String time = current_date + " " +
                    (hour < 10 ? ("0" + hour) : hour) + ":" +
                    (minute < 10 ? ("0" + minute) : minute) + ":" + "00";
            // The end time is not rounded, and it must carry seconds to match the "HH:mm:ss" part
            // of the parse pattern.
            String end_time = current_date + " " + bean.getEndTime();

            // 教练预约时间段的开始时间和结束时间（当日）
            long start, end;
            start = parseDateFormat.parse(time).getTime();
            end = parseDateFormat.parse(end_time).getTime();
            // 遍历，比对并禁用
            for (TimePeriodBean period_bean : data) {
                String data_time = current_date + " " + period_bean.time;
                // 转化为时间戳，以便进行比对
                long time_stamp = parseDateFormat.parse(data_time).getTime();
                // 在教练时间段内，设为不可选
                if (time_stamp >= start && time_stamp < end) {
                    period_bean.unavailiable = false;
                }
            }
        }
        return converted_times;
    }

    @NonNull
    @Override
    public VhPeriod onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VhPeriod(inflater.inflate(R.layout.item_fm_reserve_coach_time_period, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VhPeriod holder, int position) {
        TimePeriodBean time_period = data.get(position);
        holder.btn.setText(time_period.timeShow);
        holder.btn.setSelected(position == selected_pos);
        // The lambda captures the bound position. Disabled buttons do not deliver clicks, so this
        // runs only for enabled slots.
        holder.btn.setOnClickListener(v -> {
            // 当前预约时间段可用，但是后一个时间段不可用，则默认禁用当前
            if (position < data.size() - 1) {
                if (!data.get(position + 1).unavailiable) {
                    if (listener != null) listener.onCheckedTime("-1", "-1");
                    return;
                }
            }

            selected_pos = position;
            // Rebinding every item moves the selected highlight from the old position to the new
            // one.
            notifyDataSetChanged();
            // 获取每一次点击的时间段
            if (listener != null) {
                String time = data.get(selected_pos).timeShow;
                String start_time, end_time;
                String[] split = time.split(":");
                int hour = Integer.parseInt(split[0]);
                start_time = time;
                // The end is the hour plus one, with the minutes kept and no zero padding: "08:30"
                // gives "9:30", and "22:30" gives "23:30".
                end_time = (hour + 1) + ":" + split[1];
                listener.onCheckedTime(start_time, end_time);
            }
        });
        // Set after the listener so that each rebind refreshes the enabled state from the flag
        // computed in setData.
        holder.btn.setEnabled(time_period.unavailiable);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class VhPeriod extends RecyclerView.ViewHolder {
        TextView btn;

        public VhPeriod(View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.item_fm_reserve_time_period_btn);
        }
    }

    /**
     * 教练时间段时间bean
     */
    class TimePeriodBean {
        /**
         * Slot time as "HH:mm:ss", appended to a date for parsing. timeShow drops the seconds, so
         * "07:30:00" shows as "07:30".
         */
        public String time;
        // 是否可选
        public boolean unavailiable;
        // 用于ui显示的时间，例如 10:00
        public String timeShow;

        /**
         * This constructor leaves unavailiable false, so the slot starts disabled.
         */
        public TimePeriodBean(String time) {
            this.time = time;
            this.timeShow = time.substring(0, time.lastIndexOf(":"));
        }

        TimePeriodBean(String t, boolean flag) {
            time = t;
            timeShow = time.substring(0, time.lastIndexOf(":"));
            this.unavailiable = flag;
        }
    }


    // 接口
    public interface OnCheckedTimePeriodListener {
        void onCheckedTime(String start_time, String end_time);
    }

    public void setOnCheckedTimePeriodListener(OnCheckedTimePeriodListener listener) {
        this.listener = listener;
    }

    /**
     * 切换日期之后，重置选择状态
     */
    public void resetSelectedPos() {
        // Only clears the index. The highlight goes away on the next bind, which this method does
        // not trigger.
        if (selected_pos != -1)
            selected_pos = -1;
    }
}
