/*
 * Opens the private "config" preferences when constructed. The class exposes no method to read or
 * write them.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences（默认名 "config"）
 */
public class SharePreferenceUtil {

    private final SharedPreferences sp;

    public SharePreferenceUtil(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
