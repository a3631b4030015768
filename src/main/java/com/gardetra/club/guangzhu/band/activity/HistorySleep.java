/*
 * Shows a seven-day sleep history for the current user. A day is chosen (yesterday at start, or
 * later from the date picker), and dataPull requests the six days before it through that day. On
 * success the entries are kept in data and drawn as one bar series. The text fields and rating bar
 * show the last returned day first, and the tapped day after a bar is selected. onCreate and
 * onSelected both set spaicelTime before calling dataPull, so the picker reopens on the day last
 * requested.
 */
package com.gardetra.club.guangzhu.band.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.band.bean.HistoryStepsBean;
import com.gardetra.club.guangzhu.main.base.BaseRespLord;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;
import com.gardetra.club.guangzhu.widget.bessel.BesselChart;
import com.gardetra.club.guangzhu.widget.bessel.ChartData;
import com.gardetra.club.guangzhu.widget.bessel.Point;
import com.gardetra.club.guangzhu.widget.bessel.Series;
import com.gardetra.club.guangzhu.widget.datepicker.CustomDatePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class HistorySleep extends BandBaseActivity implements View.OnClickListener, CustomDatePicker.IDateSelectListener, BesselChart.IBarChartSelectInsideListener {
    private final static String TAG = "HistorySleep";
    private ImageView btnBack;
    private TextView btnSelectDate;
    private TextView tvCon1;
    private TextView tvCon2;
    private TextView tvCon3;
    private RatingBar ratingBar;
    private BesselChart chart;
    /**
     * Day string built by Tool.parseSpaicelTime for the chosen end date; onClick passes it to the
     * picker so the picker opens on the day last requested.
     */
    private String spaicelTime;
    /**
     * Holds the last successful response in server order so a tapped bar can be mapped back to its
     * day; it is replaced only when the status is 0.
     */
    private List<HistoryStepsBean> data = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_sleep);
        StatusBarUtils.setStatusBarColor(this, 0xff404953);
        init();
        // Yesterday: the current time minus 86,400,000 ms (3600 * 24 * 1000, which still fits in
        // an int).
        Date date = new Date(System.currentTimeMillis() - 3600 * 24 * 1000);
        spaicelTime = Tool.parseSpaicelTime(date);
        dataPull(date);

    }

    /**
     * Requests the seven days ending on date, with both ends included. On a status of 0 it
     * replaces data and redraws. The call is asynchronous, so the screen keeps the previous
     * figures until the response arrives.
     */
    private void dataPull(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String endDate = format.format(date);
        // The offset is computed in long arithmetic: 6 * 24 * 3600 * 1000 = 518,400,000 ms. With
        // endDate on day d, the range runs from d-6 through d, which is seven days.
        long startLong = date.getTime() - 6 * 24 * 3600 * 1000L;
        String startDate = format.format(new Date(startLong));

        Map<String, String> map = new HashMap<>();
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        Map<String, String> params = RequestURL.getParams(map);
        Tool.printParams("睡眠记录", RequestURL.BAND_DATA_BASIC_SLEEP, params);
        OkHttpUtils.get().url(RequestURL.BAND_DATA_BASIC_SLEEP)
                .addHeader("tagsign", "1")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "onError: 睡眠记录Failed\n" + e.getMessage());
                // The error path only logs and shows a toast; data and the chart keep whatever the
                // previous request left.
                Toast.makeText(HistorySleep.this, "睡眠记录获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: 睡眠记录\n" + response);
                Type type = new TypeToken<BaseRespLord<HistoryStepsBean>>() {
                }.getType();
                BaseRespLord<HistoryStepsBean> beanBaseRespLord = new Gson().fromJson(response, type);
                // Status 0 is the success case; any other status shows the server message and
                // leaves data and the chart unchanged.
                if (beanBaseRespLord.getStatus() == 0) {
                    // Cleared and refilled in response order; barChartSelect maps a bar at
                    // position x back to index 6 - x in this list.
                    data.clear();
                    List<HistoryStepsBean> lists = beanBaseRespLord.getDataList();
                    data.addAll(lists);
                    // getSeriesList reads the last element and takes the max and min of the
                    // values; an empty list shows zero figures.
                    getSeriesList(lists);
                } else {
                    Toast.makeText(HistorySleep.this, beanBaseRespLord.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void init() {
        btnBack = (ImageView) findViewById(R.id.ahs_title_btn_back);
        btnSelectDate = (TextView) findViewById(R.id.ahs_content_btn_select_date);
        tvCon1 = (TextView) findViewById(R.id.ahs_content_tv_1);
        tvCon2 = (TextView) findViewById(R.id.ahs_content_tv_2);
        tvCon3 = (TextView) findViewById(R.id.ahs_content_tv_3);
        ratingBar = (RatingBar) findViewById(R.id.ahs_content_sleep_rating_bar);
        chart = (BesselChart) findViewById(R.id.ahs_content_bar_chart);
        chart.setSmoothness(0.4f);
        chart.setIBarChartSelectInsideListener(this);
        btnSelectDate.setText(Tool.lastDate());

        btnBack.setOnClickListener(this);
        btnSelectDate.setOnClickListener(this);
        initBandCalendar(1);
        newDatePicker.setOnDateSelectListener(this);
        // Fills every field with zero, so the screen shows 0小时0分 and the rating for 0 minutes
        // until the first response arrives.
        dataChangeTxt(0, 0);
    }

    /**
     * setting display sleep data
     *
     * @param deep  deep sleep in min
     * @param light light sleep in min
     */
    private void dataChangeTxt(int deep, int light) {
        // Total, deep and light each go through convertTime separately, so the total is split from
        // the summed minutes. For example, deep 95 and light 50 give a total of 2 h 25 m, deep 1 h
        // 35 m and light 0 h 50 m.
        int[] all = convertTime(deep + light);
        int[] deepint = convertTime(deep);
        int[] lightint = convertTime(light);
        tvCon1.setText(Tool.hsTxtChangeStyle("全天睡眠\n" + all[0] + "小时" + all[1] + "分",
                "眠", "小", "时", "分"));
        tvCon2.setText(Tool.hsTxtChangeStyle("全天深睡\n" + deepint[0] + "小时" + deepint[1] + "分",
                "睡", "小", "时", "分"));
        tvCon3.setText(Tool.hsTxtChangeStyle("全天浅睡\n" + lightint[0] + "小时" + lightint[1] + "分",
                "睡", "小", "时", "分"));

        // The rating is derived from the summed minutes through Tool.convertSleep2Score, not from
        // deep sleep alone.
        ratingBar.setRating(Tool.convertSleep2Score(deep + light));
    }

    /**
     * Splits a count of minutes into {hours, minutes} by integer division and remainder; 135 gives
     * {2, 15} and 59 gives {0, 59}.
     */
    int[] convertTime(int val) {
        int x[] = new int[2];
        int t1, t2;
        t1 = val / 60;//小时
        t2 = val % 60;//分钟
        x[0] = t1;
        x[1] = t2;
        return x;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ahs_title_btn_back:
                finish();
                break;
            case R.id.ahs_content_btn_select_date:
                Log.e(TAG, "onClick: 日期选择\n" + spaicelTime);
                newDatePicker.show(spaicelTime);
                break;
        }
    }

    /**
     * inti data for bessel graph
     * create list of {@link Series}
     */
    private void getSeriesList(List<HistoryStepsBean> _lists) {

        List<Series> seriesList = new ArrayList<Series>();
        seriesList.add(getBarChartData(_lists));

        if (_lists.isEmpty()) {
            dataChangeTxt(0, 0);
        } else {
            // The default entry is the last one, which getBarChartData places at x = 6 - (size -
            // 1); with seven entries that is x 0.
            HistoryStepsBean bean = _lists.get(_lists.size() - 1);
            dataChangeTxt(bean.getDeepSleep(), bean.getLightSleep());
        }

        chart.getData().setSeriesList(seriesList);
        chart.refresh(true);
    }

    /**
     * Maps entry i to x = 6 - i, so index 0 lands at x 6 and index 6 at x 0. The y value is total
     * sleep in whole hours.
     */
    Series getBarChartData(List<HistoryStepsBean> _lists) {
        List<Point> points2 = new ArrayList<Point>();
        for (int i = 0; i < _lists.size(); i++) {
            HistoryStepsBean bean = _lists.get(i);
            String date = bean.getDate();
            String[] split = date.split("\\-");
            int result=0;
            int sleepSum = bean.getDeepSleep() + bean.getLightSleep();
            // Integer division drops the remainder: 450 minutes gives 7, and any total under 60
            // minutes gives 0.
            result = sleepSum/60;
            // split holds the year, month and day of a yyyy-MM-dd string; the label keeps only
            // month.day.
            String resultDate = split[1] + "." + split[2];
            Point point = new Point();
            point.valueX = 6 - i;
            point.valueY = result;
            point.willDrawing = true;
            point.drawDot = true;
            point.date = resultDate;
            Log.e(TAG, "getBarChartData: 设置柱状图数据\n" + "i=" + i + "   point.date=" + point.date + "   resultDate=" + resultDate);
            points2.add(point);
        }
        List<Integer> valueY = new ArrayList<>();
        for (Point point : points2) {
            // A value of -1 stays out of the max and min; if no value remains, both are 0.
            if (point.valueY != -1)
                valueY.add(point.valueY);
        }
        int maxDatas = valueY.isEmpty() ? 0 : Collections.max(valueY);
        int minDatas = valueY.isEmpty() ? 0 : Collections.min(valueY);

        // One series in colour 0xFF29C486 with the points in list order, carrying the max and min
        // of the collected y values.
        Series series2 = new Series(0xFF29C486, points2, 1);
        series2.setMax(maxDatas);
        series2.setMin(minDatas);
        return series2;
    }


    @Override
    public void onSelected(Date date) {
        // Updates the picker start string and the button label before fetching, so a reopened
        // picker and the label both match the requested range.
        spaicelTime = Tool.parseSpaicelTime(date);
        btnSelectDate.setText(Tool.parseDate2Pw(date));
        dataPull(date);
    }

    @Override
    public void barChartSelect(ChartData.Label label, int pos, int mode) {
        Log.e(TAG, "barChartSelect: 点击柱状图\n" + pos + "  - " + label);

        // Bars are placed at x = 6 - i, so the bar at pos shows the entry at index 6 - pos.
        HistoryStepsBean bean = data.get(6 - pos);
        // A tap only changes the text fields and the rating; the chart and data stay as loaded.
        dataChangeTxt(bean.getDeepSleep(), bean.getLightSleep());
    }
}
