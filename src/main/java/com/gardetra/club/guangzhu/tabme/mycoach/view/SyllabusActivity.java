/*
 * Shows a paged, pull-to-refresh list of syllabus entries for the IdInfo passed in the Intent,
 * plus a total-calorie line. Pulling down resets page to 1 and clears the collected list, pulling
 * up increments page, and both call initData, which sends a signed GET for 20 items of that page.
 * On a status-0 response the items are appended to dataBeanArrayListAll, which the adapter shows;
 * on an error or non-zero status a page above 1 is stepped back. Every response or error posts
 * message 1 so the handler ends the refresh animation.
 */
package com.gardetra.club.guangzhu.tabme.mycoach.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.listener.OKHttpCallback;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.SyllabusData;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoadchadapter.SyllabusAdapter;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 课程表页面
 */

public class SyllabusActivity extends Activity implements View.OnClickListener {

    private SyllabusAdapter syllabusAdapter = null; // 适配器
    private LinearLayout hous_details_back; // 返回
    private TextView xiaohao_tv;    // 消耗卡洛里
    private PullToRefreshListView syllabus_lv;  // 下拉刷新页面

    private String IdInfo;  // id信息
    private LoadProgressManager loadProgressManager;

    /**
     * 等待请求成功之后返回填充主页的list
     */
    private List<SyllabusData.DataBean> dataBeanArrayList = new ArrayList<>();

    /**
     * 上拉请求时候请求出来的集合，然后加入到这个集合，这样就可以一直往下加
     */
    private List<SyllabusData.DataBean> dataBeanArrayListAll = new ArrayList<>();

    /**
     * 默认为第一页,每页请求20个数据，如果上拉动作,自增且加入到dataBeanArrayListAll上
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent, onCreate skips the first load, but the pull gestures can still
        // call initData.
        IdInfo = getIntent().getStringExtra("IdInfo");
        setContentView(R.layout.activitiy_syllabus);
        initView();
        if(IdInfo!=null){
            // loadProgressManager is created in initView, so this call must come after it.
            loadProgressManager.start();// 开始加载进度管理界面
            initData();
        }


    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        xiaohao_tv = (TextView) findViewById(R.id.xiaohao_tv);
        hous_details_back = (LinearLayout) findViewById(R.id.hous_details_back);
        hous_details_back.setOnClickListener(this);
        syllabus_lv = (PullToRefreshListView) findViewById(R.id.syllabus_lv);

        loadProgressManager = new LoadProgressManager(this, null);
        syllabusAdapter = new SyllabusAdapter();
        syllabus_lv.setAdapter(syllabusAdapter);
        syllabus_lv.setMode(PullToRefreshBase.Mode.BOTH);
        syllabus_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉重置数据
                page = 1;
                // The list is emptied before the request so the reply is appended to an empty
                // list; if the request fails, the list stays empty.
                if (!dataBeanArrayListAll.isEmpty()) {
                    dataBeanArrayListAll.clear();
                    syllabusAdapter.notifyDataSetChanged();
                }
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; the callbacks undo it on failure, so the next
                // pull up asks for the same page again.
                page++;
                initData();

            }
        });
    }

    public void initData() {
        String requesturl = RequestURL.SyllabusActivity;
        //创建集合封装请求参数
        Map<String, String> params = new HashMap<>();
        //设备号

        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("page",page+"");
        params.put("num","20");
        params.put("store", ApplicationInfo.storeId);
        params.put("idInfo",IdInfo);
        // The request number is the current milliseconds followed by a random number from 1000 to
        // 9999; Math.random() returning 0.5 adds 5500.
        params.put("req_no", String.valueOf(System.currentTimeMillis()) + ((int) (Math.random() * 9000 + 1000)));
        params.put("req_time", String.valueOf(System.currentTimeMillis()));//请求时间
        // The signature is built from the map as it stands here, so sign_type and sign, added
        // after this line, are not part of its input.
        String strSign = ToolBox.getSigns(params);//验签串

        params.put("sign_type", "md5");
        params.put("sign", strSign);

        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));

        OkHttpUtils.get().url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new OKHttpCallback(SyllabusData.class) {
                @Override
                public void onError(Call call, Exception e) {
                    loadProgressManager.end();
                    handler.sendEmptyMessage(1);
                    // Rolls back a failed pull up; a failed first page stays at 1.
                    if (page > 1) {
                        page--;
                    }
                }

                @Override
                public void onResponse(Object response) {
                    loadProgressManager.end();
                    handler.sendEmptyMessage(1);
                    SyllabusData syllabusData = (SyllabusData) response;

                    if (syllabusData.getStatus()==0){
                        // Appending, not replacing, keeps earlier pages on screen as pull up loads
                        // further pages.
                        dataBeanArrayList = syllabusData.getData();
                        dataBeanArrayListAll.addAll(dataBeanArrayList);
                        syllabusAdapter.setDataBeanArrayList(dataBeanArrayListAll);
                        syllabusAdapter.notifyDataSetChanged();// 数据刷新了，需要刷新页面
                        xiaohao_tv.setText("共消耗" + syllabusData.getAllCalorie()+"kcal");   // 消耗卡洛里
                    } else {
                        if (page > 1) {
                            page--;
                        }
                        // Reached for any non-zero status, including on a later page while earlier
                        // entries are shown.
                        loadProgressManager.showEmpty("数据请求失败!");
                        ToolBox.showToast(SyllabusActivity.this,syllabusData.getMsg());

                    }
                }
            });




    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hous_details_back:
                finish();
        }
    }

    /**
     * Created while the activity is being constructed, so it runs on the main thread, where
     * onRefreshComplete is called; message 1 is the only code it acts on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    syllabus_lv.onRefreshComplete();
                    break;
            }
        }
    };


}
