/*
 * Shows a paged, pull-to-refresh list of coach-class order records for the id passed in as the
 * "pid" extra. onCreate starts the first fetch only when that extra is present.
 * loadTeamClassDetailsData builds a signed GET request for the current page, and its callback
 * appends the returned rows to TeamClassDetailsAll, the list the adapter draws. The page counter
 * is shared between the pull listeners and the callback: pulling down resets it to 1 and clears
 * the rows, pulling up advances it, and a failed or empty load steps it back. Each callback also
 * messages handler so the list's refresh indicator is closed.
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
import com.gardetra.club.guangzhu.entity.MyCoachOrderData;
import com.gardetra.club.guangzhu.listener.OKHttpCallback;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyCoachOrderDetails extends SuperActivity {

    private TextView yixiaofei_tv;
    private LinearLayout yixiaofei_ll;
    private PullToRefreshListView teamClassDetails_lv;
    private CoachOrderAdapter coachOrderAdapter;

    /**
     * Holds only the rows of the latest response; rows accumulate in TeamClassDetailsAll.
     */
    private List<MyCoachOrderData.OrderlistBean> TeamClassDetails = new ArrayList<>();
    /**
     * Every page loaded so far, in arrival order; it is handed to the adapter, and the pull-down
     * listener clears it before reloading page 1.
     */
    private List<MyCoachOrderData.OrderlistBean> TeamClassDetailsAll = new ArrayList<>();
    /**
     * One-based page number sent with each request; the callbacks decrement it only when it is
     * above 1, so they never take it below 1.
     */
    private int page = 1;
    private LoadProgressManager loadProgressManager;
    private String pid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pid = getIntent().getStringExtra("pid");
        setContentView(R.layout.activity_teamclassdetails);
        ApplicationInfo.addActivity(this);
        loadProgressManager = new LoadProgressManager(this, null);
        // Without a pid no request is sent and the list stays empty.
        if (pid != null) {
            loadProgressManager.start();
            loadTeamClassDetailsData();
        }
    }

    @Override
    public void initTitle() {
        new TitleManager(this, "私教课使用详情", this);
    }

    @Override
    public void initView() {
        yixiaofei_tv = (TextView) findViewById(R.id.yixiaofei_tv);
        yixiaofei_ll = (LinearLayout) findViewById(R.id.yixiaofei_ll);
        teamClassDetails_lv = (PullToRefreshListView) findViewById(R.id.teamClassDetails_lv);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        teamClassDetails_lv.setMode(PullToRefreshBase.Mode.BOTH);
        coachOrderAdapter = new CoachOrderAdapter();
        teamClassDetails_lv.setAdapter(coachOrderAdapter);
        teamClassDetails_lv.setOnRefreshListener(onRefreshListener2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    private void loadTeamClassDetailsData() {
        String requesturl = RequestURL.MyShowerDetailsURL;
        Map<String, String> mMap = new HashMap<>();
        mMap.put("token", ApplicationInfo.getInstance().getDeviceID());
        mMap.put("req_token", UserConfig.getInstance().getReqtoken());
        mMap.put("userid", UserConfig.getInstance().getUserID());
        mMap.put("page", page + "");
        mMap.put("num", "20");
        mMap.put("pid", pid);
        mMap.put("type", "coach");
        mMap.put("from_type", "android");
        mMap.put("memberid", UserConfig.getInstance().getUserinfo().getPhone());
        // Request number is the current time in milliseconds followed by a random integer from
        // 1000 to 9999, because Math.random()*9000+1000 lies in [1000, 10000) before the int cast.
        String reqno = "" + System.currentTimeMillis() + ((int) (Math.random() * 9000 + 1000));
        String time = "" + System.currentTimeMillis();
        mMap.put("req_no", reqno);
        mMap.put("req_time", time);

        // The signature is computed over the map as it stands here, so sign_type and sign, added
        // after it, are not part of the signed content.
        String strSign = ToolBox.getSigns(mMap);
        mMap.put("sign_type", "md5");
        mMap.put("sign", strSign);

        mMap.put("req_no", String.valueOf(mMap.get("req_no")));
        mMap.put("req_time", String.valueOf(mMap.get("req_time")));
        mMap.put("sign_type", String.valueOf(mMap.get("sign_type")));
        mMap.put("sign", String.valueOf(mMap.get("sign")));

        OkHttpUtils
                .get()
                .url(requesturl)
                .addHeader("tagsign", "1")
                .params(mMap)
                .build()
                .execute(new OKHttpCallback(MyCoachOrderData.class) {

                    @Override
                    public void onError(Call call, Exception e) {
                        loadProgressManager.end();
                        // Rolls back the page a pull-up advanced, so the next pull-up asks for the
                        // same page again; e.g. page 3 fails, page becomes 2, and the next pull-up
                        // requests 3.
                        if (page > 1) {
                            page--;
                        }
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(Object response) {
                        // The pull indicator is closed before the body is examined, so it closes
                        // whatever status comes back.
                        handler.sendEmptyMessage(1);
                        loadProgressManager.end();
                        MyCoachOrderData myCoachOrderData = (MyCoachOrderData) response;
                        int state = myCoachOrderData.getStatus();
                        // Status 0 is the only case that adds rows; any other status is handled
                        // like a failed page.
                        if (state == 0) {
                            if (page == 1) {

                            }
                            TeamClassDetails = myCoachOrderData.getOrderlist();
                            if (TeamClassDetails != null && TeamClassDetails.size() > 0) {
                                // Appends rather than replaces, so after pages 1 to 3 with 20 rows
                                // each the list holds up to 60 rows; only a pull-down empties it
                                // first.
                                TeamClassDetailsAll.addAll(TeamClassDetails);
                                coachOrderAdapter.setOrderlistBeanList(TeamClassDetailsAll);
                                coachOrderAdapter.notifyDataSetChanged();
                            } else if (page > 1) {
                                page--;
                            }
                        } else if (page > 1) {
                            page--;
                        }

                    }
                });
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2 =
            new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    page = 1;
                    // Clearing and notifying before the reload removes old rows at once instead of
                    // leaving them until the response arrives; the new page 1 is then appended to
                    // the empty list.
                    if (!TeamClassDetailsAll.isEmpty()) {
                        TeamClassDetailsAll.clear();
                        coachOrderAdapter.notifyDataSetChanged();
                    }
                    loadTeamClassDetailsData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    page++;
                    loadTeamClassDetailsData();
                }
            };

    /**
     * Created while the activity is built on the main thread, so onRefreshComplete runs on that
     * thread whichever thread delivered the HTTP callback.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            teamClassDetails_lv.onRefreshComplete();
            super.handleMessage(msg);
        }
    };
}
