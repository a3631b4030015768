/*
 * Shows the user's items still awaiting evaluation as one list of private-coach rows and
 * group-lesson rows, each group with a title row. The first page is fetched when the fragment
 * first becomes visible, when the list is pulled down, or when an EventClass event asks for a
 * reload. Each of those requests rebuilds the whole list. A pull-up fetches the next page and
 * appends only its lessons. Network callbacks pass successful replies to the Handler, which turns
 * them into adapter rows. The shared page counter ties the first-page and next-page requests
 * together. Rows can also start a phone call, asking for call permission first if needed, or open
 * an evaluation screen.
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
import com.gardetra.club.guangzhu.tabhome.CommentActivity;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.TitleData;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.WaitGoClassData;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoadchadapter.WaitEvaluateAdapter;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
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
 * 待评价
 */
public class WaitEvaluateFragment extends Fragment {
    /**
     * Shown only when the first page returns both lists present and empty; hidden again on each
     * first-page success and on pull-down.
     */
    private TextView nodata_tv;
    //待评价数据展示的列表
    private PullToRefreshListView waitevaluatelv;
    //适配器
    WaitEvaluateAdapter waitEvaluateAdapter;
    //视图
    private View view;
    //碎片对象
    public static WaitEvaluateFragment fragment;
    //进度
    private LoadProgressManager loadProgressManager;
    //页面判断
    private boolean isCreateView = false;
    /**
     * Makes lazyLoad fetch only on the first visible moment; later visibility changes do not
     * reload.
     */
    private boolean isLoadData = false;
    //课程数据
    List<WaitGoClassData.LessonListBean> lessonList = null;
    //请求页面
    private int page = 1;
    //mdata数据
    List<WaitEvaluateAdapter.WaitEvaluateData> mdata = null;
    /**
     * Built without a Looper argument, so messages run on the thread that constructed the
     * fragment. What 1 replaces the list with a first page; what 2 appends a later page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    nodata_tv.setVisibility(View.GONE);
                    waitevaluatelv.onRefreshComplete();
                    WaitGoClassData waitgoclassdata = (WaitGoClassData) msg.obj;
                    //私教数据
                    List<WaitGoClassData.CoachListBean> coachList = waitgoclassdata.getCoachList();
                    //团课数据
                    lessonList = waitgoclassdata.getLessonList();
                    // If either list is null, the adapter keeps its old rows and the no-data text
                    // stays hidden.
                    if (coachList != null && lessonList != null) {
                        if (coachList.size() == 0 && lessonList.size() == 0) {
                            nodata_tv.setVisibility(View.VISIBLE);
                        } else {
                            // Row order is coach title, coaches, lesson title, lessons. For
                            // example, 2 coaches and 3 lessons give 7 rows.
                            List<Object> countList = new ArrayList<>();

                            if (coachList != null && coachList.size() > 0) {
                                TitleData titledata = new TitleData("我的私教", false);
                                countList.add(titledata);
                                countList.addAll(coachList);
                            }

                            if (lessonList != null && lessonList.size() > 0) {
                                TitleData titledata;
                                // The title's second argument is true only when coach rows come
                                // before it.
                                if (coachList != null && coachList.size() > 0) {
                                    titledata = new TitleData("我的团课", true);
                                } else {
                                    titledata = new TitleData("我的团课", false);
                                }
                                countList.add(titledata);
                            }
                            countList.addAll(lessonList);

                            List<WaitEvaluateAdapter.WaitEvaluateData> waitevaluatedataList = new ArrayList<>();
                            for (int i = 0; i < countList.size(); i++) {
                                WaitEvaluateAdapter.WaitEvaluateData waitEvaluateData = new WaitEvaluateAdapter.WaitEvaluateData();
                                waitEvaluateData.object = countList.get(i);
                                waitevaluatedataList.add(waitEvaluateData);
                            }
                            waitEvaluateAdapter.setMdata(waitevaluatedataList);
                            waitEvaluateAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2:
                    waitevaluatelv.onRefreshComplete();
                    List<Object> countlist = new ArrayList<>();
                    WaitGoClassData waitgoclassdata1 = (WaitGoClassData) msg.obj;
                    //团课数据
                    List<WaitGoClassData.LessonListBean> lessonList1 = waitgoclassdata1.getLessonList();
                    // Coach rows on later pages are ignored. If either lesson list is null,
                    // countlist stays empty and showPageHousrecommended leaves the list unchanged.
                    if (lessonList != null && lessonList1 != null) {
                        if (lessonList.size() > 0) {
                            countlist.addAll(lessonList1);
                        } else {
                            // If page 1 had no lessons, the title must be added with the first
                            // lessons that arrive. Example: page 1 gives 3 coaches and 0 lessons,
                            // then page 2 gives 5 lessons, which appends 6 rows (title plus 5). A
                            // later page 3 appends lessons only.
                            if (page == 2) {
                                if (lessonList1.size() > 0) {
                                    TitleData titledata = new TitleData("我的团课", true);
                                    countlist.add(titledata);
                                }
                                countlist.addAll(lessonList1);
                            } else {
                                countlist.addAll(lessonList1);
                            }
                        }

                    }
                    List<WaitEvaluateAdapter.WaitEvaluateData> waitevaluatedataList1 = new ArrayList<>();
                    for (int i = 0; i < countlist.size(); i++) {
                        WaitEvaluateAdapter.WaitEvaluateData waitEvaluateData = new WaitEvaluateAdapter.WaitEvaluateData();
                        waitEvaluateData.object = countlist.get(i);
                        waitevaluatedataList1.add(waitEvaluateData);
                    }
                    showPageHousrecommended(waitevaluatedataList1);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across view recreation, so initViews and the adapter are set
        // up only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.waitevaluatefragment, container, false);
            initViews(view);
            isCreateView = true;
        }
        // A View can have only one parent, so the cached view is detached from its previous
        // container before it is returned for reuse.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        // Static handle to the current instance; onDestroy clears it only if it still points here.
        fragment = this;
        return view;
    }

    private void initViews(View view) {
        nodata_tv = (TextView) view.findViewById(R.id.nodata_tv);
        waitevaluatelv = (PullToRefreshListView) view.findViewById(R.id.waitevaluatelv);
        RelativeLayout layout_father = (RelativeLayout) view.findViewById(R.id.layout_father);
        loadProgressManager = new LoadProgressManager(layout_father, null);
        // BOTH turns on pull-down (reload page 1) and pull-up (next page).
        waitevaluatelv.setMode(PullToRefreshBase.Mode.BOTH);
        waitEvaluateAdapter = new WaitEvaluateAdapter(getActivity());
        waitevaluatelv.setAdapter(waitEvaluateAdapter);


        //监听
        waitevaluatelv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the counter makes the next pull-up ask for page 2.
                page = 1;
                nodata_tv.setVisibility(View.GONE);
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request and stepped back if the request fails.
                page++;
                initPageData();
            }
        });
    }

    /**
     * 延加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed: the hint can arrive before onCreateView, and then
        // onActivityCreated does the first load instead.
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!isLoadData) {
            // The progress overlay is ended in every callback of initData, whether it succeeds or
            // fails.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, paired with onDestroy, so reload events arrive
        // even while the view is detached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only clears the static handle if it still points to this instance.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Always requests page 1 with 10 rows, whatever the page field holds. Callers reset page to 1
     * themselves.
     */
    public void initData() {
        String requesturl = RequestURL.WaitEvaluateFragment;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("page", "1");
        params.put("num", "10");
        params.put("store", ApplicationInfo.storeId);
        // The request number is the current milliseconds followed by a random integer in
        // 1000..9999. Math.random() times 9000 plus 1000 is truncated by the int cast, for example
        // 0.42 gives 4780.
        params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", "" + System.currentTimeMillis());
        // The signature covers only the parameters put so far; sign_type and sign are added after
        // it is computed.
        String str_sign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", str_sign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        // The tagsign header is sent on both the first-page and next-page requests.
        OkHttpUtils
                .get()
                .url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new OKHttpCallback(WaitGoClassData.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request stops both the overlay and the pull animation, and
                        // leaves the current rows in place.
                        loadProgressManager.end();
                        waitevaluatelv.onRefreshComplete();
                        ToolBox.showToast(getActivity(), "数据请求失败!");
                    }

                    @Override
                    public void onResponse(Object response) {
                        loadProgressManager.end();
                        final WaitGoClassData waitgoclassdata = (WaitGoClassData) response;
                        // Status 0 is success; the reply is handed to the Handler, case 1.
                        if (waitgoclassdata.getStatus() == 0) {
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            message.obj = waitgoclassdata;
                            handler.sendMessage(message);
                        } else {
                            waitevaluatelv.onRefreshComplete();
                            // Any other status shows the empty state with a fixed text and toasts
                            // the server's message.
                            loadProgressManager.showEmpty("数据请求失败!");
                            ToolBox.showToast(getActivity(), waitgoclassdata.getMsg());
                        }
                    }
                });
    }

    /**
     * Same signed request as initData, but with the current page field. By the time it is called,
     * the pull-up listener has already advanced that field.
     */
    public void initPageData() {
        String requesturl = RequestURL.WaitEvaluateFragment;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("page", "" + page);
        params.put("num", "10");
        params.put("store", ApplicationInfo.storeId);
        params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", "" + System.currentTimeMillis());
        String str_sign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", str_sign);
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
                .execute(new OKHttpCallback(WaitGoClassData.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        loadProgressManager.end();
                        // Stepping back means a repeated pull-up asks for the same page again
                        // instead of skipping it.
                        page--;
                        waitevaluatelv.onRefreshComplete();
                        ToolBox.showToast(getActivity(), "数据请求失败!");
                    }

                    @Override
                    public void onResponse(Object response) {
                        loadProgressManager.end();
                        final WaitGoClassData waitgoclassdata = (WaitGoClassData) response;
                        // A non-zero status on a further page shows the server message and leaves
                        // the rows as they are.
                        if (waitgoclassdata.getStatus() == 0) {
                            Message message = handler.obtainMessage();
                            // Case 2 appends the reply rather than replacing the list.
                            message.what = 2;
                            message.obj = waitgoclassdata;
                            handler.sendMessage(message);
                        } else {
                            page--;
                            waitevaluatelv.onRefreshComplete();
                            ToolBox.showToast(getActivity(), waitgoclassdata.getMsg());
                        }
                    }
                });
    }

    /**
     * EventBus calls this on the main thread for each posted EventClass while the fragment is
     * registered. Only events with loading data set trigger a reload.
     */
    public void onEventMainThread(EventClass eventclass) {
        if (eventclass != null) {
            boolean isLoading = eventclass.isLoadingData();
            if (isLoading) {
                //更新待评价
                mdata = waitEvaluateAdapter.getMdata();
                if (mdata != null && mdata.size() > 0) {
                    // The adapter's list is cleared in place, so the old rows vanish at once while
                    // page 1 loads.
                    mdata.clear();
                    waitEvaluateAdapter.notifyDataSetChanged();
                }
                // The reset keeps the next pull-up in step with the fresh first page.
                page = 1;
                loadProgressManager.start();
                initData();
            }
        }
    }

    /**
     * Appends to the adapter's own list in place. An empty or null input changes nothing and skips
     * the refresh.
     */
    private void showPageHousrecommended(List<WaitEvaluateAdapter.WaitEvaluateData> waitevaluatedataList) {
        if (waitevaluatedataList != null && waitevaluatedataList.size() != 0) {
            mdata = waitEvaluateAdapter.getMdata();
            if (mdata != null) {
                mdata.addAll(waitevaluatedataList);
            }
            waitEvaluateAdapter.setMdata(mdata);
            waitEvaluateAdapter.notifyDataSetChanged();
        }
    }

    //电话
    private String phone = null;

    /**
     * Null or empty numbers are ignored. The number is saved so the permission callback can retry
     * the call.
     */
    public void onCall(String phone) {
        if (phone != null && !"".equals(phone)) {
            this.phone = phone;
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The request code 123 must match the case checked in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{Manifest.permission.CALL_PHONE},
                        Integer.parseInt("123"));
            } else {
                // ACTION_CALL dials directly and needs the CALL_PHONE permission checked just
                // above.
                startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phone)));
            }
        }

    }

    //权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                // Only the first result is checked, since onCall asks for a single permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (phone != null && !"".equals(phone)) {
                        // Calling onCall again now finds the permission granted and places the
                        // call with the saved number.
                        onCall(phone);
                    }
                }
                break;
            default:
        }
    }

    /**
     * Flag 1 opens CommentActivity; any other value opens TeamClassEvaluate. Both receive the id
     * as expendid and the flag itself.
     */
    public void staActivity(String id, int flag) {
        Intent intent = null;
        if (flag == 1) {
            intent = new Intent(getActivity(), CommentActivity.class);
        } else {
            intent = new Intent(getActivity(), TeamClassEvaluate.class);
        }
        intent.putExtra("expendid", id);
        intent.putExtra("flag", flag);
        // The screen is started from the host activity with request code 1, so its result goes to
        // that activity's onActivityResult.
        getActivity().startActivityForResult(intent, 1);
    }
}
