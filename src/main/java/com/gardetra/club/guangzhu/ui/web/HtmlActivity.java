/*
 * Shows one web page whose title, URL and full-screen flag come from the launching Intent, in one
 * of two layouts. onCreate reads the extras, picks and binds the layout, styles the title bar,
 * then calls init, which configures the WebView, installs both clients and a JavaScript object
 * named "Bridge", and loads the URL. The WebViewClient keeps links to the page's own host or the
 * app's web domain inside the view and hands other http(s) links to an outside viewer, while the
 * chrome client drives the progress bar. Pause and resume forward to the WebView and request or
 * abandon audio focus, and onStop destroys the WebView and nulls mWebView once the activity is
 * finishing.
 */
package com.gardetra.club.guangzhu.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.CSAnalysis;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;

/**
 * desc: 广告界面
 */

public class HtmlActivity extends BaseWebActivity {
    /**
     * Thin load indicator; the chrome client shows it while progress is below 100 and hides it at
     * 100.
     */
    @BindView(R.id.ah_progress_view)
    ProgressBar ahProgressView;

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;

    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;

    /**
     * Title bar container; in full-screen mode it is pushed below the status bar and made
     * transparent, and init also hands it to baseInterface.
     */
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    // 广告标题
    protected String adsTitle;
    // 广告地址
    protected String adsUrl;

    private static final String TAG = "HtmlActivity";

    /**
     * Assigned by view binding and set to null during the onStop teardown, which is why the
     * lifecycle methods check it for null before use.
     */
    @BindView(R.id.ah_web_view)
    public WebView mWebView;
    /**
     * Decides per navigation: for an http(s) URL whose host matches neither adsUrl's host nor
     * GzConfig.DOMAIN_WEB's host it opens ACTION_VIEW and returns true. Example: with adsUrl on
     * host a.com, a link to b.com leaves the app, a link to a.com loads here. Non-http schemes
     * always return false. When adsUrl is empty, Uri.parse("") has no host, so only the app domain
     * counts as local.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 打开的页面所在站点与本站 H5（GzConfig.DOMAIN_WEB）在本页加载；其他站点的 http(s) 链接交给浏览器，不带 Bridge
            Uri uri = Uri.parse(url);
            if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                    && !TextUtils.equals(uri.getHost(), Uri.parse(TextUtils.isEmpty(adsUrl) ? "" : adsUrl).getHost())
                    && !TextUtils.equals(uri.getHost(), Uri.parse(GzConfig.DOMAIN_WEB).getHost())) {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }
            // False lets this WebView load the URL itself, so the page keeps access to the Bridge
            // interface.
            return false;//返回true,拦截url,不加载
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        // Passes this same WebView back through the transport and sends the message, so a request
        // for a new window is served by the current view; returning true reports the window as
        // created.
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            GzLog.d(TAG, "onProgressChanged: 网页进度\n" + newProgress);

            // Example: progress 35 makes the bar visible and sets it to 35; progress 100 hides it
            // until the next load reports a lower value.
            if (newProgress == 100) {
                ahProgressView.setVisibility(View.GONE);
            } else {
                if (ahProgressView.getVisibility() != View.VISIBLE) {
                    ahProgressView.setVisibility(View.VISIBLE);
                }

                ahProgressView.setProgress(newProgress);
            }
        }
    };

    /**
     * Order matters: extras are read before the layout is chosen, ButterKnife.bind must follow
     * setContentView before any bound view is touched, and init runs last because it uses mWebView
     * and layoutTitleRoot.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 调整系统字体大小
        SysUtils.keepFontSize(this);

        // 加入统一管理的list中
        ActsUtils.instance().attachAct2List(this);

        // Extras read: "adsTitle", "adsUrl" and the boolean "adsIsNeedFullScreen", which defaults
        // to false.
        Intent intent = getIntent();
        adsTitle = intent.getStringExtra("adsTitle");
        adsUrl = intent.getStringExtra("adsUrl");

        // 是否是全屏模式
        boolean adsIsNeedFullScreen = intent.getBooleanExtra("adsIsNeedFullScreen", false);

        // 跳转运动报告，补充接口参数userId
        if (!TextUtils.isEmpty(adsTitle) && adsTitle.equals("2017健身账单")) {
            adsTitle = "";
            String userId = GzSpUtil.instance().userId();
            adsUrl += (TextUtils.isEmpty(userId) ? "" : "?userId=" + userId);
            adsIsNeedFullScreen = true;
        }

        if (adsIsNeedFullScreen) {
            setContentView(R.layout.activity_html_fullscreen);
            ButterKnife.bind(this);

            // 状态栏
            StatusBarUtil.transparentStatusBar(this);
            // Top margin equals the status bar height so the title bar sits just below the
            // transparent status bar instead of under it.
            FrameLayout.MarginLayoutParams paramsRoot = (FrameLayout.MarginLayoutParams) layoutTitleRoot.getLayoutParams();
            paramsRoot.topMargin = StatusBarUtil.getStatusBarHeight(this);
            layoutTitleRoot.setLayoutParams(paramsRoot);
            layoutTitleRoot.setBackgroundColor(Color.TRANSPARENT);
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white);
        } else {
            setContentView(R.layout.activity_html);
            ButterKnife.bind(this);

            // 状态栏
            StatusBarUtil.setStatusBarDarkFont$Transparent(this);
            layoutTitleRoot.setBackgroundColor(getResources().getColor(R.color.color_white));
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_bold);
        }

        // The on-screen back button finishes at once, unlike the hardware back key, which first
        // walks back through WebView history.
        layoutTitleBtnBack.setOnClickListener(v -> finish());

        // 获取系统音频服务
        baseAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        GzSlidr.init(this);

        init();
    }

    /**
     * Settings, both clients and the Bridge interface are all applied before loadWebPage, so the
     * first page already sees them.
     */
    private void init() {
        GzLog.e(TAG, "init: \n广告标题 " + adsTitle + "\n广告地址 " + adsUrl);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);                          //支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);             //支持自动加载图片
        // 采用utf-8编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.supportMultipleWindows();
        // Fixed 100 percent text zoom keeps page text from scaling with the system font size.
        webSettings.setTextZoom(100);
        webSettings.setDomStorageEnabled(true);

        //调试web
        if (GzConfig.instance().DEBUG) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // 支持js
        webSettings.setJavaScriptEnabled(true);

        // 混合模式方案(https页面不加载http资源)
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        //允许数据保存
        saveData(webSettings);
        // 禁止新开窗口
        newWin(webSettings);

        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        // The object from baseInterface is exposed to page scripts as window.Bridge; it receives
        // the WebView and the title bar.
        mWebView.addJavascriptInterface(baseInterface(mWebView, layoutTitleRoot), "Bridge");

        GzLog.e(TAG, "init: 网页 创建 初始化\n");
        loadWebPage(adsTitle, adsUrl);
    }

    /**
     * 加载网页
     *
     * @param title 标题
     * @param url   地址
     */
    private void loadWebPage(String title, String url) {
        // 标题
        layoutTitleTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        // A null or empty URL loads nothing and leaves only the title. A path containing
        // "yearReport" records an entrance event before loading.
        if (!TextUtils.isEmpty(url)) {
            final Uri uri = Uri.parse(url);
            if (uri.getPath() != null && uri.getPath().contains("yearReport")) {
                CSAnalysis.INSTANCE.event("summary2021_entrance", null);
            }
            mWebView.loadUrl(url);
        }
    }

    /**
     * Abandons the audio focus that onPause requested, then resumes the WebView after the activity
     * itself resumes.
     */
    @Override
    protected void onResume() {
        // 释放音频焦点
        baseAudioManager.abandonAudioFocus(IAudioFocusChangeListener);
        super.onResume();

        GzLog.e(TAG, "onResume: 网页 恢复\n");
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        GzLog.e(TAG, "onStop: 网页 停止\n");

        // The teardown runs only when the activity is leaving for good; a plain stop, such as
        // another screen covering it, keeps the WebView alive.
        if (isFinishing() || isDestroyed()) {
            // 将实例移除统一管理的list
            ActsUtils.instance().removeAct4List(this);
            // The duration event is ended only when the current page URL contains "yearReport",
            // and this check must read the URL before the view is destroyed below.
            if (mWebView != null && !TextUtils.isEmpty(mWebView.getUrl()) && mWebView.getUrl() != null && mWebView.getUrl().contains("yearReport")) {
                CSAnalysis.INSTANCE.eventDurEnd("summary2021_duration", null);
            }
            // Clients are detached before destroy so no late callback touches the views, and the
            // field is nulled so later lifecycle calls skip the WebView.
            if (mWebView != null) {
                mWebView.clearCache(true);
                mWebView.clearHistory();
                mWebView.stopLoading();
                mWebView.setWebChromeClient(null);
                mWebView.setWebViewClient(null);
                mWebView.destroy();
                mWebView = null;
            }
        }
    }

    //禁止新开窗口
    private void newWin(WebSettings mWebSettings) {
        // Turns off multiple-window support for this view while letting scripts call window.open
        // without a user gesture.
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    //允许数据保存
    private void saveData(WebSettings mWebSettings) {
        // Enables DOM storage and the web database for pages in this view.
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        String dir = getApplicationContext().getCacheDir().getAbsolutePath();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first; only when there is no earlier page does
        // default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requests transient focus on the music stream before pausing; onResume or onDestroy abandons
     * it again.
     */
    @Override
    protected void onPause() {
        // 停止播放器
        baseAudioManager.requestAudioFocus(IAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        super.onPause();

        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Abandons focus once more, covering the case where the screen is left after onPause without a
     * following onResume.
     */
    @Override
    protected void onDestroy() {
        // 释放音频焦点（onPause 申请后未再恢复，如返回离开）
        baseAudioManager.abandonAudioFocus(IAudioFocusChangeListener);
        super.onDestroy();
    }

    /**
     * Set in onCreate; onPause, onResume and onDestroy all use it, so they rely on onCreate having
     * run.
     */
    private AudioManager baseAudioManager;
    /**
     * Ignores every focus change; it serves only as the key that pairs each request with its
     * abandon call.
     */
    private AudioManager.OnAudioFocusChangeListener IAudioFocusChangeListener = focusChange -> {

    };
}
