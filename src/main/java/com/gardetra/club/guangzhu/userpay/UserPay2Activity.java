/*
 * Runs one checkout screen that buys the item named by the "orderType" extra. It loads the price
 * and purchase notes from the server, lets the user pick a quantity, an advisor and a coupon, and
 * then pays through Alipay or WeChat. onCreate calls init, which reads the intent extras, builds
 * the progress dialog and the wheel popup, and calls titleInit; titleInit lays out the page for
 * the order type and starts dataLoad, and parseInitData then fills in the price, notes and wheel
 * entries. Payment is a chain of three GET requests (payOrderBuy, paySerialNum, paySign), each
 * started only from the previous one's success callback. The Alipay result comes back through
 * handler, and the WeChat result is read in onResume from a static flag. The fields productMoney,
 * fav_price, couponId and pay_sum are shared state written by the price logic and read by the
 * request builders.
 */
package com.gardetra.club.guangzhu.userpay;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.coupon.CouponListBean;
import com.gardetra.club.guangzhu.coupon.CouponUse;
import com.gardetra.club.guangzhu.iwheelview.AbstractWheelPicker;
import com.gardetra.club.guangzhu.iwheelview.WheelCurvedPicker;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.net.URLtransformParams_GET;
import com.gardetra.club.guangzhu.request.PaySingInfoRequest;
import com.gardetra.club.guangzhu.response.AdvisorMode;
import com.gardetra.club.guangzhu.response.OrderBuyResponse;
import com.gardetra.club.guangzhu.response.OrderInfoResponse;
import com.gardetra.club.guangzhu.response.PayBody;
import com.gardetra.club.guangzhu.response.SerialMode;
import com.gardetra.club.guangzhu.tabme.MyOrderActivity;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.userpay.payutlis.PayResult;
import com.gardetra.club.guangzhu.utils.ActivityCollector;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.Utils;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.wxapi.WXPayEntryActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

// 支付 主页面
// 支付包含  1.会籍卡，2.私教课程，3.出租柜，4.淋浴，5.团课
public class UserPay2Activity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PopupWindow.OnDismissListener {
    /**
     * Log tag shared by every Log.e call in the activity, including the request and response
     * dumps.
     */
    private static final String TAG = "UserPay2Activity";
    private TextView tvTitle, btnTitleBack, btnToPay, tvCouponPrice, tvWaitPay,
            tvPayContType, tvPayContPrice, tvPayContTitle, tvPayDes, tvMemberType, tvMemberChoose, tvCouponChoose;
    private ImageView ivAvatar;
    /**
     * Shown from the pay click until a step of the payment chain fails or a result arrives. Its
     * dismiss listener is the only place that clears paying, so each exit path of the chain must
     * dismiss it.
     */
    private ProgressDialog payDialog;
    /**
     * Agreement checkbox. Through onCheckedChanged its checked state is copied into btnToPay's
     * selected state, and the pay click goes ahead only when the button is selected.
     */
    private CheckBox cbPayDes;
    private FrameLayout layoutLoading;
    private LinearLayout layoutPayDes, layoutMemberChoose, layoutCouponChoose, layoutNumCount, layoutNumChange;
    private ContentLoadingProgressBar mProgressbar;
    private FrameLayout layoutAvatar;
    private RadioButton rbAlipay, rbWechat;
    /**
     * One popup serves two purposes: choosing an advisor for membership cards, or choosing a
     * quantity for types 2 and 4. The hui_ji_confirm branch decides which by orderType.
     */
    private PopupWindow pw4ListOfPerson;
    private WheelCurvedPicker wheel4Pw;
    /**
     * Holds the purchase quantity as text. It can never take focus, so it changes only through the
     * +/- buttons, the wheel popup or setText calls, and numCount reprices after each change.
     */
    private EditText etPayCount;
    private String currentAdvisorid;
    private TextView btnNumAdd, btnNumReduce;

    /**
     * orderType is a one-digit string from "1" to "5". titleInit switches on its first char, and
     * later code compares the whole string. productMoney starts as the intent extra and is
     * replaced by the server price in parseInitData. priceSum parses it as a double.
     */
    private String orderType, statusType, productId, productName, productMoney, needpayid, pageTag;
    /**
     * A non-null value marks an off-peak membership card. It picks the card type label in
     * titleInit and adds the usable-day and time text in notHotCardDes.
     */
    private String packtype;
    /**
     * Defaults to -1 when the extra is missing. Only the value 0 makes the success dialog's "返回"
     * button also close the activities kept in ApplicationInfo.taskActivity.
     */
    private int backType;
    // 支付类型 0-支付宝 1-微信
    private int pay_type = 0;
    /**
     * Mirrors the agreement checkbox. It is written only in onCheckedChanged.
     */
    private boolean pay_available = false;
    private int mode = -1;
    /**
     * Stays -1 until the wheel reports a selection. The pay click sends an advisor id only when
     * this index is set.
     */
    private int list_person_index = -1;
    private int product_count = 1;
    /**
     * Stays 0 except for types 2 and 4, where titleInit sets it to 100. It caps the add button and
     * bounds the quantity wheel built in parseInitData.
     */
    private int product_count_max = 0;
    /**
     * The final amount formatted with exactly two decimals. priceSum writes it, the pay click
     * rejects null or "0.00", and paySign sends it as total_fee.
     */
    private String pay_sum;
    /**
     * Text of the last wheel selection. It is applied to the quantity field or the member label
     * only when the confirm button is pressed.
     */
    private String selectOfListPerson;
    private IWXAPI wxapi;
    /**
     * Coupon discount in currency units. priceSum subtracts it once from the whole total, not per
     * item.
     */
    private double fav_price = 0;
    /**
     * Empty when no coupon is chosen. payOrderBuy sends couponid only when this is non-empty, and
     * paySign always passes it on to getPaysignInfo.
     */
    private String couponId = "";
    /**
     * Collects the purchase notes. notHotCardDes appends the off-peak text first, during init, and
     * parseInitData appends the server's buydesc after it.
     */
    private StringBuilder sbPayDes = new StringBuilder();
    /**
     * Advisor objects in the same order as the names placed on the wheel, so a wheel position
     * indexes straight into this list.
     */
    private List<AdvisorMode> lists_person = new ArrayList<>();
    /**
     * Counts of usable and unusable coupons from the order-info response. Both go to CouponUse and
     * drive the coupon label.
     */
    private int coupon = 0;
    private int unconpon = 0;
    /**
     * Order number. It is first set from the order-info response and then overwritten by the
     * order-buy response before paySerialNum uses it.
     */
    private String voucher = "";
    /**
     * True from payOrderBuy until payDialog is dismissed. While it is set, onKeyDown keeps the
     * back key from its default handling.
     */
    private boolean paying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.activity_user_pay2);
        init();
    }

    /**
     * Wires the views, reads the extras and finally calls titleInit. The order matters: the extras
     * and the popup must exist before titleInit, because it sets the quantity text, calls
     * notHotCardDes-derived data and starts dataLoad.
     */
    private void init() {
        tvTitle = (TextView) findViewById(R.id.title_text);
        btnTitleBack = (TextView) findViewById(R.id.title_left_text);
        mProgressbar = (ContentLoadingProgressBar) findViewById(R.id.aup_progress_bar);
        layoutLoading = (FrameLayout) findViewById(R.id.aup_progress_bar_layout);
        rbAlipay = (RadioButton) findViewById(R.id.aup_pay_type_rb_alipay);
        rbWechat = (RadioButton) findViewById(R.id.aup_pay_type_rb_wechat);
        tvPayDes = (TextView) findViewById(R.id.aup_pay_des_tv_content);
        cbPayDes = (CheckBox) findViewById(R.id.aup_pay_des_cb);
        layoutPayDes = (LinearLayout) findViewById(R.id.aup_pay_des_layout);
        btnToPay = (TextView) findViewById(R.id.aup_bottom_btn_topay);
        tvCouponPrice = (TextView) findViewById(R.id.aup_bottom_tv_fav);
        tvWaitPay = (TextView) findViewById(R.id.aup_bottom_tv_wait_pay);
        ivAvatar = (ImageView) findViewById(R.id.aup_pay_cont_iv_avatar);
        layoutAvatar = (FrameLayout) findViewById(R.id.aup_pay_cont_avatar_layout);
        tvPayContTitle = (TextView) findViewById(R.id.aup_pay_cont_tv_card_title);
        tvPayContType = (TextView) findViewById(R.id.aup_pay_cont_tv_card_type);
        tvPayContPrice = (TextView) findViewById(R.id.aup_pay_cont_tv_card_price);
        tvMemberType = (TextView) findViewById(R.id.aup_member_tv_type);
        layoutMemberChoose = (LinearLayout) findViewById(R.id.aup_member_layuout);
        tvMemberChoose = (TextView) findViewById(R.id.aup_member_tv_choose);
        tvCouponChoose = (TextView) findViewById(R.id.aup_coupon_tv_kind);
        layoutCouponChoose = (LinearLayout) findViewById(R.id.aup_coupon_layout);
        layoutNumCount = (LinearLayout) findViewById(R.id.aup_pay_count_layout);
        layoutNumChange = (LinearLayout) findViewById(R.id.layout_layout_num_change);
        btnNumAdd = (TextView) findViewById(R.id.layout_num_btn_add);
        btnNumReduce = (TextView) findViewById(R.id.layout_num_btn_reduce);
        etPayCount = (EditText) findViewById(R.id.layout_num_et_num);
        // 购买说明文字可滚动
        tvPayDes.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Tints the indeterminate loading spinner by multiplying its drawable with the grey
        // colour.
        mProgressbar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.color_blue_grey_200), android.graphics.PorterDuff.Mode.MULTIPLY);
        // Alipay starts checked to match pay_type's initial value 0.
        rbAlipay.setChecked(true);

        // The quantity field gets no focus, cursor or keyboard. A tap on it reaches onClick
        // instead, which opens the wheel popup.
        etPayCount.setFocusableInTouchMode(false);
        etPayCount.setFocusable(false);
        etPayCount.setCursorVisible(false);

        layoutCouponChoose.setClickable(false);

        rbAlipay.setOnClickListener(this);
        rbWechat.setOnClickListener(this);
        btnToPay.setOnClickListener(this);
        btnTitleBack.setOnClickListener(this);
        layoutMemberChoose.setOnClickListener(this);
        layoutCouponChoose.setOnClickListener(this);

        cbPayDes.setOnCheckedChangeListener(this);

        btnNumAdd.setOnClickListener(this);
        btnNumReduce.setOnClickListener(this);
        etPayCount.setOnClickListener(this);

        // The watcher is attached before titleInit. Type 2's setText("12") therefore reprices
        // immediately, using the productMoney from the intent.
        etPayCount.addTextChangedListener(numCount);

        // Below API 21 the dialog uses the default theme; from 21 on it uses the device-default,
        // no-action-bar, min-width dialog theme.
        if (Build.VERSION.SDK_INT < 21)
            payDialog = new ProgressDialog(this);
        else
            payDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        payDialog.setMessage("正在提交支付信息...");
        // Not cancelable, so the dialog stays up until code dismisses it at the end of a chain
        // step.
        payDialog.setCancelable(false);
        payDialog.setIndeterminate(true);
        // Runs for every dismissal, so whichever step dismisses the dialog also re-enables the
        // back key.
        payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                paying = false;
            }
        });

        // Created and registered once. The install and version check in payOrderBuy and the
        // sendReq in callWechat both use this instance.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxapi.registerApp("YOUR_WX_APP_ID");

        Intent intent = getIntent();
        // orderType(1-会籍卡，2-私教课程，3-出租柜，4-淋浴，5-团课)
        orderType = intent.getStringExtra("orderType");
        productId = intent.getStringExtra("productId");

        productMoney = intent.getStringExtra("productMoney");
        productName = intent.getStringExtra("productName");
        statusType = intent.getStringExtra("statusType");
        needpayid = intent.getStringExtra("needpayid");
        packtype = intent.getStringExtra("packtype");
        backType = intent.getIntExtra("backType", -1);

        // Called before dataLoad, so any off-peak day and time text comes before the server's
        // notes in sbPayDes.
        notHotCardDes(intent);
        // The popup and wheel are built before titleInit, because parseInitData fills wheel4Pw
        // when the order-info response arrives.
        pw4ListOfPerson();

        // The loading overlay stays up until the order-info request calls back with either a
        // response or an error.
        layoutLoading.setVisibility(View.VISIBLE);

        titleInit(intent);
    }

    // 人员/数量选择弹窗
    private void pw4ListOfPerson() {
        // Builds the bottom popup with its wheel. Being focusable, with a background and outside
        // touches allowed, it closes on a tap outside or on back. Any dismissal calls onDismiss,
        // which undoes the screen dimming.
        View pw4Person = View.inflate(this, R.layout.pop_huiji_name_item, null);
        View confirm = pw4Person.findViewById(R.id.hui_ji_confirm);
        View cancel = pw4Person.findViewById(R.id.hui_ji_cancel);
        wheel4Pw = (WheelCurvedPicker) pw4Person.findViewById(R.id.hui_ji_wheel_curved);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        pw4ListOfPerson = new PopupWindow(this);
        pw4ListOfPerson.setContentView(pw4Person);
        pw4ListOfPerson.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw4ListOfPerson.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw4ListOfPerson.setFocusable(true);
        pw4ListOfPerson.setBackgroundDrawable(new ColorDrawable());
        pw4ListOfPerson.setOutsideTouchable(true);
        pw4ListOfPerson.setOnDismissListener(this);
        pw4ListOfPerson.setAnimationStyle(R.style.popWindow_animation);
        // Only records the selection. Nothing on the page changes until hui_ji_confirm is pressed.
        wheel4Pw.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelSelected(int position, String data) {
                selectOfListPerson = data;
                list_person_index = position;
            }
        });
    }

    /**
     * Sets the title, the visible rows, the avatar and the coupon rows from orderType's first
     * char, then loads server data. A first char outside '1'–'5' leaves card_type empty and
     * pageTag null, and the request is still sent with vid "".
     */
    private void titleInit(Intent intent) {
        // 主页面不同标题不同布局
        //  orderType：（1，会籍卡，2，私教课程，3，出租柜，4，淋浴，5，团课）
        String vid = "";
        String card_type = "";
        char typeF = orderType.toCharArray()[0];
        switch (typeF) {
            case '1':
                tvTitle.setText("购买会籍");
                pageTag = "会籍卡";
                // Membership shows the advisor row and the quantity row but hides the +/- buttons,
                // so the quantity keeps its initial text.
                visiableInit(true, true);

                vid = productId;

                // A non-null packtype labels the card "非高峰卡"; otherwise it is labelled "全日制卡".
                if (null != packtype)
                    card_type = "非高峰卡";
                else card_type = "全日制卡";

                ivAvatar.setImageResource(R.mipmap.aup2_pay_cont_avatar);
                layoutCouponChoose.setVisibility(View.VISIBLE);
                tvCouponPrice.setVisibility(View.VISIBLE);
                break;
            case '2'://私教课程
                tvTitle.setText("购买私教课");
                pageTag = "私教课程";
                visiableInit(false, true, true);

                // Private coaching identifies the item by needpayid rather than productId.
                vid = needpayid;

                card_type = "私教课";
                // 显示私教头像
                String coachAvatar = intent.getStringExtra("coachAvatar");
                String img_name = intent.getStringExtra("img_name");
                // The shared-element transition name is applied only when the caller passes a
                // non-empty img_name.
                if (null != img_name && !img_name.equals("")) {
                    ViewCompat.setTransitionName(ivAvatar, img_name);
                }
                Glide.with(this).load(coachAvatar).placeholder(R.mipmap.defheadpic).error(R.mipmap.defheadpic).into(ivAvatar);
                // 课程是可填数字的 最大值为100节
                product_count_max = 100;
                // Starts the coaching quantity at 12. Through numCount this reprices at once as
                // productMoney × 12.
                etPayCount.setText("12");
                layoutCouponChoose.setVisibility(View.VISIBLE);
                tvCouponPrice.setVisibility(View.VISIBLE);
                break;
            case '3'://出租柜
                tvTitle.setText("购买出租柜");
                pageTag = "出租柜";
                // Lockers show the quantity row without +/- buttons and hide all coupon UI.
                visiableInit(false, true);
                vid = productId;

                card_type = pageTag;
                ivAvatar.setImageResource(R.mipmap.shop_rentbox_grid_bg);
                layoutCouponChoose.setVisibility(View.GONE);
                tvCouponPrice.setVisibility(View.GONE);
                break;
            case '4'://淋浴
                tvTitle.setText("购买淋浴");
                pageTag = "淋浴";
                // Showers show the +/- row with a cap of 100, like coaching, but titleInit sets no
                // starting quantity here.
                visiableInit(false, true, true);
                vid = needpayid;

                card_type = pageTag;
                ivAvatar.setImageResource(R.mipmap.shop_shower_grid_bg);
                product_count_max = 100;
                layoutCouponChoose.setVisibility(View.GONE);
                tvCouponPrice.setVisibility(View.GONE);
                break;
            case '5':
                tvTitle.setText("购买团课");
                pageTag = "团课卡";
                // Relabels the member row for sales staff, although visiableInit(false, true) then
                // hides that row.
                tvMemberType.setText("销售人员");
                tvMemberChoose.setText("请选择您的销售人员");
                visiableInit(false, true);
                vid = needpayid;

                ivAvatar.setImageResource(R.mipmap.shop_group_class_bg);
                layoutCouponChoose.setVisibility(View.GONE);
                tvCouponPrice.setVisibility(View.GONE);
                card_type = pageTag;
                break;
        }
        tvPayContType.setText("类型: " + card_type);
        tvPayContTitle.setText(productName);

        // Stored statically. paySign uses it as the subject fallback, and onResume shows it in the
        // WeChat success dialog.
        ActivityCollector.payTypeName = pageTag;

        // vid is productId for types 1 and 3, and needpayid for types 2, 4 and 5.
        dataLoad(vid);
    }

    /**
     * The varargs carry an optional third flag for the +/- row. For example, visiableInit(false,
     * true) hides the member row, shows the quantity row and hides the buttons because btns is
     * empty.
     */
    void visiableInit(boolean member, boolean num, boolean... btns) {
        layoutMemberChoose.setVisibility(member ? View.VISIBLE : View.GONE);
        layoutNumCount.setVisibility(num ? View.VISIBLE : View.GONE);
        if (btns.length > 0) {
            layoutNumChange.setVisibility(btns[0] ? View.VISIBLE : View.GONE);
        } else layoutNumChange.setVisibility(View.GONE);
    }

    // 计算金额
    void priceSum(int num, double discounts) {
        double sum = Double.parseDouble(productMoney) * num - discounts;
        if (0 > sum) sum = 0.00d;
        String sum_in = Utils.subToInt(sum + "");

        // pay_sum uses a fixed two-decimal pattern for the server, while the on-screen amount
        // below uses "#.##", which drops trailing zeros.
        pay_sum = parseDoubleDot(Double.parseDouble(sum_in));

        DecimalFormat df = new DecimalFormat("#.##");
        String _price_sum = "待支付: " + " ¥" + df.format(Double.parseDouble(sum_in));

        SpannableString price_sum = new SpannableString(_price_sum);
        // The size span starts after "¥", so only the digits grow. The colour span starts at "¥",
        // so the symbol is coloured too.
        price_sum.setSpan(new RelativeSizeSpan(1.3f), _price_sum.indexOf("¥") + 1, _price_sum.length(), 0);
        price_sum.setSpan(new ForegroundColorSpan(0xfff4bb31), _price_sum.indexOf("¥"), _price_sum.length(), 0);
        tvWaitPay.setText(price_sum);

        // Shows "-" when the discount is exactly zero, and otherwise shows "¥" and the amount.
        tvCouponPrice.setText("  已优惠:  " + (discounts == 0 ? "-" : "¥" + Utils.subToInt(discounts + "")));
    }

    // 保留两位小数
    private String parseDoubleDot(double cont) {
        // Always gives two decimals. For example, 5 becomes "5.00" and 12.5 becomes "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(cont);
    }

    // 不是高峰卡的相关内容说明
    private void notHotCardDes(Intent intent) {
        // Only off-peak cards (non-null packtype) get this text. Each digit 1–7 in Weekday maps to
        // a day name with a trailing comma, and other chars are ignored; for example, "135" gives
        // "星期一,星期三,星期五,".
        if (null != packtype) {
            String Weekday = intent.getStringExtra("Weekday");
            String Endtime = intent.getStringExtra("Endtime");
            String Starttime = intent.getStringExtra("Starttime");

            String des_date = "";
            if (null != Weekday && !Weekday.equals("")) {
                char[] weekday = Weekday.toCharArray();
                for (char c : weekday)
                    switch (c) {
                        case '1':
                            des_date += "星期一,";
                            break;
                        case '2':
                            des_date += "星期二,";
                            break;
                        case '3':
                            des_date += "星期三,";
                            break;
                        case '4':
                            des_date += "星期四,";
                            break;
                        case '5':
                            des_date += "星期五,";
                            break;
                        case '6':
                            des_date += "星期六,";
                            break;
                        case '7':
                            des_date += "星期日,";
                            break;
                        default:
                            break;
                    }
            }
            sbPayDes.append("可使用日期:\n" + des_date + "\n" + "可使用时段:\n" + Starttime + "--" + Endtime + "\n");
        }

    }

    // 加载数据
    private void dataLoad(String vid) {
        // Builds the query through the xUtils RequestParams helper, then copies each pair into a
        // plain map for OkHttpUtils. Every value is cast to String.
        RequestParams params = URLtransformParams_GET.getOrderInfo(RequestURL.ORDER_INFO, ApplicationInfo.storeId, orderType, productId, "1", vid);
        HashMap<String, String> map = new HashMap<>();
        List<KeyValue> listMap = params.getQueryStringParams();
        for (KeyValue kv : listMap) {
            map.put(kv.key, (String) kv.value);
        }

        OkHttpUtils.get().url(RequestURL.ORDER_INFO)
                .addHeader("tagsign", "1")
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // On failure only the overlay is hidden. The price and notes stay unset, so the
                // pay click later stops at the pay_sum check.
                layoutLoading.setVisibility(View.GONE);
                Log.e(TAG, "onError: 页面初始化请求数据 Failed\n" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                layoutLoading.setVisibility(View.GONE);
                Log.e(TAG, "onSuccess: 页面初始化请求数据\n" + response);
                OrderInfoResponse res = new Gson().fromJson(response, OrderInfoResponse.class);
                int status = res.getStatus();
                // Only status 0 fills the page. Any other status shows the server's msg.
                if (0 == status)
                    parseInitData(res);
                else Toast.makeText(UserPay2Activity.this, res.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 解析数据并显示
    private void parseInitData(OrderInfoResponse data) {
        String buydesc_path = data.getBuydesc();

        if (null != buydesc_path)
            sbPayDes.append(buydesc_path);

        String pay_des = sbPayDes.toString();
        // True when the collected notes have text. With text, the notes row is shown and the
        // checkbox is set unchecked, so the user must tick it. With no text, the pay button is
        // selected directly and the checkbox is checked.
        boolean pay_des_none = null != pay_des && !pay_des.equals("");

        tvPayDes.setText(pay_des);
        layoutPayDes.setVisibility(pay_des_none ? View.VISIBLE : View.GONE);
        if (pay_des.equals(""))
            btnToPay.setSelected(true);
        cbPayDes.setChecked(!pay_des_none);

        String voucher = data.getVoucher();
        this.voucher = voucher;

        coupon = data.getCoupon();
        unconpon = data.getUnCoupon();

        // With 0 coupons the label reads "无可用优惠券"; otherwise the count is highlighted in the HTML
        // label.
        tvCouponChoose.setText(coupon == 0 ? "无可用优惠券" : Html.fromHtml("您有<font color=\"#f4bb31\">" + coupon + "</font>张可用优惠券"));

        DecimalFormat df = new DecimalFormat("#.##");
        // The server price replaces the intent value, formatted with "#.##". For example, 199.0
        // becomes "199" and 19.9 stays "19.9". From here on priceSum uses this price.
        productMoney = df.format(data.getPrice()) + "";
        String price = "¥" + Utils.subToInt(productMoney);
        SpannableString inPrice = new SpannableString(price);
        // The span starts at index 1, so the number after "¥" is enlarged and the symbol is not.
        inPrice.setSpan(new RelativeSizeSpan(1.5f), 1, price.length(), 0);
        tvPayContPrice.setText(inPrice);

        // 员工
        List<AdvisorMode> advisor = data.getAdvisor();
        List<String> listOfPerson = new ArrayList<>();
        // Advisor names go on the wheel in list order, which keeps wheel positions aligned with
        // lists_person. With no advisors the member row stops responding to clicks.
        if (null != advisor && !advisor.isEmpty()) {
            lists_person.addAll(advisor);
            for (AdvisorMode am : advisor)
                listOfPerson.add(am.getName());
            Log.e(TAG, "parseInitData: 填充wheel数据\n" + listOfPerson.size());
            wheel4Pw.setData(listOfPerson);
            layoutMemberChoose.setClickable(true);
        } else {
            layoutMemberChoose.setClickable(false);
        }
        // 私教 或 淋浴
        if (orderType.equals("2") || orderType.equals("4")) {
            listOfPerson.clear();
            for (int i = 5; i <= product_count_max; i += 5)
                listOfPerson.add((i) + "");
            wheel4Pw.setData(listOfPerson);
        }

        String typename = data.getTypename();
        // A non-empty typename becomes the payment subject used in paySign. The title view set in
        // titleInit is not updated.
        if (null != typename && !typename.isEmpty())
            productName = typename;

        currentAdvisorid = data.getAdvisorid();

        // First total with the server price. fav_price is still 0 unless a coupon was chosen
        // before this response arrived.
        priceSum(Integer.parseInt(etPayCount.getText().toString().trim()), fav_price);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_text:
                finish();
                break;
            case R.id.aup_pay_type_rb_alipay:
                pay_type = 0;
                break;
            case R.id.aup_pay_type_rb_wechat:
                pay_type = 1;
                break;
            case R.id.aup_bottom_btn_topay://支付
                // Selected means the notes were accepted, or there were none.
                if (btnToPay.isSelected()) {
                    // Stops when no price has been computed yet (pay_sum is null before any
                    // priceSum call) or the total is zero.
                    if (null == pay_sum || pay_sum.equals("0.00")) {
                        Toast.makeText(this, "金额异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Shown before the chain starts. Every failure branch in the three requests
                    // dismisses it.
                    payDialog.show();
                    String name = "";//会籍顾问名字
                    String id = "";//会籍顾问id
                    // An advisor id is sent only for membership cards, and only after a wheel
                    // selection. Otherwise id stays "" and payOrderBuy leaves the advisor
                    // parameter out.
                    if (orderType.equals("1"))
                        if (!lists_person.isEmpty())
                            if (list_person_index != -1) {
                                AdvisorMode am = lists_person.get(list_person_index);
                                name = am.getName();
                                id = am.getId();
                                Log.e(TAG, "showDialog: " + "会籍顾问\n" + "name-" + name + "  id-" + view.getId());
                            }
                    payOrderBuy(id);
                } else
                    Toast.makeText(this, "请阅读并同意购买说明!", Toast.LENGTH_SHORT).show();
                break;
            case R.id.aup_member_layuout:// 选择人员
                // The popup opens only if the wheel holds data. Otherwise a "暂无" toast is shown.
                if (null != wheel4Pw.getData() && wheel4Pw.getData().size() > 0) {
                    pw4ListOfPerson.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    backgroundAlpha(0.7f);
                } else Toast.makeText(this, "暂无", Toast.LENGTH_SHORT).show();
                break;
            case R.id.aup_coupon_layout://点击优惠券
                // Uses request code 100. onActivityResult reacts to result codes 101 (coupon
                // chosen) and 102 (coupon cleared).
                startActivityForResult(new Intent(this, CouponUse.class)
                        .putExtra("orderType", orderType)
                        .putExtra("productId", productId)
                        .putExtra("canUse", coupon)
                        .putExtra("cannotUse", unconpon), 100);
                break;
            case R.id.layout_num_et_num://选择次数
                // The quantity field opens the same popup without the data check used for the
                // member row.
                pw4ListOfPerson.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                backgroundAlpha(0.7f);
                break;
            case R.id.layout_num_btn_add://添加次数

                // Increments only below product_count_max. The toast wording picks coaching for
                // type 2 and showers for anything else.
                int n_a = Integer.parseInt(etPayCount.getText().toString().trim());
                if (n_a < product_count_max) {
                    etPayCount.setText("" + (++n_a));
                } else
                    Toast.makeText(this, orderType.equals("2") ? "私教一次最多购买100节" : "淋浴一次最多购买100次", Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_num_btn_reduce://减少次数

                // The quantity never drops below 1. At 1 the +/- row shakes instead.
                int n_r = Integer.parseInt(etPayCount.getText().toString().trim());
                if (n_r > 1)
                    etPayCount.setText("" + (--n_r));
                else
                    YoYo.with(Techniques.Shake).duration(400).repeat(1).playOn(layoutNumChange);
                break;

            // For types 2 and 4 the choice becomes the quantity, which numCount then reprices;
            // otherwise it becomes the member label. The case then falls through into cancel, so
            // confirming also closes the popup.
            case R.id.hui_ji_confirm:
                // 私教或淋浴时选择的是数量，否则是人员
                if (orderType.equals("2") || orderType.equals("4"))
                    etPayCount.setText(selectOfListPerson);
                else tvMemberChoose.setText(selectOfListPerson);
            case R.id.hui_ji_cancel:
                if (pw4ListOfPerson.isShowing())
                    pw4ListOfPerson.dismiss();
                break;
        }
    }

    // 提交支付订单
    private void payOrderBuy(String advId) {
        paying = true;

        int count = Integer.parseInt(etPayCount.getText().toString().trim());
        HashMap<String, String> map = new HashMap<>();
        map.put("token", ApplicationInfo.getInstance().getDeviceID());
        map.put("req_token", UserConfig.getInstance().getReqtoken());
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("from_type", "android");

        map.put("quantity", count + "");
        map.put("store", ApplicationInfo.storeId);
        map.put("productid", productId);
        map.put("ordertype", orderType);
        if (null != couponId && !couponId.equals(""))
            map.put("couponid", couponId);
        if (!advId.equals(""))
            map.put("advisor", advId);
        map.put("memberid", UserConfig.getInstance().getUserinfo().getPhone());

        // req_no is the current millis followed by a random integer from 1000 to 9999, so it
        // always ends in four digits.
        map.put("req_no", System.currentTimeMillis() + "" + ((int) (Math.random() * 9000.0 + 1000.0)));
        map.put("req_time", System.currentTimeMillis() + "");

        // The signature covers only the fields put so far. sign_type and sign are added after it
        // is computed.
        String signs = ToolBox.getSigns(map);
        map.put("sign_type", "md5");
        map.put("sign", signs);

        map.put("req_no", String.valueOf(map.get("req_no")));
        map.put("req_time", String.valueOf(map.get("req_time")));
        map.put("sign_type", String.valueOf(map.get("sign_type")));
        map.put("sign", String.valueOf(map.get("sign")));

        // Logs the request with token and req_token masked.
        printParams("请求支付订单", RequestURL.ORDER_BUY, map);
        OkHttpUtils.get().url(RequestURL.ORDER_BUY)
                .addHeader("tagsign", "1")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "onFailed: 支付订单第一次请求 错误\n" + e.getMessage());
                        payDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResp: 提交支付订单第一次请求\n" + response);
                        OrderBuyResponse res = new Gson().fromJson(response, OrderBuyResponse.class);
                        int status = res.getStatus();
                        // Moving on needs status 0 and a non-empty voucher. Each other outcome
                        // shows a toast and dismisses the dialog.
                        if (0 == status) {
                            String voucher = res.getVoucher();
                            if (voucher != null && !voucher.equals("")) {
                                UserPay2Activity.this.voucher = voucher;
                                if (pay_type == 0)//支付宝
                                    paySerialNum(voucher);
                                else {
                                    // WeChat is used only if the app is installed and its API
                                    // level reaches PAY_SUPPORTED_SDK_INT. Otherwise the user is
                                    // asked to upgrade.
                                    boolean k1 = wxapi.isWXAppInstalled(); // true表示支持
                                    boolean k2 = wxapi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;// true表示支持
                                    if (k1 && k2)
                                        paySerialNum(voucher);
                                    else {
                                        Toast.makeText(UserPay2Activity.this, "当前微信版本不支持支付,请升级至最新版...", Toast.LENGTH_SHORT).show();
                                        payDialog.dismiss();
                                    }
                                }
                            } else {
                                Toast.makeText(UserPay2Activity.this, "生成订单失败！", Toast.LENGTH_SHORT).show();
                                payDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(UserPay2Activity.this, res.getMsg(), Toast.LENGTH_SHORT).show();
                            payDialog.dismiss();
                        }
                    }
                });
    }

    // 获取支付流水号
    private void paySerialNum(String vouchar) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", ApplicationInfo.getInstance().getDeviceID());
        map.put("req_token", UserConfig.getInstance().getReqtoken());
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("from_type", "android");

        map.put("pay_type", pay_type == 0 ? "alipay" : "weixin");
        map.put("order_number", vouchar);
        map.put("ordertype", orderType);
        if (orderType.equals("5"))
            map.put("pay_service_type", "groupcard");
        map.put("memberid", UserConfig.getInstance().getUserinfo().getPhone());

        // Same req_no scheme as payOrderBuy: millis plus a four-digit random suffix. The signature
        // again excludes sign_type and sign.
        map.put("req_no", System.currentTimeMillis() + "" + ((int) (Math.random() * 9000.0 + 1000.0)));
        map.put("req_time", System.currentTimeMillis() + "");

        String strSign = ToolBox.getSigns(map);
        map.put("sign_type", "md5");
        map.put("sign", strSign);

        map.put("req_no", String.valueOf(map.get("req_no")));
        map.put("req_time", String.valueOf(map.get("req_time")));
        map.put("sign_type", String.valueOf(map.get("sign_type")));
        map.put("sign", String.valueOf(map.get("sign")));

        OkHttpUtils.get()
                .addHeader("tagsign", "1")
                .url(RequestURL.PAY_GETPAY_SEQ)
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "onFailed: 获取流水号异常\n" + e.getMessage());
                payDialog.dismiss();
                Toast.makeText(UserPay2Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResp: 获取流水号\n" + response);
                SerialMode serialMode = new Gson().fromJson(response, SerialMode.class);
                if (serialMode.getStatus() == 0)
                    paySign(serialMode.getPay_seq(), serialMode.getOrder_number());
                else {
                    payDialog.dismiss();
                    Toast.makeText(UserPay2Activity.this, serialMode.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 控制台输出请求参数，令牌不输出明文
    void printParams(String tag, String url, Map<String, String> params) {
        // Joins the pairs as key=value& and replaces token and req_token with "***". The final
        // substring removes the trailing "&"; callers always pass non-empty maps, and an empty one
        // would make substring(0, -1) throw.
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            String value = key.equals("token") || key.equals("req_token") ? "***" : params.get(key);
            sb.append(key + "=" + value + "&");
        }
        String str = sb.substring(0, sb.length() - 1);
        Log.e(TAG, "printParams: " + tag + "    url: " + url + "/\n?" + str);
    }

    // 请求支付签名
    private void paySign(String pay_seq, String pay_ordernum) {
        payDialog.setMessage("正在调起支付...");

        boolean pn_nnone = null != productName && !productName.equals("");
        String count = etPayCount.getText().toString().trim();

        PayBody payBody = new PayBody();
        payBody.setUser_id(UserConfig.getInstance().getUserID());
        payBody.setOrder_number(pay_ordernum);
        payBody.setOrder_subject(pn_nnone ? productName : ActivityCollector.payTypeName);
        payBody.setOrder_quantity(count);

        // 业务类别
        if (orderType.equals("1"))
            payBody.setPay_service_type("membershiptype");
        else if (orderType.equals("2"))
            payBody.setPay_service_type("coach");
        else if (orderType.equals("3"))
            payBody.setPay_service_type("locker");
        else if (orderType.equals("4"))
            payBody.setPay_service_type("shower");
        else if (orderType.equals("5"))
            payBody.setPay_service_type("groupcard");
        else payBody.setPay_service_type("common");

        String body = new Gson().toJson(payBody);

        PaySingInfoRequest paySignReq = new PaySingInfoRequest();
        paySignReq.setPay_type(pay_type == 0 ? "alipay" : "weixin");
        paySignReq.setOut_trade_no(pay_seq);
        paySignReq.setSubject(pn_nnone ? productName : ActivityCollector.payTypeName);
        paySignReq.setBody(body);
        paySignReq.setTotal_fee(pay_sum);
        paySignReq.setQuantity(count);

        // The helper turns the request object and couponId into the signed GET parameters.
        Map<String, String> paysignInfo = URLtransformParams_GET.getPaysignInfo(RequestURL.PAY_SIGNINFO, paySignReq, couponId);

        printParams("支付签名", RequestURL.PAY_SIGNINFO, paysignInfo);

        OkHttpUtils.get().url(RequestURL.PAY_SIGNINFO)
                .addHeader("tagsign", "1")
                .params(paysignInfo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "onFailed: 拉取支付签名失败\n" + e.getMessage());
                        payDialog.dismiss();
                        Toast.makeText(UserPay2Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResp: 支付签名\n" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 0) {
                                // 调取支付接口
                                if (pay_type == 0) {
                                    String pay_url_info = jsonObject.getString("pay_url_info");
                                    callAlipay(pay_url_info);
                                } else callWechat(response);// 调微信支付
                            } else {
                                String msg = jsonObject.getString("error_info");
                                payDialog.dismiss();
                                Toast.makeText(UserPay2Activity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            payDialog.dismiss();
                            Toast.makeText(UserPay2Activity.this, "解析异常", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "onResp: json解析异常\n" + e1.getMessage());
                        }
                    }
                });
    }

    // 调取微信支付接口
    private void callWechat(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                if (!jsonObject.has("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = jsonObject.getString("appid");
                    req.partnerId = jsonObject.getString("partnerid");
                    req.prepayId = jsonObject.getString("prepayid");
                    req.nonceStr = jsonObject.getString("noncestr");
                    req.timeStamp = jsonObject.getString("timestamp");
                    req.packageValue = jsonObject.getString("package");
                    req.sign = jsonObject.getString("sign");
                    req.extData = "app data"; // optional
                    wxapi.sendReq(req);
                } else payDialog.dismiss();
            } else {
                String error_info = jsonObject.getString("error_info");
                Toast.makeText(this, error_info, Toast.LENGTH_SHORT).show();
                payDialog.dismiss();
            }

        } catch (JSONException e) {
            Toast.makeText(this, "解析异常", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "callWechat: 解析异常\n" + e.getMessage());
            payDialog.dismiss();
        }
    }

    // 调用支付宝
    void callAlipay(final String pay_url_info) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(UserPay2Activity.this);
                String result = payTask.pay(pay_url_info, true);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = result;
                handler.sendMessage(message);
            }
        };
        Thread thread = new Thread(payRunnable);
        thread.start();
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        pay_available = b;
        btnToPay.setSelected(pay_available);
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages are handled there. Only what = 1, the Alipay result, is handled. Status "9000" sets
     * payBuyActivityStatus to 1 and shows the success dialog; any other status sets it to 0 and
     * toasts a failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 支付宝支付结果
                case 1:
                    payDialog.dismiss();

                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    Log.e(TAG, "handleMessage: 支付结果\n" + resultStatus);
                    if (resultStatus.equals("9000")) {
                        ApplicationInfo.payBuyActivityStatus = 1;
                        Toast.makeText(UserPay2Activity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        showDialog("购买成功", Html.fromHtml("您购买的  <font color='#69A32C'>" + pageTag + " </font>     支付成功"));
                    } else {
                        ApplicationInfo.payBuyActivityStatus = 0;
                        Toast.makeText(UserPay2Activity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Activity_onResume(this, UserPay2Activity.class.getName());
        // 微信支付时校验页面状态
        Log.e(TAG, "onResume: 恢复页面状态\n" + WXPayEntryActivity.TAG1);
        if (WXPayEntryActivity.TAG1.equals("1")) {
            payDialog.dismiss();
            ApplicationInfo.payBuyActivityStatus = 1;
            WXPayEntryActivity.TAG1 = "0";
            Spanned des = Html.fromHtml("您购买的  <font color='#69A32C'>" + ActivityCollector.payTypeName + " </font>     支付成功");
            showDialog("购买成功", des);
        } else if (WXPayEntryActivity.TAG1.equals("-1") || WXPayEntryActivity.TAG1.equals("-2")) {
            payDialog.dismiss();
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            WXPayEntryActivity.TAG1 = "0";
        } else if (null != payDialog)
            if (payDialog.isShowing())
                payDialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, UserPay2Activity.class.getName());
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == 101) {
                CouponListBean coupon = data.getParcelableExtra("couponResult");
                fav_price = coupon.getPrice();
                couponId = coupon.getCouponID();
                String couname = coupon.getName();

                priceSum(Integer.parseInt(etPayCount.getText().toString().trim()), fav_price);

                // 显示优惠券
                String coup_result = couname + " ¥" + Utils.subToInt(fav_price + "");
                SpannableString coup_result_span = new SpannableString(coup_result);
                // Colours the text from the last "¥", which is the one appended before the
                // discount amount.
                coup_result_span.setSpan(new ForegroundColorSpan(0xfff4bb31), coup_result.lastIndexOf("¥"), coup_result.length(), 0);
                tvCouponChoose.setText(coup_result_span);
            } else if (resultCode == 102) {
                // Clearing the coupon resets the discount and id, reprices, and restores the
                // coupon-count label.
                fav_price = 0;
                couponId = "";
                priceSum(Integer.parseInt(etPayCount.getText().toString().trim()), fav_price);
                tvCouponChoose.setText(Html.fromHtml(coupon == 0 ? "无可用优惠券" : "您有<font color=\"#f4bb31\">" + coupon + "</font>张可用优惠券"));
            }
        }
    }


    // 次数动态监听
    TextWatcher numCount = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String numStr = s.toString().trim();
            if (!numStr.equals("")) {
                if (numStr.charAt(0) == '0') {
                    numStr = Math.abs(Integer.parseInt(numStr)) + "";
                    etPayCount.setText(numStr);
                } else if (Integer.parseInt(numStr) > 999) {
                    etPayCount.setText("999");
                }
            } else etPayCount.setText("1");
            priceSum(Integer.parseInt(etPayCount.getText().toString().trim()), fav_price);
        }
    };

    /**
     * Non-cancelable result dialog. "我的订单" opens MyOrderActivity and closes this page. "返回" closes
     * this page and, when backType is 0, also finishes and clears ApplicationInfo's task
     * activities.
     */
    void showDialog(String title, Spanned message) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT < 21)
            builder = new AlertDialog.Builder(this);
        else
            builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("我的订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        startActivity(new Intent(UserPay2Activity.this, MyOrderActivity.class));
                        finish();
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (backType == 0) {
                    ApplicationInfo.getInstance().taskLoopFinish();
                    ApplicationInfo.taskActivity.clear();
                }
                finish();
            }
        }).create().show();
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent keyEvent) {
        if (keycode == KeyEvent.KEYCODE_BACK) {
            if (!paying)
                return super.onKeyDown(keycode, keyEvent);
            else return false;
        } else
            return super.onKeyDown(keycode, keyEvent);
    }
}
