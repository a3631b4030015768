/*
 * Screen for resetting a forgotten password by phone number: the user asks for an SMS code, then
 * submits phone, code and new password. Button clicks go through onClick to verifyCode or
 * submitPwd, which check the fields, show the shared loading dialog and hand the request to the
 * presenter. The presenter answers through the IUserResetPwdView callbacks, each of which cancels
 * the dialog and parses the JSON reply into a status and message. The presenter, countdown timer
 * and dialog are all created in init, so every later method relies on init having run first.
 */
package com.gardetra.club.guangzhu.ui.login.fp;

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
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzTimeCountDown;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.google.gson.Gson;

/**
 * 忘记密码
 */
public class UserForgetPwdActivity extends BaseActivityWrapper implements IUserResetPwdView {
    private static final String TAG = "UserForgetPwdActivity";
    @BindView(R.id.ac_login_btn_get_verify_code)
    TextView acLoginBtnGetVerifyCode;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.ac_login_et_phone)
    EditText acLoginEtPhone;
    @BindView(R.id.ac_login_et_verifycode)
    EditText acLoginEtVerifycode;
    @BindView(R.id.ac_login_et_pwd)
    EditText acLoginEtPwd;
    @BindView(R.id.aur_reg_btn_change_pwd)
    TextView aurRegBtnChangePwd;
    /**
     * Attached to this activity in init; its replies arrive in the three IUserResetPwdView methods
     * below.
     */
    private UserResetPwdPresent present;
    /**
     * Countdown built around the code button: 60000 ms total in 1000 ms ticks, so 60 ticks;
     * started only after a code is sent successfully.
     */
    private CountDownTimer timer;
    /**
     * Shared by both requests; started before each presenter call and cancelled in each of the
     * three view callbacks.
     */
    private GzLoadingDialog loadingDialog;

    @Override
    public int layoutResId() {
        return R.layout.activity_user_forget_pwd;
    }

    @Override
    public void init() {
        // Binding must come first, because every later line here reads view fields that stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleTvTitle.setText(getString(R.string.login_forget_pwd));
        // The presenter is created and attached here, before any click can start a request.
        present = new UserResetPwdPresent();
        present.attach(this);
        timer = GzTimeCountDown.attachSign(60000, 1000, acLoginBtnGetVerifyCode);
        loadingDialog = GzLoadingDialog.attach(this);
    }

    @OnClick({R.id.ac_login_btn_get_verify_code, R.id.aur_reg_btn_change_pwd, R.id.layout_title_btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.ac_login_btn_get_verify_code:
                verifyCode();
                break;
            case R.id.aur_reg_btn_change_pwd:
                submitPwd();
                break;
            default:
                break;
        }
    }

    private void verifyCode() {
        // Only the phone field is needed to ask for a code; an empty field shows a tip and sends
        // nothing.
        if (TextUtils.isEmpty(acLoginEtPhone.getText())) {
            GzToastTool.instance(this).show(R.string.login_tip_phone);
            return;
        }

        String phone = acLoginEtPhone.getText().toString();
        // The dialog is started before the request and is closed by whichever view callback
        // answers it.
        loadingDialog.start();
        present.resetPwdVerifyCode(this, phone);

    }

    private void submitPwd() {
        // Fields are checked in screen order (phone, code, password) and then the password rule,
        // so the user sees one tip at a time and no request starts until all of them pass.
        if (TextUtils.isEmpty(acLoginEtPhone.getText())) {
            GzToastTool.instance(this).show(R.string.login_tip_phone);
            return;
        }
        if (TextUtils.isEmpty(acLoginEtVerifycode.getText())) {
            GzToastTool.instance(this).show(R.string.login_tip_verify_code);
            return;
        }
        if (TextUtils.isEmpty(acLoginEtPwd.getText())) {
            GzToastTool.instance(this).show(R.string.login_tip_pwd);
            return;
        }

        String pwd = acLoginEtPwd.getText().toString();
        // checkPwdAvailable decides the allowed password format; a rejected password stops here
        // before any network call.
        if (!GzCharTool.checkPwdAvailable(pwd)) {
            GzToastTool.instance(this).show(R.string.login_pwd_vaild);
            return;
        }

        String phone = acLoginEtPhone.getText().toString();
        String code = acLoginEtVerifycode.getText().toString();

        loadingDialog.start();
        // The argument order is phone, pwd, code; the presenter reorders them when it calls the
        // model.
        present.resetPwd(phone, pwd, code);
    }


    @Override
    public void onVerifyCodeLoaded(String verify) {
        loadingDialog.cancel();
        // The body is JSON with status and msg; status 0 means success, and any other status shows
        // the server's msg as the toast.
        BaseRespose respose = new Gson().fromJson(verify, BaseRespose.class);
        if (respose.status == 0) {
            GzToastTool.instance(this).show(R.string.sunpig_tip_verify_code_success);
            // The countdown starts and the button is disabled only after the server confirms the
            // send, so a failed send leaves the button usable for another try.
            timer.start();
            acLoginBtnGetVerifyCode.setEnabled(false);
        } else
            GzToastTool.instance(this).show(respose.msg);
    }

    @Override
    public void onResetLoaded(String resetBack) {
        loadingDialog.cancel();
        BaseRespose respose = new Gson().fromJson(resetBack, BaseRespose.class);
        if (respose.status == 0) {
            GzToastTool.instance(this).show(R.string.login_forget_pwd_ok);

            // The fields are read again here, so the returned values are whatever the inputs hold
            // when the reply arrives.
            String resetPwd = acLoginEtPwd.getText().toString();
            String resetPhone = acLoginEtPhone.getText().toString();
            // Result code 103 hands the new password and phone back to the activity that started
            // this one, under the two extra keys.
            setResult(103,
                    new Intent()
                            .putExtra("sunpig_resetpwd_pwd", resetPwd)
                            .putExtra("sunpig_resetpwd_phone", resetPhone));
            finish();
        } else
            GzToastTool.instance(this).show(respose.msg);

    }

    @Override
    public void onLoadFailed(Throwable t) {
        // Failures from either request, in either presenter step, land here.
        GzToastTool.instance(this).show(R.string.loading_data_failed);
        // Cancelling stops further ticks, and calling onFinish directly runs the timer's
        // end-of-count handling at once instead of waiting out the remaining ticks.
        timer.cancel();
        timer.onFinish();
        loadingDialog.cancel();
    }

    @Override
    protected void onDestroy() {
        // timer is null if init never ran; cancelling keeps pending ticks from firing after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
