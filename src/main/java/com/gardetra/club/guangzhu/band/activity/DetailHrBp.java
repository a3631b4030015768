/*
 * Shows one day's heart-rate or blood-pressure history, chosen by the integer "mode" intent extra,
 * and takes new readings from the band over Bluetooth. onCreate builds the views, draws an empty
 * chart and fetches today's records with loadData. That response feeds both the list adapter and
 * getSeriesList, which draws the curve. A single measurement turns characteristic notifications on
 * or off through BleSubTool; a valid reading is plotted by insertData$Hr or insertData$Bp,
 * uploaded by dataUpload and added to the list below its header row. The real-time popup and the
 * two countdown timers stop notifications when they finish or close, and gattState locks the
 * measuring buttons while the band is disconnected.
 */
package com.gardetra.club.guangzhu.band.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.BleSubTool;
import com.gardetra.club.guangzhu.band.Pw4RealTime;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.band.adapter.HrBpListAdapter;
import com.gardetra.club.guangzhu.band.bean.HrBpListBean;
import com.gardetra.club.guangzhu.band.callback.BaseReadCallback;
import com.gardetra.club.guangzhu.main.base.BaseRespLord;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;
import com.gardetra.club.guangzhu.utils.TimerUtils;
import com.gardetra.club.guangzhu.widget.x_rv.progressindicator.AVLoadingIndicatorView;
import com.gardetra.club.guangzhu.widget.bessel.BesselChart;
import com.gardetra.club.guangzhu.widget.bessel.ChartData;
import com.gardetra.club.guangzhu.widget.bessel.Point;
import com.gardetra.club.guangzhu.widget.bessel.Series;
import com.gardetra.club.guangzhu.widget.datepicker.CustomDatePicker;
import com.gardetra.club.guangzhu.widget.indicators.LineScalePulseOutIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * The activity is its own listener for clicks, popup dismissal, real-time measuring, timer finish
 * and date selection, and init wires each of these callbacks.
 */
public class DetailHrBp
        extends BandBaseActivity
        implements
        View.OnClickListener,
        PopupWindow.OnDismissListener,
        Pw4RealTime.OnRealTimeMeasureListener,
        TimerUtils.OnTickFinished,
        CustomDatePicker.IDateSelectListener {
    private final static String TAG = "DetailHrBp";

    /**
     * tvMeasureResult shows the latest reading, and btnSingle's text doubles as the
     * single-measurement state that onClick reads back.
     */
    private TextView tvMeasureResult, btnSelectDate, btnRealTime, btnSingle;

    /**
     * Holds one series in heart-rate mode and two (high, then low) in blood-pressure mode, each
     * with 1440 points indexed by Tool.convertTime2xAxia.
     */
    private BesselChart chartBessel;

    private ListView listView;
    private HrBpListAdapter hrBpListAdapter;

    private FrameLayout layoutBtnSingle, layoutBtnRt;

    // singling layout
    private LinearLayout singlingLayout;
    private AVLoadingIndicatorView singlingLoading;
    private TextView singlingTip;

    /**
     * Countdown for a single measurement; its ticks write to singlingTip, and the finish listener
     * set in init ends the measurement.
     */
    private TimerUtils timerUtils;

    private BleSubTool subTool;

    // 0 心率 1 血压
    private int mode = -1;

    /**
     * Real-time heart-rate popup; its own timer reports to this activity's onFinish.
     */
    private Pw4RealTime pw4RealTime;

    /**
     * Last chosen day as formatted by Tool.parseSpaicelTime, passed to the date picker so it
     * reopens on that day.
     */
    private String spaicelTime;
    /**
     * Row 0 is a blank header bean added in init, so new readings are inserted at index 1 to stay
     * under it.
     */
    private List<HrBpListBean> data = new ArrayList<>();
    /**
     * Set to true once the popup receives a positive heart rate.
     */
    private boolean isMeasureSuccess = false;
    private boolean isMeasureSingle = false;

    /**
     * The screen is kept on because a measurement lasts tens of seconds. init must run before
     * loadData, because it reads mode and loadData picks its URL from mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_detail_hr_bp);
        StatusBarUtils.setStatusBarColor(this, 0xff404953);
        init();
        Date date = new Date(System.currentTimeMillis());
        spaicelTime = Tool.parseSpaicelTime(date);
        loadData(Tool.currentTime(date));
    }

    /**
     * Binds views and listeners and fills every label from mode; any mode other than 0 takes the
     * blood-pressure texts.
     */
    private void init() {
        TextView tvTitleName = (TextView) findViewById(R.id.adhb_title_tv_name);
        ImageView btnBack = (ImageView) findViewById(R.id.adhb_title_btn_back);

        btnSelectDate = (TextView) findViewById(R.id.adhb_content_btn_select_date);
        TextView tvUnit = (TextView) findViewById(R.id.adhb_content_tv_measure_unit);
        TextView tvMeasureTip = (TextView) findViewById(R.id.adhb_content_tv_measure_result_tip);
        tvMeasureResult = (TextView) findViewById(R.id.adhb_content_tv_measure_result);
        TextView tvReferenceValue = (TextView) findViewById(R.id.adhb_content_tv_reference_value);
        btnRealTime = (TextView) findViewById(R.id.adhb_content_btn_real_time_measure);
        btnSingle = (TextView) findViewById(R.id.adhb_content_btn_single_measure);
        listView = (ListView) findViewById(R.id.adhb_content_list_view_history);
        chartBessel = (BesselChart) findViewById(R.id.adhb_content_chart_bessel);

        singlingLayout = (LinearLayout) findViewById(R.id.adhb_content_layout_single);
        singlingLoading = (AVLoadingIndicatorView) findViewById(R.id.adhb_content_singling_loading);
        singlingTip = (TextView) findViewById(R.id.adhb_content_singling_tip);

        layoutBtnSingle = (FrameLayout) findViewById(R.id.adhb_content_layout_single_measure);
        layoutBtnRt = (FrameLayout) findViewById(R.id.adhb_content_layout_real_time);
        singlingLoading.setIndicatorColor(0xffb3edcd);
        singlingLoading.setIndicator(new LineScalePulseOutIndicator());

        btnSelectDate.setText(Tool.currentDate());

        btnBack.setOnClickListener(this);
        btnSelectDate.setOnClickListener(this);
        btnRealTime.setOnClickListener(this);
        btnSingle.setOnClickListener(this);
        // 0 心率 1 血压
        mode = getIntent().getIntExtra("mode", -1);
        // Single-measurement window of 20000 ms for heart rate and 40000 ms otherwise, ticking
        // every 1000 ms.
        timerUtils = new TimerUtils(mode == 0 ? 20 * 1000 : 40 * 1000, 1000, singlingTip);
        timerUtils.setMode(mode);
        singlingTip.setText(mode == 0 ? "心率测量预计需要等待20秒" : "血压测量预计需要等待20秒");

        tvTitleName.setText(mode == 0 ? "心率" : "血压");
        tvUnit.setText(mode == 0 ? "次/分" : "mmHg");
        tvMeasureTip.setText("测量结果\n" + (mode == 0 ? "Heart Rate" : "Blood Pressure"));
        tvReferenceValue.setText(mode == 0 ? "参考安静心率: 60~100次/分" : "参考血压: 高压120mmHg|低压80mmHg");

        tvMeasureResult.setText(mode == 0 ? "0" : "0/0");
        // The real-time button exists only in heart-rate mode.
        layoutBtnRt.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        chartBessel.setSmoothness(0.4f);
        hrBpListAdapter = new HrBpListAdapter(this, data);
        hrBpListAdapter.setMode(mode);
        listView.setAdapter(hrBpListAdapter);
        pw4RealTime = new Pw4RealTime(this);
        pw4RealTime.setOnDismissListener(this);
        pw4RealTime.setOnRealTimeMeasureListener(this);
        // The popup timer finishes into this activity's onFinish, while timerUtils below has a
        // listener of its own.
        pw4RealTime.timer.setOnTickFinishedListener(this);
        subTool = BleSubTool.instance(getApplicationContext());
        initBandCalendar(0);
        newDatePicker.setOnDateSelectListener(this);
        // If the countdown runs out with no valid reading, notifications on rscChara are turned
        // off and the measuring layout is hidden, which also resets btnSingle's text.
        timerUtils.setOnTickFinishedListener(new TimerUtils.OnTickFinished() {
            @Override
            public void onFinish() {
                subTool.ableCharaNotify(false, subTool.rscChara, null);
                layoutVisible(false);
            }
        });

        // 默认添加一个header
        data.add(0, new HrBpListBean());
        hrBpListAdapter.notifyDataSetChanged();
        // Posting to baseHandler builds the empty chart on a later pass of the looper, after init
        // returns; passing null gives every point y -1 with nothing drawn.
        baseHandler.post(new Runnable() {
            @Override
            public void run() {
                getSeriesList(null);
            }
        });
    }

    /**
     * Fetches one day's records from the heart-rate or blood-pressure endpoint chosen by mode; if
     * mode is neither 0 nor 1, the URL stays empty. Gson parses the reply into BaseRespLord.
     * Status 0 sends its list to the adapter and rebuilds the chart; any other status shows the
     * server message as a toast. A network failure is only logged.
     */
    private void loadData(String date) {
        String url = "";
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("date", date);
        Map<String, String> params = RequestURL.getParams(map);
        if (mode == 0) {
            url = RequestURL.BAND_DATA_HEART_RATE_PULL;
        } else if (mode == 1) {
            url = RequestURL.BAND_DATA_BLOOD_PRESSURE_PULL;
        }
        Tool.printParams("测量记录 " + mode, url, params);

        OkHttpUtils
                .get()
                .url(url)
                .addHeader("tagsign", "1")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "onError: 请求Failed\n" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: 请求\n" + response);
                // The TypeToken keeps the generic argument, so Gson builds HrBpListBean items
                // instead of plain maps.
                Type type = new TypeToken<BaseRespLord<HrBpListBean>>() {
                }.getType();
                BaseRespLord<HrBpListBean> bean = new Gson().fromJson(response, type);
                if (bean.getStatus() == 0) {
                    List<HrBpListBean> dataList = bean.getDataList();
                    hrBpListAdapter.dataSet(dataList);

                    // set bessel data
                    getSeriesList(dataList);
                } else {
                    Toast.makeText(DetailHrBp.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.adhb_title_btn_back:
                finish();
                break;
            case R.id.adhb_content_btn_select_date:
                newDatePicker.show(spaicelTime);
                break;
            case R.id.adhb_content_btn_real_time_measure:
                // Opening the popup resets its result to 0 and sets the background alpha to 0;
                // onDismiss puts it back to 1.
                pw4RealTime.show(v);
                pw4RealTime.tvResult.setText(0 + "");
                Tool.backgroundAlpha(DetailHrBp.this, 0);
                break;
            case R.id.adhb_content_btn_single_measure:
                Log.e(TAG, "onClick: 点击测量  " + Tool.btEnable + " " + Tool.gattEnale);
                if (!Tool.gattEnale) {
                    Toast.makeText(this, "未连接到手环", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The button reads "单次测量" only when idle, since layoutVisible sets that text. So b
                // is true for a start and false for a cancel, and the same flag turns
                // notifications on or off below.
                boolean b = (btnSingle.getText().toString().equals("单次测量"));
                layoutVisible(b);
                if (b) {
                    timerUtils.start();
                } else {
                    timerUtils.cancel();
                }
                if (mode == 0) {
                    subTool.ableCharaNotify(b, subTool.rscChara, new BaseReadCallback() {
                        @Override
                        public void onHeartRateNotify(int heartRate) {
                            super.onHeartRateNotify(heartRate);
                            tvMeasureResult.setText(String.valueOf(heartRate));
                            // Readings of 0 or 255 are shown but the measurement goes on. The
                            // first value from 1 to 254 stops notifications, the countdown and the
                            // layout, and is then plotted and uploaded.
                            if (heartRate > 0 && heartRate < 255) {
                                subTool.ableCharaNotify(false, subTool.rscChara, null);
                                layoutVisible(false);
                                timerUtils.cancel();
                                insertData$Hr(heartRate, Tool.currentTime());
                            }
                        }
                    });
                } else if (mode == 1) {
                    // 高压 低压
                    tvMeasureResult.setText(String.format(Locale.CHINA, "%d/%d", 0, 0));
                    subTool.ableCharaNotify(b, subTool.bmcChara, new BaseReadCallback() {
                        @Override
                        public void onBloodPressure(int high, int low) {
                            super.onBloodPressure(high, low);
                            // 都不为0时
                            if (high != 0 && low != 0) {
                                timerUtils.cancel();
                                layoutVisible(false);
                                subTool.ableCharaNotify(
                                        false,
                                        subTool.bmcChara,
                                        null);
                                if (high != 255 && low != 255) {
                                    tvMeasureResult.setText(String.format(Locale.CHINA, "%d/%d", high, low));
                                    Log.e(TAG, "parseBloodPressure: 血压实时监测\n" + String.format(Locale.CHINA, "血压监测 ==>  高血压(%d) 低血压(%d)", high, low));
                                    insertData$Bp(high, low, Tool.currentTime());
                                } else {
                                    Toast.makeText(DetailHrBp.this, "监测时间超时\n请静止放置手臂重试一次", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Writes one heart-rate reading into the existing chart series at the slot for time,
     * recomputes bounds and tips, uploads the value and adds a list row. It relies on the chart
     * already holding a series, which the getSeriesList call posted in init provides.
     */
    private void insertData$Hr(int heartRate, String time) {
        ChartData data = chartBessel.getData();
        Series series = data.getSeriesList().get(0);
        List<Point> points = series.getPoints();

        int i = Tool.convertTime2xAxia(time);
        Log.e(TAG, "insertData$Hr: 转换 = " + i + " - " + time);
        Point point = points.get(i);
        point.valueY = heartRate;
        point.willDrawing = true;
        point.drawDot = true;
        point.date = time;
        // Index 0 of the result is used as the series maximum and index 1 as the minimum.
        int[] min$Max = Tool.parseMin$Max(points);
        series.setMax(min$Max[0]);
        series.setMin(min$Max[1]);
        int count = 0;
        if (mode == 0) {
            for (Point point1 : series.getPoints()) {
                if (point1.willDrawing) {
                    count++;
                }
            }
        }
        // With zero or one drawn point both tips read the plain label; from two points on they
        // read highest and lowest.
        data.setRangeTips(new String[]{count <= 1 ? "心率" : "最高心率", count <= 1 ? "心率" : "最低心率"});
        data.twoLine = false;
        data.resetX$Y();
        chartBessel.refresh(true);
        HrBpListBean hrBpListBean = new HrBpListBean();
        hrBpListBean.setDate(time);
        hrBpListBean.setHeart(heartRate);
        // 上传数据
        dataUpload(heartRate);
        // Index 1 keeps the new row just under the header, so the newest reading is listed first.
        this.data.add(1, hrBpListBean);
        hrBpListAdapter.notifyDataSetChanged();
    }

    //高压 低压
    private void insertData$Bp(int high, int low, String time) {
        ChartData data = chartBessel.getData();
        // series list  高压  低压
        List<Series> seriesList = data.getSeriesList();
        // 高压
        Series series0 = seriesList.get(0);
        // 低压
        Series series1 = seriesList.get(1);
        List<Point> highPoints = series0.getPoints();
        List<Point> lowPoints = series1.getPoints();

        int i = Tool.convertTime2xAxia(time);
        Point point = highPoints.get(i);
        point.valueY = high;
        point.willDrawing = true;
        point.drawDot = true;
        point.date = time;
        series0.setMax(Tool.parseMin$Max(highPoints)[0]);
        Point point1 = lowPoints.get(i);
        point1.valueY = low;
        point1.willDrawing = true;
        point1.drawDot = true;
        point1.date = time;
        series1.setMin(Tool.parseMin$Max(lowPoints)[1]);
        // Blood-pressure charts always use the high and low tips and ask for two lines.
        data.setRangeTips(new String[]{"高压", "低压"});
        data.twoLine = true;
        data.resetX$Y();
        chartBessel.refresh(true);
        HrBpListBean hrBpListBean = new HrBpListBean();
        hrBpListBean.setDate(time);
        hrBpListBean.setHighBlood(high);
        hrBpListBean.setLowBlood(low);
        // 上传数据
        dataUpload(high, low);
        this.data.add(1, hrBpListBean);
        hrBpListAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the high and low series from server records, putting each record at the slot derived
     * from its time, then refreshes the high series' maximum and the low series' minimum.
     * seriesList must hold at least two series.
     */
    void setSeriess(List<Series> seriesList, List<HrBpListBean> temp) {
        // series list  高压  低压
        Series series0 = seriesList.get(0);
        Series series1 = seriesList.get(1);
        List<Point> highPoints = series0.getPoints();
        List<Point> lowPoints = series1.getPoints();
        if (temp != null && !temp.isEmpty()) {
            for (HrBpListBean bean : temp) {
                String date = bean.getDate();
                // Keeps the text between the first space and the last colon, so a time part
                // "08:30:15" becomes "08:30" before it is mapped to an x slot.
                String sdate = date.substring(date.indexOf(" ") + 1, date.lastIndexOf(":"));
                int i = Tool.convertTime2xAxia(sdate);
                Point highPoint = highPoints.get(i);
                highPoint.valueY = bean.getHighBlood();
                highPoint.willDrawing = true;
                highPoint.drawDot = true;
                highPoint.date = sdate;
                Point lowPoint = lowPoints.get(i);
                lowPoint.valueY = bean.getLowBlood();
                lowPoint.willDrawing = true;
                lowPoint.drawDot = true;
                lowPoint.date = sdate;
            }
        }
        series0.setMax(Tool.parseMin$Max(highPoints)[0]);
        series1.setMin(Tool.parseMin$Max(lowPoints)[1]);
    }

    /**
     * Builds 1440 points with x from 1 to 1440, y -1 and nothing drawn. In heart-rate mode it
     * places each record's heart value at its slot and sets the bounds. In blood-pressure mode it
     * returns the blank points, and setSeriess fills them afterwards.
     */
    private Series getRandomSeries(int color, List<HrBpListBean> list) {
        List<Point> points = new ArrayList<>();
        int i;
        for (i = 0; i < 1440; i++) {
            points.add(new Point(i + 1, -1, false, false, ""));
        }
        if (list != null && !list.isEmpty() && mode == 0) {
            for (HrBpListBean bean : list) {
                String date = bean.getDate();
                String sdate = date.substring(date.indexOf(" ") + 1, date.lastIndexOf(":"));
                i = Tool.convertTime2xAxia(sdate);
                Point point = points.get(i);
                point.valueY = bean.getHeart();
                point.willDrawing = true;
                point.drawDot = true;
                point.date = sdate;
            }
        }
        Series series = new Series(color, points);
        if (mode == 0) {
            int[] min$Max = Tool.parseMin$Max(points);
            series.setMax(min$Max[0]);
            series.setMin(min$Max[1]);
        }
        return series;
    }

    /**
     * Rebuilds the whole chart from a list of records, or draws a blank chart when list is null.
     * Heart-rate mode uses one series and blood-pressure mode two, both in the same color. The tip
     * rule matches insertData$Hr, and replacing the series list drops any reading plotted earlier.
     */
    private void getSeriesList(List<HrBpListBean> list) {
        List<Series> seriess = new ArrayList<>();
        seriess.clear();
        Series series1 = getRandomSeries(0xff29c486, list);
        seriess.add(series1);
        if (mode == 1) {
            Series series2 = getRandomSeries(0xff29c486, list);
            seriess.add(series2);
            setSeriess(seriess, list);
        }

        int count = 0;
        if (mode == 0) {
            for (Point point : series1.getPoints()) {
                if (point.willDrawing) {
                    count++;
                }
            }
        }
        ChartData chartData = chartBessel.getData();
        chartData.setRangeTips(mode == 1 ? new String[]{"高压", "低压"} : new String[]{count <= 1 ? "心率" : "最高心率", count <= 1 ? "心率" : "最低心率"});
        chartData.twoLine = mode == 1;
        if (mode == 1) {
            // Blood-pressure mode also gives the chart the fixed range {120, 120, 80, 80}.
            chartData.setRange(new int[]{120, 120, 80, 80});
        }
        chartData.setSeriesList(seriess);
        chartBessel.refresh(true);
    }

    /**
     * Shows the single-measure button only when asked to; onSelected passes true only for today.
     * The real-time button depends on mode alone.
     */
    void btnVisible(boolean visible) {
        layoutBtnSingle.setVisibility(visible ? View.VISIBLE : View.GONE);
        layoutBtnRt.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
    }

    // 显示单次测量布局时, 禁用日期选择和实时心率按钮
    void layoutVisible(boolean visible) {
        // The text set at the end is what onClick reads as the measuring state, so any path that
        // ends a measurement must call this with false.
        singlingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        btnSelectDate.setClickable(!visible);
        btnRealTime.setClickable(!visible);
        btnSelectDate.setEnabled(!visible);
        btnRealTime.setEnabled(!visible);
        btnSingle.setText(visible ? "取消测量" : "单次测量");
    }

    /**
     * Runs whenever the popup closes, including through onClose, onStop and gattState. It turns
     * off heart-rate notifications, stops the popup timer and restores the background alpha.
     */
    @Override
    public void onDismiss() {
        subTool.ableCharaNotify(false, subTool.rscChara, null);
        pw4RealTime.timer.cancel();
        Tool.backgroundAlpha(DetailHrBp.this, 1);
        pw4RealTime.setMeasureEnable(false);
    }

    @Override
    public void onClose() {
        pw4RealTime.dismiss();
    }

    /**
     * The popup button's text decides start or stop. "开始测量" starts the popup timer and turns
     * notifications on; any other text cancels the timer, resets the tip and turns notifications
     * off. The first positive heart rate cancels the timer.
     */
    @Override
    public void onMeasure(ImageView anim, DrawableTypeRequest glide) {
        if (Tool.gattEnale) {
            final boolean isMeasure = pw4RealTime.btnMeasure.getText().toString().trim().equals("开始测量");
            if (isMeasure) {
                pw4RealTime.timer.start();
            } else {
                pw4RealTime.tvTip.setText("心率测量预计需要等待20秒");
                pw4RealTime.timer.cancel();
            }
            pw4RealTime.setMeasureEnable(isMeasure);

            subTool.ableCharaNotify(isMeasure, subTool.rscChara, new BaseReadCallback() {
                @Override
                public void onHeartRateNotify(int heartRate) {
                    super.onHeartRateNotify(heartRate);
                    pw4RealTime.tvResult.setText(String.valueOf(heartRate));
                    if (heartRate > 0) {
                        isMeasureSuccess = true;
                        // 控制timer
                        pw4RealTime.timer.cancel();
                        pw4RealTime.tvTip.setText(isMeasure ? "心率测量中..." : "心率测量预计需要等待20秒");
                    }
                }
            });
        } else {
            Toast.makeText(this, "未连接到手环", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismissing here triggers onDismiss, so notifications and the popup timer stop when the
     * activity leaves the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (pw4RealTime.isShowing()) {
            pw4RealTime.dismiss();
        }
    }

    /**
     * Receives the GATT connection state. A disconnect disables both measure buttons, closes the
     * popup and hides the single-measure layout.
     */
    @Override
    public void gattState(boolean state) {
        super.gattState(state);
        btnRealTime.setClickable(state);
        btnSingle.setClickable(state);
        btnRealTime.setEnabled(state);
        btnSingle.setEnabled(state);
        if (!state && pw4RealTime.isShowing()) {
            pw4RealTime.dismiss();
        }
        if (!state) {
            layoutVisible(false);
        }
    }

    /**
     * Reached when the popup timer finishes. It reports failure, disables measuring in the popup
     * and stops heart-rate notifications.
     */
    @Override
    public void onFinish() {
        Toast.makeText(this, "测量失败 请将手环紧贴皮肤", Toast.LENGTH_SHORT).show();
        pw4RealTime.setMeasureEnable(false);
        subTool.ableCharaNotify(false, subTool.rscChara, null);
    }


    /**
     * Sends one reading with the current clock time, not the time used on the chart. For mode 0,
     * values[0] is the heart rate; for mode 1, values[0] is high and values[1] is low. The reply
     * is only logged.
     */
    private void dataUpload(int... values) {
        Map<String, String> temp = new HashMap<>();
        temp.put("userid", UserConfig.getInstance().getUserID());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String date = format.format(new Date(System.currentTimeMillis()));
        temp.put("date", date);
        String url = "";
        if (mode == 0) {
            url = RequestURL.BAND_DATA_HEART_RATE_UP;
            temp.put("heart", values[0] + "");
        } else if (mode == 1) {
            url = RequestURL.BAND_DATA_BLOOD_PRESSURE_UP;
            temp.put("lowBlood", values[1] + "");
            temp.put("highBlood", values[0] + "");
        }
        Map<String, String> params = RequestURL.getParams(temp);
        Tool.printParams("数据上传 " + mode, url, params);
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("tagsign", "1")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "onError: 数据上传Failed\n" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: 数据上传\n" + response);
            }
        });
    }

    /**
     * Stores spaicelTime for the next time the picker opens, shows the date and reloads that day's
     * records. Date.getYear counts from 1900, hence the +1900. The single-measure button shows
     * only when both the year and the formatted date match today.
     */
    @Override
    public void onSelected(Date date) {
        spaicelTime = Tool.parseSpaicelTime(date);
        String result = Tool.parseDate2Pw(date);
        btnSelectDate.setText(result);
        btnVisible(date.getYear() + 1900 == Tool.currentYear() && result.equals(Tool.currentDate()));
        loadData(Tool.currentTime(date));
    }
}
