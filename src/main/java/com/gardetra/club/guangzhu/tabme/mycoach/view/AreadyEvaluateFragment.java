/*
 * Shows a pull-to-refresh list of evaluated items in two sections, private coaches and group
 * lessons, each headed by a TitleData row and fetched ten at a time from the server. The first
 * load starts lazily when the page becomes visible and runs initData, whose callback posts message
 * 1 to the handler. Pull-down repeats that; pull-up raises page and runs initPageData, whose
 * callback posts message 2 to append lessons. An EventClass carrying a date range posts message 4,
 * which clears the list and starts initfiltrateData on a thread; its callback posts message 3 to
 * rebuild the list. page, startdate, enddate and lessonList are shared by all three requests and
 * the handler, and onCall places a phone call, asking for CALL_PHONE first when it is missing.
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

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.entity.EventClass;
import com.gardetra.club.guangzhu.listener.OKHttpCallback;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.AreadyEvaluateDATA;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.TitleData;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoadchadapter.AreadyEvaluateAdapter;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 已评价界面
 */
public class AreadyEvaluateFragment extends Fragment {
    AreadyEvaluateAdapter areadyEvaluateAdapter;
    private PullToRefreshListView areadyevaluate_lv;
    private TextView nodata_tv;
    /**
     * Holds whatever the adapter's getMdata returned last; cases 3 and 4 and
     * showPageHousrecommended fetch it again before use.
     */
    List<AreadyEvaluateAdapter.AreadyEvaluateData> mdata = null;
    private View view;
    /**
     * Filter range set only by onEventMainThread; every request sends startdate and enddate when
     * both are non-empty, so once set, later pages and refreshes stay filtered.
     */
    private String startdate;
    private String enddate;
    /**
     * Set only after the first inflation, so setUserVisibleHint never calls lazyLoad before
     * loadProgressManager and the list exist.
     */
    private boolean isCreateView = false;
    /**
     * Guards lazyLoad so the first automatic load runs once per instance; later loads come from
     * pull-down or a filter event.
     */
    private boolean isLoadData = false;
    /**
     * Last page requested: 1 after a refresh or filter, raised before each pull-up request and
     * lowered again when that request fails.
     */
    private int page = 1;
    /**
     * Lessons from the last page-one response (message 1 or 3); message 2 reads it to decide
     * whether the group-lesson title row is already in the list.
     */
    List<AreadyEvaluateDATA.LessonListBean> lessonList = null;
    private LoadProgressManager loadProgressManager;
    /**
     * Points at the instance whose view was last created, so outside code can reach it; onDestroy
     * clears it only if it still points here.
     */
    public static AreadyEvaluateFragment fragment;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so initViews and the adapter setup run
        // once per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.areadyevaluatefragment, container, false);
            initViews(view);
            isCreateView = true;
        }
        // A view can have only one parent; detaching the cached view from its old container lets
        // the framework add it to the new one without an IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        fragment = this;
        return view;
    }

    private void initViews(View view) {
        nodata_tv = (TextView) view.findViewById(R.id.nodata_tv);
        areadyevaluate_lv = (PullToRefreshListView) view.findViewById(R.id.areadyevaluate_lv);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_father);
        loadProgressManager = new LoadProgressManager(relativeLayout, null);
        areadyEvaluateAdapter = new AreadyEvaluateAdapter(getActivity());
        areadyevaluate_lv.setAdapter(areadyEvaluateAdapter);
        // BOTH enables pull-down (reload page one) and pull-up (load the next page), handled by
        // the listener below.
        areadyevaluate_lv.setMode(PullToRefreshBase.Mode.BOTH);
        areadyevaluate_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is reset so a later pull-up asks for page 2 again; the no-data text is
                // hidden while reloading.
                page = 1;
                nodata_tv.setVisibility(View.GONE);
                initData();// 网络请求数据,
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request because initPageData reads it for the page
                // parameter; after page one, the first pull-up asks for page 2.
                page++;
                initPageData();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may arrive before onCreateView; then isCreateView is false and
        // onActivityCreated makes the first load instead.
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!isLoadData) {
            // The progress indicator stays up until initData's callback ends it, on success or
            // error.
            loadProgressManager.start();
            initData();// 网络请求数据
            isLoadData = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when created, for which setUserVisibleHint ran
        // before the view existed.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy, so events reach onEventMainThread for the whole life
        // of the instance, even while its view is gone.
        EventBus.getDefault().register(this);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the static reference only if no newer instance has replaced it, so destroying an
        // old instance does not drop a live one.
        if (fragment == this) {
            fragment = null;
        }

    }

    /**
     * By the de.greenrobot EventBus naming rule, this method receives EventClass posts on the main
     * thread. Only a pair of non-null times triggers filtering; a partial event is ignored and the
     * stored range is kept.
     */
    public void onEventMainThread(EventClass eventClass) {
        if (eventClass != null) {
            String startdate = eventClass.getStarttime();
            String enddate = eventClass.getEndtime();
            if (startdate != null && enddate != null) {
                this.startdate = startdate;
                this.enddate = enddate;
                handler.sendEmptyMessage(4);
            }
        }
    }

    //数据加载 handler
    Handler handler = new Handler() {

        // Handler() binds to the Looper of the thread that builds the fragment, so each case runs
        // there. what 1 is the first page, 2 a later page, 3 a filtered first page, 4 the start of
        // a filter.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Rebuilds the whole list. If either list from the server is null, nothing changes
                // and the no-data text stays hidden; if both are empty, the no-data text is shown
                // and the old rows remain.
                case 1:
                    nodata_tv.setVisibility(View.GONE);
                    areadyevaluate_lv.onRefreshComplete();
                    AreadyEvaluateDATA areadyEvaluateData = ((AreadyEvaluateDATA) msg.obj);
                    List<AreadyEvaluateDATA.CoachListBean> coachList = areadyEvaluateData.getCoachList();
                    lessonList = areadyEvaluateData.getLessonList();
                    if (coachList != null && lessonList != null) {
                        if (lessonList.size() == 0 && coachList.size() == 0) {
                            nodata_tv.setVisibility(View.VISIBLE);
                        } else {
                            // Flat row list for the adapter: a coach title and the coaches, then a
                            // lesson title and the lessons. Example: 2 coaches and 3 lessons give
                            // 7 rows: title(false), c1, c2, title(true), l1, l2, l3.
                            List<Object> countList = new ArrayList<>();
                            if (coachList != null && coachList.size() > 0) {
                                TitleData data = new TitleData("我的私教", false);
                                countList.add(data);
                                countList.addAll(coachList);
                            }
                            if (lessonList != null && lessonList.size() > 0) {
                                TitleData data = null;
                                // The lesson title's flag is true only when a coach section sits
                                // above it.
                                if (coachList != null && coachList.size() > 0) {
                                    data = new TitleData("我的团课", true);
                                } else {
                                    data = new TitleData("我的团课", false);

                                }
                                countList.add(data);

                            }
                            // Outside the if above; when lessonList is empty this adds nothing.
                            countList.addAll(lessonList);
                            List<AreadyEvaluateAdapter.AreadyEvaluateData> areadyEvaluateDataArrayList = new ArrayList<>();
                            // Each row, title or bean, is wrapped in an AreadyEvaluateData through
                            // its object field before the adapter gets the list.
                            for (int i = 0; i < countList.size(); i++) {
                                AreadyEvaluateAdapter.AreadyEvaluateData areadyEvaluateData1 = new AreadyEvaluateAdapter.AreadyEvaluateData();
                                areadyEvaluateData1.object = countList.get(i);
                                areadyEvaluateDataArrayList.add(areadyEvaluateData1);
                            }
                            areadyEvaluateAdapter.setMdata(areadyEvaluateDataArrayList);
                            areadyEvaluateAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // Appends lessons only; coach rows come only with page one.
                case 2:
                    areadyevaluate_lv.onRefreshComplete();
                    nodata_tv.setVisibility(View.GONE);
                    List<Object> countList1 = new ArrayList<>();
                    AreadyEvaluateDATA areadyEvaluateData1 = ((AreadyEvaluateDATA) msg.obj);
                    List<AreadyEvaluateDATA.LessonListBean> lessonList1 = areadyEvaluateData1.getLessonList();
                    // If lessonList from page one or the new lessons are null, countList1 stays
                    // empty and showPageHousrecommended returns without changes, while page keeps
                    // its raised value.
                    if (lessonList != null && lessonList1 != null) {
                        // Page one had lessons, so its title row is already in the list and the
                        // new lessons simply follow it.
                        if (lessonList.size() > 0) {
                            countList1.addAll(lessonList1);
                        } else {
                            // Page one had no lessons, so the title is added here, and only on
                            // page 2, always with flag true. If page 2 brings no lessons, page 3
                            // and later append theirs without a title.
                            if (page == 2) {
                                if (lessonList1.size() > 0) {
                                    TitleData data = new TitleData("我的团课", true);
                                    countList1.add(data);
                                    countList1.addAll(lessonList1);
                                }
                            } else {
                                countList1.addAll(lessonList1);
                            }
                        }
                    }

                    List<AreadyEvaluateAdapter.AreadyEvaluateData> areadyEvaluateDatas1 = new ArrayList<>();
                    for (int i = 0; i < countList1.size(); i++) {
                        AreadyEvaluateAdapter.AreadyEvaluateData areadyEvaluateData2 = new AreadyEvaluateAdapter.AreadyEvaluateData();
                        areadyEvaluateData2.object = countList1.get(i);
                        areadyEvaluateDatas1.add(areadyEvaluateData2);
                    }
                    // Appends onto the adapter's current rows rather than replacing them.
                    showPageHousrecommended(areadyEvaluateDatas1);
                    break;
                // Same build as case 1 for the result of initfiltrateData, except that it does not
                // call onRefreshComplete.
                case 3:
                    nodata_tv.setVisibility(View.GONE);
                    mdata = areadyEvaluateAdapter.getMdata();
                    List<Object> countList2 = new ArrayList<>();
                    AreadyEvaluateDATA areadyEvaluateData2 = ((AreadyEvaluateDATA) msg.obj);
                    List<AreadyEvaluateDATA.CoachListBean> coachList2 = areadyEvaluateData2.getCoachList();
                    // lessonList is replaced by the filtered lessons, so later pages of the filter
                    // compare against the filtered page one.
                    lessonList = areadyEvaluateData2.getLessonList();
                    if (coachList2 != null && lessonList != null) {
                        if (coachList2.size() == 0 && lessonList.size() == 0) {
                            nodata_tv.setVisibility(View.VISIBLE);
                        } else {
                            if (coachList2 != null && coachList2.size() > 0) {
                                TitleData data = new TitleData("我的私教", false);
                                countList2.add(data);
                                countList2.addAll(coachList2);
                            }
                            if (lessonList != null && lessonList.size() > 0) {
                                TitleData data = null;
                                if (coachList2 != null && coachList2.size() > 0) {
                                    data = new TitleData("我的团课", true);

                                } else {
                                    data = new TitleData("我的团课", false);
                                }
                                countList2.add(data);
                            }
                            countList2.addAll(lessonList);
                            List<AreadyEvaluateAdapter.AreadyEvaluateData> areadyEvaluateDataArrayList = new ArrayList<>();
                            for (int i = 0; i < countList2.size(); i++) {
                                AreadyEvaluateAdapter.AreadyEvaluateData areadyEvaluateData3 = new AreadyEvaluateAdapter.AreadyEvaluateData();
                                areadyEvaluateData3.object = countList2.get(i);
                                areadyEvaluateDataArrayList.add(areadyEvaluateData3);
                            }
                            areadyEvaluateAdapter.setMdata(areadyEvaluateDataArrayList);
                            areadyEvaluateAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                // page goes back to 1 so the next pull-up asks for page 2 of the filtered result.
                // Old rows are cleared at once so unfiltered data does not show while the wait
                // dialog is up; initfiltrateData's callback closes that dialog.
                case 4:
                    page = 1;
                    mdata = areadyEvaluateAdapter.getMdata();
                    if (mdata != null && mdata.size() > 0) {
                        mdata.clear();
                        areadyEvaluateAdapter.notifyDataSetChanged();
                    }
                    ProgressDialogManager.showWaiteDialog(getActivity(), "筛选中");
                    loadpageData();
                    break;
            }
        }
    };

    /**
     * Runs initfiltrateData on a new thread; the request itself is passed to OkHttpUtils's execute
     * with a callback.
     */
    private void loadpageData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initfiltrateData();
            }
        }).start();
    }

    /**
     * 请求第一页数据
     */
    public void initData() {
        // Parameters: device ID as token, request token, user ID, platform, page 1 of 10 rows,
        // store, and the optional date range.
        String requesturl = RequestURL.AreadyEvaluateFragment;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("page", "1");
        params.put("num", "10");
        params.put("store", ApplicationInfo.storeId);
        // Dates are sent only as a pair; if either is null or empty, neither goes out.
        if (startdate != null && !"".equals(startdate.toString()) && enddate != null && !"".equals(enddate.toString())) {
            params.put("startdate", startdate);
            params.put("enddate", enddate);
        }
        // req_no is the current time in milliseconds followed by a four-digit random number:
        // Math.random() * 9000 + 1000 lies in [1000, 10000), so the cast gives 1000 to 9999; a
        // time of 123456 and a draw of 4821 give 1234564821.
        params.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", System.currentTimeMillis() + "");
        // The sign covers only the entries put so far; sign_type and sign are added after it, so
        // they are not part of the signed set.
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);
        // These four puts write back the string values already stored, so the map holds the same
        // entries afterwards.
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
                .execute(new OKHttpCallback(AreadyEvaluateDATA.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // The progress indicator and any pull gesture are closed; the list keeps
                        // its rows.
                        loadProgressManager.end();
                        areadyevaluate_lv.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(Object response) {
                        loadProgressManager.end();
                        AreadyEvaluateDATA areadyEvaluateData = (AreadyEvaluateDATA) response;

                        // Only status 0 is rendered, through message 1. Any other status closes
                        // the pull gesture, shows the empty state and toasts the server's message.
                        if (areadyEvaluateData.getStatus() == 0) {
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            message.obj = areadyEvaluateData;
                            handler.sendMessage(message);
                        } else {
                            areadyevaluate_lv.onRefreshComplete();
                            loadProgressManager.showEmpty("数据请求失败!");
                            ToolBox.showToast(getActivity(), areadyEvaluateData.getMsg());
                        }
                    }
                });
    }

    /**
     * 分页数据加载，第二页以后
     */
    public void initPageData() {
        String requesturl = RequestURL.AreadyEvaluateFragment;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        // The only request whose page parameter comes from the field; onPullUpToRefresh raised it
        // just before this call.
        params.put("page", "" + page);
        params.put("num", "10");
        params.put("store", ApplicationInfo.storeId);
        if (startdate != null && !"".equals(startdate.toString()) && enddate != null && !"".equals(enddate.toString())) {
            params.put("startdate", startdate);
            params.put("enddate", enddate);
        }
        params.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", System.currentTimeMillis() + "");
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
                .execute(new OKHttpCallback(AreadyEvaluateDATA.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        loadProgressManager.end();
                        // Undoes the raise from onPullUpToRefresh so a retry asks for the same
                        // page. Example: page goes from 1 to 2, the request fails, page is 1
                        // again, and the next pull-up asks for page 2.
                        page--;
                        areadyevaluate_lv.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(Object response) {
                        loadProgressManager.end();
                        AreadyEvaluateDATA areadyEvaluateData = (AreadyEvaluateDATA) response;
                        // A non-zero status on a later page steps the page back, and the list keeps
                        // what it has.
                        if (areadyEvaluateData.getStatus() == 0) {
                            Message message = handler.obtainMessage();
                            message.what = 2;
                            message.obj = areadyEvaluateData;
                            handler.sendMessage(message);
                        } else {
                            page--;
                            areadyevaluate_lv.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * 筛选后的网络请求
     */
    public void initfiltrateData() {
        // Same parameters as initData, always page 1, with the range just stored by
        // onEventMainThread.
        String requesturl = RequestURL.AreadyEvaluateFragment;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("page", "1");
        params.put("num", "10");
        params.put("store", ApplicationInfo.storeId);
        if (startdate != null && !"".equals(startdate.toString()) && enddate != null && !"".equals(enddate.toString())) {
            params.put("startdate", startdate);
            params.put("enddate", enddate);
        }
        params.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", System.currentTimeMillis() + "");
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
                .execute(new OKHttpCallback(AreadyEvaluateDATA.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Closes the dialog opened by case 4; the list, already cleared, stays
                        // empty and no text is shown.
                        ProgressDialogManager.cancelWaiteDialog();

                    }

                    @Override
                    public void onResponse(Object response) {
                        ProgressDialogManager.cancelWaiteDialog();
                        AreadyEvaluateDATA areadyEvaluateData = (AreadyEvaluateDATA) response;

                        if (areadyEvaluateData.getStatus() == 0) {
                            Message message = handler.obtainMessage();
                            message.what = 3;
                            message.obj = areadyEvaluateData;
                            handler.sendMessage(message);
                        } else {
                            // Non-zero status: empty state with failure text plus the server's
                            // message; the list remains cleared from case 4.
                            loadProgressManager.showEmpty("数据请求失败!");
                            ToolBox.showToast(getActivity(), areadyEvaluateData.getMsg());
                        }
                    }
                });
    }


    /**
     * Appends later-page rows to the adapter's list. A null or empty batch changes nothing, and if
     * getMdata returns null nothing is appended either.
     */
    private void showPageHousrecommended(List<AreadyEvaluateAdapter.AreadyEvaluateData> sort) {
        if (sort == null || sort.size() == 0)
            return;
        // 把数据追加到原始对象上去
        mdata = areadyEvaluateAdapter.getMdata();
        if (mdata != null) {
            mdata.addAll(sort);
            areadyEvaluateAdapter.setMdata(mdata);
            areadyEvaluateAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 接受转发过来的打电话监听
     */
    private String phone;

    /**
     * A null or empty number is ignored. The number is stored in phone so the permission callback
     * can call again after a grant.
     */
    public void onCall(String str) {
        if (str == null || "".equals(str)) {
            return;
        }
        phone = str;
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Request code 123 is the value onRequestPermissionsResult matches; the call itself
            // waits for that callback.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    Integer.parseInt("123"));

        } else {
            // ACTION_CALL dials at once without a confirm screen, which is why CALL_PHONE is
            // checked first.
            Intent intent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + str));
            startActivity(intent);
        }

    }

    /**
     * 权限申请的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                // Calls onCall again with the stored number; with the permission now granted it
                // takes the branch that starts the call. A denial or an empty result array does
                // nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && phone != null && !"".equals(phone)) {//权限申请成功，再次调用打电话
                    onCall(phone);

                }
                break;
            default:
                break;
        }

    }
}
