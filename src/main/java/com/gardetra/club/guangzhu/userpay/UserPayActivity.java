/*
 * Shows a checkout screen for one gym product order (membership card, private coaching, locker,
 * shower or group-class card, picked by the orderType extra) and carries it through to an Alipay
 * or WeChat payment. onCreate reads the intent extras, builds the views and the advisor picker,
 * then calls obtainOrder, whose callbackInfo fills in the price, description and advisor list
 * through setViewValue and setPricePublic. Pressing confirm runs generateOrder, whose response
 * stores the order voucher and calls goPay; goPay calls getSerialNumber, whose response leads to
 * getaAlipayPaySignInfo, and its callbacks hand the signed data to payZfb or payWeixin. Most
 * fields are state shared by these asynchronous callbacks: productMoney is rewritten on every
 * price redraw and is sent as the total fee, and voucher must be set before the serial-number and
 * cancel requests. A MyCount countdown, started by restart after a failed Alipay result, cancels
 * some order types when it runs out.
 */
package com.gardetra.club.guangzhu.userpay;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.iwheelview.AbstractWheelPicker;
import com.gardetra.club.guangzhu.iwheelview.WheelCurvedPicker;
import com.gardetra.club.guangzhu.listener.OKHttpCallback;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.request.PaySingInfoRequest;
import com.gardetra.club.guangzhu.request.PayseqRequest;
import com.gardetra.club.guangzhu.response.AdvisorMode;
import com.gardetra.club.guangzhu.response.BaseResponse;
import com.gardetra.club.guangzhu.response.OrderBuyResponse;
import com.gardetra.club.guangzhu.response.OrderInfoResponse;
import com.gardetra.club.guangzhu.response.PayBody;
import com.gardetra.club.guangzhu.response.PayMode;
import com.gardetra.club.guangzhu.response.SerialMode;
import com.gardetra.club.guangzhu.tabclub.CoachDetailsActivity;
import com.gardetra.club.guangzhu.tabclub.CoachListActivity;
import com.gardetra.club.guangzhu.tabclub.MembershipCardActivity;
import com.gardetra.club.guangzhu.tabclub.StoreDetailsActivity;
import com.gardetra.club.guangzhu.tabhome.OppintmentActivity1;
import com.gardetra.club.guangzhu.tabme.MyOrderActivity;
import com.gardetra.club.guangzhu.userbuy.UserBuyActivity;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.userpay.payutlis.PayResult;
import com.gardetra.club.guangzhu.utils.ActivityCollector;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.Utils;
import com.gardetra.club.guangzhu.utils.WindowUtils;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.wxapi.WXPayEntryActivity;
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
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

/**
 * Every tappable view on the screen is routed through the single onClick switch, because initView
 * and initPopupWindow register this activity as their click listener.
 */
public class UserPayActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "UserPayActivity";
    /**
     * Quantity mirrored from the quantity box. The plus and minus buttons step it, and
     * afterTextChanged resets it from the text, so it starts at 1 to match the default quantity.
     */
    private int sun = 1;
    private RelativeLayout select_membership_consultant_rl;
    private TextView select_membership_consultant_tv;
    private EditText buy_quantity_et;
    private LinearLayout buyshuoming;
    private View popView;
    private TextView hui_ji_cancel;
    private TextView hui_ji_confirm;
    private PopupWindow popupWindow;
    /**
     * Wheel picker labels, appended in setViewValue in the same order as advisor, so a wheel index
     * is also an index into advisor.
     */
    private List<String> huiJiNameList = new ArrayList<>();
    private WheelCurvedPicker hui_ji_wheel_curved;
    private String huiJiName;
    /**
     * Index of the wheel entry last selected, or -1 while nothing has been picked. The confirm
     * handler and the generateOrder callback treat -1 as no choice made.
     */
    private int huiJiPosion = -1;
    private LinearLayout ivReduce;
    private LinearLayout ivAdd;
    private ImageView iv_reduce_image;
    private RelativeLayout wei_x_rl;
    private RelativeLayout zhi_fb_rl;
    private ImageView select_image_iv_wx;
    private ImageView select_image_iv_zfb;
    private TextView confirm_pay_user_tv;
    private TextView cancel_pay_user_tv;
    private TextView buy_countdown_tv;
    private CheckBox checkBox;
    private TextView user_pay_price_tv;
    private TextView user_pay_total_price_tv;
    private TextView buy_instructions_tv;
    /**
     * showPd covers the order-info load, fahuiPd covers the cancel request, and aliPd (below)
     * covers the whole payment chain. Every callback that ends a step, or breaks off the chain,
     * dismisses the dialog it owns.
     */
    private ProgressDialog showPd;
    private ProgressDialog fahuiPd;
    private ProgressDialog aliPd;

    private MyMaterialDialog myMaterDialog;


    private DataService dataService;
    /**
     * WeChat API handle, created and registered in initView. Both the support check and
     * api.sendReq in payWeixin go through it.
     */
    private IWXAPI api;
    /**
     * Two-decimal formatter. setTextSz reassigns it to an identical pattern each time it draws a
     * price.
     */
    private DecimalFormat format;
    private TextView xingqi_tv;
    private TextView shijianduan_tv;
    private TextView usertime_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加Activity到管理类
        ActivityCollector.addActivity(this);

        // Panning keeps the focused quantity box visible when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.user_pay_activity);
        ApplicationInfo.addActivity(UserPayActivity.this);
        productQuantity = 1;
        // Names the screen that opened this one. equals is called on it directly below, so the
        // caller must always supply this extra.
        statusType = getIntent().getStringExtra("statusType");
        // The first three sources read the same four product extras. The pending-payment source
        // reads needpaystore and needpayid instead, which leaves productId and productMoney at
        // their defaults.
        if (statusType.equals("buyactivity")) {
            //从购买页跳入支付界面
            orderType = getIntent().getStringExtra("orderType");
            //订单类型 1 会籍卡订单 2 私教订单 3 出租柜订单 4 淋浴订单 5 团课卡订单
            productId = getIntent().getStringExtra("productId");
            productMoney = getIntent().getStringExtra("productMoney");
            productName = getIntent().getStringExtra("productName");
        } else if (statusType.equals("MembershipCardActivity")) {
            orderType = getIntent().getStringExtra("orderType");
            productId = getIntent().getStringExtra("productId");
            productMoney = getIntent().getStringExtra("productMoney");
            productName = getIntent().getStringExtra("productName");
        } else if (statusType.equals("CoachDetailsActivity")) {
            orderType = getIntent().getStringExtra("orderType");
            productId = getIntent().getStringExtra("productId");
            productMoney = getIntent().getStringExtra("productMoney");
            productName = getIntent().getStringExtra("productName");
        } else if (statusType.equals("needpay_userbuyactivity")) {//待支付购买
            orderType = getIntent().getStringExtra("orderType");
            needpaystore = getIntent().getStringExtra("needpaystore");
            needpayid = getIntent().getStringExtra("needpayid");
        }

        // initView must run before the packtype block, which writes to the weekday views, and
        // before obtainOrder, whose callback writes prices into views created here.
        initView();

        //初始化PopupWindow
        initPopupWindow();

        //使用时间段,星期
        List<String> timelist = new ArrayList<>();

        // packtype only acts as a presence flag. When it is set, Weekday is a string of day
        // digits, where 1 is Monday and 7 is Sunday.
        packtype = getIntent().getStringExtra("packtype");
        if (packtype != null) {
            Weekday = getIntent().getStringExtra("Weekday");
            Endtime = getIntent().getStringExtra("Endtime");
            Starttime = getIntent().getStringExtra("Starttime");

            if (Weekday != null && !"".equals(Weekday)) {
                // Each character is parsed on its own, so "135" becomes Monday, Wednesday and
                // Friday. Digits outside 1–7 are skipped by the default branch, while a non-digit
                // character makes Integer.parseInt throw.
                char[] weekdaybye = Weekday.toCharArray();

                for (int i = 0; i < weekdaybye.length; i++) {
                    String time = weekdaybye[i] + "";
                    if (time != null) {
                        switch (Integer.parseInt(time)) {
                            case 1:
                                timelist.add("星期一");
                                break;
                            case 2:
                                timelist.add("星期二");
                                break;
                            case 3:
                                timelist.add("星期三");
                                break;
                            case 4:
                                timelist.add("星期四");
                                break;
                            case 5:
                                timelist.add("星期五");
                                break;
                            case 6:
                                timelist.add("星期六");
                                break;
                            case 7:
                                timelist.add("星期日");
                                break;
                            default:
                                break;
                        }

                    }

                }
                // Joins the day names with commas and leaves no trailing comma: [星期一, 星期三] gives
                // "星期一,星期三". finalWeek starts as "", so the first append does not produce "null".
                for (int i = 0; i < timelist.size(); i++) {
                    if (i == timelist.size() - 1) {
                        finalWeek = finalWeek + timelist.get(i);
                    } else {
                        finalWeek = finalWeek + timelist.get(i) + ",";
                    }
                }
                //组合时间
                finaltime = "可使用时段:" + Starttime + "--" + Endtime;

                // The three time views are shown only when at least one digit mapped to a day
                // name.
                if (finalWeek != null && !"".equals(finalWeek)) {
                    usertime_tv.setVisibility(View.VISIBLE);
                    xingqi_tv.setVisibility(View.VISIBLE);
                    shijianduan_tv.setVisibility(View.VISIBLE);
                    xingqi_tv.setText(finalWeek);
                    shijianduan_tv.setText(finaltime);
                }
            }

        }

        // Dismissed by callbackInfo when the order info arrives or fails, and also by the
        // generateOrder callbacks.
        showPd = ProgressDialog.show(this, "", "正在获取数据");
        Log.e(TAG, "statusType+...+orderType---->>" + statusType + "++" + orderType);

        // Types 2, 4 and 5 take a user-chosen quantity. Their voucherid argument is needpayid,
        // which is empty unless the screen was opened from a pending payment.
        if (orderType.equals("2") || orderType.equals("4") || orderType.equals("5")) {
            setEditTextYes();
            obtainOrder(ApplicationInfo.storeId, productId, "1", needpayid);
        }

        // Types 1 and 3 always buy exactly one item, so the box is locked and productId doubles as
        // the voucherid. An orderType outside 1–5 matches neither branch, and no info request is
        // sent.
        if (orderType.equals("1") || orderType.equals("3")) {
            productQuantity = 1;
            setEditTextNo();
            obtainOrder(ApplicationInfo.storeId, productId, "1", productId);
        }

        //设置页面标题
        setTitleView();

    }

    // 购买数量
    private int productQuantity = 1;
    // 来源页面类型
    private String statusType = "";
    // 产品订单的类型  1 会籍卡订单 2 私教订单 3 出租柜订单 4 淋浴订单 5 团课订单
    private String orderType = "";
    // 产品Id  升级会籍卡Id 购买出租柜Id  私教课程或会籍卡的Id
    private String productId = "";
    //商品名称
    private String productName = "";
    //商品名称(未经处理的)
    private String productNameA = "";

    /**
     * Id of an existing unpaid order, read only for the pending-payment source. It is passed as
     * voucherid when loading info for types 2, 4 and 5.
     */
    private String needpayid = "";
    /**
     * Store from the pending-payment extras. Requests still use ApplicationInfo.storeId.
     */
    private String needpaystore = "";
    //单价
    private double price = 0;
    //默认会籍
    private String advisorid = "";
    //默认会籍
    private String vouchered;
    //商品支付价格
    private String productMoney = "0";
    //额外参数
    private String packtype = null;
    /**
     * Digit string of usable weekdays, read only when packtype is present. It is decoded in
     * onCreate.
     */
    private String Weekday = null;
    private String Endtime = null;
    private String Starttime = null;

    private String extraA = null;
    private String extraB = null;
    private String extraC = null;
    private String extraD = null;
    private String extraE = null;
    private String extraF = null;
    private String extraG = null;

    /**
     * 可使用时段和星期
     */
    private String finaltime = null;
    /**
     * Starts empty, so the comma join in onCreate builds from nothing and the emptiness check
     * there shows the time views only when a day was found.
     */
    private String finalWeek = "";

    /**
     * 支付宝
     */
    private String pay_url_info;
    /**
     * 购买说明
     */
    private String buydesc;

    private String regdate;

    /**
     * 订单流水号
     */
    private String voucher;

    /**
     * Timestamp in milliseconds of the last touch-down that isFastDoubleClick let through.
     */
    long lastClickTime;

    int counts;

    /**
     * Advisor list from the server. Both the order-info response and the order-buy response
     * replace it, and huiJiPosion indexes into it.
     */
    private List<AdvisorMode> advisor = new ArrayList<>();

    /**
     * Starts at 1 in initView and is changed only by the two payment-method rows. getSerialNumber
     * treats anything but 2 as Alipay, and getaAlipayPaySignInfo treats anything but 1 as WeChat.
     */
    private int payWayState;

    boolean isExist = false;

    /**
     * 初始化控件
     */
    private void initView() {
        // The app must be registered with this id before api.sendReq in payWeixin and before the
        // support check in isWXAppInstalledAndSupported.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

        api.registerApp("WX_APP_ID_PLACEHOLDER");

        // Always two decimals and at least one integer digit: 12.5 gives "12.50" and 0.3 gives
        // "0.30".
        format = new DecimalFormat("######0.00");

        dataService = new DataService();

        checkBox = (CheckBox) findViewById(R.id.checkbox);

        // The agreement checkbox gates payment. Unchecking disables the confirm view and greys its
        // text, and checking restores both. The starting state comes from the layout.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirm_pay_user_tv.setEnabled(true);
                    confirm_pay_user_tv.setTextColor(getResources().getColor(R.color.whitetext));

                } else {
                    confirm_pay_user_tv.setEnabled(false);
                    confirm_pay_user_tv.setTextColor(getResources().getColor(R.color.checkbox));

                }
            }
        });

        zhi_fb_rl = (RelativeLayout) findViewById(R.id.zhi_fb_rl);
        wei_x_rl = (RelativeLayout) findViewById(R.id.wei_x_rl);
        select_image_iv_zfb = (ImageView) findViewById(R.id.select_image_iv_zfb);
        select_image_iv_wx = (ImageView) findViewById(R.id.select_image_iv_wx);
        iv_reduce_image = (ImageView) findViewById(R.id.iv_reduce_image);
        ivReduce = (LinearLayout) findViewById(R.id.iv_reduce);
        ivAdd = (LinearLayout) findViewById(R.id.iv_add);
        buy_quantity_et = (EditText) findViewById(R.id.buy_quantity_et);
        xingqi_tv = (TextView) findViewById(R.id.xingqi_tv);
        shijianduan_tv = (TextView) findViewById(R.id.shijianduan_tv);
        usertime_tv = (TextView) findViewById(R.id.usertime_tv);

        confirm_pay_user_tv = (TextView) findViewById(R.id.confirm_pay_user_tv);
        cancel_pay_user_tv = (TextView) findViewById(R.id.cancel_pay_user_tv);

        select_membership_consultant_rl = (RelativeLayout) findViewById(R.id.select_membership_consultant_rl);
        select_membership_consultant_tv = (TextView) findViewById(R.id.select_membership_consultant_tv);

        buyshuoming = (LinearLayout) findViewById(R.id.buyshuoming);

        buy_countdown_tv = (TextView) findViewById(R.id.buy_countdown_tv);
        user_pay_price_tv = (TextView) findViewById(R.id.user_pay_price_tv);
        user_pay_total_price_tv = (TextView) findViewById(R.id.user_pay_total_price_tv);
        buy_instructions_tv = (TextView) findViewById(R.id.buy_instructions_tv);

        // 支付方式选择微信或者支付宝 1.支付宝  2.微信
        payWayState = 1;
        // Alipay is preselected, so the row images match payWayState 1.
        select_image_iv_zfb.setImageResource(R.mipmap.pay_selected);
        select_image_iv_wx.setImageResource(R.mipmap.pay_no_selected);

        // 设置监听
        zhi_fb_rl.setOnClickListener(this);
        wei_x_rl.setOnClickListener(this);

        confirm_pay_user_tv.setOnClickListener(this);
        cancel_pay_user_tv.setOnClickListener(this);

        select_membership_consultant_rl.setOnClickListener(this);

        ivReduce.setOnClickListener(this);
        ivAdd.setOnClickListener(this);

        // Recomputes the total after every edit. This includes edits the watcher makes itself with
        // setText, which re-enter afterTextChanged with the corrected text before the outer call
        // continues.
        buy_quantity_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text skips everything, so the previous total, sun and productQuantity stay
                // as they were.
                String text = buy_quantity_et.getText().toString();
                if (!text.equals("") && text != null) {
                    // A leading zero is replaced by 1, so "0" and "05" both become "1". The nested
                    // watcher call runs first, and the outer call then carries on with text "1".
                    if (text.length() >= 1 && text.charAt(0) == '0') {
                        buy_quantity_et.setText("1");
                        buy_quantity_et.setSelection(buy_quantity_et.getText().length());
                        text = "1";
                    }

                    // Types 2 and 5 cap at 300. Typing 301 or more shows a toast, rewrites the box
                    // to 300 and disables plus. sun2 re-enables plus once the value falls below
                    // 300.
                    if (("2".equals(orderType)) || ("5".equals(orderType))) {
                        if (Integer.parseInt(text) >= 301) {
                            ToolBox.showToast(UserPayActivity.this, "购买数量不能超过300");
                            buy_quantity_et.setText("300");
                            buy_quantity_et.setSelection(buy_quantity_et.getText().length());
                            ivAdd.setEnabled(false);
                            text = "300";
                        }
                        sun2 = Integer.parseInt(text);
                        if (sun2 < 300) {
                            ivAdd.setEnabled(true);
                        }
                    } else if (("4").equals(orderType)) {
                        // Type 4 caps at 999 and leaves the plus button enabled. Types 1 and 3
                        // have no cap here, but their box is not focusable.
                        if (Integer.parseInt(text) >= 1000) {
                            ToolBox.showToast(UserPayActivity.this, "购买数量不能超过999");
                            buy_quantity_et.setText("999");
                            buy_quantity_et.setSelection(buy_quantity_et.getText().length());
                            text = "999";
                        }
                    }

                    // The text must parse as an int. A digit string longer than int range throws
                    // before any cap is applied.
                    int sl = Integer.parseInt(text);
                    sun = Integer.parseInt(text);
                    // The minus icon shows jian while the quantity is above 1 and reduce_icon at
                    // exactly 1.
                    if (sun > 1) {
                        iv_reduce_image.setBackgroundResource(R.mipmap.jian);
                    } else if (sun == 1) {
                        iv_reduce_image.setBackgroundResource(R.mipmap.reduce_icon);
                    }
                    // The total is the unit price rounded to two decimals times the quantity. For
                    // price 99.9 and quantity 3: "99.90" times 3 is about 299.7, formatted
                    // "299.70", then passed through Utils.subToInt. setTextSz then stores it as
                    // productMoney.
                    productQuantity = sl;
                    DecimalFormat df1 = new DecimalFormat("######0.00");
                    String price2 = price + "";
                    price2 = df1.format(Double.parseDouble(price2 + ""));
                    double toolprice1 = subInt((Double.parseDouble(price2) * sl) + "");
                    if ((toolprice1 + "").contains(".")) {
                        String subprice1 = df1.format(Double.parseDouble(toolprice1 + ""));
                        String subprice11 = Utils.subToInt(subprice1 + "");
                        user_pay_total_price_tv.setText(setTextSz("总价:￥" + subprice11 + "元", subprice11 + ""));
                    } else {
                        String subprice2 = Utils.subToInt(toolprice1 + "");
                        user_pay_total_price_tv.setText(setTextSz("总价:￥" + subprice2 + "元", subprice2 + ""));
                    }
                }
            }
        });
    }

    /**
     * Last quantity for types 2 and 5, read only to decide whether plus may be re-enabled.
     */
    int sun2;

    /**
     * 根据订单类型设置标题
     */
    private void setTitleView() {
        // Each type sets both the title and ActivityCollector.payTypeName. That static value is
        // later used as the payment subject fallback and in the WeChat success dialog. Types 1 and
        // 3 also hide the plus and minus buttons.
        if (orderType.equals("1")) {
//            购买会籍卡
            new TitleManager(this, "购买会籍卡", this);
            typeOfPurchase = "会籍卡";
            ActivityCollector.payTypeName = "会籍卡";
            ivReduce.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);

        }
        if (orderType.equals("2")) {
//            购买私教课程
            new TitleManager(this, "购买私教课程", this);
            typeOfPurchase = "私教课程";
            ActivityCollector.payTypeName = "私教课程";
        }
        if (orderType.equals("3")) {
//            购买出租柜
            new TitleManager(this, "购买出租柜", this);
            typeOfPurchase = "出租柜";
            ActivityCollector.payTypeName = "出租柜";
            ivReduce.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
        }
        if (orderType.equals("4")) {
//            购买淋浴
            new TitleManager(this, "购买淋浴", this);
            typeOfPurchase = "淋浴";
            ActivityCollector.payTypeName = "淋浴";
        }
        if (orderType.equals("5")) {
//            购买团课卡
            new TitleManager(this, "购买团课卡", this);
            typeOfPurchase = "团课卡";
            ActivityCollector.payTypeName = "团课卡";
        }
    }

    /**
     * 设置购买数量
     */
    private void setPricePublic(int quantity, String price) {
        // setText fires afterTextChanged first, which draws a total from the price field. This
        // method then overwrites both labels from its price argument.
        buy_quantity_et.setText(quantity + "");
        buy_quantity_et.setSelection(buy_quantity_et.getText().length());//将光标移至文字末尾
        // A decimal string takes the first branch: price "12.5" with quantity 2 shows unit 12.5
        // and total format(25.0) = "25.00" after Utils.subToInt. An integer string such as "30"
        // with quantity 2 is multiplied as int and shows 60.
        if (price.contains(".")) {
            Utils.subToInt(format.format(Double.parseDouble(price)));
            user_pay_price_tv.setText(setTextSz("单价:￥" + price + "元", price));
            String p4 = format.format(Double.parseDouble(price) * quantity);
            String p5 = Utils.subToInt(p4);
            user_pay_total_price_tv.setText(setTextSz("总价:￥" + p5 + "元", p5));
        } else {
            user_pay_price_tv.setText(setTextSz("单价:￥" + Integer.parseInt(price) + "元", Integer.parseInt(price) + ""));
            user_pay_total_price_tv.setText(setTextSz("总价:￥" + Integer.parseInt(price) * quantity + "元", Integer.parseInt(price) * quantity + ""));
        }

    }

    /**
     * 处理价格富文本
     */
    private SpannableString setTextSz(String string, String pc) {
        // Enlarges the price digits to 20 dip. The span starts at index 4 because both prefixes,
        // "单价:￥" and "总价:￥", are four characters long. In "总价:￥25元" with pc "25", it covers
        // characters 4 and 5.
        SpannableString ss = new SpannableString(string);

        format = new DecimalFormat("######0.00");

        String pc1 = format.format(Double.parseDouble(pc));

        // Side effect: the last price drawn becomes productMoney, as a two-decimal string.
        // setPricePublic draws the total after the unit price, so productMoney ends up holding the
        // total.
        productMoney = pc1 + "";

        Log.e(TAG, "产品总价====" + productMoney);

        ss.setSpan(new AbsoluteSizeSpan(20, true), 4, ("" + pc).length() + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Both branches parse the text as a double, so "299.7" and "300" give 299.7 and 300.0 either
     * way.
     */
    private double subInt(String numberText) {
        double result;
        if (numberText != null && numberText.contains(".")) {
            result = Double.parseDouble(numberText);
        } else {
            result = Double.parseDouble(numberText);
        }
        return result;
    }


    /**
     * Group-class seller id. callbackInfo sets it when the server default matches a listed
     * advisor, and confirm sets it from the first advisor. generateOrder sends it as saler for
     * type 5 only.
     */
    private String ID;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press, not key repeats. Callers from the buy screen get
        // result code 200 before the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (statusType.equals("buyactivity")) {
                Intent intent = new Intent(UserPayActivity.this, UserBuyActivity.class);
                setResult(200, intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_reduce: //减号
                // Minus never goes below 1. At 2 the icon switches to reduce_icon before the
                // decrement. setText then triggers the watcher, which recomputes the total and
                // resets sun from the text.
                if (sun == 2) {
                    iv_reduce_image.setBackgroundResource(R.mipmap.reduce_icon);
                }
                if (sun != 1) {
                    sun--;
                    buy_quantity_et.setText(sun + "");
                    buy_quantity_et.setSelection(buy_quantity_et.getText().length());//将光标移至文字末尾
                }
                break;

            case R.id.iv_add://加号
                // Plus has no cap of its own. The watcher clamps the text (300 for types 2 and 5,
                // 999 for type 4) and resets sun to the clamped value.
                if (sun == 1) {
                    iv_reduce_image.setBackgroundResource(R.mipmap.jian);
                }
                sun++;
                buy_quantity_et.setText(sun + "");
                buy_quantity_et.setSelection(buy_quantity_et.getText().length());//将光标移至文字末尾
                break;

            case R.id.hui_ji_cancel: //popWindow取消事件
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;

            case R.id.hui_ji_confirm:  //popWindow确定事件
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Shows the name stored by onWheelSelected. The matching index is already in
                // huiJiPosion for the confirm handler.
                select_membership_consultant_tv.setText(huiJiName);
                break;

            case R.id.cancel_pay_user_tv:  //取消
                // Marking 112 tells callbackCancelOrder the user asked to cancel, so it finishes
                // the screen instead of showing the revoked text. Stopping the timer first keeps
                // onFinish from sending a second cancel. Only types 1 and 3 need a server-side
                // cancel; other types just close.
                cancelOrderState = 112;
                stopTime();
                //1 会籍卡订单   3 出租柜订单
                if (orderType.equals("1") || orderType.equals("3")) {
                    fahuiPd = ProgressDialog.show(UserPayActivity.this, "", "正在撤单...");
                    cancelOrder();
                } else {
                    finish();
                }
                break;

            case R.id.confirm_pay_user_tv:  //确认支付
                // The countdown is stopped before any check. productMoney always holds a
                // setTextSz-formatted number, so a zero total such as "0.00" blocks payment here.
                stopTime();
                Log.e(TAG, "产品总价====" + productMoney);
                if (Double.parseDouble(productMoney) == 0) {
                    ToolBox.showToast(this, "价格为 0 不能支付此订单！");
                } else {
                    aliPd = ProgressDialog.show(UserPayActivity.this, "", "正在提交支付信息...");
                    //1 会籍卡订单   3 出租柜订单
                    if (orderType.equals("1") || orderType.equals("3")) {
                        // Types 1 and 3 send no advisor. For type 1, the wheel choice is applied
                        // afterwards by upDataAdvisor in the generateOrder callback.
                        generateOrder(ApplicationInfo.storeId, productId, "");
                    }
                    //2 私教订单   4 淋浴订单  5团课订单
                    else if (orderType.equals("2") || orderType.equals("4") || orderType.equals("5")) {
                        // An empty or zero quantity closes aliPd and stops. Otherwise the advisor
                        // is chosen in this order: the wheel pick, then the server default
                        // advisorid, then, for type 5 only, the first listed advisor.
                        if (buy_quantity_et.getText().toString() == null) {
                            ToolBox.showToast(this, "请输入数量");
                            if (aliPd != null) {
                                aliPd.dismiss();
                            }
                        } else if (buy_quantity_et.getText().toString().equals("")) {
                            ToolBox.showToast(this, "请输入数量");
                            if (aliPd != null) {
                                aliPd.dismiss();
                            }
                        } else if (Integer.parseInt(buy_quantity_et.getText().toString()) == 0) {
                            ToolBox.showToast(this, "请输入数量");
                            if (aliPd != null) {
                                aliPd.dismiss();
                            }
                        } else if (!advisor.isEmpty() && huiJiPosion != -1) {
                            // huiJiPosion indexes advisor directly, because the wheel labels were
                            // built from the same list in the same order.
                            generateOrder(ApplicationInfo.storeId, productId, advisor.get(huiJiPosion).getId());
                        } else if (advisorid != null) {
                            generateOrder(ApplicationInfo.storeId, productId, advisorid);
                        } else {
                            // Reached only when advisorid is null. For type 5 the first advisor is
                            // used and also stored in ID, so generateOrder sends it as both
                            // advisor and saler.
                            if ("5".equals(orderType)) {
                                if (advisor != null && advisor.size() > 0) {
                                    String advisorid = advisor.get(0).getId();
                                    ID = advisor.get(0).getId();
                                    generateOrder(ApplicationInfo.storeId, productId, advisorid);
                                } else {
                                    generateOrder(ApplicationInfo.storeId, productId, "");
                                }
                            } else {
                                generateOrder(ApplicationInfo.storeId, productId, "");
                            }
                        }
                    }

                }
                break;

            // The two rows act as a radio pair: each sets payWayState and swaps both images.
            case R.id.zhi_fb_rl: //支付宝支付
                //赋值为 1   支付宝支付
                payWayState = 1;
                select_image_iv_zfb.setImageResource(R.mipmap.pay_selected);
                select_image_iv_wx.setImageResource(R.mipmap.pay_no_selected);
                break;

            case R.id.wei_x_rl: //微信支付
                //赋值为 2   微信支付
                payWayState = 2;
                select_image_iv_wx.setImageResource(R.mipmap.pay_selected);
                select_image_iv_zfb.setImageResource(R.mipmap.pay_no_selected);
                break;


            // The picker opens only when advisors exist. The window is dimmed to 0.5 alpha, and
            // poponDismissListener restores it.
            case R.id.select_membership_consultant_rl: //选择会籍顾问
                if (advisor != null && advisor.size() > 0) {
                    popupWindow.setAnimationStyle(R.style.popWindow_animation);
                    popupWindow.showAtLocation(select_membership_consultant_rl, Gravity.BOTTOM, 0, 0);
                    backgroundAlpha(0.5f);
                }
                break;

            // The title-bar back text behaves like the hardware back key, including result code
            // 200 for the buy-screen source.
            case R.id.title_left_text:
                if (statusType.equals("buyactivity")) {
                    Intent intent = new Intent(this, UserBuyActivity.class);
                    setResult(200, intent);
                }
                finish();
                break;
        }

    }

    /**
     * 用户选择支付方式
     */
    private void goPay() {
        // Both methods continue to getSerialNumber. WeChat first requires a supported client;
        // otherwise aliPd is closed and a toast ends the chain.
        if (payWayState == 1) {
            //请求流水号
            getSerialNumber();

        } else if (payWayState == 2) {
            if (!isWXAppInstalledAndSupported()) {
                if (aliPd != null) {
                    aliPd.dismiss();
                }
                ToolBox.showToast(ApplicationInfo.getInstance(), "当前微信版本不支持支付,请升级至最新版...");
            } else {
                getSerialNumber();
            }

        }
    }

    /**
     * 是否安装微信应用且支持支付
     */
    private boolean isWXAppInstalledAndSupported() {
        // True only when WeChat is installed and its supported API level is at least
        // PAY_SUPPORTED_SDK_INT.
        boolean sIsWXAppInstalledAndSupported = false;
        sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 初始化会籍顾问选择PopView
     */
    private void initPopupWindow() {
        // Inflated once here and reused for every showing of the picker.
        popView = getLayoutInflater().inflate(R.layout.pop_huiji_name_item, null);

        //找到控件
        hui_ji_cancel = (TextView) popView.findViewById(R.id.hui_ji_cancel); // 取消
        hui_ji_confirm = (TextView) popView.findViewById(R.id.hui_ji_confirm); //完成


        hui_ji_wheel_curved = (WheelCurvedPicker) popView.findViewById(R.id.hui_ji_wheel_curved);
        // 设置监听
        hui_ji_cancel.setOnClickListener(this);
        hui_ji_confirm.setOnClickListener(this);

        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);// 获取焦点

        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置PopupWindow外部区域是否可触摸，需要设置setBackgroundDrawable，focusable才有效果
        popupWindow.setOutsideTouchable(true);
        // 关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new poponDismissListener());

        // Name and index are stored together, so the confirm handler and generateOrder always see
        // a matching pair.
        hui_ji_wheel_curved.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelScrollStateChanged(int state) {

            }

            @Override
            public void onWheelSelected(int index, String data) {
                huiJiName = data;
                huiJiPosion = index;
            }
        });
    }

    /**
     * 设置屏幕背景透明效果
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it behind the popup and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full opacity on every dismissal path: cancel, confirm, outside touch or back.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 支付宝支付
     */
    private void payZfb(final String pay_url_info) {

        Log.d(TAG, "requestURL" + pay_url_info);

        // PayTask.pay blocks until Alipay returns, so it runs on a new thread. The result goes
        // back to the main thread through mHandler as message 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(UserPayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(pay_url_info, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;

                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void payWeixin(String content) {
        Log.e(TAG, "payWeixin: 调起微信支付\n" + content);

        try {
            // The chain ends here unless status is 0 and there is no retcode key. A missing field,
            // or text that is not JSON, throws and lands in the catch, which closes aliPd and
            // shows 支付失败.
            JSONObject json = new JSONObject(content);

            if (json.getInt("status") == 0) {
                if (null != json && !json.has("retcode")) {
                    // Builds the WeChat request field by field from the server reply. The outcome
                    // comes back through WXPayEntryActivity.TAG1, which onResume checks.
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.extData = "app data"; // optional
                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                    api.sendReq(req);
                } else {
                    if (aliPd != null) {
                        aliPd.dismiss();
                    }
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (aliPd != null) {
                    aliPd.dismiss();
                }
                // A non-zero status shows the server's error_info text.
                String error_info = json.getString("error_info");
                Toast.makeText(this, error_info, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            if (aliPd != null) {
                aliPd.dismiss();
            }
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 请求获取流水号
     */
    private void getSerialNumber() {
        // Needs voucher, which the generateOrder callback sets before goPay runs.
        PayseqRequest param = new PayseqRequest();
        param.setOrder_number(voucher);

        if (payWayState == 2) {
            param.setPay_type("weixin");
        } else {
            param.setPay_type("alipay");
        }

        String requesturl = RequestURL.PAY_GETPAY_SEQ;
        Map<String, String> params = new HashMap<>();

        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");

        params.put("pay_type", param.getPay_type());
        params.put("order_number", param.getOrder_number());
        params.put("ordertype", orderType);

        //****团课卡传
        if ("5".equals(orderType)) {
            params.put("pay_service_type", "groupcard");
        }

        params.put("memberid", UserConfig.getInstance().getUserinfo().getPhone());
        // req_no is the current millis followed by a random four-digit number from 1000 to 9999.
        // For example, millis 123 and draw 4821 give "1234821".
        params.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", System.currentTimeMillis() + "");
        // The signature covers the map before sign_type and sign are added, so those two keys are
        // not part of the signed content.
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);

        // These four puts write back the values already in the map as strings, which leaves its
        // contents as they were.
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));

        // Sent as a GET with the tagsign header. The success path continues the payment chain, and
        // the error path only closes aliPd.
        OkHttpUtils.get()
                .url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "获取流水号。。。" + e.toString());
                        if (aliPd != null) {
                            aliPd.dismiss();
                        }

                    }

                    @Override
                    public void onResponse(String response) {
                        SerialMode result = JSON.parseObject(response, SerialMode.class);
                        // On success, only the pay sequence and order number are carried on, to
                        // getaAlipayPaySignInfo. Any other status ends the chain with the server's
                        // message.
                        if (result.getStatus() == 0) {
                            String Order_number = result.getOrder_number();
                            String Pay_seq = result.getPay_seq();
                            result.getServer_time();

                            getaAlipayPaySignInfo(Pay_seq, Order_number);
                        } else {
                            if (aliPd != null) {
                                aliPd.dismiss();
                            }
                            ToolBox.showToast(ApplicationInfo.getInstance(), "" + result.getMsg());
                        }
                    }
                });
    }

    /**
     * 更新会籍顾问 提交订单生成订单流水号 支付
     * <p/>
     * 1 会籍卡订单   2 私教订单   3 出租柜订单    4 淋浴订单    5 团课订单
     */
    private void generateOrder(String store, String productid, String advisors) {

        // Quantity is read from the box for types 2, 4 and 5; the confirm handler has already
        // rejected empty and zero values. Types 1 and 3 always send 1.
        int quantity;
        if (orderType.equals("2") || orderType.equals("4") || orderType.equals("5")) {
            quantity = Integer.parseInt(buy_quantity_et.getText().toString().trim());
        } else {
            quantity = 1;
        }


        String requesturl = RequestURL.ORDER_BUY;

        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        //购买数量
        params.put("quantity", "" + quantity);
        //商店id
        params.put("store", store);
        //订单类型
        params.put("ordertype", orderType);
        //实物id
        params.put("productid", productid);

        // The advisor key is omitted entirely when the id is empty.
        if (!"".equals(advisors) && advisors != null) {
            //会籍顾问id
            params.put("advisor", "" + advisors);
        }
        //****团课卡传
        if (("5".equals(orderType)) && ID != null) {
            if (!"".equals(ID)) {
                //分销员id
                params.put("saler", "" + ID);
            }
        }

        // Signed the same way as in getSerialNumber: the signature is computed before sign_type
        // and sign are added.
        params.put("memberid", UserConfig.getInstance().getUserinfo().getPhone());
        params.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", System.currentTimeMillis() + "");
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);

        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));

        OkHttpUtils.get()
                .url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new OKHttpCallback(OrderBuyResponse.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e(TAG, "生成订单---->" + e.getMessage());
                        if (showPd != null) {
                            showPd.dismiss();
                        }
                        if (aliPd != null) {
                            aliPd.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(Object response) {
                        OrderBuyResponse obr = (OrderBuyResponse) response;

                        // Also closes showPd, in case the confirm request finishes while the
                        // initial load is still showing.
                        if (showPd != null) {
                            showPd.dismiss();
                        }
                        if (obr.getStatus() == 0) {
                            // voucher must be stored before goPay, because getSerialNumber and
                            // cancelOrder both send it. advisor and advisorid are replaced with
                            // this response's values.
                            voucher = obr.getVoucher();
                            regdate = obr.getRegdate();
                            price = obr.getPrice();
                            buydesc = obr.getBuydesc();
                            advisor = obr.getAdvisor();
                            advisorid = obr.getAdvisorid();

                            // Only type 1 applies the wheel choice through a separate update call.
                            // That call is not awaited before goPay starts.
                            if (!advisor.isEmpty() && huiJiPosion != -1 && orderType.equals("1")) {
                                upDataAdvisor(voucher, advisor.get(huiJiPosion).getId(), "1");
                            }

                            //确认支付
                            goPay();
                        } else {
                            ToolBox.showToast(UserPayActivity.this, obr.getMsg());
                            // After a failed order, the confirm view stops responding to clicks,
                            // so paying again means reopening the screen.
                            confirm_pay_user_tv.setClickable(false);
                            if (aliPd != null) {
                                aliPd.dismiss();
                            }
                        }
                    }
                });

    }

    private CommonCallback<BaseResponse> callbackupDataAdvisor = new CommonCallback<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse result) {
            // Success is silent; only a non-zero status shows the server message.
            if (result.getStatus() != 0) {
                ToolBox.showToast(UserPayActivity.this, result.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            ToolBox.showToast(UserPayActivity.this, "更改会籍顾问失败");
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
        }
    };


    /**
     * 更改销售顾问
     *
     * @param advisor 销售顾问id
     */
    private void upDataAdvisor(String orderId, String advisor, String status) {
        dataService.OrderUpdateadvisor_GG(UserPayActivity.this, null, 0, callbackupDataAdvisor, orderId, advisor, status);
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        dataService.getOrderCancel_GG(UserPayActivity.this, null, 0, callbackCancelOrder, voucher, orderType);
    }

    /**
     * 112 marks a cancel from the cancel button. A cancel started by MyCount.onFinish leaves it at
     * 0, and callbackCancelOrder then keeps the screen open with a revoked notice.
     */
    private int cancelOrderState;
    private StringCallback callbackCancelOrder = new StringCallback() {
        @Override
        public void onError(Call call, Exception e) {
            Log.e(TAG, "撤单------>" + e.getMessage());
            if (fahuiPd != null) {
                fahuiPd.dismiss();
            }
            if (aliPd != null) {
                aliPd.dismiss();
            }
        }

        @Override
        public void onResponse(String response) {
            // On status 0, types 1 and 3 from the buy screen set result code 200. The user-cancel
            // path toasts and finishes, and the timer path shows 订单已撤销 and disables confirm. Any
            // other status shows the failure text and also disables confirm.
            BaseResponse result = JSON.parseObject(response, BaseResponse.class);
            if (fahuiPd != null) {
                fahuiPd.dismiss();
            }
            if (result.getStatus() == 0) {
                if ((orderType.equals("1") || orderType.equals("3")) && statusType.equals("buyactivity")) {
                    Intent intent = new Intent(UserPayActivity.this, UserBuyActivity.class);
                    setResult(200, intent);
                }
                stopTime();
                if (cancelOrderState == 112) {
                    Toast.makeText(UserPayActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(UserPayActivity.this, "订单已撤销成功", Toast.LENGTH_SHORT).show();
                    buy_countdown_tv.setText("* 订单已撤销");
                    confirm_pay_user_tv.setClickable(false);
                    if (aliPd != null) {
                        aliPd.dismiss();
                    }
                }
            } else {
                Toast.makeText(UserPayActivity.this, "订单取消失败", Toast.LENGTH_SHORT).show();
                buy_countdown_tv.setText("* 订单取消失败");
                confirm_pay_user_tv.setClickable(false);
                if (aliPd != null) {
                    aliPd.dismiss();
                }
                if (fahuiPd != null) {
                    fahuiPd.dismiss();
                }
            }
        }
    };


    /**
     * 获取当前支付信息
     */
    private void obtainOrder(String store, String productid, String quantity, String voucherid) {
        // onCreate always passes quantity "1". For types 1 and 3 voucherid is productId, and for
        // types 2, 4 and 5 it is needpayid.
        dataService.getOrderInfo_GG(UserPayActivity.this, null, 0, callbackInfo, store, orderType, productid, quantity, voucherid);
    }

    private String Monday;
    private String Tuesday;
    private String Wednesday;
    private String Thursday;
    private String Friday;
    private String Saturday;
    private String Sunday;


    private CommonCallback<OrderInfoResponse> callbackInfo = new CommonCallback<OrderInfoResponse>() {
        @Override
        public void onSuccess(OrderInfoResponse result) {
            if (showPd != null) {
                showPd.dismiss();
            }

            // A non-empty server typename replaces productName, so the payment subject prefers the
            // server's name.
            if (result.getStatus() == 0) {
                buydesc = result.getBuydesc();
                price = result.getPrice();
                advisor = result.getAdvisor();
                vouchered = result.getAdvisorid();
                //商品名称（未经处理的）
                productNameA = result.getTypename();

                if (!TextUtils.isEmpty(productNameA)) {
                    //返回的商品名称不为空时使用返回的名称
                    productName = productNameA;
                }

                advisorid = result.getAdvisorid();

                // The server price, after Utils.subToInt, is used as both the unit and total
                // arguments. setPricePublic computes the actual total from the quantity.
                String price2 = Utils.subToInt(price + "");

                 setViewValue(buydesc, price2 + "", price2 + "", advisor);

                // This runs after setViewValue, so for types 1 and 5 the row is shown even when an
                // empty list hid it there. The click handler then does nothing because no advisors
                // exist.
                if (orderType.equals("1") || orderType.equals("5")) {
                    select_membership_consultant_rl.setVisibility(View.VISIBLE);
                } else {
                    select_membership_consultant_rl.setVisibility(View.GONE);
                }

                if (orderType.equals("5")) {
                    select_membership_consultant_tv.setText("请选择您的销售人员");
                }

                if ("5".equals(orderType)) {
                    // Preselects the server's default seller. With advisorid "7" and list ids
                    // ["3", "7"], huiJiPosion becomes 1 and ID becomes "7", so confirm uses that
                    // entry.
                    if (advisor != null && advisor.size() > 0 && advisorid != null && !"".equals(advisorid)) {
                        for (int i = 0; i < advisor.size(); i++) {
                            String id = advisor.get(i).getId();

                            if (id.equals(advisorid)) {
                                ID = id;
                                huiJiPosion = i;
                                select_membership_consultant_tv.setText(advisor.get(i).getName());
                            }
                        }
                    } else if (advisor != null && advisor.size() > 0) {
                        // Only the first name is shown, and huiJiPosion stays -1. Confirm falls
                        // back to the first advisor only when advisorid is null; an empty
                        // advisorid sends no advisor at all.
                        select_membership_consultant_tv.setText(advisor.get(0).getName());
                    }
                } else {
                    // For other types, a null default advisor also sets the description box to 120
                    // dp.
                    if (advisorid == null) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) buyshuoming.getLayoutParams();
                        linearParams.height = WindowUtils.dp2px(UserPayActivity.this, 120);

                        buyshuoming.setLayoutParams(linearParams);
                    }
                }
            } else {
                // A failed load disables confirm, so nothing can be paid from this screen.
                ToolBox.showToast(UserPayActivity.this, result.getMsg());
                confirm_pay_user_tv.setClickable(false);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.e(TAG, "order/innfo...." + ex.toString());
            if (showPd != null) {
                showPd.dismiss();
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            if (showPd != null) {
                showPd.dismiss();
            }
        }
    };

    /**
     * The description view is hidden when the text is empty. The totalPrice argument is not read
     * here.
     */
    private void setViewValue(String buydesc, String price, String totalPrice, List<AdvisorMode> advisor) {
        //说明
        if (buydesc != null && !"".equals(buydesc)) {
            buy_instructions_tv.setText(buydesc);
        } else {
            buy_instructions_tv.setVisibility(View.GONE);
        }


        //单价、总价

        String q = buy_quantity_et.getText().toString();

        // Reuses whatever quantity is in the box, or 1 if it is empty. setPricePublic then redraws
        // both prices and productMoney.
        if (!ToolBox.isEmpty(q)) {
            int quantity = Integer.parseInt(q);
            setPricePublic(quantity, price);
        } else {
            setPricePublic(1, price);
        }


        //会籍顾问列表

        if (!advisor.isEmpty()) {
            // advisor must not be null, since isEmpty is called on it. Names are appended in list
            // order so wheel index i matches advisor.get(i), and the description box is set to 120
            // dp.
            for (int i = 0; i < advisor.size(); i++) {
                huiJiNameList.add(advisor.get(i).getName());
            }
            hui_ji_wheel_curved.setData(huiJiNameList);

            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) buyshuoming.getLayoutParams();
            linearParams.height = WindowUtils.dp2px(UserPayActivity.this, 120);

            buyshuoming.setLayoutParams(linearParams);
        } else {
            select_membership_consultant_rl.setVisibility(View.GONE);
        }
    }


    /**
     * 请求获取支付签名信息
     */
    private void getaAlipayPaySignInfo(String Pay_seq, String Order_number) {
        // The PayBody is serialized to JSON and sent as the body field. The subject falls back to
        // ActivityCollector.payTypeName when productName is empty.
        PayBody payBody = new PayBody();
        payBody.setUser_id(UserConfig.getInstance().getUserID());
        payBody.setOrder_number(Order_number);

        if (ToolBox.isEmpty(productName)) {
            payBody.setOrder_subject(ActivityCollector.payTypeName);
        } else {
            payBody.setOrder_subject(productName);
        }

        Log.e(TAG, "productQuantity:::>>>" + productQuantity);
        payBody.setOrder_quantity(productQuantity + "");

        //订单类型 1 会籍卡订单   2 私教订单   3 出租柜订单 4 淋浴  5 团课卡
        if (orderType.equals("1")) {
            payBody.setPay_service_type("membershiptype");
        } else if (orderType.equals("2")) {//****私教传
            payBody.setPay_service_type("coach");
        } else if (orderType.equals("3")) {//****出租柜传
            payBody.setPay_service_type("locker");
        } else if (orderType.equals("4")) {//****淋浴传
            payBody.setPay_service_type("shower");
        } else if (orderType.equals("5")) {//****团课卡传
            payBody.setPay_service_type("groupcard");
        } else {
            payBody.setPay_service_type("common");
        }

        String bodyJson = ToolBox.Object2Json(payBody);

        PaySingInfoRequest paySingInfoRequest = new PaySingInfoRequest();

        if (payWayState == 1) {
            paySingInfoRequest.setPay_type("alipay");
        } else {
            paySingInfoRequest.setPay_type("weixin");
        }

        paySingInfoRequest.setOut_trade_no(Pay_seq);

        if (ToolBox.isEmpty(productName)) {
            paySingInfoRequest.setSubject(ActivityCollector.payTypeName);
        } else {
            paySingInfoRequest.setSubject(productName);
        }

        paySingInfoRequest.setBody(bodyJson);

        // total_fee is productMoney for both methods, that is, the two-decimal total last drawn by
        // setTextSz.
        if (payWayState == 1) {
            paySingInfoRequest.setTotal_fee(productMoney);
        } else {
            paySingInfoRequest.setTotal_fee(productMoney);
        }

        // Only the request and callback differ between the methods. Alipay continues in
        // aliPayCallBacks, WeChat in weixinPayCallBack.
        if (payWayState == 1) {
            dataService.getPaysignInfo_GG(UserPayActivity.this, null, 0, aliPayCallBacks, paySingInfoRequest);
        } else {
            dataService.getPayWeiXinsignInfo_GG(this, null, 0, weixinPayCallBack, paySingInfoRequest);
        }
    }

    private StringCallback aliPayCallBacks = new StringCallback() {
        @Override
        public void onError(Call call, Exception e) {
            Log.e(TAG, "获取支付宝支付前信息------>" + e.getMessage());
            if (aliPd != null) {
                aliPd.dismiss();
            }
        }

        @Override
        public void onResponse(String response) {
            // A null response matches no branch and leaves aliPd showing. Otherwise aliPd is
            // closed before the status is checked.
            if (response != null) {
                PayMode result = JSON.parseObject(response, PayMode.class);

                if (aliPd != null) {
                    aliPd.dismiss();
                }

                // Status 0 passes pay_url_info to payZfb. Any other status reads error_info from
                // the raw JSON, and a parse failure there is only logged.
                if (result.getStatus() == 0) {
                    pay_url_info = result.getPay_url_info();
                    if (payWayState == 1) {
                        //支付宝支付
                        payZfb(pay_url_info);
                    }
                } else {
                    try {
                        JSONObject json = new JSONObject(response);
                        String error_info = json.getString("error_info");
                        Toast.makeText(UserPayActivity.this, error_info, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private StringCallback weixinPayCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e) {
            Log.e(TAG, "微信支付............" + e.getMessage());
            if (aliPd != null) {
                aliPd.dismiss();
            }
        }

        @Override
        public void onResponse(String response) {
            // An empty or null reply closes aliPd and toasts that same empty text. Anything else
            // is parsed in payWeixin.
            if (response == null || response.equals("")) {
                if (aliPd != null) {
                    aliPd.dismiss();
                }
                ToolBox.showToast(ApplicationInfo.getInstance(), response);
            } else {
                payWeixin(response);
            }
        }
    };

    /**
     * Built on the main thread when the activity is created, so the UI work for what == 1 runs
     * there, even though payZfb posts from a worker thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // "9000" is taken as success: the static payBuyActivityStatus becomes 1, the
                    // countdown stops and the success dialog opens.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(UserPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        //支付成功
                        ApplicationInfo.payBuyActivityStatus = 1;

                        stopTime();

                        showMaterDialog("购买成功", Html.fromHtml("您购买的  <font color='#69A32C'>" + typeOfPurchase
                                + " </font>     支付成功"), "我的订单", "返回");

                    } else {
                        //支付失败
                        ApplicationInfo.payBuyActivityStatus = 0;
                        // "8000" only shows a pending toast and stops the countdown. Any other
                        // value counts as a failure and restarts a five-minute countdown through
                        // restart("5", "0").
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(UserPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            stopTime();
                        } else {
                            // 其他值就可以判断为支付失败，
                            Toast.makeText(UserPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            restart("5", "0");
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }

    };

    /**
     * hour, minute and second are the parts that startTime and restart turn into the countdown
     * length in time.
     */
    private long hour = 0;
    private long minute = 0;
    private long second = 0;
    private long time = 0;
    /**
     * The running countdown, or null before the first start. restart replaces it after cancelling
     * the old one.
     */
    private MyCount count = null;
    /**
     * Set in setTitleView and shown in the Alipay success dialog.
     */
    private String typeOfPurchase = "";

    class MyCount extends AdvancedCountdownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown runs out, types 2 and 4 only show a revoked notice. Types 1, 3
            // and 5 send a server cancel, and because cancelOrderState is not 112,
            // callbackCancelOrder keeps the screen open.
            Log.e(TAG, "倒计时结束。。。");
            buy_countdown_tv.setText("");

            //2私教订单   4 淋浴订单
            if (orderType.equals("2") || orderType.equals("4")) {
                buy_countdown_tv.setText("* 订单已撤销");
                if (aliPd != null) {
                    aliPd.dismiss();
                }
            } else { //1会籍卡订单   3出租柜订单   5团课卡订单
                cancelOrder();
            }
        }

        @Override
        public void onTick(long millisUntilFinished, int percent) {
            // Splits the remaining time: 299500 ms is 299 s, giving hour 0, minute 4, second 59,
            // shown as "4:59". Hours are not shown, and seconds below 10 are zero-padded, so 65000
            // ms shows "1:05".
            long myhour = millisUntilFinished / 1000 / 3600;
            long myminute = (millisUntilFinished / 1000 - 3600 * myhour) / 60;
            long mysecond = millisUntilFinished / 1000 - 3600 * myhour - 60 * myminute;

            if (mysecond < 10) {
                String secondStr = "0" + mysecond;
                buy_countdown_tv.setText("* 本次支付将于 " + myminute + ":" + secondStr + " 后关闭，请及时支付");
            } else {
                buy_countdown_tv.setText("* 本次支付将于 " + myminute + ":" + mysecond + " 后关闭，请及时支付");
            }
        }
    }

    private void startTime(String m, String s) {
        hour = Long.parseLong("0");
        minute = Long.parseLong(m);
        second = Long.parseLong(s);

        // Converts to milliseconds: restart("5", "0") gives (0 + 300 + 0) * 1000 = 300000 ms,
        // ticking every 1000 ms.
        time = (hour * 60 * 60 + minute * 60 + second) * 1000;
        count = new MyCount(time, 1000);
        count.start();
    }

    private void stopTime() {
        // Safe to call before any countdown exists, which is why confirm, cancel and onDestroy can
        // all call it freely.
        if (count != null) {
            count.cancel();
        }
    }

    private void restart(String m, String s) {
        // Cancelling first keeps two countdowns from running and firing onFinish twice.
        if (count != null) {
            count.cancel();
        }

        hour = Long.parseLong("0");
        minute = Long.parseLong(m);
        second = Long.parseLong(s);

        time = (hour * 60 * 60 + minute * 60 + second) * 1000;
        count = new MyCount(time, 1000);
        count.start();
    }

    /**
     * Used for types 2, 4 and 5: the box takes focus and both step buttons work.
     */
    private void setEditTextYes() {
        buy_quantity_et.setFocusableInTouchMode(true);
        buy_quantity_et.setFocusable(true);
        buy_quantity_et.requestFocus();
        ivReduce.setEnabled(true);
        ivAdd.setEnabled(true);
    }

    /**
     * Used for types 1 and 3: the box cannot be focused and the step buttons are disabled;
     * setTitleView also hides them.
     */
    private void setEditTextNo() {
        buy_quantity_et.setFocusable(false);
        buy_quantity_et.setFocusableInTouchMode(false);
        ivReduce.setEnabled(false);
        ivAdd.setEnabled(false);
    }

    // 防止快速连点
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down within 500 ms of the last accepted one is consumed by returning true, so
        // no view on the screen receives it. Moves and ups pass through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick())
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The window is measured from the last accepted touch, not the last attempt. With
        // lastClickTime 1000, a tap at 1300 is blocked and a tap at 1600 passes.
        if (0 < timeD && timeD < 500) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Activity_onResume(UserPayActivity.this, UserPayActivity.class.getName());
        // A static "1" in WXPayEntryActivity.TAG1 is read as WeChat success. Resetting it to "0"
        // makes the dialog show only once, and its text uses payTypeName rather than
        // typeOfPurchase.
        if (WXPayEntryActivity.TAG1.equals("1")) {
            //支付成功
            ApplicationInfo.payBuyActivityStatus = 1;
            WXPayEntryActivity.TAG1 = "0";
            showMaterDialog("购买成功", Html.fromHtml("您购买的  <font color='#69A32C'>" + ActivityCollector.payTypeName
                    + " </font>     支付成功"), "我的订单", "返回");
            stopTime();
        }

        // Closes aliPd on every resume, which also ends the spinner when the user comes back from
        // the WeChat client.
        if (aliPd != null && aliPd.isShowing()) {
            aliPd.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(UserPayActivity.this, UserPayActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps onFinish from sending cancelOrder after the screen is gone.
        stopTime();
    }

    /**
     * Material Design 消息对话框
     */
    private void showMaterDialog(String title, Spanned message, String positiveBtn, String negativeBtn) {
        // The dialog cannot be dismissed by back or outside touch, so the user must pick one of
        // its two buttons. The positive button opens the order list and closes this screen.
        myMaterDialog = new MyMaterialDialog(UserPayActivity.this);
        myMaterDialog.setTitle(title);
        myMaterDialog.setMessage(message);
        myMaterDialog.setPositiveButton(
                positiveBtn,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myMaterDialog.dismiss();
                        startActivity(new Intent(UserPayActivity.this, MyOrderActivity.class));
                        finish();
                    }
                });
        myMaterDialog.setNegativeButton(
                negativeBtn,
                new View.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onClick(View v) {
                        myMaterDialog.dismiss();
                        // Coach purchases close the appointment, coach-list and coach-detail
                        // screens through their static activity fields, which must be set.
                        // isDestroyed needs API 17, hence the TargetApi annotation.
                        if (ApplicationInfo.getInstance().iscoach) {
                            if (!OppintmentActivity1.activity.isDestroyed()) OppintmentActivity1.activity.finish();
                            if (!CoachListActivity.activity.isDestroyed()) CoachListActivity.activity.finish();
                            if (!CoachDetailsActivity.activity.isDestroyed()) CoachDetailsActivity.activity.finish();
                            finish();
                        } else {
                            // The membership-card source also closes the store-detail and card
                            // screens. Then, for all non-coach cases, the buy screen opens for the
                            // current store.
                            if (statusType.equals("MembershipCardActivity")) {
                                if (!StoreDetailsActivity.activity.isDestroyed()) StoreDetailsActivity.activity.finish();
                                if (!MembershipCardActivity.activity.isDestroyed()) MembershipCardActivity.activity.finish();
                            }
                            String store = ApplicationInfo.storeId;
                            Intent intent = new Intent(UserPayActivity.this, UserBuyActivity.class);
                            intent.putExtra("store", store);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
        myMaterDialog.show();
        myMaterDialog.setCanceledOnTouchOutside(false);
        myMaterDialog.setCanceledable(false);
    }
}
