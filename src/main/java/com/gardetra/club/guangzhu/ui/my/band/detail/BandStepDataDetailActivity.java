/*
 * Shows a band's per-day records as a bar chart plus a detail panel, in step mode (0) or sleep
 * mode (1) read from the intent extra band_data_detail_mode. init binds the views and runs
 * initTheme, which sets the texts, colors and icon, the date picker and the number format. It then
 * calls handle with the time one day back. handle labels the date range and asks BandDataPresenter
 * for that day's data, and the answer comes back through onLoaded$Steps or onLoadFailed. The
 * parsed days fill dataList and the chart, and the last day fills the panel; clicking a bar or
 * picking a date re-enters selectedDateDataChange or handle. mode, sdf and dataList are shared by
 * all these callbacks.
 */
package com.gardetra.club.guangzhu.ui.my.band.detail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.band.BandStepDataDetailBean;
import com.gardetra.club.guangzhu.ui.my.band.BaseBandActivity;
import com.gardetra.club.guangzhu.ui.my.band.tool.BandHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.BandBarChart;
import com.gardetra.club.guangzhu.widget.datepicker.CustomDatePicker;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * describe： 详细步数数据显示界面，包含步数，睡眠数据
 * 通过 mode 区分
 */
public class BandStepDataDetailActivity extends BaseBandActivity implements IBandDataDetailView
        , BandBarChart.IBandBarClickListener, CustomDatePicker.ResultHandler {
    private static final String TAG = "BandStepDataDetailActiv";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.absdd_chart_area_btn_select_date)
    TextView absddChartAreaBtnSelectDate;
    @BindView(R.id.absdd_chart_area_tv_unit)
    TextView absddChartAreaTvUnit;
    @BindView(R.id.absdd_chart_area_tv_tip)
    TextView absddChartAreaTvTip;
    @BindView(R.id.absdd_selected_date_tv_data)
    TextView absddSelectedDateTvData;
    @BindView(R.id.absdd_selected_date_data_0)
    TextView absddSelectedDateData0;
    @BindView(R.id.absdd_selected_date_data_1)
    TextView absddSelectedDateData1;
    @BindView(R.id.absdd_selected_date_data_2)
    TextView absddSelectedDateData2;
    @BindView(R.id.absdd_chart_area_root)
    LinearLayout absddChartAreaRoot;
    @BindView(R.id.absdd_selected_date_rating_bar)
    RatingBar abssdSelectedDateRatingBar;
    @BindView(R.id.absdd_chart_area_bar_chart_band)
    BandBarChart absddChartAreaBarChartBand;


    // 模式标志，0:步数信息，1:睡眠数据
    private int mode;
    /**
     * Attached in init before the first handle call, because handle sends a request through it at
     * once.
     */
    private BandDataPresenter presenter;

    // 保存 dataList 数据
    private List<BandStepDataDetailBean.DataListBean> dataList = new ArrayList<>();

    /**
     * Set only in initTheme and left at 0 when mode is neither 0 nor 1; every stat text is styled
     * with it through presenter.stateDataTxtStyle.
     */
    private int themeColor;
    // 格式化时间
    private SimpleDateFormat sdf;
    // 用来保存选择的时间
    private String selectedTime;
    /**
     * Built in initTheme, so selectedDateDataChange must not run before init.
     */
    private DecimalFormat df;
    /**
     * Created in initTheme with this activity as result listener, so a picked date comes back
     * through handle.
     */
    private CustomDatePicker datePicker;

    @Override
    public int layoutResId() {
        return R.layout.activity_band_step_data_detail;
    }

    @Override
    public void init() {
        // Must come first, since every later step touches a bound view.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        presenter = new BandDataPresenter();
        presenter.attach(this);
        initTheme();
        // One day back: 24 * 60 * 60 * 1000 = 86,400,000 ms before now.
        Date date = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        // 共用的时间格式化
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Needs mode from initTheme and sdf from the line above, so this call has to stay last.
        handle(sdf.format(date));
    }


    /**
     * 初始化主题
     */
    private void initTheme() {
        // Gives -1 when the extra is absent; then neither branch runs and no unit, title, tip or
        // icon is set.
        mode = getIntent().getIntExtra("band_data_detail_mode", -1);
        String tipStr = null;
        int iconId = -1;
        if (mode == 0) {
            absddChartAreaTvUnit.setText("步");
            themeColor = 0xFF8BB92B;
            layoutTitleTvTitle.setText("步行记录");
            tipStr = "适量运动有利于健康";
            iconId = R.mipmap.icon_band_data_unit_step;

        } else if (mode == 1) {
            themeColor = 0xFFA67AD8;
            absddChartAreaTvUnit.setText("小时");
            layoutTitleTvTitle.setText("睡眠记录");
            // 这里直接显示睡眠评分
            absddSelectedDateTvData.setText("当日睡眠评分: ");
            abssdSelectedDateRatingBar.setVisibility(View.VISIBLE);

            // 获取图片资源，获取高度
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_band_data_detail_rating_nor);
            // The rating bar's height is set to the decoded icon's pixel height; if decoding
            // returns null the layout height stays as it is.
            if (bitmap != null) {
                // 获取视图布局参数
                ViewGroup.LayoutParams lp = abssdSelectedDateRatingBar.getLayoutParams();
                // 更改高度
                lp.height = bitmap.getHeight();
                // 重新设置布局参数
                abssdSelectedDateRatingBar.setLayoutParams(lp);
            }

            tipStr = "充足而合理的睡眠有利于健康";
            iconId = R.mipmap.icon_band_data_unit_sleep;
        }

        // 设置描述文字
        if (!TextUtils.isEmpty(tipStr)) {
            absddChartAreaTvTip.setText(tipStr);
        }

        // 设置背景色
        if (themeColor != -1) {
            // SRC_ATOP keeps the background's shape and alpha and paints the theme color over it.
            absddChartAreaRoot.getBackground().setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        }
        // 设置图标
        if (iconId != -1) {
            Drawable drawable = getResources().getDrawable(iconId);
            // 要显示drawable一定要设置bounds(保存Drawable的矩形范围，还有它的显示尺寸)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // 图标显示在左侧
            absddChartAreaTvUnit.setCompoundDrawables(drawable, null, null, null);
        }

        // Bar taps come back through onBarClick.
        absddChartAreaBarChartBand.setOnBarClickListener(this);
        // A local formatter is needed here because the sdf field is assigned only after initTheme
        // returns.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The latest selectable time is the same "one day back" moment that init loads first.
        datePicker = new CustomDatePicker(this, "2015-01-01 00:00",
                sdf.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L)));
        datePicker.setSelectedResultListener(this);
        datePicker.setIsLoop(true);
        datePicker.setTitle("请选择日期");
        datePicker.showSpecificTime(false);

        // 数字格式化，最多保留两位小数
        df = new DecimalFormat("######.##");
        // 设置格式化符号，保证小数点位相同，比较美观
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);
        // 将小数点统一设置为点
        dfs.setDecimalSeparator('.');
        // 设置数字格式化，符号
        df.setDecimalFormatSymbols(dfs);
    }

    /**
     * 选中日期的数据发生改变
     */
    void selectedDateDataChange(BandStepDataDetailBean.DataListBean dataBean) {
        // Called with the last loaded day from onLoaded$Steps and with a tapped day from
        // onBarClick; mode decides whether the three stat texts show walk time, distance and
        // calories or total, deep and light sleep.
        if (mode == 0) {
            // 步数的处理和显示
            // 处理参数
            String distance;
            String calorie;

            // 距离
            if (TextUtils.isEmpty(dataBean.getDistance())) {
                // A missing distance shows "0" and skips BandHelper.distanceConvert.
                distance = "0";
            } else {
                // 距离从服务器返回为 Double 值，转换单位
                double dd = Double.parseDouble(dataBean.getDistance());
                distance = BandHelper.distanceConvert(dd);
            }
            // 卡路里
            if (TextUtils.isEmpty(dataBean.getCalorie())) {
                calorie = "0";
            } else {
                // 后台返回的有小数，格式化下
                double dd = Double.parseDouble(dataBean.getCalorie());
                // df keeps at most two fraction digits, drops trailing zeros and always uses '.',
                // whatever the device locale: 12.0 becomes "12" and 12.5 becomes "12.5".
                calorie = df.format(dd);
            }

            // 设置数据
            absddSelectedDateTvData.setText(presenter.selectedDateStepDataTxtStyle(dataBean.getSteps()));
            // 时间
            absddSelectedDateData0.setText(presenter.stateDataTxtStyle(
                    themeColor, convertTime(dataBean.getSportDate()) + "\n行走时长",
                    "小时", "分"));
            // 距离，单位公里
            absddSelectedDateData1.setText(presenter.stateDataTxtStyle(
                    themeColor, distance + "公里\n行走里程",
                    "公里"));
            // 卡路里
            absddSelectedDateData2.setText(presenter.stateDataTxtStyle(
                    themeColor, calorie + "大卡\n行走消耗",
                    "大卡"));
        } else if (mode == 1) {
            // 从 dataBean 里面取出记录的数据，deepSleep，浅睡单位均为分钟
            String deep = dataBean.getDeepSleep();
            // Deep and light sleep are minutes. A blank part counts as 0, so deep 200 plus light
            // 250 gives 450. That total feeds BandHelper.convertSleep2Score for the rating bar and
            // shows through convertTime as 7小时30分.
            String light = dataBean.getLightSleep();
            // 当日睡眠时间显示总的睡眠时间，单位分钟
            int sleep = TextUtils.isEmpty(deep) ? 0 : Integer.parseInt(deep);
            sleep += TextUtils.isEmpty(light) ? 0 : Integer.parseInt(light);
            // 根据总时间计算睡眠评分，将时间转换为评分
            abssdSelectedDateRatingBar.setRating(BandHelper.convertSleep2Score(sleep));
            // 计算总睡眠时间，并显示到界面
            absddSelectedDateData0.setText(presenter.stateDataTxtStyle(
                    themeColor, convertTime(String.valueOf(sleep)) + "\n全天睡眠",
                    "小时", "分"));
            // 计算深睡时间，显示到界面
            absddSelectedDateData1.setText(presenter.stateDataTxtStyle(
                    themeColor, convertTime(deep) + "\n全天深睡",
                    "小时", "分"));
            // 计算浅睡时间，显示到界面
            absddSelectedDateData2.setText(presenter.stateDataTxtStyle(
                    themeColor, convertTime(light) + "\n全天浅睡",
                    "小时", "分"));
        }
    }

    /**
     * 将时间转换为小时和分钟
     */
    String convertTime(String tmpTime) {
        // Reads the value as whole minutes: "135" gives 2小时15分, and a null or empty value gives
        // 0小时0分.
        int time = TextUtils.isEmpty(tmpTime) ? 0 : Integer.parseInt(tmpTime);
        int h = time / 60;
        int m = time % 60;
        return h + "小时" + m + "分";
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right, R.id.absdd_chart_area_btn_select_date})
    public void onViewClicked(View view) {
        // The clicks of the three views wired in the binding class all arrive here.
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                // 点击了返回按钮
                finish();
                break;
            case R.id.layout_title_btn_right:
                // 点击了右上角按钮，没有任何功能
                break;
            case R.id.absdd_chart_area_btn_select_date:
                // 点击选择时间
                GzLog.e(TAG, "onViewClicked: 点击选择时间\n" + selectedTime);
                // Opens the picker on the date part of selectedTime, the text before the first
                // space; nothing happens while selectedTime is empty.
                if (!TextUtils.isEmpty(selectedTime)) datePicker.show(selectedTime.substring(0, selectedTime.indexOf(" ")));
                break;
        }
    }

    /**
     * 设置显示时间
     */
    String convertShowDate(String tmp) {
        // 保存转换后的数据
        String date = "";
        // Turns "yyyy-MM-dd" into the bar label "MM.dd". Text with no '-' is returned unchanged,
        // and so is text with fewer than three '-'-separated parts.
        if (!tmp.contains("-")) {
            return tmp;
        }
        // -[月，日]
        String[] dd = tmp.split("-");
        if (dd.length > 2) {
            date = dd[1] + "." + dd[2];
        } else {
            return tmp;
        }
        return date;
    }


    @Override
    public void onLoadFailed() {
        // A toast appears only in sleep mode; in step mode a failure leaves the screen as it was.
        if (mode == 1) GzToastTool.instance(this).show("睡眠记录获取失败");
    }

    @Override
    public void onLoaded$Steps(Response<String> loginResultResponse) {
        // 请求成功，处理数据并更新界面
        BandStepDataDetailBean bean = new Gson().fromJson(loginResultResponse.body(), BandStepDataDetailBean.class);

        // Status 0 means success. Any other status shows the response's msg as a toast and leaves
        // the chart and dataList untouched.
        if (bean.status == 0) {
            // 请求返回成功，处理数据
            List<BandStepDataDetailBean.DataListBean> list = bean.getDataList();
            // 数据不为空时处理
            if (list != null) {
                // dataList is replaced, not appended to, so its indexes match the bars built below
                // one to one; onBarClick depends on that.
                if (!dataList.isEmpty()) {
                    // 清理之前的数据
                    dataList.clear();
                }
                // 添加新的数据
                dataList.addAll(list);

                // 保存步数数据，设置到自定义柱状图上显示
                List<BandBarChart.BarBean> data = new ArrayList<>();
                for (BandStepDataDetailBean.DataListBean dataBean : list) {
                    // One bar per day, in list order, labelled through convertShowDate. A sleep
                    // bar holds whole hours: 200 + 250 = 450 minutes, and 450 / 60 = 7, with
                    // integer division dropping the fraction.
                    BandBarChart.BarBean barBean = new BandBarChart.BarBean();
                    // 设置时间
                    barBean.date = convertShowDate(dataBean.getDate());
                    // 设置值
                    if (mode == 0) {
                        // 步数模式
                        barBean.value = TextUtils.isEmpty(dataBean.getSteps()) ? 0 : Integer.parseInt(dataBean.getSteps());
                    } else if (mode == 1) {
                        // 睡眠模式
                        barBean.value = ((TextUtils.isEmpty(dataBean.getDeepSleep()) ? 0 : Integer.parseInt(dataBean.getDeepSleep()))
                                + (TextUtils.isEmpty(dataBean.getLightSleep()) ? 0 : Integer.parseInt(dataBean.getLightSleep()))) / 60;
                    }
                    data.add(barBean);
                }
                // 设置柱状图数据，重绘
                absddChartAreaBarChartBand.setData(data);
                // 显示最后一天的数据
                if (!dataList.isEmpty()) {
                    // An empty list leaves the panel showing the previously selected day.
                    selectedDateDataChange(dataList.get(dataList.size() - 1));
                }
            }
        } else {
            GzToastTool.instance(this).show(bean.msg);
        }
    }

    /**
     * position is used directly as an index into dataList, which holds the same order as the
     * chart's bars.
     */
    @Override
    public void onBarClick(int position) {
        // 收到用户点击的条目
        selectedDateDataChange(dataList.get(position));
    }

    /**
     * Handles both the first load from init and every date the picker returns. It stores the time,
     * relabels the range, then requests data for that time in the current mode.
     */
    @Override
    public void handle(String time) {
        // 处理用户选中的时间
        GzLog.e(TAG, "handle: 日期选择\n" + time);
        // Stored before parsing, so the picker reopens on this time even if the parse below fails.
        selectedTime = time;
        // 展示日期
        parseTime(selectedTime);
        // 请求服务器
        try {
            if (mode == 0) {
                // 步数
                presenter.detailBandSteps(sdf.parse(time));
            } else if (mode == 1) {
                // 睡眠
                presenter.detailBandSleep(sdf.parse(time));
            }
        } catch (ParseException e) {
            // An unparsable time is only logged: no request is sent, although selectedTime and the
            // label were already updated.
            GzLog.e(TAG, "handle: 转换日期异常\n" + e.getMessage());
        }
    }

    /**
     * Labels the date button with the span from six days before time up to time itself, as
     * "MM月dd日至MM月dd日". It expects time in the sdf pattern "yyyy-MM-dd HH:mm".
     */
    private void parseTime(String time) {
        if (TextUtils.isEmpty(time)) return;
        if (!time.contains("-")) return;
        // 用于保存切分后的起始时间
        String lastWeekTime = null;

        // 切分日期
        try {
            // 算出六天前的日期
            long t = sdf.parse(time).getTime();
            // 6 * 24 * 60 * 60 * 1000 = 518,400,000 ms back; counting the end day, the label
            // covers seven days.
            Date date = new Date(t - 6 * 24 * 60 * 60 * 1000L);
            lastWeekTime = sdf.format(date);
            // Keeps the text between the first '-' and the last space, which is the "MM-dd" part.
            lastWeekTime = lastWeekTime.substring(lastWeekTime.indexOf("-") + 1, lastWeekTime.lastIndexOf(" "));
        } catch (ParseException e) {
            GzLog.e(TAG, "parseTime: 解析异常\n" + e.getMessage());
        }

        String currentTime = time.substring(time.indexOf("-") + 1, time.lastIndexOf(" "));

        String msg = "";

        if (currentTime.contains("-")) {
            // 继续切
            String[] dd = currentTime.split("-");
            // When the parse failed, lastWeekTime is still null and only the end day is shown.
            if (lastWeekTime != null) {
                String[] ll = lastWeekTime.split("-");
                msg = ll[0] + "月" + ll[1] + "日至";
            }

            msg += (dd[0] + "月" + dd[1] + "日");
            absddChartAreaBtnSelectDate.setText(msg);
        }
    }
}
