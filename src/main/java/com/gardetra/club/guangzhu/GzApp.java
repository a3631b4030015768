/*
 * Initialises app-wide services once per process, in onCreate, before any activity runs. It stores
 * the application statically, installs a global uncaught-exception handler, then sets up
 * preferences, config, networking, activity tracking, the database, network-state listening and
 * sounds, and finally records network type and app version in GzConfig. The order matters:
 * GzSpUtil is initialised before any preference is read or written, and GzConfig.init runs before
 * its DEBUG flag decides whether BlockCanary is installed and where DOMAIN comes from.
 */
package com.gardetra.club.guangzhu;

import android.app.Application;
import android.content.pm.PackageInfo;

import androidx.multidex.MultiDexApplication;

import com.gardetra.club.guangzhu.async.NetStateBroadcast;
import com.gardetra.club.guangzhu.callback.GzBlockCanaryContext;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.CSPageChangeListener;
import com.gardetra.club.guangzhu.utils.CommonErrorCaughtUtil;
import com.gardetra.club.guangzhu.utils.GzDb;
import com.gardetra.club.guangzhu.utils.GzPopSoundUtil;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzSysTools;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.github.moduth.blockcanary.BlockCanary;
import com.lzy.okgo.OkGo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class GzApp extends MultiDexApplication {

    // application-context
    public static Application appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so GzApp.appContext is assigned before any later initialiser in this method
        // runs.
        appContext = this;
        // 全局异常监听
        Thread.setDefaultUncaughtExceptionHandler(new CommonErrorCaughtUtil(this));
        // sp-util
        GzSpUtil.instance().init(this);
        // Written on every launch, and only after init(this) has prepared the store.
        GzSpUtil.instance().putString("sunpig_sp_unque_id", SysUtils.uniqueId());
        // config_data refresh
        GzConfig.init(this);
        // canary-init
        if (GzConfig.instance().DEBUG)
            BlockCanary.install(this, new GzBlockCanaryContext()).start();
        // domain select
        if (GzConfig.instance().DEBUG)
            GzConfig.instance().DOMAIN = GzSpUtil.instance().string("sunpig.sp_debug_selected_domain");
        else GzConfig.instance().DOMAIN = "https://api.gymclub.example";
        // callback-netio init
        initNetIO();
        // activities
        ActsUtils.init();
        // db-holder init
        GzDb.instance().init(this);
        // netstate-receiver
        NetStateBroadcast.registerNetstateListener(this);
        // sound-pool
        GzPopSoundUtil.instance(this);
        // set-net-type
        GzConfig.instance().NETWORK_TYPE = SysUtils.networdConnectTypeName(this);
        // set-version
        String str = "3.0.0";
        // If the package lookup throws, the exception is ignored and the version stays at the
        // "3.0.0" default.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            str = packageInfo.versionName;
        } catch (Exception e) {
        }
        GzConfig.instance().APP_VERSION = str;
        // 协议检测
        if (GzSpUtil.instance().privacyAgreementUpdate1912()) GzSysTools.INSTANCE.initJGuangModule(this);
        // 页面监听器
        CSPageChangeListener.INSTANCE.init(this);
    }

    // okGo初始化
    private void initNetIO() {
        // The connect timeout is 10 s and the read and write timeouts are 15 s. A retry count of 0
        // means OkGo does not repeat a failed request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(15000, TimeUnit.MILLISECONDS);
        builder.readTimeout(15000, TimeUnit.MILLISECONDS);
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setRetryCount(0);
    }
}
