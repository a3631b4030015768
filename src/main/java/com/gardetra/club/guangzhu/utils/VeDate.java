package com.gardetra.club.guangzhu.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 旧版日期字符串工具
 */
public class VeDate {

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** 现在，"yyyy-MM-dd HH:mm:ss" */
    public static String getStringDate() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    /** 今天，"yyyy-MM-dd" */
    public static String getStringDateShort() {
        return now("yyyy-MM-dd");
    }

    /** 今天，"yyyyMMdd" */
    public static String getStringDateShorts() {
        return now("yyyyMMdd");
    }

    /** date 之后 delay 天，格式与 date 相同（"yyyy-MM-dd" 或 "yyyyMMdd"）；date 不合格式时为 "" */
    public static String getNextDay(String date, String delay) {
        SimpleDateFormat format = new SimpleDateFormat(date.contains("-") ? "yyyy-MM-dd" : "yyyyMMdd", Locale.CHINA);
        Date d = format.parse(date, new ParsePosition(0));
        if (d == null) {
            return "";
        }
        return format.format(new Date(d.getTime() + Long.parseLong(delay) * 24 * 60 * 60 * 1000));
    }

    /** "yyyyMMddHHmmss" → Date（不合格式时为 null） */
    public static Date strToDateLongs(String strDate) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).parse(strDate, new ParsePosition(0));
    }

    /** "yyyy-MM-dd HH:mm:ss" → Date（不合格式时为 null） */
    public static Date strToDateLongb(String strDate) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(strDate, new ParsePosition(0));
    }

    /** Date → "yyyy-MM-dd" */
    public static String dateToStrLongs(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
