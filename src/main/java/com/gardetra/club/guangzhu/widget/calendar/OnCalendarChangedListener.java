/*
 * Callback receiving the newly selected date, set to the start of its day.
 */
package com.gardetra.club.guangzhu.widget.calendar;

import org.joda.time.DateTime;

/**
 * 日历选中日期变化 (setDate 或点击某一天)
 */
public interface OnCalendarChangedListener {
    void onCalendarChanged(DateTime dateTime);
}
