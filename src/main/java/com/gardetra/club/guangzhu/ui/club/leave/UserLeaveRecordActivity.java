/*
 * Shows the user's leave records in a paged, refreshable list and lets the user cancel one. init
 * binds the views, attaches a UserLeavePresenter and starts a refresh. onRefresh loads page 1 and
 * onLoadMore loads the next page. Each response comes back through onRecordLoaded, which parses
 * the JSON and replaces or extends data. If a page fails, page is rolled back. A cancel from the
 * adapter shows a loading dialog and calls leaveCancel. On success a confirmation dialog appears
 * and the list refreshes. The back button and the back key both finish with result 1021.
 */
package com.gardetra.club.guangzhu.ui.club.leave;

import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UserLeaveRecordAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.LeaveRecordListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserLeaveRecordActivity extends BaseActivityWrapper implements ILeaveView, UserLeaveRecordAdapter.IUserLeaveRecordListener, XRecyclerView.LoadingListener {
    private static final String TAG = "UserLeaveRecordActivity";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.acd_recycler_view)
    GzRefreshLayout acdRecyclerView;
    private UserLeavePresenter presenter;
    /**
     * Backing list shared with the adapter, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<LeaveRecordListBean> data;
    private UserLeaveRecordAdapter adapter;
    /**
     * Number of the most recently requested page, starting at 1.
     */
    private int page;
    /**
     * Set while a load-more request is pending, so a failed request can roll the page back.
     */
    private boolean loadingMore = false;
    private GzNorDialog norDialog;
    private GzLoadingDialog loadingDialog;

    public UserLeaveRecordActivity() {
        page = 1;
        data = new ArrayList<>();
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_user_leave_records;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText(resString(R.string.leave_record_list));
        acdRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        acdRecyclerView.setHasFixedSize(true);
        acdRecyclerView.setLoadingListener(this);
        presenter = new UserLeavePresenter();
        presenter.attach(this);
        // Starts the first load. The adapter is set just below, before any response can update
        // data.
        acdRecyclerView.refresh();
        adapter = new UserLeaveRecordAdapter(this, data);
        acdRecyclerView.setAdapter(adapter);
        adapter.setOnUserLeaveRecordListener(this);
        loadingDialog = GzLoadingDialog.attach(this);
        norDialog = GzNorDialog.attach(this);
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onClick() {
        setResult(1021);
        finish();
    }

    @Override
    public void onRecordLoaded(Response<String> response) {
        // Ends the refresh or load indicator first, so it also stops when the response is rejected
        // below.
        actionRefreshCompleted(acdRecyclerView, page);
        loadingMore = false;
        GzLog.e(TAG, "onRecordLoaded: 请假列表\n" + response.body());
        Type type = new TypeToken<BaseListRespose<LeaveRecordListBean>>() {
        }.getType();
        BaseListRespose<LeaveRecordListBean> respose = new Gson().fromJson(response.body(), type);
        // A non-zero status rolls page back (page 1 is never lowered). For example, if page 3 is
        // rejected, page becomes 2, and the next load-more asks for 3 again.
        if (respose.status != 0) {
            if (page > 1)
                page--;
            GzToastTool.instance(this).show(respose.msg);
            return;
        }
        List<LeaveRecordListBean> beans = respose.getList();
        // A null list leaves data and the adapter untouched.
        if (beans == null)
            return;
        // Page 1 replaces the list and later pages append to it.
        if (page == 1)
            data.clear();
        data.addAll(beans);
        // When nothing is left after merging, a single placeholder bean flagged -1 is added in
        // place of records.
        if (data.isEmpty()) {
            LeaveRecordListBean bean = new LeaveRecordListBean();
            bean.setFlag_empty(-1);
            data.add(bean);
        } else
            acdRecyclerView.setNoMore(beans.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * This screen never requests leave detail, so this callback does nothing.
     */
    @Override
    public void onLeaveDetail(Response<String> response) {
    }

    @Override
    public void onSuccess(Response<String> response) {
        // Here onSuccess follows only leaveCancel, which is why the message is fixed to a
        // cancellation.
        loadingDialog.cancel();

        BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
        if (respose.status == 0) {
            norDialog.msg("成功取消假期!")
                    .btnCancel("", null)
                    .btnOk("知道了", (dialog, which) -> {
                        dialog.dismiss();
                        // Tapping OK reloads from page 1, so the cancelled record shows its
                        // updated state.
                        acdRecyclerView.refresh();
                    })
                    .play();
        } else
            GzToastTool.instance(this).show(respose.msg);
    }

    @Override
    public void onLoadFailed(String body) {
        loadingDialog.cancel();
        actionRefreshCompleted(acdRecyclerView, page);
        // Only a failed load-more undoes its page increment. For example, if page 2 fails, page
        // returns to 1, while a failed refresh stays at 1.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    public void onRefresh() {
        // A refresh also clears loadingMore, so a later failure will not lower page below 1.
        page = 1;
        loadingMore = false;
        presenter.leaveRecordList(page);
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        // The increment happens before the call, so the request is for the next page.
        presenter.leaveRecordList(++page);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the title back button and returns the same result code. Other keys
        // return false without further handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1021);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onCancel(String leaveDetailId) {
        // The dialog stays up until onSuccess or onLoadFailed cancels it.
        loadingDialog.start();
        presenter.leaveCancel(leaveDetailId);
    }
}
