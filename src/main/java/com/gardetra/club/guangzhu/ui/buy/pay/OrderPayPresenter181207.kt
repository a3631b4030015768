/*
 * Submits a group-class purchase through OrderPayModel and starts the payment route the server
 * reply allows. attachDialog must run first: it keeps the dialog and, when the dialog's context is
 * an Activity, creates the Alipay PayTask and the WeChat API used later. checkout posts the
 * purchase, and its reply feeds parsePayInfo, which stores voucherId and branches on payType to
 * WeChat, Alipay, direct success or a bank app link. Success ends in actionPaid, which opens
 * OrderPayCompleteActivity; failures go to the view's onPayFailed, a toast or the dialog.
 */
package com.gardetra.club.guangzhu.ui.buy.pay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.alipay.sdk.app.PayTask
import com.gardetra.club.guangzhu.bean.AlipayPayResult
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.OrderPay4AlipayBean
import com.gardetra.club.guangzhu.bean.OrderPay4WechatBean
import com.gardetra.club.guangzhu.bean.OrderPayResult4CMB
import com.gardetra.club.guangzhu.bean.PayInfo_TuankeBean
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.ui.buy.OrderPayCompleteActivity
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.gardetra.club.guangzhu.utils.GzCharTool
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzToastTool
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog
import com.google.gson.Gson
import com.lzy.okgo.model.Response
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.HashMap

import org.json.JSONObject

class OrderPayPresenter181207 : BasePresenter<IPayView>() {
    val model = OrderPayModel()

    override fun getModel4Tag(): BaseModel? = model

    // dialog
    var norDialog: GzNorDialog? = null
    // wxapi
    var wxapi: IWXAPI? = null
    // alipay task
    var alipayTask: PayTask? = null

    fun attachDialog(dialog: GzNorDialog?) {
        norDialog = dialog
        val dialogContext = dialog?.context

        // Without an Activity context both alipayTask and wxapi stay null, and later pay calls
        // receive null.
        if (dialogContext is Activity) {
            // 初始化PayTask
            alipayTask = PayTask(dialogContext)

            // 初始化微信支付api
            wxapi = WXAPIFactory.createWXAPI(dialogContext, "YOUR_WECHAT_APP_ID")
            wxapi?.registerApp("YOUR_WECHAT_APP_ID")
        }
    }

    /*-------------------------------- 结算(模块区域start) --------------------------------*/

    var voucherId: String? = null

    fun checkout(payType: Int, bean: PayInfo_TuankeBean?) {
        model.submitTuankeBuyInfo(bean, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                // Parsing is skipped when isDataAvailable returns false.
                if (isDataAvailable()) {
                    parsePayInfo(payType, response.body(), bean)
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                GzLog.e(clzName, "onError: 提交团课购买信息\n${response.body()}")
                // The server's msg is shown only when the error body is JSON that Gson can read.
                // Otherwise, or on a parse exception, the view gets a generic failure text.
                if (GzCharTool.checkJsonAvailable(response.body())) {
                    try {
                        val respose = Gson().fromJson(response.body(), BaseRespose::class.java)
                        getMvpView().onPayFailed(respose.msg)
                    } catch (e: Exception) {
                        getMvpView().onPayFailed("加载失败")
                    }
                } else {
                    getMvpView().onPayFailed("加载失败")
                }
            }
        })
    }

    private fun parsePayInfo(payType: Int, body: String, bean: PayInfo_TuankeBean?) {
        val gson = Gson()
        GzLog.e(clzName, "onSuccess: 提交购买信息\n${body}")
        val respose = gson.fromJson(body, BaseRespose::class.java)

        // A non-zero status shows the server message in the dialog and stops before any payment
        // step.
        if (respose.status != 0) {
            norDialog?.msg(respose.msg)?.btnCancel("", null)?.btnOk("知道了", null)?.play()
            return
        }

        // getString throws when voucherId is missing, and the catch keeps the flow going.
        try {
            voucherId = JSONObject(body).getString("voucherId")
        } catch (e: Exception) {
            voucherId = ""
        }
        GzLog.e(clzName, "parsePayInfo: 支付成功后返回的voucherId\n${voucherId}")

        // 判断是否是0元购
        val isFree = bean?.payPrice == "0"

        // payType 0 is WeChat, 1 and 4 run the same Alipay steps, 2 treats the order as already
        // paid, and 3 opens the bank app link.
        when (payType) {
            0 -> {
                if (isFree) {// 免费购买
                    // A free WeChat order skips the SDK and broadcasts the WeChat pay-result
                    // action with result 0.
                    context.sendBroadcast(Intent()
                            .setAction("sunpig.action_wechat_pay_result")
                            .putExtra("sunpig_pay_wechat_result", 0))
                    return
                }

                // When wxapi is null, this check is skipped and the call goes on with a null api.
                if (wxapi != null && !wxapi!!.isWXAppInstalled) {
                    GzToastTool.instance(context).show("当前设备尚未安装微信")
                    return
                }

                val wechatRespose = gson.fromJson(body, OrderPay4WechatBean::class.java)
                callPay4Wechat(wxapi, wechatRespose.pay_url_info)
            }
            1 -> {
                if (isFree) {// 免费购买
                    // A free order builds a result map with status 9000, so parseAlipayResult
                    // takes its success path into actionPaid.
                    val payResultMap: MutableMap<String, String> = HashMap()
                    payResultMap["resultStatus"] = "9000"
                    parseAlipayResult(AlipayPayResult(payResultMap), bean)
                    return
                }
                val alipayRespose = gson.fromJson(body, OrderPay4AlipayBean::class.java)

                // Both a bean and a non-empty pay_url_info are required. The model hands its
                // result back through the lambda to parseAlipayResult.
                if (null != bean && !TextUtils.isEmpty(alipayRespose.pay_url_info)) {
                    model.callPay4Alipay(alipayTask, alipayRespose) { alipayPayResult ->
                        parseAlipayResult(alipayPayResult, bean)
                    }
                } else {
                    GzToastTool.instance(context).show("请求异常")
                }

            }
            2 -> {
                if (respose.status != 0) {
                    norDialog?.msg(respose.msg)?.btnCancel("", null)?.btnOk("", null)?.play()
                    return
                }
                actionPaid(bean)
            }
            3 -> {
                if (!isFree) {// 非免费购买
                    // The parsed reply is serialized back to JSON with Gson and placed in the
                    // link's query.
                    val bankRespose = gson.fromJson(body, OrderPayResult4CMB::class.java)
                    callPay4CMB(gson.toJson(bankRespose))
                }
            }
            4 -> {
                if (isFree) {// 免费购买
                    val payResultMap: MutableMap<String, String> = HashMap()
                    payResultMap["resultStatus"] = "9000"
                    parseAlipayResult(AlipayPayResult(payResultMap), bean)
                    return
                }
                val alipayRespose = gson.fromJson(body, OrderPay4AlipayBean::class.java)

                if (null != bean && !TextUtils.isEmpty(alipayRespose.pay_url_info)) {
                    model.callPay4Alipay(alipayTask, alipayRespose) { alipayPayResult ->
                        parseAlipayResult(alipayPayResult, bean)
                    }
                } else {
                    GzToastTool.instance(context).show("请求异常")
                }
            }
        }
    }

    private fun callPay4CMB(cmbBean: String) {
        // The link is opened with ACTION_VIEW, which throws ActivityNotFoundException if no
        // installed app handles the scheme.
        val toCMB4GimoUrl = "cmbmobilebank://CMBLS/FunctionJump?" +
                "action=gofuncid&" +
                "funcid=200007&" +
                "serverid=CMBEUserPay&" +
                "requesttype=post&" +
                "cmb_app_trans_parms_start=here&" +
                "charset=utf-8&jsonRequestData=${cmbBean}"
        GzLog.e(clzName, "callPay4CMB: \n${toCMB4GimoUrl}")
        context.startActivity(Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(toCMB4GimoUrl)))
    }

    // 调起微信支付
    private fun callPay4Wechat(wxapi: IWXAPI?, infoBean: OrderPay4WechatBean.PayUrlInfoBean?) {
        // A reply without pay_url_info arrives here as null, and only a toast is shown.
        if (infoBean == null) {
            GzToastTool.instance(context).show("请求异常")
            return
        }

        model.callPay4Wechat(wxapi, infoBean)
    }

    // 表示支付成功了
    fun actionPaid(orderBean: PayInfo_TuankeBean?) {
        // 直接跳转支付成功页面
        GzLog.e(clzName, "paySuccess: 即将跳转至支付成功页面 订单Id\n${voucherId}")
        // Extras carry the bean's name and price, the order type (0 when the bean or type is null)
        // and the stored voucherId, so parsePayInfo must have set voucherId first.
        context.startActivity(Intent(context, OrderPayCompleteActivity::class.java)
                .putExtra("sunpig_pay_product_name", orderBean?.productName)
                .putExtra("sunpig_pay_real_price", orderBean?.payPrice)
                .putExtra("sunpig_pay_order_type", orderBean?.originalOrderType ?: 0)
                .putExtra("sunpig_pay_order_id", voucherId)
        )
    }


    // 解析alipay订单
    private fun parseAlipayResult(alipayPayResult: AlipayPayResult, orderBean: PayInfo_TuankeBean?) {
        // 判断支付结果
        when (alipayPayResult.resultStatus) {
            "9000" -> {// 支付成功
                // Only status 9000 means success and goes straight to actionPaid on the calling
                // thread. Any other code is mapped below to a message (for example 6001 to the
                // cancelled text) and sent to onPayFailed through runOnUiThread, which needs
                // context to be an Activity.
                actionPaid(orderBean)
            }
            else -> {// 支付失败
                (context as Activity).runOnUiThread {
                    // msg
                    getMvpView().onPayFailed(when (alipayPayResult.resultStatus) {
                        "4000" -> "订单支付失败"
                        "5000" -> "请勿重复提交请求"
                        "6001" -> "您已取消支付"
                        "6002" -> "网络连接错误, 请稍后重试"
                        "8000" -> "正在处理中"
                        else -> "未知错误"
                    })
                }
            }
        }
    }
    /*-------------------------------- 结算(模块区域end) --------------------------------*/

}
