/*
 * A dialog whose five NumberPicker wheels edit one Calendar, selected, kept between a start bound
 * and an end bound. Every wheel change writes its field into selected and then calls refresh.
 * refresh clamps selected into range and narrows each wheel's min and max according to whether the
 * fields above it sit at a bound. show and showNow set selected, call refresh and open the dialog.
 * 确定 dismisses it and passes selected to both callbacks. The constructor parses the bounds,
 * falling back to the epoch and to now when they are unreadable.
 */
package com.gardetra.club.guangzhu.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择框: year / month / day (and hour / minute when showSpecificTime(true)) wheels
 * between a start and an end time, both "yyyy-MM-dd HH:mm".
 * <p>
 * 确定 hands the chosen time, as "yyyy-MM-dd HH:mm", to the ResultHandler and, as a Date, to the
 * IDateSelectListener.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    public interface IDateSelectListener {
        void onSelected(Date date);
    }

    /**
     * One pattern serves the bounds, the parsing in show and the result string.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Dialog dialog;
    private final TextView tvTitle;
    private final NumberPicker year, month, day, hour, minute;
    /**
     * start and end are the bounds; selected holds the edited value, and the wheels only display
     * it.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private ResultHandler handler;
    private IDateSelectListener dateSelectListener;

    /**
     * Range from 2000-01-01 to one year from now, e.g. for month views that also show booked
     * lessons.
     */
    public static CustomDatePicker instance(Context context) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        // The end goes through FORMAT and back through parse in the constructor, so its seconds
        // are dropped before being set to 59.
        return new CustomDatePicker(context, "2000-01-01 00:00", format(c.getTime()));
    }

    /**
     * Range from 2000-01-01 to dutyDay days before now (0: now).
     */
    public static CustomDatePicker instance(Context context, int dutyDay) {
        Calendar c = Calendar.getInstance();
        // dutyDay 3 on the 10th gives an end on the 7th at the current time; a negative value
        // moves the end into the future.
        c.add(Calendar.DAY_OF_MONTH, -dutyDay);
        return new CustomDatePicker(context, "2000-01-01 00:00", format(c.getTime()));
    }

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this(context, startDate, endDate);
        this.handler = handler;
    }

    public CustomDatePicker(Context context, String startDate, String endDate) {
        // A null or unreadable start becomes the epoch, and such an end becomes now.
        start.setTime(parse(startDate, new Date(0)));
        end.setTime(parse(endDate, new Date()));
        // An end before the start collapses onto the start, so refresh never gets a minimum above
        // its maximum.
        if (end.before(start)) end.setTime(start.getTime());
        // With start's seconds cleared and end's set to 59, the whole end minute counts as inside
        // the range.
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.SECOND, 59);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView btnCancel = button(context, "取消");
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        TextView btnOk = button(context, "确定");
        bar.addView(btnCancel);
        // Weight 1 lets the title take all width left between the two buttons.
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnOk);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        // The order of these calls is the left-to-right order of the wheels.
        year = wheel(context, wheels, Calendar.YEAR);
        month = wheel(context, wheels, Calendar.MONTH);
        day = wheel(context, wheels, Calendar.DAY_OF_MONTH);
        hour = wheel(context, wheels, Calendar.HOUR_OF_DAY);
        minute = wheel(context, wheels, Calendar.MINUTE);
        root.addView(wheels);
        dialog.setContentView(root);

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnOk.setOnClickListener(v -> {
            // Dismisses first, then both callbacks receive the same moment, one as a formatted
            // string and one as a Date.
            dialog.dismiss();
            if (handler != null) handler.handle(format(selected.getTime()));
            if (dateSelectListener != null) dateSelectListener.onSelected(selected.getTime());
        });
        // Hour and minute wheels are visible unless a caller hides them.
        showSpecificTime(true);
    }

    private static TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        // 15dp converted to pixels for this screen.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private NumberPicker wheel(Context context, LinearLayout parent, int field) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the picker's text field from taking focus, so values change only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (field == Calendar.DAY_OF_MONTH) {
                // The day wheel's range is already limited to the current month, so the day is
                // written as is.
                selected.set(field, newVal);
            } else {
                // keeps the day inside the new month, e.g. 31 March -> February gives 28/29
                int d = selected.get(Calendar.DAY_OF_MONTH);
                // Moving to day 1 first stops Calendar rolling over, e.g. 31 March set to February
                // would otherwise land in March.
                selected.set(Calendar.DAY_OF_MONTH, 1);
                // The month wheel shows 1 to 12, while Calendar.MONTH counts from 0.
                selected.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                selected.set(Calendar.DAY_OF_MONTH, Math.min(d, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
            // Re-clamps and refits the lower wheels, since a new year or month can change their
            // allowed ranges.
            refresh();
        });
        parent.addView(picker);
        return picker;
    }

    /**
     * Clamps the selection into the range and fits each wheel's range to the fields above it.
     */
    private void refresh() {
        // Keeps selected inside the bounds, e.g. when a wheel moves to the start year but an
        // earlier month.
        if (selected.before(start)) selected.setTime(start.getTime());
        if (selected.after(end)) selected.setTime(end.getTime());
        int y = selected.get(Calendar.YEAR), m = selected.get(Calendar.MONTH) + 1, d = selected.get(Calendar.DAY_OF_MONTH),
                h = selected.get(Calendar.HOUR_OF_DAY);
        // Each flag holds only if every field above it is also at its bound; with start 2000-01-15
        // 08:30 and selected 2000-01-15, the day minimum is 15 and the hour minimum 8, but in
        // February 2000 the day minimum is 1.
        boolean atStartY = y == start.get(Calendar.YEAR), atEndY = y == end.get(Calendar.YEAR);
        boolean atStartM = atStartY && m == start.get(Calendar.MONTH) + 1, atEndM = atEndY && m == end.get(Calendar.MONTH) + 1;
        boolean atStartD = atStartM && d == start.get(Calendar.DAY_OF_MONTH), atEndD = atEndM && d == end.get(Calendar.DAY_OF_MONTH);
        boolean atStartH = atStartD && h == start.get(Calendar.HOUR_OF_DAY), atEndH = atEndD && h == end.get(Calendar.HOUR_OF_DAY);
        range(year, start.get(Calendar.YEAR), end.get(Calendar.YEAR), y);
        range(month, atStartY ? start.get(Calendar.MONTH) + 1 : 1, atEndY ? end.get(Calendar.MONTH) + 1 : 12, m);
        range(day, atStartM ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEndM ? end.get(Calendar.DAY_OF_MONTH) : selected.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        range(hour, atStartD ? start.get(Calendar.HOUR_OF_DAY) : 0, atEndD ? end.get(Calendar.HOUR_OF_DAY) : 23, h);
        range(minute, atStartH ? start.get(Calendar.MINUTE) : 0, atEndH ? end.get(Calendar.MINUTE) : 59, selected.get(Calendar.MINUTE));
    }

    private static void range(NumberPicker picker, int min, int max, int value) {
        // min/max are set in an order that never leaves min above max
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        // value comes from selected after clamping, so it lies in the range just set.
        picker.setValue(value);
    }

    public void setSelectedResultListener(ResultHandler handler) {
        this.handler = handler;
    }

    public void setOnDateSelectListener(IDateSelectListener listener) {
        this.dateSelectListener = listener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    // 是否允许循环滚动
    public void setIsLoop(boolean loop) {
        // Applies to all five wheels, hidden ones included.
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute})
            p.setWrapSelectorWheel(loop);
    }

    public void setPickerTextColor(int color) {
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute})
            p.setTextColor(color);
    }

    // 是否显示时和分; without them the time part of the result is the one last set
    public void showSpecificTime(boolean show) {
        hour.setVisibility(show ? NumberPicker.VISIBLE : NumberPicker.GONE);
        minute.setVisibility(show ? NumberPicker.VISIBLE : NumberPicker.GONE);
    }

    // 只显示年月
    public void showOnlyYear$Month(boolean only) {
        // Hidden wheels still keep their values, so the result carries the day, hour and minute
        // already in selected.
        day.setVisibility(only ? NumberPicker.GONE : NumberPicker.VISIBLE);
        if (only) showSpecificTime(false);
    }

    /**
     * Opens the picker on the given time ("yyyy-MM-dd HH:mm" or "yyyy-MM-dd"); an unreadable one
     * opens it on now.
     */
    public void show(String time) {
        // A date-only text fails this pattern and is tried as yyyy-MM-dd, giving 00:00; if that
        // fails too, or the text is null, now is used.
        Date date = parse(time, null);
        if (date == null) {
            try {
                date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(time);
            } catch (ParseException | NullPointerException e) {
                date = new Date();
            }
        }
        selected.setTime(date);
        // Refreshing before showing clamps the start value into range and fits the wheels to it.
        refresh();
        dialog.show();
    }

    public void showNow() {
        // Current seconds are kept; end's seconds of 59 keep a selection in the end minute from
        // counting as past it.
        selected.setTime(new Date());
        refresh();
        dialog.show();
    }

    private static Date parse(String time, Date fallback) {
        try {
            // A null text throws NullPointerException, which is caught like a parse failure and
            // returns fallback.
            return new SimpleDateFormat(FORMAT, Locale.getDefault()).parse(time);
        } catch (ParseException | NullPointerException e) {
            return fallback;
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat(FORMAT, Locale.getDefault()).format(date);
    }
}
