/*
 * Shows the user's cumulative-expend list with pull-to-refresh and pie-chart animations. initFm
 * sets up the list and attaches a FmUserDataExpendPresenter. data() starts a refresh until a load
 * succeeds, onRefresh asks the presenter, and results return through onLoaded or onError from
 * IFmUserDataExpendView. The loaded flag both stops repeat requests and gates the pie animation,
 * which is switched on when the fragment is shown or resumed and off when it is hidden or paused.
 */
package com.gardetra.club.guangzhu.fragment.data;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmUserDataExpendAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.FmUserDataExpendBean;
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
import java.util.List;

public class FmUserData_Expend extends BaseLazyFragment implements
        XRecyclerView.LoadingListener
        , IFmUserDataExpendView {
    private static final String TAG = "FmUserData_Expend";
    @BindView(R.id.layout_fm_data_expend_refresh_layout)
    GzRefreshLayout layoutFmDataExpendRefreshLayout;
    private FmUserDataExpendAdapter expendAdapter;
    private FmUserDataExpendPresenter presenter;
    /**
     * Set only after an HTTP 200 response, so a failed code leaves it false and the next data()
     * call requests again.
     */
    private boolean loaded = false;

    public static FmUserData_Expend instance() {
        FmUserData_Expend expend = new FmUserData_Expend();
        expend.setArguments(new Bundle());
        return expend;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_user_data_expend;
    }

    @Override
    protected void initFm(View rootView) {
        ButterKnife.bind(this, rootView);
        layoutFmDataExpendRefreshLayout.setLoadingMoreEnabled(false);
        layoutFmDataExpendRefreshLayout.setLayoutManager(new LinearLayoutManager(context));
        layoutFmDataExpendRefreshLayout.setLoadingListener(this);
        expendAdapter = new FmUserDataExpendAdapter(context);
        layoutFmDataExpendRefreshLayout.setAdapter(expendAdapter);
        presenter = new FmUserDataExpendPresenter();
        presenter.attach(this);
    }

    @Override
    protected void data() {
        GzLog.e(TAG, "data: [累计消耗] [显示]\n" + "可加载数据");
        // User state -1 skips the request, but the animation call below still runs; it does
        // nothing until loaded is true.
        if (GzSpUtil.instance().userState() != -1) {
            if (!loaded)
                layoutFmDataExpendRefreshLayout.refresh();
        }
        pieAnimEnable(true);
    }

    @Override
    protected void onInvisible() {
        GzLog.e(TAG, "data: 累计消耗 [隐藏]");
        pieAnimEnable(false);
    }

    @Override
    public void onRefresh() {
        if (GzSpUtil.instance().userState() == -1) {
            layoutFmDataExpendRefreshLayout.refreshComplete();
        } else
            presenter.expendMainData();
    }

    @Override
    public void onLoaded(Response<String> response) {
        layoutFmDataExpendRefreshLayout.refreshComplete();
        if (response.code() == 200) {
            loaded = true;
            Type type = new TypeToken<BaseListRespose<FmUserDataExpendBean>>() {
            }.getType();
            BaseListRespose<FmUserDataExpendBean> baseListRespose = new Gson().fromJson(response.body(), type);
            if (baseListRespose.status == 0) {
                List<FmUserDataExpendBean> offerList = baseListRespose.getList();
                // A null or empty list is passed to the adapter as null rather than as an empty
                // list.
                if (offerList == null || offerList.isEmpty())
                    expendAdapter.setData(null);
                else
                    expendAdapter.setData(offerList);
            } else
                GzToastTool.instance(context).show(baseListRespose.msg);
        } else
            GzToastTool.instance(context).show(resString(R.string.loading_data_failed));
    }

    @Override
    public void onError() {
        layoutFmDataExpendRefreshLayout.refreshComplete();
        // Turns the animation back on only if an earlier load succeeded, because pieAnimEnable
        // ignores calls while loaded is false.
        pieAnimEnable(true);
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public void onResume() {
        super.onResume();
        GzLog.e(TAG, "onResume: [累计消耗]\n");
        pieAnimEnable(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        pieAnimEnable(false);
    }

    @Override
    public void onLoadMore() {
    }

    // 只有数据加载成功，才能加载动画
    private void pieAnimEnable(boolean enable) {
        // Nothing happens when initFm has not yet created the adapter or no load has succeeded.
        if (expendAdapter != null)
            if (loaded)
                expendAdapter.setPieAnimEnable(enable);
    }

    /**
     * Forces a fresh request: clears loaded and, when isPrepared$Visible is true, runs data(),
     * which refreshes for any user state other than -1.
     */
    public void manualLoad() {
        loaded = false;
        if (isPrepared$Visible())
            data();
    }
}
