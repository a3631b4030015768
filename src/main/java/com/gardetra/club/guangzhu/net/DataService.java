/*
 * Wraps each backend call of the club app in one method that picks an endpoint URL from
 * RequestURL, builds the request parameters through URLtransformParams_GET (or
 * URLtransformParams_POST for registration), logs the request and hands it to one of two request
 * helpers together with the caller's callback. Two transport styles coexist: most methods pass
 * xUtils RequestParams with a typed Callback.CommonCallback, while the order-cancel, payment-sign
 * and some store methods pass a plain String map plus the URL to an okhttp-utils StringCallback.
 * One method calls xUtils directly, and the exercise methods put every input into the URL path
 * instead of the query string. The static getParams and convertMap pair adds device token,
 * platform, request number, time and an MD5 signature to a parameter map. The two printParams
 * overloads format the parameters for the log.
 */
package com.gardetra.club.guangzhu.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.request.AccountConfigRequest;
import com.gardetra.club.guangzhu.request.AccountLeaveRequest;
import com.gardetra.club.guangzhu.request.AccountRankingRequest;
import com.gardetra.club.guangzhu.request.CoachAppraiseRequest;
import com.gardetra.club.guangzhu.request.OrderPayRequest;
import com.gardetra.club.guangzhu.request.PaySingInfoRequest;
import com.gardetra.club.guangzhu.request.PayseqRequest;
import com.gardetra.club.guangzhu.request.StoreListRequest;
import com.gardetra.club.guangzhu.request.UserDataInfoRequest;
import com.gardetra.club.guangzhu.response.AccountConfigResponse;
import com.gardetra.club.guangzhu.response.AccountIndexResponse;
import com.gardetra.club.guangzhu.response.AccountLeaveinfoResponse;
import com.gardetra.club.guangzhu.response.AccountRankingResponse;
import com.gardetra.club.guangzhu.response.AccountRecordResponse;
import com.gardetra.club.guangzhu.response.AccountRegisterResponse;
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
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.MD5;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Keeps no per-request state besides the two helpers, so one instance can issue any number of
 * calls in any order. Every method returns void, so results reach the caller only through the
 * callback passed in.
 */
public class DataService {

    /**
     * Helper that sends the registration and profile-update requests. It is created once in the
     * constructor and reused for every such call.
     */
    private JsonBean_POST Pbean;
    /**
     * Helper that sends every other request of this class, both the RequestParams form and the
     * map-plus-URL form. It is also created once in the constructor.
     */
    private JsonBean_GET Gbean;
    /**
     * Single log tag shared by every log line here, including both printParams overloads.
     */
    private static final String TAG = "requestJSON DS";
    /**
     * One static random source shared by all instances. It only supplies the four-digit suffix of
     * req_no in convertMap.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Creates both helpers eagerly so every request method can use them without a null check.
     */
    public DataService() {
        Pbean = new JsonBean_POST();
        Gbean = new JsonBean_GET();
    }

    // 获取验证码
    public void getAccountVcode_GG(final Context context, final Handler handler, final int msgid,
                                   Callback.CommonCallback<AccountVcodeResponse> callBack,
                                   String phone) {
        String requesturl = RequestURL.ACCOUNT_VCODE;
        // The phone number is the only caller input. The GET builder turns it into the query
        // parameters for the verification-code endpoint.
        RequestParams params = URLtransformParams_GET.getAccountVcode(requesturl, phone);
        GzLog.e(TAG, "获取验证码requesturl------->" + requesturl + "\n获取验证码params------->" + params.getQueryStringParams());
        Gbean.getAccountVcode(params, callBack);
    }

    /**
     * 校验验证码
     *
     * @param context
     * @param handler
     * @param msgid
     * @param callBack
     * @param phone
     * @param vcode
     */
    public void getAccountVerifYMobile_GG(final Context context, final Handler handler, final int msgid,
                                          Callback.CommonCallback<BaseResponse> callBack,
                                          String phone, String vcode) {
        String requesturl = RequestURL.ACCOUNT_VERIFYMOBILE;
        // Phone and code are passed to the builder in that order. Both are Strings, so swapping
        // them would compile without warning. The result is only checked as a plain BaseResponse.
        RequestParams params = URLtransformParams_GET.getAccountVerifmMobile(requesturl, phone, vcode);
        GzLog.e(TAG, "获取验证码requesturl------->" + requesturl + "\n获取验证码params------->" + params.getQueryStringParams());
        Gbean.getAccountVerifmMobile(params, callBack);
    }

    // 注册账户
    public void getAccountRegister_GG(final Context context, final Handler handler, final int msgid,
                                      Callback.CommonCallback<AccountRegisterResponse> callBack,
                                      UserDataInfoRequest param) {
        String requesturl = RequestURL.ACCOUNT_REGISTER;
        // The only call whose parameters come from URLtransformParams_POST. The whole
        // UserDataInfoRequest object is handed over, and the builder decides which of its fields
        // are sent.
        RequestParams params = URLtransformParams_POST.getAccountRregister(requesturl, param);
        GzLog.e(TAG, "注册账户requesturl------->" + requesturl + "\n注册账户params------->" + params.getQueryStringParams());
        Pbean.getAccountRregister(params, callBack);
    }


    // 获取个人信息
    public void getAccountInfo_GG(final Context context, final Handler handler, final int msgid,
                                  Callback.CommonCallback<UserDataInfo> callBack
    ) {
        String requesturl = RequestURL.ACCOUNT_INFO;
        // Only the URL is passed. Any parameter that identifies the current user has to be added
        // inside the builder.
        RequestParams params = URLtransformParams_GET.getAccountInfo(requesturl);
        printParams("获取个人信息", requesturl, params);
        Gbean.getAccountInfo(params, callBack);
    }

    // 修改个人信息
    public void getAccountUpdate_GG(final Context context, final Handler handler, final int msgid,
                                    Callback.CommonCallback<UserDataInfo> callBack, Map<String, String> map
    ) {
        String requesturl = RequestURL.ACCOUNT_UPDATE;
        // The map of changed fields is turned into parameters by the GET builder but sent through
        // Pbean. This is one of the two calls that go through that helper.
        RequestParams params = URLtransformParams_GET.getAccountUpdate(requesturl, map);
        GzLog.e(TAG, "修改个人信息requesturl------->" + requesturl + "\n修改个人信息params------->" + params.getQueryStringParams());
        Pbean.getAccountUpdate(params, callBack);
    }

    // 密码修改
    public void getAccountRecovery_GG(final Context context, final Handler handler, final int msgid,
                                      Callback.CommonCallback<BaseResponse> callBack, String phone, String vcode, String password
    ) {
        String requesturl = RequestURL.ACCOUNT_RECOVERY;
        // Phone, code and new password go into one parameter set, passed in that order as three
        // Strings.
        RequestParams params = URLtransformParams_GET.getAccountRecovery(requesturl, phone, vcode, password);
        // 参数中含密码，只记录地址
        Log.e(TAG, "printParams: 密码修改    url: " + requesturl);
        Gbean.getAccountRecovery(params, callBack);
    }

    // 登录
    public void getAccountLogin_GG(final Context context, final Handler handler, final int msgid,
                                   Callback.CommonCallback<UserDataInfo> callBack, String phone, String password
    ) {
        String requesturl = RequestURL.ACCOUNT_LOGIN;
        // Unlike most builders, the login builder also receives the Context, alongside phone and
        // password.
        RequestParams params = URLtransformParams_GET.getAccountLogin(context, requesturl, phone, password);
        // 参数中含密码，只记录地址
        Log.e(TAG, "printParams: 登录    url: " + requesturl);
        Gbean.getAccountLogin(params, callBack);
    }


    // 个人中心的首页信息
    public void getAccountIndex_GG(final Context context, final Handler handler, final int msgid,
                                   Callback.CommonCallback<AccountIndexResponse> callBack
    ) {
        // Same URL and builder as the overload that takes a leading String. This version writes no
        // log line.
        String requesturl = RequestURL.ACCOUNT_INDEX;
        RequestParams params = URLtransformParams_GET.getAccountIndex(requesturl);
        Gbean.getAccountIndex(params, callBack);
    }

    /**
     * 修改后个人中心的首页信息
     *
     * @param context
     * @param handler
     * @param msgid
     * @param callBack
     */
    public void getAccountIndex_GG(String tag, final Context context, final Handler handler, final int msgid,
                                   Callback.CommonCallback<AccountIndexResponse> callBack
    ) {
        // Requests the same endpoint with the same builder as the overload above. The visible
        // difference is that the query is logged through printParams.
        String requesturl = RequestURL.ACCOUNT_INDEX;
        RequestParams params = URLtransformParams_GET.getAccountIndex(requesturl);
        printParams("首页", requesturl, params);
        Gbean.getAccountIndex(params, callBack);
    }


    // 请假信息   返回停卡信息
    public void getAccountLeaveinfo_GG(final Context context, final Handler handler, final int msgid,
                                       Callback.CommonCallback<AccountLeaveinfoResponse> callBack
    ) {
        String requesturl = RequestURL.ACCOUNT_LEAVEINFO;
        // Only the URL goes to the builder. The leave-info response type is chosen by the
        // callback's generic type.
        RequestParams params = URLtransformParams_GET.getAccountLeaveinfo(requesturl);
        GzLog.e(TAG, "请假信息requesturl------->" + requesturl + "\n请假信息params------->" + params.getQueryStringParams());
        Gbean.getAccountLeaveinfo(params, callBack);
    }

    // 会员请假
    public void getAccountLeave_GG(final Context context, final Handler handler, final int msgid,
                                   Callback.CommonCallback<BaseResponse> callBack, AccountLeaveRequest param
    ) {
        String requesturl = RequestURL.ACCOUNT_LEAVE;
        // The AccountLeaveRequest is handed whole to the builder, which decides which of its
        // fields become query parameters.
        RequestParams params = URLtransformParams_GET.getAccountLeave(requesturl, param);
        GzLog.e(TAG, "请假requesturl------->" + requesturl + "\n请假params------->" + params.getQueryStringParams());
        Gbean.getAccountLeave(params, callBack);
    }

    // 获取健身数据
    public void getAccountRecord_GG(final Context context, final Handler handler, final int msgid,
                                    Callback.CommonCallback<AccountRecordResponse> callBack
    ) {
        String requesturl = RequestURL.ACCOUNT_RECORD;
        // No caller input besides the callback. Whatever identifies the member must be added by
        // the builder.
        RequestParams params = URLtransformParams_GET.getAccountRecord(requesturl);
        GzLog.e(TAG, "健身数据requesturl------->" + requesturl + "\n健身数据params------->" + params.getQueryStringParams());
        Gbean.getAccountRecord(params, callBack);
    }

    /**
     * 获取健身配置信息
     *
     * @param context
     * @param handler
     * @param msgid
     * @param callBack
     * @param param
     */
    public void getAccountConfig_GG(final Context context, final Handler handler, final int msgid,
                                    Callback.CommonCallback<AccountConfigResponse> callBack, AccountConfigRequest param
    ) {
        String requesturl = RequestURL.ACCOUNT_CONFIG;
        // The AccountConfigRequest is passed through unchanged to the builder, just as the leave
        // request is above.
        RequestParams params = URLtransformParams_GET.getAccountConfig(requesturl, param);
        GzLog.e(TAG, "健身设置requesturl------->" + requesturl + "\n健身设置params------->" + params.getQueryStringParams());
        Gbean.getAccountConfig(params, callBack);
    }


    /**
     * Forwards type, ordertype, page and num to the builder in exactly this order. The first two
     * are Strings and the last two ints, so swapping within either pair would compile silently.
     */
    public void getOrderList_GG(final Context context, final Handler handler, final int msgid,
                                Callback.CommonCallback<OrderListResponse> callBack,
                                String type,  String ordertype,int page,int num
    ) {
        String requesturl = RequestURL.ORDER_NEWLIST;
        RequestParams params = URLtransformParams_GET.getOrderList(requesturl, type,ordertype,page,num);
        printParams("订单列表", requesturl, params);
        Gbean.getOrderList(params, callBack);
    }


    // 会籍私教列表
    public void getOrderCoachList_GG(final Context context, final Handler handler, final int msgid,
                                     Callback.CommonCallback<OrderCoachListResponse> callBack
    ) {
        String requesturl = RequestURL.ORDER_COACHLIST;
        // Builds its parameters from the URL alone.
        RequestParams params = URLtransformParams_GET.getOrderCoachList(requesturl);
        Gbean.getOrderCoachList(params, callBack);
    }

    /**
     * 获取会籍列表
     *
     * @param context
     * @param callback
     */
    public void getOrderCoachList_New(final Context context, Callback.CommonCallback<String> callback) {
        // Shares its builder with getOrderCoachList_GG but uses the ORDER_COACHLIST_NEW URL and
        // skips the helpers. It calls xUtils x.http().get itself, so the caller receives the raw
        // response body as a String and must parse it.
        String requesturl = RequestURL.ORDER_COACHLIST_NEW;
        RequestParams params = URLtransformParams_GET.getOrderCoachList(requesturl);
        x.http().get(params, callback);
    }
    // 下单
    public void getOrderBuy_GG(final Context context, final Handler handler, final int msgid,
                               Callback.CommonCallback<OrderBuyResponse> callBack,
                               int quantity, String store, String ordertype, String productid, String advisor
    ) {
        String requesturl = RequestURL.ORDER_BUY;
        // Takes Context, quantity as an int, then store, ordertype, productid and advisor as
        // Strings. The argument order must match the builder's, because a swap among the four
        // Strings would compile silently.
        RequestParams params = URLtransformParams_GET.getOrderBuy(context, requesturl, quantity, store, ordertype, productid, advisor);
        GzLog.e(TAG, "下单requesturl------->" + requesturl + "\n下单params------->" + params.getQueryStringParams());
        Gbean.getOrderBuy(params, callBack);
    }

    /**
     * 会籍顾问选择
     *
     * @param voucher serial
     * @param advisor 会籍ID
     */
    public void OrderUpdateadvisor_GG(final Context context, final Handler handler, final int msgid,
                                      Callback.CommonCallback<BaseResponse> callBack,
                                      String voucher, String advisor, String type
    ) {
        String requesturl = RequestURL.PAY_MODIFY_HUIJI_SEQ;

        // voucher, advisor and type are passed through in that order. The request goes to the
        // PAY_MODIFY_HUIJI_SEQ URL even though the helper method is OrderUpdateadvisor.
        RequestParams params = URLtransformParams_GET.OrderUpdateadvisor(requesturl, voucher, advisor, type);
        GzLog.e(TAG, "会籍订单修改顾问requesturl------->" + requesturl + "\n会籍订单修改顾问params------->" + params.getQueryStringParams());
        Gbean.OrderUpdateadvisor(params, callBack);
    }

    // 下单前详情
    public void getOrderInfo_GG(final Context context, final Handler handler, final int msgid,
                                Callback.CommonCallback<OrderInfoResponse> callBack,
                                String store, String ordertype, String productid, String quantity, String voucherid
    ) {
        String requesturl = RequestURL.ORDER_INFO;
        // quantity arrives here as a String, unlike getOrderBuy_GG, which takes an int. The five
        // Strings must stay in the order the builder expects.
        RequestParams params = URLtransformParams_GET.getOrderInfo(requesturl, store, ordertype, productid, quantity, voucherid);
        GzLog.e(TAG, "私教、更衣柜下单前详情requesturl------->" + requesturl + "\n私教、更衣柜下单前详情params------->" + params.getQueryStringParams());
        Gbean.getOrderInfo(params, callBack);
    }


    // 取消订单
    public void getOrderCancel_GG(final Context context, final Handler handler, final int msgid,
                                  StringCallback callBack,
                                  String voucher, String ordertype
    ) {
        String requesturl = RequestURL.ORDER_CANCEL;

        // Map-style path: the builder returns a plain map instead of RequestParams. The URL is
        // therefore passed to the helper separately, and the reply arrives as raw text in the
        // StringCallback.
        Map<String,String> params = URLtransformParams_GET.getOrderCancel(requesturl, voucher, ordertype);
        // Map.toString prints the {key=value, ...} form, so this log line looks different from the
        // query-string logs of the RequestParams methods.
        GzLog.e(TAG, "取消订单requesturl------->" + requesturl + "\n取消订单params------->" + params.toString());
        Gbean.getOrderCancel(requesturl,params, callBack);
    }


    // 支付订单通知服务器
    public void getOrderPay_GG(final Context context, final Handler handler, final int msgid,
                               Callback.CommonCallback<BaseResponse> callBack,
                               OrderPayRequest param
    ) {
        String requesturl = RequestURL.ORDER_PAY;
        // The whole OrderPayRequest goes to the builder. The reply is only checked as a
        // BaseResponse.
        RequestParams params = URLtransformParams_GET.getOrderPay(requesturl, param);
        GzLog.e(TAG, "支付订单回调requesturl------->" + requesturl + "\n支付订单回调params------->" + params.getQueryStringParams());
        Gbean.getOrderPay(params, callBack);
    }


    /**
     * 获取支付前的订单信息（支付宝）
     *
     * @param contxt
     * @param handler
     * @param msgid
     * @param callBack
     * @param param
     */
    public void getPaysignInfo_GG(final Context contxt, final Handler handler, final int msgid,
                                  StringCallback callBack,
                                  PaySingInfoRequest param
    ) {
        String requesturl = RequestURL.PAY_SIGNINFO;

        // Uses the same map-plus-URL style as order cancel: the builder output and the URL go to
        // the helper separately.
        Map<String, String> params = URLtransformParams_GET.getPaysignInfo(requesturl, param);
        GzLog.e(TAG, "获取支付宝支付前的信息requesturl------->" + requesturl + "\n获取订单信息params------->" + params.toString());
        Gbean.getPaysignInfo(requesturl,params, callBack);
    }

    /**
     * Same URL, same builder and same inputs as getPaysignInfo_GG. The only differences are the
     * log text and the Gbean method that sends the request, so any WeChat-specific handling sits
     * in that helper.
     */
    public void getPayWeiXinsignInfo_GG(final Context contxt, final Handler handler, final int msgid,
                                        StringCallback callBack,
                                        PaySingInfoRequest param
    ) {
        String requesturl = RequestURL.PAY_SIGNINFO;
        Map<String, String> params = URLtransformParams_GET.getPaysignInfo(requesturl, param);
        GzLog.e(TAG, "获取微信支付前的信息requesturl------->" + requesturl + "\n获取订单信息params------->" + params.toString());
        Gbean.getPayWeiXinsignInfo(requesturl,params, callBack);
    }



    /**
     * 购买流水号
     *
     * @param contxt
     * @param handler
     * @param msgid
     * @param callBack
     * @param param
     */
    public void getPayseq_GG(final Context contxt, final Handler handler, final int msgid,
                             Callback.CommonCallback<SerialMode> callBack,
                             PayseqRequest param

    ) {
        String requesturl = RequestURL.PAY_GETPAY_SEQ;
        // The PayseqRequest is passed whole to the builder. The parsed result type is SerialMode
        // rather than a response class.
        RequestParams params = URLtransformParams_GET.getPayseq(requesturl, param);
        GzLog.e(TAG, "获取订单信息requesturl------->" + requesturl + "\n获取订单信息params------->" + params.getQueryStringParams());
        Gbean.getPayseq(params, callBack);
    }

    // 提交预约课程
    public void getCoachExpending_GG(final Context context, final Handler handler, final int msgid,
                                     Callback.CommonCallback<BaseResponse> callBack,
                                     String expendid, String appointment
    ) {
        String requesturl = RequestURL.COACH_EXPENDING;
        // expendid and appointment are passed to the builder in that order. Both are Strings, so a
        // swap would compile silently.
        RequestParams params = URLtransformParams_GET.getCoachExpending(requesturl, expendid, appointment);
        printParams("提交预约课程 ", requesturl, params);
        GzLog.e(TAG, "提交预约课程requesturl ==>" + requesturl + "\n提交预约课程params------->" + params.getQueryStringParams());
        Gbean.getCoachExpending(params, callBack);
    }


    // 预约消课
    public void getCoachUnexpending_GG(final Context context, final Handler handler, final int msgid,
                                       Callback.CommonCallback<BaseResponse> callBack, String expendid
    ) {
        String requesturl = RequestURL.COACH_UNEXPENDING;
        RequestParams params = URLtransformParams_GET.getCoachUnexpending(requesturl, expendid);
        // Logs only the parameter list, without the URL or a label.
        Log.e(TAG, "" + params.getQueryStringParams());

        Gbean.getCoachUnexpending(params, callBack);
    }

    // 获取已预约课程信息
    public void getCoachExpendinginfo_GG(final Context context, final Handler handler, final int msgid,
                                         Callback.CommonCallback<CoachExpendingInfoResponse> callBack,
                                         String expendid
    ) {
        String requesturl = RequestURL.COACH_EXPENDINGINFO;
        // A single expendid identifies the booking whose details are fetched.
        RequestParams params = URLtransformParams_GET.getCoachExpendinginfo(requesturl, expendid);
        GzLog.e(TAG, "获取预约课程信息requesturl------->" + requesturl + "\n获取预约课程信息params------->" + params.getQueryStringParams());
        Gbean.getCoachExpendinginfo(params, callBack);
    }

    // 私教课购买完成/团课购买完成
    public void getCoachExpendinfo_GG(final Context context, final Handler handler, final int msgid,
                                      Callback.CommonCallback<CoachExpendInfoResponse> callBack,
                                      String expendid,
                                      int flag) {
        String requesturl;
        // A flag of exactly 1 selects the private-coach endpoint. Every other value, including 0
        // and negatives, falls through to the group-class endpoint.
        if (flag == 1) {
            requesturl = RequestURL.COACH_EXPENDINFO;//私教
        } else {
            requesturl = RequestURL.COACH_EXPENDINFOTuanle;//团课
        }
        // Both endpoints share one builder, so the same expendid parameter layout is sent
        // whichever URL was chosen.
        RequestParams params = URLtransformParams_GET.getCoachExpendinfo(requesturl, expendid);

        Gbean.getCoachExpendinfo(params, callBack);
    }

    // 提交私教评价
    public void getCoachAppraise_GG(final Context context, final Handler handler, final int msgid,
                                    Callback.CommonCallback<BaseResponse> callBack,
                                    CoachAppraiseRequest param, int flag
    ) {
        String requesturl;
        // Same flag rule as getCoachExpendinfo_GG: 1 selects COACH_APPRAISE and any other value
        // selects GroupCourse. The same builder is used either way.
        if (flag == 1) {
            requesturl = RequestURL.COACH_APPRAISE;//私教
        } else {
            requesturl = RequestURL.GroupCourse;//团课
        }
        RequestParams params = URLtransformParams_GET.getCoachAppraise(requesturl, param);
        GzLog.e(TAG, "提交私教评价requesturl------->" + requesturl + "\n提交私教评价params------->" + params.getQueryStringParams());
        Gbean.getCoachAppraise(params, callBack);
    }


    // 获取已评价私教信息
    public void getCoachAppraiseinfo_GG(final Context context, final Handler handler, final int msgid,
                                        Callback.CommonCallback<CoachAppraiseinfoResponse> callBack,
                                        String expendid
    ) {
        String requesturl = RequestURL.COACH_APPRAISEINFO;
        // Looks up an existing appraisal by the same expendid used for booking and appraising.
        RequestParams params = URLtransformParams_GET.getCoachAppraiseinfo(requesturl, expendid);
        GzLog.e(TAG, "获取已评价私教信息requesturl------->" + requesturl + "\n获取已评价私教信息params------->" + params.getQueryStringParams());
        Gbean.getCoachAppraiseinfo(params, callBack);
    }


    // 私教列表
    public void getCoachList_GG(final Context context, final Handler handler, final int msgid,
                                Callback.CommonCallback<CoachListResponse> callBack,
                                String store
    ) {
        String requesturl = RequestURL.COACH_LIST;
        // The store id is the only filter passed to the builder.
        RequestParams params = URLtransformParams_GET.getCoachList(requesturl, store);
        GzLog.e(TAG, "私教列表requesturl------->" + requesturl + "\n私教列表params------->" + params.getQueryStringParams());
        Gbean.getCoachList(params, callBack);
    }

    // 私教详情
    public void getCoachInfo_GG(final Context context, final Handler handler, final int msgid,
                                Callback.CommonCallback<CoachInfoResponse> callBack,
                                String coachid
    ) {
        String requesturl = RequestURL.COACH_INFO;
        // The coach id alone selects the details. The query is logged through printParams.
        RequestParams params = URLtransformParams_GET.getCoachInfo(requesturl, coachid);
        printParams("私教详情", requesturl, params);
        Gbean.getCoachInfo(params, callBack);
    }

    // 获取私教评价列表
    public void getCoachAppraiselist_GG(final Context context, final Handler handler, final int msgid,
                                        Callback.CommonCallback<CoachAppraiselistResponse> callBack,
                                        String coach, int page, int num
    ) {
        String requesturl = RequestURL.COACH_APPRAISELIST;
        // The coach id is followed by page and num, in the same paging order as the order and
        // member lists.
        RequestParams params = URLtransformParams_GET.getCoachAppraiselist(requesturl, coach, page, num);
        printParams("获取私教评价列表", requesturl, params);
        Gbean.getCoachAppraiselist(params, callBack);
    }


    // 获取在店会员
    public void getStoreMember_GG(final Context context, final Handler handler, final int msgid,
                                  Callback.CommonCallback<StoreMemberResponse> callBack,
                                  String store, String sex, int page, int num
    ) {
        String requesturl = RequestURL.STORE_MEMBER;
        // sex is passed through as a String, and page and num follow in the usual order.
        RequestParams params = URLtransformParams_GET.getStoreMember(requesturl, store, sex, page, num);
        GzLog.e(TAG, "获取在店会员requesturl------->" + requesturl + "\n获取在店会员params------->" + params.getQueryStringParams());
        Gbean.getStoreMember(params, callBack);
    }

    /**
     * 获取门店信息
     *
     * @param context
     * @param handler
     * @param msgid
     * @param callBack
     * @param param
     */
    public void getStoreList_GG(final Context context, final Handler handler, final int msgid,
                                Callback.CommonCallback<StoreListResponse> callBack, StoreListRequest param
    ) {
        String requesturl = RequestURL.STORE_LIST;
        // The StoreListRequest goes whole to the builder. This is the xUtils-typed twin of the
        // map-based overload below.
        RequestParams params = URLtransformParams_GET.getStoreList(requesturl, param);
        printParams("获取门店列表", requesturl, params);
        Gbean.getStoreList(params, callBack);
    }

    /**
     * Overload without Context, Handler or message id. It builds a map with getStoreListOk and
     * sends it through the map-taking Gbean.getStoreList, so the caller gets raw text through the
     * StringCallback.
     */
    public void getStoreList_GG(StringCallback callBack, StoreListRequest param) {
        String requesturl = RequestURL.STORE_LIST;
        Map<String, String> params = URLtransformParams_GET.getStoreListOk(requesturl, param);
        Gbean.getStoreList(params, callBack);
    }

    // 获取门店详情
    public void getStoreInfo_GG(final Context context, final Handler handler, final int msgid,
                                Callback.CommonCallback<StoreInfoResponse> callBack, String store
    ) {
        String requesturl = RequestURL.STORE_INFO;
        // Fetches one store by id through the typed xUtils path.
        RequestParams params = URLtransformParams_GET.getStoreInfo(requesturl, store);
        GzLog.e(TAG, "获取门店列表requesturl------->" + requesturl + "\n获取门店列表params------->" + params.getQueryStringParams());
        Gbean.getStoreInfo(params, callBack);
    }


    /**
     * 新的门店信息
     *
     * @param callBack
     * @param store
     */
    public void getStoreInfo_GG(StringCallback callBack, String store) {
        String requesturl = RequestURL.STORE_INFO;
        // Map-based twin of the method above. It uses the getStoreInfoOk builder and the map
        // overload of Gbean.getStoreInfo.
        Map<String, String> params = URLtransformParams_GET.getStoreInfoOk(requesturl, store);
        // Calls the map overload of printParams, which requires the map to hold at least one
        // entry.
        printParams("门店详情", requesturl, params);
        Gbean.getStoreInfo(params, callBack);
    }

    // 获取门店会籍卡信息
    public void getMembershipType_GG(final Context context, final Handler handler, final int msgid,
                                     Callback.CommonCallback<MembershiptypeListResponse> callBack, String store
    ) {
        String requesturl = RequestURL.MEMBERSHIPTYPE_LIST;
        // The store id selects which membership card types are listed.
        RequestParams params = URLtransformParams_GET.getMembershipType(requesturl, store);
        printParams("获取会籍卡列表", requesturl, params);
        Gbean.getMembershipType(params, callBack);
    }


    // 获取门店排队信息
    public void getLineupAppend_GG(final Context context, final Handler handler, final int msgid,
                                   Callback.CommonCallback<LineupAppendResponse> callBack,
                                   int lineuptype, String store
    ) {
        String requesturl = RequestURL.LINEUPAPPEND;
        // lineuptype is forwarded as an int, unchanged, together with the store id.
        RequestParams params = URLtransformParams_GET.getLineupAppend(requesturl, lineuptype, store);
        GzLog.e(TAG, "排队requesturl------->" + requesturl + "\n排队params------->" + params.getQueryStringParams());
        Gbean.getLineupAppend(params, callBack);
    }

    // 更衣柜产品列表
    public void getStoreProductlist_GG(final Context context, final Handler handler, final int msgid,
                                       Callback.CommonCallback<StoreProductlistResponse> callBack, String store
    ) {
        String requesturl = RequestURL.STOREPRODUCTLIST;
        // Builds its parameters from the store id alone and writes no log line.
        RequestParams params = URLtransformParams_GET.getStoreProductlist(requesturl, store);
        Gbean.getStoreProductlist(params, callBack);
    }


    //排名
    public void RankingAccount_GG(final Context context, final Handler handler, final int msgid, Callback.CommonCallback<AccountRankingResponse> callBack, AccountRankingRequest param) {
        String requesturl = RequestURL.ACCOUNT_RANKING;
        // The AccountRankingRequest is handed whole to the builder.
        RequestParams params = URLtransformParams_GET.AccountRanking(requesturl, param);
        GzLog.e(TAG, "排名requesturl------->" + requesturl + "\n排名params------->" + params.getQueryStringParams());
        Gbean.AccountRanking(params, callBack);
    }


    //版本更新
    public void updataVersion_GG(final Context context, final Handler handler, final int msgid, Callback.CommonCallback<updataVersionResponse> callBack, String version) {
        String requesturl = RequestURL.VERSION;
        // The caller's version string is the only input besides the URL.
        RequestParams params = URLtransformParams_GET.updataVersion(requesturl, version);
        GzLog.e(TAG, "版本更新requesturl------->" + requesturl + "\n版本更新params------->" + params.getQueryStringParams());
        Gbean.updataVersion(params, callBack);
    }


    //探嗅
    public void SniffersData_GG(final Context context, final Handler handler, final int msgid, Callback.CommonCallback<LastTestDateResponse> callBack) {
        String requesturl = RequestURL.SNIFFERDATA;
        // No caller input. The reply is parsed as a LastTestDateResponse.
        RequestParams params = URLtransformParams_GET.SniffersData(requesturl);
        GzLog.e(TAG, "探嗅requesturl------->" + requesturl + "\n探嗅params------->" + params.getQueryStringParams());
        Gbean.SniffersData(params, callBack);
    }


    //开始体测之前的步骤
    public void BodyMeasurement_GG(final Context context, final Handler handler, final int msgid, Callback.CommonCallback<BaseResponse> callBack) {
        String requesturl = RequestURL.BODYMEASUREMENT;
        // Parameters come from the URL alone, and the reply is only checked as a BaseResponse.
        RequestParams params = URLtransformParams_GET.BodyMeasurement(requesturl);
        GzLog.e(TAG, "版本更新requesturl------->" + requesturl + "\n版本更新params------->" + params.getQueryStringParams());
        Gbean.BodyMeasurement(params, callBack);
    }

    /**
     * 请求人体成分检测前的请求
     *
     * @param context
     * @param handler
     * @param msgid
     * @param callBack
     */
    public void HumanBodyDetection_GG(final Context context, final Handler handler, final int msgid, Callback.CommonCallback<BodyMeasurementResponse> callBack, String bodyId) {
        // The fixed path account/getIngredientTestData is appended to URL_DATAONHUMANBODY by plain
        // concatenation. For this to form a valid path, the base URL must end with a slash.
        String requesturl = RequestURL.URL_DATAONHUMANBODY + "account/getIngredientTestData";
        RequestParams params = URLtransformParams_GET.HumanBodyDetection(requesturl, bodyId);
        GzLog.e(TAG, "人体成分检测requesturl------->" + requesturl + "\n人体成分检测params------->" + params.getQueryStringParams());
        Gbean.HumanBodyDetection(params, callBack);
    }


    //有氧运动请求的接口
    public void getCardioData_GG(Context context, Handler handler, int msgid, Callback.CommonCallback<CardioResponse> callBack, String userid, int num, String starttime, String endtime) {
        String requesturl;
        // The date-range form is used only when both starttime and endtime are non-empty. If
        // either one is empty, the count form is used and both dates are ignored. Example: userid
        // 42, num 7 and empty dates give URL_TAKEEXTRCISE + cardios/42/7, while starttime S and
        // endtime E give cardios/42/S/E.
        if (!ToolBox.isEmpty(starttime) && !ToolBox.isEmpty(endtime))
            requesturl = RequestURL.URL_TAKEEXTRCISE + "cardios/" + userid + "/" + starttime + "/" + endtime;
        else
            requesturl = RequestURL.URL_TAKEEXTRCISE + "cardios/" + userid + "/" + num;
        // All inputs travel in the path, so the RequestParams is made from the URL directly,
        // without the shared builders.
        RequestParams Tempparams = new RequestParams(requesturl);

        GzLog.e(TAG, "有氧运动requesturl------->" + requesturl + "\n有氧运动params------->" + Tempparams.getQueryStringParams());
        Gbean.getCardioData(Tempparams, callBack);
    }


    //力量运动请求的接口
    public void getForceData_GG(Context context, Handler handler, int msgid, Callback.CommonCallback<ForceResponse> callBack, String userid, int num, String starttime, String endtime) {
        String requesturl;
        // Same branch rule as the cardio request, but under the strengths/ segment. Both dates
        // must be non-empty; otherwise num ends the path.
        if (!ToolBox.isEmpty(starttime) && !ToolBox.isEmpty(endtime))
            requesturl = RequestURL.URL_TAKEEXTRCISE + "strengths/" + userid + "/" + starttime + "/" + endtime;
        else
            requesturl = RequestURL.URL_TAKEEXTRCISE + "strengths/" + userid + "/" + num;
        // As with the cardio request, no query parameters are added. The path carries the user id
        // and the count or date range.
        RequestParams TempFparams = new RequestParams(requesturl);
        GzLog.e(TAG, "综合力量requesturl------->" + requesturl + "\n综合力量params------->" + TempFparams.getQueryStringParams());
        Gbean.getForceData(TempFparams, callBack);
    }


    //卡路里
    public void getCardios_GG(final Context context, final Handler handler, final int msgid, Callback.CommonCallback<CalorieModle> callBack, String time) {
        // The user id is read from the UserConfig singleton at call time, and time becomes the
        // last path segment. If the id were null, string concatenation would put the text null
        // into the path.
        String requesturl = RequestURL.ACCOUNT_KALULI + UserConfig.getInstance().getUserID() + "/" + time;
        // The builder receives the Context and the finished URL.
        RequestParams params = URLtransformParams_GET.getCardios(context, requesturl);
        GzLog.e(TAG, "卡路里requesturl------->" + requesturl + "\n卡路里params------->" + params.getQueryStringParams());
        Gbean.getCalorie(params, callBack);
    }


    //体测数据
    public void getBodyData_GG(final Context context, final Handler handler, final int msgid, Callback.CommonCallback<BodyDataModle> callBack, int page, int num) {
        String requesturl = RequestURL.BODYDATA_URL;
        // page and num are passed in that order to the BodyData_ builder.
        RequestParams params = URLtransformParams_GET.BodyData_(requesturl, page, num);
        GzLog.e(TAG, "体测数据列表requesturl------->" + requesturl + "\n体测数据列表params------->" + params.getQueryStringParams());
        Gbean.getBodyData(params, callBack);
    }


    /**
     * Copies temp into a new LinkedHashMap, so the caller's map is left unmodified and its
     * iteration order, which decides the signature, is kept. token and from_type are then added.
     * If temp already holds either key, its value is replaced but it keeps its original position.
     * Example: {store=5} becomes store, token, from_type before signing.
     */
    public static Map<String, String> getParams(Map<String, String> temp) {
        Map<String, String> map = new LinkedHashMap<>();
        map.putAll(temp);
        // The token field carries the device id from ApplicationInfo, not a login value.
        map.put("token", ApplicationInfo.getInstance().getDeviceID());
        map.put("from_type", "android");
        return convertMap(map);
    }


    // 对参数做 MD5 签名，并追加请求编号、时间和签名字段
    static Map<String, String> convertMap(Map<String, String> map) {
        // Builds the signed text as key=value& for each entry in iteration order, trailing
        // ampersand included. A null value is written as the text null. For {a=1, b=2} the signed
        // text is a=1&b=2&.
        StringBuilder sb = new StringBuilder();
        for (String key : map.keySet()) {
            String value = map.get(key);

            sb.append(key + "=" + value + "&");
        }
        // The digest is upper-cased and computed before the four fields below are added, so
        // req_no, req_time, sign_type and sign are not part of it. Any verifier has to rebuild the
        // text with the same order and trailing ampersand for the hashes to match.
        String result = MD5.MD5Encode(sb.toString()).toUpperCase();
        // req_no is the current millisecond count followed by a number from 1000 to 9999, since
        // nextInt(9000) yields 0 to 8999. Example: millis T and a draw of 234 give T followed by
        // 1234.
        map.put("req_no", "" + System.currentTimeMillis() + (RANDOM.nextInt(9000) + 1000));
        // Reads the clock a second time, so req_time can differ by a tick from the millisecond
        // prefix of req_no.
        map.put("req_time", "" + System.currentTimeMillis());
        map.put("sign_type", "md5");
        map.put("sign", result);
        // Returns the same map instance it filled in, not a copy. Callers of getParams receive
        // that new LinkedHashMap.
        return map;
    }

    void printParams(String tip, String url, RequestParams params) {

        // Works on the xUtils query-string list, so only query parameters appear and body
        // parameters are not logged.
        List<KeyValue> pms = params.getQueryStringParams();
        StringBuilder sb = new StringBuilder();
        for (KeyValue p : pms) {
            sb.append(p.key + "=" + p.value + "&");
        }
        // Drops the final ampersand. The list must hold at least one entry, because with none the
        // end index is -1 and substring throws StringIndexOutOfBoundsException. Example: [a=1,
        // b=2] logs ?a=1&b=2.
        String s = sb.substring(0, sb.length() - 1);
        Log.e(TAG, "printParams: " + tip + "    url: " + url + "\n" + "?" + s);
    }

    void printParams(String tip, String url, Map<String, String> params) {

        StringBuilder sb = new StringBuilder();
        // Entries are joined in the map's own iteration order, which for the LinkedHashMap from
        // getParams matches the signing order.
        for (String key : params.keySet()) {
            sb.append(key + "=" + params.get(key) + "&");
        }
        // Same trailing-ampersand removal as the RequestParams overload, so the map must not be
        // empty or substring throws.
        String s = sb.substring(0, sb.length() - 1);
        Log.e(TAG, "printParams: " + tip + "    url: " + url + "\n" + "?" + s);
    }

}
