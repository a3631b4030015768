/*
 * Fragment that loads one kind of body measurement trend and plots it as a scrollable line chart.
 * instance() packs the type and date into arguments, and initFm() reads them back, binds the chart
 * and attaches a presenter. initFm() must run before data(), which asks the presenter for the
 * list. The presenter calls back onLoaded() or onError(). onLoaded() parses the JSON and hands the
 * beans to parseList(), which builds chart entries and picks colours by type. Chart touch start
 * and end events are passed on to an outside listener set through setChartTouchListener().
 */
package com.gardetra.club.guangzhu.fragment.data.body;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.BodyDataTrendBean;
import com.gardetra.club.guangzhu.callback.GzChartTouchListener;
import com.gardetra.club.guangzhu.callback.IFmBodyDataTrendTouchListener;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.utils.ExpendXAxisStringFormatter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.widget.line_chart.GzLineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 各项数据走势，可滑动
public class FmBodyDataTrend extends BaseLazyFragment implements IFmBodyDataTrendView, GzChartTouchListener.IChartTranslateListener {
    private static final String TAG = "FmBodyDataTrend";

    @BindView(R.id.layout_fm_body_data_trend_line_chart)
    GzLineChart layoutFmBodyDataTrendLineChart;
    /**
     * Set only when the HTTP code is 200, even if the server status is not 0. After that data()
     * stops sending requests.
     */
    private boolean loaded = false;
    /**
     * Sent as the page number. Nothing in this class changes it, so each request asks for page 1.
     */
    private int page = 1;
    /**
     * The type is kept as a string: parseList() compares it against "0" to "3". Any other value
     * plots nothing.
     */
    private String trendType, trendDate;
    private FmBodyDataTrendPresenter presenter;
    private GzChartTouchListener chartTouchListener;
    private IFmBodyDataTrendTouchListener listener;
    /**
     * The reversed list that was last plotted; the x-axis formatter is given the same list.
     */
    private List<BodyDataTrendBean> datas;

    /**
     * The int type is stored as a string, for example 2 becomes "2", because the later checks
     * compare strings.
     */
    public static FmBodyDataTrend instance(int trendType, String date) {
        FmBodyDataTrend fragment = new FmBodyDataTrend();
        Bundle dt = new Bundle();
        dt.putString("data_trend_type", String.valueOf(trendType));
        dt.putString("data_trend_date", date);
        fragment.setArguments(dt);
        return fragment;
    }

    @Override
    protected void initFm(View base) {
        // Binding must come before initChart(), which uses the chart field.
        ButterKnife.bind(this, base);
        Bundle bd = getArguments();
        trendType = bd.getString("data_trend_type");
        trendDate = bd.getString("data_trend_date");
        presenter = new FmBodyDataTrendPresenter();
        presenter.attach(this);
        initChart();
    }

    private void initChart() {
        // 默认触摸
        chartTouchListener = new GzChartTouchListener(layoutFmBodyDataTrendLineChart, null);
        // 监听触摸移动
        chartTouchListener.setOnCharTranslateListener(this);
        // 注册触摸监听
        layoutFmBodyDataTrendLineChart.setOnChartGestureListener(chartTouchListener);
    }

    @Override
    protected void data() {
        // A response that is not 200 leaves loaded false, so a later data() call sends the request
        // again.
        if (!loaded) presenter.trendDataList(page, trendType);
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_body_data_trend;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onLoaded(Response<String> result) {
        if (result.code() == 200) {
            loaded = true;
            // This local shadows the trendType field and only supplies the generic type for Gson.
            // parseList() still reads the field.
            Type trendType = new TypeToken<BaseListRespose<BodyDataTrendBean>>() {
            }.getType();
            BaseListRespose<BodyDataTrendBean> trendList = new Gson().fromJson(result.body(), trendType);
            // Status 0 means success; any other status shows the server's msg as a toast.
            if (trendList.status == 0) {
                List<BodyDataTrendBean> list = trendList.getList();
                if (null != list) parseList(list);
            } else GzToastTool.instance(context).show(trendList.msg);
        } else GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    private void parseList(List<BodyDataTrendBean> list) {
        int strokeColor, drawableRes;
        // The list is reversed in place, so the last item of the response is plotted at x = 0.
        Collections.reverse(list);
        List<Entry> values = new ArrayList<>();
        if (trendType.equals("0")) {
            strokeColor = 0xff71df29;
            drawableRes = R.drawable.shape_body_data_trend_faed_green;
        } else if (trendType.equals("1")) {
            strokeColor = 0xff75a1fa;
            drawableRes = R.drawable.shape_body_data_trend_faed_blue;
        } else if (trendType.equals("2")) {
            strokeColor = 0xff9959f9;
            drawableRes = R.drawable.shape_body_data_trend_faed_purple;
        } else if (trendType.equals("3")) {
            strokeColor = 0xfff44219;
            drawableRes = R.drawable.shape_body_data_trend_faed_red;
        } else {
            strokeColor = 0xffffffff;
            drawableRes = 0xffffffff;
        }
        // An unknown type (white stroke) or an empty list leaves the chart as it was.
        if (strokeColor != 0xffffffff && !list.isEmpty()) {
            datas = list;
            for (int i = 0; i < datas.size(); i++) {
                // x is the position and y is getNum(). For example, three beans become x = 0, 1,
                // 2.
                values.add(new Entry(i, (float) datas.get(i).getNum()));
            }

            try {
                // 设置 x 轴刻度格式
                layoutFmBodyDataTrendLineChart.getXAxis().setValueFormatter(new ExpendXAxisStringFormatter(datas));
                // Only types 0 to 3 reach this point, so one of the branches below always replaces
                // the 0 with the type's second colour.
                int fromColor = 0;
                if (trendType.equals("0")) fromColor = 0xffb4fc0f;
                else if (trendType.equals("1"))
                    fromColor = 0xff90d3fe;
                else if (trendType.equals("2"))
                    fromColor = 0xffbf73f9;
                else if (trendType.equals("3"))
                    fromColor = 0xfff9844c;

                // The unit "kg" is used for types 0 to 2; type 3 gets no unit.
                layoutFmBodyDataTrendLineChart.setData(values, strokeColor, drawableRes, trendType.equals("3") ? "" : "kg", fromColor);
            } catch (Exception e) {
                // Errors from the formatter or from setData are logged here and not rethrown.
                GzLog.e(TAG, "parseList: 设置折线图数据 异常\n" + e.getMessage());
            }
        }
    }

    @Override
    public void onError() {
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public void onTouchDown() {
        // With no listener set, touch events are dropped.
        if (null != listener) listener.onChartTouchStart();
    }

    @Override
    public void onTouchUp() {
        if (null != listener) listener.onChartTouchEnd();
    }

    @Override
    public void onTranslate(List<Entry> entries, RecyclerView.ViewHolder viewHolder) {
    }

    // 设置图形移动监听
    public void setChartTouchListener(IFmBodyDataTrendTouchListener listener) {
        // This can be called at any time; passing null stops forwarding.
        this.listener = listener;
    }
}
