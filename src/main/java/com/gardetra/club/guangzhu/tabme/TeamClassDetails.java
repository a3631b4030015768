/*
 * Shows a paged list fetched from the server for the card type passed in the intent's "type"
 * extra, with pull-down to reload from page one and pull-up to append the next page. The first
 * request starts in onCreate only when "type" is present, and the refresh listener set up in
 * initView starts every later request. The requests share the page counter and the accumulated
 * list TeamClassDetailsAll. Each successful response appends its rows to that list, and a failed
 * or empty request rolls the counter back. Each callback posts to the handler, which ends the
 * pull-to-refresh animation.
 */
package com.gardetra.club.guangzhu.tabme;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.TeamClassDetailsAdapter;
import com.gardetra.club.guangzhu.entity.TeamClassDetailsData;
import com.gardetra.club.guangzhu.listener.OKHttpCallback;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.Utils;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 团课卡历史消费界面
 */
public class TeamClassDetails extends SuperActivity implements View.OnClickListener {
    /**
     * Value of the intent extra "type", sent as the request's "type" parameter; when null, no
     * request is made on create.
     */
    private String type;
    private TextView yixiaofei_tv;
    private LinearLayout yixiaofei_ll;
    private LoadProgressManager loadProgressManager;
    private PullToRefreshListView teamClassDetails_lv;
    private TeamClassDetailsAdapter teamClassDetailsAdapter;
    /**
     * Rows of the most recent response only; replaced by every successful reply and then copied
     * into TeamClassDetailsAll.
     */
    private List<TeamClassDetailsData.ListData> TeamClassDetails_2 = new ArrayList<>();
    /**
     * Every row shown so far, across all pages, handed to the adapter by reference; a pull-down
     * empties it before reloading.
     */
    private List<TeamClassDetailsData.ListData> TeamClassDetailsAll = new ArrayList<>();
    /**
     * One-based page number. Pull-up increments it before the request, and the callbacks undo that
     * on failure, so a failed page is asked for again: page 3 fails, page drops to 2, and the next
     * pull-up requests 3 again.
     */
    private int page = 1;

    /**
     * The callbacks stop the refresh animation by posting here rather than calling
     * onRefreshComplete themselves; the message code is not read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            teamClassDetails_lv.onRefreshComplete();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        setContentView(R.layout.activity_teamclassdetails);
        ApplicationInfo.addActivity(this);
        // Passing null as the second argument; start() and end() bracket the first load only when
        // "type" is present.
        loadProgressManager = new LoadProgressManager(this, null);
        //请求团课卡详情数据
        if (type != null) {
            loadProgressManager.start();
            loadTeamClassDetailsData();
        }
    }

    @Override
    public void initTitle() {
        new TitleManager(this, "团课卡详情", this);
    }

    @Override
    public void initView() {
        yixiaofei_tv = (TextView) findViewById(R.id.yixiaofei_tv);
        yixiaofei_ll = (LinearLayout) findViewById(R.id.yixiaofei_ll);
        teamClassDetails_lv = (PullToRefreshListView) findViewById(R.id.teamClassDetails_lv);
        // BOTH enables the pull-down and the pull-up gestures handled by the listener below.
        teamClassDetails_lv.setMode(PullToRefreshBase.Mode.BOTH);
        teamClassDetailsAdapter = new TeamClassDetailsAdapter(this);
        teamClassDetails_lv.setAdapter(teamClassDetailsAdapter);
        teamClassDetails_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset to page 1 and clear the rows before the request, so the reply replaces the
                // list instead of appending to it; the notify stops stale rows showing while the
                // reply is pending.
                page = 1;
                if (!TeamClassDetailsAll.isEmpty()) {
                    TeamClassDetailsAll.clear();
                    teamClassDetailsAdapter.notifyDataSetChanged();
                }
                loadTeamClassDetailsData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advance first; onError and an empty or failed reply decrement it again.
                page++;
                loadTeamClassDetailsData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the title's left text is handled; it closes the screen.
        switch (view.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    //请求团课卡详情数据
    private void loadTeamClassDetailsData() {
        String requesturl = RequestURL.TeamClassDetails;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("page", page + "");
        // Twenty rows are asked for per page.
        params.put("num", "20");
        params.put("type", type);
        params.put("from_type", "android");
        params.put("memberid", UserConfig.getInstance().getUserinfo().getPhone());
        // Request number made of the current milliseconds followed by a four-digit random number:
        // Math.random()*9000+1000 lies in [1000, 10000), so the cast gives 1000 to 9999, e.g. "…"
        // + "4821".
        params.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", System.currentTimeMillis() + "");
        // The signature is computed over the map before "sign_type" and "sign" are added, so those
        // two keys are not part of the signed set; moving these puts above this line would change
        // the signature.
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);

        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        // GET request carrying the header tagsign=1; the callback is built with
        // TeamClassDetailsData.class, and onResponse casts the result to that type.
        OkHttpUtils.get()
                .url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new OKHttpCallback(TeamClassDetailsData.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Undo the pull-up increment; page 1 is never decremented, so the counter
                        // stays at least 1.
                        if (page > 1) {
                            page--;
                        }
                        loadProgressManager.end();
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(Object response) {
                        // End the refresh animation and the progress indicator before looking at
                        // the reply, so both stop whatever the status turns out to be.
                        handler.sendEmptyMessage(1);
                        loadProgressManager.end();
                        TeamClassDetailsData teamClassDetailsData = (TeamClassDetailsData) response;
                        // Status "0" is the only one treated as success; any other status only
                        // rolls the page back.
                        if ("0".equals(teamClassDetailsData.getStatus())) {
                            // The spend summary is shown only with the first page; the total is
                            // passed through Utils.subToInt before display.
                            if (page == 1) {
                                yixiaofei_ll.setVisibility(View.VISIBLE);
                                if (teamClassDetailsData.getAllMoney() != null) {
                                    yixiaofei_tv.setText("已经消费" + Utils.subToInt(teamClassDetailsData.getAllMoney() + "") + "元");
                                }
                            }
                            TeamClassDetails_2 = teamClassDetailsData.getList();
                            // A null or empty list appends nothing. After a pull-up it rolls the
                            // page back so the same page is retried; on page 1 the list simply
                            // stays empty.
                            if (TeamClassDetails_2 != null && TeamClassDetails_2.size() > 0) {
                                TeamClassDetailsAll.addAll(TeamClassDetails_2);
                                // Passes the same accumulated list object each time, so the
                                // adapter sees all pages loaded so far.
                                teamClassDetailsAdapter.setList(TeamClassDetailsAll);
                                teamClassDetailsAdapter.notifyDataSetChanged();
                            } else if (page > 1) {
                                page--;
                            }
                        } else if (page > 1) {
                            page--;
                        }
                    }
                });
    }
}
