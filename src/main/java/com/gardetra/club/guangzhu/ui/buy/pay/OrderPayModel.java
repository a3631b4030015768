/*
 * Builds and posts the order requests for each kind of purchase through the GzOkgo request
 * builder, and hands payment data to the WeChat and Alipay SDKs. The loaded methods fetch purchase
 * or discount info for one product kind, and most of them read the user id from GzSpUtil rather
 * than taking it as an argument. The submit methods turn a PayInfo_TuankeBean into form fields, so
 * several of them need its type and payType to be non-null. Results reach the caller only through
 * the callbacks passed in, and the model keeps no fields of its own besides its log tag.
 */
package com.gardetra.club.guangzhu.ui.buy.pay;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.bean.AlipayPayResult;
import com.gardetra.club.guangzhu.bean.OrderPay4AlipayBean;
import com.gardetra.club.guangzhu.bean.OrderPay4WechatBean;
import com.gardetra.club.guangzhu.bean.PayInfo_TuankeBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.callback.Pay4AlipayCallback;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

public class OrderPayModel extends BaseModel {
    private static final String TAG = "OrderPayModel";

    /**
     * Loads the auto-renewal product detail. A null storeId falls back to the store id saved in
     * GzSpUtil. An empty string is not null, so it takes the first branch and is sent as is. This
     * is the only request here that sets tag(getTag()).
     */
    void RenewalProductDetail(String storeId, String appStyleId, GzStringCallback callback) {
        if (storeId != null) {
            GzOkgo.instance().tips("[自动续费]产品详情-门店不为null")
                    .tag(getTag())
                    .params("storeId", storeId)
                    .params("appsytleId", appStyleId)
                    .post(GzConfig.instance().ATMT_RENEWAL_PRODUCT_DETAIL, callback);
        } else {
            // Same endpoint and fields as the branch above; only the source of storeId differs.
            GzOkgo.instance().tips("[自动续费]产品详情-门店为null")
                    .tag(getTag())
                    .params("storeId", GzSpUtil.instance().storeId())
                    .params("appsytleId", appStyleId)
                    .post(GzConfig.instance().ATMT_RENEWAL_PRODUCT_DETAIL, callback);
        }
    }

    // 下单-团课
    public void loadedTuanke(String styleId, String seatId, StringCallback callback) {
        GzOkgo.instance()
                .params("seatId", seatId)
                .params("styleId", styleId)
                .params("userId", GzSpUtil.instance().userId())
                .tips("[下单] 团课 购买信息")
                .post(GzConfig.instance().ORDER_BUY_INFO_TUANKE, callback);
    }

    // 下单-优惠/红包 信息
    public void loadedOfferSituation(int type, Double receivable, String productId, StringCallback callback) {
        // receivable is unboxed with doubleValue(), so a null Double throws here before any
        // request is built. Paging is fixed at page 1 with num 1000, which asks for up to 1000
        // entries in a single page.
        GzOkgo.instance()
                .params("userId", GzSpUtil.instance().userId())
                .params("type", type)
                .params("receivable", receivable.doubleValue())
                .params("productId", productId)
                .params("page", 1)
                .params("num", 1000)
                .tips("[优惠] 红包 优惠信息")
                .post(GzConfig.instance().OFFER_RED_ENVELOPE_INFO, callback);

    }

    // 下单-特色私教
    public void loadedFeaturedCoach(String coachId, String appStyleId, StringCallback callback) {
        GzOkgo.instance()
                .params("coachId", coachId)
                .params("appstyleId", appStyleId)
                .tips("[下单] 特色私教 购买信息")
                .post(GzConfig.instance().ORDER_BUY_INFO_FEATURE_COACH, callback);
    }

    // 下单-私教
    public void loadedCoach(String coachId, StringCallback callback) {
        GzOkgo.instance()
                .params("coachId", coachId)
                .params("userId", GzSpUtil.instance().userId())
                .tips("[下单] 私教 购买信息")
                .post(GzConfig.instance().ORDER_BUY_INFO_COACH_180614, callback);
    }

    // 下单-会籍
    public void loadedMemberCard(String productId, boolean oneFlag, StringCallback callback) {
        // The flag is sent inverted: oneFlag true sends paycardForOneFlag=0 and false sends 1.
        GzOkgo.instance()
                .params("productId", productId)
                .params("userId", GzSpUtil.instance().userId())
                .params("paycardForOneFlag", oneFlag ? 0 : 1)
                .tips("[下单] 会籍 购买信息")
                .post(GzConfig.instance().ORDER_BUY_INFO_MEMBER_180614, callback);
    }

    // 下单-淋浴
    public void loadedShower(String productId, StringCallback callback) {
        GzOkgo.instance()
                .params("productId", productId)
                .params("userId", GzSpUtil.instance().userId())
                .tips("[下单] 淋浴 购买信息")
                .post(GzConfig.instance().ORDER_BUY_INFO_SHOWER_180614, callback);
    }

    // 下单-出租柜
    public void loadedLocker(String styleId, StringCallback callback) {
        GzOkgo.instance()
                .params("styleId", styleId)
                .params("userId", GzSpUtil.instance().userId())
                .tips("[下单] 出租柜 购买信息")
                .post(GzConfig.instance().ORDER_BUY_INFO_LOCKER_180614, callback);
    }

    // 下单-团卡 信息
    public void loadedTkCard(String productId, StringCallback callback) {
        GzOkgo.instance()
                .params("productId", productId)
                .params("userId", GzSpUtil.instance().userId())
                .tips("[下单] 团卡 购买信息")
                .post(GzConfig.instance().ORDER_BUY_INFO_TKCARD, callback);
    }

    // 下单-手环
    public void loadedBands(String attributeId, StringCallback callback) {
        GzOkgo.instance()
                .params("attributeId", attributeId)
                .params("userId", GzSpUtil.instance().userId())
                .tips("[下单] 手环 购买信息")
                .post(GzConfig.instance().ORDER_BUY_INFO_BAND, callback);
    }

    // 下单-提交-连续包课
    public void submitContinnuousBuyInfo(PayInfo_TuankeBean payTuankeBean, StringCallback callback) {
        // Submits a continuous-package order. userId, type and payType are always sent. Every
        // other string field is added only when TextUtils.isEmpty is false, so both null and ""
        // leave the key out of the request.
        GzOkgo okgo = GzOkgo.instance().tips("[连续包下单] 提交");
        okgo.params("userId", payTuankeBean.userId);
        okgo.params("type", payTuankeBean.type);
        okgo.params("payType", payTuankeBean.payType);
        if (!TextUtils.isEmpty(payTuankeBean.isOriginal)) okgo.params("isOriginal", payTuankeBean.isOriginal);
        if (!TextUtils.isEmpty(payTuankeBean.voucherId)) okgo.params("voucherId", payTuankeBean.voucherId);
        if (!TextUtils.isEmpty(payTuankeBean.storeId)) okgo.params("storeId", payTuankeBean.storeId);
        if (!TextUtils.isEmpty(payTuankeBean.productId)) okgo.params("productId", payTuankeBean.productId);
        // The bean's couponId goes out under the key grantId.
        if (!TextUtils.isEmpty(payTuankeBean.couponId)) okgo.params("grantId", payTuankeBean.couponId);
        if (!TextUtils.isEmpty(payTuankeBean.productName)) okgo.params("productName", payTuankeBean.productName);
        if (!TextUtils.isEmpty(payTuankeBean.styleId)) okgo.params("styleId", payTuankeBean.styleId);
        if (!TextUtils.isEmpty(payTuankeBean.seatId)) okgo.params("seatId", payTuankeBean.seatId);

        // 连课次数
        if (payTuankeBean.quantity > 0) {
            // Only a quantity above 0 adds quantity (as a string) and payPrice. For example,
            // quantity 3 sends quantity="3", while 0 or a negative value sends neither field.
            okgo.params("quantity", String.valueOf(payTuankeBean.quantity));
            okgo.params("payPrice", payTuankeBean.payPrice);
        }

        // 下单私教id
        if (!TextUtils.isEmpty(payTuankeBean.payCoachid)) okgo.params("coachId", payTuankeBean.payCoachid);

        if (!TextUtils.isEmpty(payTuankeBean.advisorId)) okgo.params("advisorId", payTuankeBean.advisorId);

        // receivable is taken from payPrice here, not from the bean's receivable field. It is sent
        // even when quantity is 0, so in that case payPrice still reaches the server, but only as
        // receivable.
        okgo.params("receivable", payTuankeBean.payPrice);
        okgo.post(GzConfig.instance().ORDER_PAY_$_SUBMIT_$_CONTINUOUS_PACKAGE, callback);
    }

    // 下单-提交-团课/等
    public void submitTuankeBuyInfo(PayInfo_TuankeBean payTuankeBean, StringCallback callback) {
        // Submits a regular or gift order. payType and type are compared with equals below, so a
        // null in either throws. payType "4" adds fqNum from fqOption, and type "5" adds cardType
        // from tkcardType. redPacketsPrice is always sent.
        GzOkgo okgo = GzOkgo.instance().tips("[下单] 提交");
        okgo.params("userId", payTuankeBean.userId);
        okgo.params("type", payTuankeBean.type);
        okgo.params("payType", payTuankeBean.payType);

        // 分期数（支付方式为分期支付时传递）
        if (payTuankeBean.payType.equals("4"))
            okgo.params("fqNum", payTuankeBean.fqOption);

        // 红包金额
        okgo.params("redPacketsPrice", payTuankeBean.redPacketPrice);

        // 会籍类型
        if (payTuankeBean.type.equals("5"))
            okgo.params("cardType", payTuankeBean.tkcardType);

        // The optional fields from here on follow the same rule as the continuous-package submit:
        // a null or empty value leaves the key out.
        if (!TextUtils.isEmpty(payTuankeBean.isOriginal)) okgo.params("isOriginal", payTuankeBean.isOriginal);

        if (!TextUtils.isEmpty(payTuankeBean.voucherId)) okgo.params("voucherId", payTuankeBean.voucherId);

        if (!TextUtils.isEmpty(payTuankeBean.storeId)) okgo.params("storeId", payTuankeBean.storeId);

        if (!TextUtils.isEmpty(payTuankeBean.productId)) okgo.params("productId", payTuankeBean.productId);

        if (!TextUtils.isEmpty(payTuankeBean.couponId)) okgo.params("grantId", payTuankeBean.couponId);

        if (!TextUtils.isEmpty(payTuankeBean.productName)) okgo.params("productName", payTuankeBean.productName);

        if (!TextUtils.isEmpty(payTuankeBean.styleId)) okgo.params("styleId", payTuankeBean.styleId);

        if (!TextUtils.isEmpty(payTuankeBean.seatId)) okgo.params("seatId", payTuankeBean.seatId);

        // 连课次数
        if (payTuankeBean.quantity > 0) {
            // Same rule as the continuous-package submit: a positive quantity also sends payPrice.
            okgo.params("quantity", String.valueOf(payTuankeBean.quantity));
            okgo.params("payPrice", payTuankeBean.payPrice);
        }

        // 下单私教id
        if (!TextUtils.isEmpty(payTuankeBean.payCoachid)) okgo.params("coachId", payTuankeBean.payCoachid);

        // When presentEnable is set, the block below adds the recipient phone and message. It also
        // adds two flags where true means 0: with notify-by-SMS enabled and anonymity off,
        // notifyBySMS=0 and isAnonymity=1.
        if (!TextUtils.isEmpty(payTuankeBean.advisorId)) okgo.params("advisorId", payTuankeBean.advisorId);

        // 下单赠送
        if (payTuankeBean.presentEnable) {
            // 接收人手机号
            okgo.params("phone", payTuankeBean.present4Phone);
            // 留言
            okgo.params("buyMessage", payTuankeBean.present4Msg);
            // 是否通知(0代表通知)
            okgo.params("notifyBySMS", payTuankeBean.present4NotifyBySMSEnable ? 0 : 1);
            // 是否匿名
            okgo.params("isAnonymity", payTuankeBean.present4Anonymity ? 0 : 1);
        }

        // Unlike the continuous-package submit, receivable comes from the bean's own receivable
        // field.
        okgo.params("receivable", payTuankeBean.receivable);
        // The same presentEnable flag that added the gift fields also picks the gift endpoint, so
        // the fields and the endpoint always match.
        okgo.post(payTuankeBean.presentEnable ? GzConfig.instance().ORDER_PAY_$_SUBMIT_$_PRESENT : GzConfig.instance().ORDER_PAY_$_SUBMIT, callback);
    }

    // 下单-提交-团课/等(订单详情立即支付)
    public void submitTuankeBuyInfoD(PayInfo_TuankeBean payTuankeBean, StringCallback callback) {
        // Pays an existing order from its detail screen and sends a smaller field set: no
        // productId, quantity, receivable or gift fields. type must be non-null because of the
        // equals check below.
        GzOkgo okgo = GzOkgo.instance().tips("[订单详情下单] 提交");
        okgo.params("userId", payTuankeBean.userId);
        okgo.params("type", payTuankeBean.type);
        okgo.params("payType", payTuankeBean.payType);
        // 红包金额
        okgo.params("redPacketsPrice", payTuankeBean.redPacketPrice);
        // 优惠券
        if (!TextUtils.isEmpty(payTuankeBean.couponId)) okgo.params("grantId", payTuankeBean.couponId);
        // 会籍类型
        if (payTuankeBean.type.equals("5"))
            okgo.params("cardType", payTuankeBean.tkcardType);
        // 代金券
        if (!TextUtils.isEmpty(payTuankeBean.voucherId)) okgo.params("voucherId", payTuankeBean.voucherId);
        // 门店id
        if (!TextUtils.isEmpty(payTuankeBean.storeId)) okgo.params("storeId", payTuankeBean.storeId);
        // Always posts to the plain submit endpoint, whatever the bean's gift flag is.
        okgo.post(GzConfig.instance().ORDER_PAY_$_SUBMIT, callback);
    }

    // 微信支付接口调用
    public void callPay4Wechat(IWXAPI wxapi, OrderPay4WechatBean.PayUrlInfoBean pay_url_info) {
        // Copies each field of the server-issued payment info one to one into the WeChat PayReq,
        // with no changes.
        PayReq request = new PayReq();

        //微信支付appid
        request.appId = pay_url_info.getAppid();
        //微信支付商户号
        request.partnerId = pay_url_info.getPartnerid();
        request.prepayId = pay_url_info.getPrepayid();
        request.packageValue = pay_url_info.getPackageX();
        request.nonceStr = pay_url_info.getNoncestr();
        request.timeStamp = pay_url_info.getTimestamp();
        request.sign = pay_url_info.getSign();
        // extData is a fixed string that does not come from the payment info.
        request.extData = "app data"; // optional
        // Logs every request field, sign included, at error level before the request is sent.
        GzLog.e(TAG, "callPay4Wechat: 调起微信" +
                "\nappId         -> " + request.appId +
                "\npartnerId     -> " + request.partnerId +
                "\nprepayId      -> " + request.prepayId +
                "\npackageValue  -> " + request.packageValue +
                "\nnonceStr      -> " + request.nonceStr +
                "\ntimeStamp     -> " + request.timeStamp +
                "\nsign          -> " + request.sign
        );

        // This method returns nothing about the payment outcome, and no callback is passed in for
        // it.
        wxapi.sendReq(request);
    }

    // 支付宝支付接口调用
    public void callPay4Alipay(PayTask payTask, OrderPay4AlipayBean alipayBean, Pay4AlipayCallback callback) {
        // payV2 blocks until the Alipay flow finishes, so the call runs in this runnable instead
        // of on the caller's thread. The raw result map is wrapped in AlipayPayResult before it is
        // handed over.
        Runnable payRunnable = () -> {
            // 调用支付接口，获取支付结果
            Map<String, String> result = payTask.payV2(alipayBean.getPay_url_info(), true);

            //解析返回的结果并处理
            AlipayPayResult payResult = new AlipayPayResult(result);
            // The callback runs on the worker thread, so a caller that updates views must switch
            // to the main thread itself.
            callback.onPayResult(payResult);
        };

        // Each call starts a new, unpooled thread and does not wait for it, so this method returns
        // before the payment completes.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
