/*
 * A lazy fragment that shows the current store's home feed in a pull-to-refresh list. Data flows
 * data() → onRefresh → presenter.userInfo → onUserInfoLoaded, which saves the info and, when the
 * user state allows, calls clubMainData → onLoaded, which fills the adapter. The user state from
 * GzSpUtil decides the title bar, the loading overlay and whether anything is fetched; states -1
 * and 2 show an empty page. The loaded flag stops refetching until a reload broadcast clears it.
 * The receiver is registered in initFm and unregistered in onDestroy.
 */
package com.gardetra.club.guangzhu.fragment.club;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmCurClubMainAdapter;
import com.gardetra.club.guangzhu.bean.FmCurClubBean;
import com.gardetra.club.guangzhu.bean.MainUserInfoBean;
import com.gardetra.club.guangzhu.bean.club.ClubVigorInfoBean;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.Collections;
import java.util.List;

/**
 * description: 当前门店
 */
public class FmCurClub extends BaseLazyFragment implements
        XRecyclerView.LoadingListener,
        FmCurClubView {
    private static final String TAG = "FmCurClub";
    @BindView(R.id.layout_fm_clubs_loading_root)
    FrameLayout layoutFmClubsLoadingRoot;
    @BindView(R.id.layout_fm_clubs_loading_bar)
    ContentLoadingProgressBar layoutFmClubsLoadingBar;
    @BindView(R.id.layout_fm_clubs_loading_tip)
    TextView layoutFmClubsLoadingTip;
    @BindView(R.id.layout_fm_clubs_title_layout)
    FrameLayout layoutFmClubsTitleLayout;
    @BindView(R.id.layout_fm_clubs_title_tv_clubname)
    TextView layoutFmClubsTitleTvClubname;
    @BindView(R.id.layout_fm_clubs_recycler_list)
    GzRefreshLayout layoutFmClubsRecyclerList;

    /**
     * These are found in the activity's view tree, not in this fragment's root, so they depend on
     * the hosting activity's layout.
     */
    private LinearLayout layout_fm_club_header_root_history;
    private FrameLayout fl_fm_club_header_title_history_all;

    private FmCurClubMainAdapter clubMainAdapter;
    private FmCurClubPresenter fmCurClubPresenter;

    /**
     * Set true only when the main data returns status 0. Only setReload resets it.
     */
    private boolean loaded = false;//数据是否以加载

    // 状态栏相关
    private boolean status_bar_dar_font_color;
    private int status_bar_color;

    /**
     * Creates the fragment with an empty arguments Bundle; no parameters are passed in.
     */
    public static FmCurClub instance() {
        FmCurClub fm = new FmCurClub();

        Bundle instance = new Bundle();
        fm.setArguments(instance);
        return fm;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_cur_clubs;
    }

    @Override
    protected void initFm(View rootView) {
        ButterKnife.bind(this, rootView);

        layout_fm_club_header_root_history = getActivity().findViewById(R.id.layout_fm_club_header_root_history);
        fl_fm_club_header_title_history_all = getActivity().findViewById(R.id.fl_fm_club_header_title_history_all);


        fmCurClubPresenter = new FmCurClubPresenter();
        // The presenter must be attached before the adapter receives it, so that the adapter's
        // calls reach a bound view.
        fmCurClubPresenter.attach(this);

        layoutFmClubsRecyclerList.setLayoutManager(new LinearLayoutManager(context));
        layoutFmClubsRecyclerList.setHasFixedSize(true);
        // Load-more is off, so only pull-to-refresh triggers onRefresh, and onLoadMore stays
        // empty.
        layoutFmClubsRecyclerList.setLoadingMoreEnabled(false);
        layoutFmClubsRecyclerList.setLoadingListener(this);
        clubMainAdapter = new FmCurClubMainAdapter(context);
        clubMainAdapter.attachPresenter(fmCurClubPresenter);
        layoutFmClubsRecyclerList.setAdapter(clubMainAdapter);
        // Tints the indeterminate spinner with the theme color, drawing the color over the
        // drawable (SRC_ATOP).
        layoutFmClubsLoadingBar.getIndeterminateDrawable().setColorFilter(resColor(R.color.color_main_theme), PorterDuff.Mode.SRC_ATOP);

        // 检查用户状态
        checkUserState();

        // 接收器
        newRegister4CurClubMain();
    }

    /**
     * Reacts only to the "sunpig.action_club_main_reload" action and turns it into setReload,
     * which clears loaded.
     */
    BroadcastReceiver curClubMainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("sunpig.action_club_main_reload"))
                    setReload();
            }
        }
    };

    private void newRegister4CurClubMain() {
        // Registered on context, so it must be matched by the unregisterReceiver call in
        // onDestroy.
        context.registerReceiver(curClubMainReceiver, new IntentFilter("sunpig.action_club_main_reload"));
    }

    // 检查用户账户状态
    public void checkUserState() {
        // Returns early until ButterKnife has bound the views, so calls made before initFm do
        // nothing.
        if (layoutFmClubsLoadingRoot == null) return;

        // 登陆状态判断
        int userstate = GzSpUtil.instance().userState();
        GzLog.e(TAG, "checkUserState: 用户状态\n" + userstate);

        // States -1 and 2 both end with the overlay hidden by loadingState(true, false), an empty
        // title and the adapter cleared. Any other state keeps the data and shows the store name.
        if (userstate == -1) {//用户处于未登陆的状态
            layoutFmClubsLoadingRoot.setVisibility(View.GONE);

            status_bar_color = resColor(R.color.color_white);
            layoutFmClubsTitleLayout.setBackgroundColor(status_bar_color);
            layoutFmClubsTitleLayout.setVisibility(View.VISIBLE);
            layoutFmClubsTitleTvClubname.setText("");
            layoutFmClubsTitleTvClubname.setVisibility(View.VISIBLE);
            status_bar_dar_font_color = true;

            // 设置为加载状态
            loadingState(true, false);
            // 清空数据
            clubMainAdapter.setData(null);
        } else if (userstate == 2) {//会员处于离线的状态
            layoutFmClubsLoadingRoot.setVisibility(View.VISIBLE);

            status_bar_color = resColor(R.color.color_white);
            layoutFmClubsTitleLayout.setBackgroundColor(status_bar_color);
            layoutFmClubsTitleLayout.setVisibility(View.VISIBLE);
            layoutFmClubsTitleTvClubname.setText("");
            layoutFmClubsTitleTvClubname.setVisibility(View.VISIBLE);
            status_bar_dar_font_color = true;

            // 设置为加载状态
            loadingState(true, false);
            // 清空数据
            clubMainAdapter.setData(null);
        } else {
            status_bar_dar_font_color = false;

            status_bar_color = resColor(R.color.color_grey_850);
            layoutFmClubsTitleLayout.setBackgroundColor(status_bar_color);
            // The title bar is visible only for state 1. State 0 hides it, and so do other
            // non-special values such as 3.
            layoutFmClubsTitleLayout.setVisibility(userstate == 1 ? View.VISIBLE : View.GONE);
            // 门店名称
            String store_name = GzSpUtil.instance().storeName();
            layoutFmClubsTitleTvClubname.setVisibility(View.VISIBLE);
            // An empty or null stored name falls back to "门店".
            layoutFmClubsTitleTvClubname.setText(TextUtils.isEmpty(store_name) ? "门店" : store_name);
        }
    }

    @Override
    protected void data() {
        int userstate = GzSpUtil.instance().userState();

        // State 0 anchors the status-bar padding to the activity's header title. States -1 and 2
        // hide the club name. Any other value takes the default branch; its position before the
        // cases does not change matching.
        switch (userstate) {
            case 0://会员状态
                layoutFmClubsTitleLayout.setVisibility(View.GONE);
                StatusBarUtil.setTransparentForImageViewInFragmentAndDarkFont(getActivity(), fl_fm_club_header_title_history_all, false);
                break;
            default://用户登录状态，可以显示首页
                layoutFmClubsTitleLayout.setVisibility(View.VISIBLE);
                StatusBarUtil.setTransparentForImageViewInFragmentAndDarkFont(getActivity(), layoutFmClubsTitleTvClubname, false);
                break;
            case -1:
            case 2:
                layoutFmClubsTitleLayout.setVisibility(View.VISIBLE);
                StatusBarUtil.setTransparentForImageViewInFragmentAndDarkFont(getActivity(), layoutFmClubsTitleTvClubname, false);
                layoutFmClubsTitleTvClubname.setVisibility(View.GONE);
                break;
        }

        // 设置刷新头部箭头字体颜色
        if (layoutFmClubsRecyclerList != null)
            layoutFmClubsRecyclerList.setArrowTextColor(resColor(R.color.color_grey_100));

        GzLog.e(TAG, "[data]: 切换到 健身房 页面可加载数据\n" + userstate + " " + (!loaded && (userstate == 0 || userstate == 1)));
        // Fetches only when nothing is loaded and the state is 0 or 1. Example: state 1 with
        // loaded false shows the spinner and calls onRefresh. After a status-0 result, later calls
        // only hide the overlay.
        if (!loaded && (userstate == 0 || userstate == 1)) {
            loadingState(false, true);
            onRefresh();
        } else loadingState(true, false);

        // Runs last, so its visibility settings override the switch. For state -1 or 2 it makes
        // the club name visible again after the switch hid it.
        checkUserState();
    }

    @Override
    protected void onInvisible() {
        // Cancels the pending main-data request by its tag. Because loaded was not set, the next
        // data() call fetches again.
        GzLog.e(TAG, "data: 健身房 页面已隐藏\n");
        // 设置刷新头部箭头字体颜色
        if (layoutFmClubsRecyclerList != null)
            layoutFmClubsRecyclerList.setArrowTextColor(resColor(R.color.color_grey_850));
        // 如果未加载完数据，取消掉未完成的网络请求
        if (fmCurClubPresenter != null)
            fmCurClubPresenter.cancelClubMainData();
    }

    /**
     * loading状态
     *
     * @param hide         是否隐藏
     * @param loading_bar loading条状态
     */
    void loadingState(boolean hide, boolean loading_bar) {
        // hide=true hides the whole overlay. Otherwise the overlay shows either the spinner or the
        // tap-to-retry tip, never both.
        if (layoutFmClubsLoadingRoot == null) return;

        if (hide)
            layoutFmClubsLoadingRoot.setVisibility(View.GONE);
        else {
            layoutFmClubsLoadingRoot.setVisibility(View.VISIBLE);

            if (loading_bar) {
                layoutFmClubsLoadingBar.setVisibility(View.VISIBLE);
                layoutFmClubsLoadingTip.setVisibility(View.GONE);
            } else {
                layoutFmClubsLoadingBar.setVisibility(View.GONE);
                layoutFmClubsLoadingTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.layout_fm_clubs_loading_tip)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_fm_clubs_loading_tip:
                // Retry shows the spinner and requests the main data directly, skipping the
                // user-info step that onRefresh takes.
                loadingState(false, true);
                fmCurClubPresenter.clubMainData();
                break;
        }
    }

    // 加载数据
    @Override
    public void onLoaded(Response<String> response) {
        // The refresh and the overlay are stopped before parsing, so the spinner ends on every
        // status.
        layoutFmClubsRecyclerList.refreshComplete();
        loadingState(true, false);

        GzLog.e(TAG, "onLoaded: 健身房主数据\n" + response.body());
        FmCurClubBean result = new Gson().fromJson(response.body(), FmCurClubBean.class);
        switch (result.status) {
            case 0:
                loaded = true;
                layoutFmClubsLoadingRoot.setVisibility(View.GONE);
                List<FmCurClubBean.HeadListBean> headList = result.getData().getHeadList();
                // Reverses the head list in place before handing it to the adapter; a null list is
                // passed through unchanged.
                if (headList != null) Collections.reverse(headList);
                clubMainAdapter.setData(result);
                break;
            default:
                // A non-zero status shows the server message and leaves loaded false, so the next
                // visible data() call retries.
                GzToastTool.instance(context).show(result.msg);

                // 数据加载完毕，再次检查状态
                checkUserState();
                break;
        }
    }

    // 加载健身活力值数据
    @Override
    public void onLoadedVigorInfo(Response<String> response) {
        ClubVigorInfoBean info = new Gson().fromJson(response.body(), ClubVigorInfoBean.class);
        // Only status 0 passes the vigor data to the adapter. Neither path changes loaded or the
        // overlay.
        switch (info.status) {
            case 0:
                clubMainAdapter.attachVigorData(info);
                break;
            default:
                GzToastTool.instance(context).show(info.msg);
                break;
        }
    }

    // 用户基本信息加载完成
    @Override
    public void onUserInfoLoaded(MainUserInfoBean bean) {
        if (bean.status != 0) {
            if (layoutFmClubsRecyclerList != null)
                layoutFmClubsRecyclerList.refreshComplete();
            // A failed user-info call stops the refresh and shows the retry tip with the server
            // message.
            loadingState(false, false);
            GzToastTool.instance(context).show(bean.msg);
        } else {
            // 设置用户基本信息 成功
            GzSpUtil.instance().localMainUserInfo(bean);

            // 设置门店标题
            layoutFmClubsTitleTvClubname.setText(bean.getStoreName());
            // 仅在主页面框架已创建的情况下
            if (context != null && context instanceof MainActivity) {
                // 修改主页面标题
                ((MainActivity) context).setFmNearTitle();
            }

            // The state is read after the new info has been stored locally.
            int userstate = GzSpUtil.instance().userState();
            // Any state except -1 and 2 goes on to the main data. For -1 or 2 the refresh stops
            // and the empty-state layout is applied.
            boolean canLoad = userstate != -1 && userstate != 2;
            if (canLoad) fmCurClubPresenter.clubMainData();
            else {
                if (layoutFmClubsRecyclerList != null) layoutFmClubsRecyclerList.refreshComplete();
                checkUserState();
            }
        }
    }

    @Override
    public void onLoadFailed(String failed) {
        // Shows the tap-to-retry tip and a generic failure toast, then reapplies the state layout.
        layoutFmClubsRecyclerList.refreshComplete();
        loadingState(false, false);
        GzToastTool.instance(context).show(R.string.loading_data_failed);

        // 联网失败，再次检查当前状态
        checkUserState();
    }

    /**
     * description: 设置重新加载
     */
    public void setReload() {
        // Clearing loaded lets data() fetch again. If the fragment is not visible, nothing else
        // happens here.
        loaded = false;
        // 如果用户可见
        GzLog.e(TAG, "setReload: 用户是否在这个界面\n" + isPrepared$Visible());
        if (isPrepared$Visible()) data();
    }

    @Override
    public void onRefresh() {
        // With no login (-1) the pull only stops the refresh animation. State 2 still requests
        // user info, but onUserInfoLoaded will not load the main data.
        if (GzSpUtil.instance().userState() != -1)
            fmCurClubPresenter.userInfo();
        else
            layoutFmClubsRecyclerList.refreshComplete();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initFm. It uses the same context, which must not be null
        // at this point.
        context.unregisterReceiver(curClubMainReceiver);
    }
}
