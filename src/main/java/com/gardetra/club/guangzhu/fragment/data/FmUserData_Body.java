/*
 * Shows one body-test result as a pull-to-refresh list whose rows can expand into second-level
 * data. The fragment is created through instance, which stores a mode flag and a date array;
 * initFm reads them back and attaches a FmUserDataBodyPresenter, whose results arrive through the
 * IFmUserDataBodyView callbacks implemented here. Home mode uses the current date; otherwise
 * dates[0] or dates[1] give the date and dates[2] the test id. Each row moves between closed (0),
 * loading (2) and open (1) in the adapter: onItemClick drives the change, and the load or error
 * callbacks settle it.
 */
package com.gardetra.club.guangzhu.fragment.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmUserDataBodyAdapter;
import com.gardetra.club.guangzhu.bean.BaseDataRespose;
import com.gardetra.club.guangzhu.bean.BodyUnfoldBean;
import com.gardetra.club.guangzhu.bean.FmUserDataBodyBean;
import com.gardetra.club.guangzhu.bean.FmUserDataBodyOtherBean;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.ui.web.HtmlActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;

public class FmUserData_Body extends BaseLazyFragment implements
        XRecyclerView.LoadingListener,
        IFmUserDataBodyView,
        FmUserDataBodyAdapter.OnItemClickListener {
    private static final String TAG = "FmUserData_Body";
    @BindView(R.id.layout_fm_data_expend_refresh_layout)
    GzRefreshLayout layoutFmDataExpendRefreshLayout;
    private FmUserDataBodyAdapter userDataBodyAdapter;
    private FmUserDataBodyPresenter presenter;
    /**
     * Set when the first main response arrives, whatever its status, so later data() calls skip
     * the request until manualLoad clears it.
     */
    private boolean loaded = false;
    private boolean userDataBodyIsFmhome;
    private String[] userDataBodyDates;

    /**
     * When isFmhome is false, dates must hold at least three entries, because onRefresh and
     * onItemClick read indexes 0, 1 and 2; calling with no dates yields an empty, non-null array.
     */
    public static FmUserData_Body instance(boolean isFmhome, String... dates) {
        FmUserData_Body body = new FmUserData_Body();
        Bundle bundle = new Bundle();
        bundle.putBoolean("user_data_body_is_fmhome", isFmhome);
        bundle.putStringArray("user_data_body_dates", dates);
        body.setArguments(bundle);
        return body;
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
        // A zero change duration makes rows switch between unfold states without the cross-fade
        // change animation.
        layoutFmDataExpendRefreshLayout.getItemAnimator().setChangeDuration(0);
        userDataBodyAdapter = new FmUserDataBodyAdapter(context);
        layoutFmDataExpendRefreshLayout.setAdapter(userDataBodyAdapter);
        userDataBodyAdapter.setOnItemClickListener(this);
        Bundle arguments = getArguments();
        userDataBodyIsFmhome = arguments.getBoolean("user_data_body_is_fmhome");
        userDataBodyDates = arguments.getStringArray("user_data_body_dates");
        GzLog.e(TAG, "initFm: 接收历史数据按钮 是否展示 字段" + "\n" + userDataBodyIsFmhome);
        presenter = new FmUserDataBodyPresenter();
        presenter.attach(this);
        userDataBodyAdapter.setHistoryBtnShow(userDataBodyIsFmhome);
        // Loads at once only when the arguments carried a dates array; a null array leaves the
        // first load to a later data() call.
        if (userDataBodyDates != null)
            data();
    }

    @Override
    protected void data() {
        GzLog.e(TAG, "data: 体测数据 展示" + "\n");
        // User state -1 shows an empty DataBean and sends no request; any other state requests
        // once, until loaded is set.
        if (GzSpUtil.instance().userState() == -1) {
            this.userDataBodyAdapter.setData(new FmUserDataBodyBean.DataBean());
        } else if (!loaded)
            onRefresh();
    }

    @Override
    protected void onInvisible() {
        GzLog.e(TAG, "data: 体测数据 隐藏" + "\n");
    }

    @Override
    public void onRefresh() {
        // With user state -1 a pull only stops the spinner and never reaches the presenter.
        if (GzSpUtil.instance().userState() == -1) {
            layoutFmDataExpendRefreshLayout.refreshComplete();
        } else {
            String testDate;
            String testId = null;
            if (userDataBodyIsFmhome) {
                // 当前日期
                testDate = GzCharTool.formatDate4CurDay();
            } else {
                // 历史日期
                if (userDataBodyDates != null) {
                    testDate = userDataBodyDates[0];
                    // Example: for dates {"d0", "d1", "id"} the main request gets testDate "d0"
                    // and testId "id"; in home mode testId stays null.
                    testId = userDataBodyDates[2];
                } else
                    throw new NullPointerException("在 [userDataBodyIsFmhome = false] 时 传入的日期数组[userDataBodyDates]不可为空 ");
            }
            // 体测数据 第一个接口
            presenter.bodyDataMain(testDate, testId);
        }
    }

    @Override
    public void onLoaded(Response<String> response) {
        layoutFmDataExpendRefreshLayout.refreshComplete();
        loaded = true;
        // Status 0 puts the parsed DataBean into the adapter; any other status shows the server's
        // msg as a toast.
        FmUserDataBodyBean fmUserDataBodyBean = new Gson().fromJson(response.body(), FmUserDataBodyBean.class);
        if (fmUserDataBodyBean.status == 0) {
            FmUserDataBodyBean.DataBean bodyBeanData = fmUserDataBodyBean.getData();
            userDataBodyAdapter.setData(bodyBeanData);
        } else
            GzToastTool.instance(context).show(fmUserDataBodyBean.msg);
    }

    @Override
    public void onLoadedUnfold(Response<String> response, int position) {
        Type type = new TypeToken<BaseDataRespose<BodyUnfoldBean>>() {
        }.getType();
        BaseDataRespose<BodyUnfoldBean> baseDataRespose = new Gson().fromJson(response.body(), type);
        // A body that parses to null is dropped here, and the row keeps its loading state.
        if (baseDataRespose == null) return;
        if (baseDataRespose.status == 0) {
            BodyUnfoldBean bodyUnfoldBean = baseDataRespose.getData();
            userDataBodyAdapter.setSelectedUnfold(position, 1, bodyUnfoldBean);
        } else
            GzToastTool.instance(context).show(baseDataRespose.msg);
    }

    @Override
    public void onLoadedOther(Response<String> response, int position) {
        Type type = new TypeToken<BaseDataRespose<FmUserDataBodyOtherBean>>() {
        }.getType();
        BaseDataRespose<FmUserDataBodyOtherBean> baseDataRespose = new Gson().fromJson(response.body(), type);
        if (baseDataRespose.status == 0) {
            FmUserDataBodyOtherBean userDataBodyOtherBean = baseDataRespose.getData();
            // The other-data list is set in the adapter first, then the row at position is marked
            // open with no unfold bean.
            userDataBodyAdapter.setBodyOtherData(userDataBodyOtherBean.copy2List());
            userDataBodyAdapter.setSelectedUnfold(position, 1, null);
        } else
            GzToastTool.instance(context).show(baseDataRespose.msg);
    }

    @Override
    public void onError(int position) {
        layoutFmDataExpendRefreshLayout.refreshComplete();
        GzToastTool.instance(context).show(R.string.loading_data_failed);
        // 关闭展开状态--2级列表的加载状态
        if (position > -1)
            userDataBodyAdapter.setSelectedUnfold(position, 0, null);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(FmUserDataBodyBean.DataBean.ResultListBean resultListBean, int position, int type) {
        // Type 3 opens the test detail page in HtmlActivity, with a URL built from the body id and
        // scan id of the adapter's current data rather than from the tapped row.
        if (type == 3) {
            // 跳转体测详情
            Intent intent = new Intent(context, HtmlActivity.class)
                    .putExtra("adsTitle", "体测详情")
                    .putExtra("adsUrl", GzConfig.bodyMeasure2nd(
                            userDataBodyAdapter.getData().getBodyId(),
                            userDataBodyAdapter.getData().getScanId()));
            startActivity(intent);
        } else {
            // A tap closes state 1 and turns state 0 into loading and fires a request; a row
            // already in state 2 ignores taps, so each row has at most one request in flight.
            int unfoldState = resultListBean.getUnfoldState();
            String testDate = null;
            String testId = null;
            if (unfoldState == 1)// 展开中 点击后关闭
                userDataBodyAdapter.setSelectedUnfold(position, 0, null);
            else if (unfoldState == 0) { // 关闭中 点击后置为加载状态并请求数据
                userDataBodyAdapter.setSelectedUnfold(position, 2, null);
                // Type 2 fetches the other-data block; every other type except 3 fetches the row's
                // unfold data.
                if (type == 2) {// 加载其他数据
                    if (userDataBodyIsFmhome)
                        // 当前日期
                        testDate = GzCharTool.formatDate4CurSecond();
                    else {
                        // 历史日期
                        if (userDataBodyDates != null) {
                            // History mode reads dates[1] here, while onRefresh reads dates[0];
                            // both send dates[2] as the test id.
                            testDate = userDataBodyDates[1];
                            testId = userDataBodyDates[2];
                        } else
                            throw new NullPointerException("在 [userDataBodyIsFmhome = false] 时 传入的日期数组不可为空 userDataBodyDates");
                    }
                    presenter.bodyDataOther(testId, testDate, position);
                } else // 加载展开数据
                    presenter.bodyDataListUnfold(resultListBean, position);
            }
        }
    }

    /**
     * Clears loaded so that data() requests again, and calls data() now only when
     * isPrepared$Visible is true.
     */
    public void manualLoad() {
        loaded = false;
        if (isPrepared$Visible())
            data();
    }
}
