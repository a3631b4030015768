package com.gardetra.club.guangzhu.utils;

import android.content.Context;

/**
 * 旧版工具：金额去掉无用的小数（"12.0" → "12"，"12.50" → "12.5"），屏幕高度
 */
public class Utils {

    public static String subToInt(String number) {
        if (number == null || !number.contains(".")) {
            return number;
        }
        String s = number.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
