package com.gardetra.club.guangzhu.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框：同一时间只有一个
 */
public class ProgressDialogManager {

    private static ProgressDialog waitDialog;

    public static void showWaiteDialog(Context context, String message) {
        cancelWaiteDialog();
        waitDialog = new ProgressDialog(context);
        waitDialog.setMessage(message);
        waitDialog.setCancelable(false);
        waitDialog.show();
    }

    public static void cancelWaiteDialog() {
        if (waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
            waitDialog = null;
        }
    }
}
