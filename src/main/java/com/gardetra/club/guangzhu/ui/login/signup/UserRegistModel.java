/*
 * Builds the sign-up requests through GzOkgo and posts each one to a GzConfig endpoint, handing
 * the response to the caller's StringCallback.
 */
package com.gardetra.club.guangzhu.ui.login.signup;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.lzy.okgo.callback.StringCallback;

/**
 * describe：用户注册信息获取
 */

public class UserRegistModel extends BaseModel {

    /**
     * Pre-checks a token, sending type r, against the sign-in token endpoint.
     */
    void preVerify(String token, StringCallback callback) {
        GzOkgo.instance()
                .params("type", "r")
                .params("token", token)
                .tips("[注册] 预校验 token")
                .post(GzConfig.instance().SIGN_IN_TOKEN, callback);
    }

    // 跳转到完善资料，无密码
    public void signIn2ProfileInfo(String phone, String vcode, StringCallback callback) {
        // This overload has no password and posts to the no-password sign-up endpoint.
        GzOkgo.instance()
                .params("phone", phone)
                .params("vcode", vcode)
                .tips("[注册] 成功进入完善信息 无密码")
                .post(GzConfig.instance().SIGN_UP_$_NO_PWD, callback);
    }

    // 注册
    public void signIn2ProfileInfo(String phone, String vCode, String pwd, StringCallback callback) {
        // This overload adds the password and posts to SIGN_UP instead.
        GzOkgo.instance()
                .params("phone", phone)
                .params("vcode", vCode)
                .params("password", pwd)
                .tips("[注册] 成功进入完善信息")
                .post(GzConfig.instance().SIGN_UP, callback);
    }

    // 获取验证码（注册），isVoice 为 true 时获取语音验证码
    public void getUserSignUpVerifyCode(String phone, String token,boolean isVoice, StringCallback callback) {
        GzOkgo o=GzOkgo.instance()
                .tips("[注册] 注册验证码")
                .params("phone", phone).params("token", token);
        // Only voice requests carry type r. isVoice also picks the endpoint: VERIFY_VOICE_CODE for
        // voice, VERIFY_CODE_SIGN_UP otherwise.
        if(isVoice)o.params("type","r");
        GzConfig gzConfig=GzConfig.instance();
        o.post(isVoice?gzConfig.VERIFY_VOICE_CODE: gzConfig.VERIFY_CODE_SIGN_UP, callback);
    }



    public void profileComplete() {

    }


}
