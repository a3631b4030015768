/*
 * Shows a store's coach list, fetched once when the screen is built. onCreate sets the layout,
 * registers the screen with ApplicationInfo and calls SetupViews. SetupViews reads the store id
 * and the isuser flag from the launching Intent, starts the loading indicator and requests the
 * list. The callBack field then fills the adapter and either ends the indicator or replaces it
 * with an empty view. The pull-to-refresh handlers are empty, so this screen does no later reload.
 */
package com.gardetra.club.guangzhu.tabclub;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.CoachAdapter;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.CoachListMode;
import com.gardetra.club.guangzhu.response.CoachListResponse;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.Logger;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.util.ArrayList;
import java.util.List;

public class CoachListActivity extends SuperActivity implements OnRefreshListener2<ListView> {
    private static final String ONERROR = "onerror";

    /**
     * Static handle to the most recently created instance, assigned at the end of onCreate.
     */
    public static CoachListActivity activity;

    private LoadProgressManager loadProgressManager;
    private PullToRefreshListView coachRefreshlist;
    private CharSequence pullDownToRefresh, pullUpToRefresh;
    private ListView coachListView;
    private CoachAdapter adapter;
    public int isuser;
    private DataService dataService;
    private String storeid;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_coachlist);
        ApplicationInfo.addActivity(this);
        SetupViews();
        activity=this;
    }

    private void SetupViews() {
        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.start();
        dataService = new DataService();
        // storeid is null when the extra is absent and is passed to the request as it is.
        storeid = getIntent().getStringExtra("storeid");
        // Defaults to -1 when the launching Intent has no "isuser" extra; the value is handed to
        // CoachAdapter.
        isuser = getIntent().getIntExtra("isuser", -1);
        adapter= new CoachAdapter(this,isuser);

        coachRefreshlist = (PullToRefreshListView) findViewById(R.id.coachRefreshlist);
        coachListView = coachRefreshlist.getRefreshableView();
        coachListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // callBack is set by a field initializer during construction, so it already exists when
        // this runs inside onCreate.
        dataService.getCoachList_GG(this, null, 0, callBack, storeid);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
    @Override
    public void initTitle() {
        new TitleManager(this, "私教列表", this);
    }
    @Override
    public void initView() {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    private CommonCallback<CoachListResponse> callBack = new Callback.CommonCallback<CoachListResponse>() {

        @Override
        public void onSuccess(CoachListResponse cr) {
            // Status 0 always ends the loading indicator, but a null or empty coach list leaves
            // the ListView with no adapter. A non-zero status shows the server message in the
            // empty view and also as a toast.
            if (cr != null) {
                if (cr.getStatus() == 0) {
                    List<CoachListMode> coachlist = cr.getCoachlist();
                    if (coachlist != null && coachlist.size() > 0) {
                        adapter.setList((ArrayList<CoachListMode>) coachlist);
                        coachListView.setAdapter(adapter);
                    }
                    loadProgressManager.end();
                } else {
                    loadProgressManager.showEmpty(cr.getMsg());
                    ToolBox.showToast(CoachListActivity.this, cr.getMsg());
                }
            } else {
                loadProgressManager.showEmpty("私教列表信息获取错误");
                ToolBox.showToast(CoachListActivity.this, "私教列表信息获取错误");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed request replaces the indicator with an empty view. onCancelled and
            // onFinished only log, so a cancelled request does not touch the indicator.
            loadProgressManager.showEmpty("数据请求失败!");
            Logger.e(ONERROR, "获取私教列表---onError---->" + ex.getMessage());
        }

        @Override
        public void onCancelled(CancelledException cex) {
            Logger.e(ONERROR, "获取私教列表---onCancelled---->" + cex.getMessage());
        }

        @Override
        public void onFinished() {
            Logger.e(ONERROR, "获取私教列表------->onFinished");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen to YouMengSTA by class name; onPause makes the matching call.
        YouMengSTA.getInstance().Activity_onResume(this,CoachListActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this,CoachListActivity.class.getName());
    }

}
