/*
 * Shows one device's exercise detail for one date as a paged list of entry groups, under a header
 * with total duration, calories and a date-time. init reads the title, device number and date from
 * the launching Intent, attaches the presenter and starts a refresh. onRefresh and onLoadMore send
 * the page number to the presenter, which answers through onSubLoaded or onError. Those callbacks
 * share two counters: page decides which loading indicator to stop and whether old rows are
 * replaced, and index numbers entries across pages.
 */
package com.gardetra.club.guangzhu.ui.data.expend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UserDataExpendNoyxInDetailAdapter;
import com.gardetra.club.guangzhu.bean.UserDataExpendNoyxIndetailBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserDataExpendNoyxInDetailActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener, IExpendDataDetailView {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.audenid_refresh_layout)
    GzRefreshLayout audenidRefreshLayout;

    private ExpendDataDetailPresenter presenter;
    private UserDataExpendNoyxInDetailAdapter adapter;
    /**
     * One-based page counter. onLoadMore increments it before requesting, and onError steps it
     * back, so a failed page is requested again on the next load-more.
     */
    private int page = 1;
    /**
     * Each outer element is one group of entries as the server returns it. The list is handed to
     * the adapter in init and is only changed in place afterwards, never reassigned.
     */
    private List<List<UserDataExpendNoyxIndetailBean.ResultListBean>> data = new ArrayList<>();

    private String noyxDetailDeviceNo;
    private String noyxDetailDate;

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        audenidRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        // 刷新监听
        audenidRefreshLayout.setLoadingListener(this);

        // 初始化p层
        presenter = new ExpendDataDetailPresenter();
        // The presenter and the extras below must be ready before the refresh at the end of init,
        // because onRefresh uses both.
        presenter.attach(this);

        Intent intent = getIntent();
        String noyxDetailTitle = intent.getStringExtra("data_expend_noyx_detail_title");
        noyxDetailDeviceNo = intent.getStringExtra("data_expend_noyx_detail_deviceno");
        noyxDetailDate = intent.getStringExtra("data_expend_noyx_detail_date");

        layoutTitleTvTitle.setText(noyxDetailTitle);

        adapter = new UserDataExpendNoyxInDetailAdapter(this, data);
        audenidRefreshLayout.setAdapter(adapter);

        // Starts the first load. Nothing else in init requests data.
        audenidRefreshLayout.refresh();
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_user_data_expend_noyx_in_detail;
    }

    /**
     * Running count of entries across all loaded pages, used to label each one "第N组". It resets on
     * a page-1 response and when the last page arrives.
     */
    private int index = 0;

    @Override
    public void onSubLoaded(Response<String> resp) {
        // A page-1 response is a refresh, so numbering restarts at 1.
        if (page == 1) {
            index = 0;
            audenidRefreshLayout.refreshComplete();
        } else
            audenidRefreshLayout.loadMoreComplete();
        UserDataExpendNoyxIndetailBean bean = new Gson().fromJson(resp.body(), UserDataExpendNoyxIndetailBean.class);
        if (bean.status == 0) {
            int timeLength = bean.getTimeLength();
            int calorie = bean.getCalorie();
            String dateTime = TextUtils.isEmpty(bean.getDateTime()) ? "" : bean.getDateTime();

            // Every response rewrites the header, including later pages. For example, calorie 350
            // renders as "350kcal". The duration text comes from
            // GzCharTool.formatSeconds2HHmmss(timeLength).
            adapter.attachHeaderData(String.format(Locale.CHINESE, "运动时长 %s", GzCharTool.formatSeconds2HHmmss(timeLength)), String.format(Locale.CHINESE, "%dkcal", calorie), dateTime);

            List<List<UserDataExpendNoyxIndetailBean.ResultListBean>> resultList = bean.getResultList();
            if (resultList != null) {
                // Only page 1 replaces existing rows; later pages append. If resultList is null,
                // nothing is cleared, appended or marked as the end.
                if (page == 1 && !data.isEmpty()) data.clear();
                if (!resultList.isEmpty()) {
                    // Numbering runs across groups and pages. If page 1 holds groups of 3 and 2
                    // entries, they become 第1组 to 第5组, and page 2 starts at 第6组.
                    for (int i = 0; i < resultList.size(); i++) {
                        List<UserDataExpendNoyxIndetailBean.ResultListBean> listTemp = resultList.get(i);
                        for (int j = 0; j < listTemp.size(); j++) {
                            UserDataExpendNoyxIndetailBean.ResultListBean bean_temp = listTemp.get(j);
                            index++;
                            bean_temp.name = "第" + index + "组";
                        }
                    }
                }
                data.addAll(resultList);
                // 如果小于7条，那么即为尽头
                if (resultList.size() < 7) {
                    audenidRefreshLayout.setNoMore(true);
                    index = 0;
                }
            }

            // Runs whenever status is 0, even with a null resultList, so the new header still
            // shows.
            adapter.notifyDataSetChanged();
        } else
            GzToastTool.instance(this).show(bean.msg);
    }

    @Override
    public void onError() {
        if (page == 1)
            audenidRefreshLayout.refreshComplete();
        else
            audenidRefreshLayout.loadMoreComplete();
        // Page 1 never goes below 1. For later pages, the counter returns to the last page that
        // loaded.
        if (page > 1) page--;
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    public void onRefresh() {
        page = 1;
        // page is reset before the request so the response is handled as a refresh and replaces
        // the rows.
        presenter.expendDataNoOyxInDetail(1, noyxDetailDeviceNo, noyxDetailDate);
    }

    @Override
    public void onLoadMore() {
        // With page at 2, this sends 3 and leaves page at 3 while the request runs.
        presenter.expendDataNoOyxInDetail(++page, noyxDetailDeviceNo, noyxDetailDate);
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.layout_title_btn_back)
            finish();
    }
}
