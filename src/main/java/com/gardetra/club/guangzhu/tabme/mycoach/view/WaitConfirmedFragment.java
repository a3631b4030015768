/*
 * Shows a paged list of the user's records fetched from the server in a pull-to-refresh list, ten
 * per page. The view is inflated once and reused. The first fetch waits until the fragment is both
 * created and visible, through setUserVisibleHint or onActivityCreated, and isLoadData allows it
 * only once. Pulling down restarts at page 1 and pulling up requests the next page; initData
 * appends each page to dataALL, which the adapter displays, and steps page back when a request
 * fails. The adapter calls back into this fragment to place a phone call, which first asks for the
 * call permission, or to report a cancellation.
 */
package com.gardetra.club.guangzhu.tabme.mycoach.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.listener.OKHttpCallback;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.WaitConfirmedData;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoadchadapter.WaitConfirmedAdapter;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WaitConfirmedFragment extends Fragment implements
        WaitConfirmedAdapter.CallCoach,
        WaitConfirmedAdapter.CancelAppointment {
    private PullToRefreshListView waitconfirmed_lv;
    private View view;
    /**
     * Set once the views exist; lazyLoad and resetData use loadProgressManager, which exists only
     * after that.
     */
    private boolean isCreateView = false;
    /**
     * Becomes true after the first load starts, so later visibility changes do not fetch again.
     */
    private boolean isLoadData = false;
    private LoadProgressManager loadProgressManager;
    private String phone = null;
    private TextView nodata_tv;
    WaitConfirmedAdapter waitConfirmedAdapter;
    /**
     * One-based page number of the next request; it is reset, raised or stepped back by the
     * refresh listeners and initData callbacks.
     */
    private int page = 1;
    /**
     * Holds the most recent page returned by the server.
     */
    List<WaitConfirmedData.DataBean> dataList = new ArrayList<>();
    /**
     * Holds every row loaded so far; this is the list given to the adapter.
     */
    List<WaitConfirmedData.DataBean> dataALL = new ArrayList<>();
    
    /**
     * Message 1 ends the pull-to-refresh animation; both initData callbacks send it, queued on
     * this handler's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    waitconfirmed_lv.onRefreshComplete();
                    break;
            }
        }
    };
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first call; later calls return the same view with its
        // loaded rows.
        if (view == null) {
            view = inflater.inflate(R.layout.waitconfirmedfragment, container, false);
            initViews(view);
            isCreateView = true;
        }
        // 复用视图前先从旧父布局中移除
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        // A view can have only one parent, so the reused view is detached from its old container
        // before being returned.
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        return view;
    }
    
    private void initViews(View view) {
        nodata_tv = (TextView) view.findViewById(R.id.nodata_tv);
        waitconfirmed_lv = (PullToRefreshListView) view.findViewById(R.id.waitconfirmed_lv);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout_father);
        loadProgressManager = new LoadProgressManager(layout, null);
        waitConfirmedAdapter = new WaitConfirmedAdapter(this, getActivity());
        waitconfirmed_lv.setAdapter(waitConfirmedAdapter);
        // BOTH enables pull down to reload and pull up to load more.
        waitconfirmed_lv.setMode(PullToRefreshBase.Mode.BOTH);
        waitconfirmed_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down clears the shown rows first, so the reloaded page 1 is not appended
                // after the old rows.
                page = 1;
                if (!dataALL.isEmpty()) {
                    dataALL.clear();
                    waitConfirmedAdapter.notifyDataSetChanged();
                }
                nodata_tv.setVisibility(View.GONE);
                initData();
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request; initData lowers it again if the request
                // fails, so the next pull up retries the same page.
                page++;
                initData();
            }
        });
    }
    
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility can be reported before the view exists, so the load starts here only if the
        // views are ready; onActivityCreated covers the opposite order.
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }
    
    private void lazyLoad() {
        // 只在首次可见时加载数据
        if (!isLoadData) {
            loadProgressManager.start();
            initData();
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
    
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    
    /**
     * 数据
     */
    public void initData() {
        String requesturl = RequestURL.WaitConfirmedFragment;
        Map<String, String> params = new HashMap();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userId", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("page", "" + page);
        // Ten rows are requested per page.
        params.put("num", "10");
        params.put("store", ApplicationInfo.storeId);
        // The request number, time and signature follow the same scheme: the signature is computed
        // before sign_type and sign are added.
        params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", "" + System.currentTimeMillis());
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        OkHttpUtils
                .get()
                .url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new OKHttpCallback<WaitConfirmedData>(WaitConfirmedData.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        loadProgressManager.end();
                        handler.sendEmptyMessage(1);
                        // A failed request undoes the page increment, but page never drops below
                        // 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                    
                    @Override
                    public void onResponse(WaitConfirmedData waitConfirmedData) {
                        loadProgressManager.end();
                        handler.sendEmptyMessage(1);
                        dataList = waitConfirmedData.getData();
                        if (waitConfirmedData.getStatus() == 0) {
                            // An empty first page shows the no-data text. An empty later page adds
                            // nothing and just refreshes the adapter. A non-empty page is appended
                            // to dataALL.
                            if (dataList.size() == 0) {
                                if (page == 1) {
                                    nodata_tv.setVisibility(View.VISIBLE);
                                    waitConfirmedAdapter.setDataList(dataALL);
                                    waitConfirmedAdapter.notifyDataSetChanged();
                                } else {
                                    dataALL.addAll(dataList);
                                    waitConfirmedAdapter.setDataList(dataALL);
                                    waitConfirmedAdapter.notifyDataSetChanged();
                                }
                            } else {
                                dataALL.addAll(dataList);
                                waitConfirmedAdapter.setDataList(dataALL);
                                waitConfirmedAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-zero status also undoes the page increment, shows the failure
                            // state and shows the server's message as a toast.
                            if (page > 1) {
                                page--;
                            }
                            loadProgressManager.showEmpty("数据请求失败!");
                            ToolBox.showToast(getActivity(), waitConfirmedData.getMsg());
                        }
                    }
                });
    }
    
    /**
     * 打电话功能
     */
    public void onCall(String phone) {
        // A null or empty number is ignored.
        if (phone == null || "".equals(phone)) {
            return;
        }
        // The number is stored so the permission callback can dial it once access is granted.
        this.phone = phone;
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE);
        
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.CALL_PHONE},
                    Integer.parseInt("123"));
        } else {
            // ACTION_CALL dials at once without a confirm screen, which is why the CALL_PHONE
            // check comes first.
            startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phone)));
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        switch (requestCode) {
            case 123:
                // Only a granted first result retries; onCall then passes the permission check and
                // starts the call.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (phone != null && !"".equals(phone)) {
                        onCall(phone);
                    }
                }
                break;
        }
    }
    
    @Override
    public void callbackphone(String phone) {
        onCall(phone);
    }
    
    @Override
    public void callbackCancelAppointment(String info) {
        // The adapter's message is shown as a toast, and a waiting dialog is opened.
        Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
        ProgressDialogManager.showWaiteDialog(getActivity(), "加载中...");
    }
    
    
    //  重置数据
    public void resetData() {
        // Does nothing until the views exist; otherwise it clears the rows and fetches again with
        // the current page value.
        if (isCreateView) {
            loadProgressManager.start();
            dataALL.clear();
            initData();
        }
    }
}
