/*
 * Static helpers that turn the current clock or a millisecond timestamp into fixed-pattern
 * strings, parse such strings back to epoch milliseconds, build zero-padded date and hour-minute
 * strings from integer fields, and measure the gap between two strings in days or minutes. Every
 * call builds its own SimpleDateFormat, so no formatter object is shared between calls or threads.
 * Formatting and parsing use the device's default time zone. Parse failures are printed and turned
 * into a return value of 0 rather than thrown.
 */
package com.fenvetix.impl.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    /**
     * Private constructor keeps the class from being instantiated; every member is static.
     */
    private DateUtil() {
    }

    public static String date() {
        // String.format with no arguments returns the pattern unchanged, so this is simply the
        // eight-digit year, month, day form with no separators.
        String fm = String.format("yyyyMMdd");
        SimpleDateFormat dateFormat = new SimpleDateFormat(fm, Locale.US);
        return dateFormat.format(new Date());
    }

    public static String date(char s) {
        // Each %c is replaced by the separator, so '-' gives yyyy-MM-dd and '/' gives yyyy/MM/dd;
        // a letter passed as separator would be read as a pattern letter rather than as literal
        // text.
        String fm = String.format("yyyy%cMM%cdd", s, s);
        SimpleDateFormat dateFormat = new SimpleDateFormat(fm, Locale.US);
        return dateFormat.format(new Date());
    }

    public static String time() {
        String fm = String.format("HHmmss");
        SimpleDateFormat dateFormat = new SimpleDateFormat(fm, Locale.US);
        return dateFormat.format(new Date());
    }

    public static String datetime() {
        String fm = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(fm, Locale.CHINA);
        return dateFormat.format(new Date());
    }

    /**
     * The argument is epoch milliseconds, rendered with the same pattern as datetime().
     */
    public static String parseDatetime(long time) {
        String fm = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(fm, Locale.CHINA);
        return dateFormat.format(new Date(time));
    }

    public static String parseTime(long time) {
        String fm = "HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(fm, Locale.CHINA);
        return dateFormat.format(new Date(time));
    }

    public static String parseDate(long time) {
        String fm = "yyyyMMdd";
        SimpleDateFormat dateFormat = new SimpleDateFormat(fm, Locale.CHINA);
        return dateFormat.format(new Date(time));
    }

    /**
     * fm may be any SimpleDateFormat pattern; an invalid pattern makes the constructor throw
     * IllegalArgumentException.
     */
    public static String parseString(long time, String fm) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(fm, Locale.CHINA);
        return dateFormat.format(new Date(time));
    }

    public static String dateTime() {
        // Fourteen digits with no separators, so results sort in time order as plain strings.
        String fm = "yyyyMMddHHmmss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(fm, Locale.US);
        return dateFormat.format(new Date());
    }

    /*从字符串转换到时间戳*/
    public static long parseLong(final String timeString) {
        // Only text that begins with a match for this pattern parses, and anything left after the
        // match is ignored; a mismatch returns 0, which is also the value of the epoch instant
        // itself.
        String fm = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat dateFormat = new SimpleDateFormat(fm, Locale.CHINA);
        try {
            return dateFormat.parse(timeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /*从字符串转换到时间戳*/
    public static long parseLong(final String timeString, final String formatString) {
        // Same as the one-argument form but with a caller-chosen pattern, again returning 0 on a
        // parse failure.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString, Locale.CHINA);
        try {
            return dateFormat.parse(timeString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    // 取毫秒级被秒整除的时间
    public static long getCurrentTimeMillis() {
        long currentTime = System.currentTimeMillis();
        // Drops the sub-second part, e.g. 1234567 has remainder 567 and becomes 1234000.
        return currentTime - (currentTime % 1000);
    }

    /**
     * Month and day are padded to two digits only when 9 or below, and the year is appended as
     * given, e.g. year 5, month 3, day 12 gives "5-03-12".
     */
    public static String formatDateYMD(int year, int month, int day) {
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append(year);
        if (month <= 9) {
            stringBuffer.append("-0" + month);
        } else {
            stringBuffer.append("-" + month);
        }
        if (day <= 9) {
            stringBuffer.append("-0" + day);
        } else {
            stringBuffer.append("-" + day);
        }
        return stringBuffer.toString();
    }

    /**
     * Seconds are always ":00", so the result matches HH:mm:ss, e.g. hour 7 and minute 5 give
     * "07:05:00".
     */
    public static String formatDateHM(int hour, int minute) {
        StringBuilder stringBuffer = new StringBuilder();
        if (hour <= 9) {
            stringBuffer.append("0" + hour);
        } else {
            stringBuffer.append(hour);
        }
        stringBuffer.append(":");

        if (minute <= 9) {
            stringBuffer.append("0" + minute);
        } else {
            stringBuffer.append(minute);
        }
        stringBuffer.append(":00");
        return stringBuffer.toString();
    }

    /*
       两个时间之间的差
    */
    public static long timeOffSet(String start, String end, String type) {
        // Returns -1 when any argument is null or empty or when type is neither of the two
        // supported patterns, and 0 when either string fails to parse.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) && !TextUtils.isEmpty(type)) {
            if (type.equals("yyyy-MM-dd")) {
                long min = 0L;
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) && !TextUtils.isEmpty(type)) {
                    SimpleDateFormat sdf = new SimpleDateFormat(type);
                    try {
                        Date startDay = sdf.parse(start);
                        Date endDay = sdf.parse(end);
                        // A day is 86400000 ms, and the result is start minus end truncated toward
                        // zero, so a start 36 hours after end gives 1 and a start before end gives
                        // a negative count.
                        min = (startDay.getTime() - endDay.getTime()) / (24 * 60 * 60 * 1000);
                        return min;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return min;
            }
            if (type.equals("HH:mm:ss")) {
                long min = 0L;
                // Both strings parse onto the same base day, so only their time-of-day parts are
                // compared.
                SimpleDateFormat sdf = new SimpleDateFormat(type);
                try {
                    Date startDay = sdf.parse(start);
                    Date endDay = sdf.parse(end);
                    // The millisecond difference is divided by 60000 and truncated toward zero.
                    // For example, 120000 ms gives 2.
                    min = (startDay.getTime() - endDay.getTime()) / 60000;
                    return min;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return min;
            }
        }
        return -1;
    }
}
