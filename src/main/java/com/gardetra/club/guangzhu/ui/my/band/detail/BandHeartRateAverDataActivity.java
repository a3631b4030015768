/*
 * Shows the detail of one band heart-rate measurement, taken from a parcelable bean passed in the
 * launching intent. init binds the views, styles the title and chart header, creates and attaches
 * the presenter, reads the bean, and then calls initList. initList turns the bean's
 * comma-separated readings into four grid cells (highest, lowest and average rate, and measurement
 * duration) and one chart point per reading. The presenter formats each cell's text. The view
 * callbacks from the interface are left empty.
 */
package com.gardetra.club.guangzhu.ui.my.band.detail;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.band.BandDataMeasureBean;
import com.gardetra.club.guangzhu.ui.my.band.BaseBandActivity;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.BandHeartRateLineChart;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BandHeartRateAverDataActivity extends BaseBandActivity implements IBandData$HeartRateView {
    private static final String TAG = "BandHeartRateAverDataAc";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.abhrad_chart_area_btn_select_date)
    TextView abhradChartAreaBtnSelectDate;
    @BindView(R.id.abhrad_chart_area_tv_unit)
    TextView abhradChartAreaTvUnit;
    @BindView(R.id.abhrad_chart_area_tv_tip)
    TextView abhradChartAreaTvTip;
    @BindView(R.id.abhrad_chart_area_bar_chart_band)
    BandHeartRateLineChart abhradChartAreaBarChartBand;
    @BindView(R.id.abhrad_chart_area_root)
    LinearLayout abhradChartAreaRoot;
    @BindView(R.id.abhrad_grid_detail)
    RecyclerView abhradGridDetail;
    private BandDataMeasureBean bean;
    private BandData$HeartRatePresenter presenter;

    /**
     * Puts a month/day label on the date button from a "yyyy-MM-dd HH:mm:ss" style string. Text
     * without a dash is ignored, and the string must contain a space after its first dash.
     */
    private void parseTime(String time) {
        if (TextUtils.isEmpty(time))
            return;
        if (!time.contains("-"))
            return;
        // Takes the text between the first dash and the last space, so "yyyy-MM-dd HH:mm:ss" gives
        // "MM-dd", which is then split into month and day.
        String date = time.substring(time.indexOf("-") + 1, time.lastIndexOf(" "));
        if (date.contains("-")) {
            String[] split = date.split("-");
            abhradChartAreaBtnSelectDate.setText(split[0] + "月" + split[1] + "日");
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_band_heart_rate_aver_data;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText("心率");

        abhradChartAreaBtnSelectDate.setCompoundDrawables(null, null, null, null);
        abhradChartAreaTvUnit.setText("次/分");
        Drawable unit = getResources().getDrawable(R.mipmap.icon_band_data_unit_heart_rate);
        unit.setBounds(0, 0, unit.getMinimumWidth(), unit.getMinimumHeight());
        abhradChartAreaTvUnit.setCompoundDrawables(unit, null, null, null);
        abhradChartAreaTvTip.setText("参考安静心率: 60~100次/分");

        // SRC_ATOP tints only the opaque pixels of the chart area's background, so its shape is
        // kept while its color is replaced.
        abhradChartAreaRoot.getBackground()
                .setColorFilter(0xfff17029, PorterDuff.Mode.SRC_ATOP);

        presenter = new BandData$HeartRatePresenter(2);
        presenter.attach(this);

        // May be null, and initList then leaves the grid and chart empty.
        bean = getIntent().getParcelableExtra("band_data_heart_rate_ave");

        initList();
    }

    private void initList() {
        // The layout manager is set before the null check, so the grid is configured even when
        // there is no data.
        abhradGridDetail.setLayoutManager(new GridLayoutManager(this, 2));
        abhradGridDetail.setHasFixedSize(true);
        if (bean == null)
            return;
        // 心率日期处理
        parseTime(bean.date);
        // 处理数据
        if (TextUtils.isEmpty(bean.hearts) || !bean.hearts.contains(","))
            return;
        String[] heartRates = bean.hearts.split(",");
        List<Integer> rateList = new ArrayList<>();
        for (String rate : heartRates)
            rateList.add(Integer.valueOf(rate));
        // Running int sum of all readings, used for the average. For "70,80,90" the cells show max
        // 90, min 70 and average 240/3 = 80. Integer division truncates.
        int tempMac = 0;
        for (int heart : rateList)
            tempMac += heart;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat fmtMillis = new SimpleDateFormat("HH小时mm分ss秒", Locale.CHINA);
        // The duration is formatted as a time of day counted from the epoch, and GMT stops the
        // local offset from shifting it. For example, 90 minutes shows as 01小时30分00秒. HH wraps
        // after 24 hours.
        fmtMillis.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Stays 0 if either date fails to parse, so the duration cell then shows zero.
        long millis = 0;
        try {
            millis = fmt.parse(bean.endDate).getTime() - fmt.parse(bean.date).getTime();
        } catch (Exception e) {
            GzLog.e(TAG, "initList: 解析日期异常\n" + e.getMessage());
        }
        final List<String> item = new ArrayList<>();
        item.add(Collections.max(rateList) + "次/分\n最高心率");
        item.add(Collections.min(rateList) + "次/分\n最低心率");
        item.add((tempMac / rateList.size()) + "次/分\n平均心率");
        // The duration cell must stay last, because convert picks the hour/minute/second styling
        // by position.
        item.add(fmtMillis.format(new Date(millis)) + "\n测量时间");

        final UnicoRecyAdapter<String> dataAdapter = new UnicoRecyAdapter<String>(this, item, R.layout.item_expend_data_detail_item_insider) {
            @Override
            public void convert(UnicoViewsHolder holder, String data, int pos, List payloads) {
                ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                // top
                lParams.topMargin = 1;
                // right
                lParams.rightMargin = (pos + 1) % 2 == 0 ? 0 : 1;
                holder.itemView.setLayoutParams(lParams);
                // info
                TextView tv = (TextView) holder.getView(R.id.item_edd_item_insider_tv_title);
                tv.setSingleLine(false);
                tv.setTextSize(10f);
                // Only the last cell, the duration, is styled with hour, minute and second units.
                // The others use the per-minute unit.
                if (pos == list.size() - 1)
                    tv.setText(presenter.heartRateAveDataTxtStyle(data, "小时", "分", "秒"));
                else
                    tv.setText(presenter.heartRateAveDataTxtStyle(data, "次/分"));
            }
        };

        abhradGridDetail.setAdapter(dataAdapter);

        // 心率图表
        List<BandHeartRateLineChart.LineChartBean> chartBeanList = new ArrayList<>();
        for (int heart : rateList) {
            // Every point starts with the placeholder label "--:--". Only the first and last
            // points are relabeled below.
            BandHeartRateLineChart.LineChartBean chartBean = new BandHeartRateLineChart.LineChartBean(heart, "--:--");
            chartBeanList.add(chartBean);
        }
        if (!chartBeanList.isEmpty()) {
            // The start and end labels take everything from the first space of date and endDate,
            // so the label keeps a leading space before the time.
            if (bean.date != null && bean.date.contains(" "))
                chartBeanList.get(0).labelX = bean.date.substring(bean.date.indexOf(" "));
            if (bean.endDate != null && bean.endDate.contains(" "))
                chartBeanList.get(chartBeanList.size() - 1).labelX = bean.endDate.substring(bean.endDate.indexOf(" "));
        }
        abhradChartAreaBarChartBand.setData(chartBeanList);
    }

    @Override
    public void onUploadComplete(Response<String> response) {

    }

    @Override
    public void onLoaded$Blood$Hr(Response<String> response) {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onCountDownFinish() {

    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }
}
