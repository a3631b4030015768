/*
 * Checks and requests runtime permissions through the AndroidX compat helpers. A check returns
 * false at the first permission not granted and true when every permission is granted, including
 * for an empty array. Requests use code 1000 unless another code is given, and the activity
 * receives that code with the results.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Describe: 运行时权限
 */
public class PermissionUtil {
    // 默认请求码
    public static final int REQUEST_CODE_PERMISSIONS = 1000;

    // 是否已拥有全部权限
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    /**
     * Varargs form of checkPermissions.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return checkPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        requestPermissions(activity, permissions, REQUEST_CODE_PERMISSIONS);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
