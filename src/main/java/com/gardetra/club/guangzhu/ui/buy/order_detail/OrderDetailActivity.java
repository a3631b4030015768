/*
 * Shows one order's detail screen from the order passed in the intent. It first fills the cover,
 * name and date from that order, then asks OrderDetailPresenter for the full detail and renders it
 * in onBasicData. Pay, delete and the store link stay disabled until a status-0 detail arrives,
 * and orderDetail is only set at that point. For an unpaid order, a CountDownTimer counts down the
 * 30-minute payment window from the order time; when it ends, the screen closes with result 50011.
 * Deleting goes through a confirm dialog, presenter.deleteOrder and onDeleteResult, and a
 * successful delete also closes the screen with result 50011.
 */
package com.gardetra.club.guangzhu.ui.buy.order_detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.FmOrderListBean;
import com.gardetra.club.guangzhu.bean.OrderDetailBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetailActivity;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.CommonDialogBuilder;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

// 订单详情
public class OrderDetailActivity extends BaseActivityWrapper implements OrderDetailView {
    // presenter
    private OrderDetailPresenter presenter;
    // loading
    private GzLoadingDialog loadingDialog;

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.aod_title_tv_state)
    TextView aodTitleTvState;
    // 倒计时
    @BindView(R.id.aod_title_tv_count_down)
    TextView aodTitleTvCountDown;
    /**
     * Stays null unless initCountDown runs, which only happens after a status-0 detail for an
     * unpaid order, so every cancel() on it is null-checked.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.block_order_detail_btn_club_name)
    TextView blockOrderDetailBtnClubName;
    @BindView(R.id.block_order_detail_tv_type)
    TextView blockOrderDetailTvType;
    @BindView(R.id.block_order_detail_iv_cover)
    CornerImageView blockOrderDetailIvCover;
    @BindView(R.id.block_order_detail_tv_name)
    TextView blockOrderDetailTvName;
    @BindView(R.id.block_order_detail_tv_date)
    TextView blockOrderDetailTvDate;
    // 价格格式化
    private DecimalFormat priceFormat;
    // order
    private FmOrderListBean order;
    @BindView(R.id.aod_order_tv_detail)
    TextView aodOrderTvDetail;
    @BindView(R.id.aod_order_tv_price_sub)
    TextView aodOrderTvPriceSub;
    @BindView(R.id.aod_bottom_tv_pay_price)
    TextView aodBottomTvPayPrice;
    @BindView(R.id.aod_bottom_btn_pay_now)
    TextView aodBottomBtnPayNow;
    // 提示dialog
    private CommonDialogBuilder tipDialog;
    // 订单详情解析数据
    private OrderDetailBean orderDetail;
    @BindView(R.id.block_order_detail_cover_root)
    FrameLayout blockOrderDetailCoverRoot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        // Binding has to come first, since every view field used below is null until
        // ButterKnife.bind fills it.
        ButterKnife.bind(this);
        ActsUtils.getInstance().addActivity(this);
        StatusBarUtil.setLightMode(this);

        layoutTitleRoot.setBackgroundColor(getResColor(R.color.color_white));
        layoutTitleTvTitle.setText(getResString(R.string.self_order_detail_title));
        layoutTitleBtnRight.setTextColor(getResColor(R.color.color_main_theme));
        layoutTitleBtnRight.setText(getResString(R.string.self_order_detail_title_right_delete));

        // These stay disabled until onBasicData receives status 0, so pay, delete and the club link
        // only work once the detail has loaded.
        aodBottomBtnPayNow.setEnabled(false);
        blockOrderDetailBtnClubName.setEnabled(false);
        layoutTitleBtnRight.setEnabled(false);

        // The "sunpig_order" extra is dereferenced at once: its status here, then its name, type,
        // dates and ids in bindOrderInfo, the presenter request and the click handlers.
        order = getIntent().getParcelableExtra("sunpig_order");
        // format price
        priceFormat = new DecimalFormat("#######.##");
        // Status 0 shows the countdown text, and status 1 hides it along with the pay button; any
        // other status keeps the layout defaults for both.
        int orderStatus = order.getOrderStatus();
        if (orderStatus == 0) {
            aodTitleTvState.setText("待付款");
            aodTitleTvCountDown.setVisibility(View.VISIBLE);
        } else if (orderStatus == 1) {
            aodTitleTvCountDown.setVisibility(View.GONE);
            aodBottomBtnPayNow.setVisibility(View.GONE);
            aodTitleTvState.setText("已付款");
        }

        presenter = new OrderDetailPresenter();
        presenter.attachView(this);
        // onBasicData and onLoadFailed both hide the loading dialog shown below.
        presenter.loadOrderDetail(order);

        tipDialog = CommonDialogBuilder.create(this);
        loadingDialog = GzLoadingDialog.create(this);
        loadingDialog.showLoading();
        // 填充基础数据
        bindOrderInfo();
    }

    // init order count down
    private void initCountDown(OrderDetailBean orderDetailBean) {
        // unit: ms
        final long orderTimeOut = 30 * 60 * 1000L;
        // The remaining time is the order time plus 30 minutes minus now; for example, an order at
        // 10:00:00 viewed at 10:10:00 gives 1,200,000 ms. The parameter is not read, because the
        // time comes from order.getRegdate2().
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // commit time ms
        long orderTimeMs = 0L;
        // If regdate2 is empty or fails to parse, orderTimeMs stays 0, so countDown becomes
        // 1,800,000 minus the current epoch time, which is far below zero and is clamped to 0
        // below.
        if (!TextUtils.isEmpty(order.getRegdate2())) {
            try {
                orderTimeMs = simpleDateFormat.parse(order.getRegdate2()).getTime();
            } catch (ParseException e) {
                GzLog.d("OrderDetailActivity", "initCountDown: 计算订单倒计时解析时间错误\n" + e.getMessage());
            }
        }
        // 倒计时结束 limit time
        long countDown = orderTimeMs + orderTimeOut - System.currentTimeMillis();
        // 订单已过期
        if (countDown < 0) {
            // A negative remainder means the window has already passed; a timer started with 0
            // finishes almost at once and shows the timeout dialog.
            countDown = 0;
        }
        // 保护机制
        if (countDown > System.currentTimeMillis()) {
            // A remainder larger than the current epoch time can only come from an order time far
            // in the future, and it is handled like an expired order.
            countDown = 0;
        }
        GzLog.d("OrderDetailActivity", "initCountDown: 倒计时\n" + countDown);
        final int oneSec = 1000;
        // The timer ticks once a second and onTick gets the remaining ms; for example, 1,199,500
        // ms gives 1199 s, shown as 19 min 59 s in the count-down string.
        countDownTimer = new CountDownTimer(countDown, oneSec) {
            @Override
            public void onTick(long time) {
                final long timeCountDown = time / oneSec;
                final long min = timeCountDown / 60;
                final long sec = timeCountDown % 60;
                aodTitleTvCountDown.setText(String.format(Locale.getDefault(), getResString(R.string.self_order_count_down), min, sec));
            }

            @Override
            public void onFinish() {
                cancel();
                GzLog.d("OrderDetailActivity", "onFinish: 订单倒计时结束\n");

                // The timeout dialog has one button, which sets result code 50011 (the same code a
                // successful delete returns) and finishes the screen.
                tipDialog
                        .title("订单超时已关闭")
                        .message("请您重新下单")
                        .positive("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                                setResult(50011);
                                finish();
                            }
                        })
                        .show();
            }
        }.start();
    }

    // 填充页面数据
    private void bindOrderInfo() {
        // 门店名称
        blockOrderDetailBtnClubName.setText(order.getStoreName());
        // 订单类型封面和名称
        int orderType = order.getType();
        // 本地封面的1dp内边距
        int padding = ViewUtils.dp2px(getResources(), 1.0F);
        // The cover depends on the order type: 1 picks a local card image by membership type, 2
        // and 6 load the remote picurl, and 3 to 5 use local images inside a frame padded by 1dp;
        // any other type keeps the layout's cover.
        switch (orderType) {
            case 1:
                // 年卡
                blockOrderDetailIvCover.setImageResource(ViewUtils.getCardCoverRes(String.valueOf(order.getMemberShipType())));
                break;
            case 2:
            case 6:
                GzImgLoader.getInstance().load(this, order.getPicurl(), blockOrderDetailIvCover);
                break;
            case 3:
                blockOrderDetailCoverRoot.setPadding(padding, padding, padding, padding);
                // 智能柜
                blockOrderDetailIvCover.setImageResource(R.mipmap.icon_bg_club_detail_locker);
                break;
            case 4:
                blockOrderDetailCoverRoot.setPadding(padding, padding, padding, padding);
                // 淋浴
                blockOrderDetailIvCover.setImageResource(R.mipmap.icon_bg_club_detail_shower);
                break;
            case 5:
                blockOrderDetailCoverRoot.setPadding(padding, padding, padding, padding);
                blockOrderDetailIvCover.setImageResource(R.mipmap.icon_bg_club_detail_tkcard);
                break;
        }
        blockOrderDetailTvName.setText(order.getName());
        // Shows regdate, which the detail text also uses; the countdown reads regdate2 instead.
        blockOrderDetailTvDate.setText(order.getRegdate());
    }

    @OnClick({R.id.block_order_detail_btn_club_name, R.id.aod_bottom_btn_pay_now, R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.block_order_detail_btn_club_name:
                GzJAnalysisHelper.onEvent(this, "订单详情_区域_门店名称");
                startActivity(new Intent(OrderDetailActivity.this, ClubDetailActivity.class)
                        .putExtra("sunpig_club_id", order.getStoreId()));
                break;
            // 付款
            case R.id.aod_bottom_btn_pay_now:
                GzJAnalysisHelper.onEvent(this, "订单详情_按钮_付款");
                Intent intent = new Intent(OrderDetailActivity.this, OrderPayActivity.class);
                intent.putExtra("sunpig_order_pay_from_detail", true);
                // orderDetail is set by the time this runs, because the pay button is only enabled
                // right after onBasicData stores it.
                intent.putExtra("sunpig_order_pay_detail", orderDetail);
                startActivity(intent);
                break;
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.onEvent(this, "订单详情__按钮返回");

                // Cancelling before finish stops later ticks and the timeout dialog from running
                // against a screen that is closing.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finish();
                break;
            case R.id.layout_title_btn_right:
                GzJAnalysisHelper.onEvent(this, "订单详情_按钮_删除订单");
                // 删除订单确认提示
                tipDialog
                        .message(getResString(R.string.sunpig_tip_order_del_tip))
                        .negative("取消", null)
                        .positive("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // 显示数据删除loading...
                                presenter.deleteOrder(order.getVoucherId(), order.getType());
                                loadingDialog.showLoading();
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    public void onBasicData(Response<String> response) {
        loadingDialog.hideLoading();

        // Only code() == 200 is parsed. Any other value gets the generic load-failure toast.
        if (response.code() == 200) {
            final String order = response.body();
            GzLog.d("OrderDetailActivity", "onBasicData: 订单详情数据\n" + order);
            final Gson gson = new Gson();
            OrderDetailBean orderDetail = gson.fromJson(order, OrderDetailBean.class);

            // 请求成功
            if (orderDetail.status == 0) {
                // 附加订单信息
                orderDetail.attachOrder(this.order);
                StringBuilder sBuilder = new StringBuilder();
                // The two %s are filled by String.format below with the voucher number and
                // regdate; the payment text is appended as it is, and only for paid orders.
                sBuilder.append("订单号: %s\n下单时间: %s");
                int payStatus = this.order.getOrderStatus();
                if (payStatus == 1) {
                    sBuilder.append("\n支付方式: " + orderDetail.getPayment());
                }
                // The countdown starts only once a successful detail arrives, not in initView.
                if (payStatus == 0) {
                    // 初始化倒计时
                    initCountDown(orderDetail);
                }
                aodOrderTvDetail.setText(String.format(Locale.getDefault(),
                        sBuilder.toString(),
                        orderDetail.getVoucher(),
                        this.order.getRegdate()));


                sBuilder = new StringBuilder();
                // Prices go through priceFormat, which keeps at most two decimals and drops
                // trailing zeros: 30.0 becomes "30" and 12.5 becomes "12.5". The seat amount line
                // is added only for type 6.
                sBuilder.append("商品金额: ¥%s\n优惠金额: ¥%s");
                if (this.order.getType() == 6) {
                    sBuilder.append("\n座位金额: ¥" + priceFormat.format(orderDetail.getSeatPrice()));
                }
                aodOrderTvPriceSub.setText(String.format(Locale.getDefault(),
                        sBuilder.toString(),
                        priceFormat.format(orderDetail.getCommodity()),
                        priceFormat.format(orderDetail.getCoupon())));
                // The amount paid comes from the passed order's receivable, not from the detail
                // response.
                aodBottomTvPayPrice.setText(String.format(Locale.getDefault(), "实付金额: ¥%s", priceFormat.format(this.order.getReceivable())));

                // Stored only on success, before the buttons are enabled, because the pay button
                // sends this object on.
                this.orderDetail = orderDetail;
                GzLog.d("OrderDetailActivity", "onBasicData: 私教数量\n" + this.orderDetail.getNum());
                aodBottomBtnPayNow.setEnabled(true);
                blockOrderDetailBtnClubName.setEnabled(true);
                layoutTitleBtnRight.setEnabled(true);
            } else {
                // 请求失败
                GzToastTool.with(this).show(orderDetail.msg);
            }
        } else {
            // 请求失败
            GzToastTool.with(this).show(R.string.loading_data_failed);
        }
    }

    @Override
    public void onDeleteResult(Response<String> response) {
        loadingDialog.hideLoading();

        final Gson gson = new Gson();
        // Parses body() without checking code(), unlike onBasicData.
        BaseRespose baseRespose = gson.fromJson(response.body(), BaseRespose.class);
        // On status 0, a dialog confirms the delete, and its button cancels any countdown, sets
        // result 50011 and finishes; any other status only shows the server's msg as a toast.
        if (baseRespose.status == 0) {
            tipDialog
                    .message("删除成功")
                    .positive("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                            dialogInterface.dismiss();
                            setResult(50011);
                            finish();
                        }
                    }).show();
        } else {
            GzToastTool.with(this).show(baseRespose.msg);
        }
    }

    @Override
    public void onLoadFailed(String e) {
        loadingDialog.hideLoading();
        // The error text e is not shown; the user sees the generic load-failure message.
        GzToastTool.with(this).show(R.string.loading_data_failed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled here too, so a countdown still running never calls onFinish and opens a dialog
        // on a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, the timer is cancelled and the screen finished here, and true is
        // returned so the event counts as handled; for every other key, false is returned without
        // calling super.onKeyDown.
        boolean needSuperToBack = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            finish();
            needSuperToBack = false;
        }
        return !needSuperToBack;
    }
}
