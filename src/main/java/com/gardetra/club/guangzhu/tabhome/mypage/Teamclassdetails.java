/*
 * Shows the detail screen for one group class and lets the user book it, queue for it or cancel
 * either. Intent extras seed the fields, then initData sends a signed, paged request. Its page-1
 * response fills the header, coach, room, rating and booking bar, and every page appends
 * evaluations to one shared list. The bottom bar's click handler picks an action from needSeat,
 * AppointmentCount, canBuy and the bar's current label, which paduan set from the latest response.
 * Each action shows the server message on success and reloads from page 1, so the bar always
 * reflects fresh server state.
 */
package com.gardetra.club.guangzhu.tabhome.mypage;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.entity.AppointmentTeamData;
import com.gardetra.club.guangzhu.listener.OKHttpCallback;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.response.LineupAppendResponse;
import com.gardetra.club.guangzhu.userbuy.UserBuyActivity;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.DateUtilsl;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.Utils;
import com.gardetra.club.guangzhu.widget.CircularLayout;
import com.gardetra.club.guangzhu.widget.CustomListview;
import com.gardetra.club.guangzhu.widget.RatingBar;
import com.gardetra.club.guangzhu.widget.RoundImageView;
import com.gardetra.club.guangzhu.widget.SpiderWebScoreView;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Teamclassdetails extends SuperActivity implements View.OnClickListener {
    private TitleManager tm;
    private LoadProgressManager loadProgressManager;
    //body
    private TextView queuenum_tv;//只显示排队人数

    private LinearLayout llll;
    private View view_top;
    private TextView yuyuexuzhi_tv;//预约须知
    private TextView yuyue_menoy_tv, yue_money_tv, yuyue_tv;
    private RelativeLayout yuyue_rl;
    private TextView nodata_tv;
    PullToRefreshScrollView scrollView;
    private CustomListview listview;
    //listviewtop

    private TextView wa_coadchname_tv,
            name_tv,
            address_tv,
            time_tv,
            price_tv,
            wa_appetiontime_tv;
    private ProgressBar progressBar;

    private TextView attributegraphics_tv;
    private LinearLayout attributegraphics_ll;
    private SpiderWebScoreView spiderWebScoreView2;
    private CircularLayout circularLayout2;
    private View teamTopview;

    //教练
    private TextView jiaolianname;
    private RoundImageView touxiang_iamge;
    private RatingBar mRatingBar;
    private TextView ratingBar_tv;
    private TextView introduction_tv;

    //教室简介
    private TextView jiaoshi_tv, jiaoshiaddress_tv;
    private LinearLayout address_ll;
    private View teamTopview1, teamTopview2, teamTopview3;

    private TeamclassdetailsAdapter teamclassdetailsAdapter;
    private ListView toplistview;

    private RoundImageView wa_image_view_tt;
    private ImageView sex_image;
    /**
     * Filled from intent extras by getIntentData. canBuy is later overwritten by showHeadData with
     * the first appointment entry's value, and Price, Date and IdInfo feed the booking checks and
     * requests.
     */
    String Culumname = null;
    String Teach = null;
    String Room = null;
    String Time = null;
    String Date = null;
    String People = null;
    String Price = null;
    String Image = null;
    String IdInfo = null;
    String canBuy = null;
    /**
     * evalInfo holds only the latest page's evaluations. evalInfoALL accumulates every loaded page
     * and is the list handed to the adapter; it is cleared on pull-down and again when a page-1
     * response arrives.
     */
    List<AppointmentTeamData.EvalInfoBean> evalInfo = new ArrayList<>();
    List<AppointmentTeamData.EvalInfoBean> evalInfoALL = new ArrayList<>();
    /**
     * One-based page sent to the server. It is incremented on pull-up, reset to 1 on pull-down and
     * after every booking action, and decremented on a failed request when above 1.
     */
    int page = 1;
    MyMaterialDialog myMaterDialog = null;
    /**
     * Stays -1 until the first successful response. When the server sends 1, the balance checks
     * are skipped and the payable amount is shown as ¥0.
     */
    private int isOriginal = -1;


    /**
     * what == 1 ends the pull-to-refresh animation after a detail response or failure.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    scrollView.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Title of the notice dialog, set in paduan to the queue or booking notice title and passed to
     * TeamClassDialog together with the matching text.
     */
    private String Message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //处理数据
        getIntentData();
        //渲染
        setContentView(R.layout.teamclassdetails);
        // loadProgressManager is created in initTitle, so this line relies on initTitle having run
        // during the calls above.
        loadProgressManager.start();
        // Without an id no request is sent and the screen stays in its loading state.
        if (IdInfo != null) {
            initData();
        }
    }

    private void getIntentData() {
        Culumname = getIntent().getStringExtra("Culumname");
        Teach = getIntent().getStringExtra("Teach");
        Room = getIntent().getStringExtra("Room");
        Time = getIntent().getStringExtra("Time");
        Date = getIntent().getStringExtra("Date");
        People = getIntent().getStringExtra("People");
        Price = getIntent().getStringExtra("Price");
        Image = getIntent().getStringExtra("Image");
        IdInfo = getIntent().getStringExtra("IdInfo");
        canBuy = getIntent().getStringExtra("canBuy");
    }

    @Override
    public void initTitle() {
        tm = new TitleManager(this, "团课详情", this);
        loadProgressManager = new LoadProgressManager(this, null);

    }

    @Override
    public void initView() {
        queuenum_tv = (TextView) findViewById(R.id.queuenum_tv);
        llll = (LinearLayout) findViewById(R.id.llll);
        view_top = findViewById(R.id.view_top);
        yuyuexuzhi_tv = (TextView) findViewById(R.id.yuyuexuzhi_tv);
        yuyue_menoy_tv = (TextView) findViewById(R.id.yuyue_menoy_tv);
        yue_money_tv = (TextView) findViewById(R.id.yue_money_tv);
        yuyue_tv = (TextView) findViewById(R.id.yuyue_tv);
        yuyue_tv.setTypeface(ApplicationInfo.getInstance().gettf());
        yuyue_rl = (RelativeLayout) findViewById(R.id.yuyue_rl);

        llll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // needSeat is null until a successful response reaches showYuyueEnable, so taps
                // before the first load do nothing.
                if (needSeat != null) {
                    String yuyue_tvString = yuyue_tv.getText().toString();
                    // In the seat-selection path the action is chosen from the bar's label text
                    // that paduan last wrote, not from separate state flags.
                    if ("1".equals(needSeat)) {    //需要选座
                        if ("取消预约".equals(yuyue_tvString)) {
                            ProgressDialogManager.showWaiteDialog(Teamclassdetails.this, "加载中...");
                            if (expendingid != null) {
                                cancelappointment();
                            }

                        } else if ("取消排队".equals(yuyue_tvString)) {
                            ProgressDialogManager.showWaiteDialog(Teamclassdetails.this, "加载中...");
                            cancellineUpDate();

                        } else if ("排队".equals(yuyue_tvString)) {
                            // Both labels start with a currency sign, so substring(1) drops it
                            // before parsing. For example, a payable label "¥30" with maxPrice 10
                            // gives sun 40, and a balance label "¥50" gives 50 > 40, so the user
                            // queues at once. A balance of exactly 40 fails the strict comparison
                            // and takes the else branch.
                            String appointmentsettlement = yuyue_menoy_tv.getText().toString();
                            String teambalance = yue_money_tv.getText().toString();
                            double settlement_price = Double.parseDouble(appointmentsettlement.substring(1, appointmentsettlement.length()));
                            double sun = settlement_price + maxPrice;
                            double teambalance_price = Double.parseDouble(teambalance.substring(1, teambalance.length()));
                            if (teambalance_price > sun) {
                                ProgressDialogManager.showWaiteDialog(Teamclassdetails.this, "加载中...");
                                lineUpDate();

                            } else {
                                // With isOriginal 1 the user queues despite the low balance.
                                // Otherwise a dialog offers buying a card (positive button) or
                                // queueing anyway (negative button).
                                if (isOriginal == 1) {
                                    colse = true;
                                    ProgressDialogManager.showWaiteDialog(Teamclassdetails.this, "加载中...");
                                    lineUpDate();
                                } else {
                                    showMaterDialog("提示", Html.fromHtml("该课程存在选座费用，余额不足时！可能导致排队失败<font color='#69A32C'>"), "购买团卡", "继续排队");
                                }
                            }

                        } else {

                            // Any other label opens seat selection with request code 1, and
                            // onActivityResult reloads page 1 when that screen returns.
                            Intent intent = new Intent(Teamclassdetails.this, Chooseseat.class);
                            intent.putExtra("IdInfo", IdInfo);
                            intent.putExtra("Appointment", Appointment);
                            intent.putExtra("money", money + "");
                            intent.putExtra("price", price);
                            intent.putExtra("isOriginal", isOriginal);
                            startActivityForResult(intent, 1);
                        }

                    } else {//不需要选座
                        // AppointmentCount 1 means the user already holds a booking, so the only
                        // action offered is cancelling it. Other labels do nothing in this branch.
                        if (AppointmentCount == 1) {
                            if ("取消预约".equals(yuyue_tvString)) {
                                ProgressDialogManager.showWaiteDialog(Teamclassdetails.this, "加载中...");
                                if (expendingid != null) {
                                    cancelappointment();
                                }
                            }
                        } else {
                            // canBuy "0" books directly with the intent's price and id. canBuy "1"
                            // toggles the queue: "取消排队" (cancel queue) leaves it, and any other
                            // label joins it.
                            if ("0".equals(canBuy)) {//进行预约
                                if (Price != null && IdInfo != null) {
                                    ProgressDialogManager.showWaiteDialog(Teamclassdetails.this, "加载中...");
                                    YUYUETUANKE(Price, IdInfo);
                                }

                            } else if ("1".equals(canBuy)) {
                                queuenum_tv.setVisibility(View.GONE);
                                if ("取消排队".equals(yuyue_tvString)) {
                                    ProgressDialogManager.showWaiteDialog(Teamclassdetails.this, "加载中...");
                                    cancellineUpDate();
                                } else {
                                    ProgressDialogManager.showWaiteDialog(Teamclassdetails.this, "加载中...");
                                    lineUpDate();
                                }
                            }
                        }
                    }
                }
            }
        });

        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        scrollView = (PullToRefreshScrollView) findViewById(R.id.scrollView);
        listview = (CustomListview) findViewById(R.id.listview);
        scrollView.setFocusable(false);
        listview.setFocusable(false);

        wa_coadchname_tv = (TextView) findViewById(R.id.wa_coadchname_tv);
        wa_image_view_tt = (RoundImageView) findViewById(R.id.wa_image_view_tt);
        name_tv = (TextView) findViewById(R.id.name_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        price_tv = (TextView) findViewById(R.id.price_tv);
        wa_appetiontime_tv = (TextView) findViewById(R.id.wa_appetiontime_tv);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        attributegraphics_tv = (TextView) findViewById(R.id.attributegraphics_tv);
        attributegraphics_ll = (LinearLayout) findViewById(R.id.attributegraphics_ll);

        spiderWebScoreView2 = (SpiderWebScoreView) findViewById(R.id.spiderWeb_mainActivity_2);
        // Five rings match the full mark of 5 that setup passes to setScores.
        spiderWebScoreView2.setHierarchyCount(5);
        spiderWebScoreView2.setScoreStrokeWidth(1);
        spiderWebScoreView2.setScoreColor(Color.parseColor("#4fd4d0"));
        spiderWebScoreView2.setScoreStrokeColor(Color.parseColor("#4fd4d0"));
        circularLayout2 = (CircularLayout) findViewById(R.id.layout_mainActivity_circular2);
        //教练
        sex_image = (ImageView) findViewById(R.id.sex_image);
        jiaolianname = (TextView) findViewById(R.id.jiaolianname);
        touxiang_iamge = (RoundImageView) findViewById(R.id.touxiang_iamge);
        mRatingBar = (RatingBar) findViewById(R.id.ratingbar);
        ratingBar_tv = (TextView) findViewById(R.id.ratingBar_tv);
        // Placeholder rating, replaced by the server score when page 1 loads.
        mRatingBar.setStar(3.0F);
        introduction_tv = (TextView) findViewById(R.id.introduction_tv);
        //教室

        jiaoshi_tv = (TextView) findViewById(R.id.jiaoshi_tv);
        jiaoshiaddress_tv = (TextView) findViewById(R.id.jiaoshiaddress_tv);
        address_ll = (LinearLayout) findViewById(R.id.address_ll);
        //数据
        teamclassdetailsAdapter = new TeamclassdetailsAdapter(this);
        listview.setAdapter(teamclassdetailsAdapter);

        // BOTH lets a pull-down reload from page 1 and a pull-up fetch the next page of
        // evaluations.
        scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                // The list is emptied before the request so old rows vanish at once. The page-1
                // response clears it again before appending.
                if (!evalInfoALL.isEmpty()) {
                    evalInfoALL.clear();
                    teamclassdetailsAdapter.notifyDataSetChanged();
                }
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                initData();
            }

        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the title's left text is handled; it closes the screen.
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    /**
     * 获取数据[头部+预约信息+评论数据]
     *
     */
    public void initData() {
        String requesturl = RequestURL.LESSONCLASSDETAILS;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("page", page + "");
        params.put("num", "20");
        params.put("store", ApplicationInfo.storeId);
        params.put("id", IdInfo);
        // req_no is the current milliseconds followed by a four-digit random number in 1000–9999.
        // For example, Math.random() = 0.5 gives 1000 + 4500 = 5500.
        params.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", "" + System.currentTimeMillis());

        // The signature covers the parameters collected so far. sign_type and sign are added
        // afterwards, so they are not part of the signed set.
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        OkHttpUtils.get().url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                loadProgressManager.end();
                handler.sendEmptyMessage(1);
                // Stepping back after a failed load makes the next pull-up request the same page
                // again. Page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onResponse(String response) {
                loadProgressManager.end();
                // Stops the pull-to-refresh indicator through the handler, as onError does too.
                handler.sendEmptyMessage(1);
                AppointmentTeamData appointmentTeamData = new Gson().fromJson(response, AppointmentTeamData.class);
                // Status 0 is treated as success, and any other value takes the error branch
                // below.
                if (appointmentTeamData.getStatus() == 0) {
                    // isOriginal is stored before showHeadData runs, because the payable-price
                    // label reads it.
                    int isOriginal = appointmentTeamData.getIsOriginal();
                    Teamclassdetails.this.isOriginal = isOriginal;
                    // Header, booking state and rating are refreshed only on page 1. Later pages
                    // only append evaluations.
                    if (page == 1) {
                        AppointmentTeamData.CulumInfoBean culumInfoBean = appointmentTeamData.getCulumInfo();
                        AppointmentTeamData.CoachInfoBean coachInfo = appointmentTeamData
                                .getCoachInfo();
                        AppointmentTeamData.RoomInfoBean roomInfo = appointmentTeamData.getRoomInfo();
                        List<AppointmentTeamData.AppointList> appointList = appointmentTeamData.getAppointList();
                        // showHeadData runs first because it overwrites canBuy from the
                        // appointment entry, which showYuyueEnable and paduan then read.
                        showHeadData(culumInfoBean, coachInfo, roomInfo, appointList);
                        //显示预约
                        showYuyueEnable(appointmentTeamData);
                        if (!evalInfoALL.isEmpty()) {
                            evalInfoALL.clear();
                        }
                        float score = appointmentTeamData.getScore();
                        // One decimal place, for example a score of 4.36 shows as "4.4".
                        String str = new DecimalFormat("0.0").format(score);
                        String appointmentTeamDataScoreNum;
                        // A missing score count counts as 0, so parseInt never sees null.
                        if (appointmentTeamData.getScoreNum() == null) {
                            appointmentTeamDataScoreNum = "0";
                        } else {
                            appointmentTeamDataScoreNum = appointmentTeamData.getScoreNum();
                        }
                        int ScoreNum = Integer.parseInt(appointmentTeamDataScoreNum);
                        mRatingBar.setStar(score);
                        // Counts of 999 and above are capped in the text. For example, 1200
                        // ratings show "4.4 ( >999 ) ", while 37 shows "4.4 ( 37 ) ".
                        if (ScoreNum >= 999) {
                            ratingBar_tv.setText(str + " ( >999 ) ");
                        } else {
                            ratingBar_tv.setText(str + " ( " + ScoreNum + " ) ");
                        }
                    }
                    //设置底部数据
                    evalInfo = appointmentTeamData.getEvalInfo();
                    // view_top is hidden as soon as any loaded page has evaluations. This method
                    // does not show it again.
                    if (evalInfo.size() > 0) {
                        view_top.setVisibility(View.GONE);
                    }
                    //准备初始化底部数据
                    evalInfoALL.addAll(evalInfo);
                    teamclassdetailsAdapter.setEvalInfoBeanList(evalInfoALL);
                    teamclassdetailsAdapter.notifyDataSetChanged();
                } else {
                    // A non-zero status shows the empty state and toasts the server's msg.
                    loadProgressManager.showEmpty("数据请求失败!");
                    ToolBox.showToast(Teamclassdetails.this, appointmentTeamData.getMsg());
                }
            }
        });

    }


    /**
     * Set true when the user queues past the balance warning, and false when they go to buy a card
     * instead.
     */
    private boolean colse = false;
    private String Appointment = null;
    private String Queue = null;
    private String expendingid = null;
    private String needSeat = null;
    /**
     * Balance and maxPrice come from the latest response. The queue check in the click handler
     * compares the balance against the payable amount plus maxPrice.
     */
    private double money;
    private double maxPrice;
    String price = null;

    /**
     * Copies the booking-related fields from the response, writes the balance label and then lets
     * paduan set the bar's label and state. A null response changes nothing.
     */
    private void showYuyueEnable(AppointmentTeamData appointmentTeamData) {

        if (appointmentTeamData != null) {
            Appointment = appointmentTeamData.getAppointment();
            Queue = appointmentTeamData.getQueue();
            expendingid = appointmentTeamData.getExpendingid();
            money = appointmentTeamData.getMoney();
            needSeat = appointmentTeamData.getNeedSeat();
            maxPrice = appointmentTeamData.getMaxPrice();
            // A zero balance is rounded through BigDecimal and shown as "¥0". Other balances go
            // through Utils.subToInt.
            if (money == 0) {
                BigDecimal b = new BigDecimal(money);
                String value = String.valueOf(b.setScale(0, BigDecimal.ROUND_HALF_UP));
                yue_money_tv.setText("¥" + Integer.parseInt(value + ""));
            } else {
                yue_money_tv.setText("¥" + Utils.subToInt(money + ""));
            }
            paduan(appointmentTeamData);
        }

    }

    /**
     * Booked-state flag from the latest response. 1 routes the click handler to the cancel-booking
     * path.
     */
    int AppointmentCount;

    /**
     * Sets the bottom bar's label, enabled state and notice title from the response. The order is:
     * booked check, then balance check, then date check, then queue state.
     */
    public void paduan(AppointmentTeamData appointmentTeamData) {

        AppointmentCount = appointmentTeamData.getAppointmentCount();
        // 0 enables the bar. 1 shows "取消预约" (cancel booking) and returns before the balance, date
        // and notice setup. Any other value falls through without enabling the bar.
        if (AppointmentCount == 0) {//走下面
            llll.setEnabled(true);
            llll.setBackgroundColor(getResources().getColor(R.color.greentext));
        } else if (AppointmentCount == 1) {
            AppointmentCount = 1;
            queuenum_tv.setVisibility(View.GONE);
            yuyue_tv.setText("取消预约");
            llll.setBackgroundColor(getResources().getColor(R.color.greentext));
            return;
        }

        // Balance comes from the response but the price comes from the intent's Price. For
        // example, balance 20 against Price "30" shows "余额不足" (insufficient balance) and disables
        // the bar, unless isOriginal is 1.
        double money = appointmentTeamData.getMoney();
        double price = Double.parseDouble(Price);
        if (isOriginal != 1 && money < price) {
            yuyue_tv.setText("余额不足");
            llll.setEnabled(false);
            llll.setBackgroundColor(getResources().getColor(R.color.storedetailcontent));

        } else {
            //判断预约的时间是否大于今天
            if (Date != null && !"".equals(Date)) {
                long time1 = DateUtilsl.getStringServiceToday(Date);
                String curromtime = DateUtilsl.getCurrentDate();
                long time2 = DateUtilsl.getStringServiceToday(curromtime);
                if (time2 > time1) {
                    yuyue_rl.setVisibility(View.GONE);
                } else {
                    yuyue_rl.setVisibility(View.VISIBLE);
                    if ("0".equals(canBuy)) {//团课预约
                        queuenum_tv.setVisibility(View.GONE);
                        yuyue_tv.setText("预约");
                    } else if ("1".equals(canBuy)) {//进行排队
                        yuyue_tv.setText("排队");
                        // isQueue 1 means the user is already queued. The bar then shows the
                        // number of people ahead and "取消排队", and the method returns before the
                        // notice setup.
                        int isQueue = appointmentTeamData.getIsQueue();
                        if (isQueue == 0) {
                            queuenum_tv.setVisibility(View.GONE);

                        } else if (isQueue == 1) {
                            int num = appointmentTeamData.getQueueNum();
                            queuenum_tv.setVisibility(View.VISIBLE);
                            queuenum_tv.setText("前面还有" + num + "个人");
                            yuyue_tv.setText("取消排队");
                            return;
                        }
                    }
                }
            }

            // With seat selection the notice title follows the current label. Without it, the
            // title follows canBuy.
            if ("1".equals(needSeat)) {//需要选座的预约
                String s = yuyue_tv.getText().toString();
                if ("排队".equals(s) || "取消排队".equals(s)) {
                    Message = "排队须知";
                    yuyuexuzhi_tv.setText(Message);
                } else {
                    Message = "预约须知";
                    yuyuexuzhi_tv.setText(Message);
                }
            } else {//不需要选座的预约
                if ("1".equals(canBuy)) {
                    Message = "排队须知";
                    yuyuexuzhi_tv.setText(Message);
                } else {
                    Message = "预约须知";
                    yuyuexuzhi_tv.setText(Message);
                }
            }

            // Tapping the notice opens the queue text or the booking text, matching the title
            // chosen above. It shows nothing if that text is null.
            yuyuexuzhi_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(needSeat)) {//需要选座的预约
                        if ("排队".equals(yuyue_tv.getText().toString()) || "取消排队".equals(yuyue_tv.getText().toString())) {
                            if (Queue != null) {
                                TeamClassDialog teamClassDialog = new TeamClassDialog(Teamclassdetails.this, Queue, Message);
                                teamClassDialog.show();
                            }
                        } else {
                            if (Appointment != null) {
                                TeamClassDialog teamClassDialog = new TeamClassDialog(Teamclassdetails.this, Appointment, Message);
                                teamClassDialog.show();
                            }
                        }
                    } else {//不需要选座预约
                        if ("1".equals(canBuy)) {//进行排队
                            if (Queue != null) {
                                TeamClassDialog teamClassDialog = new TeamClassDialog(Teamclassdetails.this, Queue, Message);
                                teamClassDialog.show();
                            }
                        } else {
                            if (Appointment != null) {
                                TeamClassDialog teamClassDialog = new TeamClassDialog(Teamclassdetails.this, Appointment, Message);
                                teamClassDialog.show();
                            }
                        }
                    }

                }
            });
        }

    }

    /**
     * Only the first appointment entry is used, and nothing in the header changes when the list is
     * null or empty. The survey, coach and room parts below still run in that case.
     */
    public void showHeadData(AppointmentTeamData.CulumInfoBean culumInfoBean, AppointmentTeamData.CoachInfoBean coachInfo, AppointmentTeamData.RoomInfoBean roomInfoBean, List<AppointmentTeamData.AppointList> appointListList) {
        if (appointListList != null) {
            if (appointListList.size() > 0) {
                AppointmentTeamData.AppointList appointList = appointListList.get(0);
                canBuy = appointList.getCanBuy();
                //头部
                wa_coadchname_tv.setText(appointList.getCulumname() + "");
                name_tv.setText(appointList.getTeach() + "");
                address_tv.setText(appointList.getRoom() + "");
                time_tv.setText(appointList.getTime() + "");
                String pBPeople = appointList.getPeople();
                if (pBPeople != null) {
                    wa_appetiontime_tv.setText(appointList.getPeople() + "");
                    // A value such as "12/20" sets the bar's max to 20 and its progress to 12.
                    // Both parts must parse as integers.
                    if (pBPeople.contains("/")) {
                        String[] peopleArr = pBPeople.split("/");
                        int peopleleft = Integer.parseInt(peopleArr[0]);
                        int peopleright = Integer.parseInt(peopleArr[1]);
                        progressBar.setMax(peopleright);
                        progressBar.setProgress(peopleleft);
                    }
                }

                DecimalFormat df = new DecimalFormat("0.00");

                price = appointList.getPrice();
                if (price != null) {
                    df = new DecimalFormat("0.00");
                    // The price labels are written only when the intent carried a Price. With
                    // isOriginal 1 the payable label shows "¥0", which the queue check then parses
                    // as 0.
                    if (Price != null) {
                        price_tv.setText(Utils.subToInt(price));
                        String sum = "¥" + (isOriginal == 1 ? "0" : Utils.subToInt(price));
                        yuyue_menoy_tv.setText(sum);
                    }

                }


                // An empty image gives the default head picture, a URL containing "null" gives the
                // class card image, and any other value is loaded by Picasso with that card image
                // as placeholder and error image.
                if (!TextUtils.isEmpty(appointList.getImage())) {
                    if (appointList.getImage().contains("null")) {
                        wa_image_view_tt.setImageResource(R.mipmap.tuankeka);
                    } else {
                        Picasso.with(this).load(appointList.getImage())
                                .placeholder(R.mipmap.tuankeka)
                                .error(R.mipmap.tuankeka).into(wa_image_view_tt);
                    }
                } else {
                    wa_image_view_tt.setImageResource(R.mipmap.defheadpic);
                }
            }
        }
        //该课程所占的百分比
        String survey = culumInfoBean.getSurvey();

        // Each of the first six characters becomes one radar score. For example, "345123" gives 3,
        // 4, 5, 1, 2, 3. The string needs at least six characters, each parseable as a number.
        char[] surveyArray = survey.toCharArray();
        setup(spiderWebScoreView2, circularLayout2,
                new Score(Float.parseFloat(surveyArray[0] + "")),
                new Score(Float.parseFloat(surveyArray[1] + "")),
                new Score(Float.parseFloat(surveyArray[2] + "")),
                new Score(Float.parseFloat(surveyArray[3] + "")),
                new Score(Float.parseFloat(surveyArray[4] + "")),
                new Score(Float.parseFloat(surveyArray[5] + ""))
        );
        //描述
        attributegraphics_tv.setText(culumInfoBean.getContent());

        //教练
        String name = coachInfo.getName();
        jiaolianname.setText(name);
        //教练介绍
        String information = coachInfo.getInformation();
        // A missing or empty introduction falls back to fixed placeholder text.
        if (information != null && !information.equals("")) {
            introduction_tv.setText(information);
        } else {
            introduction_tv.setText("教练还没来得及写");
        }

        //上课教室
        String Room_location = roomInfoBean.getRoom_location();
        jiaoshiaddress_tv.setText("位置:" + Room_location);

        // 教室简介
        String room = roomInfoBean.getRoom_name();
        jiaoshi_tv.setText("上课教室:" + room);
        //性别
        String sex = coachInfo.getSex();
        // Only "女" and "男" change the icon. Any other value leaves the layout's image.
        if (sex != null && !"".equals(sex)) {
            if ("女".equals(sex)) {
                sex_image.setImageResource(R.mipmap.girl_icon);
            } else if ("男".equals(sex)) {
                sex_image.setImageResource(R.mipmap.boy_icon);
            }
        }

        // Same pattern as the class image, but with Glide and the default head picture for every
        // fallback.
        if (!TextUtils.isEmpty(coachInfo.getImage())) {
            touxiang_iamge.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (coachInfo.getImage().contains("null")) {
                touxiang_iamge.setImageResource(R.mipmap.defheadpic);
            } else {
                String url = coachInfo.getImage();
                Glide.with(this).load(url).placeholder(R.mipmap.defheadpic).error(R.mipmap.defheadpic).into(touxiang_iamge);
            }
        } else {
            touxiang_iamge.setImageResource(R.mipmap.defheadpic);
        }

    }

    /**
     * Passes 5 as the full mark, matching the five rings set in initView.
     */
    private void setup(SpiderWebScoreView spiderWebScoreView, CircularLayout circularLayout,
                       Score... scores) {
        //满分值为5，hierarchyCount 要等于5
        spiderWebScoreView.setScores(5, assembleScoreArray(scores));
    }

    /**
     * Copies each Score's value in order. iconId is not copied.
     */
    private float[] assembleScoreArray(Score... scores) {
        float[] scoreArray = new float[scores.length];
        for (int w = 0; w < scores.length; w++) {
            Score s = scores[w];
            scoreArray[w] = s.score;
        }
        return scoreArray;
    }

    /**
     * 雷达图数据
     */
    public static class Score {
        /**
         * Set only by the two-argument constructor.
         */
        public int iconId;

        public float score;

        public Score(float score, int iconId) {
            this.score = score;
            this.iconId = iconId;
        }

        public Score(float score) {
            this.score = score;
        }
    }

    /**
     * Sends the same signed parameters as initData with lineuptype "3" and the class id as
     * groupcourseid. On any non-null response it shows the server message and reloads page 1 so
     * the bar reflects the new state. An error only closes the wait dialog.
     */
    public void lineUpDate() {
        String requesturl = RequestURL.LINEUPAPPEND;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("store", ApplicationInfo.storeId);
        params.put("lineuptype", "3");
        params.put("groupcourseid", IdInfo);
        params.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", "" + System.currentTimeMillis());
        String strSign = ToolBox.getSigns(params);

        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        OkHttpUtils.get().url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build().execute(new OKHttpCallback(LineupAppendResponse.class) {
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogManager.cancelWaiteDialog();
            }

            @Override
            public void onResponse(Object response) {
                ProgressDialogManager.cancelWaiteDialog();
                LineupAppendResponse lineupAppendResponse = (LineupAppendResponse) response;
                if (lineupAppendResponse != null) {
                    showMaterDialog("提示", Html.fromHtml(lineupAppendResponse.getMsg() + "<font color='#69A32C'>"), "确认");
                    page = 1;
                    initData();
                }
            }
        });
    }

    /**
     * Same request as lineUpDate except lineuptype is "4". It is reached when the bar reads
     * "取消排队".
     */
    public void cancellineUpDate() {
        String requesturl = RequestURL.LINEUPAPPEND;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("store", ApplicationInfo.storeId);
        params.put("lineuptype", "4");
        params.put("groupcourseid", IdInfo);
        params.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", "" + System.currentTimeMillis());
        String strSign = ToolBox.getSigns(params);

        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        OkHttpUtils.get().url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build().execute(new OKHttpCallback(LineupAppendResponse.class) {
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogManager.cancelWaiteDialog();
            }

            @Override
            public void onResponse(Object response) {
                ProgressDialogManager.cancelWaiteDialog();
                LineupAppendResponse lineupAppendResponse = (LineupAppendResponse) response;
                if (lineupAppendResponse != null) {
                    showMaterDialog("提示", Html.fromHtml(lineupAppendResponse.getMsg() + "<font color='#69A32C'>"), "确认");
                    page = 1;
                    initData();

                }
            }
        });
    }

    /**
     * Books the class with the given price and id. The id is sent with a trailing comma, for
     * example "57" becomes "57,". The response's "msg" is shown and page 1 reloaded.
     */
    private void YUYUETUANKE(String price, String ids) {
        String requesturl = RequestURL.YUYUETUANKE;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("store", ApplicationInfo.storeId);
        params.put("price", price);
        params.put("culumid", ids + ",");
        params.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", "" + System.currentTimeMillis());
        String strSign = ToolBox.getSigns(params);

        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        OkHttpUtils.get().url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogManager.cancelWaiteDialog();
            }

            @Override
            public void onResponse(String response) {
                ProgressDialogManager.cancelWaiteDialog();
                if (response != null) {
                    try {
                        String msg = new JSONObject(response).getString("msg");
                        showMaterDialog("提示", Html.fromHtml(msg + "<font color='#69A32C'>"), "确认");
                        page = 1;
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Cancels the booking identified by expendingid from the latest response. Callers only invoke
     * it when that id is non-null.
     */
    public void cancelappointment() {
        String requesturl = RequestURL.Cancelappointment;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("expendingid", expendingid);
        params.put("store", ApplicationInfo.storeId);

        params.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", "" + System.currentTimeMillis());
        String strSign = ToolBox.getSigns(params);

        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        Tool.printParams("团课详情取消预约", requesturl, params);
        OkHttpUtils.get().url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogManager.cancelWaiteDialog();
            }

            @Override
            public void onResponse(String response) {
                ProgressDialogManager.cancelWaiteDialog();
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("msg");
                        showMaterDialog("提示", Html.fromHtml(message + "<font color='#69A32C'>"), "确认");
                        page = 1;
                        // Reloading page 1 lets paduan switch the bar back from "取消预约".
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Single-button dialog whose button only dismisses it. Each call replaces the shared
     * myMaterDialog field, so the listeners dismiss the most recently shown dialog.
     */
    private void showMaterDialog(String titleStr, Spanned msgStr, String signStr) {
        myMaterDialog = new MyMaterialDialog(this);
        myMaterDialog.setTitle(titleStr);
        myMaterDialog.setMessage(msgStr);
        myMaterDialog.setPositiveButton(signStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myMaterDialog.dismiss();
            }
        });
        myMaterDialog.show();
        myMaterDialog.setCanceledOnTouchOutside(true);
        myMaterDialog.setCanceledable(true);
    }


    /**
     * Two-button dialog for the low-balance queue case. The positive button opens the purchase
     * screen. The negative button shows the wait dialog and queues anyway.
     */
    private void showMaterDialog(String titleStr, Spanned msgStr, String positive, String signStr) {
        myMaterDialog = new MyMaterialDialog(this);
        myMaterDialog.setTitle(titleStr);
        myMaterDialog.setMessage(msgStr);
        myMaterDialog.setPositiveButton(positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Teamclassdetails.this, UserBuyActivity.class);
                startActivity(intent);
                colse = false;
                myMaterDialog.dismiss();
            }
        });

        myMaterDialog.setNegativeButton(signStr, new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onClick(View v) {
                colse = true;
                ProgressDialogManager.showWaiteDialog(Teamclassdetails.this, "加载中...");
                lineUpDate();
                myMaterDialog.dismiss();
            }
        });
        myMaterDialog.show();
        myMaterDialog.setCanceledOnTouchOutside(true);
        myMaterDialog.setCanceledable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request code 1 whatever the result code, starting again from page 1.
        if (requestCode == 1) {
            page = 1;
            initData();
        }
    }

}
