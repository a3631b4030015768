/*
 * Adapter for the horizontal date strip: each item shows a weekday label and an MM.dd date,
 * coloured green when it equals the selected date passed in through setDate and white otherwise.
 * An item matching today's date, worked out once when the adapter is built, shows 今天 in place of
 * the weekday. Taps are passed to the MyItemClickListener along with the item's position.
 */
package com.gardetra.club.guangzhu.tabhome.mypage;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.userbuy.MyItemClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private static final String TAG = "RecyclerViewAdapter";
    /**
     * Rows of weekday label and MM.dd date, read by position on each bind.
     */
    private List<TimeandWeekData> timeandWeekDataList;

    public List<TimeandWeekData> getTimeandWeekDataList() {
        return timeandWeekDataList;
    }

    public void setTimeandWeekDataList(List<TimeandWeekData> timeandWeekDataList) {
        this.timeandWeekDataList = timeandWeekDataList;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private Context context;
    /**
     * Selected date in MM.dd form; it must be non-null before binding, since onBindViewHolder
     * calls equals on it, and changing it needs notifyDataSetChanged before the colours update.
     */
    private String date;

    public RecyclerViewAdapter(Context context, List<TimeandWeekData> timeandWeekDataList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.timeandWeekDataList = timeandWeekDataList;
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM.dd", Locale.CHINA);
        // Today as MM.dd, fixed when the adapter is built, so after midnight 今天 stays on the
        // earlier day until a new adapter is made.
        current = sdf2.format(new Date(System.currentTimeMillis()));
    }

    private MyItemClickListener mItemClickListener;
    private LayoutInflater mInflater;
    private String current;

    @Override
    public int getItemCount() {
        return timeandWeekDataList.size();
    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(
                R.layout.timeandweek_tem, parent, false);
        // Each holder keeps the listener it is given here, so a listener set later reaches only
        // holders created after that.
        ViewHolder viewHolder = new ViewHolder(view, mItemClickListener);
        return viewHolder;
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView week_tv;//周几
        TextView date_tv;//日期
        TextView fengexian;//分隔线
        private MyItemClickListener myListener;

        public ViewHolder(View rootView, MyItemClickListener listener) {
            super(rootView);
            this.week_tv = (TextView) rootView.findViewById(R.id.week_tv);
            this.date_tv = (TextView) rootView.findViewById(R.id.date_tv);
            this.fengexian = (TextView) rootView.findViewById(R.id.fengexian);
            this.myListener = listener;
            week_tv.setTypeface(ApplicationInfo.getInstance().gettf());
            date_tv.setTypeface(ApplicationInfo.getInstance().gettf());
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (myListener != null) {
                // Reports the holder's position to the listener; taps are dropped when no listener
                // was set.
                myListener.onMyItemClick(v, getPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapter.ViewHolder holder, int position) {

        TimeandWeekData timeandWeekData = timeandWeekDataList.get(position);
        String date = timeandWeekData.getDate();
        // Only month and day are compared, so the year plays no part in the match.
        if (this.date.equals(date)) {
            holder.week_tv.setTextColor(context.getResources().getColor(R.color.greentext));
            holder.date_tv.setTextColor(context.getResources().getColor(R.color.greentext));
        } else {
            holder.week_tv.setTextColor(context.getResources().getColor(R.color.whitetext));
            holder.date_tv.setTextColor(context.getResources().getColor(R.color.whitetext));
        }
        holder.date_tv.setText(date);
        if (date.equals(current)) {
            holder.week_tv.setText("今天");
        } else {
            holder.week_tv.setText(timeandWeekData.getWeek());
        }
    }
}
