/*
 * Shows a horizontal strip of dates and, under it, a paged list of group lessons for the chosen
 * date, fetched from the server. initData builds the strip from DataTime2.addAllWeek and marks
 * today, and onActivityCreated then loads page 1 for today. A tap on a date, a pull to refresh and
 * a push to load more each reset or step the shared page and currtime fields and then call
 * LoadingNetData, which appends each successful page to lessonClassListAll. Replies are dropped
 * when currtime has changed since their request, and the isLoad flag keeps repeated taps on one
 * date from stacking requests.
 */
package com.gardetra.club.guangzhu.tabhome.mypage;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.entity.TeamClassData;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.userbuy.MyItemClickListener;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.widget.CustomRefreshLayout;
import com.gardetra.club.guangzhu.widget.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves as the click listener for the date strip and as the pull and push listener for the
 * refresh layout, so both gestures land in this class.
 */
public class LeagueclassFragemnt1 extends Fragment implements MyItemClickListener, SuperSwipeRefreshLayout.OnPull$PushListener {
    private static final String TAG = "LeagueclassFragemnt1";
    private View view;
    private TextView nodata_tv;
    private CustomRefreshLayout refreshLayout;
    private LoadProgressManager loadProgressManager;
    /**
     * Lessons gathered across pages for the current date; emptied whenever page goes back to 1.
     */
    private List<TeamClassData.LessonClass> lessonClassListAll = new ArrayList<>();
    public RecyclerView rcvList;
    public LeaRcAdapter leaAdapter;
    private List<String> stringsWeek = new ArrayList<>();

    /**
     * 1-based page sent to the server; load more raises it, and a failed load-more lowers it back.
     */
    private int page = 1;
    /**
     * Selected date as yyyy-MM-dd; it is sent as the date parameter, and the callbacks compare it
     * with their own copy to spot stale replies.
     */
    private String currtime = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only once and is kept across view re-creation, so later
        // calls reuse it.
        if (view == null) {
            view = inflater.inflate(
                    R.layout.leagueclass, container, false);
            initViews(view);
        }
        // A reused view may still be attached to its old container, and Android throws when a view
        // that has a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before the load, because it sets currtime to today and the request
        // sends currtime.
        initData();
        page = 1;
        lessonClassListAll.clear();
        leaAdapter.notifyDataSetChanged();
        loadProgressManager.start();
        WeekLoadNetData();
    }

    private void initViews(View view) {
        nodata_tv = (TextView) view.findViewById(R.id.nodata_tv);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_father);
        refreshLayout = (CustomRefreshLayout) view.findViewById(R.id.fm_lea_class_refresh_layout);
        loadProgressManager = new LoadProgressManager(relativeLayout, null);
        rcvList = view.findViewById(R.id.fm_lea_class_recycler_view);
        rcvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        leaAdapter = new LeaRcAdapter(getActivity());
        rcvList.setAdapter(leaAdapter);
        // Pull and push gestures on the layout call onPullRefresh and onPushLoadMore.
        refreshLayout.setOnPull$PushListener(this);
    }

    List<String> timeList = null;
    private RecyclerView id_recyclerview_horizontal;
    private RecyclerViewAdapter recyclerViewAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Selected day in MM.dd form, the key the strip adapter compares against; it stays null if
     * today is not among the strip's dates.
     */
    private String date;

    private void initData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currtime = sdf.format(new Date());
        List<TimeandWeekData> timeandWeekDataList = new ArrayList<>();
        //得到日期，填充列表，用于滑动
        timeList = DataTime2.addAllWeek();
        for (int i = 0; i < timeList.size(); i++) {
            // getStringWeekByte appends to the shared stringsWeek and returns the whole list, so
            // reading index i works only while each call adds exactly one label, in the same order
            // as timeList.
            String week = getStringWeekByte(i, timeList.get(i)).get(i);//得到星期
            String time = timeList.get(i);
            // Keeps the month and day of a yyyy-MM-dd string, joined with a dot, which is the form
            // the strip adapter matches on.
            String date = time.split("-")[1] + "." + time.split("-")[2];//得到时间
            TimeandWeekData timeandWeekData = new TimeandWeekData(week, date, true);
            timeandWeekDataList.add(timeandWeekData);
            //当前时间判断，设置未日期框的颜色
            if (currtime != null) {
                String tempTime = timeList.get(i);
                // Both sides are yyyy-MM-dd strings, so only today's entry matches.
                if (currtime.equals(tempTime)) {
                    this.date = date;
                }
            }
        }
        id_recyclerview_horizontal = (RecyclerView) view.findViewById(R.id.id_recyclerview_horizontal);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_recyclerview_horizontal.setLayoutManager(linearLayoutManager);
        // Scrolls so that the item at index 7 sits at the left edge of the strip.
        linearLayoutManager.scrollToPositionWithOffset(7, 0);
        recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), timeandWeekDataList);
        // The date must be set before the adapter binds items, since binding calls equals on it.
        recyclerViewAdapter.setDate(date);
        id_recyclerview_horizontal.setAdapter(recyclerViewAdapter);
        // The listener is set before the first layout pass, so the view holders created then
        // receive it.
        recyclerViewAdapter.setOnItemClickListener(this);
    }

    public void LoadingNetData() {
        String requesturl = RequestURL.LESSONCLASS;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type","android");
        params.put("page", page + "");
        params.put("num", "20");
        params.put("store", ApplicationInfo.storeId);
        params.put("date", currtime);
        // The request number is the current milliseconds followed by a random number from 1000 to
        // 9999: Math.random() * 9000 + 1000 lies in [1000, 10000) and the cast truncates.
        String requestNO = System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000);
        params.put("req_no", requestNO);
        params.put("req_time", System.currentTimeMillis() + "");
        // The signature covers only the parameters present at this point, so sign_type and sign
        // are not part of it.
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));

        // Copies of the date and page this request is for; the callbacks compare them with the
        // fields, which may change before the reply arrives.
        final String reqDate = currtime;
        final int reqPage = page;
        OkHttpUtils.get().url(requesturl).addHeader("tagsign", "1").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "onError: 团课列表失败" + "\n" + e.getMessage());
                // A reply for a date the user has since left is ignored, leaving the spinner and
                // flags to the newer request.
                if (!reqDate.equals(currtime)) {
                    return;
                }
                // Only a failed load-more rolls the page back, and only if nothing has changed
                // page since; e.g. a failed request for page 3 with page still 3 sets page to 2,
                // so the next push asks for page 3 again.
                if (reqPage > 1 && page == reqPage) {
                    page = reqPage - 1;
                }
                loadProgressManager.end();
                ProgressDialogManager.cancelWaiteDialog();
                isLoad = false;
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
            }

            @Override
            public void onResponse(String response) {
                if (!reqDate.equals(currtime)) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                Log.e(TAG, "onResponse: 团课列表结果" + "\n" + response);
                isLoad = false;
                loadProgressManager.end();
                ProgressDialogManager.cancelWaiteDialog();
                //开始解析
                Gson gson = new Gson();
                TeamClassData teamClassData = gson.fromJson(response, TeamClassData.class);
                // Status 0 means success; any other status shows the empty view and toasts the
                // server's message.
                if (teamClassData.getStatus() == 0) {
                    List<TeamClassData.LessonClass> tempLessonClassList = teamClassData.getList();
                    // An empty page 1 means the date has no lessons, so the no-data text appears;
                    // an empty later page marks the end and changes nothing.
                    if (tempLessonClassList.size() == 0) {
                        if (page == 1) {
                            nodata_tv.setVisibility(View.VISIBLE);
                            // Adding an empty list changes nothing, but the list is still handed
                            // to the adapter so it shows no rows.
                            lessonClassListAll.addAll(tempLessonClassList);
                            leaAdapter.setLessonClassList(lessonClassListAll);
                            leaAdapter.notifyDataSetChanged();
                        }
                    } else {
                        lessonClassListAll.addAll(tempLessonClassList);
                        leaAdapter.setLessonClassList(lessonClassListAll);
                        leaAdapter.notifyDataSetChanged();
                    }
                } else {
                    loadProgressManager.showEmpty("数据请求失败!");
                    ToolBox.showToast(getActivity(), teamClassData.getMsg());
                }
            }
        });
    }

    // 是否正在加载，避免重复请求
    boolean isLoad;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeList != null && timeList.size() > 0) {
            timeList.clear();
        }

    }

    @Override
    public void onMyItemClick(View view, int postion) {
        // postion indexes timeList directly because the strip's items were built from it in the
        // same order.
        String time = timeList.get(postion);
        String date = time.split("-")[1] + "." + time.split("-")[2];//得到时间
        recyclerViewAdapter.setDate(date);
        recyclerViewAdapter.notifyDataSetChanged();
        // Worked out before currtime is overwritten; both sides are yyyy-MM-dd strings.
        boolean dateChanged = !time.equals(currtime);
        currtime = timeList.get(postion);
        // Takes the adapter's current list into the field and clears it only when it holds items,
        // so the old date's lessons vanish before the new ones load.
        lessonClassListAll = leaAdapter.getLessonClassList();
        if (lessonClassListAll != null && lessonClassListAll.size() > 0) {
            lessonClassListAll.clear();
            leaAdapter.notifyDataSetChanged();
        }
        // A tap on the same date during a load still moves the highlight but starts no new request;
        // a tap on another date requests it at once, and the waiting dialog already shown stays.
        if (!isLoad || dateChanged) {
            if (!isLoad) ProgressDialogManager.showWaiteDialog(getActivity(), "加载中");
            isLoad = true;
            nodata_tv.setVisibility(View.GONE);
            page = 1;
            WeekLoadNetData();
        }

    }

    private void WeekLoadNetData() {
        //获取团课课程数据
        LoadingNetData();
    }

    /**
     * 输入年月日格式yyyy-MM-dd，判断星期几
     */
    public List<String> getStringWeekByte(int index, String pTime) {
        // dayForWeek returns 1 for Monday through 7 for Sunday, or 0 when the date fails to parse;
        // 0 or any other value adds no label.
        int w = dayForWeek(pTime);
        try {
            switch (w) {
                case 1:
                    stringsWeek.add("周一");
                    break;
                case 2:
                    stringsWeek.add("周二");
                    break;
                case 3:
                    stringsWeek.add("周三");
                    break;
                case 4:
                    stringsWeek.add("周四");
                    break;
                case 5:
                    stringsWeek.add("周五");
                    break;
                case 6:
                    stringsWeek.add("周六");
                    break;
                case 7:
                    stringsWeek.add("周日");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringsWeek;
    }

    /**
     * 判断周几
     */
    public int dayForWeek(String pTime) {
        int week = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(pTime));
            // Calendar counts Sunday as 1 and Saturday as 7; this shifts the range to Monday 1
            // through Sunday 7, e.g. Sunday 1 becomes 7 and Wednesday 4 becomes 3.
            week = c.get(Calendar.DAY_OF_WEEK);
            if (week == 1) {
                week = 7;
            } else {
                week = week - 1;
            }
        } catch (Exception e) {
            // On a parse failure the stack trace is printed and 0 is returned.
            e.printStackTrace();
        }
        return week;
    }

    @Override
    public void onPullRefresh() {
        page = 1;
        // The list is cleared without notifying the adapter; the screen refreshes when the reply
        // for page 1 is added.
        if (!lessonClassListAll.isEmpty()) {
            lessonClassListAll.clear();
        }
        nodata_tv.setVisibility(View.GONE);
        WeekLoadNetData();
    }

    @Override
    public void onPushLoadMore() {
        // The page number goes up before the request and is lowered again if the request fails.
        page = page + 1;
        WeekLoadNetData();
    }
}
