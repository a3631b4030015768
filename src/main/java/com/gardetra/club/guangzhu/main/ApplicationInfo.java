/*
 * Initialises third-party SDKs at process start and holds process-wide state that is shared
 * through static fields and getInstance(). onCreate sets the singleton, starts xUtils, Umeng,
 * JPush and Fresco, loads a number font, reads three base URLs from resources, installs an HTTPS
 * certificate into OkHttpUtils and opens a local xUtils database. Other screens register
 * activities in static lists so that selectDEL, exit and taskLoopFinish can finish them in bulk.
 * They also read or change the flags, location, URLs and coach marker held here.
 */
package com.gardetra.club.guangzhu.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Environment;
import android.provider.Settings;
import androidx.multidex.MultiDex;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.SharePreferenceUtil;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.xutils.DbManager;
import org.xutils.x;

public class ApplicationInfo extends Application {

    private static final String TAG = "ApplicationInfo";
    /**
     * Set in onCreate; getInstance returns null before the Application has been created.
     */
    private static ApplicationInfo instance;
    public static Context context;
    public static int payBuyActivityStatus = 0;

    /**
     * Finished in bulk by taskLoopFinish; this list is separate from the one used by addActivity,
     * selectDEL and exit.
     */
    public static List<Activity> taskActivity = new ArrayList<>();

    private static SharePreferenceUtil preferences;
    //异步消息推送接口
    public static String setUpOne = null;
    public static String setUpTwo = null;
    public static String pollingPush = "no";
    //标示服务轮询时间
    public static String ServicePollingTime = "";
    //是否开启在线消息推送服务
    public static boolean PollingFlag = true;
    //当前设备是否在线
    public static String status = "0";
    //手动退出是否走在线设备余额退款
    public static String exitStatus = "NO";

    // 已添加的Activity列表
    private static List<Activity> mList = new LinkedList<Activity>();
    // 平台获取经纬度
    public double latitude;
    public double longitude;
    // 平台获取地址
    public String address;
    /**
     * Loaded once in onCreate; gettf rebuilds it from assets if this is still null.
     */
    private Typeface tf;
    // 通用接口
    public String url_api;
    // 心率采集接口
    public String url_dataonhumanbody;
    //个人中心接口
    public String url_takeexercise;

    public static String storeId;

    private String[] dian = null;

    /**
     * 课程二维码字符串
     */
    public String[] getDian() {
        return dian;
    }

    /**
     * 课程二维码字符串
     */
    public void setDian(String[] dian) {
        this.dian = dian;
    }

    public static ApplicationInfo getInstance() {
        return instance;
    }

    //结束taskActivity中的所有Activity
    public void taskLoopFinish() {
        // Activities are finished but stay in the list, so a later call finishes them again.
        if (!taskActivity.isEmpty()) {
            for (Activity activity : taskActivity) {
                activity.finish();
            }
        }
    }

    //判断当前设备是否为教练
    public boolean iscoach = false;

    public boolean iscoach() {
        return iscoach;
    }

    public void setIscoach(boolean iscoach) {
        this.iscoach = iscoach;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // x.Ext.init must run before x.getDb at the end of this method.
        x.Ext.init(this);

        // 关闭友盟自动统计activity的session
        MobclickAgent.openActivityDurationTrack(false);
        // 初始化极光推送
        JPushInterface.init(this);

        context = getApplicationContext();

        instance = this;

        Fresco.initialize(this);
        preferences = new SharePreferenceUtil(this);

        // One AssetManager serves both the font and the certificate file below.
        AssetManager mgr = getAssets();//得到AssetManager
        tf = Typeface.createFromAsset(mgr, "fonts/num.ttf");//根据路径得到Typeface

        // setTest rereads these same resources; setTofficial overwrites them with hardcoded hosts.
        url_api = getResources().getString(R.string.url_api);
        url_dataonhumanbody = getResources().getString(R.string.url_dataonhumanbody);
        url_takeexercise = getResources().getString(R.string.url_takeexercise);

        // 使用okhttp3+https，需要添加证书
        try {
            // If server.cer cannot be opened, the IOException is only printed and startup carries
            // on without calling setCertificates.
            OkHttpUtils.getInstance().setCertificates(mgr.open("server.cer"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 初始化xUtils3本地数据库
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("band_data.db")// 创建数据库的名称
                .setDbDir(getCacheDir())// 数据库的目录
                .setDbVersion(1);
        // The database band_data.db, version 1, lives in the app cache directory; db() hands out
        // this manager, which is null until onCreate has run.
        dbManager = x.getDb(daoConfig);
    }

    /**
     * Creates the sunpigGZ directory under external storage when it is absent; the mkdirs result
     * is not checked.
     */
    private void createRecordFile() {
        String destDirCamera = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sunpigGZ/";
        File dcimFile = new File(destDirCamera);
        if (!dcimFile.exists()) {
            dcimFile.mkdirs();
        }
    }

    public DbManager dbManager;

    public DbManager db() {
        return dbManager;
    }

    /**
     * Concatenating with "" turns a null id into the text "null", so hashCode never fails. The
     * Android ID hash forms the high 64 bits. The device-id hash, shifted left 32 bits and OR-ed
     * with the SIM serial hash, forms the low 64 bits.
     */
    public String getDeviceID() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice = "" + tm.getDeviceId();
        String tmSerial = "" + tm.getSimSerialNumber();
        String androidId = "" + android.provider.Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.ANDROID_ID);

        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    public Typeface gettf() {
        if (tf != null) {
            return tf;
        } else {
            AssetManager mgr = getAssets();//得到AssetManager
            return Typeface.createFromAsset(mgr, "fonts/num.ttf");//根据路径得到Typeface
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        // Returns the double as text, so an unset value reads "0.0".
        return String.valueOf(longitude);
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return String.valueOf(latitude);
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    public static SharePreferenceUtil getPreferences() {
        return preferences;
    }

    public static List<Activity> getmList() {
        return mList;
    }

    public static void setInstance(ApplicationInfo instance) {
        ApplicationInfo.instance = instance;
    }

    public static void setPreferences(SharePreferenceUtil preferences) {
        ApplicationInfo.preferences = preferences;
    }

    public static void addActivity(Activity activity) {
        mList.add(activity);
    }

    @SuppressLint("NewApi")
    public static void selectDEL() {
        Activity aty = null;
        // Finishes and removes each entry whose class is not exactly MainActivity, so subclasses
        // are removed too. For [Main, A, B], A is removed at index 1, then B moves to index 1 and
        // is checked next.
        for (int i = 0; i < mList.size(); i++) {
            aty = mList.get(i);
            if (aty.getClass() != MainActivity.class) {
                aty.finish();
                mList.remove(aty);
                // 移除后下一个元素前移到当前下标
                i--;
            }
        }
    }

    public static void exit() {
        if (mList != null && mList.size() > 0) {
            Activity activity = null;
            // The size is read once and entries are not removed, so finished activities remain in
            // mList; null entries are skipped.
            for (int i = 0, li = mList.size(); i < li; i++) {
                activity = mList.get(i);
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    public void setTest() {
        url_api = getResources().getString(R.string.url_api);
        url_dataonhumanbody = getResources().getString(R.string.url_dataonhumanbody);
        url_takeexercise = getResources().getString(R.string.url_takeexercise);
    }

    public void setTofficial() {
        url_api = "http://192.168.1.8:8181/";
        url_dataonhumanbody = "http://192.168.1.8:8181/";
        url_takeexercise = "http://192.168.1.7:80/";
    }

    //在一个应用程序中如果65535个方法不够用的话，需要使用MultiDex
    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so classes from secondary dex files are
        // available to all the initialisation there.
        super.attachBaseContext(base);
        //解决应用分包的问题
        MultiDex.install(this);
    }


}
