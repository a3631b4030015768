/*
 * Shows body test records page by page, both in a pull-to-refresh list and as a horizontally
 * scrollable score chart. initData advances page and asks DataService for 10 records, and callBack
 * receives the result. callBack appends the records to measurelistAll, the same list the adapter
 * reads. It then widens the chart, scrolls it to the end and rebuilds the chart values from every
 * loaded record. Pulling down resets to the first page and clears the list, and pulling up loads
 * the next page. initView must run before initData, because it creates dataService.
 */
package com.gardetra.club.guangzhu.tabme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.BodyDataAdapter;
import com.gardetra.club.guangzhu.descharts.WXSportStatisticsString;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.BodyDataModle;
import com.gardetra.club.guangzhu.response.MeasureList;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.VeDate;
import com.gardetra.club.guangzhu.widget.ElasticHorizontalScrollView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 体测数据
 **/
public class BodyDataActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

    private DataService dataService;

    private ListView listview;
    private PullToRefreshListView body_data_listview;
    private WXSportStatisticsString wxs_statistics;
    private ElasticHorizontalScrollView hScrollView;
    /**
     * measurelist holds only the latest page. measurelistAll accumulates all pages and is shared
     * with the adapter, so it is changed in place and never reassigned.
     */
    private List<MeasureList> measurelist = new ArrayList<>();
    private List<MeasureList> measurelistAll = new ArrayList<>();
    private BodyDataAdapter bodydataadapter;
    /**
     * Chart values and date labels, kept index-aligned with measurelistAll and rebuilt after each
     * successful load.
     */
    List<String> listValue = new ArrayList<>();
    List<String> listDAY = new ArrayList<>();

    /**
     * The last page requested. It starts at 0, so the first request asks for page 1.
     */
    private int page, num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_data);
        initView();
        initData();

    }

    private void initData() {
        // Increments before requesting: the first call asks for page 1, and two pull-ups later the
        // request is for page 3.
        page++;
        // The reply goes to callBack with a page size of 10.
        dataService.getBodyData_GG(this,null, 0, callBack, page, 10);
    }

    private void initView() {
        dataService = new DataService();
        new TitleManager(this, "体测数据", this);
        hScrollView = (ElasticHorizontalScrollView) findViewById(R.id.hScrollView);
        wxs_statistics = (WXSportStatisticsString) findViewById(R.id.wxs_statistics);
        body_data_listview = (PullToRefreshListView) findViewById(R.id.body_data_listview);
        // Both pull directions start enabled; callBack narrows this to pull-down only once a page
        // comes back empty.
        body_data_listview.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = body_data_listview
                .getLoadingLayoutProxy(true, false);

        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入..."); // 刷新时
        startLabels.setReleaseLabel("放开刷新..."); // 下拉达到一定距离时，显示的提示
        // 设置上拉刷新文本
        ILoadingLayout endLabels = body_data_listview
                .getLoadingLayoutProxy(false, true);

        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入..."); // 刷新时
        endLabels.setReleaseLabel("放开刷新..."); // 上拉达到一定距离时，显示的提示

        body_data_listview.setOnRefreshListener(this);
        listview = body_data_listview.getRefreshableView();
        bodydataadapter = new BodyDataAdapter(this, measurelistAll);
        listview.setAdapter(bodydataadapter);
    }

    /**
     * Every outcome ends the refresh indicator, so the list never stays stuck in its loading
     * state.
     */
    private Callback.CommonCallback<BodyDataModle> callBack = new Callback.CommonCallback<BodyDataModle>() {
        @Override
        public void onCancelled(Callback.CancelledException cex) {
            body_data_listview.onRefreshComplete();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            ToolBox.showToast(BodyDataActivity.this, "体测数据请求失败" + ex.toString());
            body_data_listview.onRefreshComplete();
        }

        @Override
        public void onFinished() {
            body_data_listview.onRefreshComplete();
        }

        @Override
        public void onSuccess(BodyDataModle result) {
            // A non-zero status leaves the list and chart unchanged, and only onFinished stops the
            // indicator.
            if (result.getStatus() == 0) {

                measurelist = result.getMeasurelist();
                measurelistAll.addAll(measurelist);

                // With a total of 25, loading page 2 gives 20 records (20 < 25), so both pulls
                // stay on. Page 3 brings the count to 25 and neither branch runs. Only a later
                // empty page switches to pull-down only and shows the toast.
                if (result.getTotal() > measurelistAll.size()) {
                    body_data_listview.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (page >= 2 && result.getMeasurelist().size() == 0) {
                    body_data_listview.onRefreshComplete();
                    body_data_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    ToolBox.showToast(BodyDataActivity.this, "没更多数据了");
                }

                // Widen the chart so that every record gets one interval
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) wxs_statistics.getLayoutParams();
                linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                // The chart is one interval wide per record, so 20 records give 20 × interval
                // pixels.
                linearParams.width = measurelistAll.size() * wxs_statistics.interval;
                wxs_statistics.setLayoutParams(linearParams);

                // Posted, so the scroll runs after the new width has been laid out; scrolling
                // earlier would be clamped to the old width.
                hScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(measurelistAll.size() * wxs_statistics.interval, 0);
                    }
                });

                listValue.clear();
                listDAY.clear();
                for (MeasureList mlist : measurelistAll) {
                    // Each record's body time is parsed and reformatted by VeDate for the chart
                    // label, and a missing score becomes an empty value.
                    String timestr = VeDate.dateToStrLongs(VeDate.strToDateLongb(mlist.getBodytime()));
                    String value = ToolBox.isEmpty(mlist.getScore()) ? "" : mlist.getScore();
                    listValue.add(value);
                    listDAY.add(timestr);
                }
                wxs_statistics.setValue("评分", listValue, false, true, listDAY, R.id.wxs_statistics);
                // The adapter reads measurelistAll directly, so this notification is all it needs
                // to show the appended records.
                bodydataadapter.notifyDataSetChanged();
                body_data_listview.onRefreshComplete();
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset to 0, so the increment in initData requests page 1 again. A successful reply turns
        // both pull modes back on if more records remain.
        page = 0;
        if (!measurelistAll.isEmpty())
            measurelistAll.clear();
        // Notifying before the request empties the visible list at once rather than showing stale
        // rows until the reply.
        bodydataadapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Asks for the page after the last one requested, and its records are appended to the
        // existing ones.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }

}
