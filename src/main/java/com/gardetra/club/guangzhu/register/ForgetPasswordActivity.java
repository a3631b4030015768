/*
 * Runs the password-recovery screen. The user enters a phone number and requests a verification
 * code, which starts a 60-second countdown on the send button. The countdown is driven by a Timer
 * whose task posts to a Handler each second. The user then enters a 4-character code and a new
 * password of 8 to 16 characters and submits. This activity is the callback for that recovery
 * request, and on success it returns to LoginActivity. The shared countdown fields, time and
 * timer, are reset by CancelTimer on back, on stop and on success.
 */
package com.gardetra.club.guangzhu.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.LoginActivity;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.AccountVcodeResponse;
import com.gardetra.club.guangzhu.response.BaseResponse;
import com.gardetra.club.guangzhu.utils.Logger;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.SuperActivity;

import org.xutils.common.Callback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码处理
 */

public class ForgetPasswordActivity extends SuperActivity implements Callback.CommonCallback<BaseResponse> {
    private final static String TAG = "ForgetPasswordActivity";
    /**
     * Seconds left in the countdown; the Handler decrements it and CancelTimer resets it to 60.
     */
    private int time = 60;
    private DataService dataService;
    private EditText phoneEdit;
    private EditText vcodeEdit;
    private TextView sendvCode;
    /**
     * Holds the running countdown timer and is set to null whenever CancelTimer stops it.
     */
    private Timer timer;
    private RelativeLayout cViews;
    private RelativeLayout vcodeview;
    private RelativeLayout newestpasswordview;
    private EditText newestpassword;
    private ImageView pwHideview;
    private Button affirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        SetupViews();
    }

    private void SetupViews() {
        dataService = new DataService();
        cViews = (RelativeLayout) findViewById(R.id.cViews);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        vcodeview = (RelativeLayout) findViewById(R.id.vcodeview);
        vcodeEdit = (EditText) findViewById(R.id.vcodeEdit);
        sendvCode = (TextView) findViewById(R.id.sendvCode);
        sendvCode.setOnClickListener(this);
        newestpasswordview = (RelativeLayout) findViewById(R.id.newestpasswordview);
        newestpassword = (EditText) findViewById(R.id.newestpassword);
        pwHideview = (ImageView) findViewById(R.id.pwHideview);
        pwHideview.setOnClickListener(this);
        affirmBtn = (Button) findViewById(R.id.affirmBtn);
        affirmBtn.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        new TitleManager(this, "忘记密码", this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sendvCode:


                // The countdown starts immediately with a 1000 ms period, before the code request
                // answers. Disabling the button keeps a second Timer from being created while one
                // runs.
                if (ToolBox.isMobileNO(phoneEdit.getText().toString())) {
                    timer = new Timer();
                    timer.schedule(new initPopupWindow(), 0, 1000);
                    dataService.getAccountVcode_GG(this, null, 0, callBack, phoneEdit.getText().toString());
                    sendvCode.setClickable(false);
                } else {

                    ToolBox.showToast(this, "请输入正确的手机号");

                }

                break;

            case R.id.pwHideview:

                // HideReturnsTransformationMethod means the password is currently visible, so this
                // branch masks it again; otherwise it reveals it, and the icon is switched to
                // match.
                if (newestpassword.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                    newestpassword.setPressed(false);
                    pwHideview.setImageResource(R.mipmap.hidepw);
                    newestpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    newestpassword.setPressed(true);
                    newestpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwHideview.setImageResource(R.mipmap.openwp);
                }

                break;
            case R.id.affirmBtn:

                // The code must be exactly 4 characters and the password 8 to 16 characters
                // inclusive, since length > 7 and <= 16. For example, 7 characters is rejected and
                // 16 is accepted.
                if (!ToolBox.isEmpty(vcodeEdit.getText().toString())&&vcodeEdit.getText().length()==4) {
                    if (newestpassword.getText().toString().length() > 7
                            && newestpassword.getText().toString().length() <= 16) {

                        // The result arrives in this activity's own onSuccess and onError methods,
                        // not in callBack.
                        dataService.getAccountRecovery_GG(this,null,0,this,phoneEdit.getText().toString()
                                ,vcodeEdit.getText().toString(),newestpassword.getText().toString());

                    }else {
                        ToolBox.showToast(this,"请输入8-16位以上密码");
                    }
                }else {
                    ToolBox.showToast(this,"请输入4位的验证码");
                }

                break;
            // The left title element goes to LoginActivity explicitly and finishes this screen.
            case R.id.title_left_text:
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                break;


        }
    }

    //验证码
    private Callback.CommonCallback<AccountVcodeResponse> callBack = new Callback.CommonCallback<AccountVcodeResponse>() {
        @Override
        public void onSuccess(AccountVcodeResponse result) {

            if (result != null) {
                if (result.getStatus() == 0) {
                    //获取验证码成功
                    ToolBox.showToast(ForgetPasswordActivity.this,result.getMsg());

                } else {
                    ToolBox.showToast(ForgetPasswordActivity.this,result.getMsg());
                }
            } else
                ToolBox.showToast(ForgetPasswordActivity.this,"获取验证码失败!");

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Logger.e(TAG, "获取验证码---onError---->" + ex.getMessage());

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            Logger.e(TAG, "获取验证码---onCancelled---->" + cex.getMessage());
        }

        @Override
        public void onFinished() {
            Logger.e(TAG, "获取验证码------->onFinished");
        }
    };

    //处理验证码
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each tick shows the current value, then decrements it. With time at 60, the ticks
            // display 60s down to 1s, and the 61st tick finds 0 and ends the countdown.
            if (time == 0) {
                CancelTimer("time==0");
            } else {
                sendvCode.setText(time + "s");
                time--;
                super.handleMessage(msg);
            }
        }
    };

    /**
     * Can be called repeatedly, because the timer is cancelled only when non-null. It always
     * restores the 60-second start, the button label and clickability; fromStr is only logged.
     */
    private void CancelTimer(String fromStr) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        time = 60;
        sendvCode.setText("发送验证码");
        sendvCode.setClickable(true);
        Logger.d("ERROR", fromStr);
    }

    // 验证码倒计时
    private class initPopupWindow extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);

        }
    }

    @Override
    public void onBackPressed() {
        CancelTimer("backpressed");
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // Stopping the screen cancels the countdown, so the send button is clickable again when
        // the user comes back.
        CancelTimer("onstop");
        super.onStop();
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (result!=null) {
            // Status 0 means the password was reset. The countdown is cancelled before finish so
            // no timer outlives the activity.
            if (result.getStatus()==0) {
                ToolBox.showToast(ForgetPasswordActivity.this,result.getMsg());
                startActivity(new Intent(ForgetPasswordActivity.this,LoginActivity.class));
                CancelTimer("startActivity");
                finish();
            }else {
                ToolBox.showToast(ForgetPasswordActivity.this,result.getMsg());
            }
        } else
            ToolBox.showToast(ForgetPasswordActivity.this,"密码找回错误！");
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Unlike the code request, a failed recovery request also shows a network hint to the
        // user.
        Logger.e(TAG, "找回密码---onError---->" + ex.getMessage());
        ToolBox.showToast(ForgetPasswordActivity.this,"密码找回失败，请检查网络后重试");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Logger.e(TAG, "找回密码---onCancelled---->" + cex.getMessage());
    }

    @Override
    public void onFinished() {
        Logger.e(TAG, "找回密码------->onFinished");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to the statistics helper on resume, paired with the call in onPause.
        YouMengSTA.getInstance()
                .Activity_onResume(this, ForgetPasswordActivity.class.getName());// 友盟统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance()
                .Activity_onPause(this, ForgetPasswordActivity.class.getName());

    }
}
