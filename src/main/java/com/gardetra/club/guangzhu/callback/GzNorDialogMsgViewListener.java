/*
 * Hands the dialog's message TextView to the caller, who can then set its text or styling.
 */
package com.gardetra.club.guangzhu.callback;

import android.widget.TextView;

/**
 * 弹窗消息文字控件回调，用于自定义消息内容
 */
public interface GzNorDialogMsgViewListener {
    void onMsg(TextView msg);
}
