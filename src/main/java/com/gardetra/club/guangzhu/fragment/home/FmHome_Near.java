/*
 * Fragment that shows the home page's nearby list: pull-to-refresh asks the presenter for home
 * data for the current city, and onDataLoaded rebuilds the shared rows list in a fixed order. That
 * order is banner background, premium private lessons, group classes, type "2" banners, coaches,
 * type "3" banners, then membership cards, with a single type -1 placeholder row when nothing is
 * left or a request fails. A location fix writes the new coordinates and city to preferences,
 * notifies the parent FmHome and the registered callback, stops locating and triggers another
 * refresh. loadFlag turns true only after a successful load; while it is false, data() refreshes
 * and locates again and banner autoplay calls do nothing. initFm must run before any refresh,
 * because it creates the adapter, presenter, dialogs and location client that the callbacks use.
 */
package com.gardetra.club.guangzhu.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmHomeListAdapter;
import com.gardetra.club.guangzhu.bean.FmHomeListBean.BannerListBean;
import com.gardetra.club.guangzhu.bean.FmHomeListBean;
import com.gardetra.club.guangzhu.bean.FmHome_NearListBean;
import com.gardetra.club.guangzhu.bean.RefinementCoachLessonListBean;
import com.gardetra.club.guangzhu.callback.IHomeLocCallback;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLocManager;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 首页  附近门店
 */
public class FmHome_Near extends BaseLazyFragment implements XRecyclerView.LoadingListener, IFmHome_NearView, AMapLocationListener, FmHomeListAdapter.IHomeTuankeBtnListener {
    private final static String TAG = "FmHome_Near";

    /**
     * Filled by FmHome_Near_ViewBinding through ButterKnife.bind in initFm and set to null in
     * onDestroy, which is why every later use checks it for null.
     */
    @BindView(R.id.layout_fm_home_recyler_view)
    GzRefreshLayout layoutFmHomeRecylerView;
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;

    // 首页-门店适配器
    private FmHomeListAdapter homeListAdapter;
    // glide管理器
    private RequestManager manager;
    // 附近门店p层
    private FmHome_NearPresenter<IFmHome_NearView> nearPresenter;
    // dialog
    private GzNorDialog norDialog;
    /**
     * The only use shown is cancel() in onLoadFailed, so initFm must have run before a failure
     * arrives.
     */
    private GzLoadingDialog loadingDialog;
    // 首页-门店列数据源
    private List<FmHome_NearListBean> datas;
    // 数据加载标记位
    private boolean loadFlag = false;
    // 标记当前加载数据的来源, -1代表默认值, 0代表下拉刷新
    private int homeDataLoadFlag = -1;
    // 首页 -  位置回调
    private IHomeLocCallback callback;
    // 城市定位实例
    private GzLocManager aMapLocationClient;
    // 当前用户选择城市
    private String locCity;
    // 标记位 -> 是否通过当前位置加载过数据
    private boolean locChangedLoadDataFlag = false;

    /**
     * Factory that attaches an empty arguments Bundle; nothing in this class reads arguments.
     */
    public static FmHome_Near instance() {
        FmHome_Near nearMain = new FmHome_Near();
        nearMain.setArguments(new Bundle());
        return nearMain;
    }

    /**
     * The list is created here so that the adapter built in initFm holds this same instance;
     * onDataLoaded changes it in place and then notifies the adapter.
     */
    public FmHome_Near() {
        datas = new ArrayList<>();
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_home_near;
    }

    @Override
    protected void initFm(View root) {
        ButterKnife.bind(this, root);
        layoutFmHomeRecylerView.setHasFixedSize(true);
        layoutFmHomeRecylerView.setNestedScrollingEnabled(false);
        layoutFmHomeRecylerView.setLayoutManager(new LinearLayoutManager(context));
        layoutFmHomeRecylerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        manager = Glide.with(this);
        homeListAdapter = new FmHomeListAdapter(context, datas, manager);
        layoutFmHomeRecylerView.setAdapter(homeListAdapter);
        // Pull-to-refresh is routed to onRefresh, and load-more is switched off just below, so
        // onLoadMore stays empty.
        layoutFmHomeRecylerView.setLoadingListener(this);
        layoutFmHomeRecylerView.setLoadingMoreEnabled(false);
        homeListAdapter.setListener(this);
        // Results of presenter requests come back through the IFmHome_NearView callbacks
        // onDataLoaded and onLoadFailed.
        nearPresenter = new FmHome_NearPresenter<>();
        nearPresenter.attach(this);
        norDialog = GzNorDialog.attach(context);
        loadingDialog = GzLoadingDialog.attach(context);
        // Starting city for onRefresh, read from preferences; setLocCity and onLocationChanged
        // replace it later.
        locCity = GzSpUtil.instance().userLocCity();
        // Attaching this fragment routes fixes to onLocationChanged; locating starts only when
        // initLocation is called.
        aMapLocationClient = GzLocManager.instance(context)
                .attach(this);
    }

    private void initLocation() {
        GzLog.e(TAG, "initLocation: 初始化定位\n");
        if (aMapLocationClient != null) {
            aMapLocationClient.start();
        }
    }

    /**
     * Runs the first-load logic only while loadFlag is false. If both stored coordinates are the
     * string "0" (for example X "0" and Y "0"), the immediate refresh is skipped, but locating
     * still starts, and onLocationChanged refreshes afterwards in every case.
     */
    @Override
    protected void data() {
        GzLog.e(TAG, "data: 首页 [附近门店] 可 刷新数据 加载标志位=" + loadFlag);
        // 首页-附近门店 -> 数据刷新判定
        if (!loadFlag) {
            if (!(GzSpUtil.instance().userLocX().equals("0") && GzSpUtil.instance().userLocY().equals("0"))) {
                if (layoutFmHomeRecylerView != null)
                    layoutFmHomeRecylerView.refresh();
            }
            initLocation();
        }

        // Does nothing until a successful load has set loadFlag.
        setHeadBannerPlayState(true);
    }

    @Override
    protected void onInvisible() {
        GzLog.e(TAG, "data: 首页 [附近门店] 已隐藏");
        // 隐藏时暂停轮播
        setHeadBannerPlayState(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        setHeadBannerPlayState(true);
    }

    @Override
    public void onPause() {
        setHeadBannerPlayState(false);
        super.onPause();
    }

    /**
     * 根据fmhome - near列表state，设置banner状态
     *
     * @param state banner状态
     */
    public void setHeadBannerPlayState(boolean state) {
        if (!loadFlag) return;

        if (layoutFmHomeRecylerView == null) return;
        try {
            final RecyclerView.LayoutManager lm = layoutFmHomeRecylerView.getLayoutManager();
            if (lm != null && lm instanceof LinearLayoutManager) {
                // With no attached rows there is no banner to control yet.
                if (layoutFmHomeRecylerView.getChildCount() <= 0) return;

                final RecyclerView.ViewHolder viewHolder = layoutFmHomeRecylerView.getChildViewHolder(layoutFmHomeRecylerView.getChildAt(1));
                if (viewHolder != null && viewHolder instanceof FmHomeListAdapter.FmHomeBannerViewHolder) {
                    FmHomeListAdapter.FmHomeBannerViewHolder bannerViewHolder = (FmHomeListAdapter.FmHomeBannerViewHolder) viewHolder;
                    if (state)
                        bannerViewHolder.banner.startAutoPlay();
                    else
                        bannerViewHolder.banner.stopAutoPlay();
                    GzLog.e(TAG, "setHeadBannerPlayState: 设置自动播放\n" + state);
                }
            }
        } catch (Exception e) {
            GzLog.e(TAG, "setHeadBannerPlayState: 异常\n" + e.getMessage());
        }
    }

    @Override
    public void onNetState(boolean isOk) {
        super.onNetState(isOk);
        GzLog.e(TAG, "onNetState: 网络监听 --> " + isOk);
    }

    /**
     * Marks the request as a refresh so that onLoadFailed swaps in the placeholder row; no shown
     * code resets this flag.
     */
    @Override
    public void onRefresh() {
        GzLog.e(TAG, "onRefresh: 首页刷新  城市\n" + locCity);
        homeDataLoadFlag = 0;
        nearPresenter.homeListData(locCity);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onSelectDialog(Response<String> response) {
    }

    @Override
    public void onDataLoaded(Response<String> response) {
        GzLog.e(TAG, "onDataLoaded: 首页数据\n" + response.body());
        // The refresh spinner is stopped first, whatever the outcome below.
        if (layoutFmHomeRecylerView != null)
            layoutFmHomeRecylerView.refreshComplete();

        // Only HTTP 200 bodies are parsed. A non-zero status just shows a toast with the server
        // message and leaves the current rows untouched.
        if (response.code() == 200) {
            FmHomeListBean listBean = new Gson().fromJson(response.body(), FmHomeListBean.class);
            if (listBean != null) {
                if (listBean.status == 0) {
                    if (!datas.isEmpty())
                        datas.clear();

                    // 轮播banner背景 1
                    final List<BannerListBean> bannerlist = listBean.getBannerlist();
                    // One type 9 row gathers only the type "1" banners, and it is added even when
                    // none of them has that type. Example: banner types 1, 2, 3 give a type 9 row
                    // holding one banner, a type "2" row after the group classes and a type "3"
                    // row after the coaches.
                    if (bannerlist != null && !bannerlist.isEmpty()) {
                        List<BannerListBean> bgBanner = new ArrayList<>();
                        for (BannerListBean bean : bannerlist) {
                            if (bean.getType().equals("1"))
                                bgBanner.add(bean);
                        }
                        FmHome_NearListBean fmHomeNearListBeanBg = new FmHome_NearListBean();
                        fmHomeNearListBeanBg.setType(9);
                        fmHomeNearListBeanBg.setBanners(bgBanner);
                        datas.add(fmHomeNearListBeanBg);
                    }

                    // 精品私教课数据
                    final List<RefinementCoachLessonListBean> supremeList = listBean.getSupremeList();
                    if (supremeList != null && !supremeList.isEmpty()) {
                        // 添加 - 精品私教课 分隔
                        if (GzSpUtil.instance().userState() == 1) {
                            FmHome_NearListBean tuangou_split_bean = new FmHome_NearListBean();
                            tuangou_split_bean.setType(-3);
                            tuangou_split_bean.setSplitType(4);
                            tuangou_split_bean.setSplitName("精品私教课");
                            datas.add(tuangou_split_bean);
                        }

                        for (RefinementCoachLessonListBean supremeBean : supremeList) {
                            // Each lesson becomes its own row through copy().
                            datas.add(supremeBean.copy());
                        }
                    }

                    // 团操数据
                    final List<FmHomeListBean.GroupListBean> groupList = listBean.getGroupList();
                    if (groupList != null && !groupList.isEmpty()) {
                        // 添加 - 团操分隔
                        if (GzSpUtil.instance().userState() == 1) {
                            // Group class header uses splitType 0 and, like the other headers,
                            // appears only for user state 1.
                            FmHome_NearListBean tuangou_split_bean = new FmHome_NearListBean();
                            tuangou_split_bean.setType(-3);
                            tuangou_split_bean.setSplitType(0);
                            tuangou_split_bean.setSplitName("团操课");
                            datas.add(tuangou_split_bean);
                        }

                        for (FmHomeListBean.GroupListBean bean : listBean.getGroupList())
                            datas.add(bean.copy());
                    }

                    // 轮播banner背景 2
                    if (bannerlist != null && !bannerlist.isEmpty()) {
                        for (BannerListBean bean : bannerlist) {
                            // Each type "2" banner becomes a separate row placed after the group
                            // classes.
                            if (bean.getType().equals("2"))
                                datas.add(bean.copy());
                        }
                    }

                    // 教练数据
                    if (listBean.getCoachlist() != null && !listBean.getCoachlist().isEmpty()) {
                        // 添加 - 教练
                        if (GzSpUtil.instance().userState() == 1) {
                            // Coach header uses splitType 1 and takes its title from a string
                            // resource.
                            FmHome_NearListBean coach_split_bean = new FmHome_NearListBean();
                            coach_split_bean.setType(-3);
                            coach_split_bean.setSplitType(1);
                            coach_split_bean.setSplitName(resString(R.string.club_detail_type_coach));
                            datas.add(coach_split_bean);
                        }

                        // All coaches share one type 1 row instead of getting one row each.
                        FmHome_NearListBean fmHomeNearListBeanCoach = new FmHome_NearListBean();
                        fmHomeNearListBeanCoach.setCoachlist(listBean.getCoachlist());
                        fmHomeNearListBeanCoach.setType(1);
                        datas.add(fmHomeNearListBeanCoach);
                    }

                    // 轮播背景 3
                    if (bannerlist != null && !bannerlist.isEmpty()) {
                        for (BannerListBean bean : bannerlist) {
                            if (bean.getType().equals("3"))
                                datas.add(bean.copy());
                        }
                    }

                    // 会所卡数据
                    if (listBean.getMembercardlist() != null && !listBean.getMembercardlist().isEmpty()) {
                        // Each membership card becomes its own row, and no header is added for
                        // them.
                        for (FmHomeListBean.MembercardlistBean bean : listBean.getMembercardlist())
                            datas.add(bean.copy());
                    }

                    // 根据列表数量，判断是否有数据
                    if (datas.isEmpty()) {
                        FmHome_NearListBean fmHomeNearListBean = new FmHome_NearListBean();
                        fmHomeNearListBean.setType(-1);
                        datas.add(fmHomeNearListBean);
                    }

                    if (homeListAdapter != null)
                        homeListAdapter.notifyDataSetChanged();

                    // Set only after a successful rebuild; from then on data() no longer forces a
                    // refresh and banner autoplay control takes effect.
                    loadFlag = true;
                } else
                    GzToastTool.instance(context).show(listBean.msg);
            }
        } else {
            // A non-200 reply replaces the list with the placeholder row and shows the raw body as
            // a toast.
            if (!datas.isEmpty()) datas.clear();

            FmHome_NearListBean bean = new FmHome_NearListBean();
            bean.setType(-1);
            datas.add(bean);

            if (homeListAdapter != null)
                homeListAdapter.notifyDataSetChanged();
            GzToastTool.instance(context).show(response.body());
        }
    }

    @Override
    public void onLoadError(String msg) {
    }

    /**
     * The placeholder row is shown only for refresh requests, which onRefresh marks; other
     * failures keep the existing rows.
     */
    @Override
    public void onLoadFailed(String msg) {
        loadingDialog.cancel();
        if (layoutFmHomeRecylerView != null)
            layoutFmHomeRecylerView.refreshComplete();
        if (homeDataLoadFlag == 0) {
            if (!datas.isEmpty()) datas.clear();

            FmHome_NearListBean bean = new FmHome_NearListBean();
            bean.setType(-1);
            datas.add(bean);

            if (homeListAdapter != null)
                homeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 定位监听
     *
     * @param aMapLocation 定位信息
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // locCity is reloaded from preferences before this fix's city is written further down.
        locCity = GzSpUtil.instance().userLocCity();
        if (aMapLocation != null) {
            // 定位成功
            if (aMapLocation.getErrorCode() == 0) {
                // Recorded on the first successful fix so that reloadGpsOpenData stops starting
                // location again.
                locChangedLoadDataFlag = true;
                // Stored X is read as longitude and Y as latitude; these are the values from
                // before this fix.
                double longitude = Double.parseDouble(GzSpUtil.instance().userLocX());
                double latitude = Double.parseDouble(GzSpUtil.instance().userLocY());

                // Straight-line distance between the stored point and the new fix; it is only
                // logged.
                final float distance = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                // The city name is used by default, and a district name containing "市" takes its
                // place. If the chosen name is empty, "当前位置" is used.
                String remark = aMapLocation.getCity();
                // 区县名含“市”时优先使用区县名
                if (aMapLocation.getDistrict() != null && aMapLocation.getDistrict().contains("市"))
                    remark = aMapLocation.getDistrict();
                if (TextUtils.isEmpty(remark)) remark = "当前位置";

                GzLog.e(TAG, "onLocationChanged: 定位" +
                        "\nlongitude    -> " + aMapLocation.getLongitude() +
                        "\nlatitude     -> " + aMapLocation.getLatitude() +
                        "\ncity         -> " + aMapLocation.getCity() +
                        "\ndistrict     -> " + aMapLocation.getDistrict() +
                        "\nsp.X         -> " + longitude +
                        "\nsp.Y         -> " + latitude +
                        "\ndistance     -> " + distance);

                // The new position and name overwrite the stored values that userLocX, userLocY
                // and userLocCity are read from on later calls.
                GzSpUtil.instance().putString("sunpig_sp_user_latitude", String.valueOf(aMapLocation.getLatitude()));
                GzSpUtil.instance().putString("sunpig_sp_user_longitude", String.valueOf(aMapLocation.getLongitude()));
                GzSpUtil.instance().putString("sunpig_sp_user_city", String.valueOf(remark));

                // The parent is cast to FmHome and asked to run fmHomeMoreReload, so this fragment
                // is expected to sit inside FmHome.
                if (getParentFragment() != null) {
                    FmHome fmHome = (FmHome) getParentFragment();
                    fmHome.fmHomeMoreReload();
                }

                if (callback != null)
                    callback.onLocSuccessful();

                // Locating is stopped after one successful fix; setReload or reloadGpsOpenData has
                // to start it again.
                if (aMapLocationClient != null)
                    aMapLocationClient.stop();
            } else {
                GzLog.e(TAG, "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                if (aMapLocationClient != null)
                    aMapLocationClient.stop();

                // For error code 12 with GPS off, the prompt appears only if the user has not
                // earlier pressed cancel on it. Pressing cancel stores a flag that stops the
                // prompt for good.
                if (aMapLocation.getErrorCode() == 12) {
                    boolean gpsOpen = SysUtils.checkGpsOpen(context);
                    if (!gpsOpen) {
                        boolean rejectOpenGps = GzSpUtil.instance().bool("sunpig.sp_reject_gps_permission");
                        if (!rejectOpenGps)
                            norDialog
                                    .msg("请打开Gps定位")
                                    .btnCancel("取消", (dialog, which) -> GzSpUtil.instance().putBoolean("sunpig.sp_reject_gps_permission", true))
                                    .btnOk("去打开", (dialog, which) -> {
                                        dialog.dismiss();
                                        SysUtils.gpsInSettings(context);
                                    })
                                    .play();
                    }
                }
            }
        }

        GzLog.e(TAG, "onLocationChanged: 结束定位 进行刷新\n" + locCity + "\nlayoutFmHomeRecylerView=" + layoutFmHomeRecylerView);
        // Runs on success, on failure and for a null location alike, so every location callback
        // ends in a list refresh.
        if (layoutFmHomeRecylerView != null)
            layoutFmHomeRecylerView.refresh();
    }

    /**
     * The callback receives onLocSuccessful after each successful fix.
     */
    public void setHomeLocCallback(IHomeLocCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置城市定位
     *
     * @param locCity 城市名
     */
    public void setLocCity(String locCity) {
        this.locCity = locCity;
        GzLog.e(TAG, "setLocCity: 附近门店  设置定位城市并刷新\n" + this.locCity + "  加载标志位=" + loadFlag);
        if (layoutFmHomeRecylerView != null)
            layoutFmHomeRecylerView.refresh();
    }

    /**
     * 会所卡 回调
     *
     * @param memberBean 会所卡对象
     */
    @Override
    public void onMemberShipCard(FmHome_NearListBean memberBean) {
        // 会所卡状态
        int membershipCardState = GzSpUtil.instance().userState();
        // A fresh dialog with a cancel button is built for each tap and reused by whichever branch
        // shows it.
        GzNorDialog norDialog = GzNorDialog.attach(context).btnCancel("取消", null);
        switch (membershipCardState) {
            case -1:
                // 去登录
                norDialog
                        .msg(resString(R.string.data_expend_no_data_no_login))
                        .btnOk("去登录", (dialog, which) -> {
                            dialog.dismiss();
                            // Request code 10086 is the one onActivityResult checks for a
                            // successful login.
                            startActivityForResult(new Intent(context, LoginActivity.class)
                                    .putExtra("sunpig_login_flag", 1), 10086);
                        }).play();
                break;
            case 2:
            case 0:
                startActivity(new Intent(context, OrderPayActivity.class)
                        .putExtra("sunpig_order_pay_product_id", memberBean.getMembershiptypeId())
                        .putExtra("sunpig_order_pay_type", 0));
                break;
            case 1:
                // 门店id不相同 -> 弹窗
                if (!memberBean.getStoreId().equals(GzSpUtil.instance().storeId())) {
                    norDialog
                            .title(resString(R.string.sunpig_tip_checkout_buy_no_the_membership))
                            .msg(resString(R.string.sunpig_tip_checkout_buy_own_membership))
                            .btnCancel("取消", null)
                            .btnOk("去购买", (dialog1, which) -> {
                                dialog1.dismiss();
                                GzJAnalysisHelper.eventCount(context, "会籍_弹层_去购买");
                                startActivity(new Intent(context, ProductsListActivity.class)
                                        .putExtra("sunpig_product_type", 0)
                                        .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                                        .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
                            })
                            .play();
                } else {
                    startActivity(new Intent(context, OrderPayActivity.class)
                            .putExtra("sunpig_order_pay_product_id", memberBean.getMembershiptypeId())
                            .putExtra("sunpig_order_pay_type", 0));
                }
                break;
        }
    }

    /**
     * 重新加载列表
     */
    @Override
    public void onReload() {
        if (layoutFmHomeRecylerView != null)
            layoutFmHomeRecylerView.refresh();
    }

    /**
     * 手动重新定位并刷新
     */
    public void setReload() {
        GzLog.e(TAG, "setReload: 手动设置刷新数据\n");
        loadFlag = false;
        initLocation();
    }

    /**
     * 根据 gps开启状态，实现是否进行刷新
     */
    public void reloadGpsOpenData(boolean gpsOpen) {
        GzLog.e(TAG, "reloadGpsOpenData: " +
                "\n是否开启位置信息=" + gpsOpen + "   locChangedLoadDataFlag=" + locChangedLoadDataFlag);
        if (!locChangedLoadDataFlag) {
            // 尚未加载位置数据
            if (gpsOpen) initLocation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 10087 for the login request is treated as a successful login and triggers the
        // main reload broadcast.
        if (requestCode == 10086 && resultCode == 10087) {
            // 登录成功
            context.sendBroadcast(new Intent().setAction("sunpig.action_main_reload"));
            GzLog.e(TAG, "onActivityResult: 首页列表 发出广播\n");
        }
    }

    /**
     * Stops locating and detaches the list so late callbacks find a null view and skip their UI
     * work.
     */
    @Override
    public void onDestroy() {
        if (aMapLocationClient != null)
            aMapLocationClient.stop();
        if (layoutFmHomeRecylerView != null) {
            layoutFmHomeRecylerView.removeListener();
            layoutFmHomeRecylerView = null;
        }
        if (homeListAdapter != null)
            homeListAdapter = null;
        super.onDestroy();
    }
}
