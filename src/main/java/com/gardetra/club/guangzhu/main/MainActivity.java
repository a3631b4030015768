/*
 * Hosts the app's four main tabs in a pager with a bottom navigation bar, and runs start-up work:
 * binding the polling service, watching connectivity, registering the push alias, checking for an
 * app update and loading ads. Connectivity changes, push alias/tag calls and ad caching all pass
 * through mHandler as messages, so they run on the main thread. The static flag isclickable gates
 * tab switching; it starts false, and only the static handler, setItem and recoveryState set it
 * true. The SharedPreferences flags adsShown and adsNeed2Show limit how often the home ad popup
 * appears. setItem, UnregisteredState and recoveryState switch the bar between a reduced set of
 * tabs and the full set, and onResume calls recoveryState when the server reports the user is not
 * a member.
 */
package com.gardetra.club.guangzhu.main;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.service.ServiceInterface;

import com.amap.api.location.AMapLocation;
import com.gardetra.club.guangzhu.NetStateBroadcast;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.MiddleViewPagerAdapter;
import com.gardetra.club.guangzhu.entity.AdsBean;
import com.gardetra.club.guangzhu.entity.EventMessage;
import com.gardetra.club.guangzhu.entity.VersionUpadeData;
import com.gardetra.club.guangzhu.listener.OKHttpCallback;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.response.AccountIndexResponse;
import com.gardetra.club.guangzhu.response.UserDataInfo;
import com.gardetra.club.guangzhu.tabclub.FragmentTabClub;
import com.gardetra.club.guangzhu.tabhome.FragmentTabHome;
import com.gardetra.club.guangzhu.tabme.FragmentTabme;
import com.gardetra.club.guangzhu.tabme.MyOrderActivity;
import com.gardetra.club.guangzhu.tabranking.FragmentTabRanking1;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.Logger;
import com.gardetra.club.guangzhu.utils.MyLocationManager;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.SharePreferenceUtil;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.BanSlidingViewPager;
import com.gardetra.club.guangzhu.widget.Popup4Ads;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import im.unicolas.trollbadgeview.LabelView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * mainActivity
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, MyLocationManager.OnLocationSucessListener {
    /**
     * Created in initFragment; mhFragment is null-checked before use in parseCouponNum and
     * setMhFragmentDotVisiable.
     */
    private FragmentTabHome hpfragment = null;
    private FragmentTabClub myclubFragment = null;
    private FragmentTabRanking1 rkhFragment = null;
    private FragmentTabme mhFragment = null;
    private ArrayList<Fragment> fragmentList;
    private PagerAdapter mAdapter;
    private BanSlidingViewPager viewpage;
    private View[] views;
    private View[] viewstop;
    /**
     * Index order 0..3 matches views, drawablec, drawableo and the page order in fragmentList, so
     * one index addresses a tab's button, click area, icons and page.
     */
    private LabelView[] Btns;//底部导航按钮
    /**
     * Icons for unselected tabs; drawableo holds the selected ones. Both arrays must keep the same
     * tab order as Btns.
     */
    private int[] drawablec = {R.mipmap.shouye_c,
            R.mipmap.julebu_c,
            R.mipmap.paihangbang_c,
            R.mipmap.wode_c};//正常
    private int[] drawableo = {
            R.mipmap.shouye_o,
            R.mipmap.julebu_o,
            R.mipmap.paihangbang_o,
            R.mipmap.wode_o};//选中
    private UpdateDialog updateDialog = null;
    /**
     * Assigned in onCreate so other code can reach the running instance.
     */
    public static MainActivity activity;
    /**
     * Compared in parseCouponNum with the stored "couponDot" count to decide whether the coupon
     * badge shows.
     */
    public int couponGlobalNum = 0;
    private boolean isUpdataRankingFlag = false;

    /**
     * Built once in initTipDialog; mHandler case 0 shows or dismisses this same instance on each
     * connectivity change.
     */
    private AlertDialog tipDialog;

    private MyMaterialDialog myMaterDialog;

    /**
     * Created in onCreate before loadAds, because cacheAds in mode 0 fills and shows this popup.
     */
    private Popup4Ads popup4Ads;
    //专为flagment提供，其他请自行创建新对象
    private SharedPreferences sp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ApplicationInfo.addActivity(this);
        EventBus.getDefault().register(this);
        /*提前启动进程service*/
        Intent bindIntent = new Intent(this, PolingService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds through the
        // same sconnection.
        bindService(bindIntent, sconnection, Context.BIND_AUTO_CREATE);

        activity = MainActivity.this;

        // Read and written by adsRate, cacheAds and parseCouponNum.
        sp = new SharePreferenceUtil(this).getSharedPreferences();

        // The dialog is built before the connectivity receiver is registered, so it exists when a
        // case-0 message arrives.
        initTipDialog();

        //判断是否有网络
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver reports through mHandler; case 0 expects a Boolean in msg.obj.
        netStateBroadcast = new NetStateBroadcast(mHandler);
        registerReceiver(netStateBroadcast, intentFilter);

        initView();
        // Only registers the listener; updates start in onResume (activate) and stop in onPause
        // (deactivate).
        MyLocationManager.getInstance().setOnLocationSucessListener(this);


        Set<String> tagSet = new LinkedHashSet<String>();
        String alias = UserConfig.getInstance().getUserID();
        tagSet.add(alias);
        // The alias is the user id. Sending it through mHandler makes the JPush call on the main
        // thread and lets mAliasCallback retry by reposting the same message.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));

        String versionname = getVersion(this);
        // getVersion returns a non-empty fallback text when the package lookup fails, so the
        // update check is still sent in that case.
        if (null != versionname && !"".equals(versionname)) {
            postVersion(versionname);
        }

        popup4Ads = new Popup4Ads(this);
        popup4Ads.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming that cacheAds applies with backgroundAlpha(0) when it shows
                // the popup.
                backgroundAlpha(1);
            }
        });

        loadAds();

    }

    /**
     * Decides whether the home ad popup should be requested now and stores the answer in
     * "adsNeed2Show". Time is measured in minutes since midnight, and the window is [660, 1260).
     * For example, 14:30 gives 870, inside the window, so the flag is set to true unless the ad
     * was already shown. At exactly 21:00 the value is 1260, which is not < 1260, so the flag is
     * false.
     */
    private void adsRate() {
        //每日11点到21点之间，广告未展示过时标记需要展示
        boolean adsShown, dayOffset;
        //当前分钟
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY),
                minute = calendar.get(Calendar.MINUTE),
                minuteOfDay = hourOfDay * 60 + minute,
                start1 = 11 * 60,
                end1 = 21 * 60;
        // When "dayOffset" is absent or false, both flags are cleared first, so an "adsShown" left
        // by an earlier cacheAds no longer suppresses the popup.
        dayOffset = sp.getBoolean("dayOffset", false);
        if (!dayOffset)
            sp.edit().putBoolean("adsShown", false).putBoolean("adsNeed2Show", false).apply();
        adsShown = sp.getBoolean("adsShown", false);
        // The else below belongs to this outer time-window check; the inner if/else decides only
        // within the window.
        if (minuteOfDay >= start1 && minuteOfDay < end1)
            if (adsShown)
                sp.edit().putBoolean("adsNeed2Show", false).apply();
            else
                sp.edit().putBoolean("adsNeed2Show", true).apply();
        else {
            sp.edit().putBoolean("adsNeed2Show", false).apply();
        }
    }


    /**
     * Builds a dialog that cannot be dismissed by back or outside touch; only its two buttons
     * close it.
     */
    public void initTipDialog() {
        tipDialog = new AlertDialog.Builder(this, R.style.dialog_back_ground)
                .setTitle("提示!")
                .setMessage("当前暂无网络连接, 请检查以下情况:\n1.手机网络是否畅通?\n2.是否允许App使用移动网络?(可在'设置'-应用管理-示例健身-'流量使用情况'中打开权限即可)")
                .setCancelable(false)
                .setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        /*直接跳转到应用详情页面*/
                        Intent intent = new Intent();
                        // Opens the system app-details screen for this package, identified by a
                        // "package:" URI.
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
    }


    /**
     * Message codes handled by mHandler, chosen apart from 0 (connectivity) and 1003 (ad data).
     */
    private final static int MSG_SET_ALIAS = 1001;

    private final static int MSG_SET_TAGS = 1002;

    protected static final String TAG = "JPushInterface示例";


    /**
     * Any message received here unlocks tab switching for every instance, because isclickable is
     * static.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isclickable = true;
            Logger.e(TAG, "MainActivity--handler-->" + isclickable);
            super.handleMessage(msg);
        }
    };
    /**
     * Only ever set to true in this class; while false, onClick and onPageSelected do nothing.
     */
    private static boolean isclickable = false;
    /**
     * 判断联网 服务
     */
    private NetStateBroadcast netStateBroadcast;

    // 判断是否有网络
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Dispatch: 0 carries a Boolean connection state, 1001 an alias String, 1002 a tag
            // Set, 1003 ad JSON with the ad mode in arg1.
            switch (msg.what) {
                case 0: {
                    // Unboxing cast; msg.obj must be a non-null Boolean.
                    boolean isConn = (boolean) msg.obj;
                    if (!isConn) {
                        tipDialog.show();
                    } else {
                        tipDialog.dismiss();
                    }
                }
                break;
                case MSG_SET_ALIAS:
                    Logger.e(TAG, "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    Logger.e(TAG, "Set tags in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                // Posted by loadAds; arg1 is 1 for the profile-page ads and 0 for the home popup.
                case 1003:
                    String adsData = (String) msg.obj;
                    int arg1 = msg.arg1;
                    cacheAds(arg1, adsData);
                    break;

                default:
                    Logger.e(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Code 0 only logs. 6002 reposts MSG_SET_ALIAS with the same alias after 60,000 ms, and
     * repeats on each further 6002. Any other code is logged and not retried.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Logger.e(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Logger.e(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Logger.e(TAG, logs);
            }
        }

    };

    /**
     * Same rules as mAliasCallback, but a 6002 result reposts MSG_SET_TAGS with the returned tag
     * set.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Logger.e(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Logger.e(TAG, logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Logger.e(TAG, logs);
            }
        }

    };


    /**
     * Both requests go to the same URL and differ only in "showtype". Type 1 is always requested;
     * its response is handed to mHandler 1800 ms after it arrives and cached in mode 1. Type 0 is
     * requested only when adsRate allows it, and is delivered 2700 ms after arrival in mode 0.
     */
    private void loadAds() {

        /*先请求我的，再请求首页*/
        OkHttpUtils.post().url(RequestURL.GZ_ADS)
                .addParams("showtype", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "onError: 广告请求 失败\n" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: 我的页面 广告请求成功\n" + response);

                        Message msg = mHandler.obtainMessage();
                        msg.what = 1003;
                        msg.arg1 = 1;
                        msg.obj = response;
                        mHandler.sendMessageDelayed(msg, 1800);
                    }
                });

        // Must run before the flag is read, because adsRate rewrites "adsNeed2Show".
        adsRate();
        boolean adsNeed2Show = sp.getBoolean("adsNeed2Show", false);

        // This unbraced if governs the whole chained request statement below.
        if (adsNeed2Show)
        OkHttpUtils.post().url(RequestURL.GZ_ADS)
                .addParams("showtype", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "onError: 广告请求 失败\n" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: 首页 广告请求成功\n" + response);

                        Message msg = mHandler.obtainMessage();
                        msg.what = 1003;
                        msg.arg1 = 0;
                        msg.obj = response;
                        mHandler.sendMessageDelayed(msg, 2700);

                    }
                });
    }

    /**
     * Only status 0 with a non-empty list is used, and then only the first entry feeds the popup.
     * Mode 0 shows the popup, dims the window to 0.8 and records "adsShown". Mode 1 broadcasts the
     * full list under "adsShowQ". For mode 1, a non-zero status or an empty list still broadcasts
     * with a null list, so receivers get an answer either way; mode 0 does nothing in those cases.
     */
    private void cacheAds(int mode, String adsData) {

        AdsBean adsBean = new Gson().fromJson(adsData, AdsBean.class);
        int status = adsBean.getStatus();
        ArrayList<AdsBean.ResultListBean> resultList = adsBean.getResultList();

        if (0 == status) {
            if (null != resultList && resultList.size() > 0) {
                AdsBean.ResultListBean listBean = resultList.get(0);
                String imageUrl = listBean.getImageUrl();

                if (0 == mode) { //首页(当弹窗处理)
                    popup4Ads.setCoverAds(listBean.getAddressUrl(), listBean.getTitle());
                    popup4Ads.setCover(imageUrl);
                    // The popup is shown with a new, unattached View as its anchor.
                    popup4Ads.show(new View(this));
                    backgroundAlpha(0);
                    // Stops adsRate from requesting the popup again in the same window, unless the
                    // "dayOffset" reset clears the flag first.
                    sp.edit().putBoolean("adsShown", true).apply();
                } else {//我的
                    sendBroadcast(new Intent("adsShowQ").putParcelableArrayListExtra("adsList", resultList));
                }

            } else {
                if (1 == mode)
                    sendBroadcast(new Intent("adsShowQ").putParcelableArrayListExtra("adsList", null));
            }
        } else {
            if (1 == mode)
                sendBroadcast(new Intent("adsShowQ").putParcelableArrayListExtra("adsList", null));
        }


    }

    /*获取版本号*/
    private String getVersion(Context context) {
        // Returns this package's versionName, or a fixed fallback text if the package lookup
        // throws NameNotFoundException.
        String versionName;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "版本号未知";
        }
        return versionName;
    }


    /**
     * Sends the update check as a signed GET. The signature is computed over the map before
     * "sign_type" and "sign" are added, so those two keys are not part of the signed content.
     */
    public void postVersion(String version) {
        String requesturl = RequestURL.VersionUpade2;
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", ApplicationInfo.getInstance().getDeviceID());//设备id
        map.put("req_token", UserConfig.getInstance().getReqtoken());//访问令牌
        map.put("userid", UserConfig.getInstance().getUserID());//用户id
        map.put("from_type", "android");//访问来源
        map.put("version", version);//版本号
        map.put("appType", "Android");//固定值
        // Timestamp followed by a random 4-digit number: Math.random()*9000+1000 lies in [1000,
        // 10000), so the int is 1000..9999. For example, millis 1234567890123 and 4821 give
        // "12345678901234821".
        map.put("req_no", "" + System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));//请求号(时间戳拼接4位随机数)
        // A second clock read, so it can be later than the timestamp inside req_no.
        map.put("req_time", "" + System.currentTimeMillis());//请求时间

        // 签名
        String strSign = ToolBox.getSigns(map);
        map.put("sign_type", "md5");
        map.put("sign", strSign);

        map.put("req_no", String.valueOf(map.get("req_no")));
        map.put("req_time", String.valueOf(map.get("req_time")));
        map.put("sign_type", String.valueOf(map.get("sign_type")));
        map.put("sign", String.valueOf(map.get("sign")));

        // The header tagsign=1 is sent with every call. Request failures are ignored, so no dialog
        // appears.
        OkHttpUtils.get().url(requesturl).addHeader("tagsign", "1").params(map).build().execute(new OKHttpCallback(VersionUpadeData.class) {

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object result) {
                VersionUpadeData response = (VersionUpadeData) result;

                if (response != null) {
                    if (response.getStatus() == 0) {
                        int type = response.getType();
                        String msg = response.getInformation();
                        String version = response.getVersion();
                        // Type 2 shows a dialog that back and outside touches cannot close; type 3
                        // allows both. Any other type, or a non-zero status, shows nothing.
                        switch (type) {
                            case 2:
                                updateDialog = new UpdateDialog(MainActivity.this, msg, type, "发现新版本" + version);
                                updateDialog.show();
                                // 配置点击取消的情况
                                updateDialog.setCancelable(false);
                                updateDialog.setCanceledOnTouchOutside(false);
                                break;
                            case 3:
                                updateDialog = new UpdateDialog(MainActivity.this, msg, type, "发现新版本" + version);
                                updateDialog.show();
                                //配置允许取消关闭弹窗
                                updateDialog.setCancelable(true);
                                updateDialog.setCanceledOnTouchOutside(true);
                                break;
                        }
                    }
                }
            }
        });
    }


    /**
     * 初始化控件view
     */
    public void initView() {
        LinearLayout layoutBottom = (LinearLayout) findViewById(R.id.ll_main_bottom);
        // Alpha is out of 255, so 17 leaves the bar background about 7% opaque.
        layoutBottom.getBackground().setAlpha(17);
        Btns = new LabelView[4];
        Btns[0] = (LabelView) findViewById(R.id.main_main);
        Btns[1] = (LabelView) findViewById(R.id.main_course);
        Btns[2] = (LabelView) findViewById(R.id.main_square);
        Btns[3] = (LabelView) findViewById(R.id.main_friends);
        for (int i = 0; i < Btns.length; i++)
            Btns[i].setLabelMode(1);
        // Tab 0 starts with its selected icon and the others with normal icons, matching views[0]
        // being selected below.
        Btns[0].setBitmap4Icon(R.mipmap.shouye_o);
        Btns[1].setBitmap4Icon(R.mipmap.julebu_c);
        Btns[2].setBitmap4Icon(R.mipmap.paihangbang_c);
        Btns[3].setBitmap4Icon(R.mipmap.wode_c);

        views = new View[4];
        views[0] = findViewById(R.id.views_home);
        views[1] = findViewById(R.id.views_club);
        views[2] = findViewById(R.id.views_ranking);
        views[3] = findViewById(R.id.views_me);

        viewstop = new View[4];
        viewstop[0] = findViewById(R.id.view_one);
        viewstop[1] = findViewById(R.id.view_two);
        viewstop[2] = findViewById(R.id.view_three);
        viewstop[3] = findViewById(R.id.view_four);

        // The top indicator views start hidden, and nothing in this class shows them again.
        for (int i = 0; i < viewstop.length; i++) {
            viewstop[i].setVisibility(View.GONE);
        }

        for (int i = 0; i < views.length; i++)
            views[i].setOnClickListener(this);
        views[0].setSelected(true);
        initFragment();
        // Must follow initFragment, which assigns viewpage; calling it earlier would dereference
        // null.
        setCurrentItem(0);

    }


    /**
     * 初始化控件Fragment
     */
    private void initFragment() {
        // The order in which the fragments are added sets each page's index, which must equal its
        // tab index in views and Btns.
        hpfragment = new FragmentTabHome();
        myclubFragment = new FragmentTabClub();
        rkhFragment = new FragmentTabRanking1();
        mhFragment = new FragmentTabme();
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(hpfragment);
        fragmentList.add(myclubFragment);
        fragmentList.add(rkhFragment);
        fragmentList.add(mhFragment);


        viewpage = (BanSlidingViewPager) findViewById(R.id.viewpager);
        mAdapter = new MiddleViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpage.setAdapter(mAdapter);
        viewpage.setOnPageChangeListener(this);
        // With four pages, a limit of 3 keeps every page alive, so switching tabs does not rebuild
        // fragment views.
        viewpage.setOffscreenPageLimit(3);
    }

    /**
     * 设置item的值
     *
     * @param num
     */
    public void setCurrentItem(int num) {
        viewpage.setCurrentItem(num);
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    @Override
    public void onPageSelected(int item) {
        // Only re-selects the page the pager already reports. It does not change the bottom icons;
        // onClick, UnregisteredState and recoveryState do that.
        if (isclickable) {

            setCurrentItem(item);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Starts at 0, so the first back press always shows the toast instead of exiting.
     */
    long back_time = 0;


    /**
     * Two back presses within 5000 ms exit. Presses at 0 s and 3 s exit on the second one; presses
     * at 0 s and 6 s just show the toast again and restart the timer.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 是否触发按键为back键
            if (System.currentTimeMillis() - back_time > 5000) {
                back_time = System.currentTimeMillis();
                ToolBox.showToast(this, "再次点击退出程序");
            } else {
                gameover();
                return true;
            }
            return false;
        }
        return false;
    }


    /**
     * Stops push and reports the process kill to Umeng first, then sends the task back and opens
     * the home screen. ApplicationInfo.exit() runs before System.exit(0) ends the process.
     */
    public void gameover() {
        JPushInterface.stopPush(this);
        MobclickAgent.onKillProcess(this);
        moveTaskToBack(false);
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        ApplicationInfo.exit();
        System.exit(0);
    }

    /**
     * 底部导航点击事件
     */
    @Override
    public void onClick(View v) {
        // Ignored until isclickable is true. The tab is found by comparing view ids, and every
        // tab's icon and selection state is reset in one pass.
        if (isclickable) {

            for (int i = 0; i < views.length; i++) {
                if (views[i].getId() == v.getId()) {
                    setCurrentItem(i);
                    views[i].setSelected(true);
                    Btns[i].setBitmap4Icon(drawableo[i]);
                } else {
                    views[i].setSelected(false);
                    Btns[i].setBitmap4Icon(drawablec[i]);
                }

            }

        }

    }

    /**
     * Reduced bar: tab 1 is selected and shown, tab 3 stays visible but unselected, and tabs 0 and
     * 2 are disabled and hidden. recoveryState reverses this.
     */
    private void UnregisteredState() {
        Log.e(TAG, "recoveryState: 设置按钮不显示\n");
        for (int i = 0; i < views.length; i++) {
            if (i == 1) {
                setCurrentItem(i);
                views[i].setSelected(true);
                Btns[i].setBitmap4Icon(drawableo[i]);
            } else if (i == 3) {
                views[i].setSelected(false);
                Btns[i].setBitmap4Icon(drawablec[i]);
            } else {
                views[i].setSelected(false);
                Btns[i].setBitmap4Icon(drawablec[i]);
                views[i].setEnabled(false);
                views[i].setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending alias retries and delayed ad messages, so cacheAds cannot show a popup
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // Undoes the receiver, EventBus registration and service binding made in onCreate.
        unregisterReceiver(netStateBroadcast);
        if (sconnection != null)
            unbindService(sconnection);
    }

    @Override
    protected void onResume() {
        // Resumes push and location each time the activity comes forward; onPause deactivates
        // location.
        super.onResume();
        YouMengSTA.getInstance()
                .FragmentActivity_onResume(this,
                        MainActivity.class.getName());
        // jpush onResume
        JPushInterface.resumePush(this);
        MyLocationManager.getInstance().activate();


        // The membership check runs only while isMemberFlag is true. It starts false and becomes
        // true through setItem(true) or an earlier check.
        if (isMemberFlag) {
            DataService dataService = new DataService();
            dataService.getAccountIndex_GG("JPushInterface示例",
                    this,
                    null,
                    0,
                    new Callback.CommonCallback<AccountIndexResponse>() {
                        @Override
                        public void onSuccess(AccountIndexResponse result) {
                            String msg = result.getMsg();
                            int status = result.getStatus();
                            // A non-zero status leaves the flag unchanged. isMember 0 clears it
                            // and restores the full tab bar; 1 keeps it set.
                            if (0 == status) {
                                int isMember = result.getIsmember();
                                if (0 == isMember) {
                                    //未登录
                                    isMemberFlag = false;
                                    recoveryState();
                                } else if (1 == isMember) {
                                    //登录
                                    isMemberFlag = true;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A failed request sets the flag, so the check is tried again on the
                            // next resume.
                            isMemberFlag = true;
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        }
    }

    private void parseCouponNum() {
        // Badge shows only when the current count exceeds the stored "couponDot" (default 0). For
        // example, 3 against 2 shows it, 2 against 2 does not. This method never hides the badge.
        int couponDot = sp.getInt("couponDot",0);
        Log.e(TAG, "onSuccess: 优惠券剩余\n  -  " + couponGlobalNum);
        if (couponGlobalNum > couponDot) {
            Btns[3].setLabelViewVisiable(true);
            if (mhFragment != null)
                mhFragment.setMyCouponLabelVisiable(true);
        }
    }

    @Override
    protected void onPause() {
        // Ends Umeng page tracking and stops location updates started in onResume.
        super.onPause();
        YouMengSTA.getInstance()
                .FragmentActivity_onPause(this,
                        MainActivity.class.getName());
        MyLocationManager.getInstance().deactivate();
    }

    /**
     * isMemberFlag回传切换item的方法
     *
     * @param isMemberFlag 是否登录
     */
    public void setItem(boolean isMemberFlag) {
        // Applies the reduced tab bar whatever value is passed, and unlocks clicks so the
        // remaining tabs respond.
        this.isMemberFlag = isMemberFlag;
        isclickable = true;
        UnregisteredState();
        //按钮不能显示
    }

    /**
     * 恢复数据
     */
    public void recoveryState() {
        // Unlocks clicks, selects tab 0, and makes every tab visible and enabled again.
        Log.e(TAG, "recoveryState: 恢复按钮显示\n");
        isclickable = true;
        for (int i = 0; i < views.length; i++) {
            if (i == 0) {
                setCurrentItem(0);
                views[0].setSelected(true);
                Btns[0].setBitmap4Icon(drawableo[0]);
            } else {
                views[i].setSelected(false);
                Btns[i].setBitmap4Icon(drawablec[i]);
            }
            views[i].setVisibility(View.VISIBLE);
            if (!views[i].isEnabled()) {
                views[i].setEnabled(true);
            }
        }
    }


    /**
     * Gates the membership check in onResume.
     */
    private boolean isMemberFlag = false;
    /**
     * Makes the first successful fix post an EventMessage once per instance; later fixes only
     * update ApplicationInfo.
     */
    boolean isFirst = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 switches the bar to the reduced tab set.
        if (requestCode == 200) {
            UnregisteredState();
        }

    }

    /**
     * 定位监听
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Accepts only a non-null fix whose error code is 0.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            double geoLat = amapLocation.getLatitude();
            double geoLng = amapLocation.getLongitude();
            String address = amapLocation.getAddress();

            // String concatenation turns a null address into the text "null".
            ApplicationInfo.getInstance().setAddress("" + address);
            ApplicationInfo.getInstance().setLatitude(geoLat);
            ApplicationInfo.getInstance().setLongitude(geoLng);
            if (isFirst) {

                /*定位成功发出通知*/
                EventMessage eventMessage = new EventMessage();
                eventMessage.setLatitude("" + geoLat);
                eventMessage.setLongitude("" + geoLng);
                // This activity is itself registered with EventBus, so its empty onEvent receives
                // this post too.
                EventBus.getDefault().post(eventMessage);
                isFirst = false;
            }

        }

    }


    /**
     * EventBus 2.x rejects registering a subscriber with no public onEvent method, so this empty
     * handler lets register(this) in onCreate succeed.
     */
    public void onEvent(EventMessage eventMessage) {
    }


    //重新登录：取消通知、停止轮询并退出登录状态
    public void resetLogin() {
        // Clears notification id 1, stops polling, saves the user as logged out, ends the Umeng
        // profile, then opens LoginActivity. This activity is not finished.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(1);
        ApplicationInfo.PollingFlag = false;
        UserDataInfo udi = UserConfig.getInstance().getUserinfo();
        udi.setLogin(false);
        UserConfig.getInstance().saveUserInfo(udi);
        MobclickAgent.onProfileSignOff();
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
    }


    /*公用服务连接*/
    ServiceInterface mService = null;
    /**
     * Both callbacks are empty; the binding only keeps the service running while this activity is
     * bound.
     */
    ServiceConnection sconnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    @Override
    public Resources getResources() {
        // Each call replaces the configuration with defaults, which pins fontScale to 1, so the
        // system font-size setting does not change text size in this activity.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    /**
     * 对话框，确定后跳转到我的订单
     */
    private void showMaterDialog(String title, Spanned content, String btnOkContent, String btnNotOkContent) {
        // Confirming opens MyOrderActivity and finishes this activity. Cancelling only dismisses.
        // Outside touches and back cannot close the dialog.
        myMaterDialog = new MyMaterialDialog(this);
        myMaterDialog.setTitle(title);
        myMaterDialog.setMessage(content);
        myMaterDialog.setPositiveButton(btnOkContent,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myMaterDialog.dismiss();

                        Intent intent = new Intent(MainActivity.this, MyOrderActivity.class);
                        startActivity(intent);
                        MainActivity.this.finish();

                    }
                }
        );

        myMaterDialog.setNegativeButton(btnNotOkContent, new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onClick(View v) {
                myMaterDialog.dismiss();
            }
        });
        //确定对话框
        myMaterDialog.show();
        myMaterDialog.setCanceledOnTouchOutside(false);
        // 设置对话框不可由返回按钮消失
        myMaterDialog.setCanceledable(false);
    }

    /**
     * 0 dims the window to 0.8 and 1 restores full opacity. Any other value leaves alpha as it is
     * but still re-applies the attributes.
     */
    public void backgroundAlpha(int bgAlpha) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (0 == bgAlpha) {
            lp.alpha = 0.8f;
        } else if (1 == bgAlpha) {
            lp.alpha = 1f;
        }
        window.setAttributes(lp);
    }

    /**
     * Shows or hides the badge on the fourth tab (index 3).
     */
    public void setTabMeBtnLabelVisiable(boolean visiable) {
        Btns[3].setLabelViewVisiable(visiable);
    }

    /**
     * Forwards to the fourth tab's fragment; does nothing if initFragment has not run yet.
     */
    public void setMhFragmentDotVisiable(boolean visiable) {
        if (mhFragment != null)
            mhFragment.setMyCouponLabelVisiable(visiable);
    }
}
