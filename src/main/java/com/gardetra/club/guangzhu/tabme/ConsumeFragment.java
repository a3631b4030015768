/*
 * Lists the user's consumed orders in a pull-to-refresh list, ten per page, and loads them lazily
 * the first time the fragment both has its view and is visible. Every fetch goes through
 * myOrderDate with the current page, and callbackOrder appends the returned orders to
 * orderListModeAlls, which feeds ConsumeLvAdapter. Pull-down resets to page 1 and clears the list;
 * pull-up advances page, and a failed fetch steps it back so the same page is asked for next time.
 * onResume reloads from page 1 when the comment or appointment-completion screens have set their
 * static isrefresh flags.
 */
package com.gardetra.club.guangzhu.tabme;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.OrderListMode;
import com.gardetra.club.guangzhu.response.OrderListResponse;
import com.gardetra.club.guangzhu.tabhome.CommentActivity;
import com.gardetra.club.guangzhu.tabhome.CompleteOppintmentActivity;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/*已消费的订单*/
public class ConsumeFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    private static final String TAG = "ConsumeFragment";
    /**
     * The 1-based page sent with each request. Pull-up increments it before fetching, and a
     * failure undoes that increment without going below 1.
     */
    private int page = 1;
    private View view;
    private ListView listView;
    private OrderListResponse result;
    private LoadProgressManager loadProgressManager;
    private ConsumeLvAdapter ConsumeLvAdapter;
    /**
     * Holds only the last page received, while orderListModeAlls accumulates every page and is the
     * list given to the adapter.
     */
    private List<OrderListMode> orderListModes = new ArrayList<>();
    private List<OrderListMode> orderListModeAlls = new ArrayList<>();
    private DataService dataService;
    private PullToRefreshListView consume_listview;
    /**
     * Together with isLoadData, this makes lazyLoad fetch at most once, and only after the view
     * exists; refreshes and onResume call myOrderDate directly.
     */
    private boolean isCreateView = false;
    private boolean isLoadData = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the field and returned on later calls, so views, adapter
        // and data service are built once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_consume, container, false);
            initViews(view);
            if (orderListModeAlls != null && orderListModeAlls.size() > 0) {
                orderListModeAlls.clear();
            }
            isCreateView = true;
        }
        // A reused view may still be attached to its previous container. Detaching it lets the
        // caller add it again, since Android rejects adding a view that already has a parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Visibility can be reported before onCreateView runs, so loading waits for the view;
            // onActivityCreated then covers a fragment that was already visible.
            if (isCreateView) {
                lazyLoad();
            }
        }
    }

    private void lazyLoad() {
        if (!isLoadData) {
            myOrderDate();
            isLoadData = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    private void myOrderDate() {
        // Requests page `page` with 10 orders per page; the result arrives on callbackOrder.
        dataService.getOrderList_GG(getActivity(), null, 0, callbackOrder, "0", "", page, 10);
    }

    private void initViews(View view) {
        loadProgressManager = new LoadProgressManager(view, this);
        // The indicator started here is ended by the first callback of the lazy load.
        loadProgressManager.start();

        dataService = new DataService();
        consume_listview = (PullToRefreshListView) view.findViewById(R.id.consume_listview);
        consume_listview.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = consume_listview.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = consume_listview.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
        consume_listview.setOnRefreshListener(this);
        listView = consume_listview.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ConsumeLvAdapter = new ConsumeLvAdapter(getActivity());
        listView.setAdapter(ConsumeLvAdapter);
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        // Clearing and notifying at once removes stale orders from view while page 1 loads.
        if (!orderListModeAlls.isEmpty()) {
            orderListModeAlls.clear();
            ConsumeLvAdapter.notifyDataSetChanged();
        }
        myOrderDate();
    }


    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advanced before the request; callbackOrder steps it back on failure. For example, page 2
        // goes to 3, the fetch errors, and page returns to 2, so the next pull-up asks for 3
        // again.
        page += 1;
        myOrderDate();
    }

    private org.xutils.common.Callback.CommonCallback<OrderListResponse> callbackOrder = new org.xutils.common.Callback.CommonCallback<OrderListResponse>() {
        @Override
        public void onSuccess(OrderListResponse results) {
            loadProgressManager.end();
            result = results;
            // Any message posted to handler completes the refresh, and onFinished does the same,
            // so the spinner stops either way.
            handler.sendEmptyMessage(1);
            // A non-zero status after a pull-up undoes that pull-up's page increment.
            if (result.getStatus() != 0 && page > 1) {
                page -= 1;
            }
            if (result.getStatus() == 0) {
                orderListModes = result.getOrderlist();
                orderListModeAlls.addAll(orderListModes);
                ConsumeLvAdapter.setOrderListModeAlls(orderListModeAlls);
                ConsumeLvAdapter.notifyDataSetChanged();
                // The empty message appears only when nothing has accumulated across all pages, so
                // an empty later page leaves the shown orders as they are.
                if (orderListModeAlls.isEmpty()) {
                    loadProgressManager.showEmpty("暂时没有已消费订单");
                }
            } else if (result.getStatus() == -4) {
                loadProgressManager.showEmpty("暂时没有已消费订单");
            } else {
                ToolBox.showToast(getActivity(), result.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            loadProgressManager.end();
            if (page > 1) {
                page -= 1;
            }
            Log.e(TAG, "onError: 已消费订单Failed\n" + ex.getMessage());
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {
            // Runs after success or error and stops the pull-to-refresh spinner.
            consume_listview.onRefreshComplete();
        }
    };


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked, so any message completes the refresh.
            consume_listview.onRefreshComplete();
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Fragment_onResume(ConsumeFragment.class.getName());
        // These static flags are reset here, so each time either screen sets one, exactly one
        // reload from page 1 follows.
        if (CommentActivity.isrefresh || CompleteOppintmentActivity.isrefresh) {
            page = 1;
            if (!orderListModeAlls.isEmpty()) {
                orderListModeAlls.clear();
            }
            CommentActivity.isrefresh = false;
            CompleteOppintmentActivity.isrefresh = false; // 还原状态
            myOrderDate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(ConsumeFragment.class.getName());
    }
}
