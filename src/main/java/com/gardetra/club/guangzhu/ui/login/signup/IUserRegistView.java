/*
 * Callbacks a registration screen receives for sign-up results, verification-code results and
 * failures.
 */
package com.gardetra.club.guangzhu.ui.login.signup;

/**
 * describe：注册页回调
 */

public interface IUserRegistView {

    void onRegistLoaded(String result);

    void onVerifyCodeLoaded(String result);

    void onVerifyCodeFailed();

    void onLoadFailed(Throwable throwable);

}
