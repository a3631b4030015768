/*
 * Formats the current local time as text with Locale.CHINA. now builds a new SimpleDateFormat on
 * every call, so no formatter instance is shared between threads.
 */
package com.gardetra.club.guangzhu.utils;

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

}
