/*
 * Sends error and debug messages to android.util.Log only when GzConfig.instance() is non-null and
 * its DEBUG flag is true; otherwise they are dropped.
 */
package com.gardetra.club.guangzhu.utils;

import android.util.Log;

import com.gardetra.club.guangzhu.GzConfig;

/**
 * Describe: 仅在DEBUG配置下输出的日志
 */
public class GzLog {

    public static void e(String tag, String msg) {
        GzConfig instance = GzConfig.instance();
        if (instance != null && instance.DEBUG) Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        GzConfig instance = GzConfig.instance();
        if (instance != null && instance.DEBUG) Log.d(tag, msg);
    }
}
