/*
 * Handles the login screen's actions on behalf of its view: the animated switch between password
 * and code login, password visibility, the sign-in request and the verification-code request.
 * Requests are built with GzOkgo and answered through GzStringCallback subclasses that call back
 * into the view. A success result reaches the view only when the callback's isDataAvailable check
 * passes. Getting a code takes two sequential posts: a token pre-check, then the SMS or voice code
 * request using the same token.
 */
package com.gardetra.club.guangzhu.ui.login.signin;

import android.animation.Animator;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lzy.okgo.model.Response;

public class LoginPresenter implements LoginContract.Present {
    private static final String TAG = "LoginPresenter";
    private LoginContract.View view;

    /**
     * Registers itself with the view immediately, so the view must be able to accept setPresenter
     * during construction.
     */
    LoginPresenter(LoginContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * 切换登录方式
     */
    @Override
    public void toggleLoginType(View v, boolean toggle) {
        // Uses 270 ms with one repeat in mode 2, which is Android's reverse mode. The animation
        // plays forward and then backward, about 540 ms in total, and only then does onToggle
        // switch the layout.
        YoYo.with(Techniques.TakingOff)
                .duration(270)
                .repeat(1)
                .repeatMode(2)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.onToggle(toggle);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(v);
    }

    /**
     * 切换密码显示
     */
    @Override
    public void toggleVisiablePassword(EditText editText, boolean toggle) {
        if (toggle) {
            //显示密码
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            //密码不可见
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        //光标置于末尾
        Editable editable = editText.getText();
        // Changing the input type can move the cursor, so it is placed after the last character;
        // for text "abc" the selection becomes 3.
        Selection.setSelection(editable, editable.length());
    }

    /**
     * 执行登录动作
     */
    @Override
    public void signIn(String phone, String secret, boolean toggle) {
        // The secret is sent under the key that matches the type. With toggle true the body holds
        // type=password and password=secret; with toggle false it holds type=code and code=secret.
        GzOkgo.instance()
                .params("phone", phone)
                .params("type", toggle ? "password" : "code")
                .params(toggle ? "password" : "code", secret)
                .tips("[登录] 登录")
                .post(GzConfig.instance().SIGN_IN, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // If the availability check fails, the view receives neither a success nor
                        // an error callback.
                        if (isDataAvailable()) {
                            view.onLoginSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        GzLog.e(TAG, "onError: " + "登录Failed" + "\n" + response.body());
                        view.onLoginError(response.body());
                    }
                });
    }

    /**
     * 发送验证码
     */
    @Override
    public void verifyMsg(Context context, String phone, boolean voice) {
        // Plain concatenation with no separator. The same token is sent in both the pre-check and
        // the code request that follows it.
        final String token = GzSpUtil.instance().uniqueId() + phone;

        GzOkgo.instance()
                .params("type", "l")
                .params("token", token)
                .tips("[登录] 验证码 预校验 token")
                .post(GzConfig.instance().SIGN_IN_TOKEN, new GzStringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        super.onSuccess(response);
                        // A response that fails the check silently ends the flow: no code is
                        // requested and the view is not told.
                        if (!isDataAvailable())
                            return;

                        GzLog.e(TAG, "onSuccess: 登录预校验token\n" + response);

                        GzOkgo okgo = GzOkgo.instance()
                                .tips("[登录] 获取验证码")
                                .params("phone", phone)
                                .params("token", token);
                        // Only the voice request carries type "l"; the SMS request has no type
                        // parameter.
                        if (voice) {
                            okgo.params("type", "l");
                        }

                        okgo.post(voice ? GzConfig.instance().VERIFY_VOICE_CODE : GzConfig.instance().VERIFY_CODE_SIGN_IN, new GzStringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                super.onSuccess(response);
                                if (isDataAvailable()) {
                                    view.onVerifyCodeLoaded(response.body());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                GzLog.e(TAG, "onError: " + "登录验证码Failed" + "\n" + response.body());
                                view.onVerifyCodeFailed(response.body());
                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed pre-check is reported through the same method as a failed code
                        // request, so the view cannot tell which step failed.
                        view.onVerifyCodeFailed(response.body());
                    }
                });
    }
}
