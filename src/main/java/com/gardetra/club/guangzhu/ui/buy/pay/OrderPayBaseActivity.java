/*
 * Shared base for order payment screens: it builds a checkout request from protected fields that
 * subclasses fill and hands it to OrderPayPresenter. It then turns WeChat broadcast results,
 * Alipay result codes and card-balance responses into either presenter.paySuccess or a dialog or
 * toast. preInit has to run first, because it creates df, both dialogs and the presenter that the
 * other methods use. onDestroy unregisters the receiver that preInit registers, and the empty load
 * callbacks let a subclass override only the product kinds it shows.
 */
package com.gardetra.club.guangzhu.ui.buy.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.AlipayPayResult;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.OrderPayInfoCoachBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoLockerBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoMemberBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoShowerBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoTkcardBean;
import com.gardetra.club.guangzhu.bean.OrderPayInfoTuankeBean;
import com.gardetra.club.guangzhu.bean.PayInfo_TuankeBean;
import com.gardetra.club.guangzhu.bean.my_red_packet.CouponMemberUseBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.PayCountManager;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.Pw4CharWheel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Subclasses set the pricing and product fields below before calling checkoutOrder or the
 * setProductPrice and setCouponNum display helpers.
 */
public abstract class OrderPayBaseActivity extends BaseActivityWrapper implements IOrderPayView {
    protected final static String TAG = "OrderPayBaseActivity";

    protected OrderPayPresenter presenter;
    protected GzLoadingDialog loadingDialog;
    protected GzNorDialog norDialog;
    protected PayCountManager payCountManager;
    protected Pw4CharWheel pw4CharWheel;

    protected DecimalFormat df;

    /**
     * Only displayed by setCouponNum; the amount actually sent with the order is
     * redPacketCash4Used.
     */
    protected double redPacket = 0;     // 红包
    protected double redPacketCash4Used = 0;
    protected double product_price = 0;
    protected String productId;     // 商品id
    protected String styleId;       // 产品样式id
    protected String storeId;       // 商品所属门店id
    protected String seatId;        // 座位id
    protected String voucherId;
    /**
     * Sent as payPrice and passed to paySuccess on every successful path, so it must hold the
     * final amount before payment starts.
     */
    protected String totalRealPrice = "0";  // 实际支付金额
    protected String totalWithoutCouponPrice = "0";
    protected int order_pay_type;           // 订单类型
    protected double tkCardBalance = 0;     // 余额
    protected String payType = "0";         // 支付方式
    // 购买数量
    protected int count = 1;
    protected String productName;

    protected String originPrice;           // 商品原价

    protected String advisorId;
    protected int couponCanuseNum = 0;
    protected int couponNouseNum = 0;
    protected int coupon_selected_tag = -1;

    protected double seatPrice = 0;
    protected String userOriginalFlag = "0";

    protected CouponMemberUseBean coupon_selected;

    protected String payCoachid;
    protected String tkcardType = "1";
    /**
     * When true, checkoutOrder sends the request through submitContinuousBuyInfo instead of
     * submitTuankeBuyInfo.
     */
    protected boolean payContinuousPak = false;

    /**
     * Paying an existing order: checkoutOrder sends voucherId and clears store, name and seat, and
     * setProductPrice shows a different amount.
     */
    protected boolean payFromOrderDetail = false;

    protected double realPrice2Pay = 0.0;
    /*******************
     * 微信支付回调注册广播
     ******************/
    private BroadcastReceiver wechatPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GzLog.e(TAG, context.toString() + "取消弹框走的context.toString");
            String action = intent.getAction();
            if (action != null && action.equals("sunpig.action_wechat_pay_result")) {
                // The default of -1 means a broadcast without the extra is treated as a failure.
                int result = intent.getIntExtra("sunpig_pay_wechat_result", -1);
                if (result == -1) {
                    // 支付错误
                    norDialog.msg("支付失败")
                            .btnCancel("", null)
                            .btnOk("确定", null).play();
                } else if (result == -2) {
                    // 用户点击了取消
                    norDialog.msg("您已取消支付")
                            .btnCancel("", null)
                            .btnOk("确定", null).play();
                } else if (result == 0) {
                    // success
                    presenter.paySuccess(productName, totalRealPrice, order_pay_type);
                }
            }
        }
    };

    @Override
    public void preInit() {
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        ActsUtils.instance().attachAct2List(this);
        // 微信支付回调结果
        IntentFilter wechatPayFilter = new IntentFilter("sunpig.action_wechat_pay_result");
        // From API 33, a receiver for non-system broadcasts must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED restricts it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wechatPayReceiver, wechatPayFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wechatPayReceiver, wechatPayFilter);
        }
        payType = "0";
        // The optional digits drop trailing zeros and keep at most two decimals, e.g. 12.0 shows
        // as "12" and 3.456 as "3.46".
        df = new DecimalFormat("######.##");
        // Pins '.' as the decimal separator so prices never render with a locale comma.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        decimalFormatSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(decimalFormatSymbols);

        loadingDialog = GzLoadingDialog.attach(this);
        norDialog = GzNorDialog.attach(this);
        // The dialogs are created first because the presenter is constructed with them.
        presenter = new OrderPayPresenter(this, norDialog, loadingDialog);
        presenter.attach(this);
    }

    @Override
    public void buyResult4TkCard(BaseRespose response, String mes) {
        // Status 0 counts as a successful balance payment; any other status only shows the server
        // message.
        if (response.status == 0) {
            presenter.paySuccess(mes, totalRealPrice, order_pay_type);
        } else
            GzToastTool.instance(this).show(response.msg);
    }

    @Override
    public void loadMemberCard(OrderPayInfoMemberBean bean) {

    }

    @Override
    public void loadTkCard(OrderPayInfoTkcardBean bean) {

    }

    @Override
    public void loadLocker(OrderPayInfoLockerBean bean) {

    }

    @Override
    public void loadShower(OrderPayInfoShowerBean bean) {

    }

    @Override
    public void loadedCoach(OrderPayInfoCoachBean bean) {

    }

    @Override
    public void loadedTuanke(OrderPayInfoTuankeBean bean) {

    }

    @Override
    public void onFailed(String msg) {
        GzToastTool.instance(this).show(msg);
    }

    @Override
    public void onLoadFinish() {
        loadingDialog.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in preInit; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(wechatPayReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes directly without backDialog; other keys return false, which reports
            // them as not handled.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return false;
    }

    // 提交购买
    protected void checkoutOrder(int productType, String productName, boolean isRedPacket) {
        // Convenience form for orders without gift details: no message, no phone, no SMS, not
        // anonymous.
        checkoutOrder(productType, productName, null, null, false, false, isRedPacket);
    }

    /**
     * 提交购买
     **/
    protected void checkoutOrder(int productType, String productName, String presentMes, String presentPhone, boolean sms, boolean anonymity, boolean isUseRedPacket) {
        PayInfo_TuankeBean bean = new PayInfo_TuankeBean();
        // 订单类型 -> 请求参数 type
        String type = "";
        // Maps the local product type to the server's type code, e.g. 4 becomes "5", 5 becomes
        // "4", and both 2 and 11 become "1".
        switch (productType) {
            case 0:
                type = "0";
                break;
            case 1:
                type = "2";
                break;
            case 2:
            case 11:
                type = "1";
                break;
            case 3:
                type = "3";
                break;
            case 4:
                type = "5";
                break;
            case 5:
                type = "4";
                break;
            case 12:
                type = "6";
                break;
        }

        // An unlisted productType leaves type empty, so the method stops here before any request
        // is sent.
        if (TextUtils.isEmpty(type)) {
            GzToastTool.instance(this).show("订单类型异常");
            return;
        }

        // Falls back to the store saved in preferences when the screen was not given one.
        bean.storeId = TextUtils.isEmpty(storeId) ? GzSpUtil.instance().storeId() : storeId;
        bean.type = type;
        bean.originalOrderType = productType;
        bean.productId = productId;
        bean.styleId = styleId;
        bean.payPrice = totalRealPrice; // 实际支付总价
        bean.couponId = coupon_selected == null ? null : coupon_selected.getCouponMemberId();
        // 小数四舍五入,只取两位小数
        bean.redPacketPrice = !isUseRedPacket ? null : GzCharTool.formatNum4SportRecord(redPacketCash4Used, 2);
        bean.productName = productName;
        // Kept in the field so the WeChat receiver can pass the name to paySuccess once the
        // broadcast arrives.
        this.productName = productName;

        bean.payType = payType;
        bean.seatId = TextUtils.isEmpty(seatId) ? null : seatId;
        bean.quantity = count;
        bean.payCoachid = payCoachid;
        bean.advisorId = advisorId;
        // isOriginal is only sent for type 1, and tkcardType only for type 4.
        if (productType == 1) {
            bean.isOriginal = userOriginalFlag;
        }

        if (productType == 4) {
            bean.tkcardType = tkcardType;
        }

        // 支付订单详情
        if (payFromOrderDetail) {
            // The voucher identifies the existing order, so store, product name and seat are
            // cleared from the request.
            bean.voucherId = voucherId;
            bean.storeId = null;
            bean.productName = null;
            bean.seatId = null;
            bean.couponId = coupon_selected != null ? coupon_selected.getCouponMemberId() : null;
        }

        // 礼赠
        if (productType == 0) {
            // The gift is enabled only when a recipient phone is given, yet the message, SMS and
            // anonymity values are copied in either case.
            if (!TextUtils.isEmpty(presentPhone)) {
                bean.presentEnable = true;
            }
            bean.present4Msg = presentMes;
            bean.present4Phone = presentPhone;
            bean.present4NotifyBySMSEnable = sms;
            bean.present4Anonymity = anonymity;
        }

        // Sends the unit origin price, not the total payable, which is in payPrice.
        bean.receivable = originPrice;

        GzLog.e(TAG, "checkoutOrder: 提交支付 商品单价\n" + originPrice);

        // Both presenter calls receive the same bean; payType is passed separately only on the
        // regular path.
        if (payContinuousPak) {
            presenter.submitContinuousBuyInfo(bean);
        } else
            presenter.submitTuankeBuyInfo(payType, bean);

    }

    /********************
     * 离开订单dialog
     ********************/
    protected void backDialog() {
        // Cancel ("残忍离开") logs an event and closes the screen; OK logs an event and only dismisses
        // the dialog.
        norDialog.msg("确认离开购买?")
                .btnCancel("残忍离开", (dialog, which) -> {
                    GzJAnalysisHelper.eventCount(this, "购买_弹层_残忍离开");
                    dialog.dismiss();
                    finish();
                })
                .btnOk("继续支付", (dialog, which) -> {
                    GzJAnalysisHelper.eventCount(this, "购买_弹层_继续支付");
                    dialog.dismiss();
                }).play();
    }

    protected Double setPPrice() {
        // Example: count 3 at product_price 25.5 gives 76.5.
        return count == -1 ? 0.0 : count * product_price;
    }

    // 设置购买商品的单价以及总额
    protected void setProductPrice(TextView tv_price, TextView tv_price_pay) {
        if (count == -1) return;
        tv_price.setText(String.format(Locale.getDefault(), "¥%s", df.format(product_price)));
        String pp = String.format(Locale.getDefault(), "¥%s", df.format(count * product_price));
        // From order detail, type 1 shows the unit price and other types show realPrice2Pay; count
        // is ignored in both cases.
        if (payFromOrderDetail) {
            if (order_pay_type == 1)
                pp = String.format(Locale.getDefault(), "¥%s", df.format(product_price));
            else
                pp = String.format(Locale.getDefault(), "¥%s", df.format(realPrice2Pay));
        }
        tv_price_pay.setText(String.format(Locale.CHINESE, "商品金额: %s", pp));
    }

    // 设置红包余额以及优惠券数量
    protected void setCouponNum(TextView tv_price, TextView tv_coupon, TextView tv_title) {
        // 可用红包余额
        String bal = String.format(Locale.getDefault(), "余额¥%s", df.format(redPacket));
        // A zero or negative balance is drawn grey and regular; a positive one is drawn orange and
        // bold.
        if (redPacket <= 0) {
            tv_price.setTextColor(resColor(R.color.color_a5a5a5));
            tv_price.setTypeface(Typeface.DEFAULT);
        } else {
            tv_price.setTextColor(resColor(R.color.color_ff6042));
            tv_price.setTypeface(Typeface.DEFAULT_BOLD);
        }
        tv_price.setText(bal);
        // 优惠券数量
        if (couponCanuseNum > 0) {
            tv_coupon.setTextColor(Color.parseColor("#FF6042"));
            tv_coupon.setText("使用红包券");
            tv_coupon.setTypeface(Typeface.DEFAULT_BOLD);
            tv_coupon.setText(String.format(Locale.getDefault(), "%d张可用", couponCanuseNum));
        } else {
            tv_coupon.setTextColor(resColor(R.color.color_a5a5a5));
            tv_coupon.setText("暂无可用");
        }
        // A free product blanks both texts with spaces, overriding whatever was set above.
        if (product_price == 0) {
            tv_coupon.setText("         ");
            tv_price.setText("         ");
        }

        tv_title.setText("红包券");
    }

    @Override
    public void onAlipayPayResult(AlipayPayResult result, String mes) {
        // "9000" is success; each other status selects a message, and "8000" (still processing) is
        // also shown as a dialog rather than a success.
        String resultStatus = result.getResultStatus();
        GzLog.e(TAG, "onAlipayPayResult: 支付宝支付结果\n" +
                "status=" + resultStatus +
                "   result=" + result.getResult() +
                "   " + result.toString());

        // 支付成功
        if (resultStatus.equals("9000"))
            presenter.paySuccess(mes, totalRealPrice, order_pay_type);
        else {
            String mes1;
            switch (resultStatus) {
                case "4000":
                    // 订单支付失败
                    mes1 = "订单支付失败";
                    break;
                case "6001":
                    // 用户中途取消
                    mes1 = "您已取消支付";
                    break;
                case "6002":
                    // 网络连接出错
                    mes1 = "网络连接错误, 请稍后重试";
                    break;
                case "8000":
                    // 正在处理中
                    mes1 = "正在处理中";
                    break;
                case "5000":
                    // 重复请求
                    mes1 = "请勿重复提交请求";
                    break;
                default:
                    mes1 = "未知错误";
                    break;
            }

            // Posting through runOnUiThread shows the dialog on the main thread whichever thread
            // delivers this callback.
            runOnUiThread(() ->
                    norDialog.msg(mes1)
                            .btnCancel("", null)
                            .btnOk("知道了", null)
                            .play());
        }
    }
}
