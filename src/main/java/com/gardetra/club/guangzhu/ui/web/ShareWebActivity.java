/*
 * Shows a web page whose URL arrives in the "adsUrl" intent extra and exposes a JavaScript bridge
 * named "share" that lets the page start a WeChat chat or Moments share through JShare. onCreate
 * reads the query of three red-packet page paths into refereeId, type and voucherId, and picks
 * tempType from the path or from the "shareOrderType" extra. It also copies a share image from
 * assets to the cache directory in the background. gotoShare builds the share parameters, records
 * a count through the model, then starts an 1800 ms timer. When the timer fires,
 * actionShareSuccess queries the gift endpoint that matches tempType and parses the list response.
 * onStop cancels the pending timer only when the activity is finishing or destroyed.
 */
package com.gardetra.club.guangzhu.ui.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.MainNewerGiftAndCashBean;
import com.gardetra.club.guangzhu.callback.GzAssetsToLocalListener;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.my.order.detail.OrderDeatilModel;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzPop4NewerGift;
import com.gardetra.club.guangzhu.utils.GzShareType;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ShareWebActivity extends HtmlActivity {
    private static final String TAG = "ShareWebActivity";

    /**
     * Starts as "" and is only replaced by a non-null query value, so the equals("0") check in
     * gotoShare's timer never sees null.
     */
    private String type = "";

    /**
     * Set only for red-packet URLs; whether it is empty decides which gift query
     * actionShareSuccess sends.
     */
    private String voucherId;
    /**
     * Stays null unless the URL is a red-packet page, and both bridge methods refuse to share
     * while it is empty.
     */
    private String refereeId;
    // -1表示默认web；-2表示首单现金红包；-3表示分享现金红包
    private int shareOrderType;
    /**
     * Chooses the branch in actionShareSuccess; -1 means no follow-up request after sharing.
     */
    private int tempType = -1;

    private OrderDeatilModel model = new OrderDeatilModel();

    private GzPop4NewerGift pop4NewerGift;
    /**
     * Holds the pending post-share timer so that a new share or onStop can cancel it.
     */
    private Disposable disposable;


    /**
     * All three outcomes set the same result code 200, so the caller cannot tell success, failure
     * and cancel apart by result code.
     */
    private PlatActionListener platActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            GzLog.e(TAG, "onComplete: 分享[成功] " + i);
            GzToastTool.instance(ShareWebActivity.this).show("分享成功");

            setResult(200);
        }

        @Override
        public void onError(Platform platform, int i, int i1, Throwable throwable) {
            GzLog.e(TAG, "onError: 分享[失败] " + i);
            GzToastTool.instance(ShareWebActivity.this).show("分享失败");

            setResult(200);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            GzLog.e(TAG, "onError: 分享[取消] " + i);
            GzToastTool.instance(ShareWebActivity.this).show("分享取消");

            setResult(200);
        }
    };
    /**
     * Filled in asynchronously by the asset-copy callback; it stays null if that copy has not
     * finished or has failed.
     */
    private String shareImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent data = getIntent();
        // adsTitle and adsUrl are fields inherited from HtmlActivity, assigned here from the
        // intent.
        adsTitle = data.getStringExtra("adsTitle");
        adsUrl = data.getStringExtra("adsUrl");

        // 默认值 -1
        shareOrderType = data.getIntExtra("shareOrderType", -1);// 订单类型

        // 注册js接口
        mWebView.addJavascriptInterface(new JsAccessLocalFileInterface(), "share");

        // 处理协议跳转
        final Uri uri = Uri.parse(adsUrl);
        if (null != uri) {
            final String path = uri.getPath();
            GzLog.e(TAG, "init: 跳转"
                    + "\nhost      -> " + uri.getHost()
                    + "\nauthority -> " + uri.getAuthority()
                    + "\npath      -> " + uri.getPath()
                    + "\nquery     -> " + uri.getQuery()
                    + "\nquery0    -> " + uri.getQueryParameter("url")
                    + "\nquery1    -> " + uri.getQueryParameter("title")
                    + "\nscheme    -> " + uri.getScheme()
                    + "\nstring    -> " + uri.toString()
                    + "\nshareOrderType -> " + shareOrderType);
            // 增加默认值
            tempType = shareOrderType;

            // Only these three paths read memberId, type and voucherId; any other URL keeps
            // tempType equal to shareOrderType.
            if (
                // 首单/分单（现金红包）链接
                    null != path &&
                            (path.equals("/redPackets/share_app_page.html") ||
                                    path.equals("/redPacket/index160.html") ||
                                    path.equals("/redPacket/shareRedpacket.html"))
            ) {
                refereeId = uri.getQueryParameter("memberId");
                // Reading it only when present keeps type at its non-null default otherwise.
                if (null != uri.getQueryParameter("type")) type = uri.getQueryParameter("type");

                voucherId = uri.getQueryParameter("voucherId");

                // index160 gives -2 and creates the popup that parseFirstGiftData needs;
                // shareRedpacket gives -3; share_app_page keeps shareOrderType.
                if (path.equals("/redPacket/index160.html")) {
                    tempType = -2;
                    // 初始化弹出红包浮层
                    pop4NewerGift = new GzPop4NewerGift(this);
                } else if (path.equals("/redPacket/shareRedpacket.html"))
                    tempType = -3;
            }
        }

        // 复制分享图片到缓存目录
        SysUtils.writeAssetsFile2LocalWithoutPermission(this, getCacheDir().getAbsolutePath() + "/share/", "shareImgs/share_boost_redpacke.jpg", new GzAssetsToLocalListener() {
            @Override
            public void onSuccess(String dstPath) {
                shareImgPath = dstPath;
            }

            // On failure shareImgPath stays unset, so gotoShare shares without an image.
            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Called from the JS bridge. It returns early when WeChat is missing or the type is neither
     * WeChat target, and in those cases nothing is counted and no timer starts.
     */
    void gotoShare(GzShareType shareType) {
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // 是否安装
        if (!iwxapi.isWXAppInstalled()) {
            GzToastTool.instance(this).show("当前设备未安装微信");
            return;
        }

        final ShareParams params = new ShareParams();
        // The shared link is built from the type taken from the page URL.
        params.setUrl(GzConfig.shareWeb2Friend(type));

        // 缓存的门店名字
        final String storeName = GzSpUtil.instance().storeName();
        // A personalized title is used only when userState is 1 and a store name is cached.
        if (GzSpUtil.instance().userState() == 1 && !TextUtils.isEmpty(storeName)) {
            final StringBuilder nameSB = new StringBuilder();
            // A name with exactly three "·" parts keeps the first and third, so "A·B·C" becomes
            // "AC"; "A·B" has two parts and is kept whole.
            if (storeName.contains("·")) {
                final String[] split = storeName.split("·");
                if (split.length == 3)
                    nameSB.append(split[0]).append(split[2]);
                else nameSB.append(storeName);
            } else nameSB.append(storeName);

            params.setTitle(String.format(Locale.CHINESE, "我在光猪圈健身%s，送你1220元大礼包~等你来领", nameSB.toString()));
        } else params.setTitle("我在光猪圈健身，送你1220元礼包！");

        params.setText("月卡99元起，领礼包免费练，全国200家门店均可使用！");

        params.setShareType(3);
        // 分享图片
        if (!TextUtils.isEmpty(shareImgPath)) params.setImagePath(shareImgPath);

        if (shareType == GzShareType.WECHAT)
            JShareInterface.share(Wechat.Name, params, platActionListener);
        else if (shareType == GzShareType.WECHAT_MOMENT)
            JShareInterface.share(WechatMoments.Name, params, platActionListener);
        else {
            GzToastTool.instance(this).show("分享类型不正常 " + shareType);
            return;
        }

        if (null != model)
            model.analysisCount(type);

        // 延时后回执分享成功
        if (null != disposable && !disposable.isDisposed()) disposable.dispose();
        // The timer fires 1800 ms after the share call whatever the listener later reports.
        // Disposing any earlier timer first means repeated taps lead to a single follow-up, and
        // type "0" suppresses it.
        disposable = Observable
                .timer(1800L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tm -> {
                    if (!this.type.equals("0"))
                        actionShareSuccess();
                });
    }

    /**
     * -2 queries the first-order gift, with or without voucherId. -3 queries the cash red packet.
     * Any other value except -1 queries the share gift, and only when voucherId is present.
     */
    private void actionShareSuccess() {
        if (tempType == -2) {
            // 首单
            if (TextUtils.isEmpty(voucherId)) {
                model.queryFirstOrderGift(new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        // The body is parsed only when isDataAvailable() reports true.
                        if (isDataAvailable())
                            parseFirstGiftData(response.body());
                    }
                });
            } else {
                // 首单
                model.queryFirstOrderGift(voucherId, convertOrderType(), new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        if (isDataAvailable())
                            parseFirstGiftData(response.body());
                    }
                });
            }
        } else if (tempType == -3) {
            // For the share-red-packet page the result code is set before the query is sent.
            setResult(200);

            // 分单
            model.queryCashRedpacket(new GzStringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    super.onSuccess(response);

                    if (isDataAvailable())
                        parseCashRedpacketData(response.body());
                }
            });
        } else if (tempType != -1) {
            // 如果不是默认初始化的分支
            if (!TextUtils.isEmpty(voucherId))
                model.queryShareGift(voucherId, convertOrderType(), new GzStringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);

                        if (isDataAvailable())
                            parseGiftData(response.body());
                    }
                });
        }
    }

    /**
     * Decodes a list of MainNewerGiftAndCashBean. A non-zero status ends it early, and only the
     * first entry is examined.
     */
    private void parseCashRedpacketData(String body) {
        final BaseListRespose baseResBean = new Gson().fromJson(body, new TypeToken<BaseListRespose<MainNewerGiftAndCashBean>>() {
        }.getType());

        if (baseResBean.status != 0) return;

        ArrayList<MainNewerGiftAndCashBean> giftList = (ArrayList<MainNewerGiftAndCashBean>) baseResBean.getList();
        if (null != giftList && !giftList.isEmpty()) {
            final MainNewerGiftAndCashBean coupon = giftList.get(0);
            final String discountCategory = coupon.getDiscount_category();
            if (discountCategory.equals("0")) {
                coupon.getPrice();
            }
        }
    }

    /**
     * Shows the gift popup over the web view only when the list has entries and the popup exists,
     * which happens only for the index160 path.
     */
    private void parseFirstGiftData(String body) {
        final BaseListRespose baseResBean = new Gson().fromJson(body, new TypeToken<BaseListRespose<MainNewerGiftAndCashBean>>() {
        }.getType());
        if (baseResBean.status != 0) return;

        ArrayList<MainNewerGiftAndCashBean> giftList = (ArrayList<MainNewerGiftAndCashBean>) baseResBean.getList();
        if (null != giftList && !giftList.isEmpty() && null != pop4NewerGift) {
            pop4NewerGift.data(giftList);
            pop4NewerGift.show(mWebView);
        }
    }

    /**
     * Decodes the share-gift response in the same list format, returning early on a non-zero
     * status.
     */
    void parseGiftData(String data) {
        final BaseListRespose baseResBean = new Gson().fromJson(data, new TypeToken<BaseListRespose<MainNewerGiftAndCashBean>>() {
        }.getType());
        if (baseResBean.status != 0) return;

        ArrayList<MainNewerGiftAndCashBean> giftList = (ArrayList<MainNewerGiftAndCashBean>) baseResBean.getList();
    }

    /**
     * Maps shareOrderType to the order type the gift queries expect: for example 3 becomes 4 and 1
     * becomes 6. Any value not listed, including the default -1, yields -1.
     */
    int convertOrderType() {
        int res = -1;

        switch (shareOrderType) {
            case 0:
                res = 1;
                break;
            case 2:
                res = 2;

                break;
            case 3:
                res = 4;

                break;
            case 4:
                res = 5;

                break;
            case 1:
                res = 6;

                break;
            case 11:
                res = 7;

                break;
            case 12:
                res = 8;

                break;
            case 5:
                res = 3;

                break;
        }
        return res;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Switching to WeChat stops this activity, so the timer is kept through an ordinary stop
        // and disposed only when the activity is going away.
        try {
            // 离开界面时取消未完成的分享回执计时
            if (isDestroyed() || isFinishing()) {
                if (null != disposable && !disposable.isDisposed())
                    disposable.dispose();
            }
        } catch (Exception e) {
            GzLog.e(TAG, "onStop: disposable.dispose | disposable.isDisposed 异常\n" + e.getMessage());
        }
    }

    /**
     * Registered as "share", so page scripts call share.wechat() or share.wechat_moment(). Both
     * methods require refereeId from a red-packet URL.
     */
    public class JsAccessLocalFileInterface {
        // 供网页js调用
        @JavascriptInterface
        public void wechat() {
            if (TextUtils.isEmpty(refereeId)) {
                GzToastTool.instance(ShareWebActivity.this).show("用户异常!");
                return;
            }
            gotoShare(GzShareType.WECHAT);
        }

        // 供网页js调用
        @JavascriptInterface
        public void wechat_moment() {
            if (TextUtils.isEmpty(refereeId)) {
                GzToastTool.instance(ShareWebActivity.this).show("用户异常!");
                return;
            }
            gotoShare(GzShareType.WECHAT_MOMENT);
        }
    }
}
