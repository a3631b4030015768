/*
 * Shows a paged list of stores for one city, loaded through a presenter shared with the nearby
 * page, in a pull-to-refresh list. A refresh or load-more sets page and asks the presenter for
 * that page of the city; the answer comes back through onDataLoaded or onLoadFailed, which parse
 * it, replace or extend the stores list and step page back on failure. Three fields decide when to
 * reload and for which city: locCity, spCity and loaded. data() reloads when the stored city
 * changed or nothing has loaded yet, and setLocCity and setReload let the parent fragment force a
 * city or a reload.
 */
package com.gardetra.club.guangzhu.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmHomeMoreAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.FmHome_MoreListBean;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FmHome_More extends BaseLazyFragment implements IFmHome_NearView, XRecyclerView.LoadingListener {
    private static final String TAG = "FmHome_More";

    @BindView(R.id.layout_fm_home_more_recycler_view)
    GzRefreshLayout layoutFmHomeMoreRecyclerView;

    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;

    /**
     * Becomes true after the first response with status 0. setReload and a change of the stored
     * city clear it so data() refreshes again.
     */
    private boolean loaded = false;

    public static FmHome_More instance() {
        FmHome_More fmHome_more = new FmHome_More();
        Bundle bundle = new Bundle();
        fmHome_more.setArguments(bundle);
        return fmHome_more;
    }

    private String locCity;
    /**
     * The stored city as last read here. A city picked through setLocCity may differ from it, so
     * only a change of the stored city itself replaces locCity in data().
     */
    private String spCity;

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_home_more;
    }

    @Override
    protected void initFm(View fmView) {
        ButterKnife.bind(this, fmView);
        layoutFmHomeMoreRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        layoutFmHomeMoreRecyclerView.setHasFixedSize(true);

        // The presenter must be attached before any refresh, because onRefresh and onLoadMore ask
        // it for data.
        nearPresenter = new FmHome_NearPresenter<>();
        nearPresenter.attach(this);

        // 读取缓存的城市
        locCity = spCity = GzSpUtil.instance().userLocCity();
        GzLog.e(TAG, "initFm: fm初始化 读取城市" + "\n" + locCity);

        // The adapter holds the stores list itself, so stores is only ever changed in place.
        homeMoreAdaper = new FmHomeMoreAdapter(context, stores);
        layoutFmHomeMoreRecyclerView.setAdapter(homeMoreAdaper);

        layoutFmHomeMoreRecyclerView.setLoadingListener(this);
    }

    private FmHome_NearPresenter nearPresenter;
    private FmHomeMoreAdapter homeMoreAdaper;
    private List<FmHome_MoreListBean> stores = new ArrayList<>();
    /**
     * Pages start at 1: onRefresh resets to 1 and onLoadMore adds 1. A failed or rejected request
     * for page 2 or later steps back, so the next load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    protected void data() {
        // Refreshes on the first display, or with the stored city when it has changed since it was
        // last read here.
        if (!spCity.equals(GzSpUtil.instance().userLocCity())) {
            locCity = spCity = GzSpUtil.instance().userLocCity();
            loaded = false;
        }
        if (!loaded) {
            // 数据未加载或城市已变化时，加载数据
            if (null != layoutFmHomeMoreRecyclerView) layoutFmHomeMoreRecyclerView.refresh();
        }
        GzLog.e(TAG, "data: 首页 [更多门店] 可加载数据\n locCity=" + locCity + " userLocCity=" + GzSpUtil.instance().userLocCity() + "  loaded=" + loaded);
    }

    @Override
    protected void onInvisible() {
        GzLog.e(TAG, "data: 首页 [更多门店] 已隐藏");
    }

    @Override
    public void onSelectDialog(Response<String> response) {

    }

    @Override
    public void onDataLoaded(Response<String> response) {
        if (null != layoutFmHomeMoreRecyclerView)
            layoutFmHomeMoreRecyclerView.refreshComplete();
        Type type = new TypeToken<BaseListRespose<FmHome_MoreListBean>>() {
        }.getType();
        BaseListRespose<FmHome_MoreListBean> respose = new Gson().
                fromJson(response.body(), type);
        // A non-zero status leaves loaded as it was, shows the server message and keeps the
        // current rows.
        if (respose.status != 0) {
            if (page > 1) page--;
            GzToastTool.instance(context).show(respose.msg);
            return;
        }
        loaded = true;
        List<FmHome_MoreListBean> result = respose.getList();
        // An empty or missing list returns here, after the refresh state has ended, and the
        // previous rows stay on screen.
        if (null == result || result.isEmpty()) return;
        // A page-1 result replaces the rows and later pages add to them; the list is changed in
        // place because the adapter holds it.
        if (page == 1 && !stores.isEmpty()) stores.clear();
        stores.addAll(result);
        if (stores.isEmpty()) {
            FmHome_MoreListBean moreListBean = new FmHome_MoreListBean();
            moreListBean.setFlag_empty(-1);
            stores.add(moreListBean);
        } else {
            if (null != layoutFmHomeMoreRecyclerView) {
                // Passes the size of this page only, not of the whole list.
                layoutFmHomeMoreRecyclerView.setNoMore(result.size());
            }
        }
        if (null != homeMoreAdaper)
            homeMoreAdaper.notifyDataSetChanged();
    }

    @Override
    public void onLoadError(String error) {

    }

    @Override
    public void onLoadFailed(String error) {
        if (page > 1) page--;
        if (null != layoutFmHomeMoreRecyclerView)
            layoutFmHomeMoreRecyclerView.refreshComplete();
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The adapter is told the city before each request, on both refresh and load-more.
        if (null != homeMoreAdaper) homeMoreAdaper.setSelectedCity(locCity);
        if (null != nearPresenter) {
            nearPresenter.homeClubMoreList(locCity, page);
        }
    }

    @Override
    public void onLoadMore() {
        page += 1;
        if (null != homeMoreAdaper) homeMoreAdaper.setSelectedCity(locCity);
        if (null != nearPresenter) {
            nearPresenter.homeClubMoreList(locCity, page);
        }
    }

    /**
     * Uses the given city without touching spCity, so data() still compares against the stored
     * city. The rows are cleared at once, so no old-city stores show while the refresh runs.
     */
    public void setLocCity(String locCity) {
        this.locCity = locCity;
        GzLog.e(TAG, "setLocCity: 设置城市\n" + this.locCity);
        if (null != layoutFmHomeMoreRecyclerView) layoutFmHomeMoreRecyclerView.refresh();
        if (null != stores && null != homeMoreAdaper) {
            if (!stores.isEmpty()) stores.clear();
            homeMoreAdaper.notifyDataSetChanged();
        }
    }

    public void setReload() {
        // Rereads the stored city into both fields and refreshes, which replaces any city set
        // through setLocCity.
        loaded = false;
        locCity = spCity = GzSpUtil.instance().userLocCity();
        if (null != layoutFmHomeMoreRecyclerView) layoutFmHomeMoreRecyclerView.refresh();
    }
}
