/*
 * Declares one no-argument callback method for listeners to implement.
 */
package com.gardetra.club.guangzhu.utils.dialog;

// 弹框dismiss后的回调
public interface IDialogDismissListener {
    void onIDismiss();
}
