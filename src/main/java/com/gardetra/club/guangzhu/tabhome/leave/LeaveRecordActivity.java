/*
 * Shows the user's submitted leave records as a paged list, ten per request. The page field and
 * the data list are shared by dataLoad and the pull and push callbacks: a pull refresh clears the
 * list and reloads page 1, while a push load-more advances page and appends the reply. The adapter
 * holds the same data list, so appending and calling notifyDataSetChanged updates the screen. An
 * empty first page shows tvTip, and an empty later page shows a toast.
 */
package com.gardetra.club.guangzhu.tabhome.leave;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.widget.CustomRefreshLayout;
import com.gardetra.club.guangzhu.widget.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LeaveRecordActivity extends Activity
        implements View.OnClickListener, SuperSwipeRefreshLayout.OnPull$PushListener {
    private static final String TAG = "LeaveRecordActivity";

    private CustomRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LeaveRecordAdapter recordAdapter;
    public TextView tvTip;

    /**
     * 1-based page number sent to the server. onPullRefresh and onPushLoadMore change it, and a
     * failed load rolls it back.
     */
    private int page = 1;
    /**
     * The same list object is passed to the adapter, so it must be changed in place rather than
     * replaced.
     */
    private List<LeaveRecordBean.LeaveRecordListBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_record);
        init();
        dataLoad();
    }

    /**
     * Requests the current page with a fixed size of 10 rows.
     */
    private void dataLoad() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("store", ApplicationInfo.storeId);
        map.put("page", page + "");
        map.put("num", "10");
        Map<String, String> params = RequestURL.getParams(map);

        Tool.printParams("请假记录", RequestURL.LEAVE_NEW_RECORD_LIST, params);

        OkHttpUtils
                .get()
                .url(RequestURL.LEAVE_NEW_RECORD_LIST)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Both indicators are reset in either callback, whichever gesture started
                        // the load.
                        refreshLayout.setLoadMore(false);
                        refreshLayout.setRefreshing(false);
                        Log.e(TAG, "onError: 请假记录Failed\n" + e.getMessage());
                        // Undoes the load-more increment so the next push retries the same page;
                        // page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        Toast.makeText(LeaveRecordActivity.this, "异常\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        refreshLayout.setLoadMore(false);
                        refreshLayout.setRefreshing(false);
                        Log.e(TAG, "onResponse: 请假记录\n" + response);
                        LeaveRecordBean leaveRecordBean = new Gson().fromJson(response, LeaveRecordBean.class);
                        if (leaveRecordBean.getStatus() == 0) {
                            List<LeaveRecordBean.LeaveRecordListBean> leavedList = leaveRecordBean.getLeavedList();
                            // A null or empty list on page 1 means there are no records at all; on
                            // later pages it means the list has ended.
                            if (leavedList == null || leavedList.isEmpty()) {
                                if (page > 1) {
                                    Toast.makeText(LeaveRecordActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                } else {
                                    tvTip.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvTip.setVisibility(View.GONE);
                                // New rows are appended after those already loaded, in server
                                // order.
                                data.addAll(leavedList);
                                recordAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(LeaveRecordActivity.this, leaveRecordBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private void init() {
        TextView btnBack = (TextView) findViewById(R.id.title_left_text);
        TextView tvTitle = (TextView) findViewById(R.id.title_text);
        tvTip = (TextView) findViewById(R.id.alr_tv_tip);

        refreshLayout = (CustomRefreshLayout) findViewById(R.id.alr_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.alr_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        btnBack.setOnClickListener(this);
        tvTitle.setText("请假记录");
        refreshLayout.setOnPull$PushListener(this);

        recordAdapter = new LeaveRecordAdapter(this, data);
        recyclerView.setAdapter(recordAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so any click here closes the screen.
        finish();
    }

    @Override
    public void onPullRefresh() {
        // The list is cleared before the reload so that page 1 does not land after the old rows.
        data.clear();
        recordAdapter.notifyDataSetChanged();
        page = 1;
        dataLoad();
    }

    @Override
    public void onPushLoadMore() {
        page++;
        dataLoad();
    }
}
