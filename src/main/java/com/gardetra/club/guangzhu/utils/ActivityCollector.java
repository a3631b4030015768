package com.gardetra.club.guangzhu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买流程的页面记录，payTypeName 是正在购买的商品类型名
 */
public class ActivityCollector {

    public static String payTypeName;
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }
}
