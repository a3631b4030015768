/*
 * Sign-up screen where the user enters a phone number, asks for a text or voice verification code,
 * agrees to the user terms and submits the phone and code. Clicks go through onClick to verifyCode
 * or signUp, which check input, show the loading dialog and call UserRegistPresenter; the
 * presenter answers through the IUserRegistView callbacks, which close the dialog and parse the
 * JSON body. A 60-second CountDownTimer disables the code buttons after a code is sent and
 * re-enables them when it ends or a request fails. isVerifyType$Voice is shared by the click
 * handler and onVerifyCodeLoaded to choose the request type and the success message.
 */
package com.gardetra.club.guangzhu.ui.login.signup;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.UserLoginBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.widget.GzTextView;
import com.google.gson.Gson;

import java.util.Locale;

public class UserRegisterActivity extends BaseActivityWrapper implements IUserRegistView {
    private static final String TAG = "UserRegisterActivity";
    /**
     * Created and attached in init; every request from this screen goes through it.
     */
    private UserRegistPresenter registPresenter;

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.ac_login_et_phone)
    EditText acLoginEtPhone;
    @BindView(R.id.ac_login_et_verifycode)
    EditText acLoginEtVerifycode;
    @BindView(R.id.ac_login_btn_get_verify_code)
    TextView acLoginBtnGetVerifyCode;
    @BindView(R.id.ac_login_et_pwd)
    EditText acLoginEtPwd;
    @BindView(R.id.aur_reg_btn_signup)
    TextView aurRegBtnSignup;
    @BindView(R.id.aur_reg_tv_deals)
    GzTextView aurRegTvDeals;
    @BindView(R.id.ac_login_btn_voice_verify_code)
    TextView acLoginBtnVoiceVerifyCode;

    private GzLoadingDialog loadingDialog;
    private CountDownTimer timer;

    /**
     * True when the latest code request asked for a voice call; set in onClick and read again when
     * the reply arrives.
     */
    private boolean isVerifyType$Voice = false;

    @Override
    public int layoutResId() {
        return R.layout.activity_user_register;
    }

    @Override
    public void init() {
        // Binding has to come first, because every later step reads the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        GzSlidr.init(this);

        // Registering here lets exitActList close this screen once a sign-up ends on the main
        // screen.
        ActsUtils.instance().attachAct2List(this);

        aurRegTvDeals.initSignUpDeal();

        layoutTitleTvTitle.setText(getResources().getString(R.string.sign_up_title));
        registPresenter = new UserRegistPresenter();
        // Attaching before any click is possible matters because the presenter answers only
        // through getMvpView().
        registPresenter.attach(this);
        loadingDialog = GzLoadingDialog.attach(this);

        // Runs for 60 seconds with a tick each second; nothing starts it until a code request
        // succeeds.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                if (acLoginBtnGetVerifyCode.isEnabled())
                    acLoginBtnGetVerifyCode.setEnabled(false);
                acLoginBtnGetVerifyCode.setTextColor(0xff939393);
                // Integer division shows whole seconds, so a tick with 45 300 ms left prints 45.
                acLoginBtnGetVerifyCode.setText(String.format(Locale.getDefault(), "重新发送%d", l / 1000));
                // The voice button is greyed only when it is still enabled, and onFinish restores
                // it.
                if (acLoginBtnVoiceVerifyCode.isEnabled()) {
                    acLoginBtnVoiceVerifyCode.setEnabled(false);
                    acLoginBtnVoiceVerifyCode.setTextColor(0xff939393);
                }
            }

            @Override
            public void onFinish() {
                acLoginBtnGetVerifyCode.setTextColor(0xff8BB92B);
                acLoginBtnGetVerifyCode.setText("点击重新获取");
                acLoginBtnGetVerifyCode.setEnabled(true);
                // Shows the voice button if it was hidden, so a voice code can be asked for after
                // any countdown ends.
                if (acLoginBtnVoiceVerifyCode.getVisibility() != View.VISIBLE)
                    acLoginBtnVoiceVerifyCode.setVisibility(View.VISIBLE);
                if (!acLoginBtnVoiceVerifyCode.isEnabled()) {
                    acLoginBtnVoiceVerifyCode.setEnabled(true);
                    acLoginBtnVoiceVerifyCode.setTextColor(resColor(R.color.color_main_theme));
                }
            }
        };
    }

    @OnClick({R.id.layout_title_btn_right
            , R.id.ac_login_btn_get_verify_code
            , R.id.aur_reg_btn_signup
            , R.id.aur_reg_tv_deals
            , R.id.layout_title_btn_back
            , R.id.ac_login_btn_voice_verify_code})
    public void onClick(View view) {
        // Ids with no case here, such as the right title button, do nothing when clicked.
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.eventCount(this, "注册_按钮_返回");
                finish();
                break;
            case R.id.ac_login_btn_get_verify_code:
                // isFastDoubleClick drops rapid repeats so one tap sends one request; the sign-up
                // button has no such guard.
                if (!SysUtils.isFastDoubleClick()) {
                    isVerifyType$Voice = false;
                    verifyCode();
                }
                break;
            case R.id.aur_reg_btn_signup:
                signUp();
                break;
            case R.id.aur_reg_tv_deals:
                // The selected state of the terms text serves as the agreement flag that signUp
                // checks.
                view.setSelected(!view.isSelected());
                break;
            case R.id.ac_login_btn_voice_verify_code:
                if (!SysUtils.isFastDoubleClick()) {
                    // send voice verify code
                    if (acLoginBtnGetVerifyCode.getText().toString().trim().equals("点击重新获取") && isVerifyType$Voice) {
                        // This branch runs only when the flag is already true, so either branch
                        // sends a voice request.
                        verifyCode();
                    } else {
                        isVerifyType$Voice = true;
                        verifyCode();
                    }
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void verifyCode() {
        // An empty phone stops here with a toast before the dialog starts, so no dialog is left
        // open.
        if (TextUtils.isEmpty(acLoginEtPhone.getText())) {
            GzToastTool.instance(this).show(R.string.login_tip_phone);
            return;
        }
        loadingDialog.start();
        String mobile = acLoginEtPhone.getText().toString();
        // The dialog started above is closed in onVerifyCodeLoaded or onVerifyCodeFailed.
        registPresenter.getRegistVerifyCode(this, mobile, isVerifyType$Voice);
    }

    /**
     * 后续到完善信息
     */
    private void signUp() {
        // Checks run in the order phone, code, terms; the first one that fails shows its toast and
        // nothing is sent. The password field is not read on this path.
        if (TextUtils.isEmpty(acLoginEtPhone.getText())) {
            GzToastTool.instance(this).show(R.string.login_tip_phone);
            return;
        }
        if (TextUtils.isEmpty(acLoginEtVerifycode.getText())) {
            GzToastTool.instance(this).show(R.string.login_tip_verify_code);
            return;
        }
        if (!aurRegTvDeals.isSelected()) {
            GzToastTool.instance(this).show("请阅读并同意勾选用户协议!");
            return;
        }
        String phone = acLoginEtPhone.getText().toString();
        String code = acLoginEtVerifycode.getText().toString();

        loadingDialog.start();
        // next into profile to fill your info
        registPresenter.signIn2Profile(phone, code);
    }

    @Override
    public void onVerifyCodeLoaded(String bung) {
        loadingDialog.cancel();

        // Only status and msg are used: status 0 counts as success, and any other value shows the
        // server message and leaves the buttons unchanged.
        BaseRespose respose = new Gson().fromJson(bung, BaseRespose.class);
        if (respose.status == 0) {
            GzToastTool.instance(this).show(isVerifyType$Voice ? "语音验证码获取成功, 请注意来电" : resString(R.string.sunpig_tip_verify_code_success));
            // Starting the countdown keeps both code buttons disabled until onFinish.
            timer.start();
            if (isVerifyType$Voice) {
                acLoginBtnVoiceVerifyCode.setEnabled(false);
                acLoginBtnVoiceVerifyCode.setTextColor(0xff939393);
            }
        } else {
            GzToastTool.instance(this).show(respose.msg);
        }
    }

    @Override
    public void onVerifyCodeFailed() {
        GzToastTool.instance(this).show(R.string.loading_data_failed);
        // cancel() does not call onFinish, so only the voice button is restored below and the text
        // button keeps its current state.
        timer.cancel();
        loadingDialog.cancel();
        if (acLoginBtnVoiceVerifyCode.getVisibility() != View.VISIBLE)
            acLoginBtnVoiceVerifyCode.setVisibility(View.VISIBLE);
        if (!acLoginBtnVoiceVerifyCode.isEnabled()) {
            acLoginBtnVoiceVerifyCode.setEnabled(true);
            acLoginBtnVoiceVerifyCode.setTextColor(resColor(R.color.color_main_theme));
        }
    }

    @Override
    public void onRegistLoaded(String bung) {
        loadingDialog.cancel();
        BaseRespose respose = new Gson().fromJson(bung, BaseRespose.class);
        // Status 0 opens the profile screen with the phone as an extra, and this screen stays on
        // the back stack.
        if (respose.status == 0) {
            String phone = acLoginEtPhone.getText().toString();
            String pwd = acLoginEtPwd.getText().toString();
            startActivity(new Intent(UserRegisterActivity.this, UserProfileCompleteActivity.class)
                    .putExtra("sunpig_profile_phone", phone));
        } else if (respose.status == 4) {
            String phone = acLoginEtPhone.getText().toString();
            try {
                final UserLoginBean bean = new Gson().fromJson(bung, UserLoginBean.class);
                // refresh sp data
                GzSpUtil.instance().localDataAfterSignin(bean);
                GzSpUtil.instance().putString("sunpig_sp_user_phone", phone);
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                ActsUtils.instance().exitActList();
            } catch (Exception e) {
                GzToastTool.instance(this).show("数据异常，请重试");
            }
        } else {
            GzToastTool.instance(this).show(respose.msg);
        }
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        GzToastTool.instance(this).show(R.string.loading_data_failed);
        timer.cancel();
        // cancel() alone never calls onFinish, so it is called directly to put both code buttons
        // back into their clickable state.
        timer.onFinish();
        loadingDialog.cancel();
    }

    @Override
    protected void onDestroy() {
        // Stops ticks that would otherwise keep updating the buttons after the screen is gone;
        // timer is null only if init never ran.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }
}
