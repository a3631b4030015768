/*
 * Store list tab with two swipeable pages, nearby stores and all stores, each a pull-to-refresh
 * list with its own page counter. Both lists load through DataService at ten items per page. The
 * nearby request uses order type 1 and an okhttp string callback parsed with Gson; the all-stores
 * request uses order type 0 and the xutils callBack field. The first load starts in initData when
 * coarse location permission is not granted, otherwise when an EventMessage with coordinates
 * arrives through EventBus. Pulling down resets a list to page 1 and clears its adapter; pulling
 * up asks for the next page, and a failed pull-up steps the counter back.
 */
package com.gardetra.club.guangzhu.tabclub;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.AllStoreAdapter;
import com.gardetra.club.guangzhu.adapter.MyClubPageViewAdapter;
import com.gardetra.club.guangzhu.adapter.NearbyStoreAdapter;
import com.gardetra.club.guangzhu.entity.EventMessage;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.request.StoreListRequest;
import com.gardetra.club.guangzhu.response.StoreListMode;
import com.gardetra.club.guangzhu.response.StoreListResponse;
import com.gardetra.club.guangzhu.tabclub.search.ClubSearch;
import com.gardetra.club.guangzhu.utils.Logger;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.callback.StringCallback;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FragmentTabClub extends Fragment implements OnClickListener, CommonCallback<StoreListResponse> {

    private static final String ONERROR = "onerror";
    /**
     * Static handle to the live instance, set on every onCreateView and cleared in onDestroy only
     * if it still points to this object.
     */
    public static FragmentTabClub fragment;

    /**
     * xutils3 start
     */
    private DataService dataService;
    /**
     * One request object per list, created on first use and rewritten on every load.
     */
    private StoreListRequest allstoreBean, nearbystoreBean;
    /**
     * Last parsed responses: nSR for nearby stores, aSR for all stores.
     */
    private StoreListResponse aSR, nSR;
    /**
     * xutils3 end
     */

    /**
     * viewpage start
     */
    private ViewPager viewpager_base;
    private View nearbyView, allView;
    private PullToRefreshListView nearbyRefreshlist, allRefreshlist;
    private NearbyStoreAdapter nAdaptger;
    private AllStoreAdapter allAdapter;
    private ListView nearbyListView, allListView;
    /**
     * viewpage end
     */

    /**
     * 布局部分 start
     */
    private View view;
    private View nearbyViews, allViews;
    private View nearbybgview, allbgview;

    private CharSequence pullDownToRefresh, pullUpToRefresh;
    /**
     * Page size sent with both requests.
     */
    private int num = 10;
    /**
     * Page counters start at 1 for nearby (nPage) and all stores (aPage). Pull-down sets them back
     * to 1, and pull-up adds 1 before requesting.
     */
    private int nPage = 1;
    private int aPage = 1;
    /**
     * Message code 1 stops the nearby list's refresh animation and 2 stops the all-stores one; any
     * other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    nearbyRefreshlist.onRefreshComplete();
                    break;
                case 2:
                    allRefreshlist.onRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 布局部分 end
     */

    private OnRefreshListener2<ListView> nearbyRefreshListener=new OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Logger.e(ONERROR,"onPullDownToRefresh");
            // Empties the adapter before page 1 is requested again.
            if(nAdaptger!=null&&nAdaptger.getCount()>0){
                nAdaptger.clear();
            }
            nPage = 1;
            // Coordinates come from ApplicationInfo and are passed latitude first, matching
            // uploadNearbyStore's parameter order.
            String Longitude = ApplicationInfo.getInstance().getLongitude();
            String Latitude = ApplicationInfo.getInstance().getLatitude();
            uploadNearbyStore(nPage, Latitude, Longitude);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The counter rises before the request, and uploadNearbyStore's error handler lowers
            // it again if this pull-up fails, e.g. 2 becomes 3 and then returns to 2.
            nPage = nPage + 1;
            String Longitude = ApplicationInfo.getInstance().getLongitude();
            String Latitude = ApplicationInfo.getInstance().getLatitude();
            uploadNearbyStore(nPage, Latitude, Longitude);
            Logger.e(ONERROR,"onPullUpToRefresh");
        }
    };
    private OnRefreshListener2<ListView> allRefreshListener =new OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Same steps as the nearby listener, applied to allAdapter and aPage; a failed pull-up
            // is stepped back in callBack.onError.
            if(allAdapter!=null&&allAdapter.getCount()>0){
                allAdapter.clear();
            }
            aPage=1;
            String Longitude = ApplicationInfo.getInstance().getLongitude();
            String Latitude = ApplicationInfo.getInstance().getLatitude();
            uploadAllStore(aPage, Latitude, Longitude);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            aPage=aPage + 1;
            String Longitude = ApplicationInfo.getInstance().getLongitude();
            String Latitude = ApplicationInfo.getInstance().getLatitude();
            uploadAllStore(aPage, Latitude, Longitude);
            Logger.e(ONERROR,"onPullUpToRefresh");
        }

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.trbaba));
        // view is cached in a field, so the layout, title bar, lists and first load are built once
        // per fragment instance, and later calls reuse the same tree.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_club, container, false);
            TitleManager tm = new TitleManager(view, "门店", this);
            tm.onlyTitle();
            tm.rightRes(R.mipmap.club_icon_search);
            tm.rightClick(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ClubSearch.class));
                }
            });
            assignViews();
            initData();
        }
        // A reused view can still be attached to the container from an earlier call, and an
        // Android view cannot have two parents, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        fragment = FragmentTabClub.this;
        return view;
    }

    private void initData() {
        // Checks coarse location permission for the app's own package. Without it, both lists load
        // at once with "0" coordinates. With it, nothing loads here and the first load waits for
        // onEventMainThread.
        boolean permission = getActivity().getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", "com.gardetra.club.guangzhu") == PackageManager.PERMISSION_GRANTED;
        if (!permission) {
            uploadNearbyStore(nPage, "0", "0");
            uploadAllStore(aPage, "0", "0");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDetach; each EventMessage posted in between reaches
        // onEventMainThread.
        EventBus.getDefault().register(FragmentTabClub.this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(FragmentTabClub.this);
    }

    private void assignViews() {
        dataService = new DataService();

        viewpager_base = (ViewPager) view.findViewById(R.id.viewpager_base);
        nAdaptger = new NearbyStoreAdapter(getActivity());
        allAdapter = new AllStoreAdapter(getActivity());

        nearbyViews = view.findViewById(R.id.nearbyViews);
        nearbyViews.setOnClickListener(this);
        allViews = view.findViewById(R.id.allViews);
        allViews.setOnClickListener(this);

        nearbybgview = view.findViewById(R.id.nearbybgview);
        allbgview = view.findViewById(R.id.allbgview);

        nearbyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_club_nearby, null);
        allView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_club_all, null);

        nearbyRefreshlist = (PullToRefreshListView) nearbyView.findViewById(R.id.nearbyRefreshlist);
        allRefreshlist = (PullToRefreshListView) allView.findViewById(R.id.allRefreshlist);

        // Must run after both refresh lists are found, because it sets their modes, labels and
        // listeners.
        initRefresh();

        nearbyListView = nearbyRefreshlist.getRefreshableView();
        nearbyListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        allListView = allRefreshlist.getRefreshableView();
        allListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The adapters are attached while still empty; rows arrive later through setLists.
        nearbyListView.setAdapter(nAdaptger);
        allListView.setAdapter(allAdapter);

        List<View> viewList = new ArrayList<View>();
        viewList.add(nearbyView);
        viewList.add(allView);
        // Page 0 is the nearby list and page 1 the all-stores list, the same indexes changeViewBG
        // uses. The same adapter object is also registered as the page change listener.
        MyClubPageViewAdapter mcva = new MyClubPageViewAdapter(getContext(), viewList);
        viewpager_base.setAdapter(mcva);
        viewpager_base.addOnPageChangeListener(mcva);
        viewpager_base.setCurrentItem(0);
    }

    /**
     * greenrobot EventBus finds this method by its name and calls it on the main thread for each
     * posted EventMessage. It reloads the current page of both lists with the event's coordinates;
     * the counters are not reset to 1.
     */
    public void onEventMainThread(EventMessage eventMessage) {
        String Latitude = eventMessage.getLatitude();
        String Longitude = eventMessage.getLongitude();
        uploadNearbyStore(nPage, Latitude, Longitude);
        uploadAllStore(aPage, Latitude, Longitude);
    }

    private void uploadNearbyStore(int page, String Latitude, String Longitude) {
        // The request object is reused, so every field is set again on each call.
        if (nearbystoreBean == null) {
            nearbystoreBean = new StoreListRequest();
        }
        nearbystoreBean.setOrdertype(String.valueOf(1));
        // If either coordinate is null, both come from ApplicationInfo instead. Latitude goes to
        // locatex and longitude to locatey.
        if (Latitude != null && Longitude != null) {
            nearbystoreBean.setLocatex(Latitude);
            nearbystoreBean.setLocatey(Longitude);
        } else {
            nearbystoreBean.setLocatex(ApplicationInfo.getInstance().getLatitude());
            nearbystoreBean.setLocatey(ApplicationInfo.getInstance().getLongitude());
        }
        nearbystoreBean.setNum(num);
        nearbystoreBean.setPage(page);
        dataService.getStoreList_GG(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Only a failed pull-up past page 1 steps nPage back, so the next pull-up asks for
                // the same page again. A failed pull-down leaves nPage at 1.
                if (nearbyRefreshlist.isRefreshing() && nearbyRefreshlist.getCurrentMode() == Mode.PULL_FROM_END && nPage > 1) {
                    nPage = nPage - 1;
                }
                nearbyRefreshlist.onRefreshComplete();
            }

            @Override
            public void onResponse(String response) {
                nearbyRefreshlist.onRefreshComplete();
                // Gson returns null for an empty body, and that case takes the error-toast branch
                // below.
                StoreListResponse result = new Gson().fromJson(response, StoreListResponse.class);
                ApplicationInfo.exitStatus = "NO";
                nSR = result;
                if (nSR != null) {
                    // Status 0 hands the page's stores to the adapter; any other status shows the
                    // server message as a toast.
                    if (nSR.getStatus() == 0) {
                        List<StoreListMode> storelist = nSR.getStorelist();
                        nAdaptger.setLists((ArrayList<StoreListMode>) storelist);
                    } else {
                        ToolBox.showToast(getActivity(), nSR.getMsg());
                    }
                } else {
                    ToolBox.showToast(getActivity(), "附近门店数据加载错误！");
                }
                nearbyRefreshlist.onRefreshComplete();
            }
        }, nearbystoreBean);
    }

    private void uploadAllStore(int page, String Latitude, String Longitude) {
        if (allstoreBean == null) {
            allstoreBean = new StoreListRequest();
        }
        // Built the same way as the nearby request except for order type 0.
        allstoreBean.setOrdertype(String.valueOf(0));
        if (Latitude != null && Longitude != null) {
            allstoreBean.setLocatex(Latitude);
            allstoreBean.setLocatey(Longitude);
        } else {
            allstoreBean.setLocatex(ApplicationInfo.getInstance().getLatitude());
            allstoreBean.setLocatey(ApplicationInfo.getInstance().getLongitude());
        }
        allstoreBean.setNum(num);
        allstoreBean.setPage(page);
        // The result goes to the callBack field, not to a string callback like the nearby request
        // uses.
        dataService.getStoreList_GG(getActivity(), null, 0, callBack, allstoreBean);
    }

    /**
     * 设置刷新
     */
    private void initRefresh() {
        // BOTH enables pull-down from the header and pull-up from the footer. The proxy from
        // (true, false) labels the header and the one from (false, true) labels the footer.
        nearbyRefreshlist.setMode(Mode.BOTH);
        pullUpToRefresh = getText(R.string.pulluptorefresh);
        pullDownToRefresh = getText(R.string.pulldowntorefresh);
        nearbyRefreshlist.setOnRefreshListener(nearbyRefreshListener);
        nearbyRefreshlist.getLoadingLayoutProxy(true, false).setPullLabel(pullDownToRefresh);
        nearbyRefreshlist.getLoadingLayoutProxy(false, true).setPullLabel(pullUpToRefresh);
        // The list cannot be scrolled while a refresh is running.
        nearbyRefreshlist.setScrollingWhileRefreshingEnabled(false);

        allRefreshlist.setMode(Mode.BOTH);
        pullUpToRefresh = getText(R.string.pulluptorefresh);
        pullDownToRefresh = getText(R.string.pulldowntorefresh);
        allRefreshlist.setOnRefreshListener(allRefreshListener);
        allRefreshlist.getLoadingLayoutProxy(true, false).setPullLabel(pullDownToRefresh);
        allRefreshlist.getLoadingLayoutProxy(false, true).setPullLabel(pullUpToRefresh);
        allRefreshlist.setScrollingWhileRefreshingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nearbyViews:
                changeViewBG(0);
                break;
            case R.id.allViews:
                changeViewBG(1);
                break;
        }
    }

    /**
     * Position 0 or 1 shows that tab's highlight and list, hides the other highlight and moves the
     * ViewPager to the same page. The other list's visibility is left unchanged, and any other
     * position does nothing.
     */
    public void changeViewBG(int position) {
        switch (position) {
            case 0:
                nearbybgview.setVisibility(View.VISIBLE);
                nearbyRefreshlist.setVisibility(View.VISIBLE);

                allbgview.setVisibility(View.GONE);

                viewpager_base.setCurrentItem(position);

                break;
            case 1:
                allbgview.setVisibility(View.VISIBLE);
                allRefreshlist.setVisibility(View.VISIBLE);

                nearbybgview.setVisibility(View.GONE);

                viewpager_base.setCurrentItem(position);

                break;

            default:
                break;
        }
    }

    private CommonCallback<StoreListResponse> callBack = new Callback.CommonCallback<StoreListResponse>() {

        @Override
        public void onSuccess(StoreListResponse result) {
            // Every outcome ends the all-stores refresh animation. A null result or a non-zero
            // status shows a toast instead of updating the adapter.
            aSR = result;
            if (aSR != null) {
                if (aSR.getStatus() == 0) {
                    List<StoreListMode> storelist = aSR.getStorelist();
                    allAdapter.setLists((ArrayList<StoreListMode>) storelist);
                } else {
                    ToolBox.showToast(getActivity(), aSR.getMsg());
                }
            } else {
                ToolBox.showToast(getActivity(), "全部门店数据加载错误！");
            }
            allRefreshlist.onRefreshComplete();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Logger.e(ONERROR, "获取全部门店---onError---->" + ex.getMessage());
            // Same rule as the nearby list: a failed pull-up past page 1 steps aPage back, e.g.
            // from 4 to 3.
            if (allRefreshlist.isRefreshing() && allRefreshlist.getCurrentMode() == Mode.PULL_FROM_END && aPage > 1) {
                aPage = aPage - 1;
            }
            allRefreshlist.onRefreshComplete();
        }

        @Override
        public void onCancelled(CancelledException cex) {
            // Cancellation only logs and does not stop the refresh animation.
            Logger.e(ONERROR, "获取全部门店---onCancelled---->" + cex.getMessage());
        }

        @Override
        public void onFinished() {
            Logger.e(ONERROR, "获取全部门店------->onFinished");
        }
    };

    /**
     * Handles a parsed nearby-store response the same way as the string callback in
     * uploadNearbyStore. The onError and onFinished methods below also stop the nearby refresh
     * animation.
     */
    @Override
    public void onSuccess(StoreListResponse result) {

        ApplicationInfo.exitStatus = "NO";
        nSR = result;
        if (nSR != null) {
            if (nSR.getStatus() == 0) {
                List<StoreListMode> storelist = nSR.getStorelist();
                nAdaptger.setLists((ArrayList<StoreListMode>) storelist);
            } else {
                ToolBox.showToast(getActivity(), nSR.getMsg());
            }
        } else {
            ToolBox.showToast(getActivity(), "附近门店数据加载错误！");
        }
        nearbyRefreshlist.onRefreshComplete();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Logger.e(ONERROR, "获取附近门店---onError---->" + ex.getMessage());
        nearbyRefreshlist.onRefreshComplete();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        Logger.e(ONERROR, "获取附近门店---onCancelled---->" + cex.getMessage());
    }

    @Override
    public void onFinished() {
        Logger.e(ONERROR, "获取附近门店------->onFinished");
        nearbyRefreshlist.onRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the fragment to YouMengSTA by class name; onPause makes the matching call.
        YouMengSTA.getInstance().Fragment_onResume(FragmentTabClub.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(FragmentTabClub.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance's destruction from clearing the handle that a
        // newer instance has set.
        if (fragment == FragmentTabClub.this) {
            fragment = null;
        }
    }
}
