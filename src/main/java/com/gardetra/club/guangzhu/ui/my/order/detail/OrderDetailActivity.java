/*
 * Shows the detail screen for one order. It starts from the list order passed in the launching
 * Intent, then fills in the figures once the presenter loads that order's detail. init sets the
 * title, chooses what is visible for the order's state and fills the default item block before
 * asking the presenter for data; the presenter answers through onBasicData, onDeleted or
 * onLoadFailed. A successful load keeps two parsed forms of the same response and starts the
 * payment countdown for unpaid orders. Only after that are the pay, store and delete controls
 * enabled. Clicks lead to deletion, payment, the store page or a share page, and both a timeout
 * and a deletion close the screen with result 50011.
 */
package com.gardetra.club.guangzhu.ui.my.order.detail;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.FmOrderListBean;
import com.gardetra.club.guangzhu.bean.OrderDetailBean;
import com.gardetra.club.guangzhu.bean.OrderDetailKtSubBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity;
import com.gardetra.club.guangzhu.ui.web.ShareWebActivity;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.GzTxtDrawableSpan;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 我的订单详情
 */

@Deprecated
public class OrderDetailActivity extends BaseActivityWrapper implements IOrderDetailView {
    private static final String TAG = "OrderDetailActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_rootView)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.aod_title_tv_state)
    TextView aodTitleTvState;
    @BindView(R.id.aod_title_tv_count_down)
    TextView aodTitleTvCountDown;
    @BindView(R.id.aod_order_tv_detail)
    TextView aodOrderTvDetail;
    @BindView(R.id.aod_order_tv_price_sub)
    TextView aodOrderTvPriceSub;
    @BindView(R.id.aod_bottom_tv_pay_price)
    TextView aodBottomTvPayPrice;
    @BindView(R.id.aod_bottom_btn_pay_now)
    TextView aodBottomBtnPayNow;
    @BindView(R.id.aod_order_btn_share_redpacket)
    ImageView aodOrderBtnShareRedpacket;
    @BindView(R.id.block_order_detail_btn_club_name)
    TextView blockOrderDetailBtnClubName;
    @BindView(R.id.block_order_detail_iv_cover)
    CornerImageView blockOrderDetailIvCover;
    @BindView(R.id.block_order_detail_tv_name)
    TextView blockOrderDetailTvName;
    @BindView(R.id.block_order_detail_tv_date)
    TextView blockOrderDetailTvDate;
    @BindView(R.id.block_order_detail_tv_type)
    TextView blockOrderDetailTvType;
    @BindView(R.id.block_order_detail_tv_unitprice)
    TextView blockOrderDetailTvUnitprice;
    @BindView(R.id.block_order_detail_cover_root)
    FrameLayout blockOrderDetailCoverRoot;

    // 倒计时
    private CountDownTimer orderCountDown;

    /**
     * Created and attached in init; all loading and deleting goes through it, and its answers come
     * back through the view callbacks below.
     */
    private OrderDetailPresenter presenter;
    /**
     * The order picked in the list, read from the Intent at the start of init; almost every later
     * step reads it.
     */
    private FmOrderListBean orderBean;
    private DecimalFormat df;
    // 常规提示框
    private GzNorDialog norDialog;
    // 加载
    private GzLoadingDialog loadingDialog;
    // 订单详情数据
    private OrderDetailBean detail;
    // 付款页读取的订单详情
    private OrderDetailKtSubBean payDetail;

    @Override
    public int layoutResId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void init() {
        // Binding must come first, because every view field used below is null until it runs.
        ButterKnife.bind(this);
        ActsUtils.instance().attachAct2List(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        // 标题定义
        layoutTitleTvTitle.setText(resString(R.string.self_order_detail_title));
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));
        layoutTitleBtnRight.setText(resString(R.string.self_order_detail_title_right_delete));
        // These three controls stay disabled until onBasicData succeeds, because the pay click
        // reads payDetail and deleting reads the loaded order.
        aodBottomBtnPayNow.setEnabled(false);
        blockOrderDetailBtnClubName.setEnabled(false);
        layoutTitleBtnRight.setEnabled(false);

        // The launcher must put a parcelable order under this key; the state switch and
        // initOrderInfo read it at once.
        orderBean = getIntent().getParcelableExtra("sunpig_order");
        // Example with the symbols below: 1234.567 prints as "1234.57" even where the device
        // locale uses a comma.
        df = new DecimalFormat("######.##");
        DecimalFormatSymbols sy = new DecimalFormatSymbols(Locale.ENGLISH);
        sy.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(sy);

        // 待付款订单才显示倒计时
        // 已付款、未分享且 firstOrder 为 2 或 3 的订单显示“分享返红包”按钮
        switch (orderBean.getOrderStatus()) {
            // Status 0 is unpaid. The countdown line is shown, but its timer only starts after the
            // detail loads, and the pay button stays visible but disabled until then.
            case 0:
                aodTitleTvState.setText("待付款");
                aodTitleTvCountDown.setVisibility(View.VISIBLE);

                aodOrderBtnShareRedpacket.setVisibility(View.GONE);
                break;
            case 1:
                aodTitleTvCountDown.setVisibility(View.GONE);
                aodBottomBtnPayNow.setVisibility(View.GONE);
                aodTitleTvState.setText("已付款");

                // Example: isShare 0 with firstOrder 3 shows the button; isShare 1, or firstOrder
                // 1, hides it.
                aodOrderBtnShareRedpacket.setVisibility(
                        orderBean.getIsShare() == 0
                                && (orderBean.getFirstOrder() == 2 || orderBean.getFirstOrder() == 3)
                                ? View.VISIBLE : View.GONE);
                break;
            // Any other status hides the countdown, pay and share controls, and the state text is
            // left as the layout sets it.
            default:
                aodOrderBtnShareRedpacket.setVisibility(View.GONE);
                aodTitleTvCountDown.setVisibility(View.GONE);
                aodBottomBtnPayNow.setVisibility(View.GONE);
                break;
        }
        presenter = new OrderDetailPresenter();
        presenter.attach(this);
        // Asks for this order's detail; the answer arrives through onBasicData or onLoadFailed.
        presenter.orderDetailData(orderBean);

        norDialog = GzNorDialog.attach(this);
        loadingDialog = GzLoadingDialog.attach(this);
        // The user may dismiss the loading dialog; each callback cancels it again anyway.
        loadingDialog.cancelable(true);
        loadingDialog.start();

        // 初始化订单信息
        initOrderInfo();
    }

    // 初始化倒计时: 下单后 5 分钟内有效
    private void initCountDown() {
        // The order time is parsed in the device locale; an empty or unparsable regdate2 leaves
        // orderTime at 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long orderTime = 0L;
        if (!TextUtils.isEmpty(orderBean.getRegdate2())) {
            try {
                orderTime = format.parse(orderBean.getRegdate2()).getTime();
            } catch (ParseException e) {
                GzLog.e(TAG, "initCountDown: 计算订单倒计时解析时间错误\n" + e.getMessage());
            }
        }

        // Remaining time is the order time plus five minutes minus now. Example: ordered at
        // 10:00:00 and now 10:02:30 gives 150000 ms. An orderTime of 0 gives a large negative
        // value, which is clamped to 0, so the timer finishes at once and shows the timeout
        // dialog.
        long init = orderTime + 1000 * 60 * 5 - System.currentTimeMillis();
        if (init < 0) {
            init = 0;
        }
        if (init > System.currentTimeMillis()) {
            init = 0;
        }
        // Ticks once a second until the remaining time runs out.
        orderCountDown = new CountDownTimer(init, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 150000 ms becomes 150 s, which is 2 minutes and 30 seconds, passed as
                // the two format arguments of the countdown string.
                long seconds = millisUntilFinished / 1000;
                long minute = seconds / 60;
                long second = seconds % 60;
                String time = String.format(Locale.getDefault(), resString(R.string.self_order_count_down), minute, second);
                aodTitleTvCountDown.setText(time);
            }

            @Override
            public void onFinish() {
                cancel();
                GzLog.e(TAG, "onFinish: 订单倒计时结束\n");
                // After the user acknowledges the timeout, the screen closes with result 50011,
                // the same code used after a deletion.
                norDialog.title("订单超时已关闭")
                        .msg("请您重新下单")
                        .btnCancel("", null)
                        .btnOk("知道了", (dialog, v) -> {
                            dialog.dismiss();
                            setResult(50011);
                            finish();
                        }).play();
            }
        }.start();
    }

    // 初始化订单信息
    private void initOrderInfo() {
        // 门店名称
        blockOrderDetailBtnClubName.setText(orderBean.getStoreName());
        // The type picks the cover. 1 uses a member-card cover chosen by membership type, 2 and 6
        // load the order picture, and 3 to 5 use a fixed image inset by 1 dp. Any other type
        // leaves the cover untouched.
        int type = orderBean.getType();
        int padding = ViewUtils.INSTANCE.dp2px(getResources(), 1f);
        if (type == 1) { // 会员卡类型
            // 卡片类型
            blockOrderDetailIvCover.setImageResource(ViewUtils.INSTANCE.initMemberCardCover(String.valueOf(orderBean.getMemberShipType())));
        } else if (type == 2 || type == 6) {
            // 加载订单图片
            GzImgLoader.instance().displayImg(this, orderBean.getPicurl(), blockOrderDetailIvCover);
        } else if (type == 3) {// 储物柜
            // 内放padding
            blockOrderDetailCoverRoot.setPadding(padding, padding, padding, padding);
            blockOrderDetailIvCover.setImageResource(R.mipmap.icon_bg_club_detail_locker);
        } else if (type == 4) {// 淋浴
            // 内放padding
            blockOrderDetailCoverRoot.setPadding(padding, padding, padding, padding);
            blockOrderDetailIvCover.setImageResource(R.mipmap.icon_bg_club_detail_shower);
        } else if (type == 5) {// 体课卡
            // 内放padding
            blockOrderDetailCoverRoot.setPadding(padding, padding, padding, padding);
            blockOrderDetailIvCover.setImageResource(R.mipmap.icon_bg_club_detail_tkcard);
        }
        // 设置默认的订单名称和下单时间
        blockOrderDetailTvDate.setVisibility(View.VISIBLE);
        // These defaults show before the detail loads; onBasicData writes them again, with a
        // course-specific version for type 2.
        blockOrderDetailTvName.setText(orderBean.getName());
        blockOrderDetailTvDate.setText(orderBean.getRegdate());
    }

    /**
     * One handler for the five clickable views listed here; the pay, store and delete views only
     * respond once they are enabled.
     */
    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right, R.id.aod_bottom_btn_pay_now,
            R.id.aod_order_btn_share_redpacket, R.id.block_order_detail_btn_club_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                // 返回
                GzJAnalysisHelper.eventCount(this, "订单详情__按钮返回");
                finish();
                break;
            case R.id.layout_title_btn_right:
                GzJAnalysisHelper.eventCount(this, "订单详情_按钮_删除订单");
                // 删除订单
                norDialog.msg(resString(R.string.sunpig_tip_order_del_tip))
                        .btnCancel("取消", null)
                        .btnOk("确定", (dialog, v) -> {
                            dialog.dismiss();
                            // Deletes by voucher id and order type; the answer arrives in
                            // onDeleted, which hides the loading dialog started here.
                            presenter.deleteOrder(orderBean.getVoucherId(), orderBean.getType());
                            loadingDialog.start();
                        }).play();
                break;
            case R.id.aod_bottom_btn_pay_now:
                GzJAnalysisHelper.eventCount(this, "订单详情_按钮_付款");
                // Reached only after a successful load, because the button is enabled there, so
                // payDetail is set. The boolean extra marks that payment was opened from this
                // screen.
                Intent bank = new Intent(this, OrderPayActivity.class);
                bank.putExtra("sunpig_order_pay_from_detail", true);
                bank.putExtra("sunpig_order_pay_detail", payDetail);
                bank.putExtra("sunpig_order_pay_isredpacket", payDetail.getIsuseredpacket());
                startActivity(bank);
                break;
            case R.id.block_order_detail_btn_club_name:
                GzJAnalysisHelper.eventCount(this, "订单详情_区域_门店名称");
                // A null store id is sent as an empty string, and the name passes through
                // GzCharTool.formatStoreName before being sent.
                startActivity(new Intent(this, ClubDetail181102Activity.class)
                        .putExtra("club_detail_store_id", orderBean.getStoreId() == null ? "" : orderBean.getStoreId())
                        .putExtra("club_detail_store_name", GzCharTool.formatStoreName(orderBean.getStoreName()))
                );
                break;
            case R.id.aod_order_btn_share_redpacket:
                // 分享返红包
                Intent i = new Intent(this, ShareWebActivity.class);
                i.putExtra("adsTitle", "分享返红包");
                // The share page uses its own type code, for example a shower order (4) becomes 3.
                i.putExtra("shareOrderType", convertOrderType(orderBean.getType()));
                // firstOrder 3 opens the first-gift share page; 2, the other value that shows this
                // button, opens the ordinary order share page.
                if ((orderBean == null ? 0 : orderBean.getFirstOrder()) == 3) {
                    i.putExtra("adsUrl", GzConfig.shareWebOfFirstGift(orderBean.getVoucherId()));
                } else {
                    i.putExtra("adsUrl", GzConfig.shareWebOfOrder(1, orderBean.getVoucherId()));
                }
                // Request code 4011 is the one checked in onActivityResult.
                startActivityForResult(i, 4011);
                break;
        }
    }

    /**
     * Nothing on this screen uses select data; the empty body only satisfies the view interface.
     */
    @Override
    public void onSelectData(Response<String> response) {

    }

    @Override
    public void onBasicData(Response<String> response) {
        loadingDialog.cancel();
        // An HTTP code other than 200 shows a generic failure toast. A 200 whose body has a
        // nonzero status shows the server's message and leaves the controls disabled.
        if (response.code() == 200) {
            GzLog.e(TAG, "onBasicData: 订单详情数据\n" + response.body());
            OrderDetailBean bean = new Gson().fromJson(response.body(), OrderDetailBean.class);
            if (bean.status == 0) {
                // The response bean is linked to the list order before it is kept as detail.
                bean.attachOrder(orderBean);

                // The detail text is built line by line. The order number and time always appear,
                // the payment method only for paid orders, and for member cards both phone numbers
                // plus any message, but only when both phones are present.
                String orderDetail = "订单号: " + bean.getVoucher() + "\n下单时间: " + orderBean.getRegdate();
                int orderType = orderBean.getOrderStatus();

                // 已付款订单显示支付方式
                if (orderType == 1) {
                    orderDetail += "\n支付方式: " + bean.getPayment();
                }
                if (orderBean.getType() == 1) {
                    String mainMobile = bean.getMainmobil();
                    String viceMobile = bean.getVicemobil();
                    // The message line only appears inside this branch, so it is never shown
                    // without both phone numbers.
                    if (!TextUtils.isEmpty(mainMobile) && !TextUtils.isEmpty(viceMobile)) {
                        orderDetail += "\n赠送人手机: " + viceMobile + "\n受赠人手机: " + mainMobile;
                        // 留言
                        String message = bean.getBuyMessage();
                        if (!TextUtils.isEmpty(message)) {
                            orderDetail += "\n留言: " + message;
                        }
                    }
                }

                aodOrderTvDetail.setText(orderDetail);
                // 订单是否是待付款状态，从而展示倒计时
                if (orderType == 0) {
                    // 计算倒计时时间
                    initCountDown();
                }

                // Group classes (type 6) add a seat line that is already formatted into the
                // pattern before String.format fills the two %s. Example: commodity 100, coupon
                // 10, red packet 5 and seat 20 show 100, 15 and 20.
                if (orderBean.getType() == 6) {// 团体课
                    StringBuilder detail = new StringBuilder("商品金额: ¥%s\n优惠金额: ¥%s");
                    detail.append("\n座位金额: ¥");
                    detail.append(df.format(bean.getSeatPrice()));
                    aodOrderTvPriceSub.setText(String.format(Locale.getDefault(),
                            detail.toString(),
                            df.format(bean.getCommodity()),
                            df.format(bean.getCoupon() + bean.getRedpacket())));
                } else { // 其他
                    // The discount shown is the coupon plus the red packet; for instance 8.5 and
                    // 1.5 print as "10".
                    aodOrderTvPriceSub.setText(String.format(Locale.getDefault(),
                            "商品金额: ¥%s\n优惠金额: ¥%s",
                            df.format(bean.getCommodity()),
                            df.format(bean.getCoupon() + bean.getRedpacket())));
                }

                // 实付
                aodBottomTvPayPrice.setText(String.format(Locale.getDefault(), "实付金额: ¥%s", df.format(bean.getPrice())));

                // 初始化课程订单类型
                if (orderBean.getType() == 2) {
                    // Course orders (type 2) show a two-decimal unit price, the lesson count after
                    // the name, and the course name in the date line.
                    blockOrderDetailTvUnitprice.setVisibility(View.VISIBLE);
                    blockOrderDetailTvUnitprice.setText(String.format(Locale.CHINESE,
                            "%s元/节",
                            GzCharTool.formatNum4SportRecord(bean.getOnePrice(), 2)));

                    // Example: name "Yoga" and num 8 gives "Yoga  共计购买8节". The span below covers
                    // the text from the first "共计" to the end.
                    String orderName = orderBean.getName() + "  共计购买" + bean.getNum() + "节";
                    SpannableString spannan = new SpannableString(orderName);

                    GzTxtDrawableSpan drawableSpan = new GzTxtDrawableSpan(
                            this,
                            10,
                            resColor(R.color.color_grey_800),
                            ViewUtils.INSTANCE.dp2px(getResources(), 10f),
                            1,
                            resColor(R.color.color_grey_800));
                    // 点缀的部分文字做圆角矩形背景
                    spannan.setSpan(drawableSpan,
                            orderName.indexOf("共计"),
                            orderName.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 课程名称
                    blockOrderDetailTvName.setText(spannan);
                    // 课程名称  + 到期日期
                    String curriculumName = orderBean.getCurriculumName();
                    if (orderType != 0 && !TextUtils.isEmpty("")) {
                        curriculumName += "\n课程到期日: " + bean.getExpiryDate();
                    }
                    // For courses the date line holds the course name in place of the order time.
                    blockOrderDetailTvDate.setText(curriculumName);
                } else {
                    blockOrderDetailTvName.setText(orderBean.getName());
                    blockOrderDetailTvDate.setText(orderBean.getRegdate());
                }

                // Kept only after a successful load; the pay button passes the same answer to
                // OrderPayActivity in the form it reads.
                detail = bean;
                // The same body is parsed a second time into OrderDetailKtSubBean and linked to
                // the list order, just as bean was.
                payDetail = new Gson().fromJson(response.body(), OrderDetailKtSubBean.class);
                payDetail.attachOrder(orderBean);
                GzLog.e(TAG, "onBasicData: 私教数量\n" + detail.getNum());
                // 初始化已可以点击的控件
                aodBottomBtnPayNow.setEnabled(true);
                blockOrderDetailBtnClubName.setEnabled(true);
                layoutTitleBtnRight.setEnabled(true);
            } else {
                GzToastTool.instance(this).show(bean.msg);
            }
        } else {
            GzToastTool.instance(this).show(R.string.loading_data_failed);
        }
    }

    @Override
    public void onDeleted(Response<String> response) {
        loadingDialog.cancel();
        // The body is parsed whatever the HTTP code. Status 0 means deleted and closes the screen
        // with result 50011 after acknowledgement; anything else shows the server's message.
        BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
        if (respose.status == 0) {
            norDialog.msg("删除成功")
                    .btnCancel("", null)
                    .btnOk("知道了", (dialog, v) -> {
                        dialog.dismiss();
                        setResult(50011);
                        finish();
                    }).play();
        } else {
            GzToastTool.instance(this).show(respose.msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 from the share page counts as a finished share: the button is hidden and
        // 200 is passed on to this screen's caller.
        if (requestCode == 4011 && resultCode == 200) {
            aodOrderBtnShareRedpacket.setVisibility(View.GONE);
            // 分享返红包完成
            setResult(200);
        }

    }

    @Override
    public void onLoadFailed(String throwMsg) {
        // On a network failure the loading dialog is hidden and a generic toast shown, and the
        // controls stay disabled.
        loadingDialog.cancel();
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancels the timer so onFinish cannot show the timeout dialog or set a result after the
        // screen is gone.
        if (orderCountDown != null) orderCountDown.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly without setting a result; any other key is reported as
        // not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    // 订单类型转换为分享页使用的订单类型
    private int convertOrderType(int type) {
        // Maps the order type to the share page's code: 1 to 0, 2 to 2, 3 to 5, 4 to 3, 5 to 4, 6
        // to 1 and 7 to 11, and any other type to -1.
        int result;
        switch (type) {
            case 1:// 会员卡
                result = 0;
                break;
            case 2:
                result = 2;
                break;
            case 3:// 储物柜
                result = 5;
                break;

            case 4:// 淋浴
                result = 3;
                break;
            case 5:// 体课卡
                result = 4;
                break;
            case 6:// 团体课
                result = 1;
                break;
            case 7:
                result = 11;
                break;
            default:
                result = -1;
        }
        return result;
    }
}
