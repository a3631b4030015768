/*
 * Shows a category of exercise expenditure day by day: a bar chart of per-day totals, a header for
 * the selected day, and a list of that day's sessions. The mode from the launching intent picks
 * the title, which presenter request runs, which number each bar plots and how each list row is
 * laid out. Pages of days arrive through onSubLoaded, are appended to datas and fed to the chart.
 * Scrolling the chart calls onSelectedListener, which may request the next page and passes the
 * chosen day to parseCallbackData to refill the header and list. page and loadedEmptyFlag are
 * reset by onRefresh and are advanced or rolled back by the chart and the load callbacks.
 */
package com.gardetra.club.guangzhu.ui.data.expend;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.ExpendUserDataDetailAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.ExpendUserDataDetailBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.bar_chart.OnSelectedListener;
import com.gardetra.club.guangzhu.widget.bar_chart.PartModel;
import com.gardetra.club.guangzhu.widget.bar_chart.RoundBarChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//运动详情
public class UserDataExpendDetailActivity extends BaseActivityWrapper
        implements IExpendDataDetailView, OnSelectedListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "UserDataExpendDetailAct";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.aedd_refresh_layout)
    SwipeRefreshLayout aeddRefreshLayout;
    @BindView(R.id.auded_head_tv_date)
    TextView audedHeadTvDate;
    @BindView(R.id.auded_head_tv_detail_data)
    TextView audedHeadTvDetailData;
    @BindView(R.id.auded_head_tv_time_length)
    TextView audedHeadTvTimeLength;
    @BindView(R.id.auded_bar_chart)
    RoundBarChart audedBarChart;
    @BindView(R.id.auded_bottom_recycler_list)
    GzRefreshLayout audedBottomRecyclerList;

    private ExpendDataDetailPresenter presenter;

    /**
     * Mode values read from the intent extra; TYPE_TOTAL, the default, keeps the layout's own
     * title and matches no request in onCondLoad.
     */
    final int TYPE_TOTAL = 0;
    final int TYPE_TUANKE = 1;
    final int TYPE_COACH = 2;
    final int TYPE_HAVENOT = 3;
    final int TYPE_HAVA = 4;

    /**
     * One of the TYPE_ values, fixed in init before any view setup or request.
     */
    private int mode;

    /**
     * Every day loaded so far, with pages appended in arrival order; chart index i maps to
     * datas.get(datas.size() - 1 - i), so index 0 is the last loaded day.
     */
    private List<ExpendUserDataDetailBean> datas = new ArrayList<>();
    /**
     * Backing list shared with the adapter; parseCallbackData refills it in place and notifies,
     * rather than replacing the list.
     */
    private List<ExpendUserDataDetailBean.ResultListBean> detailDescs = new ArrayList<>();
    private UnicoRecyAdapter<ExpendUserDataDetailBean.ResultListBean> adapter;

    /**
     * Page number of the latest request, starting at 1; it is incremented before a further load
     * and decremented again when that load fails, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Set once a page returns fewer than 15 days, which is taken as the last page; this stops
     * further page loads until onRefresh clears it.
     */
    private boolean loadedEmptyFlag = false;
    /**
     * Date of the day shown in the header, passed on when an anaerobic row is opened.
     */
    private String selectedDate;

    @Override
    public int layoutResId() {
        return R.layout.activity_user_data_expend_detail;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        // initView schedules the first load through the presenter, so the presenter is created and
        // attached first.
        presenter = new ExpendDataDetailPresenter();
        presenter.attach(this);

        // A missing extra falls back to TYPE_TOTAL.
        mode = getIntent().getIntExtra("sunpig_data_expend_mode", TYPE_TOTAL);
        initView();
    }

    private void initView() {
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        switch (mode) {
            case TYPE_TUANKE:
                layoutTitleTvTitle.setText("团操课消耗");
                break;
            case TYPE_COACH:
                layoutTitleTvTitle.setText("私教课消耗");
                break;
            case TYPE_HAVENOT:
                layoutTitleTvTitle.setText("无氧运动");
                break;
            case TYPE_HAVA:
                layoutTitleTvTitle.setText("有氧运动");
                break;
        }

        // Pull-to-refresh belongs to the outer aeddRefreshLayout; the inner list only shows the
        // selected day's rows, so its own pull refresh and nested scrolling are off.
        audedBottomRecyclerList.setLayoutManager(new LinearLayoutManager(this));
        audedBottomRecyclerList.setNestedScrollingEnabled(false);
        audedBottomRecyclerList.setFocusable(false);
        audedBottomRecyclerList.setPullRefreshEnabled(false);

        audedBarChart.setOnBarSelectedListener(this);
        aeddRefreshLayout.setOnRefreshListener(this);

        adapter = new UnicoRecyAdapter<ExpendUserDataDetailBean.ResultListBean>(this, detailDescs, R.layout.item_expend_user_data_detail) {
            @Override
            public void convert(UnicoViewsHolder holder, ExpendUserDataDetailBean.ResultListBean data, int position, List payloads) {
                TextView name = holder.getView(R.id.item_expend_user_data_tv_name);// 课程名称
                TextView tvTime = holder.getView(R.id.item_expend_user_data_tv_time);// 课程时间
                // Anaerobic rows get a 1dp bottom margin, converted to pixels for the current
                // density.
                if (mode == TYPE_HAVENOT) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    params.bottomMargin = ViewUtils.INSTANCE.dp2px(UserDataExpendDetailActivity.this.getResources(), 1.0F);
                    holder.itemView.setLayoutParams(params);
                }
                // Aerobic rows all share one fixed name; anaerobic rows show the apparatus and its
                // set count, e.g. apparatus X with 4 sets becomes X(4组); other modes show the
                // session name.
                if (mode == TYPE_HAVA) {
                    name.setText("有氧器械");// 课程名称
                } else {
                    if (mode == TYPE_HAVENOT) {
                        name.setText(String.format(Locale.CHINESE, "%s(%d组)", data.getApparatusName(), data.getTotalCount()));// 课程名称
                    } else {
                        name.setText(data.getName());// 课程名称
                    }
                }
                // Anaerobic rows turn the time slot into a themed total-weight label with a
                // trailing arrow, e.g. 120 gives 120kg.
                if (mode == TYPE_HAVENOT) {
                    tvTime.setTextColor(resColor(R.color.color_main_theme));
                    tvTime.setTextSize(13);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_more);
                    //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法, 否则图片不显示
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvTime.setCompoundDrawables(null, null, drawable, null);
                    tvTime.setText(String.format(Locale.CHINESE, "%dkg", data.getTotalKgCount()));
                } else {
                    tvTime.setText(data.getTime());// 课程时间
                }
                // Each visible row holds a nested six-column grid of stat cells, filled from that
                // row's own data.
                RecyclerView rv = holder.getView(R.id.item_expend_user_data_recycler);
                if (mode == TYPE_HAVENOT) {
                    rv.setVisibility(View.GONE);
                } else {
                    rv.setVisibility(View.VISIBLE);
                    rv.setNestedScrollingEnabled(false);
                    rv.setHasFixedSize(true);
                    GridLayoutManager manager = new GridLayoutManager(this.context, 6);
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Aerobic rows put cells 0 and 1 at 3 of 6 spans (two per row) and the
                            // rest at 2 (three per row), so five cells lay out as two then three;
                            // other modes use 2 spans throughout, three cells per row.
                            return mode != TYPE_HAVENOT
                                    ? (((position == 0 || position == 1) && mode == TYPE_HAVA) ? 3 : 2)
                                    : ((position > 2) ? 6 : 2);
                        }
                    });
                    rv.setLayoutManager(manager);

                    List<ExpendUserDataDetailBean.ResultListBean.ListBean> subDatas = data.getList();
                    ExpendUserDataDetailAdapter subAdapter = new ExpendUserDataDetailAdapter(context, mode);
                    // Entries are replaced with list.set, so the adapter's list must already hold
                    // at least five entries for aerobic rows and three for the others; a shorter
                    // list makes set throw IndexOutOfBoundsException.
                    final List<String> list = subAdapter.getList();
                    if (mode == TYPE_HAVA) {
                        list.set(0, String.format(Locale.getDefault(), "%s\n里程: 公里", data.getTotalDistance()));
                        // An empty or null time length counts as 0 seconds; a non-numeric one
                        // makes Long.parseLong throw.
                        list.set(1, String.format(Locale.getDefault(), "%s\n运动时长", GzCharTool.formatSeconds2HHmmss(TextUtils.isEmpty(data.getTimeLength()) ? 0 : Long.parseLong(data.getTimeLength()))));
                        list.set(2, String.format(Locale.getDefault(), "%s\n消耗: 大卡", data.getCalorie()));
                        list.set(3, String.format(Locale.getDefault(), "%s\n平均配速", data.getAverageVelocity()));
                        list.set(4, String.format(Locale.getDefault(), "%s\n平均时速", data.getAverageSpeed()));
                    } else if (mode == TYPE_HAVENOT) {
                        list.set(0, String.format(Locale.getDefault(), "%s\n运动时长", GzCharTool.formatSeconds2HHmmss(TextUtils.isEmpty(data.getTimeLength()) ? 0 : Long.parseLong(data.getTimeLength()))));
                        list.set(1, String.format(Locale.getDefault(), "%s\n消耗: 大卡", data.getCalorie()));
                        list.set(2, String.format(Locale.getDefault(), "%s\n重量: 公斤", data.getTotalWeight()));
                        if (subDatas != null && !subDatas.isEmpty()) {
                            for (ExpendUserDataDetailBean.ResultListBean.ListBean bean : subDatas) {
                                list.add(String.format(Locale.getDefault(), "%s公斤\n%s次", bean.getKgCount(), bean.getKgCountNum()));
                            }
                        }
                    } else {
                        list.set(0, String.format(Locale.getDefault(), "%s\n运动时长", GzCharTool.formatSeconds2HHmmss(TextUtils.isEmpty(data.getTimeLength()) ? 0 : Long.parseLong(data.getTimeLength()))));
                        list.set(1, String.format(Locale.getDefault(), "%s\n消耗: 大卡", data.getCalorie()));
                        list.set(2, String.format(Locale.getDefault(), "%s\n带课教练", data.getCoachName()));
                    }
                    // 做一个补空操作
                    if (mode != TYPE_HAVA && mode != TYPE_HAVENOT) {
                        // Pads the grid to whole rows of three: with 4 cells, mold is 1 and two
                        // empty cells are added, giving 6.
                        int mold = list.size() % 3;
                        if (mold != 0) {
                            for (int i = 0; i < 3 - mold; i++) {
                                list.add("");
                            }
                        }
                    }
                    rv.setAdapter(subAdapter);
                }
            }

            @Override
            protected void itemClickObtain(View v, ExpendUserDataDetailBean.ResultListBean data, int position) {
                // 点击某个条目，当前类型如果是无氧的话，则需要 调转到无氧的时间详情页
                if (mode == TYPE_HAVENOT) {
                    // The detail page is keyed by the row's apparatus name and device number, plus
                    // selectedDate, the day parseCallbackData last displayed.
                    Intent i = new Intent(context, UserDataExpendNoyxInDetailActivity.class)
                            .putExtra("data_expend_noyx_detail_title", data.getApparatusName())
                            .putExtra("data_expend_noyx_detail_deviceno", data.getDeviceNo())
                            .putExtra("data_expend_noyx_detail_date", selectedDate);
                    startActivity(i);
                }
            }
        };
        audedBottomRecyclerList.setAdapter(adapter);
        // Posted, so the spinner and first load start only after initView returns; the placeholder
        // day below is therefore parsed before this runs.
        aeddRefreshLayout.post(() -> {
            aeddRefreshLayout.setRefreshing(true);
            onRefresh();
        });

        // Placeholder for today with zero totals, so the header has content before the first page
        // arrives.
        ExpendUserDataDetailBean bean = new ExpendUserDataDetailBean();
        bean.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date()));
        bean.setTotalDistance("0");
        bean.setCalorie("0");
        bean.setTotalWeight("0");
        parseCallbackData(bean);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onViewClicked(View view) {
        // The right title button is bound to this handler too, but clicking it does nothing here.
        if (view.getId() == R.id.layout_title_btn_back) {
            finish();
        }
    }

    @Override
    public void onSubLoaded(Response<String> response) {
        // The spinner stops on every response, success or not.
        aeddRefreshLayout.setRefreshing(false);
        Type type = new TypeToken<BaseListRespose<ExpendUserDataDetailBean>>() {
        }.getType();
        BaseListRespose<ExpendUserDataDetailBean> respose = new Gson().fromJson(response.body(), type);
        // A status of 0 means success; any other status shows the server's message instead.
        if (respose.status == 0) {
            List<ExpendUserDataDetailBean> list = respose.getList();
            if (list != null) {
                // A first-page response after earlier data is a refresh: old days, bars and the
                // selection are discarded before appending.
                if (page == 1 && !datas.isEmpty()) {
                    datas.clear();
                    if (!audedBarChart.getList().isEmpty()) {
                        audedBarChart.getList().clear();
                    }
                    audedBarChart.setCurrentIndex(0);
                }
                datas.addAll(list);
                List<PartModel> models = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    final ExpendUserDataDetailBean bean = list.get(i);
                    // The bar label is the date after its first dash, e.g. a yyyy-MM-dd date
                    // becomes MM-dd.
                    String timeLable = bean.getDate().substring(bean.getDate().indexOf("-") + 1);
                    // The bar value is distance for aerobic, total weight for anaerobic and
                    // calories otherwise; Float.parseFloat throws on a null or non-numeric field.
                    if (mode == TYPE_HAVA) {
                        models.add(new PartModel(Float.parseFloat(bean.getTotalDistance()), timeLable, String.valueOf(i), ""));
                    } else {
                        if (mode == TYPE_HAVENOT) {
                            models.add(new PartModel(Float.parseFloat(bean.getTotalWeight()), timeLable, String.valueOf(i), ""));
                        } else {
                            models.add(new PartModel(Float.parseFloat(bean.getCalorie()), timeLable, String.valueOf(i), ""));
                        }
                    }
                }
                if (!models.isEmpty()) {
                    int tempShowIndex = audedBarChart.currentIndex();
                    // Shifts the selection by the number of new bars so it stays on the same day.
                    // With 15 days loaded and index 3 selected (datas.get(11)), a second page of
                    // 15 sets index 18, and datas.get(29 - 18) is still datas.get(11). On page 1
                    // the index was reset to 0, so 15 bars select index 14, which is datas.get(0).
                    audedBarChart.setCurrentIndex(models.size() + tempShowIndex + (page == 1 ? -1 : 0));
                    GzLog.e(TAG, "onSubLoaded: 请求成功  设置位置   现在的 -> " + tempShowIndex + "    设置的 -> " + audedBarChart.currentIndex());
                }
                audedBarChart.setList(models);
                GzLog.e(TAG, "onSubLoaded: 当前数据集合\n" + audedBarChart.getList().size());
                // A short page ends paging; a full page of 15 leaves further loads allowed.
                if (list.size() < 15)
                    loadedEmptyFlag = true;
            }
        } else {
            // Undoes the increment from onSelectedListener, so the next scroll asks for the same
            // page again.
            if (page > 1) page--;
            GzToastTool.instance(this).show(respose.msg);

        }
    }

    @Override
    public void onError() {
        aeddRefreshLayout.setRefreshing(false);
        if (page > 1) page--;
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    public void onSelectedListener(int currentIndex, PartModel selectedModel) {
        GzLog.e(TAG, "onSelectedListener: \n图表滑动回调 " + currentIndex);
        // Ignores indexes with no loaded day behind them.
        if (currentIndex >= datas.size()) return;
        // Loads the next page when the selection comes within 7 bars of index 0, the end of the
        // loaded days, unless a fast repeat was detected or the last page was reached; e.g. index
        // 6 triggers a load, index 7 does not.
        if (!SysUtils.isFastDoubleClick() && currentIndex < 7 && !loadedEmptyFlag) {
            page++;
            onCondLoad();
        }
        // The index counts back from the end of datas: with 15 days, index 2 shows datas.get(12).
        parseCallbackData(datas.get(datas.size() - 1 - currentIndex));
    }

    // 请求数据，需要重置page值
    @Override
    public void onRefresh() {
        // Resetting both lets paging restart from the first page; onSubLoaded then clears the old
        // days because page is 1.
        page = 1;
        loadedEmptyFlag = false;
        onCondLoad();
    }

    void onCondLoad() {
        // TYPE_TOTAL matches no case, so no request is sent in that mode.
        switch (mode) {
            case TYPE_TUANKE:
                presenter.expendDataTuanke(page);
                break;
            case TYPE_COACH:
                presenter.expendDataCoach(page);
                break;
            case TYPE_HAVENOT:
                presenter.expendDataNoOyx(page);
                break;
            case TYPE_HAVA:
                presenter.expendDataOyx(page);
                break;
        }
    }

    void parseCallbackData(ExpendUserDataDetailBean bean) {
        // Kept for the anaerobic row click, which passes it on.
        selectedDate = bean.getDate();
        // 修改数据
        // 获取对应集合的数据，修改顶部显示的数据信息（消耗、小时、分钟、秒）
        // 获取明细内容集合数据，修改明细集合的数据信息
        if (mode == TYPE_HAVA || mode == TYPE_HAVENOT) {
            // Aerobic and anaerobic headers add the day's calories after the date, since their
            // large number shows distance or weight instead.
            audedHeadTvDate.setText(String.format(Locale.getDefault(), "%s 总消耗%skcal", GzCharTool.format4ExpendMonthDay(bean.getDate()), bean.getCalorie()));
        } else {
            audedHeadTvDate.setText(GzCharTool.format4ExpendMonthDay(bean.getDate()));
        }
        audedHeadTvTimeLength.setText(String.format(Locale.getDefault(), "运动总时长%s", GzCharTool.formatSeconds2HHmm(TextUtils.isEmpty(bean.getTimeLength()) ? 0 : Long.parseLong(bean.getTimeLength()))));
        String str4Datail = "";
        if (mode == TYPE_HAVA) {
            str4Datail = bean.getTotalDistance() + "km\n总里程";
        } else if (mode == TYPE_HAVENOT) {
            str4Datail = bean.getTotalWeight() + "kg\n总重量";
        } else {
            str4Datail = bean.getCalorie() + "kcal\n总消耗";
        }
        // The part before the newline, the value with its unit, is enlarged 2.42 times and bolded;
        // e.g. calorie 320 gives 320kcal\n总消耗, with the spans covering indices 0 to 7.
        SpannableString spanStr = new SpannableString(str4Datail);
        int delemiterIndex = str4Datail.indexOf("\n");
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.5f - 0.08f);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spanStr.setSpan(sizeSpan, 0, delemiterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(styleSpan, 0, delemiterIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        audedHeadTvDetailData.setText(spanStr);

        // 详情列表有数据则显示，没有则隐藏
        List<ExpendUserDataDetailBean.ResultListBean> list = bean.getResultList();
        // detailDescs is cleared even when the new list is null, and the list view is then hidden.
        detailDescs.clear();
        if (list != null) {
            audedBottomRecyclerList.setVisibility(View.VISIBLE);
            detailDescs.addAll(list);
            adapter.notifyDataSetChanged();
            // A day's rows come in one piece, so the list is marked as having no more to load.
            audedBottomRecyclerList.setNoMore(true);
        } else {
            audedBottomRecyclerList.setVisibility(View.GONE);
        }
    }
}
