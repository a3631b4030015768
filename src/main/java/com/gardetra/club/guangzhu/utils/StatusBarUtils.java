package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 旧版状态栏颜色
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** 清除半透明状态栏后再设颜色 */
    public static void clearView(Activity activity, int color) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setStatusBarColor(activity, color);
    }
}
