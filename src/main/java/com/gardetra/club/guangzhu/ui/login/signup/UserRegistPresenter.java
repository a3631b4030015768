/*
 * Requests a sign-up verification code and submits the sign-up, passing each network result to the
 * attached IUserRegistView. A code request takes two calls in sequence: a pre-verify call with a
 * token built from the stored unique id and the phone, then the code request with that same token,
 * so the second call only runs after the first succeeds. Results reach the view through
 * getMvpView(), and the view gets the raw response body to parse, so an HTTP success still has to
 * be checked against the body's status.
 */
package com.gardetra.club.guangzhu.ui.login.signup;

import android.content.Context;

import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.model.Response;

public class UserRegistPresenter extends BasePresenter<IUserRegistView> {
    private static final String TAG = "UserRegistPresenter";
    /**
     * Created once in the constructor and used for every request; getModel4Tag hands this same
     * instance to BasePresenter.
     */
    private UserRegistModel model;

    public UserRegistPresenter() {
        this.model = new UserRegistModel();
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    public void getRegistVerifyCode(final Context context, final String phone, final boolean isVerifyType$Voice) {
        // Plain concatenation with no separator, the unique id first and the phone after it; the
        // same value is passed to both calls below.
        final String tk = GzSpUtil.instance().uniqueId() + phone;
        model.preVerify(tk, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // If the view is gone by the time pre-verify answers, the chain stops here and no
                // code is requested.
                if (!isDataAvailable()) return;
                // The voice flag chooses a voice-call code over the default one; a failure in this
                // call or in pre-verify ends in onVerifyCodeFailed, so the view handles both the
                // same way.
                model.getUserSignUpVerifyCode(phone, tk, isVerifyType$Voice, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        GzLog.e(TAG, "onSuccess: 用户注册获取验证码 [" + response.code() + "]\n" + response.body());
                        // The whole body goes to the view, which reads its status field to decide
                        // whether a code was really sent.
                        getMvpView().onVerifyCodeLoaded(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        GzLog.e(TAG, "onError: 获取注册验证码Failed\n" + response.body());
                        getMvpView().onVerifyCodeFailed();
                    }
                });
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onVerifyCodeFailed();
            }
        });
    }

    /**
     * 注册到完善信息
     */
    public void signIn2Profile(String mobile, String verifyCode, String password) {
        // Differs from the two-argument overload only in passing the password to the model; both
        // report through the same view callbacks.
        model.signIn2ProfileInfo(mobile, verifyCode, password, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // the body may carry login data, so only the code is logged
                GzLog.e(TAG, "onSuccess: 用户注册 [" + response.code() + "]");
                // The log line above runs before this check, so it is written even when the view
                // has detached.
                if (!isDataAvailable()) return;
                getMvpView().onRegistLoaded(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The view is told of the failure before the error body is logged.
                getMvpView().onLoadFailed(response.getException());
                GzLog.e(TAG, "onError: 注册到用户完善信息Failed\n" + response.body());
            }
        });
    }

    /**
     * 注册到完善信息
     */
    public void signIn2Profile(String mobile, String verifyCode) {
        model.signIn2ProfileInfo(mobile, verifyCode, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // the body may carry login data, so only the code is logged
                GzLog.e(TAG, "onSuccess: 用户注册 [" + response.code() + "]");
                if (!isDataAvailable()) return;
                getMvpView().onRegistLoaded(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onLoadFailed(response.getException());
                GzLog.e(TAG, "onError: 注册到用户完善信息Failed\n" + response.body());
            }
        });
    }
}
