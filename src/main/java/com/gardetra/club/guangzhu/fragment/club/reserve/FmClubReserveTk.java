/*
 * Shows group-class reservations for one chosen day in a refreshable list. initFm binds the views,
 * attaches a presenter, sets today's date and installs an adapter. A pull-refresh or a date pick
 * then calls onRefresh, which requests type 3 for selectDate, and the presenter answers through
 * onListLoaded or onLoadFailed. The data list is shared with the adapter, so every change to it is
 * followed by notifyDataSetChanged. An empty result is shown as a single placeholder item whose
 * flag_empty is -1.
 */
package com.gardetra.club.guangzhu.fragment.club.reserve;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmClubReserveTkAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.ReserveTkListBean;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.widget.GzHorDateRecyclerView;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Describe: 团课预约
 */
public class FmClubReserveTk extends BaseLazyFragment implements GzHorDateRecyclerView.ISelectedHorDateListener,
        IFmReserveView, XRecyclerView.LoadingListener {
    private static final String TAG = "FmClubReserveTk";

    public FmClubReserveTk() {
    }

    /**
     * Gives the fragment an empty argument Bundle so getArguments() is not null.
     */
    public static FmClubReserveTk instance() {
        FmClubReserveTk fmClubReserveTuanke = new FmClubReserveTk();
        fmClubReserveTuanke.setArguments(new Bundle());
        return fmClubReserveTuanke;
    }

    @BindView(R.id.layout_fm_reserve_recycler_view)
    GzRefreshLayout layoutFmReserveRecyclerView;
    @BindView(R.id.header_fm_club_reserve_recycler_view)
    GzHorDateRecyclerView headerFmClubReserveRecyclerView;

    /**
     * Owned here but passed to tkAdapter by reference; edit it in place and notify, never reassign
     * it.
     */
    private List<ReserveTkListBean> data = new ArrayList<>();
    private FmClubReserveTkAdapter tkAdapter;
    private FmClubReservePresenter presenter;

    // 是否已经刷新过
    private boolean loaded = false;
    // 选择的日期
    private String selectDate;

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_reserve_tuanke;
    }

    @Override
    protected void initFm(View rootView) {
        // Must run before any @BindView field is used below.
        ButterKnife.bind(this, rootView);
        layoutFmReserveRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        layoutFmReserveRecyclerView.setHasFixedSize(true);
        headerFmClubReserveRecyclerView.setSelectedHorDateListener(this);
        presenter = new FmClubReservePresenter();
        presenter.attach(this);
        selectDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis()));

        layoutFmReserveRecyclerView.setLoadingListener(this);
        tkAdapter = new FmClubReserveTkAdapter(context, data);
        layoutFmReserveRecyclerView.setAdapter(tkAdapter);
    }

    @Override
    protected void data() {
        // Skips the refresh once a response has arrived, so showing the fragment again does not
        // reload; date picks still refresh through onSelectedHorDate.
        if (!loaded)
            layoutFmReserveRecyclerView.refresh();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onSelectedHorDate(String date, int poi) {
        // A non-empty date clears old rows at once. An empty one keeps them on screen until the
        // new response replaces them.
        if (!date.isEmpty()) {
            data.clear();
            tkAdapter.notifyDataSetChanged();
        }
        selectDate = date;
        layoutFmReserveRecyclerView.setNoMore(16);
        layoutFmReserveRecyclerView.refresh();
    }

    @Override
    public void onListLoaded(Response<String> response) {
        // Ends the refresh indicator before parsing, so it stops whatever the status turns out to
        // be.
        layoutFmReserveRecyclerView.refreshComplete();
        loaded = true;
        GzLog.e(TAG, "onListLoaded: 团课预约列表\n" + response.body());
        Type type = new TypeToken<BaseListRespose<ReserveTkListBean>>() {
        }.getType();
        BaseListRespose<ReserveTkListBean> tkListRespose = new Gson().fromJson(response.body(), type);

        // Status 0 means success. Otherwise the server message is toasted and the current rows
        // stay as they are.
        if (tkListRespose.status == 0) {
            List<ReserveTkListBean> list = tkListRespose.getList();

            // A null list leaves data and the adapter untouched.
            if (list != null) {
                if (!data.isEmpty())
                    data.clear();
                // Marks every real row with flag 0, as opposed to the -1 placeholder.
                if (!list.isEmpty())
                    for (ReserveTkListBean reserveTkListBean : list)
                        reserveTkListBean.setFlag_empty(0);

                data.addAll(list);
                // Example: an empty list leaves data empty, so one placeholder row is added and
                // setNoMore is skipped. A list of 5 gives 5 rows and setNoMore(5).
                if (data.isEmpty()) {
                    ReserveTkListBean tkListBean1 = new ReserveTkListBean();
                    tkListBean1.setFlag_empty(-1);
                    data.add(tkListBean1);
                } else
                    layoutFmReserveRecyclerView.setNoMore(list.size());

                tkAdapter.notifyDataSetChanged();
            }
        } else
            GzToastTool.instance(context).show(tkListRespose.msg);
    }

    @Override
    public void onCoachReserve(Response<String> response) {

    }

    @Override
    public void onLoadFailed(String msg) {
        // Stops the refresh indicator and shows a fixed string resource rather than the msg it
        // receives.
        layoutFmReserveRecyclerView.refreshComplete();
        // 数据加载失败
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public void onRefresh() {
        // Type 3 is not 1, so the model labels this as a group-class request and sends no buyId or
        // coachId.
        presenter.reserveList(3, selectDate, null, null);
    }

    @Override
    public void onLoadMore() {

    }
}
