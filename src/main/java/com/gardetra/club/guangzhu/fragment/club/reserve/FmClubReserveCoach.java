/*
 * Lets the user book a private coaching session by picking a coach in a swipeable title gallery, a
 * day in a horizontal date strip and a slot in a four-column time grid, then confirming. initFm
 * must run first: it binds the views, builds both adapters, sets today's date and attaches the
 * presenter. Every list request goes through presenter.reserveList, and onListLoaded repaints the
 * gallery, date strip and slot grid from the answer. selectedCoachPosition, selectedDatePosition,
 * selectDate and selectTime are the shared state that decides which coach and day are shown and
 * what a booking submits.
 */
package com.gardetra.club.guangzhu.fragment.club.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmClubReserveCoachTitlePageAdapter;
import com.gardetra.club.guangzhu.adapter.FmReserveCoachTimePeriodAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.ReserveCoachListBean;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzHorDateRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FmClubReserveCoach extends BaseLazyFragment implements
        ViewPager.OnPageChangeListener,
        IFmReserveView,
        GzHorDateRecyclerView.ISelectedHorDateListener,
        View.OnClickListener,
        FmReserveCoachTimePeriodAdapter.OnCheckedTimePeriodListener {
    private static final String TAG = "FmClubReserve";
    //网络控件root
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;
    //数据-root
    @BindView(R.id.layout_reserve_coach_content_root)
    LinearLayout layoutReserveCoachContentRoot;
    //数据-提示文字root
    @BindView(R.id.layout_reserve_coach_tip_root)
    LinearLayout layoutReserveCoachTipRoot;
    //数据-缩放主tab
    @BindView(R.id.layout_reserve_coach_title_gallery)
    ViewPager layoutReserveCoachTitleGallery;
    //数据-横向滑动日期recycler
    @BindView(R.id.layout_reserve_coach_hor_date)
    GzHorDateRecyclerView layoutReserveCoachHorDate;
    //数据-每日时间段recycler
    @BindView(R.id.layout_reserve_coach_time_period)
    RecyclerView layoutReserveCoachTimePeriod;
    //数据-scroll view
    @BindView(R.id.layout_reserve_coach_scroll_view)
    NestedScrollView layoutReserveCoachScrollView;
    //数据状态-空数据root
    @BindView(R.id.layout_reserve_coach_none_root)
    FrameLayout layoutReserveCoachNoneRoot;
    //数据状态-空数据-前往购买按钮
    @BindView(R.id.layout_reserve_empty_none_btn)
    TextView layoutReserveEmptyNoneBtn;
    /**
     * Bottom bar label that shows the placeholder text, or the chosen start and end time once a
     * slot is picked.
     */
    @BindView(R.id.layout_fm_ld_tuanke_bottom_tv_order_total)
    TextView layoutFmLdTuankeBottomTvOrderTotal;
    /**
     * Bottom bar submit button; it starts disabled and is enabled by a status-0 list response or
     * by picking a slot.
     */
    @BindView(R.id.layout_fm_ld_tuanke_bottom_btn_order)
    TextView layoutFmLdTuankeBottomBtnOrder;

    //title滑动pager
    private FmClubReserveCoachTitlePageAdapter pageAdapter;
    //time period recycler
    private FmReserveCoachTimePeriodAdapter periodAdapter;
    //当前选中的日期
    private String selectDate;
    //选中的起始、结束时间
    private String selectTime, selectEndTime;
    //loading对话框
    private GzLoadingDialog loadingDialog;
    //gz普通对话框
    private GzNorDialog norDialog;
    //presenter
    private FmClubReservePresenter presenter;
    //私教列表
    private List<ReserveCoachListBean> datas;
    //是否已经加载过
    private boolean loaded = false;
    //已选择的日期位置
    private int selectedDatePosition = 0;
    //已选中的title位置
    private int selectedCoachPosition = 0;
    //list size，判断剩余次数变化时是否删除item
    private int savedListSize = 0;

    /**
     * Creates the fragment with an empty argument bundle; this class reads no arguments from it.
     */
    public static FmClubReserveCoach instance() {
        FmClubReserveCoach fragment = new FmClubReserveCoach();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_reserve_coach;
    }

    @Override
    protected void initFm(View v) {
        // Binding has to come first because every later line in this method uses a bound view.
        ButterKnife.bind(this, v);
        layoutFmLdTuankeBottomTvOrderTotal.setText("已选时间");
        //horizontal date recycler view listener
        layoutReserveCoachHorDate.setSelectedHorDateListener(this);
        layoutFmLdTuankeBottomBtnOrder.setEnabled(false);
        layoutFmLdTuankeBottomBtnOrder.setOnClickListener(this);
        layoutReserveEmptyNoneBtn.setOnClickListener(this);
        // 初始化私教预约时间段 recycler view
        initCoachTimePeriod();
        // 设置私教预约缩放 gallery
        layoutReserveCoachTitleGallery.setOffscreenPageLimit(4);
        // The negative 40dp page margin pulls neighbouring pages into view, so parts of the
        // adjacent coach cards show beside the current one.
        layoutReserveCoachTitleGallery.setPageMargin(ViewUtils.INSTANCE.dp2px(context, -40.0F));
        layoutReserveCoachTitleGallery.setOnPageChangeListener(this);
        // 以当前日期作为查询日期
        selectDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        (presenter = new FmClubReservePresenter()).attach(this);
        // The slot adapter gets the query date before any list arrives; selectDate is today in
        // year-month-day form, formatted with the device locale.
        periodAdapter.setSelectedDate(selectDate);
        pageAdapter = new FmClubReserveCoachTitlePageAdapter(context);
        layoutReserveCoachTitleGallery.setAdapter(pageAdapter);
        // Both dialogs are created once here and reused for every confirmation and loading phase.
        loadingDialog = GzLoadingDialog.attach(context);
        norDialog = GzNorDialog.attach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 吸顶处理
        int canCeilingHeight = ViewUtils.INSTANCE.dp2px(context, 165.0F);
        // Once scrolled 165dp or more, the tip bar is moved to scrollY so it sticks to the top.
        // Scrolling back above the threshold returns it to its layout place.
        layoutReserveCoachScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Setting Y to the scroll offset keeps the tip bar at the visible top edge; for
            // example, at scrollY 600 px it sits 600 px below the content top.
            if (scrollY >= canCeilingHeight) {
                layoutReserveCoachTipRoot.setX(0);
                layoutReserveCoachTipRoot.setY(scrollY);
            } else {
                // Zeroing the translation puts the bar back in its layout place, because setY
                // above only changed its translation.
                layoutReserveCoachTipRoot.setTranslationX(0);
                layoutReserveCoachTipRoot.setTranslationY(0);
            }
        });
    }

    // 初始化时间段列表
    private void initCoachTimePeriod() {
        // Both lists sit inside the NestedScrollView, so their own nested scrolling is turned off
        // and the outer view does the scrolling.
        layoutReserveCoachHorDate.setNestedScrollingEnabled(false);
        layoutReserveCoachTimePeriod.setNestedScrollingEnabled(false);
        layoutReserveCoachTimePeriod.setLayoutManager(new GridLayoutManager(context, 4));
        layoutReserveCoachTimePeriod.setHasFixedSize(true);
        periodAdapter = new FmReserveCoachTimePeriodAdapter(context);
        layoutReserveCoachTimePeriod.setAdapter(periodAdapter);
        periodAdapter.setOnCheckedTimePeriodListener(this);
    }

    // 设置title
    private void initTitleCoachList(List<ReserveCoachListBean> list) {
        pageAdapter.setData(list, selectedCoachPosition);
    }

    @Override
    protected void data() {
        // loaded becomes true only after a status-0 list response, so each data() call repeats the
        // first request until one succeeds; that request carries no buy or coach id.
        if (!loaded)
            presenter.reserveList(1, selectDate, null, null);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Choosing a coach requests that coach's list for the current date, using its buy and
        // coach ids, and clears the picked slot because it belonged to the previous coach.
        selectedCoachPosition = position;
        layoutReserveCoachTitleGallery.setCurrentItem(selectedCoachPosition);
        ReserveCoachListBean b = datas.get(selectedCoachPosition);
        presenter.reserveList(1, selectDate, b.getBuyId(), b.getCoachId());
        //清空已选时间
        periodAdapter.resetSelectedPos();
        // The order button stays enabled here, but submitCoachReserve rejects an empty selectTime.
        selectTime = "";
        layoutFmLdTuankeBottomTvOrderTotal.setText("已选时间");
        if (pageAdapter == null || pageAdapter.getData() == null) return;
        List<View> views = pageAdapter.getData();
        View v = views.get(position);
        View leftV = v.findViewById(R.id.item_club_reserve_title_iv_backleft);
        View rightV = v.findViewById(R.id.item_club_reserve_title_iv_moreright);
        GzLog.e(TAG, "onPageSelected: 私教数量\n" + datas.size() + "   views.size=" + views.size());
        // Arrow hints point to further coaches. With 3 pages, page 0 shows only the right arrow,
        // page 2 only the left and page 1 both; a single page hides both.
        if (views.size() > 1) {
            if (position == 0) {
                leftV.setVisibility(View.INVISIBLE);
                rightV.setVisibility(View.VISIBLE);
            } else {
                if (position == (views.size() - 1)) {
                    leftV.setVisibility(View.VISIBLE);
                    rightV.setVisibility(View.INVISIBLE);
                } else {
                    leftV.setVisibility(View.VISIBLE);
                    rightV.setVisibility(View.VISIBLE);
                }
            }
        } else {
            leftV.setVisibility(View.INVISIBLE);
            rightV.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onListLoaded(Response<String> response) {
        if (null != layoutRootViewNetstate) {
            layoutRootViewNetstate.setVisibility(View.VISIBLE);
        }
        GzLog.e(TAG, "onListLoaded: 预约私教数据\n" + response.body());
        Type jsonType = new TypeToken<BaseListRespose<ReserveCoachListBean>>() {
        }.getType();
        // Gson parses the body into a list wrapper; status 0 means success, and any other status
        // shows the server's msg as a toast.
        BaseListRespose<ReserveCoachListBean> respose = new Gson().fromJson(response.body(), jsonType);
        if (respose.status == 0) {
            loaded = true;
            List<ReserveCoachListBean> coachList = respose.getList();
            if (null != coachList && !coachList.isEmpty()) {
                // A savedListSize of 0 marks the first load, which skips this check. After that, a
                // change in coach count steps the selection back one place: going from 3 coaches
                // to 2 with position 2 gives position 1, and the gallery moves there.
                if (savedListSize != 0
                        && savedListSize != coachList.size()) {
                    //列表数量变化时回退选中位置
                    if (selectedCoachPosition > 0) selectedCoachPosition--;
                    layoutReserveCoachTitleGallery.setCurrentItem(selectedCoachPosition);
                }
                datas = coachList;
                savedListSize = datas.size();
                layoutReserveCoachContentRoot.setVisibility(View.VISIBLE);
                layoutReserveCoachNoneRoot.setVisibility(View.GONE);
                // 刷新title
                initTitleCoachList(datas);
                //初始化date和time数据
                List<ReserveCoachListBean.DateDataBean> dates = datas.get(selectedCoachPosition).getDateData();
                // The date strip is rebuilt from the dates of the currently selected coach.
                layoutReserveCoachHorDate.setDateAvailable(dates);
                // If the remembered date position is past this coach's dates, the method returns
                // here: the slot grid keeps its old contents and the order button is not enabled.
                if (selectedDatePosition >= dates.size()) return;
                ReserveCoachListBean.DateDataBean dateDataBean = dates.get(selectedDatePosition);
                // Only a day of type "0" gets its time slots and date; any other type empties the
                // grid.
                if (dateDataBean.getType().equals("0"))
                    periodAdapter.setData(dateDataBean.getTime(), dateDataBean.getDate());
                else
                    periodAdapter.setData(null, null);
            } else {
                layoutReserveCoachContentRoot.setVisibility(View.GONE);
                layoutReserveCoachNoneRoot.setVisibility(View.VISIBLE);
                periodAdapter.setData(null, null);
            }
            // Reached by every success response, with or without coaches; submitting still
            // requires a picked time.
            layoutFmLdTuankeBottomBtnOrder.setEnabled(true);
        } else {
            periodAdapter.setData(null, null);
            GzToastTool.instance(context).show(respose.msg);
        }
        periodAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCoachReserve(Response<String> response) {
        // Closes the loading dialog started by submitCoachReserve, whether the booking succeeded
        // or not.
        loadingDialog.cancel();
        GzLog.e(TAG, "onListLoaded: 预约私教 结果\n" + response.body());
        BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
        if (respose.status == 0) {
            // On success, broadcasts this action so that listening screens reload.
            context.sendBroadcast(new Intent("sunpig.action_club_main_reload"));
            norDialog.msg(respose.msg)
                    .btnOk("确定", (dialog, v) -> {
                        dialog.dismiss();
                        // The coach list reloads only after the user dismisses the success dialog.
                        executeReloadCoachWithRemainCount();
                    }).play();
        } else {
            GzToastTool.instance(context).show(respose.msg);
        }
    }

    @Override
    public void onLoadFailed(String errType) {
        if (null != layoutRootViewNetstate && layoutRootViewNetstate.getVisibility() != View.VISIBLE)
            layoutRootViewNetstate.setVisibility(View.VISIBLE);
        loadingDialog.cancel();
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public void onSelectedHorDate(String date, int position) {
        // Stores the day and its index, which onListLoaded later uses to pick from the coach's
        // date list, then reloads the current coach for that day.
        selectedDatePosition = position;
        selectDate = date;
        periodAdapter.setSelectedDate(selectDate);
        reloadCoach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_reserve_empty_none_btn:
                // The empty-state button opens the product list for the stored store id and name,
                // with product type 2.
                startActivity(new Intent(context, ProductsListActivity.class)
                        .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                        .putExtra("sunpig_product_type", 2)
                        .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
                break;
            case R.id.layout_fm_ld_tuanke_bottom_btn_order:
                submitCoachReserve();
                break;
        }
    }

    // 提交私教预约
    private void submitCoachReserve() {
        // A slot must be picked first; selectTime is emptied on each coach change and each reload.
        if (null == selectTime || selectTime.equals("")) {
            GzToastTool.instance(context).show("请先选择预约时间!");
            return;
        }
        // loaded confirms that at least one list response came back with status 0.
        if (!loaded) {
            GzToastTool.instance(context).show("状态异常");
            return;
        }
        GzJAnalysisHelper.eventCount(context, "预约_按钮_预约");
        //当前教练
        ReserveCoachListBean b = datas.get(selectedCoachPosition);
        // The text shows the formatted date and time span and the coach's name; the request goes
        // out only after the user taps the confirm button.
        norDialog.msg(String.format(Locale.getDefault(), "%s\n\n您将预约%s的私教课", GzCharTool.convertReserveCoachTime(selectDate, selectTime, selectEndTime), b.getCoachName()))
                .btnOk("确定", (d, v) -> {
                    d.dismiss();
                    loadingDialog.start();
                    // The server gets the date and start time with seconds appended; for example,
                    // a 14:30 start becomes the selected date followed by "14:30:00".
                    String date_time = selectDate + " " + selectTime + ":00";
                    presenter.submitReserveCoach(b.getBuyId(), date_time);
                }).btnCancel("取消", null)
                .play();
    }

    @Override
    public void onCheckedTime(String startTime, String endTime) {
        // A pair of "-1" values marks a taken slot: the dialog says so, and the previous selection
        // and button state stay as they were.
        if (startTime.equals("-1") && endTime.equals("-1")) {
            norDialog.msg("您选的时段已被预约\n请重新选择")
                    .btnOk("确定", null)
                    .play();
            return;
        }
        layoutFmLdTuankeBottomBtnOrder.setEnabled(true);
        selectTime = startTime;
        selectEndTime = endTime;
        layoutFmLdTuankeBottomTvOrderTotal.setText(String.format(Locale.getDefault(), "已选时间 %s-%s", selectTime, selectEndTime));
    }

    // 按选中日期重新加载当前私教数据
    void reloadCoach() {
        // There is nothing to reload until a coach list has arrived.
        if (null == datas || datas.isEmpty()) return;
        ReserveCoachListBean b = datas.get(selectedCoachPosition);
        presenter.reserveList(1, selectDate, null == datas ? null : b.getBuyId(), null == datas ? null : b.getCoachId());
        //清空已选时间
        periodAdapter.resetSelectedPos();
        selectTime = "";
        layoutFmLdTuankeBottomTvOrderTotal.setText("已选时间");
    }

    // 预约成功后刷新；首个私教仅剩一次时切换到下一个
    void executeReloadCoachWithRemainCount() {
        if (null == datas || datas.isEmpty()) return;
        GzLog.e(TAG, "executeReloadCoachWithRemainCount: 预约 处理[BEFORE]\n私教列表下标=" + selectedCoachPosition);
        // After a booking on the first coach, if that coach had exactly one session left and
        // others exist, the position moves to the next coach. For example, with coaches [num 1,
        // num 3], position 0 becomes 1; if the reply then has one coach, onListLoaded steps back
        // to 0.
        if (selectedCoachPosition == 0 && datas.size() != 1) {
            if (datas.get(selectedCoachPosition).getNum() == 1) selectedCoachPosition++;
        }
        GzLog.e(TAG, "executeReloadCoachWithRemainCount: 预约 处理[AFTER]\n私教列表下标=" + selectedCoachPosition);
        // Requests the list for the coach at the possibly advanced position, for the same date.
        ReserveCoachListBean b = datas.get(selectedCoachPosition);
        presenter.reserveList(1, selectDate, null == datas ? null : b.getBuyId(), null == datas ? null : b.getCoachId());
        //清空已选时间
        periodAdapter.resetSelectedPos();
        selectTime = "";
        layoutFmLdTuankeBottomTvOrderTotal.setText("已选时间");
    }
}
