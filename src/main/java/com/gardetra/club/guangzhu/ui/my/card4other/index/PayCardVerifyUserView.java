/*
 * Callbacks the presenter uses to report the phone identity check.
 */
package com.gardetra.club.guangzhu.ui.my.card4other.index;

public interface PayCardVerifyUserView {
    // 代人买卡
    void onVerifyComplete(String data, String phoneNum);

    void onLoadFailed();
}
