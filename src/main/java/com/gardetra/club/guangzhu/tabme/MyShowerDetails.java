/*
 * Shows a paged list of shower usage records for the item id passed in the launching intent. It
 * fetches twenty records per signed GET request and appends each page to an accumulated list shown
 * through MyShowerAdapter. Pull-down resets to page one and clears the list, and pull-up advances
 * the page counter. Each network callback stops the progress indicator and posts a message that
 * ends the pull-to-refresh animation. When a later page fails or comes back empty, the callback
 * rolls the counter back so the next pull-up asks for the same page again.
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
import com.gardetra.club.guangzhu.entity.MyShowerData;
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

public class MyShowerDetails extends SuperActivity {

    private PullToRefreshListView teamClassDetails_lv;
    private LoadProgressManager loadProgressManager;
    /**
     * Holds only the most recent page, replaced on each successful response.
     */
    private List<MyShowerData.OrderlistBean> TeamClassDetails = new ArrayList<>();
    /**
     * Accumulates every loaded page and is the list handed to the adapter.
     */
    private List<MyShowerData.OrderlistBean> TeamClassDetailsAll = new ArrayList<>();
    private MyShowerAdapter myShowerAdapter;
    /**
     * One-based page index sent with each request.
     */
    private int page = 1;
    private String type;
    /**
     * Stays null when the intent carries no "pid" extra, and then onCreate starts no initial load.
     */
    private String pid = null;
    private LinearLayout yixiaofei_ll;
    private TextView yixiaofei_tv;

    /**
     * Any message, whatever its what value, ends the pull-to-refresh animation, so the callbacks
     * post here instead of calling onRefreshComplete themselves.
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
        pid= getIntent().getStringExtra("pid");
        setContentView(R.layout.activity_teamclassdetails);
        // 添加Activity到堆栈
        ApplicationInfo.addActivity(this);
        loadProgressManager = new LoadProgressManager(this, null);
        // The progress indicator is started only together with the first load, which ends it in
        // either callback.
        if(pid!=null){
            loadProgressManager.start();
            loadTeamClassDetailsData();
        }
    }

    @Override
    public void initTitle() {
        new TitleManager(this, "淋浴使用详情", this);
    }

    @Override
    public void initView() {
        yixiaofei_tv=(TextView)findViewById(R.id.yixiaofei_tv);
        yixiaofei_ll=(LinearLayout)findViewById(R.id.yixiaofei_ll);
        teamClassDetails_lv = (PullToRefreshListView) findViewById(R.id.teamClassDetails_lv);
        // BOTH enables pull-down and pull-up, handled by the two methods of the listener below.
        teamClassDetails_lv.setMode(PullToRefreshBase.Mode.BOTH);
        myShowerAdapter = new MyShowerAdapter(this);
        teamClassDetails_lv.setAdapter(myShowerAdapter);

        teamClassDetails_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page and accumulated rows are reset before reloading; otherwise the fresh first
                // page would be appended after the old rows.
                page = 1;
                if (!TeamClassDetailsAll.isEmpty()) {
                    TeamClassDetailsAll.clear();
                    myShowerAdapter.notifyDataSetChanged();
                }
                loadTeamClassDetailsData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is raised before the request, and the callbacks undo it if that page
                // fails or is empty.
                page++;
                loadTeamClassDetailsData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the title's left text closes the screen; other clicks are ignored.
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    /**
     * 加载淋浴使用详情（分页）
     */
    private void loadTeamClassDetailsData() {
        String requesturl = RequestURL.MyShowerDetailsURL;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("page", page + "");
        // Page size is fixed at twenty rows.
        params.put("num", "20");
        params.put("pid",pid);
        params.put("type", "product");

        params.put("from_type", "android");
        params.put("memberid", UserConfig.getInstance().getUserinfo().getPhone());

        // The request number is current millis followed by a four-digit random number from 1000 to
        // 9999, e.g. a random value of 0.5 gives (0.5*9+1)*1000 = 5500.
        params.put("req_no", System.currentTimeMillis() + "" + (int) ((Math.random() * 9 + 1) * 1000));
        params.put("req_time", System.currentTimeMillis() + "");
        // The signature is computed before sign_type and sign are added, so those two keys are not
        // part of what is signed.
        String strSign = ToolBox.getSigns(params);

        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        OkHttpUtils.get().url(requesturl).addHeader("tagsign", "1").params(params).build().
                execute(new OKHttpCallback(MyShowerData.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Rolls back the pull-up increment so the same page is retried; page 1 is
                        // never lowered.
                        if (page > 1) {
                            page--;
                        }
                        loadProgressManager.end();
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onResponse(Object response) {
                        handler.sendEmptyMessage(1);
                        loadProgressManager.end();
                        MyShowerData myShowerData = (MyShowerData) response;
                        int state = myShowerData.getStatus();
                        // Only status 0 is treated as success; any other status on a later page
                        // rolls the counter back.
                        if (state == 0) {
                            if (page == 1) {

                            }
                            TeamClassDetails = myShowerData.getOrderlist();

                            if (TeamClassDetails != null) {
                                if (TeamClassDetails.size() > 0) {
                                    // New rows are appended to the accumulated list, and the
                                    // adapter is given that same list again.
                                    TeamClassDetailsAll.addAll(TeamClassDetails);
                                    myShowerAdapter.setList(TeamClassDetailsAll);
                                    myShowerAdapter.notifyDataSetChanged();
                                }
                            }
                            // An empty later page undoes the increment; e.g. an empty page 3 sets
                            // page back to 2, so the next pull-up requests 3 again.
                            if ((TeamClassDetails == null || TeamClassDetails.size() == 0) && page > 1) {
                                page--;
                            }

                        } else if (page > 1) {
                            page--;
                        }
                    }
                });
    }

}
