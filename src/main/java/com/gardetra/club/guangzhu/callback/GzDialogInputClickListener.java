/*
 * Called on confirm, with the text from the input box passed as the content string.
 */
package com.gardetra.club.guangzhu.callback;

/**
 * 带输入框弹窗点击回调
 */
public interface GzDialogInputClickListener {
    void onClickOk(String content);
}
