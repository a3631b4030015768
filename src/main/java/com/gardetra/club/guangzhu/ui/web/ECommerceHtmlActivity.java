/*
 * Shows a web page passed in through intent extras inside a WebView under a title bar, choosing a
 * full-screen or plain layout before views are bound. onCreate reads the title and URL and picks
 * the layout, then binds views, and init configures the WebView and loads the page. The chrome
 * client drives the progress bar and asks before granting location, the view client hands
 * payment-app links to outside apps, and a JavaScript bridge lets the page close the screen or
 * open the coin screen. The back key walks web history first, and onStop tears the WebView down
 * once the screen is finishing.
 */
package com.gardetra.club.guangzhu.ui.web;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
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

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.my.coin.SunpigCoinActivity;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;

import java.util.List;

/**
 * Description: 运动商城详情web页
 */
public class ECommerceHtmlActivity extends BaseWebActivity {
    private static final String TAG = "ECommerceHtmlActivity";
    @BindView(R.id.ihb_layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.ihb_layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.ihb_layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.ah_progress_view)
    ProgressBar ahProgressView;
    /**
     * Set by the view binding and set to null again in onStop after the WebView is destroyed.
     */
    @BindView(R.id.ah_web_view)
    public WebView mWebView;
    @BindView(R.id.acd_content_tip_layout)
    FrameLayout acdContentTipLayout;
    // 广告标题
    protected String adsTitle;
    // 广告url
    protected String adsUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysUtils.keepFontSize(this);
        // Registers this screen in the shared activity list; onStop removes it again once the
        // screen is finishing.
        ActsUtils.instance().attachAct2List(this);
        Intent intent = getIntent();
        // Either extra may be absent; the title is checked with TextUtils.isEmpty before use, and
        // an empty URL makes loadWebPage skip loading.
        adsTitle = intent.getStringExtra("adsTitle");
        adsUrl = intent.getStringExtra("adsUrl");
        // 布局内容及配置统一化
        boolean isCase = false;
        // 2017 健身账单
        if (!TextUtils.isEmpty(adsTitle)
                && adsTitle.equals("2017健身账单")) {
            String userId = GzSpUtil.instance().userId();
            adsTitle = "";
            // 拼接userId到url后
            adsUrl += TextUtils.isEmpty(userId) ? "" : "?userId=" + userId;
            isCase = true;
        }
        // 运动商城维护
        if (!TextUtils.isEmpty(adsTitle) && adsTitle.equals("运动商城维护")) {
        }

        // 是否需要全屏显示
        boolean adsIsNeedFullScreen = isCase ? true : intent.getBooleanExtra("adsIsNeedFullScreen", false);
        // Full screen lays the page under a transparent status bar, so the title bar is pushed
        // down by the status bar height and gets a clear background with a white back icon;
        // otherwise the title bar is white with a bold back icon.
        if (adsIsNeedFullScreen) {
            setContentView(R.layout.activity_html_fullscreen);
            // Binding must follow setContentView because the views are looked up in the layout
            // just inflated, and init below relies on these bound fields.
            ButterKnife.bind(this);
            StatusBarUtil.transparentStatusBar(this);
            // 标题栏下移状态栏高度
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutTitleRoot.getLayoutParams();
            layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
            layoutTitleRoot.setLayoutParams(layoutParams);
            layoutTitleRoot.setBackgroundColor(Color.TRANSPARENT);
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white);
        } else {
            setContentView(R.layout.activity_e_commerce_html);
            ButterKnife.bind(this);
            StatusBarUtil.setStatusBarDarkFont$Transparent(this);
            layoutTitleRoot.setBackgroundColor(getResources().getColor(R.color.color_white));
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_bold);
        }

        layoutTitleBtnBack.setOnClickListener((v) -> finish());
        GzSlidr.init(this);
        init();
    }

    /**
     * ==============
     * Web相关
     * ==============
     **/

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        // Allow grants access with retain set to false, so the choice is not remembered and the
        // page is asked about again next time; cancelling the dialog counts as a denial, so the
        // callback is answered on every path.
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(ECommerceHtmlActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                    .setOnCancelListener(dialog -> callback.invoke(origin, false, false))
                    .show();
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Hands the current WebView back as the target of the new window, so a page that asks
            // for a new window keeps loading in this same view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            GzLog.d(TAG, "onProgressChanged: 网页进度\n" + newProgress);
            // At 100 the bar is hidden; any lower value makes it visible again and updates it, so
            // a new navigation brings the bar back.
            if (newProgress == 100)
                ahProgressView.setVisibility(View.GONE);
            else {
                if (ahProgressView.getVisibility() != View.VISIBLE)
                    ahProgressView.setVisibility(View.VISIBLE);
                ahProgressView.setProgress(newProgress);
            }
        }
    };

    /**
     * Applies the WebView settings, attaches both clients and the JavaScript bridge, and only then
     * loads the page, so the first page already gets the callbacks and can reach javaInterface.
     */
    private void init() {
        GzLog.e(TAG, "init: \n广告标题 " + adsTitle + "\n广告地址 " + adsUrl);
        WebSettings webSettings = mWebView.getSettings();
        // 支持缩放变焦
        webSettings.setSupportZoom(true);
        // 网页自适应大小
        webSettings.setLoadWithOverviewMode(true);
        // 内容自适应屏幕
        webSettings.setUseWideViewPort(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置文本编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置字体的缩放级别，值越大，字体越大
        webSettings.setTextZoom(100);
        // 启用JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // http与https混合的页面使用兼容模式加载
        webSettings.setMixedContentMode(
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        saveData(webSettings);
        newWin(webSettings);

        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        mWebView.addJavascriptInterface(new JsAccessLocalFileInterface(), "javaInterface");

        GzLog.e(TAG, "init: 网页 创建 初始化\n");
        loadWebPage(adsTitle, adsUrl);
    }

    // 加载web页面
    private void loadWebPage(String title, String url) {
        // 标题
        layoutTitleTvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        // 加载web页面
        mWebView.clearCache(true);
        mWebView.clearHistory();
        if (!TextUtils.isEmpty(url))
            mWebView.loadUrl(url);
    }

    /**
     * Decides per navigation whether the WebView loads a URL itself or whether it is handed to
     * another app.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself; only the alipays and weixin
            // schemes are taken over below.
            if (url == null) return false;
            GzLog.e(TAG, "shouldOverrideUrlLoading: 访问url\n" + url);
            Uri uri = Uri.parse(url);
            if (uri == null) return false;

            String scheme = uri.getScheme();
            // 支持微信、支付宝
            if (scheme != null && (scheme.equals("alipays") || scheme.equals("weixin"))) {
                // A missing app is reported with a toast and true is returned, so the link is
                // consumed and the WebView does not try to load a scheme it cannot open.
                if (scheme.equals("weixin") && !SysUtils.isWxInstalled(ECommerceHtmlActivity.this)) {
                    GzToastTool.instance(ECommerceHtmlActivity.this).show("您未安装微信");
                    return true;
                }

                if (scheme.equals("alipays") && !SysUtils.isAlipayInstalled(ECommerceHtmlActivity.this)) {
                    GzToastTool.instance(ECommerceHtmlActivity.this).show("您未安装支付宝");
                    return true;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验出错时一律取消加载
            super.onReceivedSslError(view, handler, error);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        GzLog.e(TAG, "onResume: 网页 恢复\n");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GzLog.e(TAG, "onStop: 网页 停止\n");
        // Teardown runs only when the screen is finishing or already destroyed, so simply moving
        // to the background keeps the loaded page.
        if (isFinishing() || isDestroyed()) {
            ActsUtils.instance().removeAct4List(this);
            if (mWebView != null) {
                mWebView.clearCache(true);
                mWebView.clearHistory();
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.loadUrl("about:blank");
                mWebView.stopLoading();
                mWebView.setWebChromeClient(null);
                mWebView.setWebViewClient(null);
                mWebView.destroy();
                // With the field null, a later onStop skips this block, so teardown happens at
                // most once.
                mWebView = null;
            }
        }
    }

    // 设置不允许打开新窗口
    private void newWin(WebSettings webSettings) {
        // Multiple windows are off while scripts may still call window.open, which then goes
        // through onCreateWindow above.
        webSettings.setSupportMultipleWindows(false);
        // 允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    //是否安装微信
    public static boolean isWxInstalled(Context context) {
        // Scans every installed package for the exact package name and returns true on the first
        // match; a null list or no match gives false, and flags of 0 request only basic package
        // info.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断支付宝客户端是否已安装
     *
     * @return 支付宝客户端是否已安装
     */
    public static boolean isAlipayInstalled(Context context) {
        // Returns true when some activity can handle an ACTION_VIEW intent for the alipays scheme,
        // that is when resolveActivity finds a component.
        Uri uri = Uri.parse("alipays://");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    // 保存数据
    private void saveData(WebSettings webSettings) {
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 启用数据库
        webSettings.setDatabaseEnabled(true);
        // 获取缓存目录
        String cacheDirPath = this.getApplicationContext().getCacheDir().getAbsolutePath();
    }

    public class JsAccessLocalFileInterface {
        @JavascriptInterface
        public void goBackFinish() {
            finish();
        }

        @JavascriptInterface
        public void pushIntegration() {
            Intent intent = new Intent();
            intent.setClass(ECommerceHtmlActivity.this, SunpigCoinActivity.class);
            intent.putExtra("fm_user_coin", "0");
            // With CLEAR_TOP and SINGLE_TOP, if the coin screen is already in the task, the
            // screens above it are closed and it receives this intent through onNewIntent instead
            // of a new instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page's own history; only when there is none does the
        // default handling run and leave the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
