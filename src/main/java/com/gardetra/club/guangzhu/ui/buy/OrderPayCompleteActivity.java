/*
 * Shows the payment-success screen. init reads the product name, price, order type and order id
 * from the launching intent. It builds a result headline whose wording and styling depend on the
 * order type, stamps the current date, and broadcasts reload actions so other screens refresh. It
 * then asks OrderDeatilModel whether this is the first order, and a successful reply may open
 * GzPw4RedpacektCashActivity with one coupon or with the whole coupon list. The title back button
 * and the hardware back key both leave through ActsUtils.exitActAfterPay() rather than finish().
 * The check-order button calls the same method with true and then opens MyOrderActivity.
 */
package com.gardetra.club.guangzhu.ui.buy;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.SelectWhetherBulletBoxBoostBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.my.order.MyOrderActivity;
import com.gardetra.club.guangzhu.ui.my.order.detail.OrderDeatilModel;
import com.gardetra.club.guangzhu.ui.popup.GzPw4RedpacektCashActivity;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class OrderPayCompleteActivity extends BaseActivityWrapper {
    private static final String TAG = "OrderPayCompleteActivit";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.aopc_tv_product_name)
    TextView aopcTvProductName;
    @BindView(R.id.aopc_tv_deal_price)
    TextView aopcTvDealPrice;
    @BindView(R.id.aopc_tv_deal_date)
    TextView aopcTvDealDate;
    @BindView(R.id.aopc_btn_check_order)
    TextView aopcBtnCheckOrder;
    @BindView(R.id.aopc_tv_pay_result)
    TextView aopcTvPayResult;
    @BindView(R.id.aopc_btn_share_redpacket)
    ImageView aopcBtnShareRedpacket;

    /**
     * Read from "sunpig_pay_order_type" in init and kept for later use. It selects the headline
     * text (1 and 12 are special), the broadcasts (4 is special) and the value of
     * convertOrderType.
     */
    private int sunpigPayOrderType;
    /**
     * Read from "sunpig_pay_order_id". In the code shown it is only written to the log.
     */
    private String sunpigPayOrderId;

    @Override
    public int layoutResId() {
        return R.layout.activity_order_pay_complete;
    }

    @Override
    public void init() {
        // Must run before any bound field is touched, because it fills the @BindView fields and
        // wires the @OnClick handler.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        // Registers this activity in ActsUtils's list. exitActAfterPay is later called on that
        // same ActsUtils instance.
        ActsUtils.instance().attachAct2List(this);
        layoutTitleTvTitle.setText(resString(R.string.order_pay_success));
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        Intent payExtra = getIntent();
        String productName = payExtra.getStringExtra("sunpig_pay_product_name");
        String realPrice = payExtra.getStringExtra("sunpig_pay_real_price");
        // A missing extra gives -1, which matches none of the special cases. That yields the plain
        // "支付成功" headline, the main and order-list broadcasts, and -1 from convertOrderType.
        sunpigPayOrderType = payExtra.getIntExtra("sunpig_pay_order_type", -1);
        sunpigPayOrderId = payExtra.getStringExtra("sunpig_pay_order_id");
        StringBuilder payResultBuffer = new StringBuilder();
        // Type 1 shows "预约成功" (reservation succeeded). Every other type shows "支付成功" (payment
        // succeeded).
        payResultBuffer.append(sunpigPayOrderType == 1 ? "预约成功" : "支付成功");
        // Only type 12 gets a second line, telling the buyer to collect the product at the store.
        if (sunpigPayOrderType == 12) {
            payResultBuffer.append("\n请到门店领取产品");
        }
        SpannableString payResultSpan = new SpannableString(payResultBuffer);
        if (sunpigPayOrderType == 12) {
            // The span runs from the newline to the end, so only the second line is shrunk and
            // recoloured. Example: "支付成功" is 4 chars, the newline sits at index 4 and the total
            // length is 13, giving the span [4,13). The same type-12 guard ensures indexOf never
            // returns -1 here.
            payResultSpan.setSpan(new RelativeSizeSpan(0.75f), payResultBuffer.indexOf("\n"), payResultBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            payResultSpan.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_900)), payResultBuffer.indexOf("\n"), payResultBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        aopcTvPayResult.setText(payResultSpan);
        // The price extra is shown exactly as passed, prefixed with the yuan sign. No numeric
        // parsing or rounding happens here.
        aopcTvDealPrice.setText(String.format(Locale.CHINESE, "¥%s", realPrice));
        aopcTvProductName.setText(productName);
        SimpleDateFormat sdf2Date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date shown is the device's clock at the moment this screen opens, not a time taken
        // from the order.
        aopcTvDealDate.setText(sdf2Date.format(new Date(System.currentTimeMillis())));
        //订单类型4 -》只刷新tk卡信息
        if (sunpigPayOrderType == 4)
            sendBroadcast(new Intent("sunpig.action_tkcard_reload"));
            // 刷新首页信息
        else {
            // This else pairs with the type-4 check above despite the comment between them. Type 4
            // only reloads the tk card info, while every other type refreshes both the home screen
            // and the order list.
            sendBroadcast(new Intent("sunpig.action_main_reload"));
            // 更新订单列表
            sendBroadcast(new Intent("sunpig.action_order_list"));
        }
        GzLog.e(TAG, "init: 支付成功发出广播\n支付成功页的voucherId=" + sunpigPayOrderId + " sunpigPayOrderType=" + sunpigPayOrderType);
        //弹出首单优惠信息
        checkFirstGift();
    }

    /**
     * Used only by checkFirstGift to ask the server about a first-order reward.
     */
    private OrderDeatilModel model = new OrderDeatilModel();

    //检查是否为第一笔订单
    private void checkFirstGift() {
        // The request is asynchronous. The response is parsed only when isDataAvailable() returns
        // true at callback time.
        model.checkOrderIsFirst(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isDataAvailable())
                    parseFirstGiftData(response.body());
            }
        });
    }

    @OnClick({R.id.layout_title_btn_back, R.id.aopc_btn_check_order, R.id.aopc_btn_share_redpacket})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.eventCount(this, "下单成功_按钮_返回");
                ActsUtils.instance().exitActAfterPay();
                break;
            case R.id.aopc_btn_check_order:
                GzJAnalysisHelper.eventCount(this, "下单成功_按钮_查看订单");
                // Unlike the back paths, this passes true. MyOrderActivity is then started from
                // this activity right after.
                ActsUtils.instance().exitActAfterPay(true);
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4011 with result code 200 hides the share-red-packet button. Any other
        // result leaves it visible.
        if (requestCode == 4011 && resultCode == 200) {
            aopcBtnShareRedpacket.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it goes through exitActAfterPay. Every other key returns
        // false without calling super.onKeyDown, so this activity does no default handling for
        // them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActsUtils.instance().exitActAfterPay();
            return true;
        }
        return false;
    }


    /**
     * Reused across responses and cleared before each refill, so entries from an earlier response
     * never carry over.
     */
    private ArrayList<SelectWhetherBulletBoxBoostBean.ListBean> boostListBeans = new ArrayList<>();

    //解析首单数据
    private void parseFirstGiftData(String jsonStr) {
        // A reply with status 0 counts as success. Any other status shows the server's msg as a
        // toast and opens nothing.
        SelectWhetherBulletBoxBoostBean firstBean = new Gson().fromJson(jsonStr, SelectWhetherBulletBoxBoostBean.class);
        if (firstBean.status == 0) {
            if (boostListBeans != null)
                boostListBeans.clear();
            // requireNonNull throws NullPointerException if a success reply has no list.
            boostListBeans.addAll(Objects.requireNonNull(firstBean.getList()));
            // 1是首单
            if (firstBean.isFirst() == 1) {
                // num 1 opens popup mode 5 with the name and price of the first list entry, so the
                // list must hold at least one item. Any other num opens mode 11 with the whole
                // list passed as a parcelable list.
                if (firstBean.getNum() == 1)
                    startActivity(new Intent(this, GzPw4RedpacektCashActivity.class).putExtra("pw_rp_mode", 5)
                            .putExtra("redIvName", boostListBeans.get(0).getCouponName())
                            .putExtra("redIvPrice", boostListBeans.get(0).getCouponPrice()));
                else
                    startActivity(new Intent(this, GzPw4RedpacektCashActivity.class).putExtra("pw_rp_mode", 11)
                            .putParcelableArrayListExtra("pw_rp_list", boostListBeans));
            }
        } else
            GzToastTool.instance(this).show(firstBean.msg);
    }


    /**
     * Maps sunpigPayOrderType onto a second numbering. For example 3 gives 4, 5 gives 3 and 12
     * gives 8, while any type not listed gives -1.
     */
    int convertOrderType() {
        switch (sunpigPayOrderType) {
            case 0:
                return 1;
            case 1:
                return 6;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 3;
            case 11:
                return 7;
            case 12:
                return 8;
        }
        return -1;
    }
}
