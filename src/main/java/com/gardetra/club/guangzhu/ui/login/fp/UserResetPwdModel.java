/*
 * Builds the three POST requests of the forget-password flow through GzOkgo and passes each reply
 * to the caller's StringCallback; it keeps no state of its own.
 */
package com.gardetra.club.guangzhu.ui.login.fp;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.lzy.okgo.callback.StringCallback;

public class UserResetPwdModel extends BaseModel {
    /**
     * 发送忘记密码校验码
     */
    public void getUserResetVerifyCode(String phone, String verifyCode, StringCallback callback) {
        // The verifyCode argument is sent under the key token, not code; the presenter passes the
        // same token it gave preVerify.
        GzOkgo.instance()
                .params("phone", phone)
                .params("token", verifyCode)
                .tips("[忘记密码] 获取验证码")
                .post(GzConfig.instance().VERIFY_CODE_RESET_PWD, callback);
    }

    /**
     * 忘记密码重置密码提交
     */
    public void resetPasswd(String phone, String verifyCode, String pwd, StringCallback callback) {
        // Parameters arrive as phone, verifyCode, pwd, unlike the presenter's phone, pwd,
        // verifyCode order.
        GzOkgo.instance()
                .params("password", pwd)
                .params("phone", phone)
                .params("code", verifyCode)
                .tips("[忘记密码] 提交")
                .post(GzConfig.instance().SIGN_FORGET_PWD, callback);
    }

    /**
     * (获取短信验证码)预校验
     */
    void preVerify(String verifyToken, StringCallback callback) {
        GzOkgo.instance()
                .params("type", "f")
                .params("token", verifyToken)
                .tips("[忘记密码] 验证码token")
                .post(GzConfig.instance().SIGN_IN_TOKEN, callback);
    }
}
