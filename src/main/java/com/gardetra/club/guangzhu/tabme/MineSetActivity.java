/*
 * Runs the settings screen: two slide switches, cache size display and clearing, a version check,
 * about and agreement pages, and logout. Switch state lives in the static ApplicationInfo.setUpOne
 * and setUpTwo strings, which mySlidelis writes and initViews reads back when the screen opens.
 * Clearing the cache shows a blocking dialog and posts a delayed message whose handler re-reads
 * the size and dismisses the dialog. The version check sends the installed versionCode through
 * DataService, and callBack uses the reply to report, offer or force a download via UpdateService.
 * Logout clears session state and returns to LoginActivity.
 */
package com.gardetra.club.guangzhu.tabme;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.bean.DeviceList;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.main.LoginActivity;
import com.gardetra.club.guangzhu.main.MainActivity;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.request.AccountConfigRequest;
import com.gardetra.club.guangzhu.response.AccountConfigResponse;
import com.gardetra.club.guangzhu.response.UserDataInfo;
import com.gardetra.club.guangzhu.response.updataVersionResponse;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.DataCleanManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.versionupdate.UpdateService;
import com.gardetra.club.guangzhu.widget.MyDialogStyle;
import com.gardetra.club.guangzhu.widget.SlideSwitch;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.ex.DbException;

/**
 * @ClassName: MineSetActivity
 * @Description: (我的 - 设置界面
 * | <项别>                        <状态>
 * ---------------------------------
 * | 开启信息提醒
 * | 开启活动推送
 * | 帮助
 * | 关于平台
 * | 版本更新
 * ---------------------------------
 */
public class MineSetActivity extends Activity implements View.OnClickListener {

    /**
     * Switch one mirrors ApplicationInfo.setUpOne and switch two mirrors setUpTwo; mySlidelis
     * keeps them in step.
     */
    private SlideSwitch slide_swith_one, slide_swith_two;
    private TextView TextAbout, helpText, exitApp, btnUserDeal;
    private LinearLayout btnClearCache;

    /**
     * Created anew for each request by fitnessSet and getData.
     */
    private DataService dataService;

    private TextView tvCacheCount;

    private ProgressDialog progressDialog;
    private TextView mine_version_update_tv;

    private RelativeLayout mine_version_update;
    private String versionName;
    /**
     * versioncode is read from the package info in initViews and sent by getData; it stays 0 if
     * that lookup fails. reciveactivity and recivelineup hold the last values delivered to
     * callbackSet.
     */
    private int versioncode, reciveactivity, recivelineup;

    private TextView swichnet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_set);
        initViews();
    }

    /**
     * @Title: fitnessSet
     * @Description: (动态获取 - 开启信息提醒与开启活动推送
     */
    private void fitnessSet() {
        // Sends a config request with reciveactivity 0 and recivelineup 1, where 1 means receive
        // per the request comments; callbackSet sets both switches from the values returned.
        dataService = new DataService();
        AccountConfigRequest ars = new AccountConfigRequest();
        ars.setReciveactivity(0);//0:不接收，默认1接收
        ars.setRecivelineup(1);//0:不接收，默认1接收
        dataService.getAccountConfig_GG(MineSetActivity.this, null, 0, callbackSet, ars);
    }

    private void initViews() {
        //全局
        new TitleManager(MineSetActivity.this, "设置", this);//title
        slide_swith_one = (SlideSwitch) findViewById(R.id.slide_swith_one);//开启信息提醒
        slide_swith_two = (SlideSwitch) findViewById(R.id.slide_swith_two);//开启活动推送
        // The number passed selects which static flag the listener writes: 1 for setUpOne, any
        // other value for setUpTwo.
        slide_swith_one.setSlideListener(new mySlidelis(1));
        slide_swith_two.setSlideListener(new mySlidelis(2));

        helpText = (TextView) findViewById(R.id.helpText);//帮助
        helpText.setOnClickListener(this);

        TextAbout = (TextView) findViewById(R.id.TextAbout);//关于平台
        TextAbout.setOnClickListener(this);

        exitApp = (TextView) findViewById(R.id.exitApp);//退出app
        exitApp.setOnClickListener(this);

        btnUserDeal = (TextView) findViewById(R.id.settings_btn_user_deal);
        btnClearCache = (LinearLayout) findViewById(R.id.settings_btn_clear_cache);
        tvCacheCount = (TextView) findViewById(R.id.settings_tv_cache_count);

        btnClearCache.setOnClickListener(this);
        btnUserDeal.setOnClickListener(this);

        //计算缓存大小
        try {
            // A size string containing 0.0Byte is shown as "0  B"; an exception from the size
            // lookup is logged and the label keeps its layout text.
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            if (totalCacheSize.contains("0.0Byte")) {
                tvCacheCount.setText("0  B ");
            } else {
                tvCacheCount.setText(totalCacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Non-cancelable, so the user waits out the cache-clear delay; the handler dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在操作...");
        progressDialog.setCancelable(false);

        //<项>版本更新
        mine_version_update_tv = (TextView) findViewById(R.id.mine_version_update_tv);
        mine_version_update = (RelativeLayout) findViewById(R.id.mine_version_update);
        mine_version_update.setOnClickListener(this);

        //slide_swith_one, slide_swith_two 判断是否开启接收 参数回显
        try {
            // Switches are only turned on here, when a flag holds exactly oneYes or twoYes;
            // otherwise they keep their layout default.
            if (!ToolBox.isEmpty(ApplicationInfo.setUpOne)) {
                if (ApplicationInfo.setUpOne.equals("oneYes")) {
                    slide_swith_one.setState(true);
                }
            }

            if (!ToolBox.isEmpty(ApplicationInfo.setUpTwo)) {
                if (ApplicationInfo.setUpTwo.equals("twoYes")) {
                    slide_swith_two.setState(true);
                }
            }

            // Shares the try block with the switch restore, so an exception there skips the
            // version lookup, leaving versioncode at 0 and the label unset.
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
            versioncode = pi.versionCode;
            mine_version_update_tv.setText("当前版本 " + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Links a switch to its static flag: open writes the marker string that initViews compares
     * against, and close writes an empty string, which initViews treats as off.
     */
    private class mySlidelis implements SlideSwitch.SlideListener {
        private int status;

        private mySlidelis(int i) {
            status = i;
        }

        @Override
        public void open() {
            if (status == 1) {//开启提醒
                ApplicationInfo.setUpOne = "oneYes";
            } else {//开启活动
                ApplicationInfo.setUpTwo = "twoYes";
            }
        }

        @Override
        public void close() {
            if (status == 1) {//开启提醒
                ApplicationInfo.setUpOne = "";
            } else {//开启活动
                ApplicationInfo.setUpTwo = "";
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_version_update://版本更新
                getData();
                break;
            case R.id.settings_btn_user_deal:
                startActivity(new Intent(MineSetActivity.this, WebActivitiy.class));
                break;
            case R.id.settings_btn_clear_cache:
                // The cache is cleared synchronously on the UI thread. The dialog then stays up
                // for a fixed 2000 ms until message 0 refreshes the size label and dismisses it,
                // even if clearing threw.
                progressDialog.show();
                try {
                    DataCleanManager.clearAllCache(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessageDelayed(0, 2000);
                break;
            case R.id.TextAbout://关于平台
                startActivity(new Intent(MineSetActivity.this, AboutActivity.class));
                break;
            case R.id.exitApp://退出app
                // Nothing happens until Confirm is chosen; Cancel only closes the dialog.
                MyDialogStyle style = new MyDialogStyle(MineSetActivity.this, "退出", "是否退出登录", "确认", "取消");
                style.SetMyDialogListener(new MyDialogStyle.myDialogStyleinter() {
                    @Override
                    public void Confirm() {

                        //取消状态栏显示内容
                        NotificationManager manager = (NotificationManager) MineSetActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                        //关闭id为1的通知
                        manager.cancel(1);
                        //停止测量接口
                        ApplicationInfo.PollingFlag = false;
                        // Resets the stored couponDot count to 0.
                        ApplicationInfo.getPreferences().putInt("couponDot", 0);
                        //设置免登陆为false
                        UserDataInfo udi = UserConfig.getInstance().getUserinfo();

                        //是否登陆
                        udi.setLogin(false);
                        UserConfig.getInstance().saveUserInfo(udi);
                        //是否是会员
                        UserConfig.getInstance().setMember(false);

                        // Stops push delivery through JPush for this app.
                        JPushInterface.stopPush(MineSetActivity.this);

                        //友盟注销
                        MobclickAgent.onKillProcess(MineSetActivity.this);

                        //因注销删除数据库表数据
                        String presentAccount = udi.getPhone();

                        try {
                            // Drops the DeviceList table; a DbException is only logged, and logout
                            // continues.
                            ApplicationInfo.getInstance().db().dropTable(DeviceList.class);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        // Starts LoginActivity, then finishes this screen and the main screen
                        // through the static MainActivity.activity reference, which must be
                        // non-null at this point.
                        startActivity(new Intent(MineSetActivity.this, LoginActivity.class));
                        finish();
                        MainActivity.activity.finish();
                    }

                    @Override
                    public void Cancel() {
                    }
                });
                break;
            case R.id.title_left_text:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page to analytics on resume and pause, keyed by the class name.
        YouMengSTA.getInstance().Activity_onResume(this, MineSetActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, MineSetActivity.class.getName());
    }

    /**
     * Built during field initialization, so it runs on the thread that creates the Activity; only
     * message 0, posted by the cache-clear click, does anything.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        String totalCacheSize = DataCleanManager.getTotalCacheSize(
                                getApplicationContext());
                        if (totalCacheSize.contains("0.0Byte")) {
                            tvCacheCount.setText("0  B ");
                        } else {
                            tvCacheCount.setText(totalCacheSize);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 请求数据
     */
    private void getData() {
        // Sends the installed versionCode as a string; callBack handles the reply.
        dataService = new DataService();
        String strvc = String.valueOf(versioncode);
        dataService.updataVersion_GG(MineSetActivity.this, null, 0, callBack, strvc);
    }

    private CommonCallback<updataVersionResponse> callBack = new CommonCallback<updataVersionResponse>() {
        @Override
        public void onSuccess(updataVersionResponse result) {
            // Status 0 means the check succeeded, and getUpdate says what to do: 0 reports up to
            // date, 1 asks first, 2 starts the download at once, and any other value does nothing.
            // A non-zero status shows the server's message, and a null result is ignored.
            if (null != result && result.getStatus() == 0) {
                int updataa = result.getUpdate();
                final String updataUrl = result.getUpdateurl();
                switch (updataa) {
                    case 0://不需要更新
                        ToolBox.showToast(MineSetActivity.this, "已经是最新版本");
                        break;
                    case 1://提示更新
                        MyDialogStyle style = new MyDialogStyle(MineSetActivity.this, "更新", "有新版本了，是否更新", "更新", "取消");
                        style.SetMyDialogListener(new MyDialogStyle.myDialogStyleinter() {
                            @Override
                            public void Confirm() {
                                // UpdateService receives the app name and download URL as extras
                                // under Key_App_Name and Key_Down_Url.
                                Intent updateIntent = new Intent(MineSetActivity.this, UpdateService.class);
                                updateIntent.putExtra("Key_App_Name", "示例健身APP  ");
                                updateIntent.putExtra("Key_Down_Url", updataUrl);
                                startService(updateIntent);
                            }

                            @Override
                            public void Cancel() {

                            }
                        });
                        break;
                    case 2://强制更新
                        // Forced update: the service starts without asking the user.
                        Intent updateIntent = new Intent(MineSetActivity.this, UpdateService.class);
                        updateIntent.putExtra("Key_App_Name", "示例健身APP  ");
                        updateIntent.putExtra("Key_Down_Url", updataUrl);
                        startService(updateIntent);
                        break;
                }
            } else if (null != result && result.getStatus() != 0) {//更新接口请求失败显示错误提示
                ToolBox.showToast(MineSetActivity.this, result.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Any error reported for the request shows a generic retry toast.
            ToolBox.showToast(MineSetActivity.this, "检查更新失败，请检查网络后重试");
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    };

    private CommonCallback<AccountConfigResponse> callbackSet = new CommonCallback<AccountConfigResponse>() {
        @Override
        public void onSuccess(AccountConfigResponse result) {
            // Only status 0 updates the switches; for each field, 1 turns its switch on and any
            // other value turns it off. The mapping crosses over: reciveactivity drives switch
            // two, and recivelineup drives switch one.
            if (result.getStatus() == 0) {
                reciveactivity = result.getReciveactivity();
                recivelineup = result.getRecivelineup();

                //开启活动接收
                if (reciveactivity == 1) {
                    slide_swith_two.setState(true);
                } else {
                    slide_swith_two.setState(false);
                }

                //开启信息提醒接收
                if (recivelineup == 1) {
                    slide_swith_one.setState(true);
                } else {
                    slide_swith_one.setState(false);
                }

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    };
}
