/*
 * Drives a phone login screen that signs in either with an SMS or voice verification code or with
 * a password. Taps arrive in onClick, which validates the inputs and hands them to the presenter.
 * Results come back through the View callbacks, which close the loading dialog, parse the JSON
 * status, and then either store the session and leave or show a message. LOGIN_TYPE holds the
 * current mode; toggle rewrites the form for it, and sign-in and analytics read it. A 60-second
 * countdown locks the code buttons, starting only after a code request succeeds, and loginFlag
 * from the arguments decides where the user goes afterwards.
 */
package com.gardetra.club.guangzhu.ui.login.signin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.UserLoginBean;
import com.gardetra.club.guangzhu.fragment.BaseFragmentWrapper;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.login.fp.UserForgetPwdActivity;
import com.gardetra.club.guangzhu.ui.login.signup.UserRegisterActivity;
import com.gardetra.club.guangzhu.utils.CSAnalysis;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.widget.GzTextView;
import com.gardetra.club.guangzhu.widget.switchBtn.SwitchButton;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Locale;

/**
 * Serves as the contract's View and also listens to the password-visibility switch.
 */
public class LoginFragment extends BaseFragmentWrapper implements CompoundButton.OnCheckedChangeListener, LoginContract.View {
    private static final String TAG = "LoginFragment";
    @BindView(R.id.ac_login_btn_back)
    ImageView acLoginBtnBack;
    @BindView(R.id.ac_login_root_viewgroup)
    FrameLayout acLoginRootViewgroup;
    @BindView(R.id.ac_login_et_phone)
    EditText acLoginEtPhone;
    @BindView(R.id.ac_login_btn_get_verify_code)
    TextView acLoginBtnGetVerifyCode;
    @BindView(R.id.ac_login_btn_voice_verify_code)
    TextView acLoginBtnVoiceVerifyCode;
    @BindView(R.id.ac_login_btn_type_pwd)
    TextView acLoginBtnTypePwd;
    @BindView(R.id.ac_login_et_pwd)
    EditText acLoginEtPwd;
    @BindView(R.id.ac_login_switch_btn_pwd)
    SwitchButton acLoginSwitchBtnPwd;
    @BindView(R.id.ac_login_btn_forget_pwd)
    TextView acLoginBtnForgetPwd;
    @BindView(R.id.ac_login_btn_signin)
    TextView acLoginBtnSignin;
    @BindView(R.id.ac_login_btn_signup)
    TextView acLoginBtnSignup;
    @BindView(R.id.ac_login_btn_tourist)
    TextView acLoginBtnTourist;
    @BindView(R.id.ac_login_btn_type_quick)
    TextView acLoginBtnTypeQuick;
    @BindView(R.id.ac_login_anim_input_layout)
    LinearLayout acLoginAnimInputLayout;
    @BindView(R.id.ac_login_tv_deals)
    GzTextView aurLoginTvDeals;

    /**
     * checkstate  false->verify code ; true->pwd
     */
    private boolean LOGIN_TYPE = false;
    /**
     * Assigned only in setPresenter, and every tap that triggers a request goes through it, so it
     * must be set before the user can interact.
     */
    private LoginContract.Present loginPresent;
    private CountDownTimer timer;
    private GzLoadingDialog loadingDialog;

    /**
     * Holds 0 or 1 from the arguments; it decides what happens after login or skipping, and
     * whether the back button is shown.
     */
    private int loginFlag = 0;
    /**
     * True when the last code request was voice; onVerifyCodeLoaded reads it to pick the toast and
     * to lock the voice button.
     */
    private boolean isVerifyType$Voice = false;

    /**
     * @param signinFlag 1: 登录成功后返回结果; 0：启动MainActivity
     * @return input LoginFragment object
     */
    public static LoginFragment instance(int signinFlag) {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        // init reads the flag back from the arguments under this same key.
        bundle.putInt("login_flag", signinFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_login, null);
        // Views must be bound before init, because init touches almost all of them.
        ButterKnife.bind(this, v);
        init();
        return v;
    }

    public void init() {
        // The button that switches between code and password login is shown only in debug builds,
        // so in release the screen stays in code mode unless onActivityResult switches it.
        if (GzConfig.instance().DEBUG)
            acLoginBtnTypeQuick.setVisibility(View.VISIBLE);
        else
            acLoginBtnTypeQuick.setVisibility(View.GONE);

        acLoginSwitchBtnPwd.setOnCheckedChangeListener(this);
        acLoginEtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Applies the layout for the starting mode; false means verification-code login.
        toggle(LOGIN_TYPE);
        loadingDialog = new GzLoadingDialog(context);
        // Pre-fills the phone saved by an earlier successful login.
        acLoginEtPhone.setText(GzSpUtil.instance().userPhone());
        aurLoginTvDeals.initLoginDeal();

        Bundle bundle = getArguments();
        if (bundle != null) {
            loginFlag = bundle.getInt("login_flag");
            // With flag 0 this is the app's entry login, so there is nowhere to go back to.
            acLoginBtnBack.setVisibility(loginFlag == 0 ? View.GONE : View.VISIBLE);
        }

        // A 60 s lockout in 1 s steps; it is started only once a code request succeeds.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (acLoginBtnGetVerifyCode.isEnabled()) acLoginBtnGetVerifyCode.setEnabled(false);
                acLoginBtnGetVerifyCode.setTextColor(0xff939393);
                // Whole seconds left are appended to the text; for example, 45300 ms left shows
                // the resend text followed by 45.
                acLoginBtnGetVerifyCode.setText(String.format(Locale.getDefault(), resString(R.string.login_verify_code_resend) + "%d", millisUntilFinished / 1000));
                if (acLoginBtnVoiceVerifyCode.isEnabled()) {
                    acLoginBtnVoiceVerifyCode.setEnabled(false);
                    acLoginBtnVoiceVerifyCode.setTextColor(0xff939393);
                }
            }

            @Override
            public void onFinish() {
                acLoginBtnGetVerifyCode.setTextColor(0xff8bb92b);
                acLoginBtnGetVerifyCode.setText(R.string.login_verify_code_resend_enabled);
                acLoginBtnGetVerifyCode.setEnabled(true);
                // When the countdown ends, both code buttons become usable again and the voice
                // option is made visible.
                if (acLoginBtnVoiceVerifyCode.getVisibility() != View.VISIBLE)
                    acLoginBtnVoiceVerifyCode.setVisibility(View.VISIBLE);
                if (!acLoginBtnVoiceVerifyCode.isEnabled()) {
                    acLoginBtnVoiceVerifyCode.setEnabled(true);
                    acLoginBtnVoiceVerifyCode.setTextColor(resColor(R.color.color_main_theme));
                }
            }
        };
    }

    @OnClick({R.id.ac_login_btn_back, R.id.ac_login_tv_deals, R.id.ac_login_btn_forget_pwd, R.id.ac_login_btn_get_verify_code, R.id.ac_login_btn_signin, R.id.ac_login_btn_signup, R.id.ac_login_btn_tourist, R.id.ac_login_btn_type_pwd, R.id.ac_login_btn_type_quick, R.id.ac_login_btn_voice_verify_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ac_login_btn_back:
                // Each action here is gated by isFastDoubleClick, so a burst of taps runs it only
                // once.
                if (!SysUtils.isFastDoubleClick())
                    context.finish();
                break;
            case R.id.ac_login_tv_deals:
                view.setSelected(!view.isSelected());
                break;
            case R.id.ac_login_btn_forget_pwd:// 忘记密码
                // This button means forget password in password mode and register in code mode.
                // Request code 100 lets onActivityResult take back a reset password.
                if (LOGIN_TYPE)
                    GzJAnalysisHelper.eventCount(context, "登录_按钮_忘记密码");
                else
                    GzJAnalysisHelper.eventCount(context, "登录_按钮_注册");

                if (!SysUtils.isFastDoubleClick())
                    startActivityForResult(new Intent(context, LOGIN_TYPE ? UserForgetPwdActivity.class : UserRegisterActivity.class), 100);
                break;
            case R.id.ac_login_btn_type_quick:// 切换快速登录
                // Passes the opposite of the current mode. The fragment itself only changes mode
                // in toggle, which is reached through onToggle or onActivityResult.
                loginPresent.toggleLoginType(acLoginAnimInputLayout, !LOGIN_TYPE);
                break;
            case R.id.ac_login_btn_signup:// 注册
                GzJAnalysisHelper.eventCount(context, "登录_按钮_注册");
                if (!SysUtils.isFastDoubleClick())
                    startActivity(new Intent(context, UserRegisterActivity.class));
                break;
            case R.id.ac_login_btn_get_verify_code:// 获取验证码
                GzJAnalysisHelper.eventCount(context, "登录_按钮_获取验证码");
                if (!SysUtils.isFastDoubleClick()) {// 防止重复点击，快速触发
                    // Voice is kept only when the countdown has ended and the last request was
                    // voice. For example, after a voice request runs out, this button asks for
                    // voice again; in any other state it resets to SMS.
                    if (acLoginBtnGetVerifyCode.getText().toString().trim().equals(resString(R.string.login_verify_code_resend_enabled))
                            && isVerifyType$Voice) {
                        verifyCode();
                    } else {
                        isVerifyType$Voice = false;
                        verifyCode();
                    }
                }
                break;
            case R.id.ac_login_btn_voice_verify_code:// 获取语音验证码
                if (!SysUtils.isFastDoubleClick()) {// 防止重复点击，快速触发
                    // An explicit voice request always sets the flag before calling verifyCode,
                    // which reads it.
                    isVerifyType$Voice = true;
                    verifyCode();
                }
                break;
            case R.id.ac_login_btn_signin:// 登录
                GzJAnalysisHelper.eventCount(context, "登录_按钮_登录");
                if (!SysUtils.isFastDoubleClick())
                    signInStart();
                break;
            case R.id.ac_login_btn_tourist:// 随便逛逛：跳过登录
                GzJAnalysisHelper.eventCount(context, "登录_按钮_随便逛逛");
                if (SysUtils.isFastDoubleClick()) {
                    break;
                }
                // Skipping login clears the stored home state and user id, and sets the user state
                // to -1.
                GzSpUtil.instance().putString("sunpig_sp_user_home_state", "");
                GzSpUtil.instance().putString("sunpig_sp_user_id", "");
                GzSpUtil.instance().putInt("sunpig_sp_user_state", -1);
                // With flag 1, finishing alone hands control back to the caller. Otherwise
                // MainActivity is started, and SINGLE_TOP reuses it if it is already on top.
                if (loginFlag != 1) {
                    // 防止重复创建Activity
                    startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
                context.finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch state goes to the presenter together with the password field.
        loginPresent.toggleVisiablePassword(acLoginEtPwd, isChecked);
    }

    /**
     * Switches between code mode (false) and password mode (true). It clears the typed value,
     * because that value is a code in one mode and a password in the other, and it limits code
     * input to digits. It also unchecks the visibility switch and swaps the hints, labels and
     * visible buttons.
     */
    void toggle(boolean flag) {
        LOGIN_TYPE = flag;
        acLoginEtPwd.setText("");
        if (!LOGIN_TYPE) {
            GzJAnalysisHelper.eventCount(context, "登录_按钮_快速登录");
            acLoginEtPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            GzJAnalysisHelper.eventCount(context, "登录_按钮_密码登录");
            acLoginEtPwd.setInputType(flag ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Unchecked so the switch matches the field's freshly set input type.
        if (acLoginSwitchBtnPwd.isChecked())
            acLoginSwitchBtnPwd.setChecked(false);
        acLoginEtPwd.setHint(resString(flag ? R.string.login_pwd_hint : R.string.login_type_verify_code));
        acLoginBtnGetVerifyCode.setVisibility(flag ? View.GONE : View.VISIBLE);
        acLoginSwitchBtnPwd.setVisibility(flag ? View.VISIBLE : View.GONE);
        acLoginBtnTypeQuick.setText(resString(flag ? R.string.login_quick_sign_in : R.string.login_type_pwd));
        acLoginBtnSignup.setVisibility(!flag ? View.GONE : View.VISIBLE);
        acLoginBtnForgetPwd.setTextColor(flag ? 0xffffffff : 0xff8bb92b);
        acLoginBtnForgetPwd.setText(resString(flag ? R.string.login_forget_pwd : R.string.login_sign_up_now));
    }

    void verifyCode() {
        // The phone is only checked for being empty; its format is not checked here.
        if (TextUtils.isEmpty(acLoginEtPhone.getText())) {
            GzToastTool.instance(context).show(R.string.login_tip_phone);
            return;
        }
        String phone = acLoginEtPhone.getText().toString();
        // The dialog is cancelled in onVerifyCodeLoaded or onVerifyCodeFailed.
        loadingDialog.start();
        loginPresent.verifyMsg(context, phone, isVerifyType$Voice);
    }

    void signInStart() {
        // Checks run in this order: phone, password or code, password rule (password mode only),
        // then the agreement. The first failure shows a toast and stops.
        if (TextUtils.isEmpty(acLoginEtPhone.getText())) {
            GzToastTool.instance(context).show(R.string.login_tip_phone);
            return;
        }
        if (TextUtils.isEmpty(acLoginEtPwd.getText())) {
            GzToastTool.instance(context).show(R.string.login_tip_pwd);
            return;
        }
        String pwd = acLoginEtPwd.getText().toString();
        if (LOGIN_TYPE) {
            if (!GzCharTool.checkPwdAvailable(pwd)) {
                GzToastTool.instance(context).show(R.string.login_pwd_vaild);
                return;
            }
        }
        // The agreement counts as accepted through the deals view's selected state, which each tap
        // on it flips.
        if (!aurLoginTvDeals.isSelected()) {
            GzToastTool.instance(context).show("请阅读并同意勾选用户协议!");
            return;
        }

        // begin sign in
        String phone = acLoginEtPhone.getText().toString();
        loadingDialog.start();
        // LOGIN_TYPE tells the presenter whether pwd holds a password or a code.
        loginPresent.signIn(phone, pwd, LOGIN_TYPE);
    }

    @Override
    public void setPresenter(LoginContract.Present presenter) {
        this.loginPresent = presenter;
    }

    @Override
    public void onLoginError(String msg) {
        // On a transport failure the message is only logged; the user sees a generic toast.
        GzJAnalysisHelper.eventLogin(context, LOGIN_TYPE, false);
        loadingDialog.cancel();
        GzToastTool.instance(context).show(R.string.login_tip_signin_wrong);
        GzLog.e(TAG, "onLoginError: [登录]请求错误\n" + msg);
    }

    @Override
    public void onLoginSuccess(Response<String> response) {
        loadingDialog.cancel();
        // A response that arrives can still be a refused login; only status 0 counts as success.
        UserLoginBean bean = new Gson().fromJson(response.body(), UserLoginBean.class);
        if (bean.status == 0) {
            GzLog.e(TAG, "onLoginSuccess: 登录成功\n" + response.body());
            GzJAnalysisHelper.eventLogin(context, LOGIN_TYPE, true);
            GzSpUtil.instance().localDataAfterSignin(bean);
            String phone = acLoginEtPhone.getText().toString().trim();
            GzLog.e(TAG, "onLoginSuccess: 登录用手机号\n" + phone);
            // 登录成功后，记录用户手机号到本地
            GzSpUtil.instance().putString("sunpig_sp_user_phone", phone);
            GzLog.e(TAG, "onLoginSuccess: 登录标识位\n" + loginFlag);
            // 设置Bugly用户ID
            try {
                // Wrapped so that an exception from the crash reporter cannot stop the navigation
                // below.
                CrashReport.setUserId(bean.getUserId());
            } catch (Exception ignored) {
            }
            // 记录用户profile
            CSAnalysis.INSTANCE.profile();

            // Flag 0 starts MainActivity in a new task, and flag 1 returns result code 10087 to
            // the caller. Any other value simply finishes.
            switch (loginFlag) {
                case 0: {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                }
                case 1:
                    context.setResult(10087);
                    break;
            }
            context.finish();
        } else {
            GzLog.e(TAG, "onLoginSuccess: 登录失败\n" + bean.msg);
            // The server's refusal message is shown as it is.
            GzToastTool.instance(context).show(bean.msg);
            GzJAnalysisHelper.eventLogin(context, LOGIN_TYPE, false);
        }
    }

    @Override
    public void onVerifyCodeLoaded(String response) {
        loadingDialog.cancel();
        BaseRespose bean = new Gson().fromJson(response, BaseRespose.class);
        // Only on status 0 does the countdown start and focus move to the field that holds the
        // code. Otherwise no lockout starts, so the buttons stay usable for a retry.
        if (bean.status == 0) {
            GzToastTool.instance(context).show(isVerifyType$Voice ? resString(R.string.login_tip_voice_verify_code) : resString(R.string.sunpig_tip_verify_code_success));
            timer.start();
            acLoginEtPwd.setFocusable(true);
            acLoginEtPwd.setFocusableInTouchMode(true);
            acLoginEtPwd.requestFocus();
            // Locked at once, not at the first tick, so a second voice request cannot slip in.
            if (isVerifyType$Voice) {
                acLoginBtnVoiceVerifyCode.setEnabled(false);
                acLoginBtnVoiceVerifyCode.setTextColor(0xff939393);
            }
        } else {
            GzToastTool.instance(context).show(bean.msg);
        }
    }

    @Override
    public void onVerifyCodeFailed(String response) {
        loadingDialog.cancel();
        GzToastTool.instance(context).show(R.string.loading_data_failed);
        // After a failure the voice option is shown and enabled, so the user can try the other
        // channel.
        if (acLoginBtnVoiceVerifyCode.getVisibility() != View.VISIBLE)
            acLoginBtnVoiceVerifyCode.setVisibility(View.VISIBLE);
        if (!acLoginBtnVoiceVerifyCode.isEnabled()) {
            acLoginBtnVoiceVerifyCode.setEnabled(true);
            acLoginBtnVoiceVerifyCode.setTextColor(resColor(R.color.color_main_theme));
        }
    }

    @Override
    public void onToggle(boolean flag) {
        toggle(flag);
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so its ticks no longer reach the views of a layout that is being
        // torn down.
        if (timer != null)
            timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 103 from the request-100 screen carries a reset phone and password. The mode is
        // switched first because toggle clears the password field; the fields are filled
        // afterwards.
        if (requestCode == 100 && resultCode == 103) {
            String pwd = data.getStringExtra("sunpig_resetpwd_pwd");
            String phone = data.getStringExtra("sunpig_resetpwd_phone");
            toggle(true);
            acLoginEtPwd.setText(pwd);
            acLoginEtPhone.setText(phone);
        }
    }
}
