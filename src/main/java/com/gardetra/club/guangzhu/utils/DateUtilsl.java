/*
 * Converts between date strings and milliseconds using Locale.CHINA patterns. Each call builds its
 * own formatter in the device's default time zone. A string that cannot be parsed becomes 0.
 */
package com.gardetra.club.guangzhu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 旧版日期转换：服务器时间字符串 ↔ 毫秒；解析失败时为 0
 */
public class DateUtilsl {

    private static long parse(String pattern, String date) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** "yyyy-MM-dd HH:mm:ss" → 毫秒 */
    public static long getStringServiceToday(String date) {
        return parse("yyyy-MM-dd HH:mm:ss", date);
    }

    /** 当天的消息只显示时分 */
    public static String getDateToString(long time) {
        // Only hours and minutes, in 24-hour form, come out; the date part is dropped.
        return format("HH:mm", time);
    }

    public static String getDateToStringService(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String getCurrentDate() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }
}
