/*
 * Login screen: it checks a phone number and password, sends them through DataService with itself
 * as the xUtils callback, and on a status-0 reply saves the user, turns polling back on and moves
 * to MainActivity. The forgot-password link and the register button share one signed GET request.
 * The shared type field carries the request kind, but the reply, not the tapped button, decides
 * which screen opens. A NetStateBroadcast receiver posts connectivity changes to the handler,
 * which shows or hides a non-cancelable tip dialog. The back key ends the whole process instead of
 * returning.
 */
package com.gardetra.club.guangzhu.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gardetra.club.guangzhu.NetStateBroadcast;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.grant.PermissionsManager;
import com.gardetra.club.guangzhu.grant.PermissionsResultAction;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.register.ForgetPasswordActivity;
import com.gardetra.club.guangzhu.register.RegisterActivity;
import com.gardetra.club.guangzhu.response.UserDataInfo;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.Logger;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 登陆Activity
 */
public class LoginActivity extends Activity implements View.OnClickListener, Callback.CommonCallback<UserDataInfo> {

    private TextView forgetpassword;
    private EditText nameEdit;
    private EditText passwordEdit;
    private Button loginBtn;
    private Button registerBtn;
    /**
     * Created in setvpViews, which onCreate calls before any button can be tapped, so Login always
     * finds it set.
     */
    private DataService dataService;
    private String phone;
    private static final String TAG = "LoginActivity";
    /**
     * Built once in initTipDialog; after that the handler only shows or dismisses it.
     */
    private AlertDialog tipDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private NetStateBroadcast netStateBroadcast;
    /**
     * Passed to getAccountLogin_GG along with this activity as the result callback.
     */
    private static final int REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Whenever the status is anything but "100", a live IndexActivity is finished; the null
        // check skips the call when no instance exists.
        if (!ApplicationInfo.status.equals("100") && IndexActivity.getInstanse() != null) {
            IndexActivity.getInstanse().finish();
        }

        //请求所有的动态权限
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            // Both results are ignored, so login goes ahead whether or not the permissions are
            // granted.
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permission) {
            }
        });


        // Must run before the phone extra is read, because it creates nameEdit; a phone passed in
        // the intent then replaces any number prefilled from the saved user.
        setvpViews();

        String phone = getIntent().getStringExtra("phone");
        if (null != phone) {
            nameEdit.setText(phone);
        }
        // The dialog is built before the receiver is registered because the handler calls show or
        // dismiss on tipDialog as soon as a connectivity message arrives.
        initTipDialog();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netStateBroadcast = new NetStateBroadcast(handler);
        registerReceiver(netStateBroadcast, intentFilter);

    }

    private void setvpViews() {

        // A saved user, if there is one, supplies the phone; a null or empty phone leaves the
        // field blank, otherwise the cursor is placed after the last digit.
        UserDataInfo uInfo = UserConfig.getInstance().getUserinfo();
        dataService = new DataService();
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        if (uInfo != null) {
            String phone = uInfo.getPhone();
            if (!"".equals(phone) && phone != null) {
                nameEdit.setText(phone);
                nameEdit.setSelection(phone.length());
            }
        }
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(this);
        forgetpassword = (TextView) findViewById(R.id.forgetpassword);
        forgetpassword.setOnClickListener(this);
        registerBtn = (Button) findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginBtn:
                Login();
                break;
            case R.id.forgetpassword:
                //检查用户注册信息, 忘记密码,type类型：0 找回密码  1注册
                type = "0";
                // type is set before ACCOUNT_Register because that method copies the field into
                // the request; the wait dialog opened here is closed in either of that request's
                // callbacks.
                ProgressDialogManager.showWaiteDialog(this,"加载中");
                ACCOUNT_Register();
                break;
            case R.id.registerBtn:
                type = "1";
                ProgressDialogManager.showWaiteDialog(this,"加载中");
                ACCOUNT_Register();
                break;
        }
    }
    /**
     * Holds the value chosen in onClick and stays null until one of those two buttons is tapped.
     */
    String type=null;
    private void Login() {
        // The checks run in order and stop at the first failure: a bad phone shows one toast, then
        // a password under 8 characters shows another, so for example a 7-character password never
        // reaches the server.
        if (!ToolBox.isMobileNO(nameEdit.getText().toString())) {
            ToolBox.showToast(this, "请输入正确的手机号");
            return;
        } else if (passwordEdit.getText().toString().length() < 8) {
            ToolBox.showToast(this, "请输入正确密码");
            return;
        }
        // Both checks have passed by this point; the wait dialog is closed in onFinished, which
        // xUtils calls after success, error or cancel.
        if (ToolBox.isMobileNO(nameEdit.getText().toString()) && passwordEdit.getText().toString().length() >= 8) {
            ProgressDialogManager.showWaiteDialog(this, "正在登录...");
            dataService.getAccountLogin_GG(LoginActivity.this, null, REQUEST_CODE, LoginActivity.this, nameEdit.getText().toString(), passwordEdit.getText().toString());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is handled; every other key returns false, so it is reported as
        // unhandled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK :
                // Back tears down the whole app: it closes the dialog, stops push and analytics,
                // sends the task behind the launcher, opens the home screen and ends the process
                // with System.exit(0).
                ProgressDialogManager.cancelWaiteDialog();

                JPushInterface.stopPush(this);
                MobclickAgent.onKillProcess(this);
                moveTaskToBack(false);
                Intent intent = new Intent(Intent.ACTION_MAIN);

                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
                ApplicationInfo.exit();
                System.exit(0);
                finish();
                return true;

        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // Repeats the dialog, push and analytics teardown of the back-key path.
        ProgressDialogManager.cancelWaiteDialog();
        JPushInterface.stopPush(this);
        MobclickAgent.onKillProcess(this);
        finish();
        super.onDestroy();
        unregisterReceiver(netStateBroadcast);
    }

    @Override
    public void onSuccess(final UserDataInfo result) {
        // A null result shows a generic error toast; a non-zero status shows the server's message
        // and keeps the user on this screen.
        if (result != null) {
            if (result.getStatus() == 0) {
                UserDataInfo userinfo = result;
                // The object passed to saveUserInfo already has login set, and polling is switched
                // back on before MainActivity starts.
                userinfo.setLogin(true);
                //重新打开接口
                ApplicationInfo.PollingFlag = true;
                ApplicationInfo.exitStatus = "NO";
                //保存用户信息
                UserConfig.getInstance().saveUserInfo(userinfo);
                startActivity(new Intent(this, MainActivity.class));
                MobclickAgent.onProfileSignIn(result.getUserid());
                ProgressDialogManager.cancelWaiteDialog();
                finish();
            } else {
                ToolBox.showToast(this, result.getMsg());
            }
        } else {
            ToolBox.showToast(this, "登录错误");
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Errors are only logged; the wait dialog is still closed in onFinished.
        Logger.e(TAG, "登陆---onError---->" + ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Logger.e(TAG, "登陆---onCancelled---->" + cex.getMessage());
    }

    @Override
    public void onFinished() {
        Logger.e(TAG, "登陆------->onFinished");
        // Closes the dialog opened in Login, whatever the outcome.
        ProgressDialogManager.cancelWaiteDialog();
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 carries a Boolean in obj: false shows the tip dialog and true dismisses
            // it; other codes are ignored.
            switch (msg.what) {
                case 0:
                    boolean isConn = (boolean) msg.obj;
                    if (!isConn) {
                        tipDialog.show();
                    } else {
                        tipDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause report the same class name, so the analytics calls pair up.
        YouMengSTA.getInstance().Activity_onResume(this,LoginActivity.class.getName());

    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this,LoginActivity.class.getName());
    }

    @Override
    protected void onStop() {
        // Closes any wait dialog when the screen stops, so none outlives a hidden activity.
        ProgressDialogManager.cancelWaiteDialog();
        super.onStop();
    }
    /**
     * 忘记密码注册获取接口
     */
    public void ACCOUNT_Register() {
        String requesturl = RequestURL.ACCOUNT_Register;
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("type", type);

        //填充签名所需的请求序列号和请求时间, 然后生成签名
        params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", "" + System.currentTimeMillis());
        // The signature covers only the parameters added so far, so sign_type and sign are not
        // part of it.
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);

        params.put("req_no", String.valueOf(params.get("req_no")));//请求序列号
        params.put("req_time", String.valueOf(params.get("req_time")));//请求时间
        params.put("sign_type", String.valueOf(params.get("sign_type")));//签名类型
        params.put("sign", String.valueOf(params.get("sign")));//签名
        //签名结束

        OkHttpUtils.get().url(requesturl).addHeader("tagsign", "1").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogManager.cancelWaiteDialog();
            }

            @Override
            public void onResponse(String response) {
                ProgressDialogManager.cancelWaiteDialog();
                if (null != response) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        // Only status "0" moves on, and the reply's own type picks the screen: "1"
                        // opens RegisterActivity and anything else opens ForgetPasswordActivity;
                        // other statuses and unparsable JSON show nothing.
                        if ("0".equals(status)) {
                            String type = jsonObject.getString("type");
                            if ("1".equals(type)) {
                                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                            } else {
                                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    public void initTipDialog() {
        // Back or an outside tap cannot cancel the dialog, so it closes only through a button or
        // when the handler dismisses it once the network returns.
        tipDialog = new AlertDialog.Builder(this, R.style.dialog_back_ground).setTitle("提示!")
                .setMessage("当前暂无网络连接, 请检查以下情况:\n1.手机网络是否畅通?\n2.是否允许App使用移动网络?(可在'设置'-应用管理-光猪圈健身-'流量使用情况'中打开权限即可)").setCancelable(false)
                .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        // Opens this app's system details page, where its network permissions can
                        // be changed.
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
    }
}
