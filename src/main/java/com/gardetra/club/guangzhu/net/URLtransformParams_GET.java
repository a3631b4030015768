/*
 * Builds the parameters for the club app's HTTP API calls. Most public methods take an endpoint
 * URL and caller values and create an xUtils RequestParams with a tagsign header, the device
 * token, from_type=android and usually the session req_token and userid from UserConfig. They then
 * pass it through getQueryParamsMap, which adds memberid, a request number, a timestamp and an
 * md5-labelled signature to the query string. A second group returns a plain Map that is assembled
 * and signed with ToolBox.getSigns instead. Shared singletons are only read here, and getOrderBuy
 * also attaches a TLS socket factory built from a certificate in the app assets.
 */
package com.gardetra.club.guangzhu.net;

import android.content.Context;
import android.content.res.AssetManager;

import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.request.AccountConfigRequest;
import com.gardetra.club.guangzhu.request.AccountLeaveRequest;
import com.gardetra.club.guangzhu.request.AccountRankingRequest;
import com.gardetra.club.guangzhu.request.CoachAppraiseRequest;
import com.gardetra.club.guangzhu.request.OrderPayRequest;
import com.gardetra.club.guangzhu.request.PaySingInfoRequest;
import com.gardetra.club.guangzhu.request.PayseqRequest;
import com.gardetra.club.guangzhu.request.StoreListRequest;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.ToolBox;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

/**
 * GET请求参数传输类
 *
 */
public class URLtransformParams_GET {
    /**
     * Log tag used by getAccountUpdate when it logs each entry of the update map.
     */
    private static final String TAG = "URLtransformParams_GET";
    // ------------------------------
    // 账号接口模块
    // ------------------------------

    /**
     * 获取短信验证码
     *
     * @param url
     * @param phone org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getAccountVcode(String url, String phone) {
        // Builds the SMS code request from the device token, from_type, the phone number and a
        // fixed new=1. No req_token or userid is added, but getQueryParamsMap still reads the
        // stored user's phone for memberid, so user info must be present even here.
        RequestParams params = new RequestParams(url);
        // Every RequestParams builder in this class sets tagsign=1 except getCardios and
        // getCardioData; the map-returning builders carry no headers at all.
        params.addHeader("tagsign", "1");
        // The device id is read from the ApplicationInfo singleton at call time, so each request
        // carries whatever value it holds at that moment.
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("new", "1");
        // Signing has to be the last step: getQueryParamsMap appends memberid and the signature
        // fields to this same object and returns it, so nothing may be added to the query
        // afterwards.
        return getQueryParamsMap(params);
    }

    /**
     * 验证手机和验证码
     *
     * @param url
     * @param phone
     * @param vcode org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getAccountVerifmMobile(String url, String phone, String vcode) {
        // Same unauthenticated shape as getAccountVcode, carrying the phone and the code to
        // verify. type is sent as an empty string rather than left out, so the key still appears
        // in the signed map with an empty value.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("vcode", vcode);
        params.addQueryStringParameter("type", "");
        return getQueryParamsMap(params);

    }

    /**
     * 获取用户信息
     *
     * @param url org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getAccountInfo(String url) {
        // Standard authenticated query: the device token plus req_token and userid read from
        // UserConfig when the method runs, then signed by getQueryParamsMap.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        return getQueryParamsMap(params);
    }

    /**
     * 修改个人信息
     *
     * @param url        接口地址
     * @param updataList 上传data类型的列表
     * @return
     */
    public static RequestParams getAccountUpdate(String url, Map<String, String> updataList) {
        // Unlike the query builders, the session fields go into the request body here.
        // getQueryParamsMap reads only query-string parameters, so the signature covers just the
        // memberid, req_no and req_time it adds to the query itself.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addBodyParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addBodyParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addBodyParameter("userid", UserConfig.getInstance().getUserID());
        params.addBodyParameter("from_type", "android");

        // Each map entry becomes a text body field, except headurl, which is treated as a local
        // file path to upload.
        for (Map.Entry<String, String> k : updataList.entrySet()) {
            GzLog.e(TAG, "key= " + k.getKey() + " and value= " + k.getValue());
            if (k.getKey().equals("headurl")) {
                // A null or empty headurl value sends no headurl field at all.
                if (!ToolBox.isEmpty(k.getValue())) {// 获取新图片地址
                    // Multipart is switched on only when a picture path is present, so updates
                    // without a picture keep the default body encoding; the File part is attached
                    // right after.
                    params.setMultipart(true);
                    params.addBodyParameter("headurl", new File(k.getValue()), null);
                }
            } else {
                // Any other key and value is copied as a text body field exactly as given; keys
                // are not checked against a list.
                params.addBodyParameter(k.getKey(), k.getValue());
            }
        }
        return getQueryParamsMap(params);
    }

    /**
     * 重置密码
     *
     * @param url
     * @param account
     * @param verif
     * @param password org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getAccountRecovery(String url, String account, String verif, String password) {
        // Password reset is sent entirely in the query string: phone, SMS code and new password,
        // with no session fields.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("phone", account);
        params.addQueryStringParameter("vcode", verif);
        params.addQueryStringParameter("password", password);
        return getQueryParamsMap(params);
    }

    /**
     * 用户登录
     *
     * @param context
     * @param url
     * @param account
     * @param psw     org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getAccountLogin(Context context, String url, String account, String psw) {
        // Login sends req_token as an empty string and no userid, then getQueryParamsMap appends
        // memberid and the signature fields.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", "");
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("phone", account);
        params.addQueryStringParameter("password", psw);
        return getQueryParamsMap(params);

    }

    /**
     * Map form of login. The login fields are put into a HashMap and signed with ToolBox.getSigns,
     * and the map is returned for the caller to send; it has no tagsign header, and unlike
     * getAccountLogin it takes req_token from UserConfig rather than leaving it empty.
     */
    public static Map<String, String> getAccountLoginOk(Context context, String url, String account, String psw) {
        RequestParams param0 = new RequestParams(url);
        param0.addHeader("tagsign", "1");
        param0.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        param0.addQueryStringParameter("req_token", "");
        param0.addQueryStringParameter("from_type", "android");
        param0.addQueryStringParameter("phone", account);
        param0.addQueryStringParameter("password", psw);
        getQueryParamsMap(param0);

        Map<String, String> params_ = new HashMap<>();
        params_.put("token", ApplicationInfo.getInstance().getDeviceID());
        params_.put("req_token", UserConfig.getInstance().getReqtoken());
        params_.put("from_type", "android");
        params_.put("phone", account);
        params_.put("password", psw);
        // The random part, (int)(9000 * Math.random() + 1000), is always between 1000 and 9999.
        // For example, a clock reading of 5000 ms and a random value of 0.5 give 5000 and 5500, so
        // req_no is the string 50005500; req_time comes from a second clock read.
        params_.put("req_no", System.currentTimeMillis() + "" + ((int) ((9000 * Math.random()) + 1000)));
        params_.put("req_time", System.currentTimeMillis() + "");
        // req_no and req_time are already in the map at this point, so the signature covers them.
        String sign = ToolBox.getSigns(params_);

        // sign_type and sign are put only after the signature is computed, so neither is part of
        // the signed content.
        params_.put("sign_type", "md5");
        params_.put("sign", sign);
        params_.put("req_no", String.valueOf(params_.get("req_no")));
        params_.put("req_time", String.valueOf(params_.get("req_time")));
        params_.put("sign_type", String.valueOf(params_.get("sign_type")));
        params_.put("sign", String.valueOf(params_.get("sign")));

        return params_;
    }

    /**
     * 获取用户等级信息（0 visitor 1 nornor 2 vip）
     *
     * @param url org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getAccountIndex(String url) {
        // Same authenticated field set as getAccountInfo, sent to the user-level endpoint.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        return getQueryParamsMap(params);
    }

    /**
     * Map form of getAccountIndex: the four session fields go to ToolBox.getSigns, and the
     * signature-related keys are then read back from the map and stored as strings.
     */
    public static Map<String, String> getAccountIndexOk(String url) {
        Map<String, String> params_ = new HashMap<>();
        params_.put("token", ApplicationInfo.getInstance().getDeviceID());
        params_.put("req_token", UserConfig.getInstance().getReqtoken());
        params_.put("from_type", "android");
        params_.put("userid", UserConfig.getInstance().getUserID());
        ToolBox.getSigns(params_);
        // 覆盖一些东西
        params_.put("req_no", String.valueOf(params_.get("req_no")));
        params_.put("req_time", String.valueOf(params_.get("req_time")));
        params_.put("sign_type", String.valueOf(params_.get("sign_type")));
        params_.put("sign", String.valueOf(params_.get("sign")));
        return params_;
    }

    /**
     * 获取VIP用户剩余天数信息-今日是否可用需要根据签到信息判断
     *
     * @param url org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getAccountLeaveinfo(String url) {
        // The store comes from the static ApplicationInfo.storeId rather than from a parameter, so
        // whatever store id is held there at call time is sent.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("store", ApplicationInfo.storeId);
        params.addQueryStringParameter("from_type", "android");
        return getQueryParamsMap(params);
    }

    /**
     * 休假请求
     *
     * @param url
     * @param request org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getAccountLeave(String url, AccountLeaveRequest request) {
        // request must be non-null; membership and startdate go in as query strings, taken as they
        // are from the request object.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("membership", request.getMembership());
        params.addQueryStringParameter("startdate", request.getStartdate());
        params.addParameter("leavedays", request.getLeavedays());// 这里使用addParameter不能指定类型
        return getQueryParamsMap(params);
    }

    /**
     * 获取请假记录
     *
     * @param url org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getAccountRecord(String url) {
        // The leave-record lookup needs only the session fields.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        return getQueryParamsMap(params);
    }

    /**
     * 设置推送
     *
     * @param url
     * @param request org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getAccountConfig(String url, AccountConfigRequest request) {
        // Both push switches come from the request through addParameter, keeping whatever type
        // their getters return.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addParameter("recivelineup", request.getRecivelineup());
        params.addParameter("reciveactivity", request.getReciveactivity());
        return getQueryParamsMap(params);
    }


    // ------------------------------
    // 订单接口模块
    // ------------------------------

    /**
     * 获取用户订单列表
     *
     * @param url
     * @param type      订单状态类型（1 未支付 2 已支付 3 已完成（包括已退款） 4 已取消 5 就诊人未取餐 6退款）
     * @param ordertype 订单类型（1 会员 2 产品 3 充值 4 体测 5赠送的体测）
     * @param page
     * @param num       org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getOrderList(String url, String type, String ordertype, int page, int num) {
        // type and ordertype are passed through as the code strings listed above; page and num are
        // ints added with addParameter.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("type", type);
        params.addQueryStringParameter("ordertype", ordertype);
        params.addParameter("page", page);
        params.addParameter("num", num);
        return getQueryParamsMap(params);
    }

    /**
     * 寻找教练订单
     *
     * @param url org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getOrderCoachList(String url) {
        // Like getAccountLeaveinfo, this takes the store from ApplicationInfo.storeId instead of
        // from the caller.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("store", ApplicationInfo.storeId);
        params.addQueryStringParameter("from_type", "android");
        return getQueryParamsMap(params);
    }

    /**
     * 创建购卡、续卡、体测订单和购买产品订单
     *
     * @param url
     * @param quantity  购买数量
     * @param store
     * @param ordertype 订单类型（1 购卡 2 产品 3 续卡 4 体测）
     * @param productid 产品ID，对购卡和续卡以及充值而言，productid为购卡续卡等产品列表中相应商品的membership字段，如月卡(base0)，金卡(base1)
     * @param advisor   教练id
     * @return org.xutils.http.RequestParams
     */
    public static RequestParams getOrderBuy(Context context, String url, int quantity, String store, String ordertype, String productid, String advisor) {
        // createKeyStore runs first so the TLS trust setup is attached to params before they are
        // returned. It needs a Context whose assets contain server.cer; quantity is an int added
        // with addParameter, and the other order fields are strings.
        RequestParams params = new RequestParams(url);
        createKeyStore(context, params);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addParameter("quantity", quantity);
        params.addQueryStringParameter("store", store);
        params.addQueryStringParameter("ordertype", ordertype);
        params.addQueryStringParameter("productid", productid);
        params.addQueryStringParameter("advisor", advisor);
        return getQueryParamsMap(params);
    }

    /**
     * 购买产品订单后修改私教
     *
     * @param url
     * @param voucher 订单id
     * @param advisor 教练id
     * @return org.xutils.http.RequestParams
     */
    public static RequestParams OrderUpdateadvisor(String url, String voucher, String advisor, String type) {
        // voucher identifies the order and advisor the coach to assign; type is forwarded
        // unchanged.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("voucher", voucher);
        params.addQueryStringParameter("advisor", advisor);
        params.addQueryStringParameter("type", type);
        return getQueryParamsMap(params);
    }

    /**
     * 获取订单缩略信息
     *
     * @param url
     * @param store     门店id
     * @param ordertype 订单类型
     * @param productid 产品id
     * @param quantity  购买数量
     * @param voucherid 使用容量卡扣除金额
     * @return
     */
    public static RequestParams getOrderInfo(String url, String store, String ordertype, String productid, String quantity, String voucherid) {
        // Here quantity arrives as a String and goes straight into the query, unlike getOrderBuy
        // where it is an int.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("store", store);
        params.addQueryStringParameter("ordertype", ordertype);
        params.addQueryStringParameter("productid", productid);
        params.addQueryStringParameter("quantity", quantity);

        // ordertype must be non-null because equals is called on it; for ordertype "4" no
        // voucherid is ever sent.
        if (!ordertype.equals("4")) {
            // voucherid is added only when it is non-null and non-empty. For example, ordertype
            // "1" with voucherid "v7" sends voucherid=v7, while ordertype "4" with the same id, or
            // ordertype "1" with an empty id, sends no voucherid.
            if (!"".equals(voucherid) && voucherid != null) {
                params.addQueryStringParameter("voucherid", voucherid);
            }
        }
        // newInterface=1 is added on every path before signing, so it is always covered by the
        // signature.
        params.addQueryStringParameter("newInterface", "1");

        return getQueryParamsMap(params);
    }

    /**
     * 取消订单
     *
     * @param url
     * @param voucher
     * @param ordertype org.xutils.http.RequestParams
     * @return
     */
    public static Map<String, String> getOrderCancel(String url, String voucher, String ordertype) {

        // Returns a signed plain map instead of RequestParams, so there is no tagsign header and
        // no memberid; the caller sends these fields itself.
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("voucher", voucher);
        params.put("ordertype", ordertype);

        // req_no and req_time are placed before ToolBox.getSigns runs, so the signature includes
        // them; the random suffix is again 1000 to 9999.
        params.put("req_no", System.currentTimeMillis() + "" + ((int) ((9000 * Math.random()) + 1000)));
        params.put("req_time", System.currentTimeMillis() + "");
        String sign = ToolBox.getSigns(params);

        // sign_type and sign are added after signing and are therefore outside the signed content.
        params.put("sign_type", "md5");
        params.put("sign", sign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));

        return params;
    }


    /**
     * 用户选择支付方式并支付成功
     *
     * @param url
     * @param request org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getOrderPay(String url, OrderPayRequest request) {
        // Payment confirmation takes voucher, ordertype and payment from the request as strings
        // and quantity through addParameter.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("voucher", request.getVoucher());
        params.addQueryStringParameter("ordertype", request.getOrdertype());
        params.addParameter("quantity", request.getQuantity());
        params.addQueryStringParameter("payment", request.getPayment());
        params.addParameter("ordertype", request.getOrdertype());
        return getQueryParamsMap(params);
    }


    /**
     * 微信支付签名
     *
     * @param url
     * @param request org.xutils.http.RequestParams
     * @return
     */
    public static Map<String, String> getPaysignInfo(String url, PaySingInfoRequest request) {
        // Map sent for the payment signature. memberid is the stored user's phone, so user info
        // must be loaded, and storeId comes from ApplicationInfo.storeId, not from the request.
        Map<String, String> map = new HashMap<>();

        map.put("token", ApplicationInfo.getInstance().getDeviceID());
        map.put("req_token", UserConfig.getInstance().getReqtoken());
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("from_type", "android");
        map.put("pay_type", request.getPay_type());
        map.put("out_trade_no", request.getOut_trade_no());
        map.put("subject", request.getSubject());
        map.put("body", request.getBody());
        map.put("storeId", ApplicationInfo.storeId);
        map.put("total_fee", request.getTotal_fee());
        map.put("memberid", UserConfig.getInstance().getUserinfo().getPhone());

        map.put("req_no", System.currentTimeMillis() + "" + ((int) ((9000 * Math.random()) + 1000)));
        map.put("req_time", System.currentTimeMillis() + "");
        // Everything put above, including req_no and req_time, is passed to ToolBox.getSigns;
        // sign_type and sign follow afterwards.
        String sign = ToolBox.getSigns(map);
        map.put("sign_type", "md5");
        map.put("sign", sign);

        map.put("req_no", String.valueOf(map.get("req_no")));
        map.put("req_time", String.valueOf(map.get("req_time")));
        map.put("sign_type", String.valueOf(map.get("sign_type")));
        map.put("sign", String.valueOf(map.get("sign")));

        return map;
    }


    /**
     * 微信支付签名
     *
     * @param url
     * @param request org.xutils.http.RequestParams
     * @return
     */
    public static Map<String, String> getPaysignInfo(String url, PaySingInfoRequest request, String couponId) {
        // Same fields and signing order as the two-argument overload, plus an optional coupon.
        Map<String, String> map = new HashMap<>();

        map.put("token", ApplicationInfo.getInstance().getDeviceID());
        map.put("req_token", UserConfig.getInstance().getReqtoken());
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("from_type", "android");
        map.put("pay_type", request.getPay_type());
        map.put("out_trade_no", request.getOut_trade_no());
        map.put("subject", request.getSubject());
        map.put("body", request.getBody());
        map.put("storeId", ApplicationInfo.storeId);
        map.put("total_fee", request.getTotal_fee());
        map.put("memberid", UserConfig.getInstance().getUserinfo().getPhone());

        // couponid is put before req_no, req_time and signing, so when present it is covered by
        // the signature. A null or empty couponId leaves the key out entirely rather than sending
        // it blank.
        if (couponId != null && !couponId.equals("")) {
            map.put("couponid", couponId);
        }

        map.put("req_no", System.currentTimeMillis() + "" + ((int) ((9000 * Math.random()) + 1000)));
        map.put("req_time", System.currentTimeMillis() + "");
        String sign = ToolBox.getSigns(map);
        map.put("sign_type", "md5");
        map.put("sign", sign);

        map.put("req_no", String.valueOf(map.get("req_no")));
        map.put("req_time", String.valueOf(map.get("req_time")));
        map.put("sign_type", String.valueOf(map.get("sign_type")));
        map.put("sign", String.valueOf(map.get("sign")));

        return map;
    }

    /**
     * 付款成功后通知服务器
     *
     * @param url
     * @param request org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams getPayseq(String url, PayseqRequest request) {
        // Signs the query first, then copies it into a separate loopj RequestParams that is used
        // only to build a log line; the signed xUtils params are what is returned.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("pay_type", request.getPay_type());
        params.addQueryStringParameter("order_number", request.getOrder_number());
        // getQueryParamsMap returns the object it was given, so this reassignment keeps the same
        // params, now with memberid and the signature fields.
        params = getQueryParamsMap(params);
        // The list read here already includes memberid, req_no, req_time, sign_type and sign, so
        // the logged query shows them too.
        List<KeyValue> listkv = params.getQueryStringParams();
        com.loopj.android.http.RequestParams rpparams = new com.loopj.android.http.RequestParams();
        for (KeyValue kv : listkv) {
            // 会话令牌不写入日志
            if ("req_token".equals(kv.key)) {
                continue;
            }
            rpparams.put(kv.key, String.valueOf(kv.value));
        }
        // The logged URL is built from RequestURL.URL and the loopj object's string form, not from
        // the url argument.
        String requestURL = RequestURL.URL + "?" + rpparams.toString();
        GzLog.d("requestURL", requestURL);
        return params;
    }


    // ------------------------------
    // 教练接口模块
    // ------------------------------
    public static RequestParams getCoachExpending(String url, String expendid, String appointment) {
        // expendid and appointment are passed through as query strings alongside the session
        // fields.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("expendid", expendid);
        params.addQueryStringParameter("appointment", appointment);
        return getQueryParamsMap(params);
    }

    /**
     * Same fields as getCoachExpendinginfo and getCoachExpendinfo: the session fields plus one
     * expendid. Only the endpoint url tells these three requests apart.
     */
    public static RequestParams getCoachUnexpending(String url, String expendid) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("expendid", expendid);
        return getQueryParamsMap(params);
    }

    /**
     * Same shape as getCoachUnexpending; the url chooses the endpoint.
     */
    public static RequestParams getCoachExpendinginfo(String url, String expendid) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("expendid", expendid);
        return getQueryParamsMap(params);
    }

    /**
     * Same shape again: session fields plus expendid.
     */
    public static RequestParams getCoachExpendinfo(String url, String expendid) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("expendid", expendid);
        return getQueryParamsMap(params);
    }

    /**
     * appraiseid goes in through addParameter; the appraisal text and level go in as query
     * strings. All three come from the request object.
     */
    public static RequestParams getCoachAppraise(String url, CoachAppraiseRequest request) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("expendid", request.getExpendid());
        params.addParameter("appraiseid", request.getAppraiseid());
        params.addQueryStringParameter("appraisecon", request.getAppraisecon());
        params.addQueryStringParameter("appraiselevel", request.getAppraiselevel());
        return getQueryParamsMap(params);
    }

    /**
     * Looks up an appraisal by expendid using the standard session fields.
     */
    public static RequestParams getCoachAppraiseinfo(String url, String expendid) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());

        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("expendid", expendid);
        return getQueryParamsMap(params);
    }

    /**
     * 获取教练列表
     *
     * @param url
     * @param store 门店id
     * @return
     */
    public static RequestParams getCoachList(String url, String store) {
        // Unlike getCoachInfo, the store here is supplied by the caller.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("store", store);
        return getQueryParamsMap(params);
    }

    /**
     * 获取教练信息
     *
     * @param url
     * @param coachid 教练id
     * @return
     */
    public static RequestParams getCoachInfo(String url, String coachid) {
        // The store is taken from ApplicationInfo.storeId, so coach details are requested for
        // whatever store id is held there.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());

        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("coachid", coachid);
        params.addQueryStringParameter("store", ApplicationInfo.storeId);
        return getQueryParamsMap(params);
    }

    /**
     * 获取教练评价列表
     *
     * @param url
     * @param coach 教练id
     * @param page
     * @param num
     * @return
     */
    public static RequestParams getCoachAppraiselist(String url, String coach, int page, int num) {
        // coach is the coach id; page and num are ints added with addParameter for paging.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());

        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("coach", coach);
        params.addParameter("page", page);
        params.addParameter("num", num);
        return getQueryParamsMap(params);
    }

    // ------------------------------
    // 门店接口模块
    // ------------------------------

    /**
     * 获取某门店会员，教练列表
     *
     * @param url
     * @param store 门店id
     * @param sex   性别1/2表示男/女性，0或者不填为任意
     * @param page
     * @param num
     * @return
     */
    public static RequestParams getStoreMember(String url, String store, String sex, int page, int num) {
        // sex is forwarded as given; per the note above, 1 or 2 select a gender and 0 means any.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());

        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("store", store);
        params.addQueryStringParameter("sex", sex);
        params.addParameter("page", page);
        params.addParameter("num", num);
        return getQueryParamsMap(params);
    }

    /**
     * 获取门店列表（含距离最近的3家门店）
     *
     * @param url
     * @param request 运动类型 1 一般 2 有氧 3 力量 4 营养
     *                当前用户位置x坐标
     *                当前用户位置x坐标
     *                分页 第x页
     *                org.xutils.http.RequestParams
     * @return
     */

    public static RequestParams getStoreList(String url, StoreListRequest request) {
        // ordertype, the two coordinates and paging all come from the request object; the
        // coordinates are sent as strings.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());

        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("ordertype", request.getOrdertype());
        params.addQueryStringParameter("locatex", request.getLocatex());
        params.addQueryStringParameter("locatey", request.getLocatey());
        params.addParameter("page", request.getPage());
        params.addParameter("num", request.getNum());
        return getQueryParamsMap(params);
    }

    /**
     * Map form of getStoreList, signed with ToolBox.getSigns instead of getQueryParamsMap, so it
     * carries no memberid or tagsign header.
     */
    public static Map<String, String> getStoreListOk(String url, StoreListRequest request) {

        Map<String, String> params = new HashMap<>();

        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());

        params.put("from_type", "android");
        params.put("ordertype", request.getOrdertype());
        params.put("locatex", request.getLocatex());
        params.put("locatey", request.getLocatey());
        // The ints are turned into strings by concatenation, so page 2 is stored as "2" before
        // signing.
        params.put("page", request.getPage() + "");
        params.put("num", request.getNum() + "");

        params.put("req_no", System.currentTimeMillis() + "" + ((int) ((9000 * Math.random()) + 1000)));
        params.put("req_time", System.currentTimeMillis() + "");
        // The map already holds req_no and req_time at this point, so the signature covers them
        // together with the request fields.
        String sign = ToolBox.getSigns(params);//核心代码

        params.put("sign_type", "md5");
        params.put("sign", sign);

        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));

        return params;
    }


    /**
     * 获取门店信息
     *
     * @param url
     * @param store 门店id
     * @return org.xutils.http.RequestParams
     */
    public static RequestParams getStoreInfo(String url, String store) {
        // Standard store lookup by the caller-supplied store id.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("store", store);
        return getQueryParamsMap(params);
    }

    /**
     * Map form of getStoreInfo: session fields and store, then req_no, req_time and the signature
     * added in the same order as the other map builders.
     */
    public static Map<String, String> getStoreInfoOk(String url, String store) {
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());

        params.put("from_type", "android");
        params.put("store", store);


        params.put("req_no", System.currentTimeMillis() + "" + ((int) ((9000 * Math.random()) + 1000)));
        params.put("req_time", System.currentTimeMillis() + "");
        String sign = ToolBox.getSigns(params);

        params.put("sign_type", "md5");
        params.put("sign", sign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));

        return params;
    }

    /**
     * 获取会员卡类型信息
     *
     * @param url
     * @param store 门店id
     * @return org.xutils.http.RequestParams
     */
    public static RequestParams getMembershipType(String url, String store) {
        // Membership card types are requested for the caller-supplied store.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("store", store);
        return getQueryParamsMap(params);

    }

    /**
     * 锻炼历史数据提交给服务器
     *
     * @param url
     * @param lineuptype 类型
     * @param store      门店id
     * @return org.xutils.http.RequestParams
     */
    public static RequestParams getLineupAppend(String url, int lineuptype, String store) {
        // lineuptype is an int added with addParameter; store comes from the caller.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("store", store);
        params.addParameter("lineuptype", lineuptype);
        return getQueryParamsMap(params);
    }

    /**
     * 获取门店产品列表
     *
     * @param url
     * @param store 门店id
     * @return org.xutils.http.RequestParams
     */
    public static RequestParams getStoreProductlist(String url, String store) {
        // Product list for the caller-supplied store, using only the standard fields.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("store", store);
        return getQueryParamsMap(params);
    }

    /**
     * 获取会员在店内消费排名
     *
     * @param url
     * @param request org.xutils.http.RequestParams
     * @return
     */
    public static RequestParams AccountRanking(String url, AccountRankingRequest request) {
        // The store comes from ApplicationInfo.storeId, and paging comes from the request's page
        // and num.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("store", ApplicationInfo.storeId);
        params.addQueryStringParameter("from_type", "android");
        params.addParameter("page", request.getPage());
        params.addParameter("num", request.getNum());
        return getQueryParamsMap(params);
    }

    /**
     * Sends the version string given by the caller and a fixed system=android along with the
     * session fields.
     */
    public static RequestParams updataVersion(String url, String version) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());

        params.addQueryStringParameter("from_type", "android");
        params.addQueryStringParameter("version", version);
        params.addQueryStringParameter("system", "android");

        return getQueryParamsMap(params);
    }

    //体脂表中的数据
    public static RequestParams SniffersData(String url) {
        // Only the session fields are needed; the url picks the endpoint.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        return getQueryParamsMap(params);
    }

    //测量指标中的数据
    public static RequestParams BodyMeasurement(String url) {
        // Same field set as SniffersData, for a different endpoint.
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("from_type", "android");
        return getQueryParamsMap(params);
    }

    /**
     * id selects the record and is sent as a query string.
     */
    public static RequestParams HumanBodyDetection(String url, String id) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("id", id);
        params.addQueryStringParameter("from_type", "android");
        return getQueryParamsMap(params);
    }

    /**
     * page and num are converted with String.valueOf and added as query-string parameters, so they
     * are certainly in the list that getQueryParamsMap copies and signs.
     */
    public static RequestParams BodyData_(String url, int page, int num) {
        RequestParams params = new RequestParams(url);
        params.addHeader("tagsign", "1");
        params.addQueryStringParameter("token", ApplicationInfo.getInstance().getDeviceID());
        params.addQueryStringParameter("req_token", UserConfig.getInstance().getReqtoken());
        params.addQueryStringParameter("userid", UserConfig.getInstance().getUserID());
        params.addQueryStringParameter("page", String.valueOf(page));
        params.addQueryStringParameter("num", String.valueOf(num));
        params.addQueryStringParameter("from_type", "android");
        return getQueryParamsMap(params);
    }

    // ------------------------------
    // 会员接口模块
    // ------------------------------
    public static RequestParams getCardios(Context context, String url) {
        // Returns params holding only the url: no tagsign header, session fields or signature are
        // added here.
        RequestParams params = new RequestParams(url);

        return params;
    }


    // ------------------------------
    // 心率模块
    // ------------------------------
    public static RequestParams getCardioData(String url) {
        // Same as getCardios: only the url is set.
        RequestParams params = new RequestParams(url);

        return params;
    }

    /**
     * 对数据的键值对放在map里
     *
     * @param params org.xutils.http.RequestParams
     */
    private static RequestParams getQueryParamsMap(RequestParams params) {
        // getPhone is called on the stored user info every time this helper runs, so that object
        // must exist before any query builder that uses it is called.
        String phone = UserConfig.getInstance().getUserinfo().getPhone();
        //外面的参数
        Map<String, Object> map = new HashMap<>();
        // memberid is added to params itself, so it is both sent and copied into the signed map
        // below.
        params.addQueryStringParameter("memberid", phone);

        // Only query-string parameters are read; body parameters and headers never enter the
        // signature.
        List<KeyValue> listkv = params.getQueryStringParams();

        for (KeyValue kv : listkv) {
            // Each value is stored as its string form, so an int page of 2 is signed as "2" and a
            // null value as the text "null".
            map.put(kv.key, String.valueOf(kv.value));
        }
        //过滤一些内部需要验证的参数 和 把签名放进去
        if (map != null && map.size() > 0) {
            // Same request-number scheme as the map builders: the clock in milliseconds followed
            // by a random number from 1000 to 9999.
            map.put("req_no", System.currentTimeMillis() + "" + ((int) ((9000 * Math.random()) + 1000)));
            map.put("req_time", System.currentTimeMillis() + "");
            // ToolBox.getSign, not the getSigns used by the map builders, signs everything
            // collected so far. sign_type and sign are added after this point, so they are not
            // signed, and neither is any query parameter added after this method returns.
            String sign = ToolBox.getSign(map);
            map.put("sign_type", "md5");
            map.put("sign", sign);
            // The four values are read back from map and appended to the query in this order:
            // req_no, req_time, sign_type, sign.
            params.addQueryStringParameter("req_no", String.valueOf(map.get("req_no")));
            params.addQueryStringParameter("req_time", String.valueOf(map.get("req_time")));
            params.addQueryStringParameter("sign_type", String.valueOf(map.get("sign_type")));
            params.addQueryStringParameter("sign", String.valueOf(map.get("sign")));
        }

        return params;
    }

    // 验证证书
    private static void createKeyStore(Context context, RequestParams params) {
        // Requires a server.cer file in the app's assets; if it cannot be opened, control passes
        // to the catch below.
        AssetManager am = context.getAssets();
        try {
            InputStream bis = am.open("server.cer");
            // The asset is parsed as an X.509 certificate from the open stream.
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty keystore; setCertificateEntry needs an initialised one.
            ks.load(null);
            // The keystore holds this one certificate, under the alias apiserver.
            ks.setCertificateEntry("apiserver", cf.generateCertificate(bis));

            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }


            // 创建SSLSocketFactory
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A trust manager factory built from ks accepts only server chains that lead to that
            // certificate, not the platform's default CA set.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);

            // No key managers are passed, so no client certificate is offered; SecureRandom
            // supplies the TLS context's randomness.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());

            // The socket factory is set only on this params object, so other requests built here
            // keep the default TLS setup.
            params.setSslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            // Any failure is printed and not rethrown, so params are returned without the custom
            // socket factory.
            e.printStackTrace();
        }

    }
}
