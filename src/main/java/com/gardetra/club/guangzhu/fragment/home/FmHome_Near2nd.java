/*
 * Shows the home tab's nearby-stores list. It first settles the user's location: it prompts for
 * permission, takes one location fix and reverse-geocodes it to a city. It then asks the presenter
 * for the home list of that city. Each JSON reply is flattened into typed rows in datas, a list
 * the adapter shares by reference, so rows are rebuilt in place and the adapter is told
 * afterwards. initFm must run before data() or any callback, since it binds the views and attaches
 * both presenters. Banner autoplay follows visibility and the lifecycle, but only once loadFlag
 * shows a successful load.
 */
package com.gardetra.club.guangzhu.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmHomeNear2ndAdapter;
import com.gardetra.club.guangzhu.bean.FeaturedCoachLessonListBean;
import com.gardetra.club.guangzhu.bean.FmHomeListBean.BannerListBean;
import com.gardetra.club.guangzhu.bean.FmHomeListBean;
import com.gardetra.club.guangzhu.bean.FmHome_NearListBean;
import com.gardetra.club.guangzhu.bean.HomeCoachListBean;
import com.gardetra.club.guangzhu.bean.HomeNear2ndContListBean;
import com.gardetra.club.guangzhu.bean.RefinementCoachLessonListBean;
import com.gardetra.club.guangzhu.callback.IBaseView;
import com.gardetra.club.guangzhu.callback.IHomeLocCallback;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.events.msp1m.Msp1mOverviewActivity;
import com.gardetra.club.guangzhu.ui.my.coin.CoinPresenter;
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity;
import com.gardetra.club.guangzhu.ui.tmp.Event1908DailyCheck;
import com.gardetra.club.guangzhu.utils.CSLogger;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.PermissionUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.utils.loc.CSLocationHelper;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>附近门店(首页)</b>
 */

public class FmHome_Near2nd extends BaseLazyFragment implements
        IHomeNearView,
        FmHomeNear2ndAdapter.IHomeNearBehaivorListener,
        XRecyclerView.LoadingListener,
        IBaseView {

    private static final String TAG = "FmHome_Near2nd";

    /**
     * Pull-to-refresh list; its refresh gesture reaches onRefresh through the LoadingListener set
     * in initFm. ButterKnife's unbind nulls it, hence the null checks in callbacks that may arrive
     * late.
     */
    @BindView(R.id.layout_fm_home_recyler_view)
    GzRefreshLayout layoutFmHomeRecylerView;
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;
    @BindView(R.id.am_floating_btn_1908_daily_check)
    ImageView amFloatingBtn1908DailyCheck;
    @BindView(R.id.am_floating_btn_1908_daily_check_close)
    ImageView amFloatingBtn1908DailyCheckClose;
    /**
     * Container of the floating event button and its close icon; the close click hides the whole
     * container.
     */
    @BindView(R.id.am_floating_root_1908_daily_check)
    LinearLayout amFloatingBtnRoot1908DailyCheck;

    private Unbinder unbinder;
    /**
     * Typed to this fragment as its view; its results come back through onDataLoaded, onLoadFailed
     * and onLoadError.
     */
    private FmHome_NearPresenter<IHomeNearView> homeNearPresenter = new FmHome_NearPresenter<>();
    /**
     * Starts at -1 and becomes 0 on the first onRefresh; nothing here sets another value, so
     * onLoadFailed resets the page only after a refresh has been issued.
     */
    private int homeDataLoadFlag = -1;

    /**
     * City sent with every home list request; seeded from the stored preference, then replaced by
     * setLocCity or by the reverse-geocode result.
     */
    private String locCity;
    //加载标志, 数据是否已加载成功
    private boolean loadFlag = false;
    /**
     * Set to null in onDestroyView, so every later null check skips adapter work such as banner
     * control and reset2Empty.
     */
    private FmHomeNear2ndAdapter adapter;
    /**
     * The same instance is handed to the adapter, so it is only cleared and refilled, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<FmHome_NearListBean> datas = new ArrayList<>();
    /**
     * One dialog helper shared with the adapter and reused for the membership and system-location
     * prompts; each use sets its text and buttons before play().
     */
    private GzNorDialog norDialog;
    /**
     * Supplied through setHomeLocCallback and told of success only after the geocoded city is
     * stored.
     */
    private IHomeLocCallback callback;

    public static FmHome_Near2nd instance() {
        Bundle args = new Bundle();
        FmHome_Near2nd fragment = new FmHome_Near2nd();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_home_near;
    }

    private boolean isLocRequested = false;//避免定位反复请求定位
    private boolean locChangedLoadDataFlag = false;// 是否已定位成功
    /**
     * Attached to this fragment as its IBaseView in initFm; used only when the coin market entry
     * is clicked.
     */
    private CoinPresenter coinPresenter = new CoinPresenter();

    @Override
    protected void initFm(View rootView) {
        // Binding must come first because every following line uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        coinPresenter.attach(this);

        layoutFmHomeRecylerView.setHasFixedSize(true);
        layoutFmHomeRecylerView.setNestedScrollingEnabled(false);
        layoutFmHomeRecylerView.setLayoutManager(new LinearLayoutManager(context));
        layoutFmHomeRecylerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Load-more is off, which is why onLoadMore is empty; only pull-to-refresh drives
        // requests.
        layoutFmHomeRecylerView.setLoadingMoreEnabled(false);
        layoutFmHomeRecylerView.setLoadingListener(this);

        norDialog = GzNorDialog.attach(context);

        homeNearPresenter.attach(this);

        // The adapter gets this fragment, the shared row list and the shared dialog, and reports
        // row clicks back through the behaviour listener.
        adapter = new FmHomeNear2ndAdapter(this, datas, norDialog);
        adapter.addIHomeNearBehaivorListener(this);

        layoutFmHomeRecylerView.setAdapter(adapter);

        // Reading the stored city here lets a refresh made before any location fix still send a
        // city.
        locCity = GzSpUtil.instance().userLocCity();
    }

    @Override
    protected void data() {
        GzLog.e(TAG, "data: 首页 [附近门店] 可 刷新数据 加载标志位=" + loadFlag);
        // 情况1, 从未请求过定位
        if (!loadFlag && !isLocRequested) {
            // Runs only once, because initLoc sets isLocRequested; initLoc may itself trigger a
            // refresh, and both branches below can run in the same call.
            initLoc();
        }

        // 情况2, 请求过定位, 并且请求到了结果
        if (!loadFlag && (!GzSpUtil.instance().userLocX().equals("0") || !GzSpUtil.instance().userLocY().equals("0"))) {
            onRefresh();
        }

        // Banner autoplay resumes only after a successful load, since before that there is no
        // banner row to drive.
        if (loadFlag && adapter != null && layoutFmHomeRecylerView != null)
            adapter.bannerPlayState(layoutFmHomeRecylerView, true);
    }

    @Override
    protected void onInvisible() {
        GzLog.e(TAG, "data: 首页 [附近门店] 已隐藏");
        // Pauses banner autoplay when the tab is hidden, under the same loaded-data guard as
        // data().
        if (loadFlag && adapter != null && layoutFmHomeRecylerView != null)
            adapter.bannerPlayState(layoutFmHomeRecylerView, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadFlag && adapter != null && layoutFmHomeRecylerView != null)
            adapter.bannerPlayState(layoutFmHomeRecylerView, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadFlag && adapter != null && layoutFmHomeRecylerView != null)
            adapter.bannerPlayState(layoutFmHomeRecylerView, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (layoutFmHomeRecylerView != null)
            layoutFmHomeRecylerView.removeListener();
        if (adapter != null)
            adapter = null;
        unbinder.unbind();
    }

    @OnClick({R.id.am_floating_btn_1908_daily_check, R.id.am_floating_btn_1908_daily_check_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.am_floating_btn_1908_daily_check:
                // 会籍购买活动是否进行中
                if (GzSpUtil.instance().isActiveEvents202004Msp1mActive()) {
                    startActivity(new Intent(context, Msp1mOverviewActivity.class));
                } else if (GzSpUtil.instance().getState4Events201908DailyCheck() == 0 ||
                        GzSpUtil.instance().getState4Events201908DailyCheck() == 4) {
                    startActivity(new Intent(context, Event1908DailyCheck.class));
                }
                break;
            case R.id.am_floating_btn_1908_daily_check_close:
                amFloatingBtnRoot1908DailyCheck.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDataLoaded(Response<String> response) {
        // The refresh spinner is closed first, whatever the reply turns out to be.
        if (layoutFmHomeRecylerView != null)
            layoutFmHomeRecylerView.refreshComplete();
        FmHomeListBean fmHomeListBean;
        try {
            // A malformed body ends in the empty page with the generic failure text. Gson returns
            // null for an empty body, which is handled next.
            fmHomeListBean = new Gson().fromJson(response.body(), FmHomeListBean.class);
        } catch (JsonSyntaxException e) {
            GzLog.e(TAG, "onDataLoaded: 异常\n" + e.getMessage());
            reset2Empty(resString(R.string.loading_data_failed));
            return;
        }

        if (fmHomeListBean == null) {
            // With nothing parsed, the raw body itself is shown as the toast text.
            reset2Empty(response.body());
            return;
        } else {
            // Status 0 means success; any other status empties the page and shows the server's
            // msg.
            if (fmHomeListBean.status == 0) {
                loadFlag = true;
                if (adapter != null) {
                    // autoPaymentStatus 0 asks the adapter to show its extra element; any other
                    // value hides it and redraws at once.
                    if (fmHomeListBean.autoPaymentStatus == 0) {
                        adapter.isShow(layoutFmHomeRecylerView, true);
                    } else {
                        adapter.isShow(layoutFmHomeRecylerView, false);
                        adapter.notifyDataSetChanged();
                    }
                }

                // Rows are rebuilt from scratch on every successful reply.
                if (!datas.isEmpty()) datas.clear();
                try {
                    // ============================================================================banner数据提取
                    FmHome_NearListBean fmHome_nearListBean = new FmHome_NearListBean();
                    fmHome_nearListBean.setType(9);
                    List<BannerListBean> bannerlist = fmHomeListBean.getBannerlist();
                    // banner只需要type=1的
                    List<BannerListBean> bannerlist_type_1 = new ArrayList<>();
                    if (bannerlist != null && !bannerlist.isEmpty())
                        for (BannerListBean bannerBean : bannerlist) {
                            // Keeps only type "1"; for banners of types "1", "2", "1" the row
                            // holds two. A banner with a null type throws, and the whole banner
                            // row is then dropped by the catch.
                            if (bannerBean.getType().equals("1")) bannerlist_type_1.add(bannerBean);
                        }
                    fmHome_nearListBean.setBanners(bannerlist_type_1);
                    datas.add(fmHome_nearListBean);
                } catch (Exception e) {
                    GzLog.e(TAG, "onDataLoaded: 异常\n" + e.getMessage());
                }
                // ============================================================================精选课程数据提取
                List<FeaturedCoachLessonListBean> specialList = fmHomeListBean.getSpecialList();
                if (specialList != null && !specialList.isEmpty()) {
                    FmHome_NearListBean fmHome_nearListBean = new FmHome_NearListBean();
                    List<HomeNear2ndContListBean> nearContListBeans = new ArrayList<>();
                    for (FeaturedCoachLessonListBean featuredListBean : specialList)
                        nearContListBeans.add(featuredListBean.copy2nd());
                    fmHome_nearListBean.setCont2ndList(nearContListBeans);
                    // 数据类型
                    fmHome_nearListBean.setType(8);
                    datas.add(fmHome_nearListBean);
                }
                // ============================================================================高端课程数据提取
                List<RefinementCoachLessonListBean> supremeList = fmHomeListBean.getSupremeList();
                if (supremeList != null && !supremeList.isEmpty()) {
                    FmHome_NearListBean fmHome_nearListBean = new FmHome_NearListBean();
                    List<HomeNear2ndContListBean> nearContListBeans = new ArrayList<>();
                    for (RefinementCoachLessonListBean refinementCoachLessonListBean : supremeList)
                        nearContListBeans.add(refinementCoachLessonListBean.copy2nd());
                    fmHome_nearListBean.setCont2ndList(nearContListBeans);
                    // 数据类型
                    fmHome_nearListBean.setType(4);
                    datas.add(fmHome_nearListBean);
                }
                // ============================================================================约课数据提取
                List<FmHomeListBean.GroupListBean> groupList = fmHomeListBean.getGroupList();
                if (groupList != null && !groupList.isEmpty()) {
                    FmHome_NearListBean fmHome_nearListBean = new FmHome_NearListBean();
                    List<HomeNear2ndContListBean> nearContListBeans = new ArrayList<>();
                    for (FmHomeListBean.GroupListBean grounpListBean : groupList)
                        nearContListBeans.add(grounpListBean.copy2nd());
                    fmHome_nearListBean.setCont2ndList(nearContListBeans);
                    // 数据类型
                    fmHome_nearListBean.setType(0);
                    datas.add(fmHome_nearListBean);
                }
                // ============================================================================私教数据提取
                List<HomeCoachListBean> coachlist = fmHomeListBean.getCoachlist();
                if (coachlist != null && !coachlist.isEmpty()) {
                    FmHome_NearListBean fmHome_nearListBean = new FmHome_NearListBean();
                    List<HomeNear2ndContListBean> nearContListBeans = new ArrayList<>();
                    for (HomeCoachListBean coachListBean : coachlist)
                        nearContListBeans.add(coachListBean.copy2nd());
                    fmHome_nearListBean.setCont2ndList(nearContListBeans);
                    // 数据类型
                    fmHome_nearListBean.setType(1);
                    datas.add(fmHome_nearListBean);
                }
                // ============================================================================会籍数据提取
                if (fmHomeListBean.getMembercardlist() != null && !fmHomeListBean.getMembercardlist().isEmpty())
                    for (FmHomeListBean.MembercardlistBean membercardlistBean : fmHomeListBean.getMembercardlist())
                        datas.add(membercardlistBean.copy());
                // ============================================================================如果datas为空 加载空白页
                if (datas.isEmpty()) {
                    FmHome_NearListBean fmHome_nearListBean = new FmHome_NearListBean();
                    fmHome_nearListBean.setType(-1);
                    datas.add(fmHome_nearListBean);
                }
                if (adapter != null) adapter.notifyDataSetChanged();
            } else {
                reset2Empty(fmHomeListBean.msg);
            }
        }
    }

    @Override
    public void onLoadFailed(String errorHint) {
        if (layoutFmHomeRecylerView != null)
            layoutFmHomeRecylerView.refreshComplete();
        // 如果是刷新加载失败, 直接重置为空页面
        if (homeDataLoadFlag == 0)
            reset2Empty(resString(R.string.loading_data_failed));
    }

    @Override
    public void onLoadError(String errorHint) {
        // Errors only stop the spinner; rows already shown are kept.
        if (layoutFmHomeRecylerView != null)
            layoutFmHomeRecylerView.refreshComplete();
    }

    private void reset2Empty(String msg) {
        // After the view is destroyed the adapter is null, so neither the rows nor the toast are
        // touched.
        if (adapter == null) return;
        if (!datas.isEmpty()) datas.clear();
        FmHome_NearListBean fmHome_nearListBean = new FmHome_NearListBean();
        // One type -1 row replaces all content; the adapter renders it as the empty page.
        fmHome_nearListBean.setType(-1);
        datas.add(fmHome_nearListBean);
        adapter.notifyDataSetChanged();
        GzToastTool.instance(context).show(msg);
    }

    @Override
    public void onClickCoinMarket() {
        // The presenter hands back an intent to open, or null when its data was unusable. The
        // lambda returns null because the callback's signature requires a return value.
        coinPresenter.checkNaviCoinMarket(requireContext(), intent -> {
            if (intent != null)
                startActivity(intent);
            else
                GzToastTool.instance(this.requireContext()).show("数据异常");
            return null;
        });
    }

    @Override
    public void onMemberShipCard(FmHome_NearListBean bean) {
        // User state 0 or 2 goes straight to payment for this card's membership type, 1 checks the
        // card's store, -1 asks the adapter to log in, and any other value does nothing.
        switch (GzSpUtil.instance().userState()) {
            case 2:
            case 0:
                startActivity(new Intent(context, OrderPayActivity.class)
                        .putExtra("sunpig_order_pay_product_id", bean.getMembershiptypeId())
                        .putExtra("sunpig_order_pay_type", 0));
                break;
            case 1: // 已经购买过当前门店的会籍
                // Payment opens only when the card's store equals the stored store id; otherwise a
                // dialog explains the mismatch and offers that stored store's product list.
                if (bean.getStoreId().equals(GzSpUtil.instance().storeId())) {
                    startActivity(new Intent(context, OrderPayActivity.class)
                            .putExtra("sunpig_order_pay_product_id", bean.getMembershiptypeId())
                            .putExtra("sunpig_order_pay_type", 0));
                    // 购买过非当前门店的会籍
                } else {
                    norDialog.title(resString(R.string.sunpig_tip_checkout_buy_no_the_membership))
                            .msg(resString(R.string.sunpig_tip_checkout_buy_own_membership))
                            .btnCancel(resString(R.string.dialog_btn_cancel), null)
                            .btnOk(resString(R.string.home_dialog_return_mine_club_buy_now), (dialog, which) -> {
                                dialog.dismiss();
                                GzJAnalysisHelper.eventCount(context, "会籍_弹层_去购买");
                                // 打开本门店的产品列表
                                startActivity(new Intent(context, ProductsListActivity.class)
                                        .putExtra("sunpig_product_type", 0)
                                        .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                                        .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
                            }).play();
                }
                break;
            case -1:
                adapter.toLogin();
                break;
        }
    }

    @Override
    public void onReload() {
        if (layoutFmHomeRecylerView != null)
            layoutFmHomeRecylerView.refresh();
    }

    @Override
    public void onRefresh() {
        // Marks the request as a refresh so onLoadFailed knows to reset the page on failure.
        homeDataLoadFlag = 0;
        homeNearPresenter.homeListData(locCity);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onSelectDialog(Response<String> response) {
    }

    @Override
    public void onShareEnable(boolean isEnable, boolean isSuccess) {
    }

    @Override
    public void onFailed(Throwable e, int flag) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 10086 and 10087 sends the reload broadcast; every other result is ignored
        // here.
        if (requestCode == 10086 && resultCode == 10087) {
            context.sendBroadcast(new Intent().setAction("sunpig.action_main_reload"));
            GzLog.e(TAG, "onActivityResult: 首页列表 发出广播\n");
        }
    }

    void setHomeLocCallback(IHomeLocCallback callback) {
        this.callback = callback;
    }

    void setLocCity(String locCity) {
        // Refreshes at once with the new city, whatever loadFlag holds.
        this.locCity = locCity;
        GzLog.e(TAG, "setLocCity: 附近门店  设置定位城市并刷新\n" + this.locCity + "  加载标志位=" + loadFlag);
        onRefresh();
    }

    public void setReload() {
        GzLog.e(TAG, "setReload: 手动设置刷新数据\n");
        // Clearing loadFlag lets data() refresh again. isLocRequested stays true, so data() will
        // not call initLoc itself; this call runs the location flow directly.
        loadFlag = false;
        initLoc();
    }

    /**
     * 刷新首页 banner 项
     */
    @Deprecated
    public void setTitleButtonStatus(boolean userState) {
        if (layoutFmHomeRecylerView != null && adapter != null) {
            // Posting defers the lookup until the list has laid out its children. Only the first
            // banner holder found is redrawn, and any exception is just logged.
            layoutFmHomeRecylerView.post(() -> {
                if (adapter != null) {
                    try {
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            RecyclerView.ViewHolder vh = layoutFmHomeRecylerView.getChildViewHolder(layoutFmHomeRecylerView.getChildAt(i));
                            if (vh instanceof FmHomeNear2ndAdapter.VhHomeBanner) {
                                adapter.notifyItemChanged(vh.getAdapterPosition());
                                break;
                            }
                        }
                    } catch (Exception e) {
                        GzLog.e("FmHome_Near2nd", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 位置信息已开启且尚未定位成功时重新定位
     */
    void reloadGpsOpenData(boolean isLocOk) {
        GzLog.e(TAG, "reloadGpsOpenData: " +
                "\n是否开启位置信息=" + isLocOk +
                "   locChangedLoadDataFlag=" + locChangedLoadDataFlag);
        // Location runs again only while no fix has succeeded and the caller reports location as
        // available.
        if (!locChangedLoadDataFlag && isLocOk) initLoc();
    }

    void scrollToBottom() {
        if (layoutFmHomeRecylerView == null) return;
        if (adapter == null) return;
        // Scrolls to the position equal to the item count, after the last row.
        layoutFmHomeRecylerView.scrollToPosition(adapter.getItemCount());
    }

    private void initLoc() {
        isLocRequested = true;
        // Reloads the stored city so that every path below refreshes with the latest saved value.
        locCity = GzSpUtil.instance().userLocCity();
        CSLogger.INSTANCE.e(this, "initLoc");
        // 过滤掉用户拒绝过定位授权的
        if (GzSpUtil.instance().bool("sunpig.sp_reject_location_permission")) {
            onRefresh();
        } else if (PermissionUtil.checkPermissions(getContext(), GzConfig.PERMISSION_REQ_$_LOC)) {
            reqLocation();
        } else {
            GzNorDialog.attach(getContext())
                    .title("提示")
                    .msg("为了方便展示附近门店, 需要申请定位权限")
                    .btnCancel("拒绝", (dialog, which) -> {
                        // Remembering the refusal makes every later initLoc take the first branch,
                        // so the dialog is not shown again.
                        GzSpUtil.instance().putBoolean("sunpig.sp_reject_location_permission", true);
                        onRefresh();
                        dialog.dismiss();
                    })
                    .btnOk("同意", (dialog, which) -> {
                        reqLocation();
                        dialog.dismiss();
                    }).play();
        }
    }

    private void reqLocation() {
        CSLocationHelper.Companion.with(this).once()
                .doOnSuccess(loc -> {
                    // Set before geocoding, so reloadGpsOpenData stops retrying as soon as a fix
                    // exists.
                    locChangedLoadDataFlag = true;
                    // Coordinates are stored as strings; these are the values data() compares with
                    // "0".
                    GzSpUtil.instance().putString("sunpig_sp_user_latitude", String.valueOf(loc.getLat()));
                    GzSpUtil.instance().putString("sunpig_sp_user_longitude", String.valueOf(loc.getLnt()));
                    // The parent is cast to FmHome and asked to reload its other content as soon
                    // as coordinates are stored, before the city is known.
                    if (getParentFragment() != null) {
                        ((FmHome) getParentFragment()).fmHomeMoreReload();
                    }
                    CSLocationHelper.Companion.regeoCode(loc.getLat(), loc.getLnt(), (address) -> {
                        // 城市位置字段
                        String cityShot = resString(R.string.home_loc_result_key_city_def);
                        if (address != null)
                            cityShot = address.getCity();
                        GzSpUtil.instance().putString("sunpig_sp_user_city", cityShot);
                        locCity = cityShot;
                        // The callback is told of success once the city is stored, so it reads the
                        // new city. The home list is refreshed after it.
                        if (callback != null)
                            callback.onLocSuccessful();
                        onRefresh();
                        return null;
                    });
                }).doOnFailed((e, code) -> {
            // A failure clears the flag so reloadGpsOpenData can try again once location is
            // switched on.
            locChangedLoadDataFlag = false;
            // -3: 系统位置信息未开启
            if (code == -3) {
                // Code -3 prompts for the system location switch unless the user cancelled that
                // prompt before; cancelling is remembered.
                if (!GzSpUtil.instance().bool("sunpig.sp_reject_gps_permission")) {
                    norDialog.msg(resString(R.string.home_dialog_open_sys_location_msg))
                            .btnCancel(resString(R.string.dialog_btn_cancel), (dialog, which) -> {
                                GzSpUtil.instance().putBoolean("sunpig.sp_reject_gps_permission", true);
                                dialog.dismiss();
                            })
                            .btnOk(resString(R.string.home_dialog_open_sys_location), (dialog, which) -> {
                                dialog.dismiss();
                                SysUtils.gpsInSettings(context);
                            }).play();
                }
            } else if (code == -2) {
                CSLogger.INSTANCE.e(this, "定位权限不足");
                // Code -2 records a permission refusal, so the next initLoc refreshes without
                // asking.
                GzSpUtil.instance().putBoolean("sunpig.sp_reject_location_permission", true);
            }
            // Every failure still loads the list, using whatever city locCity already holds.
            onRefresh();
        }).start();
    }

}
