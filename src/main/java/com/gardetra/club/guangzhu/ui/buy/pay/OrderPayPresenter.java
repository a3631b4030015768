/*
 * Runs the order-payment screen. Each load method asks OrderPayModel for the purchase info of one
 * kind of product, parses the JSON reply with Gson into a bean and passes it to the IOrderPayView.
 * Errors go to onFailed, and the end of a request goes to onLoadFinish. The submit methods post a
 * PayInfo_TuankeBean while the loading dialog shows, then pass a successful reply to parsePayInfo.
 * parsePayInfo either shows the server's refusal, fakes a success for a zero price, or starts
 * WeChat or Alipay payment through the model. parsePayInfo also stores the reply's voucherId,
 * which paySuccess later puts into the intent for OrderPayCompleteActivity, so paySuccess belongs
 * after a submit has succeeded.
 */
package com.gardetra.club.guangzhu.ui.buy.pay;

import android.content.Intent;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.gardetra.club.guangzhu.bean.AlipayPayResult;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.OrderPay4AlipayBean;
import com.gardetra.club.guangzhu.bean.OrderPay4WechatBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoBandBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoCoachBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoFeaturedCoachBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoLockerBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoMemberBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoShowerBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoTkcardBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoTuankeBean;
import com.gardetra.club.guangzhu.bean.PayInfo_TuankeBean;
import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewalProductDetailBean;
import com.gardetra.club.guangzhu.bean.my_red_packet.OrderOfferSituationInfoBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.buy.OrderPayCompleteActivity;
import com.gardetra.club.guangzhu.utils.BaseModel;
import com.gardetra.club.guangzhu.utils.BasePresenter;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps one WeChat API object and one Alipay PayTask for the presenter's lifetime and reuses them
 * for every payment it starts.
 */
public class OrderPayPresenter extends BasePresenter<IOrderPayView> {
    private static final String TAG = "OrderPayPresenter";

    /**
     * The model makes every network and payment call; getModel4Tag also returns it.
     */
    private OrderPayModel model;

    private final IWXAPI wxapi;
    private final PayTask payTask;

    private final GzLoadingDialog loadingDialog;
    private final GzNorDialog norDialog;

    /**
     * Only parsePayInfo sets this, on a reply with status 0: the reply's voucherId, or an empty
     * string when the key is missing or the body is not a JSON object. It stays null until then,
     * and paySuccess sends it as the order id.
     */
    private String voucherId;

    public OrderPayPresenter(OrderPayBaseActivity context, GzNorDialog norDialog, GzLoadingDialog loadingDialog) {
        model = new OrderPayModel();

        // The WeChat API is created and registered with its app id once, here, before parsePayInfo
        // uses it to check installation or callPay4Wechat uses it to send a request.
        wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        // PayTask is bound to the activity passed in; callPay4Alipay hands it to the model.
        payTask = new PayTask(context);

        // loadingDialog is null-checked at every use, so callers may pass null for it;
        // parsePayInfo uses norDialog directly when the server refuses a purchase.
        this.loadingDialog = loadingDialog;
        this.norDialog = norDialog;
    }

    @Override
    public BaseModel getModel4Tag() {
        return model;
    }

    /**
     * Fetches group-class purchase info for a product at a club; the loaders below follow the same
     * callback pattern with their own bean and view method.
     */
    public void loadTuankeInfo(String tuanke_product_id, String tuanke_club_id) {
        model.loadedTuanke(tuanke_product_id, tuanke_club_id, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // isDataAvailable picks between parsing the body into the bean and showing the raw
                // body unparsed as a toast.
                if (isDataAvailable()) {
                    GzLog.e(TAG, "loadedTuanke: 团课购买基本信息\n" + response.body());
                    Gson gson = new Gson();
                    OrderPayInfoTuankeBean bean = gson.fromJson(response.body(), OrderPayInfoTuankeBean.class);
                    getMvpView().loadedTuanke(bean);
                } else {
                    GzToastTool.instance(context).show(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 团课购买信息\n" + response.body());
                // The raw error body reaches the view as the failure text, without parsing.
                getMvpView().onFailed(response.body());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after either success or error, so the view can end its loading
                // state in one place.
                getMvpView().onLoadFinish();
            }
        });
    }

    //优惠详情
    public void loadOfferSituationInfo(int category, Double amount, String remark) {
        // category, amount and remark go to the model unchanged; the view gets the parsed offer
        // and red-packet details.
        model.loadedOfferSituation(category, amount, remark, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    GzLog.e(TAG, "offerSituation: 优惠红包信息\n" + response.body());
                    Gson gson = new Gson();
                    OrderOfferSituationInfoBean bean = gson.fromJson(response.body(), OrderOfferSituationInfoBean.class);
                    getMvpView().loadOfferSituationInfo(bean);
                } else {
                    GzToastTool.instance(context).show(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 优惠详情信息\n" + response.body());
                getMvpView().onFailed(response.body());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getMvpView().onLoadFinish();
            }
        });
    }

    public void loadFeaturedCoachInfo(String coach_id, String course_time_id) {
        model.loadedFeaturedCoach(coach_id, course_time_id, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    GzLog.e(TAG, "loadedTuanke: 特色私教购买基本信息\n" + response.body());
                    Gson gson = new Gson();
                    OrderPayInfoFeaturedCoachBean bean = gson.fromJson(response.body(), OrderPayInfoFeaturedCoachBean.class);
                    // The view method is named ladedFeatured; it receives the featured-coach bean.
                    getMvpView().ladedFeatured(bean);
                } else {
                    GzToastTool.instance(context).show(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 请求特色私教购买信息Failed\n" + response.body());
                getMvpView().onFailed(response.body());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getMvpView().onLoadFinish();
            }
        });

    }

    public void loadCoachInfo(String coach_id) {
        model.loadedCoach(coach_id, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    GzLog.e(TAG, "loadedTuanke: 私教购买基本信息\n" + response.body());
                    Gson gson = new Gson();
                    OrderPayInfoCoachBean bean = gson.fromJson(response.body(), OrderPayInfoCoachBean.class);
                    getMvpView().loadedCoach(bean);
                } else {
                    GzToastTool.instance(context).show(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 请求私教购买信息Failed\n" + response.body());
                getMvpView().onFailed(response.body());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getMvpView().onLoadFinish();
            }
        });
    }

    /**
     * isNewBuy is passed through to the model, which decides what it changes in the request.
     */
    public void loadMemberCard(String card_id, boolean isNewBuy) {
        model.loadedMemberCard(card_id, isNewBuy, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    GzLog.e(TAG, "loadedTuanke: 会籍购买基本信息\n" + response.body());
                    Gson gson = new Gson();
                    OrderPayInfoMemberBean bean = gson.fromJson(response.body(), OrderPayInfoMemberBean.class);
                    getMvpView().loadMemberCard(bean);
                } else {
                    GzToastTool.instance(context).show(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 会籍购买信息\n" + response.body());
                getMvpView().onFailed(response.body());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getMvpView().onLoadFinish();
            }
        });
    }

    public void loadShower(String bath_id) {
        model.loadedShower(bath_id, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    GzLog.e(TAG, "loadedTuanke: 淋浴购买基本信息\n" + response.body());
                    Gson gson = new Gson();
                    OrderPayInfoShowerBean bean = gson.fromJson(response.body(), OrderPayInfoShowerBean.class);
                    getMvpView().loadShower(bean);
                } else {
                    GzToastTool.instance(context).show(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 淋浴购买信息\n" + response.body());
                getMvpView().onFailed(response.body());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getMvpView().onLoadFinish();
            }
        });
    }

    public void loadLocker(String locker_gear_id) {
        model.loadedLocker(locker_gear_id, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    GzLog.e(TAG, "loadedTuanke: 出租柜购买基本信息\n" + response.body());
                    Gson gson = new Gson();
                    OrderPayInfoLockerBean bean = gson.fromJson(response.body(), OrderPayInfoLockerBean.class);
                    getMvpView().loadLocker(bean);
                } else {
                    GzToastTool.instance(context).show(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 出租柜购买信息\n" + response.body());
                getMvpView().onFailed(response.body());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getMvpView().onLoadFinish();
            }
        });
    }

    public void loadTkCard(String tk_card_id) {
        model.loadedTkCard(tk_card_id, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    GzLog.e(TAG, "loadedTuanke: 团课卡购买基本信息\n" + response.body());
                    OrderPayInfoTkcardBean bean = new Gson().fromJson(response.body(), OrderPayInfoTkcardBean.class);
                    getMvpView().loadTkCard(bean);
                } else {
                    GzToastTool.instance(context).show(response.body());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 团卡购买信息\n" + response.body());
                getMvpView().onFailed(response.body());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getMvpView().onLoadFinish();
            }
        });
    }

    //手环
    public void loadBands(String productId, String name) {
        // Only productId goes to the model; name is used locally.
        model.loadedBands(productId, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // When data is not available nothing is shown here; only onFinish tells the view
                // that the request ended.
                if (isDataAvailable()) {
                    OrderPayInfoBandBean bean = new Gson().fromJson(response.body(), OrderPayInfoBandBean.class);
                    // productId and name are written onto the parsed bean so the view gets them
                    // together with the server data.
                    bean.productId = productId;
                    bean.productName = name;

                    getMvpView().loadedBands(bean);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                getMvpView().onFailed(response.body());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                getMvpView().onLoadFinish();
            }
        });
    }


    //连续购买，按微信支付处理
    public void submitContinuousBuyInfo(final PayInfo_TuankeBean bean) {
        // The dialog starts before the request and is cancelled in onFinish, so it closes however
        // the request ends.
        if (loadingDialog != null)
            loadingDialog.start();

        model.submitContinnuousBuyInfo(bean, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // The fixed status "0" sends this reply down the WeChat branch of parsePayInfo
                // every time, including the free-order shortcut for that branch.
                if (isDataAvailable())
                    parsePayInfo("0", response.body(), bean);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 提交团课购买信息\n" + response.body());
                // An error body that fails checkJsonAvailable gets the generic failure text.
                // Otherwise the server's msg is shown, and the generic text is used again if Gson
                // throws.
                if (!GzCharTool.checkJsonAvailable(response.body()))
                    getMvpView().onFailed("加载失败");
                else {
                    try {
                        BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                        getMvpView().onFailed(respose.msg);
                    } catch (Exception e) {
                        getMvpView().onFailed("加载失败");
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (loadingDialog != null) loadingDialog.cancel();
                // The dialog is cancelled before the view is told loading finished, so the view
                // never sees the dialog still open after onLoadFinish.
                getMvpView().onLoadFinish();
            }
        });
    }

    //提交团课购买信息
    public void submitTuankeBuyInfo(final String status, final PayInfo_TuankeBean bean) {
        // status picks the payment route in parsePayInfo: "0" WeChat, "1" Alipay, "2" card
        // purchase. Any other value stores voucherId and then does nothing more.
        if (loadingDialog != null)
            loadingDialog.start();

        model.submitTuankeBuyInfo(bean, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    parsePayInfo(status, response.body(), bean);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 提交团课购买信息\n" + response.body());
                // Same error decoding as in submitContinuousBuyInfo: generic text for non-JSON or
                // unparsable bodies, the server's msg otherwise.
                if (!GzCharTool.checkJsonAvailable(response.body()))
                    getMvpView().onFailed("加载失败");
                else {
                    try {
                        BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                        getMvpView().onFailed(respose.msg);
                    } catch (Exception e) {
                        getMvpView().onFailed("加载失败");
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (loadingDialog != null) loadingDialog.cancel();
                getMvpView().onLoadFinish();
            }
        });
    }

    //（从订单详情页）提交团课
    public void submitTuankeBuyInfoD(final String status, final PayInfo_TuankeBean bean) {
        // Same flow as submitTuankeBuyInfo; only the model call and the log text differ.
        if (loadingDialog != null)
            loadingDialog.start();
        model.submitTuankeBuyInfoD(bean, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    parsePayInfo(status, response.body(), bean);
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 订单详情提交团课购买信息\n" + response.body());
                if (!GzCharTool.checkJsonAvailable(response.body()))
                    getMvpView().onFailed("加载失败");
                else {
                    try {
                        BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                        getMvpView().onFailed(respose.msg);
                    } catch (Exception e) {
                        getMvpView().onFailed("加载失败");
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (loadingDialog != null) loadingDialog.cancel();
                getMvpView().onLoadFinish();
            }
        });
    }


    /**
     * Shared success handler for the three submit methods. The body is parsed twice, first as
     * BaseRespose for status and msg, then as the bean for the chosen payment route.
     */
    private void parsePayInfo(final String status, String body, final PayInfo_TuankeBean bean) {
        Gson gson = new Gson();
        GzLog.e(TAG, "onSuccess: 提交购买信息\n" + body);
        BaseRespose respose = gson.fromJson(body, BaseRespose.class);
        // A non-zero status means the server refused. Its msg appears in a dialog with only the OK
        // button labelled (the cancel label is empty), no payment starts, and voucherId keeps its
        // earlier value.
        if (respose.status != 0) {
            norDialog
                    .msg(respose.msg)
                    .btnCancel("", null)
                    .btnOk("知道了", null)
                    .play();
        } else {
            try {
                // org.json reads voucherId straight from the raw body. Any failure, such as a
                // missing key, leaves an empty string rather than null, so paySuccess sends "".
                voucherId = new JSONObject(body).getString("voucherId");
            } catch (Exception e) {
                voucherId = "";
            }
            GzLog.e(TAG, "parsePayInfo: 支付成功后返回的voucherId\n" + voucherId);
            // Free is decided by an exact string match. A payPrice of "0" counts as free, but
            // "0.00" or "0.0" does not and goes on to a real payment request.
            boolean isFree = bean.payPrice.equals("0");

            // 0=微信支付，1=支付宝支付，2=团课卡购买结果
            if (status.equals("0")) {
                // Returning here for a free order also skips the installation check below, so a
                // device without WeChat can still complete a zero-price purchase through the
                // broadcast.
                if (isFree) {
                    // 直接模拟微信支付成功状态
                    context.sendBroadcast(new Intent()
                            .setAction("sunpig.action_wechat_pay_result")
                            .putExtra("sunpig_pay_wechat_result", 0));
                    return;
                }

                // This check applies only to paid orders; without WeChat the user gets a toast and
                // no pay request is made.
                if (!wxapi.isWXAppInstalled()) {
                    GzToastTool.instance(context).show("当前设备尚未安装微信");
                    return;
                }

                // The same body is parsed again as the WeChat order bean, and its pay_url_info
                // goes to callPay4Wechat.
                OrderPay4WechatBean bean1 = gson.fromJson(body, OrderPay4WechatBean.class);
                callPay4Wechat(wxapi, bean1.getPay_url_info());
            } else if (status.equals("1")) {
                // A free Alipay order builds a result map holding only resultStatus "9000". It
                // passes that map with the product name to the same view callback a real result
                // reaches through callPay4Alipay.
                if (isFree) {
                    // 直接模拟支付宝支付，返回支付成功状态
                    Map<String, String> map = new HashMap<>();
                    map.put("resultStatus", "9000");
                    getMvpView().onAlipayPayResult(new AlipayPayResult(map), bean.productName);
                    return;
                }

                // The body is parsed as the Alipay order bean; callPay4Alipay checks it before the
                // model starts payment.
                OrderPay4AlipayBean bean1 = gson.fromJson(body, OrderPay4AlipayBean.class);

                callPay4Alipay(payTask, bean1, bean.productName);
            } else if (status.equals("2")) {
                // A card purchase needs no payment SDK; the already parsed BaseRespose and the
                // product name go straight to the view.
                getMvpView().buyResult4TkCard(respose, bean.productName);
            }
        }
    }


    /**
     * 支付宝支付订阅通知
     */
    private void callPay4Alipay(PayTask task, OrderPay4AlipayBean infoBean, String productName) {
        // A null bean or an empty payment string stops here with a toast. The view gets no Alipay
        // result call in that case.
        if (infoBean == null || TextUtils.isEmpty(infoBean.getPay_url_info())) {
            GzToastTool.instance(context).show("请求异常");
            return;
        }
        // The lambda runs when the model delivers the Alipay result and forwards it with
        // productName, matching the call made on the free-order path.
        model.callPay4Alipay(task, infoBean, result -> getMvpView().onAlipayPayResult(result, productName));
    }


    /**
     * 微信支付订阅通知
     */
    private void callPay4Wechat(IWXAPI iwxapi, OrderPay4WechatBean.PayUrlInfoBean infoBean) {
        // Only null is checked here; parsePayInfo has already checked that WeChat is installed
        // before calling this.
        if (infoBean == null) {
            GzToastTool.instance(context).show("请求异常");
            return;
        }
        // Nothing comes back to the view from this call; the presenter has no callback here for
        // the WeChat outcome.
        model.callPay4Wechat(iwxapi, infoBean);
    }

    /**
     * 支付成功页面
     */
    public void paySuccess(String productName, String realPrice, int orderType) {
        // Carries the given productName, realPrice and orderType, plus voucherId from the last
        // successful submit. Example: if no submit has succeeded yet, the order id extra is null;
        // after a reply without voucherId it is "".
        Intent intent = new Intent(context, OrderPayCompleteActivity.class);
        intent.putExtra("sunpig_pay_product_name", productName);
        intent.putExtra("sunpig_pay_real_price", realPrice);
        intent.putExtra("sunpig_pay_order_type", orderType);
        intent.putExtra("sunpig_pay_order_id", voucherId);
        GzLog.e(TAG, "paySuccess: 即将跳转至支付成功页面 订单Id\n" + voucherId);
        context.startActivity(intent);
    }


    //自动续费 产品详情
    public void getRenewalProductDetail(String productId, String renewalType) {
        // productId and renewalType go to the model unchanged; the parsed renewal product detail
        // goes to onLoadRenewalCard.
        model.RenewalProductDetail(productId, renewalType, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable()) {
                    GzLog.e(TAG, "onLoadRenewalCard: 自动续费产品详情\n" + response.body());
                    RenewalProductDetailBean bean = new Gson().fromJson(response.body(), RenewalProductDetailBean.class);
                    getMvpView().onLoadRenewalCard(bean);
                } else {
                    GzToastTool.instance(context).show(response.body());
                }
            }

            // Only success and error are overridden for this request, so nothing here calls the
            // view's onLoadFinish.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError:[自动续费-产品详情]\n" + response.body());
                getMvpView().onFailed(response.body());
            }
        });
    }
}
