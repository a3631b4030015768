/*
 * Runs the registration screen: a phone field, a button that requests a 4-character verification
 * code and then counts down, a password field whose visibility can be toggled, and a register
 * button. Every click arrives in onClick. Sending a code starts a Timer whose task posts a message
 * each second to handler, which updates the countdown text on the main thread until CancelTimer
 * stops it and restores the button. Registering first checks phone, code and password locally,
 * then asks DataService to verify phone and code; on status 0, callBacks opens
 * MakeoutUserinfoActivity with phone and password and closes this screen. timer and time are
 * shared by the click path, the handler and the lifecycle methods.
 */
package com.gardetra.club.guangzhu.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description 注册
 */
public class RegisterActivity extends SuperActivity{
    private static final String TAG = "RegisterActivity";
    private EditText phoneEdit, vcodeEdit, newestpassword;
    private TextView sendvCode;
    private Button registerBtn;
    private ImageView pwHideview;// 明文显示密码
    /**
     * Non-null only while a countdown runs; CancelTimer cancels it and sets it back to null, so a
     * second CancelTimer call skips the cancel.
     */
    private Timer timer;
    /**
     * Seconds still to show; handler decrements it on each tick and CancelTimer resets it to 60,
     * so the next countdown starts full.
     */
    private int time = 60;//发送验证码有倒计时 60秒
    private DataService dataService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regiest);
        SetupViews();
    }



    /**
     * Binds the views and routes their clicks to onClick; it must run after setContentView, or
     * every lookup returns null.
     */
    private void SetupViews(){
        dataService = new DataService();
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        vcodeEdit = (EditText) findViewById(R.id.vcodeEdit);
        sendvCode = (TextView) findViewById(R.id.sendvCode);
        sendvCode.setOnClickListener(this);
        newestpassword = (EditText) findViewById(R.id.newestpassword);

        pwHideview = (ImageView) findViewById(R.id.pwHideview);
        pwHideview.setOnClickListener(this);

        registerBtn = (Button) findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sendvCode:// 发送验证码
                if (!ToolBox.isMobileNO(phoneEdit.getText().toString())){
                    ToolBox.showToast(RegisterActivity.this, "请输入正确的手机号");
                }else {
                    // A delay of 0 makes the first tick immediate, so the text becomes "60s" at
                    // once, then drops by one second every 1000 ms.
                    timer = new Timer();
                    timer.schedule(new initPopupWindow(), 0, 1000);//时间间隔

                    // 获取验证码
                    dataService.getAccountVcode_GG(RegisterActivity.this, null, 0, callBack, phoneEdit.getText().toString());

                    // Stays disabled until CancelTimer re-enables it, so a second click cannot
                    // start another Timer while one is running.
                    sendvCode.setClickable(false);
                }
                break;


            case R.id.pwHideview:// 密码是否显示
                // The field's transformation method is used as the show/hide flag. HideReturns
                // means the password is currently shown in plain text.
                if (newestpassword.getTransformationMethod() instanceof HideReturnsTransformationMethod){
                    newestpassword.setPressed(false);
                    pwHideview.setImageResource(R.mipmap.hidepw);
                    newestpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }else {
                    newestpassword.setPressed(true);
                    newestpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwHideview.setImageResource(R.mipmap.openwp);
                }

                break;
            case R.id.registerBtn:// 注册
                if (!ToolBox.isMobileNO(phoneEdit.getText().toString())){
                    ToolBox.showToast(RegisterActivity.this, "请输入正确的手机号");
                }else if (ToolBox.isEmpty(vcodeEdit.getText().toString()) || vcodeEdit.getText().length() != 4){
                    ToolBox.showToast(RegisterActivity.this, "请输入4位的验证码");
                }else if (newestpassword.getText().toString().length() <= 7 || newestpassword.getText().toString().length() > 16){
                    ToolBox.showToast(RegisterActivity.this, "请输入8-16位以上密码");
                }else {
                    // Blocks duplicate verify requests; onSuccess, onError and onCancelled in
                    // callBacks each turn it back on.
                    registerBtn.setClickable(false);

                    // Only phone and code go to the server here; the password is handed on to the
                    // next screen after a successful check.
                    dataService.getAccountVerifYMobile_GG(RegisterActivity.this, null, 0, callBacks, phoneEdit.getText().toString(),vcodeEdit.getText().toString());




                }
                break;
            case R.id.title_left_text:
                // Opens the login screen without finishing this one, so this screen stays on the
                // back stack.
                startActivity(new Intent(RegisterActivity.this,LoginActivity.class));
                break;
        }
    }
    /**
     * Runs on the Timer's background thread, so it only posts an empty message; all view changes
     * happen in handler.
     */
    private class initPopupWindow extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread. Starting from time = 60, ticks show "60s", "59s" … "1s" (60 ticks), and the 61st
     * tick sees 0 and calls CancelTimer.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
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
     * Stops any countdown and resets time, text and clickability so a new code can be requested;
     * fromStr is only logged to say which path stopped it.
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
    /***
     * 验证码接口回调
     */
    private CommonCallback<AccountVcodeResponse> callBack = new CommonCallback<AccountVcodeResponse>() {
        @Override
        public void onSuccess(AccountVcodeResponse response) {
            if (response != null) {
                if (response.getStatus() == 0) {
                    ToolBox.showToast(RegisterActivity.this,response.getMsg());
                } else {
                    ToolBox.showToast(RegisterActivity.this,response.getMsg());
                }
            } else {
                ToolBox.showToast(RegisterActivity.this, "获取验证码错误");
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Logger.e(TAG,"获取验证码---onError---->" + ex.getMessage());
        }
        @Override
        public void onCancelled(CancelledException cex) {
            Logger.e(TAG,"获取验证码---onCancelled---->" + cex.getMessage());
        }
        @Override
        public void onFinished() {
            Logger.e(TAG, "获取验证码------->onFinished");
        }
    };
    /**
     * Handles the phone-verification reply; status 0 is the only outcome that leaves this screen.
     */
    private CommonCallback<BaseResponse> callBacks = new CommonCallback<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse response) {
            if (response != null) {
                if (response.getStatus() == 0) {
                    ToolBox.showToast(RegisterActivity.this,response.getMsg());
                    Intent intent = new Intent();
                    intent.putExtra("phone",phoneEdit.getText().toString());
                    intent.putExtra("password",newestpassword.getText().toString());
                    intent.setClass(RegisterActivity.this,MakeoutUserinfoActivity.class);
                    startActivity(intent);
                    // Ends the countdown as the screen is left.
                    CancelTimer("startActivity");
                    finish();
                } else {
                    ToolBox.showToast(RegisterActivity.this,response.getMsg());
                }
            } else {
                ToolBox.showToast(RegisterActivity.this, "手机号验证失败");
            }
            // Runs after both non-null and null replies, so the button works again after a
            // rejected code.
            registerBtn.setClickable(true);
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Logger.e(TAG,"验证手机号---onError---->" + ex.getMessage());
            registerBtn.setClickable(true);
        }
        @Override
        public void onCancelled(CancelledException cex) {
            Logger.e(TAG,"验证手机号---onCancelled---->" + cex.getMessage());
            registerBtn.setClickable(true);
        }
        @Override
        public void onFinished() {
            Logger.e(TAG, "验证手机号------->onFinished");
        }
    };
    /**
     * Any stop, including switching to another app, ends the countdown and re-enables sending.
     */
    @Override
    protected void onStop() {
        CancelTimer("onstop");
        super.onStop();
    }

    @Override//点击返回
    public void onBackPressed() {
        CancelTimer("backpressed");
        super.onBackPressed();
    }

    /**
     * Consumes the back key by returning true and finishes directly without calling super; the
     * timer is then stopped by onStop. Other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                processed = true;
                finish();
                break;
            }
            default:
                break;
        }
        return processed;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen by class name to YouMengSTA; onPause sends the matching call.
        YouMengSTA.getInstance().Activity_onResume(this, RegisterActivity.class.getName());
    }


    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, RegisterActivity.class.getName());
    }


    @Override
    public void initTitle() {
        // The TitleManager receives the title text and this activity; the instance is not kept.
        TitleManager tm = new TitleManager(RegisterActivity.this, "注册", this);

    }

    @Override
    public void initView() {

    }

}
