/*
 * Shows a member's workout history for one kind of training, picked by the intent extra "type" (1
 * cardio, 2 strength, default 2), as a horizontally scrolling bar chart and a list, plus a text
 * verdict on today's training. A pull-down refresh clears the shared buffers listValue, listDAY,
 * totalC and totalS, then reloads the history through DataService. The matching callback fills
 * those buffers, sizes the chart and sets the list adapter. Separately, getFitState sends a cardio
 * request and a strength request for today side by side. The two state callbacks share flags so
 * that the verdict is worked out by whichever success finds both flags set.
 */
package com.gardetra.club.guangzhu.tabme;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FitDataCardioAdapter;
import com.gardetra.club.guangzhu.adapter.FitDataForceAdapter;
import com.gardetra.club.guangzhu.descharts.WXSportStatistics;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.CardioResponse;
import com.gardetra.club.guangzhu.response.ForceResponse;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.Logger;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.VeDate;
import com.gardetra.club.guangzhu.widget.ElasticHorizontalScrollView;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FitDataActivity extends SuperActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private TitleManager tm;
    private int type;// 1：有氧；2：力量
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so other code
     * can reach this screen while it exists.
     */
    public static FitDataActivity activity;
    private DataService dataService;
    private PullToRefreshListView reFreshlist;
    private ElasticHorizontalScrollView chartsview;
    private WXSportStatistics wxs_statistics;
    private FitDataCardioAdapter cadapter;
    private FitDataForceAdapter fadapter;
    private ListView fitlist;
    private CharSequence pullUpToRefresh;                 //上拉刷新
    private CharSequence pullDownToRefresh;                 //下拉刷新
    /**
     * Record limit passed to each request; PullDownToRefresh raises it to 9999999, and getFitState
     * then reuses whatever value is current.
     */
    private int num = 10;
    private int lastVisibleItemPosition;// 标记上次滑动位置
    /**
     * Today's calorie total, reset in getFitState and added to by calculateState.
     */
    public int calorie = 0;
    /**
     * cstate and fstate mark that today's cardio or strength request has returned, by success,
     * error or cancel; the verdict is only checked once both are true.
     */
    private boolean cstate = false;
    private boolean fstate = false;
    /**
     * Chart data: listValue[i] is a bar value and listDAY[i] is its date label, rebuilt from
     * totalC or totalS on each load.
     */
    List<Integer> listValue = new ArrayList<Integer>();
    List<String> listDAY = new ArrayList<String>();
    /**
     * Cardio records accepted in the current load; the list adapter receives this same list.
     */
    private List<CardioResponse.CardiosEntity> totalC = new ArrayList<>();
    private String strState;
    private TextView fitstate;
    /**
     * Today's records from the two state requests; each stays null until its callback succeeds.
     */
    List<CardioResponse.CardiosEntity> cstatelist;
    List<ForceResponse.StrengthsEntity> fstatelist;
    List<ForceResponse.StrengthsEntity> totalS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_fitdata);
        activity = this;
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still points to this instance, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (activity == this) {
            activity = null;
        }
    }

    private void setupViews() {
        //获取数据跟内容
        type = getIntent().getIntExtra("type", 2);
        if (type == 1) {// 1：有氧
            tm = new TitleManager(this, "有氧跑步", FitDataActivity.this);
            strState = "距离";
        } else if (type == 2) {// 2：力量
            tm = new TitleManager(this, "综合力量", FitDataActivity.this);
            strState = "总重量";
        }
        dataService = new DataService();

        cadapter = new FitDataCardioAdapter(this);
        fadapter = new FitDataForceAdapter(this);

        reFreshlist = (PullToRefreshListView) findViewById(R.id.reFreshlist);
        reFreshlist.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        chartsview = (ElasticHorizontalScrollView) findViewById(R.id.chartsview);
        wxs_statistics = (WXSportStatistics) findViewById(R.id.wxs_statistics);
        fitstate = (TextView) findViewById(R.id.fitstate);
        initRefresh();

        fitlist = reFreshlist.getRefreshableView();
        fitlist.setOverScrollMode(View.OVER_SCROLL_NEVER);//取消上下滑动阴影
        fitlist.setVerticalScrollBarEnabled(true);

        chartsview.setSelected(true);
        // Order matters: PullDownToRefresh sets num to 9999999 before getFitState reads it for
        // today's queries.
        PullDownToRefresh();
        getFitState();
    }

    /**
     * Converts pixels to density-independent pixels, rounding to nearest; e.g. 300 px at density
     * 2.0 gives 150 + 0.5 = 150.5, cast to 150.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 下拉刷新
     */
    private void PullDownToRefresh() {
        // The wait dialog is cancelled by the refresh callbacks on success, error or cancel. The
        // buffers are cleared first because the callbacks append to totalC and totalS.
        ProgressDialogManager.showWaiteDialog(this, "数据加载...");
        num = 9999999;// 每次拉下来刷新后，数据个数重置
        listValue.clear();
        listDAY.clear();
        totalC.clear();
        totalS.clear();
        if (type == 1) {//有氧跑步
            if (cadapter != null) {
                cadapter.clear();
            }
            // The two time-bound arguments stay null here; getFitState fills the same positions
            // with today's start and the next day's start.
            dataService.getCardioData_GG(this, null, 0, cPullDownToRefreshCallBack, UserConfig.getInstance().getUserID(), num, null
                    , null);
        } else if (type == 2) {//力量
            if (fadapter != null) {
                fadapter.clear();
            }
            dataService.getForceData_GG(this, null, 0, fPullDownToRefreshCallBack, UserConfig.getInstance().getUserID(), num, null
                    , null);
        }

    }

    /**
     * Reloads with a limit of 10 through the same callbacks as pull-down, but without clearing the
     * buffers, so new results are appended to totalC or totalS.
     */
    private void PullUpToRefresh() {
        ProgressDialogManager.showWaiteDialog(this, "数据加载...");
        num = 10;
        if (type == 1) {
            VeDate.getNextDay(VeDate.getStringDateShort(), "1");
            dataService.getCardioData_GG(this, null, 0, cPullDownToRefreshCallBack, UserConfig.getInstance().getUserID(), num, null, null);
        } else if (type == 2) {
            dataService.getForceData_GG(this, null, 0, fPullDownToRefreshCallBack, UserConfig.getInstance().getUserID(), num, null, null);
        }

    }

    //运动状态判断
    private void getFitState() {
        // Resets the calorie total, the cached lists and both flags before sending the two
        // requests, so each refresh starts a fresh verdict.
        calorie = 0;
        if (cstatelist != null) {
            cstatelist.clear();
        }
        if (fstatelist != null) {
            fstatelist.clear();
        }
        cstate = false;
        fstate = false;
        String today = VeDate.getStringDateShort();
        // Both requests cover today 00:00:00 up to the next day 00:00:00, formed by appending
        // "000000" to each short date.
        String nextDay = VeDate.getNextDay(VeDate.getStringDateShorts(), "1");
        dataService.getCardioData_GG(this, null, 0, cstateCallBack, UserConfig.getInstance().getUserID(), num, today + "000000", nextDay + "000000");
        dataService.getForceData_GG(this, null, 0, fstateCallBack, UserConfig.getInstance().getUserID(), num, today + "000000", nextDay + "000000");
    }

    /**
     * Adds today's cardio calories first, and adds strength calories only if the total is still
     * below 300. For example, cardio 200 with strength 150 gives 350 and the first message.
     * calorie is not reset here, so this relies on getFitState having zeroed it.
     */
    private void calculateState() {
        if (cstatelist != null && cstatelist.size() > 0) {
            for (CardioResponse.CardiosEntity crc : cstatelist) {
                calorie += crc.getCalorie();
            }
        }
        if (calorie >= 300) {
            fitstate.setText("效果显著，请继续保持");
        } else {
            if (fstatelist != null && fstatelist.size() > 0) {
                for (ForceResponse.StrengthsEntity fse : fstatelist) {
                    calorie += fse.getCalorie();
                }
                if (calorie >= 300) {
                    fitstate.setText("效果显著，请继续保持");
                } else {
                    fitstate.setText("再接再厉，保持训练");
                }
            } else {
                if (calorie >= 300) {
                    fitstate.setText("效果显著，请继续保持");
                } else {
                    fitstate.setText("再接再厉，保持训练");
                }
            }
        }
    }

    /**
     * PulldownToRefresh 拉动刷新数据回调
     */

    org.xutils.common.Callback.CommonCallback<CardioResponse> cPullDownToRefreshCallBack = new org.xutils.common
            .Callback.CommonCallback<CardioResponse>() {
        @Override
        public void onSuccess(CardioResponse result) {
            if (result != null) {
                List<CardioResponse.CardiosEntity> cardios = result.getCardios();
                if (cardios != null && cardios.size() > 0) {
                    for (CardioResponse.CardiosEntity cardio : cardios) {
                        int calorie = cardio.getCalorie();
                        int distance = cardio.getDistance();
                        int minute = cardio.getMinute();
                        int second = cardio.getSecond();
                        // Records whose calories, distance, minutes and seconds are all zero are
                        // dropped, so they get neither a bar nor a list row.
                        if (calorie == 0 && distance == 0 && minute == 0 && second == 0) {
                            continue;
                        } else {
                            totalC.add(cardio);
                        }
                    }
                    // Copied to a final local so the posted Runnable below can use it.
                    final int csize = totalC.size();
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) wxs_statistics.getLayoutParams();
                    linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;//图表高度填满父布局
                    // Width is one interval per record; e.g. 12 records at an interval of 60 give
                    // 720, and chartsview scrolls across that width.
                    linearParams.width = totalC.size() * wxs_statistics.interval;//设定图表的宽度
                    wxs_statistics.setLayoutParams(linearParams);
                    // The scroll is posted so it runs after the new width is laid out, bringing
                    // the end of the chart into view.
                    chartsview.post(new Runnable() {
                        @Override
                        public void run() {
                            chartsview.scrollTo(csize * wxs_statistics.interval, 0);
                        }
                    });
                    listValue.clear();//value集合
                    listDAY.clear();//day集合

                    for (int i = 0; i < totalC.size(); i++) {
                        CardioResponse.CardiosEntity cardiosEntity = totalC.get(i);
                        // Parses the workout time and reformats it as the bar's date label.
                        Date timets = VeDate.strToDateLongs(cardiosEntity.getWorkoutTime());//获取日期时间戳
                        String timestr = VeDate.dateToStrLongs(timets);//获取日期
                        int distance = cardiosEntity.getDistance();//获取距离
                        listValue.add(distance);
                        listDAY.add(timestr);
                    }
                    // listValue是距离数据,listDAY是对应日期,按顺序一一对应
                    wxs_statistics.setValue(strState, listValue, false, true, listDAY, R.id.wxs_statistics);
                    // The cast holds because totalC is the ArrayList created at its declaration.
                    cadapter.setList((ArrayList<CardioResponse.CardiosEntity>) totalC);
                    fitlist.setAdapter(cadapter);
                } else {
                    // With no records the chart is still set, using the lists PullDownToRefresh
                    // cleared, which gives an empty chart.
                    wxs_statistics.setValue(strState, listValue, false, true, listDAY, R.id.wxs_statistics);
                }
            }
            // The refresh indicator and dialog are dismissed on every outcome, including a null
            // result.
            reFreshlist.onRefreshComplete();
            ProgressDialogManager.cancelWaiteDialog();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            reFreshlist.onRefreshComplete();
            ProgressDialogManager.cancelWaiteDialog();
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            reFreshlist.onRefreshComplete();
            ProgressDialogManager.cancelWaiteDialog();
        }

        @Override
        public void onFinished() {
        }
    };


    org.xutils.common.Callback.CommonCallback<ForceResponse> fPullDownToRefreshCallBack = new org.xutils.common
            .Callback.CommonCallback<ForceResponse>() {
        @Override
        public void onSuccess(ForceResponse result) {
            if (result != null) {
                List<ForceResponse.StrengthsEntity> strengths = result.getStrengths();
                if (strengths != null && strengths.size() > 0) {
                    // Unlike the cardio path, every strength record is kept, including empty ones.
                    totalS.addAll(strengths);
                    final int lsize = totalS.size();
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) wxs_statistics.getLayoutParams();
                    linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;//图表高度填满父布局
                    linearParams.width = totalS.size() * wxs_statistics.interval;//设定图表的宽度
                    wxs_statistics.setLayoutParams(linearParams);
                    chartsview.post(new Runnable() {
                        @Override
                        public void run() {
                            chartsview.scrollTo(lsize * wxs_statistics.interval, 0);
                        }
                    });
                    listValue.clear();//value集合

                    // The total weight of a record is the sum of kg × count, e.g. 20 kg × 10 + 30
                    // kg × 5 = 350. A record with null Kgs adds 0 to listValue.
                    for (ForceResponse.StrengthsEntity cs : totalS) {
                        List<ForceResponse.StrengthsEntity.KgsEntity> Kgs = cs.getKgs();
                        if (Kgs != null) {
                            int kgsv = 0;
                            int totalCon = 0;
                            for (ForceResponse.StrengthsEntity.KgsEntity fskgs : Kgs) {
                                kgsv = kgsv + fskgs.getKg() * fskgs.getCount();
                                totalCon = totalCon + fskgs.getCount();
                            }
                            listValue.add(kgsv);
                            // The computed total is also written back onto the record that the
                            // list adapter receives.
                            cs.setWeight(kgsv);
                            Logger.i("skun", "重量是--->" + listValue.toString());
                        } else {
                            listValue.add(0);
                        }
                    }

                    listDAY.clear();
                    for (int i = 0; i < totalS.size(); i++) {
                        String timestr = VeDate.dateToStrLongs(VeDate.strToDateLongs(totalS.get(i).getWorkoutTime()));
                        listDAY.add(timestr);
                    }
                    wxs_statistics.setValue(strState, listValue, false, true, listDAY, R.id.wxs_statistics);
                    fadapter.setList((ArrayList<ForceResponse.StrengthsEntity>) totalS);
                    // The adapter receives the same totalS list through both setters.
                    fadapter.setTotalS((ArrayList<ForceResponse.StrengthsEntity>) totalS);
                    fitlist.setAdapter(fadapter);
                } else {
                    wxs_statistics.setValue(strState, listValue, false, true, listDAY, R.id.wxs_statistics);
                }
            }
            reFreshlist.onRefreshComplete();
            ProgressDialogManager.cancelWaiteDialog();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            reFreshlist.onRefreshComplete();
            ProgressDialogManager.cancelWaiteDialog();
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            reFreshlist.onRefreshComplete();
            ProgressDialogManager.cancelWaiteDialog();
        }

        @Override
        public void onFinished() {
        }
    };

    /**
     * ----------------------------------数据回调---------------------------------------------------------------
     **/
    org.xutils.common.Callback.CommonCallback<CardioResponse> cstateCallBack = new org.xutils.common
            .Callback.CommonCallback<CardioResponse>() {
        @Override
        public void onSuccess(CardioResponse result) {
            // The flag is set before the check, so whichever request succeeds second shows the
            // verdict; a null result sets the flag but shows nothing.
            cstate = true;
            if (result != null) {
                cstatelist = result.getCardios();
                if (cstate && fstate) {
                    // Either list being non-empty is enough to compute; both empty or null means
                    // no training today.
                    if ((cstatelist != null && cstatelist.size() != 0) || (fstatelist != null && fstatelist.size() != 0)) {
                        calculateState();
                    } else {
                        fitstate.setText("今日还未运动，请及时训练");
                    }
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // An error still marks this side as done, so a later strength success can give the
            // verdict from strength data alone.
            cstate = true;
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            cstate = true;
        }

        @Override
        public void onFinished() {
        }
    };

    org.xutils.common.Callback.CommonCallback<ForceResponse> fstateCallBack = new org.xutils.common
            .Callback.CommonCallback<ForceResponse>() {
        @Override
        public void onSuccess(ForceResponse result) {
            fstate = true;
            if (result != null) {
                fstatelist = result.getStrengths();
                if (cstate && fstate) {
                    if ((cstatelist != null && cstatelist.size() != 0) || (fstatelist != null && fstatelist.size() != 0)) {
                        calculateState();
                    } else {
                        fitstate.setText("今日还未运动，请及时训练");
                    }
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // An error still marks this side as done, so a later cardio success can give the
            // verdict from cardio data alone.
            fstate = true;
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            fstate = true;
        }

        @Override
        public void onFinished() {
        }
    };

    private void initRefresh() {

        // Replaces the PULL_FROM_END mode set in setupViews, so pull-down is the refresh gesture.
        reFreshlist.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        pullUpToRefresh = getText(R.string.pulluptorefresh);
        pullDownToRefresh = getText(R.string.pulldowntorefresh);
        reFreshlist.setOnRefreshListener(this);
        // The (true, false) proxy sets the header labels and the (false, true) proxy sets the
        // footer labels.
        ILoadingLayout startLabels = reFreshlist.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(pullDownToRefresh);
        ILoadingLayout endLabels = reFreshlist.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel(pullUpToRefresh);
        //禁止刷新时滑动列表
        reFreshlist.setScrollingWhileRefreshingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    /**
     * Logs scroll direction by comparing the first visible index with the previous one; an
     * unchanged index returns before the stored position is updated.
     */
    private AbsListView.OnScrollListener mScroll = new AbsListView.OnScrollListener() {

        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    // 判断滚动到底部
                    if (fitlist.getLastVisiblePosition() == (fitlist.getCount() - 1)) {
                    }

                    // 判断滚动到顶部

                    if (fitlist.getFirstVisiblePosition() == 0) {
                    }

                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            //参数说明：
            // view为当前视图，
            // firstVisibleItem第一个Item索引,
            // visibleItemCount当前一页显示多少条数据，
            // totalItemCount为总数据，//意思就是整个数据总共几条,不是当前页面显示的条数
            if (firstVisibleItem > lastVisibleItemPosition) {
                Logger.i("huad", "向上滑动");
            } else if (firstVisibleItem < lastVisibleItemPosition) {
                Logger.i("huad", "向下滑动");
            } else if (firstVisibleItem == lastVisibleItemPosition) {
                return;
            }
            lastVisibleItemPosition = firstVisibleItem;

        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PullDownToRefresh();
        // Each pull-down reloads today's verdict along with the history.
        getFitState();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up only logs and loads nothing.
        Logger.d("skun", "上拉");
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {

    }

    /**
     * Estimates the vertical scroll offset, assuming every row has the first visible row's height.
     * For example, first visible 3, height 100 and top -40 give 40 + 300 = 340. Returns 0 when no
     * rows are laid out.
     */
    public int getScrollY() {
        View c = fitlist.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = fitlist.getFirstVisiblePosition();
        int top = c.getTop();

        return -top + firstVisiblePosition * c.getHeight();
    }
}
