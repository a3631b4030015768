package com.gardetra.club.guangzhu.utils;

import android.content.Context;

/**
 * 屏幕宽度（像素）
 */
public class ScreenUtilsWH {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
