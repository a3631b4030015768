/*
 * Receives both the dialog and the clicked view, so a handler can dismiss the dialog or inspect
 * the view.
 */
package com.gardetra.club.guangzhu.callback;

import android.app.Dialog;
import android.view.View;

/**
 * function 自定义弹窗点击后事件回调
 */

public interface GzDialogClickListener {

    void onClick(Dialog dialog, View v);

}
