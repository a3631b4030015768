package com.gardetra.club.guangzhu.utils.dialog.callback;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Describe : CSDialogFragment左侧按钮点击回调.
 */
public interface IDialogClickLeftBtnListener {

    /**
     * 左侧按钮点击
     *
     * @param dialog  dialog
     * @param view    view
     * @param extData 扩展数据
     */
    void onClickLeft(DialogFragment dialog, View view, Object extData);
}
