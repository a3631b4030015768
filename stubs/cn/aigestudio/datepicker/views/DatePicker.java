// Stand-in for DatePicker (cn.aigestudio DatePicker, not served): a month calendar with previous/next month; a tapped
// day is marked and handed to the listener as yyyy-MM-dd.
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final TextView title;
    private final LinearLayout grid;
    private int year, month, selYear, selMonth, selDay; // month 1..12
    private DPMode mode = DPMode.SINGLE;
    private OnDatePickedListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout head = new LinearLayout(context);
        TextView prev = cell(context, "<"), next = cell(context, ">");
        title = cell(context, "");
        head.addView(prev, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        head.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 5));
        head.addView(next, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(head);
        LinearLayout week = new LinearLayout(context);
        for (String w : WEEK) week.addView(cell(context, w), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(week);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        prev.setOnClickListener(v -> showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1));
        next.setOnClickListener(v -> showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1));
        Calendar c = Calendar.getInstance();
        setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static TextView cell(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    /** Shows the month (1..12) of the given date, with that day marked. */
    public void setDate(int year, int month, int day) {
        selYear = year;
        selMonth = month;
        selDay = day;
        showMonth(year, month);
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        title.setText(String.format(Locale.getDefault(), "%d-%02d", year, month));
        grid.removeAllViews();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < lead + days; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(7);
                grid.addView(row);
            }
            final int day = i - lead + 1;
            TextView tv = cell(getContext(), day > 0 ? String.valueOf(day) : "");
            if (day > 0) {
                boolean selected = year == selYear && month == selMonth && day == selDay;
                tv.setBackgroundColor(selected ? Color.parseColor("#98DD59") : Color.TRANSPARENT);
                tv.setOnClickListener(v -> pick(day));
            }
            row.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void pick(int day) {
        if (mode == DPMode.SINGLE) setDate(year, month, day);
        if (listener != null) listener.onDatePicked(String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day));
    }

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }
}
