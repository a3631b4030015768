// Stand-in for the pickerview module's WheelTime (a local module, not served): year, month and day wheels; the day
// wheel follows the length of the chosen month.
package com.pickerview.lib;

import android.content.Context;
import android.widget.LinearLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WheelTime {
    /** The form of {@link #getTime()}. */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static final int START_YEAR = 1900, END_YEAR = 2100;

    private final WheelView wvYear, wvMonth, wvDay;

    public WheelTime(LinearLayout view) {
        Context context = view.getContext();
        wvYear = wheel(view, context, START_YEAR, END_YEAR);
        wvMonth = wheel(view, context, 1, 12);
        wvDay = wheel(view, context, 1, 31);
        // added first, so the day wheel has its range before the callers' listeners read the time
        onWheelAreaAcrollingListener fitDays = this::fitDays;
        wvYear.addAreaScrollingListeners(fitDays);
        wvMonth.addAreaScrollingListeners(fitDays);
    }

    private static WheelView wheel(LinearLayout parent, Context context, int min, int max) {
        WheelView wv = new WheelView(context);
        wv.setMinValue(min);
        wv.setMaxValue(max);
        parent.addView(wv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wv;
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wvYear.getValue(), wvMonth.getValue() - 1, 1);
        wvDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** month counts from 0, as Calendar.MONTH does. */
    public void setPicker(int year, int month, int day) {
        wvYear.setValue(year);
        wvMonth.setValue(month + 1);
        fitDays();
        wvDay.setValue(day);
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setWrapSelectorWheel(cyclic);
        wvMonth.setWrapSelectorWheel(cyclic);
        wvDay.setWrapSelectorWheel(cyclic);
    }

    /** The chosen date in {@link #dateFormat}. */
    public String getTime() {
        return String.format(Locale.getDefault(), "%04d-%02d-%02d", wvYear.getValue(), wvMonth.getValue(), wvDay.getValue());
    }

    public WheelView getWheelViewYear() {
        return wvYear;
    }

    public WheelView getWheelViewMonth() {
        return wvMonth;
    }

    public WheelView getWheelViewDay() {
        return wvDay;
    }
}
