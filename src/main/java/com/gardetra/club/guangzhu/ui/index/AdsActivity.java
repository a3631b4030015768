/*
 * Shows a launch-screen advertisement and then routes the user onward. init hides the ad views
 * and, once the updated privacy agreement is accepted (directly or via a result from the agreement
 * screen), runs doData. doData either follows a same-host /web deep link or posts for the ad list,
 * and convertData shows the first ad with a TimerUtils countdown. When the countdown ends or the
 * user skips, checkLoginState runs; tapping the cover may open the ad target instead.
 * checkLoginState and executeOutsideIntent build a stack of Login or Main plus an optional ad
 * page, and leave out the base screen when Main or Login already exists; checkLoginState starts
 * activities only after a signing-certificate check passes and exits the process when it fails.
 */
package com.gardetra.club.guangzhu.ui.index;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.AdsIndexBean;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.fragment.home.FmHome_Near2nd;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.web.HtmlActivity;
import com.gardetra.club.guangzhu.ui.web.MomentActivitiesWeb;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.Base64Utils;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzSysTools;
import com.gardetra.club.guangzhu.utils.SignCheck;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.TimerUtils;
import com.gardetra.club.guangzhu.utils.startup.SignCheckerModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 广告页面
 */
public class AdsActivity extends BaseActivityWrapper implements TimerUtils.OnTickFinished {
    private static final String TAG = "AdsActivity";

    @BindView(R.id.ads_iv_cover)
    ImageView adsIvCover;
    @BindView(R.id.ads_tv_count_down)
    Button adsBtnCountDown;
    private TimerUtils timer;
    /**
     * True when leaving this screen should also open the ad or deep-link target; onFinish resets
     * it so a countdown that runs out goes only to Login or Main.
     */
    private boolean clickable = false;
    private FmHome_Near2nd fragment;
    private String ads_title;
    private String ads_url;
    /**
     * Copy of the ad URL that checkLoginState compares against a fixed launcher address.
     */
    private String urlIsShow;
    /**
     * Fallback countdown in seconds when no ad is shown; timerSet turns 0.1 into a 100 ms timer,
     * so the user moves on almost at once.
     */
    private float def_sec = 0.1f;
    /**
     * Performs the certificate check that gates navigation in checkLoginState.
     */
    private SignCheckerModel model = new SignCheckerModel();

    @Override
    public int layoutResId() {
        return R.layout.activity_ads;
    }

    @Override
    public void init() {
        // On API 26 the requested orientation is left as declared; every other level resets it to
        // unspecified.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        ButterKnife.bind(this);
        // Both views stay hidden until convertData has an ad to show, so no empty cover or skip
        // button appears while the request runs.
        adsBtnCountDown.setVisibility(View.GONE);
        adsIvCover.setVisibility(View.GONE);
        privacyUpdate();
    }


    @OnClick({R.id.ads_iv_cover, R.id.ads_tv_count_down})
    //butterKnife通过注解绑定View和事件
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ads_iv_cover: {
                GzJAnalysisHelper.eventCount(AdsActivity.this, "启动页_AD");
                // With no ad URL the tap is ignored and the countdown keeps running.
                if (TextUtils.isEmpty(ads_url))
                    return;
                Uri uri = Uri.parse(ads_url);

                // A URL with no path falls through with clickable set, so checkLoginState opens it
                // in a web page.
                if (uri.getPath() == null) {

                } else if (uri.getPath().equals("/festivalActivities/index.html")
                        && GzSpUtil.instance().userState() == -1) {
                    // The festival page is not opened for a logged-out user (state -1): the tap is
                    // ignored and the countdown continues.
                    break;
                } else {
                    // When SysUtils maps the URL to an Intent, that intent is launched through
                    // executeOutsideIntent and the switch stops here.
                    Intent intent = SysUtils.parseOutsideUriToIntent(ads_url);
                    if (intent != null) {
                        clickable = true;
                        executeOutsideIntent(intent);
                        break;
                    }
                }
                // No break follows, so control falls into the skip case, which also logs the skip
                // event, cancels the timer and navigates.
                clickable = true;
            }
            case R.id.ads_tv_count_down: {
                GzJAnalysisHelper.eventCount(AdsActivity.this, "启动页_AD_跳过");
                // Cancelling first keeps onFinish from firing later and navigating a second time.
                timer.cancel();
                checkLoginState();
            }
            break;
        }
    }

    /**
     * Starts Login or Main, only when neither is already tracked by ActsUtils, with the outside
     * intent on top, then finishes. Example: logged in, no Main or Login yet, resolvable intent
     * gives [Main, intent], so backing out of the outside screen lands on Main. An intent no
     * activity resolves is dropped, and no certificate check runs on this path.
     */
    private void executeOutsideIntent(Intent intent) {
        final int state = GzSpUtil.instance().userState();
        boolean isRecreate = false;
        if (ActsUtils.instance().isActivityExist(MainActivity.class) || ActsUtils.instance().isActivityExist(LoginActivity.class))
            isRecreate = true;

        ArrayList<Intent> list = new ArrayList<>();
        if (!isRecreate) {
            Intent newIntent = new Intent();
            newIntent.setClass(AdsActivity.this, state == -1 ? LoginActivity.class : MainActivity.class);
            list.add(newIntent);
        }
        if (clickable && intent != null && intent.resolveActivity(getPackageManager()) != null) {
            // setFlags replaces any flags the parsed intent carried with NEW_TASK alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            list.add(intent);
        }

        Intent[] intents = list.toArray(new Intent[]{});

        startActivities(intents);
        finish();
    }

    /**
     * 检查登录状态
     */
    private void checkLoginState() {
        // Slot 0 holds Login (state -1) or Main unless one of them already exists; a second slot
        // is reserved for the ad page only when clickable and a base screen is needed.
        final int state = GzSpUtil.instance().userState();
        boolean isRecreate = false;
        if (ActsUtils.instance().isActivityExist(MainActivity.class) || ActsUtils.instance().isActivityExist(LoginActivity.class))
            isRecreate = true;
        // Examples: not recreating and clickable gives length 2; recreating or not clickable gives
        // length 1, and when recreating that slot stays empty until a target fills it.
        Intent[] intents = new Intent[isRecreate || !clickable ? 1 : 2];
        GzLog.e(TAG, "checkLoginState: 是否在栈中\n" + isRecreate + " 数组长度=" + (intents.length));
        if (!isRecreate) {
            Intent newIntent = new Intent();
            newIntent.setClass(AdsActivity.this, state == -1 ? LoginActivity.class : MainActivity.class);
            intents[0] = newIntent;
        }
        if (clickable) {
            Intent target = new Intent();
            Uri uri = Uri.parse(TextUtils.isEmpty(ads_url) ? "" : ads_url);
            // isShare picks the target: any value other than "0" opens MomentActivitiesWeb; "0" or
            // absent opens HtmlActivity unless the launcher address matches.
            String param1 = uri.getQueryParameter("isShare");
            if (param1 != null && !param1.equals("0")) {
                // isRecreate is reassigned from whether a web screen is tracked by ActsUtils, and
                // now only decides CLEAR_TOP below.
                isRecreate = ActsUtils.instance().isActivityExist(HtmlActivity.class);
                target.setClass(AdsActivity.this, MomentActivitiesWeb.class);
                target.putExtra("adsTitle", ads_title);
                target.putExtra("adsUrl", ads_url + "&memberId=" + GzSpUtil.instance().userId());
            } else if (urlIsShow.equals("sunpig://launcher/events/880722")) {
                isRecreate = ActsUtils.instance().isActivityExist(MomentActivitiesWeb.class);
                if (GzSpUtil.instance().userState() != 1)
                    sendBroadcast(new Intent("sunpig.tmpevent_2008_880722"));
            } else {
                isRecreate = ActsUtils.instance().isActivityExist(HtmlActivity.class);
                target.setClass(AdsActivity.this, HtmlActivity.class);
                target.putExtra("adsTitle", ads_title);
                // memberId is appended only when isShare is present (here it can only be "0"),
                // e.g. ...?isShare=0 becomes ...?isShare=0&memberId=<id>.
                target.putExtra("adsUrl", param1 == null ? ads_url : ads_url + "&memberId=" + GzSpUtil.instance().userId());
            }

            if (isRecreate)
                target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A target with no component is not stored; with length 1 it takes slot 0, otherwise
            // slot 1 after the base screen.
            if (target.getComponent() != null)
                intents[intents.length == 1 ? 0 : 1] = target;
        }

        // An empty second slot (launcher-address case) is trimmed so startActivities gets only the
        // base screen.
        final Intent[] startIntents = intents.length == 2 && intents[1] == null ? new Intent[]{intents[0]} : intents;
        boolean isCurrent = true;
        // Any remaining null, e.g. the single empty slot when Main or Login exists and nothing
        // else opens, means nothing is started and this activity just finishes, revealing the
        // existing screen.
        for (int i = 0; i < startIntents.length; i++) {
            if (startIntents[i] == null) {
                isCurrent = false;
                break;
            }
        }

        SignCheck signCheck = new SignCheck(this);
        // The signing certificate's SHA-1 fingerprint is UTF-8 encoded, then Base64 encoded, and
        // passed to SignCheckerModel; navigation waits for its callback.
        final String currentSign = signCheck.getCertificateSHA1Fingerprint();
        boolean finalIsCurrent = isCurrent;
        model.check(Base64Utils.encode(currentSign.getBytes(StandardCharsets.UTF_8)), flag -> {
            if (!flag) System.exit(0);//校验未通过，终止应用程序
            else {
                if (finalIsCurrent)
                    startActivities(startIntents);
                finish();
            }
            return null;
        });
    }

    /**
     * Countdown end opens only Login or Main, never the ad target.
     */
    @Override
    public void onFinish() {
        clickable = false;
        checkLoginState();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onFinish cannot run checkLoginState after the activity is gone.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Cancelling before leaving keeps the countdown from navigating after the user has backed
        // out.
        if (timer != null) timer.cancel();
        super.onBackPressed();
    }

    /**
     * A deep link with path /web sets the ad fields and goes straight to checkLoginState with
     * clickable set; any other launch requests the ad list.
     */
    void doData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();

        if (uri != null) {
            GzLog.e(TAG, "init: 跳转\nhost      -> " + uri.getHost()
                    + "\nauthority -> " + uri.getAuthority() + "\npath      -> " + uri.getPath()
                    + "\nquery     -> " + uri.getQuery() + "" + "\nquery0    -> " + uri.getQueryParameter("url") + "\nquery1    -> " + uri.getQueryParameter("title")
                    + "\nscheme    -> " + uri.getScheme()
                    + "\nstring    -> " + uri.toString());

            String path = uri.getPath();
            if (!TextUtils.isEmpty(path) && path.equals("/web")) {
                clickable = true;
                String url = uri.getQueryParameter("url");
                String title = uri.getQueryParameter("title");
                // 只打开本站 H5 页面（GzConfig.DOMAIN_WEB）；其他站点的 url 按未带 url 处理
                if (!TextUtils.isEmpty(url) && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(GzConfig.DOMAIN_WEB).getHost())) {
                    ads_title = title;
                    ads_url = url;
                    urlIsShow = url;
                    checkLoginState();
                    return;
                }
            }
        }
        // Short timeouts (2 s connect, 1.8 s read and write) keep a slow ad request from holding
        // the launch screen; onError then falls back to the 0.1 s timer.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(2 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(1800L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1800L, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();

        GzOkgo.instance()
                .client(client)
                .params("type", "0")
                .tips("[启动页] 广告")
                .post(GzConfig.instance().INDEX_ADS, new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // The response is dropped when isDataAvailable returns false.
                        if (!isDataAvailable()) return;
                        GzLog.e(TAG, "onSuccess: 启动页广告\n" + response.body());
                        convertData(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        GzLog.e(TAG, "onError: 启动页广告Failed\n" + response.body());

                        adsIvCover.setVisibility(View.GONE);
                        adsBtnCountDown.setVisibility(View.GONE);
                        timerSet(def_sec, true);
                    }
                });
    }

    /**
     * 解析广告数据
     */
    private void convertData(String data) {
        Type type = new TypeToken<BaseListRespose<AdsIndexBean>>() {
        }.getType();
        BaseListRespose<AdsIndexBean> obj = null;
        try {
            obj = new Gson().fromJson(data, type);
        } catch (Exception e) {
            // A parse failure starts the fallback timer; obj stays null, so the method returns
            // right after.
            GzLog.e(TAG, "convertData: 异常\n" + e.getMessage());
            adsIvCover.setVisibility(View.GONE);
            adsBtnCountDown.setVisibility(View.GONE);
            timerSet(def_sec, true);
        }
        if (obj == null) return;
        // Only status 0 with a non-empty list shows an ad; any other status or an empty list gets
        // the 0.1 s fallback.
        if (obj.status == 0) {
            List<AdsIndexBean> list = obj.getList();
            if (list == null || list.isEmpty()) {
                adsIvCover.setVisibility(View.GONE);
                adsBtnCountDown.setVisibility(View.GONE);
                timerSet(def_sec, true);
                return;
            }
            // Only the first ad in the list is used.
            final AdsIndexBean bean = list.get(0);
            RequestOptions options = new RequestOptions();
            //glide加载图片
            Glide.with(this)
                    .applyDefaultRequestOptions(options.priority(Priority.HIGH))
                    .load(bean.getImageUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(adsIvCover);

            // This local def_sec shadows the field: advertisHours is read as whole seconds, empty
            // meaning 0, so "5" gives a 5000 ms countdown.
            final int def_sec = TextUtils.isEmpty(bean.getAdvertisHours()) ? 0 : Integer.parseInt(bean.getAdvertisHours());
            ads_title = bean.getTitle();
            ads_url = bean.getAdvertisementUrl();
            urlIsShow = bean.getAdvertisementUrl();
            String isOmit = bean.getAllowSkip();
            adsIvCover.setVisibility(View.VISIBLE);
            adsBtnCountDown.setVisibility(View.VISIBLE);
            // Skipping is allowed when allowSkip is empty or "0"; any other value disables the
            // button and switches its text from the skip string to the remaining-time string.
            adsBtnCountDown.setEnabled(TextUtils.isEmpty(isOmit) || isOmit.equals("0"));

            timerSet(def_sec, TextUtils.isEmpty(isOmit) || isOmit.equals("0"));
        } else {
            adsIvCover.setVisibility(View.GONE);
            adsBtnCountDown.setVisibility(View.GONE);
            timerSet(def_sec, true);
        }
    }

    /**
     * 计时器设置
     */
    void timerSet(float def_sec, boolean isOmit) {
        // A destroyed activity gets no timer, so no late onFinish can navigate.
        if (isDestory()) return;
        // Seconds become milliseconds with a 1 s tick: 0.1 gives 100 ms and 3.0 gives 3000 ms; the
        // button is handed to TimerUtils together with the tips set below.
        timer = new TimerUtils((int) (def_sec * 1000), 1000, adsBtnCountDown);
        timer.setStartTip(isOmit ? resString(R.string.app_index_ads_btn_skip) : resString(R.string.app_index_ads_btn_remain));
        timer.setEndTip(isOmit ? resString(R.string.app_index_ads_btn_skip) : resString(R.string.app_index_ads_btn_remain));
        timer.setOnTickFinishedListener(this);
        timer.start();
    }


    private void privacyUpdate() {
        // Launch continues only once the updated agreement is accepted; otherwise the agreement
        // screen opens with request code 10000, handled in onActivityResult.
        if (GzSpUtil.instance().privacyAgreementUpdate1912()) {
            GzSysTools gzSysTools = GzSysTools.INSTANCE;
            gzSysTools.startLaunchAppTask(getApplicationContext());
            doData();
        } else {
            startActivityForResult(GzPrivacyAgreementUpdateActivity.Companion.obtain(this), 10000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            // Accepting resumes the normal launch; cancelling closes this screen.
            if (resultCode == RESULT_OK) {
                GzSysTools gzSysTools = GzSysTools.INSTANCE;
                gzSysTools.startLaunchAppTask(getApplicationContext());
                doData();
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }
}
