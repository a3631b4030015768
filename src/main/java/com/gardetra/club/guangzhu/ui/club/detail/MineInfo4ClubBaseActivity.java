/*
 * Shared base for the club-detail screens. It reads the detail mode from the intent, attaches the
 * presenter, and offers helpers for title text, title-bar and list setup, and the refresh
 * indicators. Subclasses call subViewSetting during setup and use presenter and clubDetailMode to
 * request data. They override the load callbacks, calling up to keep the logging and the failure
 * toast.
 */
package com.gardetra.club.guangzhu.ui.club.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.lzy.okgo.model.Response;

public abstract class MineInfo4ClubBaseActivity extends BaseActivityWrapper implements IMineInfo4ClubView, XRecyclerView.LoadingListener {
    private static final String TAG = "MineInfo4ClubBaseActivi";
    //    p层
    MineInfo4ClubPresenter presenter;
    //    参数
    int clubDetailMode;

    @Override
    public void preInit() {
        super.preInit();
        // -1 is the default when the extra is missing; in that case a toast is shown and no
        // presenter is attached, so presenter stays null.
        clubDetailMode = getIntent().getIntExtra("sunpig_club_detail_mode", -1);

        if (clubDetailMode == -1) {
            GzToastTool.instance(this).show("数据异常");
            return;
        }

        presenter = MineInfo4ClubPresenter.instance();
        presenter.attach(this);
    }

    @Override
    public void onLoaded(Response<String> response) {
        // Only logs the raw body together with the screen title; subclasses do the parsing.
        GzLog.e(TAG, "onLoaded: [" + parseDetail() + "] 请求结果\n" + response.body());
    }

    @Override
    public void onFailed() {
        GzToastTool.instance(MineInfo4ClubBaseActivity.this).show(R.string.loading_data_failed);
    }

    //    隐藏elevation高度
    private void elevationHide(View view) {
//        elevation阴影
        view.setElevation(0);
    }

    /**
     * 健身房历史页面跳转入口
     */
    void titleRightButton(TextView tv) {
        tv.setTextColor(resColor(R.color.color_main_theme));
        tv.setText("历史记录");
    }

    //    刷新控件设置
    private void refreshLayoutSetting(GzRefreshLayout ammcicRefreshLayout) {
        ammcicRefreshLayout.setHasFixedSize(true);
        ammcicRefreshLayout.setLayoutManager(new LinearLayoutManager(MineInfo4ClubBaseActivity.this));
        // Registers this activity, which implements XRecyclerView.LoadingListener, as the list's
        // loading listener.
        ammcicRefreshLayout.setLoadingListener(this);
    }

    /**
     * 次级控件设置
     */
    void subViewSetting(View title, TextView tvRight, GzRefreshLayout ammcicRefreshLayout) {
        elevationHide(title);
        titleRightButton(tvRight);
        refreshLayoutSetting(ammcicRefreshLayout);
    }

    /**
     * 标题名称
     */
    String parseDetail() {
        // Maps the mode to a title: 0 membership card, 1 coaching, 2 locker, 3 shower, 4 leave,
        // and anything else, including -1, a generic title.
        StringBuilder detail = new StringBuilder();

        switch (clubDetailMode) {
            case 0:
                detail.append("会籍卡详情");
                break;
            case 1:
                detail.append("私教课详情");
                break;
            case 2:
                detail.append("出租柜详情");
                break;
            case 3:
                detail.append("淋浴详情");
                break;
            case 4:
                detail.append("假期详情");
                break;
            default:
                detail.append("详情");
                break;
        }
        return detail.toString();
    }

    //    刷新完成
    void refreshFinishAction(int page, GzRefreshLayout ammcicRefreshLayout) {
        // Page 1 means a refresh, so the pull-down indicator is stopped; page 2 or more stops the
        // load-more footer instead.
        if (page == 1) {
            ammcicRefreshLayout.refreshComplete();
        } else {
            ammcicRefreshLayout.loadMoreComplete();
        }
    }

    /**
     * Left empty so each subclass overrides only the loads it needs.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
