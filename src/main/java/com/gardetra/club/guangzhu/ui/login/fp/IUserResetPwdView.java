/*
 * Callbacks the reset presenter uses to deliver replies or failures.
 */
package com.gardetra.club.guangzhu.ui.login.fp;

public interface IUserResetPwdView {

    void onVerifyCodeLoaded(String verify);

    void onResetLoaded(String resetInfo);

    void onLoadFailed(Throwable t);
}
