/*
 * Shows a seven-day step history for the current user. dataPull fetches the six days before a
 * chosen day through that day and keeps the entries in data. getSeriesList draws the steps per day
 * as bars, while dataChange fills in the target, total steps, walking time, distance and calories.
 * The last returned entry is shown after loading, and a tapped bar shows its own entry. onCreate
 * and onSelected both set spaicelTime before fetching, so the picker reopens on the last requested
 * day.
 */
package com.gardetra.club.guangzhu.band.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * Description:手环历史步数
 */
public class HistorySteps extends BandBaseActivity implements View.OnClickListener, BesselChart.IBarChartSelectInsideListener, CustomDatePicker.IDateSelectListener {
    private final static String TAG = "HistorySteps";
    private ImageView btnBack;
    private TextView btnSelectDate;
    private TextView tvCon1;
    private TextView tvCon2;
    private TextView tvCon3;
    private TextView tvStepsSum;
    private TextView tvTarget;
    private BesselChart chart;
    /**
     * Day string from Tool.parseSpaicelTime for the chosen end date; onClick passes it to the
     * picker as its starting day.
     */
    private String spaicelTime;
    /**
     * Entries from the last non-empty successful response, in server order, which barChartSelect
     * indexes by bar position.
     */
    private List<HistoryStepsBean> data = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_steps);
        StatusBarUtils.setStatusBarColor(this, 0xff404953);
        init();
        // Yesterday: the current time minus 86,400,000 ms, which fits in an int.
        Date date = new Date(System.currentTimeMillis() - 3600 * 24 * 1000);
        spaicelTime = Tool.parseSpaicelTime(date);
        dataPull(date);
    }

    /**
     * 根据选择日期拉取数据
     * 右方选择时间为a
     * 最早显示7天，我们获取a、-1、-2、-3、-4、-5、-6
     *
     * @param date ui显示右边时间a
     */
    private void dataPull(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String endDate = format.format(date);
        // Six days back in long arithmetic (518,400,000 ms), so day d-6 through d gives seven days
        // with both ends included.
        long startLong = date.getTime() - 6 * 24 * 3600 * 1000L;
        String startDate = format.format(new Date(startLong));

        Map<String, String> map = new HashMap<>();
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        Map<String, String> params = RequestURL.getParams(map);
        Tool.printParams("步行记录", RequestURL.BAND_DATA_BASIC_SPORT, params);
        OkHttpUtils.get().url(RequestURL.BAND_DATA_BASIC_SPORT)
                .addHeader("tagsign", "1")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Failures are only logged; no toast is shown, and the screen keeps its previous
                // figures.
                Log.e(TAG, "onError: 步行记录Failed\n" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: 步行记录\n" + response);
                Type type = new TypeToken<BaseRespLord<HistoryStepsBean>>() {
                }.getType();
                BaseRespLord<HistoryStepsBean> beanBaseRespLord = new Gson().fromJson(response, type);
                if (beanBaseRespLord.getStatus() == 0) {
                    List<HistoryStepsBean> lists = beanBaseRespLord.getDataList();
                    // An empty success resets the text to zeros and returns before getSeriesList,
                    // so getSeriesList and getBarChartData only receive non-empty lists here. data
                    // and the chart keep what the previous response set.
                    if (lists.isEmpty()) {
                        dataChange(0, 0, 0, 0, 0);
                        return;
                    }
                    // Cleared before refilling so barChartSelect can map a bar at position x back
                    // to index 6 - x in data.
                    data.clear();
                    data.addAll(lists);
                    getSeriesList(data);
                } else {
                    Toast.makeText(HistorySteps.this, beanBaseRespLord.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void init() {
        getIntent();

        btnBack = (ImageView) findViewById(R.id.ahs_title_btn_back);
        btnSelectDate = (TextView) findViewById(R.id.ahs_content_btn_select_date);
        tvCon1 = (TextView) findViewById(R.id.ahs_content_tv_1);
        tvCon2 = (TextView) findViewById(R.id.ahs_content_tv_2);
        tvCon3 = (TextView) findViewById(R.id.ahs_content_tv_3);
        tvStepsSum = (TextView) findViewById(R.id.ahss_content_steps_sum);
        chart = (BesselChart) findViewById(R.id.ahs_content_bar_chart);
        tvTarget = (TextView) findViewById(R.id.ahs_steps_target);
        chart.setSmoothness(0.4f);
        chart.setIBarChartSelectInsideListener(this);
        btnSelectDate.setText(Tool.lastDate());

        btnBack.setOnClickListener(this);
        btnSelectDate.setOnClickListener(this);
        initBandCalendar(1);
        newDatePicker.setOnDateSelectListener(this);

        // Shows zeros in every field until the first response arrives.
        dataChange(0, 0, 0, 0, 0);
    }

    /**
     * @param target    用户设置的目标步数
     * @param steps     步行计数，步数
     * @param sportTime 步行持续时间，分钟
     * @param distance  步行距离 米
     * @param calorie   消耗卡路里
     */
    void dataChange(int target, int steps, int sportTime, double distance, double calorie) {
        // The pattern #.### keeps up to three decimals and drops trailing zeros: distance 3456 m
        // becomes 3.456, and 1200 m becomes 1.2.
        DecimalFormat format = new DecimalFormat("#.###");
        String disResult = format.format(distance * 0.001);
        // Calorie is scaled by 0.001 in the same way before it is labelled 大卡, so 85000 becomes
        // 85.
        String calResult = format.format(calorie * 0.001);
        // Walking time in minutes split by division and remainder; 95 gives 1 hour and 35 minutes.
        int hour = sportTime / 60;
        int minute = sportTime % 60;

        tvTarget.setText(String.format("当前目标设定%d步", target));
        //string:当日总步数：  int:000   unit:'步'
        tvStepsSum.setText(Tool.hsTxtChangeStyle("当日总步数: " + steps + " 步", ":", "步"));
        //string:行走时长  int: hour unit:'小时' int: minute unit:'分'
        tvCon1.setText(Tool.hsTxtChangeStyle("行走时长\n" + hour + "小时" + minute + "分",
                "长", "小", "时", "分"));
        //string:行走里程 float 0.000 unit:'公里'
        tvCon2.setText(Tool.hsTxtChangeStyle("行走里程\n" + disResult + "公里", "程", "公"));
        //string:行走消耗 float 0.000 unit:'大卡'
        tvCon3.setText(Tool.hsTxtChangeStyle("行走消耗\n" + calResult + "大卡", "耗", "大"));
    }


    /**
     * inti data for bessel graph
     * create list of {@link Series}
     */
    private void getSeriesList(List<HistoryStepsBean> temp) {
        Log.e(TAG, "getSeriesList: 预加载数据\n数据集大小=" + temp.size());
        List<Series> seriesList = new ArrayList<Series>();
        seriesList.add(getBarChartData(temp));
        ChartData data = chart.getData();
        // The last entry drives both the text and the target line. Because of the early return in
        // onResponse, temp is non-empty here, so size - 1 is at least 0.
        HistoryStepsBean bean = temp.get(temp.size() - 1);

        // getSportDate is passed as the sportTime argument, which dataChange reads as minutes.
        dataChange(bean.getTarget(), bean.getSteps(), bean.getSportDate(), bean.getDistance(), bean.getCalorie());

        // set high line and low line
        data.setRange(new int[]{bean.getTarget(), bean.getTarget()});
        data.setSeriesList(seriesList);
        chart.refresh(true);
    }

    /**
     * Index i goes to x = 6 - i, as on the sleep screen, and y is the raw step count, so bar
     * heights are in steps rather than hours.
     */
    Series getBarChartData(List<HistoryStepsBean> temp) {
        List<Point> points2 = new ArrayList<Point>();

        for (int i = 0; i < temp.size(); i++) {

            HistoryStepsBean bean = temp.get(i);
            String date = bean.getDate();
            String[] split = date.split("\\-");
            // The label keeps the month and day parts of the yyyy-MM-dd string, joined by a dot.
            String resultDate = split[1] + "." + split[2];
            Point point = new Point();
            point.valueX = 6 - i;
            point.valueY = bean.getSteps();
            point.willDrawing = true;
            point.drawDot = true;
            point.date = resultDate;
            Log.e(TAG, "getBarChartData: 设置柱状图数据\n" + "i=" + i + "   point.date=" + point.date + "   resultDate=" + resultDate);
            points2.add(point);
        }

        List<Integer> valueY = new ArrayList<>();
        // Only values other than -1 count toward max and min; for example, steps of 3000, 8000 and
        // 5200 give a max of 8000 and a min of 3000.
        for (Point point : points2) {
            if (point.valueY != -1)
                valueY.add(point.valueY);
        }
        int maxDatas = Collections.max(valueY);
        int minDatas = Collections.min(valueY);


        // One series in colour 0xFF29C486 with the points in list order; its max and min come from
        // the step counts collected above.
        Series series2 = new Series(0xFF29C486, points2, 1);
        Log.e(TAG, "getBarChartData: steps 麦克斯\n" + maxDatas);
        series2.setMax(maxDatas);
        series2.setMin(minDatas);
        return series2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ahs_title_btn_back:
                finish();
                break;
            case R.id.ahs_content_btn_select_date:
                // Opens the picker on spaicelTime, the end day of the last request.
                newDatePicker.show(spaicelTime);
                break;
        }
    }

    @Override
    public void barChartSelect(ChartData.Label label, int pos, int mode) {
        Log.e(TAG, "点击柱状图\n" + label.text + " - " + pos);
        // Bars are placed at x = 6 - i, so the bar at pos shows the entry at index 6 - pos.
        HistoryStepsBean bean = data.get(6 - pos);
        // A tap only rewrites the text fields for that day; the chart, the target line and data
        // stay as loaded.
        dataChange(bean.getTarget(), bean.getSteps(), bean.getSportDate(), bean.getDistance(), bean.getCalorie());
    }

    @Override
    public void onSelected(Date date) {
        // Updates the picker start string and the button label before fetching, so both match the
        // new range even before the response arrives.
        spaicelTime = Tool.parseSpaicelTime(date);
        btnSelectDate.setText(Tool.parseDate2Pw(date));
        dataPull(date);
    }
}
