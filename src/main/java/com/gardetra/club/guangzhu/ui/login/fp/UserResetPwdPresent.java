/*
 * Runs the network side of the forget-password screen and reports results to the attached
 * IUserResetPwdView. Requesting a code takes two chained calls: a pre-verify of a token built from
 * GzSpUtil's uniqueId and the phone, then the code request with that token, started only from the
 * pre-verify success callback. Resetting is a single call. Replies with HTTP 200 go to the view's
 * loaded callbacks; other codes and errors go to onLoadFailed, except a reset error, which shows a
 * toast.
 */
package com.gardetra.club.guangzhu.ui.login.fp;

import android.content.Context;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.lzy.okgo.model.Response;

public class UserResetPwdPresent extends BasePresenter<IUserResetPwdView> {
    private static final String TAG = "UserResetPwdPresent";
    private UserResetPwdModel model;

    public UserResetPwdPresent() {
        this.model = new UserResetPwdModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * Example: with uniqueId u and phone 138, the token is u138, and this same string goes to both
     * preVerify and getUserResetVerifyCode.
     */
    public void resetPwdVerifyCode(Context context, String phone) {
        // 获取忘记密码验证码
        String verifyCode = GzSpUtil.instance().uniqueId() + phone;
        // 获取验证码之前,需要先预校验 -> verifyCode

        model.preVerify(verifyCode, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // When isDataAvailable is false the chain stops here, so no code request is sent
                // and the view hears nothing.
                if (!isDataAvailable()) return;
                GzLog.e(TAG, "onSuccess: 忘记密码预校验\n" + response.body());

                model.getUserResetVerifyCode(phone, verifyCode, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (!isDataAvailable()) return;
                        GzLog.e(TAG, "onSuccess: 忘记密码获取验证码 [" + response.code() + "]\n" + response.body());
                        // A success callback whose HTTP code is not 200 is still reported as a
                        // failure, passing whatever exception the response carries.
                        if (response.code() == 200)
                            getMvpView().onVerifyCodeLoaded(response.body());
                        else getMvpView().onLoadFailed(response.getException());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failure in either step reaches the view's onLoadFailed, which cancels
                        // the dialog and the countdown.
                        getMvpView().onLoadFailed(response.getException());
                        GzLog.e(TAG, "onError: [忘记密码]获取验证码Failed\n" + response.body());
                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed(response.getException());
            }
        });
    }

    /**
     * Parameter order differs from the model's; the call below reorders the arguments.
     */
    public void resetPwd(String phone, String pwd, String verifyCode) {
        /*重置密码*/
        model.resetPasswd(phone, verifyCode, pwd, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;
                GzLog.e(TAG, "onSuccess: 忘记密码获取验证码 [" + response.code() + "]\n" + response.body());
                if (response.code() == 200)
                    getMvpView().onResetLoaded(response.body());
                else getMvpView().onLoadFailed(response.getException());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: [忘记密码]\n" + response.body());
                // This failure is reported with a toast through the presenter's context field
                // rather than through a view callback.
                GzToastTool.instance(UserResetPwdPresent.this.context).show(R.string.loading_data_failed);
            }
        });
    }

}
