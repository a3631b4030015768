package com.gardetra.club.guangzhu.ui.login.signin;

import android.content.Context;
import android.widget.EditText;

import com.gardetra.club.guangzhu.callback.BasePresenter;
import com.gardetra.club.guangzhu.callback.BaseView;
import com.lzy.okgo.model.Response;

// 定义接口，指定约束条件
public interface LoginContract {

    /**
     * View side of the login screen, implemented by LoginFragment.
     */
    interface View extends BaseView<Present> {
        /**
         * 加载短信验证码成功
         *
         * @param response code json body
         */
        void onVerifyCodeLoaded(String response);

        /**
         * 加载短信验证码失败
         *
         * @param response code json body
         */
        void onVerifyCodeFailed(String response);

        /**
         * flag true shows password login and false shows verify-code login, as applied by
         * LoginFragment.toggle.
         */
        void onToggle(boolean flag);

        /**
         * 登录成功
         *
         * @param response code json body
         */
        void onLoginSuccess(Response<String> response);

        /**
         * 登录失败
         *
         * @param response code json body
         */
        void onLoginError(String response);
    }

    interface Present extends BasePresenter {
        /**
         * 发送短信验证码
         *
         * @param context     context
         * @param phone       phone number
         * @param isVoiceType is voice type?
         */
        void verifyMsg(Context context, String phone, boolean isVoiceType);

        /**
         * isPwd true means pwd holds a password, and false means it holds the SMS or voice verify
         * code.
         */
        void signIn(String phone, String pwd, boolean isPwd);

        void toggleVisiablePassword(EditText text, boolean checked);

        /**
         * Still called by the quick-login button in LoginFragment, which is visible only in DEBUG
         * builds.
         */
        @Deprecated
        void toggleLoginType(android.view.View text, boolean flag);
    }
}
