/*
 * Gives activities helpers that read string and color resources, logging a failed lookup instead
 * of throwing.
 */
package com.gardetra.club.guangzhu.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.gardetra.club.guangzhu.utils.GzLog;

/**
 * Description: activity父类
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    public String resString(int res) {
        // Kept when the lookup fails, so callers get an empty string rather than an exception.
        String resString = "";
        try {
            resString = getResources().getString(res);
        } catch (Exception e) {
            GzLog.e(TAG, "resString: 取资源异常\n" + e.getMessage());
        }
        return resString;
    }

    public int resColor(int color) {
        // Kept when the lookup fails; 0 as a color value is fully transparent black.
        int textColor = 0;
        try {
            textColor = getResources().getColor(color);
        } catch (Exception e) {
            GzLog.e(TAG, "resString: 取资源异常\n" + e.getMessage());
        }
        return textColor;
    }
}
