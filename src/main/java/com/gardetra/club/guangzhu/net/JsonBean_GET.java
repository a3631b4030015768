/*
 * Wraps the app's server endpoints as GET calls through two HTTP libraries. Most endpoints come as
 * a pair of overloads. One passes a caller-built xUtils RequestParams, which already holds its
 * URL, to x.http().get along with a callback typed to a response class. The other passes a Map of
 * parameters to okSet, which sends them through OkHttpUtils to a RequestURL constant or a
 * caller-supplied URL and hands back the body as a string. The class has no fields, so calls can
 * come in any order and results arrive only through callbacks. sslContext separately builds a TLS
 * context that trusts one certificate bundled in the app's assets.
 */
package com.gardetra.club.guangzhu.net;

import android.content.Context;

import com.gardetra.club.guangzhu.response.AccountConfigResponse;
import com.gardetra.club.guangzhu.response.AccountIndexResponse;
import com.gardetra.club.guangzhu.response.AccountLeaveinfoResponse;
import com.gardetra.club.guangzhu.response.AccountRankingResponse;
import com.gardetra.club.guangzhu.response.AccountRecordResponse;
import com.gardetra.club.guangzhu.response.AccountVcodeResponse;
import com.gardetra.club.guangzhu.response.BaseResponse;
import com.gardetra.club.guangzhu.response.BodyDataModle;
import com.gardetra.club.guangzhu.response.BodyMeasurementResponse;
import com.gardetra.club.guangzhu.response.CalorieModle;
import com.gardetra.club.guangzhu.response.CardioResponse;
import com.gardetra.club.guangzhu.response.CoachAppraiseinfoResponse;
import com.gardetra.club.guangzhu.response.CoachAppraiselistResponse;
import com.gardetra.club.guangzhu.response.CoachExpendInfoResponse;
import com.gardetra.club.guangzhu.response.CoachExpendingInfoResponse;
import com.gardetra.club.guangzhu.response.CoachInfoResponse;
import com.gardetra.club.guangzhu.response.CoachListResponse;
import com.gardetra.club.guangzhu.response.ForceResponse;
import com.gardetra.club.guangzhu.response.LastTestDateResponse;
import com.gardetra.club.guangzhu.response.LineupAppendResponse;
import com.gardetra.club.guangzhu.response.MembershiptypeListResponse;
import com.gardetra.club.guangzhu.response.OrderBuyResponse;
import com.gardetra.club.guangzhu.response.OrderCoachListResponse;
import com.gardetra.club.guangzhu.response.OrderInfoResponse;
import com.gardetra.club.guangzhu.response.OrderListResponse;
import com.gardetra.club.guangzhu.response.SerialMode;
import com.gardetra.club.guangzhu.response.StoreInfoResponse;
import com.gardetra.club.guangzhu.response.StoreListResponse;
import com.gardetra.club.guangzhu.response.StoreMemberResponse;
import com.gardetra.club.guangzhu.response.StoreProductlistResponse;
import com.gardetra.club.guangzhu.response.UserDataInfo;
import com.gardetra.club.guangzhu.response.updataVersionResponse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 接口类
 */
public class JsonBean_GET {

    /**
     * ok GET请求
     *
     * @param requesturl   链接
     * @param map          参数
     * @param stringCallback 回调
     */
    void okSet(String requesturl, Map<String, String> map, StringCallback stringCallback) {
        // Every okhttp variant in this class funnels through here, so the fixed header is added
        // once for all of them. Its name and value are the same literals as LinkURL.HEADER and
        // LinkURL.VALUE, so change both places together. The map entries become query parameters
        // of the GET. execute runs asynchronously and reports only through stringCallback. The
        // request uses whatever client OkHttpUtils is set up with, so the SSLContext from
        // sslContext takes effect only if a caller installs it into that client.
        OkHttpUtils
                .get()
                .url(requesturl)
                .addHeader("tagsign", "1")
                .params(map)
                .build()
                .execute(stringCallback);
    }

    /*会员注册验证码接口*/
    public void getAccountVcode(RequestParams params, Callback.CommonCallback<AccountVcodeResponse> callBack){
        // In these xUtils variants the URL comes from params itself, so the method does not tie
        // itself to RequestURL.ACCOUNT_VCODE; the caller must build params with the right URL. The
        // type parameter of callBack names the result class xUtils delivers. The Map overload
        // instead returns raw text that the caller parses.
        x.http().get(params,callBack);
    }
    public void getAccountVcode(Map<String,String>requestParams,StringCallback callBack){
        // In these Map variants the endpoint is fixed by the RequestURL constant, so callers can
        // only vary the query parameters.
        okSet(RequestURL.ACCOUNT_VCODE,requestParams,callBack);
    }

    /*会员手机号验证接口*/
    public void getAccountVerifmMobile(RequestParams params, Callback.CommonCallback<BaseResponse> callBack){
        // Typed with the general BaseResponse rather than a dedicated class. Several action-style
        // endpoints below do the same, such as password recovery, leave, order pay and coach
        // signing.
        x.http().get(params,callBack);
    }
    public void getAccountVerifmMobile(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ACCOUNT_VERIFYMOBILE,requestParams,callBack);
    }

    /*会员账户信息接口*/
    public void getAccountInfo(RequestParams params, Callback.CommonCallback<UserDataInfo> callBack){
        x.http().get(params,callBack);
    }
    public void getAccountInfo(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ACCOUNT_INFO,requestParams,callBack);
    }

    /*会员密码恢复接口*/
    public void getAccountRecovery(RequestParams params, Callback.CommonCallback<BaseResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getAccountRecovery(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ACCOUNT_RECOVERY,requestParams,callBack);
    }

    /*会员登陆接口*/
    public void getAccountLogin(RequestParams params, Callback.CommonCallback<UserDataInfo> callBack){
        // Login is typed to UserDataInfo, the same class used by getAccountInfo and
        // JsonBean_POST.getAccountUpdate, so a change to that class reaches all three calls.
        x.http().get(params,callBack);
    }
    public void getAccountLogin(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ACCOUNT_LOGIN,requestParams,callBack);
    }

    /*会员消耗卡路里接口*/
    public void getCalorie(RequestParams params, Callback.CommonCallback<CalorieModle> callBack){
        x.http().get(params,callBack);
    }
    /**
     * Unlike most Map overloads, this one takes its URL from the caller, so the endpoint is chosen
     * outside this class; okSet still adds the same header.
     */
    public void getCalorie(String requesturl,Map<String,String>requestParams,StringCallback callBack){
        okSet(requesturl,requestParams,callBack);
    }

    /*获取会员身体数据接口*/
    public void getBodyData(RequestParams params, Callback.CommonCallback<BodyDataModle> callBack){
        x.http().get(params,callBack);
    }
    public void getBodyData(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.BODYDATA_URL,requestParams,callBack);
    }

    /*GET 会员首页数据接口*/
    public void getAccountIndex(RequestParams params, Callback.CommonCallback<AccountIndexResponse> callBack){
        x.http().get(params,callBack);
    }
    /**
     * Named getAccountIndexOk rather than overloading getAccountIndex, so callers reach the two
     * variants by different names.
     */
    public void getAccountIndexOk(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ACCOUNT_INDEX,requestParams,callBack);
    }

    /*会员请假信息接口*/
    public void getAccountLeaveinfo(RequestParams params, Callback.CommonCallback<AccountLeaveinfoResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getAccountLeaveinfo(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ACCOUNT_LEAVEINFO,requestParams,callBack);
    }

    /*会员离店请假接口*/
    public void getAccountLeave(RequestParams params, Callback.CommonCallback<BaseResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getAccountLeave(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ACCOUNT_LEAVE,requestParams,callBack);
    }

    /*会员约课纪录接口*/
    public void getAccountRecord(RequestParams params, Callback.CommonCallback<AccountRecordResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getAccountRecord(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ACCOUNT_RECORD,requestParams,callBack);
    }

    /*获取会员动态设置接口*/
    public void getAccountConfig(RequestParams params, Callback.CommonCallback<AccountConfigResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getAccountConfig(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ACCOUNT_CONFIG,requestParams,callBack);
    }

    /*会员相关订单列表接口*/
    public void getOrderList(RequestParams params, Callback.CommonCallback<OrderListResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getOrderList(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ORDER_NEWLIST,requestParams,callBack);
    }

    /*会籍关联私教可购买列表*/
    public void getOrderCoachList(RequestParams params, Callback.CommonCallback<OrderCoachListResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getOrderCoachList(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ORDER_COACHLIST,requestParams,callBack);
    }

    /*课程订单购买*/
    public void getOrderBuy(RequestParams params, Callback.CommonCallback<OrderBuyResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getOrderBuy(Map<String,String>requestParams, StringCallback callBack){
        // Placing an order goes through GET like every call in this class, so each order field in
        // requestParams travels in the query string.
        okSet(RequestURL.ORDER_BUY,requestParams,callBack);
    }

    /*修改会籍关联私教*/
    public void OrderUpdateadvisor(RequestParams params, Callback.CommonCallback<BaseResponse> callBack){
        x.http().get(params,callBack);
    }
    public void OrderUpdateadvisor(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.PAY_MODIFY_HUIJI_SEQ,requestParams,callBack);
    }

    /*订单详情接口*/
    public void getOrderInfo(RequestParams params, Callback.CommonCallback<OrderInfoResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getOrderInfo(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ORDER_INFO,requestParams,callBack);
    }

    /*取消订单接口*/
    public void getOrderCancel(String requesturl, Map<String,String>requestParams,StringCallback callBack){
        // Cancelling exists only in the URL-taking okhttp form, with no xUtils overload, so
        // callers must supply the endpoint and parse the string body themselves.
        okSet(requesturl,requestParams,callBack);
    }

    /*我的界面订单支付*/
    public void getOrderPay(RequestParams params, Callback.CommonCallback<BaseResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getOrderPay(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ORDER_PAY,requestParams,callBack);
    }

    /*进入获取的支付信息*/
    public void getPaysignInfo(String requesturl,Map<String,String>requestParams,StringCallback callBack){
        // Payment sign info and the WeChat variant below both take a caller URL and a raw
        // StringCallback. This class adds no signing of its own, only the fixed header from okSet.
        okSet(requesturl,requestParams,callBack);
    }

    /*微信支付接口*/
    public void getPayWeiXinsignInfo(String requesturl,Map<String,String>requestParams,StringCallback callBack){
        okSet(requesturl,requestParams,callBack);
    }

    /*生成订单*/
    public void getPayseq(RequestParams params, Callback.CommonCallback<SerialMode> callBack){
        // Typed to SerialMode, unlike the other order calls, which use order response classes or
        // BaseResponse.
        x.http().get(params,callBack);
    }
    public void getPayseq(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.PAY_GETPAY_SEQ,requestParams,callBack);
    }

    /*私教签约接口*/
    public void getCoachExpending(RequestParams params, Callback.CommonCallback<BaseResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getCoachExpending(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.COACH_EXPENDING,requestParams,callBack);
    }

    /*取消私教关联接口*/
    public void getCoachUnexpending(RequestParams params, Callback.CommonCallback<BaseResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getCoachUnexpending(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.COACH_UNEXPENDING,requestParams,callBack);
    }

    /*私教排期信息接口*/
    public void getCoachExpendinginfo(RequestParams params, Callback.CommonCallback<CoachExpendingInfoResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getCoachExpendinginfo(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.COACH_EXPENDINGINFO,requestParams,callBack);
    }

    /*预约私教课程接口*/
    public void getCoachExpendinfo(RequestParams params, Callback.CommonCallback<CoachExpendInfoResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getCoachExpendinfo(String requesturl,Map<String,String>requestParams,StringCallback callBack){
        // The URL is caller-supplied here, while getCoachExpendinginfo above is fixed to
        // COACH_EXPENDINGINFO. The two method names differ only slightly, so check which one a
        // caller needs.
        okSet(requesturl,requestParams,callBack);
    }

    /*私教评价接口*/
    public void getCoachAppraise(RequestParams params, Callback.CommonCallback<BaseResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getCoachAppraise(String requesturl,Map<String,String>requestParams,StringCallback callBack){
        // Submitting an appraisal also takes its URL from the caller. getCoachAppraiseinfo and
        // getCoachAppraiselist are the fixed-URL reads of appraisal data.
        okSet(requesturl,requestParams,callBack);
    }

    /*私教评价信息接口*/
    public void getCoachAppraiseinfo(RequestParams params, Callback.CommonCallback<CoachAppraiseinfoResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getCoachAppraiseinfo(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.COACH_APPRAISEINFO,requestParams,callBack);
    }

    /*私教列表接口*/
    public void getCoachList(RequestParams params, Callback.CommonCallback<CoachListResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getCoachList(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.COACH_LIST,requestParams,callBack);
    }

    /*获取私教信息接口*/
    public void getCoachInfo(RequestParams params, Callback.CommonCallback<CoachInfoResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getCoachInfo(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.COACH_INFO,requestParams,callBack);
    }

    /*获取私教评论接口*/
    public void getCoachAppraiselist(RequestParams params, Callback.CommonCallback<CoachAppraiselistResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getCoachAppraiselist(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.COACH_APPRAISELIST,requestParams,callBack);
    }

    /*获取首页会员接口*/
    public void getStoreMember(RequestParams params, Callback.CommonCallback<StoreMemberResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getStoreMember(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.STORE_MEMBER,requestParams,callBack);
    }

    /*门店列表接口*/
    public void getStoreList(RequestParams params, Callback.CommonCallback<StoreListResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getStoreList(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.STORE_LIST,requestParams,callBack);
    }

    /*门店信息接口*/
    public void getStoreInfo(RequestParams params, Callback.CommonCallback<StoreInfoResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getStoreInfo(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.STORE_INFO,requestParams,callBack);
    }

    /*会籍类型列表接口*/
    public void getMembershipType(RequestParams params, Callback.CommonCallback<MembershiptypeListResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getMembershipType(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.MEMBERSHIPTYPE_LIST,requestParams,callBack);
    }

    /*排队接口*/
    public void getLineupAppend(RequestParams params, Callback.CommonCallback<LineupAppendResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getLineupAppend(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.LINEUPAPPEND,requestParams,callBack);
    }

    /*门店可购买会员卡接口*/
    public void getStoreProductlist(RequestParams params, Callback.CommonCallback<StoreProductlistResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getStoreProductlist(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.STOREPRODUCTLIST,requestParams,callBack);
    }

    /*会员排名接口*/
    public void AccountRanking(RequestParams params, Callback.CommonCallback<AccountRankingResponse> callBack){
        x.http().get(params,callBack);
    }
    public void AccountRanking(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.ACCOUNT_RANKING,requestParams,callBack);
    }

    /*版本更新接口*/
    public void updataVersion(RequestParams params, Callback.CommonCallback<updataVersionResponse> callBack){
        x.http().get(params,callBack);
    }
    public void updataVersion(Map<String,String>requestParams,StringCallback callBack){
        // Version checks reuse okSet, so they get the same header and query-string handling as
        // every other okhttp call here.
        okSet(RequestURL.VERSION,requestParams,callBack);
    }

    /*获取最近的检测记录接口*/
    public void SniffersData(RequestParams params, Callback.CommonCallback<LastTestDateResponse> callBack){
        x.http().get(params,callBack);
    }
    public void SniffersData(Map<String,String>requestParams,StringCallback callBack){
        okSet(RequestURL.SNIFFERDATA,requestParams,callBack);
    }

    /*提交身体测量数据接口*/
    public void BodyMeasurement(RequestParams params, Callback.CommonCallback<BaseResponse> callBack){
        x.http().get(params,callBack);
    }
    public void BodyMeasurement(Map<String,String>requestParams,StringCallback callBack){
        // Measurement values are submitted with GET, so in this variant they become query
        // parameters.
        okSet(RequestURL.BODYMEASUREMENT,requestParams,callBack);
    }

    /*获取人体成分测量数据接口*/
    public void HumanBodyDetection(RequestParams params, Callback.CommonCallback<BodyMeasurementResponse> callBack){
        x.http().get(params,callBack);
    }
    public void HumanBodyDetection(Map<String,String>requestParams,StringCallback callBack){
        // The path is appended to the URL_DATAONHUMANBODY base with no separator inserted. That
        // base has to end with a slash for the result to be a well-formed path.
        okSet(RequestURL.URL_DATAONHUMANBODY+"account/getIngredientTestData",requestParams,callBack);
    }

    /*获取心肺数据接口*/
    public void getCardioData(RequestParams params, Callback.CommonCallback<CardioResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getCardioData(String requesturl,Map<String,String>requestParams,StringCallback callBack){
        // Cardio data, and force data below, take caller URLs, so the caller picks the endpoint
        // for each test type.
        okSet(requesturl,requestParams,callBack);
    }

    /*获取力量数据接口*/
    public void getForceData(RequestParams params, Callback.CommonCallback<ForceResponse> callBack){
        x.http().get(params,callBack);
    }
    public void getForceData(String requesturl,Map<String,String>requestParams,StringCallback callBack){
        okSet(requesturl,requestParams,callBack);
    }

    //只信任assets中的server.cer证书
    public SSLContext sslContext(Context context) {
        // Stays null unless every step below succeeds, so the method returns null on any failure
        // and callers must check before using the result.
        SSLContext mSSLContext = null;
        try {
            final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            Certificate cer;
            // Reads the certificate bundled as server.cer in the app's assets. If the asset is
            // missing, open throws and the catch below leads to a null result.
            InputStream inputStream = context.getAssets().open("server.cer");
            try {
                cer = certificateFactory.generateCertificate(inputStream);
            } finally {
                // Closed in finally, so the asset stream is released even when generateCertificate
                // throws on a malformed file.
                inputStream.close();
            }
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) initialises an empty store. Without it, setCertificateEntry throws
            // because the KeyStore has not been loaded.
            keyStore.load(null, null);
            // The alias is only a label. The one entry added here is the only trust anchor in the
            // store, so a server chained to any other root fails the handshake.
            keyStore.setCertificateEntry("trust", cer);
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Trust managers built from this store check server chains against that single
            // certificate only, not the platform's default CA set.
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Passing null key managers means no client certificate is offered; only server trust
            // is customised. The "TLS" protocol name lets the provider negotiate its supported
            // versions.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            mSSLContext = sslContext;
        } catch (Exception e) {
            // Exceptions are printed, not rethrown, and execution falls through to return the
            // still-null field.
            e.printStackTrace();
        }
        return mSSLContext;
    }

}
