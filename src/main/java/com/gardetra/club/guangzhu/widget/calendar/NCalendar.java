/*
 * Builds a month grid of TextViews: a row of weekday names, then six week rows of seven cells
 * each, with Sunday first. The selected date drives render, which fills all 42 cells starting from
 * the Sunday on or before the first of the month. Only cells inside the month get a date as their
 * tag, so only they respond to taps. Dates passed to setDateStatus get a dot and the theme colour.
 * select is the only path that changes the date, and it rerenders before notifying the listener;
 * setDateStatus and toMonth only rerender.
 */
package com.gardetra.club.guangzhu.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardetra.club.guangzhu.R;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 月日历: 选中的日期所在月份的 6 周, 周日开头. 选中日期变化 (setDate 或点击当月的某一天) 时回调
 * OnCalendarChangedListener; setDateStatus 给出的日期 (yyyy-MM-dd) 下方带圆点标记.
 */
public class NCalendar extends LinearLayout {
    /**
     * Column order must stay Sunday first, because render starts each grid on a Sunday.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final List<LinearLayout> weekRows = new ArrayList<>();
    private final List<TextView> dayViews = new ArrayList<>();
    /**
     * Keys are matched against each cell's yyyy-MM-dd string, so a date in any other format is
     * never marked.
     */
    private final Set<String> dateStatus = new HashSet<>();
    /**
     * Starts on today at midnight; render's equals test against cell dates relies on both being at
     * the start of the day.
     */
    private DateTime selected = new DateTime().withTimeAtStartOfDay();
    private OnCalendarChangedListener listener;

    public NCalendar(Context context) {
        this(context, null);
    }

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Created before the week rows, and row() adds each row to this layout, so the names end
        // up on top.
        LinearLayout names = row();
        for (String name : WEEK_NAMES) names.addView(cell(name));
        for (int r = 0; r < 6; r++) {
            LinearLayout week = row();
            for (int c = 0; c < 7; c++) {
                TextView day = cell("");
                // render sets a tag only on cells of the shown month, so tapping a blank cell does
                // nothing.
                day.setOnClickListener(v -> {
                    if (v.getTag() != null) select((DateTime) v.getTag());
                });
                dayViews.add(day);
                week.addView(day);
            }
            weekRows.add(week);
        }
        // Fills the grid for today's month before any date is set.
        render();
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    /**
     * @param date yyyy-MM-dd
     */
    public void setDate(String date) {
        // An unreadable string makes DateTime.parse throw, and the selection stays as it was.
        select(DateTime.parse(date));
    }

    /**
     * @param dates 有课程的日期 yyyy-MM-dd
     */
    public void setDateStatus(List<String> dates) {
        // Replaces the previous set rather than adding to it.
        dateStatus.clear();
        dateStatus.addAll(dates);
        render();
    }

    /**
     * 切换到月视图: 显示选中月份的每一周
     */
    public void toMonth() {
        render();
    }

    /**
     * Time is stripped so the date equals its cell in render; the listener fires even when the
     * same day is chosen again.
     */
    private void select(DateTime date) {
        selected = date.withTimeAtStartOfDay();
        render();
        if (listener != null) listener.onCalendarChanged(selected);
    }

    private void render() {
        DateTime first = selected.withDayOfMonth(1);
        // joda: 周一=1 ... 周日=7
        DateTime day = first.minusDays(first.getDayOfWeek() % 7);
        int theme = ContextCompat.getColor(getContext(), R.color.color_main_theme);
        for (int i = 0; i < dayViews.size(); i++, day = day.plusDays(1)) {
            TextView tv = dayViews.get(i);
            // Comparing only the month is enough because 42 consecutive days cannot reach the same
            // month in another year.
            boolean inMonth = day.getMonthOfYear() == first.getMonthOfYear();
            boolean isSelected = inMonth && day.equals(selected);
            String key = day.toString("yyyy-MM-dd", Locale.CHINA);
            tv.setTag(inMonth ? day : null);
            // In-month cells always hold two lines (day plus dot or an empty line), so marked and
            // unmarked cells have the same height.
            tv.setText(inMonth ? day.getDayOfMonth() + (dateStatus.contains(key) ? "\n•" : "\n") : "");
            // Selected wins over marked: white on theme, then theme text for marked days, else
            // dark grey.
            tv.setTextColor(isSelected ? Color.WHITE : dateStatus.contains(key) ? theme : Color.DKGRAY);
            tv.setBackgroundColor(isSelected ? theme : Color.TRANSPARENT);
        }
        // the 6th week row only when the month reaches into it
        for (int r = 0; r < weekRows.size(); r++)
            weekRows.get(r).setVisibility(dayViews.get(r * 7).getTag() == null && r > 0 ? View.GONE : View.VISIBLE);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        // Each new row is appended to this calendar, so the order of row() calls is the vertical
        // order.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        // Width 0 with weight 1 splits the row evenly among its seven cells.
        tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }
}
