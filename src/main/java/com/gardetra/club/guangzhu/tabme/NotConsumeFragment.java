/*
 * Shows the user's unconsumed orders in a pull-to-refresh list. Orders are fetched ten per page
 * through DataService, and each page is appended to one accumulated list that the adapter
 * displays. The first request runs lazily, only once the view exists and the fragment is visible,
 * and it is guarded so it fires at most once. Pull-down resets to page 1 and clears the list, and
 * pull-up moves to the next page. A failed later page rolls the page number back, and the shared
 * callback ends the progress indicator and the refresh animation. onResume refetches page 1 when
 * either of two activity flags is set.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 未消费订单
 *
 */
public class NotConsumeFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {

    /*监控类*/
    private LoadProgressManager loadProgressManager;
    /*TAG信息*/
    private static final String TAG = "NotConsumeFragment";
    /**
     * Root view cached across onCreateView calls, so initViews and the adapter are set up only on
     * the first call.
     */
    private View view;
    private NoConsumeLvAdapter noconsumeLvAdapter;
    private PullToRefreshListView not_consume_listview;
    private ListView listView;
    private DataService dataService;
    private OrderListResponse result;
    /**
     * Holds only the page most recently returned; noorderListModeAlls below is what the adapter
     * actually shows.
     */
    private List<OrderListMode> noorderListModes = new ArrayList<>();
    private List<OrderListMode> noorderListModeAlls = new ArrayList<>();
    /**
     * One-based page number sent with every request; pull-up raises it before requesting, and
     * failures lower it again.
     */
    private int page = 1;

    /**
     * isCreateView becomes true once the view is built; isLoadData makes lazyLoad request at most
     * once per fragment instance.
     */
    private boolean isCreateView = false;
    private boolean isLoadData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_not_consume, container, false);
            initViews(view);
            // Starts the first build with an empty accumulated list, so stale pages are not mixed
            // into the new view.
            if (noorderListModeAlls != null && noorderListModeAlls.size() > 0) {
                noorderListModeAlls.clear();
            }
            isCreateView = true;
        }
        /*缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。*/
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //isVisibletoUser这个boolean值表示:该Fragment的UI 用户是否可见
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView; in that case isCreateView is false and loading
        // is left to onActivityCreated.
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (isLoadData) {
            return;
        }

        myOrderDate();
        // Set as soon as the request is sent, not when it returns, so a failed first load is not
        // retried by lazyLoad.
        isLoadData = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    /*请求订单数据*/
    private void myOrderDate() {
        // Requests the current page with a page size of 10; the response arrives in callbackOrder.
        dataService.getOrderList_GG(getActivity(), null, 0, callbackOrder, "1", "", page, 10);
    }
    private CommonCallback<OrderListResponse>callbackOrder=new CommonCallback<OrderListResponse>() {

        @Override
        public void onSuccess(OrderListResponse results) {
            Log.e(TAG, "onSuccess: 未消费订单\n"+results.getStatus());
            loadProgressManager.end();
            result = results;
            // The handler message ends the refresh animation whatever the status turns out to be.
            handler.sendEmptyMessage(1);
            // A failed later page undoes the pull-up increment. For example, page 3 failing goes
            // back to 2, so the next pull-up asks for 3 again.
            if (result.getStatus() != 0 && page > 1) page--;
            if (result.getStatus() == 0) {

                noorderListModes = result.getOrderlist();
                // Appends rather than replaces, which is why pull-down and onResume clear the list
                // and reset the page first.
                noorderListModeAlls.addAll(noorderListModes);
                noconsumeLvAdapter.setNoorderListModeAlls(noorderListModeAlls);
                noconsumeLvAdapter.notifyDataSetChanged();
                // Checks the accumulated list, so an empty later page does not replace orders
                // already on screen.
                if (noorderListModeAlls.isEmpty()) {
                    loadProgressManager.showEmpty("暂时没有未消费订单");
                }
            }else if(result.getStatus()==-4){
                loadProgressManager.showEmpty("暂时没有未消费订单");
            }
            else {
                ToolBox.showToast(getActivity(), result.getMsg());
            }
        }

        @Override
        public void onFinished() {
            // Runs after both success and error, so the pull state is also cleared when the
            // request fails.
            not_consume_listview.onRefreshComplete();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Log.e(TAG, "onError: 未消费订单Failed\n"+ex.getMessage());
            // Only pages after the first are rolled back, so the page number never drops below 1.
            if (page > 1) page--;
            loadProgressManager.end();
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }
    };
    
    private void initViews(View view) {
        //监控类初始化
        loadProgressManager=new LoadProgressManager(view,this);
        loadProgressManager.start();

        dataService = new DataService();
        not_consume_listview = (PullToRefreshListView) view.findViewById(R.id.not_consume_listview);
        // BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh).
        not_consume_listview.setMode(PullToRefreshBase.Mode.BOTH);
        not_consume_listview.setOnRefreshListener(this);
        listView=not_consume_listview.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        noconsumeLvAdapter = new NoConsumeLvAdapter(getActivity());
        listView.setAdapter(noconsumeLvAdapter);
        
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        if (!noorderListModeAlls.isEmpty()) noorderListModeAlls.clear();
        // Notifying right after clearing empties the list on screen before the new first page
        // arrives.
        noconsumeLvAdapter.notifyDataSetChanged();
        myOrderDate();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page++;
        myOrderDate();
    }

    @Override
    public void onClick(View v) {

    }

    /*结束下拉/上拉刷新状态*/
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            not_consume_listview.onRefreshComplete();
            super.handleMessage(msg);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Fragment_onResume(NotConsumeFragment.class.getName());
        // These flags are static fields on other activities; resetting them here makes the refetch
        // happen only once per change.
        if (CommentActivity.isrefresh||CompleteOppintmentActivity.isrefresh) {
            page = 1;
            if (!noorderListModeAlls.isEmpty()) noorderListModeAlls.clear();
            CommentActivity.isrefresh=false;
            CompleteOppintmentActivity.isrefresh=false;
            myOrderDate();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(NotConsumeFragment.class.getName());
    }
}
