/*
 * Shows the next seven days, starting with today, as one row of selectable cells and reports which
 * day the user picks. initDate builds the seven HorDateBean entries once, at construction, and
 * attaches the adapter. The adapter reads that list together with selectPos to draw the highlight,
 * and a click updates selectPos and rebinds every cell. setDateAvailable later overwrites each
 * entry's available flag in place, which greys out a cell and blocks clicks on it. The listener
 * receives the picked day as a zero-padded year-month-day string plus its position.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.ReserveCoachListBean;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class GzHorDateRecyclerView extends RecyclerView {
    private static final String TAG = "GzHorDateRecyclerView";

    /**
     * Kept for resource lookups and inflation; it is set before initDate runs because that method
     * and the adapter both read it.
     */
    private Context context;

    private List<HorDateBean> dates;
    private HorDateAdapter horDateAdapter;
    private ISelectedHorDateListener listener;
    /**
     * Index into dates of the highlighted cell; it starts at 0, so today is selected until the
     * user clicks another available day.
     */
    private int selectPos = 0;

    public GzHorDateRecyclerView(Context context) {
        this(context, null);
    }

    public GzHorDateRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzHorDateRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Seven spans match the seven entries, so every day fits in one row with no scrolling.
        setLayoutManager(new GridLayoutManager(context, 7));
        setHasFixedSize(true);

        initDate();
    }

    private void initDate() {
        dates = new ArrayList<>();

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            // Each step adds i whole days of milliseconds to the current time, so i = 0 is today
            // and i = 6 is six days ahead.
            calendar.setTimeInMillis(System.currentTimeMillis() + i * 60L * 60 * 24 * 1000);
            int year = calendar.get(Calendar.YEAR);
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar months are zero-based, hence the + 1 for display.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            HorDateBean bean = new HorDateBean();
            // the first entry is today
            bean.week = i == 0 ? context.getResources().getString(R.string.hor_date_today) : covertWeek(week);
            bean.date = month + "." + day;
            // Single-digit parts are zero-padded only here: month 3 and day 5 give date "3.5" but
            // a format ending in "-03-05".
            bean.format = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
            bean.available = true;
            dates.add(bean);
        }
        horDateAdapter = new HorDateAdapter();
        setAdapter(horDateAdapter);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday), onto a zero-based
     * resource array by subtracting one; values above 7 give an empty string.
     */
    private String covertWeek(int week) {
        final String[] stringArray = context.getResources().getStringArray(R.array.hor_date_selector);
        return week <= 7 ? stringArray[week - 1] : "";
    }

    class HorDateAdapter extends Adapter<VhHorDate> {
        LayoutInflater inflater = LayoutInflater.from(context);

        @NonNull
        @Override
        public VhHorDate onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VhHorDate(inflater.inflate(R.layout.item_header_reserve_tk_select_date, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VhHorDate holder, final int position) {
            final HorDateBean horDateBean = dates.get(position);
            if (horDateBean != null) {
                holder.tvWeek.setText(horDateBean.week);
                holder.tvDate.setText(horDateBean.date);

                // Selection state drives the color state lists set below, and the selected date
                // also gets the oval background; the null branch clears it because holders are
                // reused.
                holder.tvWeek.setSelected(selectPos == position);
                holder.tvDate.setSelected(selectPos == position);
                holder.tvDate.setBackground(selectPos != position ? null : context.getResources().getDrawable(R.drawable.shape_oval_soild_green));

                if (horDateBean.available) {
                    holder.tvWeek.setTextColor(getResources().getColorStateList(R.color.selector_home_bottom_txtcolor));
                    holder.tvDate.setTextColor(getResources().getColorStateList(R.color.selector_ranking_sub_list_index));
                } else {
                    holder.tvWeek.setTextColor(getResources().getColor(R.color.color_grey_300));
                    holder.tvDate.setTextColor(getResources().getColor(R.color.color_grey_300));
                }

                // Margins are set on every bind, including the zero case, because a recycled
                // holder may still carry the outer margin of the first or last cell.
                final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.tvWeek.getLayoutParams();
                if (position == 0) {
                    layoutParams.leftMargin = ViewUtils.INSTANCE.dp2px(context, 2);
                    layoutParams.rightMargin = ViewUtils.INSTANCE.dp2px(context, 0);
                } else if (position == dates.size() - 1) {
                    layoutParams.leftMargin = ViewUtils.INSTANCE.dp2px(context, 0);
                    layoutParams.rightMargin = ViewUtils.INSTANCE.dp2px(context, 2);
                } else {
                    layoutParams.leftMargin = ViewUtils.INSTANCE.dp2px(context, 0);
                    layoutParams.rightMargin = ViewUtils.INSTANCE.dp2px(context, 0);
                }

                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on unavailable days and on the already-selected day do nothing,
                        // so the listener fires only when the selection actually changes.
                        if (!horDateBean.available)
                            return;

                        if (selectPos == position)
                            return;

                        selectPos = position;
                        // Rebinding all cells both clears the old highlight and draws the new one.
                        notifyDataSetChanged();

                        if (listener != null)
                            listener.onSelectedHorDate(horDateBean.format, position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return dates == null ? 0 : dates.size();
        }
    }

    class VhHorDate extends ViewHolder {
        TextView tvWeek;
        TextView tvDate;

        public VhHorDate(@NonNull View itemView) {
            super(itemView);
            tvWeek = itemView.findViewById(R.id.item_header_reserve_tk_tv_week);
            tvDate = itemView.findViewById(R.id.item_header_reserve_tk_tv_date);
        }
    }

    public class HorDateBean {
        public String week;
        public String date;
        public String format;
        public boolean available = true;

        public HorDateBean() {
        }

        public HorDateBean(String week, String date) {
            this.week = week;
            this.date = date;
        }
    }

    /**
     * Expects exactly seven entries aligned by index with dates; a list of any other size, or a
     * null or empty one, leaves availability unchanged. An entry whose type is "0" marks that day
     * available, and any other type greys it out.
     */
    public void setDateAvailable(List<ReserveCoachListBean.DateDataBean> list) {
        if (list == null
                || list.isEmpty()
                || list.size() != 7)
            return;

        for (int i = 0; i < list.size(); i++) {
            ReserveCoachListBean.DateDataBean bean = list.get(i);
            dates.get(i).available = bean.getType().equals("0");
        }

        horDateAdapter.notifyDataSetChanged();
    }

    public interface ISelectedHorDateListener {
        void onSelectedHorDate(String date, int position);
    }

    public void setSelectedHorDateListener(ISelectedHorDateListener listener) {
        this.listener = listener;
    }
}
