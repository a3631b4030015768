/*
 * Shows a per-day bar chart and detail lists for one of four data modes, chosen by the int extra
 * "sunpig_data_expend_mode". init binds the views, attaches the presenter, builds the adapters and
 * date picker in initView, then calls handle with the current time. handle stores the date, passes
 * barEntities to presenter.preCompareData and starts a refresh. onRefresh sends the mode's
 * presenter request, and the presenter answers through onSubLoaded or onError. Parsed values are
 * matched into barEntities by date and drawn on the chart. Choosing a bar shows its value with a
 * unit and asks the presenter to fill the detail and history adapters.
 */
package com.gardetra.club.guangzhu.ui.data.expend;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.ExpendDataDescAdapter;
import com.gardetra.club.guangzhu.adapter.ExpendDataDescListAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.ExpendDataDetailBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.bar_chart.BarChart;
import com.gardetra.club.guangzhu.widget.bar_chart.OnSelectedListener;
import com.gardetra.club.guangzhu.widget.bar_chart.PartModel;
import com.gardetra.club.guangzhu.widget.datepicker.CustomDatePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Deprecated
public class ExpendDataDetailActivity extends BaseActivityWrapper implements IExpendDataDetailView, CustomDatePicker.ResultHandler, SwipeRefreshLayout.OnRefreshListener, OnSelectedListener {
    private static final String TAG = "ExpendDataDetailActivit";
    @BindView(R.id.aedd_refresh_layout)
    SwipeRefreshLayout aeddRefreshLayout;
    @BindView(R.id.item_expend_detail_bar_chart)
    BarChart barChart;
    /**
     * Compared against mode, which picks the title, the unit, the request sent in onRefresh and
     * the response field read in parseData4BarChart.
     */
    public final int TYPE_$_TOTAL = 0;
    public final int TYPE_$_TUANKE = 1;
    public final int TYPE_$_COACH = 2;
    public final int TYPE_$_HAVENOT = 3;
    public final int TYPE_$_HAVA = 4;
    private int mode;
    private CustomDatePicker datePicker;
    private ExpendDataDetailPresenter presenter;

    @BindView(R.id.item_expend_detail_tv_bar_value)
    TextView tvBarValue;
    @BindView(R.id.activity_expend_data_detail_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.activity_expend_data_detail_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.activity_expend_data_detail_layout_title)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.activity_expend_data_detail_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.item_expend_detail_tv_month)
    TextView btnMonth;
    @BindView(R.id.item_expend_detail_history_list_root)
    FrameLayout layoutHistoryListRoot;
    @BindView(R.id.item_expend_detail_data_recycler)
    RecyclerView recyclerDetail;
    @BindView(R.id.item_expend_detail_history_list)
    RecyclerView recyclerHisitoryList;
    private ExpendDataDescAdapter dataDescAdapter;
    private ExpendDataDescListAdapter dataDescListAdapter;
    private List<ExpendDataDetailBean> barEntities;
    private String selectedDate;
    /**
     * Appended to the selected bar's value. initView changes it to "kg" for TYPE_$_HAVENOT and
     * "km" for TYPE_$_HAVA; every other mode keeps "kcal".
     */
    private String barValueUnit = "kcal";

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        // The presenter must exist and be attached before initView, which calls
        // presenter.convertTitle and reads the presenter's colour fields.
        presenter = new ExpendDataDetailPresenter();
        presenter.attach(this);
        // A missing extra gives 0 (TYPE_$_TOTAL), and onRefresh has no request branch for that
        // value.
        mode = getIntent().getIntExtra("sunpig_data_expend_mode", 0);
        initView();

        // Must run after initView, because handle passes barEntities, which initView creates, to
        // the presenter.
        handle(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_expend_data_detail;
    }

    @OnClick({R.id.activity_expend_data_detail_btn_back, R.id.activity_expend_data_detail_btn_right, R.id.item_expend_detail_tv_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_expend_data_detail_btn_back:
                finish();
                break;
            case R.id.activity_expend_data_detail_btn_right:
                break;
            case R.id.item_expend_detail_tv_month:
                // The guard skips the picker if this click arrives before initView has built it.
                if (datePicker != null)
                    datePicker.showNow();
                break;
        }
    }

    private void initView() {
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        Drawable share = getResources().getDrawable(R.mipmap.icon_share);
        share.setBounds(0, 0, share.getMinimumWidth(), share.getMinimumHeight());
        // Stays hidden until a successful response has been drawn on the chart.
        tvBarValue.setVisibility(View.GONE);

        // rv
        recyclerHisitoryList.setHasFixedSize(true);
        recyclerHisitoryList.setFocusable(false);
        recyclerHisitoryList.setNestedScrollingEnabled(false);
        // A change duration of zero stops rebound rows from cross-fading when the adapters refresh
        // their items.
        recyclerHisitoryList.getItemAnimator().setChangeDuration(0);
        recyclerDetail.setHasFixedSize(true);
        recyclerDetail.setFocusable(false);
        recyclerDetail.setNestedScrollingEnabled(false);
        recyclerDetail.getItemAnimator().setChangeDuration(0);

        recyclerHisitoryList.setLayoutManager(new LinearLayoutManager(this));

        datePicker = CustomDatePicker.instance(this, 0);
        datePicker.setIsLoop(false);
        datePicker.showOnlyYear$Month(false);
        // The picked date comes back through handle(), which reloads the chart for that date.
        datePicker.setSelectedResultListener(this);

        barEntities = new ArrayList<>();

        presenter.convertTitle(mode, layoutTitleTvTitle);

        if (mode == TYPE_$_HAVENOT)
            barValueUnit = "kg";
        else if (mode == TYPE_$_HAVA)
            barValueUnit = "km";

        aeddRefreshLayout.setOnRefreshListener(this);

        barChart.setOnSelectedListener(this);
        // The same barColor later tints the background of tvBarValue, so the label matches the
        // bars.
        barChart.setColor(presenter.barColor, presenter.highlightColor, presenter.centerGridLineColor);

        // 末尾详情
        dataDescAdapter = new ExpendDataDescAdapter(this, mode, recyclerDetail);
        recyclerDetail.setAdapter(dataDescAdapter);
        // 列表
        dataDescListAdapter = new ExpendDataDescListAdapter(this, mode);
        recyclerHisitoryList.setAdapter(dataDescListAdapter);

    }

    @Override
    public void onSubLoaded(Response<String> response) {
        // The spinner is stopped before parsing, so it still stops if parsing throws.
        aeddRefreshLayout.setRefreshing(false);
        parseData4BarChart(response.body());
    }

    @Override
    public void onError() {
        aeddRefreshLayout.setRefreshing(false);
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    public void handle(String date) {
        // Must be set before onRefresh runs, because each request sends selectedDate.
        selectedDate = date;
        String dt4Show = GzCharTool.format4ExpendData(selectedDate);
        btnMonth.setText(dt4Show);

        presenter.preCompareData(barEntities, selectedDate);
        // Posting delays the call until the layout has been processed, so the spinner also shows
        // when handle is called from init. onRefresh is called by hand because setRefreshing(true)
        // does not notify the refresh listener.
        aeddRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                aeddRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    // 请求到数据后，处理柱状图
    private void parseData4BarChart(String data) {
        Type type = new TypeToken<BaseListRespose<ExpendDataDetailBean>>() {
        }.getType();
        BaseListRespose<ExpendDataDetailBean> barChartRespose = new Gson().fromJson(data, type);
        // Status 0 means success. Any other status shows the server's msg, and a null list leaves
        // the chart and label unchanged.
        if (barChartRespose.status == 0) {
            // 数据匹配
            List<ExpendDataDetailBean> dataDetails = barChartRespose.getList();
            if (dataDetails != null) {
                // 处理柱状图数据
                for (int i = 0; i < barEntities.size(); i++) {
                    ExpendDataDetailBean barEntity = barEntities.get(i);
                    for (ExpendDataDetailBean detail : dataDetails) {
                        // 匹配日期
                        GzLog.e(TAG, "parseData4BarChart: 比较日期\n" + barEntity.showDate + "  <--->  " + detail.getDate());
                        if (barEntity.showDate.equals(detail.getDate())) {
                            barEntity.copySelf(detail);

                            float specifyY;
                            // distance is parsed as a float and may carry decimals. totalWeight
                            // and calorie go through Integer.parseInt and must be whole-number
                            // strings.
                            if (mode == TYPE_$_HAVA) {
                                specifyY = Float.parseFloat(detail.getDistance());
                                barEntity.setY(specifyY);
                            } else {
                                if (mode == TYPE_$_HAVENOT)
                                    specifyY = Integer.parseInt(detail.getTotalWeight());
                                else
                                    specifyY = Integer.parseInt(detail.getCalorie());
                                barEntity.setY(specifyY);
                            }
                        }
                    }
                }
                List<PartModel> parts = new ArrayList<>();
                for (int i = 0; i < barEntities.size(); i++) {
                    ExpendDataDetailBean barEntity = barEntities.get(i);
                    GzLog.e(TAG, "parseData4BarChart: y轴数据\n" + barEntity.getY());
                    // Parts are built in barEntities order, so a chart position equals a
                    // barEntities index. X is truncated to int for the label text (15.0 becomes
                    // "15").
                    parts.add(new PartModel(barEntity.getY(), String.valueOf((int) barEntity.getX()), String.valueOf(i), ""));
                }
                barChart.setList(parts);

                // 默认显示
                tvBarValue.setVisibility(View.VISIBLE);
                // SRC_ATOP paints barColor only over the background's opaque pixels, which keeps
                // its shape.
                tvBarValue.getBackground().setColorFilter(presenter.barColor, PorterDuff.Mode.SRC_ATOP);

            }
        } else
            GzToastTool.instance(this).show(barChartRespose.msg);
    }

    @Override
    public void onRefresh() {
        // Each branch reads the current selectedDate, so pull-to-refresh reloads whatever date the
        // picker last set.
        if (mode == TYPE_$_COACH)
            presenter.coachDataDetail(selectedDate);
        else if (mode == TYPE_$_TUANKE)
            presenter.tuankeDataDetail(selectedDate);
        else if (mode == TYPE_$_HAVENOT)
            presenter.noOyxDataDetail(selectedDate);
        else if (mode == TYPE_$_HAVA)
            presenter.oyxDataDetail(selectedDate);
    }

    @Override
    public void onSelectedListener(int position, PartModel part) {
        // The number is formatted by GzCharTool.formatNum4SportRecord with 2 as its second
        // argument and followed by the unit with no space.
        String value = String.format(Locale.getDefault(), "%s%s", GzCharTool.formatNum4SportRecord(part.getValue(), 2), barValueUnit);
        GzLog.e(TAG, "onSelectedListener: 显示回调\n" + value);
        tvBarValue.setText(value);
        // position is used as an index into barEntities, which only holds because the parts were
        // built in that same order.
        presenter.parseData(dataDescAdapter, dataDescListAdapter, layoutHistoryListRoot, barEntities, position, mode);
    }

}
