/*
 * Shows two weekly ranking lists for the current store, this week and last week, as the two pages
 * of a ViewPager that a two-button RadioGroup switches between. Each list is a pull-to-refresh
 * list with a header showing the user's avatar, name, level, rank and calorie total. Pulling down
 * reloads page 1 and replaces the rows. Pulling up asks for the next page of 20 and appends it.
 * All four request methods call the same ranking endpoint with signed parameters and differ only
 * in type ("lastWeek" or "thisWeek") and page number. initView must run before any request,
 * because every callback uses the list widgets and the shared progress manager; a ThankMessage on
 * EventBus reloads both lists.
 */
package com.gardetra.club.guangzhu.tabranking;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.entity.ThankMessage;
import com.gardetra.club.guangzhu.listener.OKHttpCallback;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.response.AccountRankingResponse;
import com.gardetra.club.guangzhu.response.rankingMode;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.StatusBarUtils;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.RoundImageView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FragmentTabRanking1 extends Fragment implements View.OnClickListener {
    private static final String TAG = FragmentTabRanking1.class.getSimpleName();
    /**
     * Inner ListView of ranking_listview; headView is added to it as a header, so it must be
     * assigned before initHeadView runs.
     */
    private ListView rankingListview;
    //    滚动tab
    ViewPager tabragnkviewpager;
    //  标题栏
    private TitleManager titleManaget;
    /**
     * Pull-to-refresh list that loads type "lastWeek"; it is page 1 of the ViewPager and is found
     * in the layout held by thisweekView.
     */
    private PullToRefreshListView ranking_listview;
    /**
     * Pull-to-refresh list that loads type "thisWeek"; it is page 0 of the ViewPager, selected by
     * rb0, and is found in the layout held by lastweekView.
     */
    private PullToRefreshListView thisweekranking_listview;
    /**
     * Last requested page of the lastWeek list, starting at 1. A pull-up increments it before the
     * request, and a failure decrements it so the next pull-up asks for the same page again: 1,
     * pull-up to 2, request "2" fails, back to 1.
     */
    private int page = 1;
    /**
     * Same counter as page, for the thisWeek list, used by initthisweekPageData.
     */
    private int page1 = 1;
    /**
     * Rows of the latest first-page lastWeek response; later pages are appended to the adapter's
     * own list, not to this field.
     */
    private List<rankingMode> rankinglist = new ArrayList<>();
    private List<rankingMode> rankinglist1 = new ArrayList<>();
    /**
     * Header widgets; names ending in 1 belong to the thisWeek header, the rest to the lastWeek
     * header.
     */
    private RoundImageView ranking_topview_image_view, ranking_topview_image_view1, ranking_topview_image_view_white, ranking_topview_image_view_white1;
    private TextView ranking_topview_username_tv, ranking_topview_username_tv1, ranking_top_store_name_tv, ranking_top_store_name_tv1, ranking_top_tv, ranking_top_tv1, ranking_top_kalilu_tv, ranking_top_kalilu_tv1;
    /**
     * Separate adapters for each list, so appending a page to one list never changes the other.
     */
    private RankingLvAdapter1 rankingLvAdapter;
    private RankingLvAdapter1 rankingLvAdapter1;
    private Matrix matrix;
    private int rotate = 0;
    /**
     * Both headers are inflated from the same ranking_listview_top layout; headView goes on the
     * lastWeek list and thisweekheadView on the thisWeek list.
     */
    private View headView;
    private View thisweekheadView;
    /**
     * Root view, inflated once and reused across onCreateView calls.
     */
    private View view;
    /**
     * Last parsed lastWeek response. Both the first-page and the next-page callbacks overwrite it;
     * accountRankingResponse1 plays the same role for thisWeek.
     */
    private AccountRankingResponse accountRankingResponse;
    private AccountRankingResponse accountRankingResponse1;
    // 进度框
    private LoadProgressManager loadProgressManager;
    private ListView thisweekrankingview;
    private RadioGroup rg;
    private ImageView click_image;
    private RadioButton rb0, rb1;
    private View lastweekView;
    private View thisweekView;
    public static FragmentTabRanking1 fragmentTabRanking1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reapplies the status bar colour each time the view is created, so it is set again when
        // the tab is shown again.
        StatusBarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.trbaba));
//                初始化布局
        if (view == null) {
            // Inflated only the first time, and with attachToRoot false because the fragment
            // machinery attaches the returned view itself.
            view = inflater.inflate(R.layout.fragment_ranking, container, false);
        }
        // A view can have only one parent. If the cached view is still inside its old container,
        // it is detached first, because adding it to the new container would otherwise throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }


        // Runs on every call, even with a cached view, so the adapters, list pages, headers and
        // ViewPager adapter are built again each time.
        initView();
        // This static field holds the instance whose view was created most recently, until it is destroyed.
        fragmentTabRanking1=this;
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy rather than for the lifetime of the view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the static reference only if it still points to this instance, so a newer
        // instance's reference is kept.
        if (fragmentTabRanking1 == this) {
            fragmentTabRanking1 = null;
        }
    }

    /**
     * 初始化 View 包括 adapter 的初始化
     */
    private void initView() {
        rankingLvAdapter = new RankingLvAdapter1(getActivity());
        rankingLvAdapter1 = new RankingLvAdapter1(getActivity());
        //        生成自定义进度条

        loadProgressManager = new LoadProgressManager(view, this);
        // Started before any request is sent; it is ended by the request callbacks.
        loadProgressManager.start();
        tabragnkviewpager = (ViewPager) view.findViewById(R.id.tabragnkviewpager);


        rg = (RadioGroup) view.findViewById(R.id.rg);
        rb0 = (RadioButton) view.findViewById(R.id.rb0);
        rb1 = (RadioButton) view.findViewById(R.id.rb1);
        // The checked button drives the ViewPager: rb0 selects page 0 (thisWeek) and any other id
        // selects page 1 (lastWeek).
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (R.id.rb0 == checkedId) {
                    tabragnkviewpager.setCurrentItem(0);
                } else {
                    tabragnkviewpager.setCurrentItem(1);
                }
            }
        });

        // Both page layouts are inflated without a parent; the ViewPager adapter adds the lists to
        // the pager.
        thisweekView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_club_nearby, null);
        lastweekView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_club_all, null);
        thisweekranking_listview = (PullToRefreshListView) lastweekView.findViewById(R.id.allRefreshlist);
        // Mode BOTH enables pull-down (first page) and pull-up (next page) on the list.
        thisweekranking_listview.setMode(PullToRefreshBase.Mode.BOTH);
        ranking_listview = (PullToRefreshListView) thisweekView.findViewById(R.id.nearbyRefreshlist);
        ranking_listview.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(true, false) returns the labels of the pull-down header, and
        // (false, true) returns those of the pull-up footer.
        ILoadingLayout startLabels = ranking_listview.getLoadingLayoutProxy(true, false);
        ILoadingLayout endLabels = ranking_listview.getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout startLabels1 = thisweekranking_listview.getLoadingLayoutProxy(true, false);
        ILoadingLayout endLabels1 = thisweekranking_listview.getLoadingLayoutProxy(false, true);
        startLabels1.setPullLabel("下拉刷新...");
        startLabels1.setRefreshingLabel("正在载入...");
        startLabels1.setReleaseLabel("放开刷新...");
        endLabels1.setPullLabel("上拉刷新...");
        endLabels1.setRefreshingLabel("正在载入...");
        endLabels1.setReleaseLabel("放开刷新...");
        // The inner ListViews are fetched before the header setup because initHeadView and
        // initthisweekHeadView call addHeaderView on them; in the other order those fields would
        // still be null.
        rankingListview = ranking_listview.getRefreshableView();
        thisweekrankingview = thisweekranking_listview.getRefreshableView();
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.ranking_listview_top, null);
        initHeadView(headView);
        thisweekheadView = LayoutInflater.from(getActivity()).inflate(R.layout.ranking_listview_top, null);
        initthisweekHeadView(thisweekheadView);

        // Index 0 is the thisWeek list and index 1 the lastWeek list, which matches the rb0/rb1
        // mapping in the RadioGroup listener.
        List<View> viewList = new ArrayList<>();
        viewList.add(thisweekranking_listview);
        viewList.add(ranking_listview);
        TabrankingViewAdapter tabrankingViewAdapter = new TabrankingViewAdapter(getContext(), viewList);
        tabragnkviewpager.setAdapter(tabrankingViewAdapter);
        // The same adapter object is also registered as the page-change listener.
        tabragnkviewpager.addOnPageChangeListener(tabrankingViewAdapter);
        tabragnkviewpager.setCurrentItem(0);
        ranking_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets the counter because initData always sends page "1" and replaces the whole
                // list.
                page = 1;
//                刷新
                initData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increments before the request so initPageData sends the next page number; its
                // error and non-zero-status paths undo the increment.
                page++;
                initPageData();

            }
        });
        thisweekranking_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page1 = 1;
                initthisweekData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page1++;
                initthisweekPageData();
            }


        });

    }


    /**
     * Binds the lastWeek header widgets and adds the header to rankingListview. The rank and
     * calorie views get the shared typeface from ApplicationInfo.
     */
    private void initHeadView(View headView) {

        ranking_topview_image_view = (RoundImageView) headView.findViewById(R.id.ranking_topview_image_view);
        ranking_topview_image_view.setType(1);
        ranking_topview_image_view_white = (RoundImageView) headView.findViewById(R.id.ranking_topview_image_view_white);
        ranking_topview_image_view_white.setType(1);
        ranking_topview_username_tv = (TextView) headView.findViewById(R.id.ranking_topview_username_tv);
        ranking_top_store_name_tv = (TextView) headView.findViewById(R.id.ranking_top_store_name_tv);
        ranking_top_tv = (TextView) headView.findViewById(R.id.ranking_top_tv);
        ranking_top_tv.setTypeface(ApplicationInfo.getInstance().gettf());
        ranking_top_kalilu_tv = (TextView) headView.findViewById(R.id.ranking_top_kalilu_tv);
        ranking_top_kalilu_tv.setTypeface(ApplicationInfo.getInstance().gettf());
        rankingListview.addHeaderView(headView);
    }

    /**
     * Same as initHeadView, for the thisWeek header, which is added to thisweekrankingview.
     */
    private void initthisweekHeadView(View thisweekheadView) {

        ranking_topview_image_view1 = (RoundImageView) thisweekheadView.findViewById(R.id.ranking_topview_image_view);
        ranking_topview_image_view1.setType(1);
        ranking_topview_image_view_white1 = (RoundImageView) thisweekheadView.findViewById(R.id.ranking_topview_image_view_white);
        ranking_topview_image_view_white1.setType(1);
        ranking_topview_username_tv1 = (TextView) thisweekheadView.findViewById(R.id.ranking_topview_username_tv);
        ranking_top_store_name_tv1 = (TextView) thisweekheadView.findViewById(R.id.ranking_top_store_name_tv);
        ranking_top_tv1 = (TextView) thisweekheadView.findViewById(R.id.ranking_top_tv);
        ranking_top_tv1.setTypeface(ApplicationInfo.getInstance().gettf());
        ranking_top_kalilu_tv1 = (TextView) thisweekheadView.findViewById(R.id.ranking_top_kalilu_tv);
        ranking_top_kalilu_tv1.setTypeface(ApplicationInfo.getInstance().gettf());

        thisweekrankingview.addHeaderView(thisweekheadView);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume each report this class's name to YouMengSTA, so the two calls form a
        // pair.
        YouMengSTA.getInstance().Fragment_onPause(FragmentTabRanking1.class.getName());

    }

    @Override
    public void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Fragment_onResume(FragmentTabRanking1.class.getName());

        // On each resume, the logged-in user's avatar is shown in both headers before any response
        // arrives; a later page-1 response replaces it through setHeadView. An empty URL leaves
        // the current images as they are.
        String imageUrl = UserConfig.getInstance().getUserinfo().getHeadurl();

        if (!ToolBox.isEmpty(imageUrl)) {
            Picasso.with(getActivity())
                    .load(imageUrl)
                    .placeholder(R.mipmap.defheadpic)
                    .error(R.mipmap.defheadpic)
                    .into(ranking_topview_image_view);
            Picasso.with(getActivity())
                    .load(imageUrl)
                    .placeholder(R.mipmap.defheadpic)
                    .error(R.mipmap.defheadpic)
                    .into(ranking_topview_image_view1);

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Under EventBus this method name means delivery on the main thread. Only a message with a
     * non-null store reloads the first page of both lists. The page counters are reset to 1.
     */
    public void onEventMainThread(ThankMessage thankMessage) {
        // Both reloads run at the same time, and each one ends its own list's refresh state and
        // updates its own header.
        if (thankMessage != null) {
            String store = thankMessage.getStore();
            if (store != null) {
                page = 1;
                page1 = 1;
                initData();
                initthisweekData();
            }
        }
    }


    /**
     * Requests page 1 of the lastWeek ranking and replaces the list with it. In this class it is
     * called only from a pull-down on ranking_listview and from onEventMainThread.
     */
    public void initData() {
        String requesturl = RequestURL.ACCOUNT_RANKING;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("page", "1");
        // Page size is 20 rows, so page n covers rows 20·(n−1)+1 to 20·n.
        params.put("num", "20");
        params.put("store", ApplicationInfo.storeId);
        params.put("type", "lastWeek");
        // The request number is the current time in milliseconds followed by a random int from
        // 1000 to 9999. Math.random() lies in [0, 1), so ×9000 + 1000 lies in [1000, 10000) and
        // truncates to four digits; for example 1234 and 5678 give "12345678".
        params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000.0 + 1000.0));
        // Reads the clock separately from req_no, so the two times can differ by a millisecond.
        params.put("req_time", "" + System.currentTimeMillis());
        // The signature covers only the parameters present at this point. sign_type and sign are
        // added afterwards, and any parameter that must be signed has to be put before this call.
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
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a transport error only the indicators stop; the rows stay as they
                        // were and page is already 1.
                        loadProgressManager.end();
                        ranking_listview.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response) {
                        loadProgressManager.end();
                        ranking_listview.onRefreshComplete();
                        // Gson parses the raw string; status 0 means success, and any other value
                        // takes the empty-state branch.
                        accountRankingResponse = new Gson().fromJson(response, AccountRankingResponse.class);
                        if (accountRankingResponse.getStatus() == 0) {
                            rankinglist = accountRankingResponse.getRankinglist();
                            // The header changes only on page 1, and only when head URL, nickname,
                            // level name and calorie are all non-null; myranking is not checked.
                            if (page == 1 && accountRankingResponse.getHeadurl() != null && accountRankingResponse.getNickname() != null && accountRankingResponse.getLevelname() != null && accountRankingResponse.getMycalorie() != null) {
                                setHeadView(accountRankingResponse.getHeadurl(), accountRankingResponse.getNickname(), accountRankingResponse.getLevelname(), accountRankingResponse.getMyranking() + "", accountRankingResponse.getMycalorie() + "");
                            }
                            if (rankinglist != null) {
                                // Replaces the adapter's data completely, so pages appended
                                // earlier are dropped; setAdapter then rebinds the list to the
                                // adapter.
                                rankingLvAdapter.setRankinglistAll(rankinglist);
                                ranking_listview.setAdapter(rankingLvAdapter);
                                rankingLvAdapter.notifyDataSetChanged();
                            }
                            loadProgressManager.end();
                        } else {
                            // A non-zero status shows the empty state and shows the server's msg
                            // as a toast; the rows shown before stay in the adapter.
                            loadProgressManager.showEmpty("数据请求失败!");
                            ToolBox.showToast(getActivity(), accountRankingResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Same as initData for type "thisWeek". It updates thisweekranking_listview, its header and
     * rankingLvAdapter1, and also logs the parameters through Tool.printParams.
     */
    public void initthisweekData() {
        String requesturl = RequestURL.ACCOUNT_RANKING;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("from_type", "android");
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("page", "1");
        params.put("num", "20");
        params.put("store", ApplicationInfo.storeId);
        params.put("type", "thisWeek");
        params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000.0 + 1000.0));
        params.put("req_time", "" + System.currentTimeMillis());
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        Tool.printParams("本周排名", requesturl, params);
        OkHttpUtils
                .get()
                .url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        loadProgressManager.end();
                        thisweekranking_listview.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response) {
                        loadProgressManager.end();
                        thisweekranking_listview.onRefreshComplete();
                        accountRankingResponse1 = new Gson().fromJson(response, AccountRankingResponse.class);
                        if (accountRankingResponse1.getStatus() == 0) {
                            rankinglist1 = accountRankingResponse1.getRankinglist();
                            if (page1 == 1 && accountRankingResponse1.getHeadurl() != null && accountRankingResponse1.getNickname() != null && accountRankingResponse1.getLevelname() != null && accountRankingResponse1.getMycalorie() != null) {
                                setthisweekHeadView(accountRankingResponse1.getHeadurl(), accountRankingResponse1.getNickname(), accountRankingResponse1.getLevelname(), accountRankingResponse1.getMyranking() + "", accountRankingResponse1.getMycalorie() + "");
                            }
                            if (rankinglist1 != null) {
                                rankingLvAdapter1.setRankinglistAll(rankinglist1);
                                thisweekranking_listview.setAdapter(rankingLvAdapter1);
                                rankingLvAdapter1.notifyDataSetChanged();
                            }
                            loadProgressManager.end();
                        } else {
                            loadProgressManager.showEmpty("数据请求失败!");
                            ToolBox.showToast(getActivity(), accountRankingResponse1.getMsg());
                        }
                    }
                });
    }


    /**
     * Requests page `page` of the lastWeek ranking and appends it. OKHttpCallback gets
     * AccountRankingResponse.class and hands the parsed response to onResponse as an Object, which
     * is cast back here.
     */
    public void initPageData() {
        String requesturl = RequestURL.ACCOUNT_RANKING;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("from_type", "android");
        params.put("userid", UserConfig.getInstance().getUserID());
        // Sends the current counter; after two pull-ups from a fresh load this is "3".
        params.put("page", "" + page);
        params.put("num", "20");
        params.put("store", ApplicationInfo.storeId);
        params.put("type", "lastWeek");
        params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000.0 + 1000.0));
        params.put("req_time", "" + System.currentTimeMillis());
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
                .execute(new OKHttpCallback(AccountRankingResponse.class) {

                    @Override
                    public void onError(Call call, Exception e) {
                        // Undoes the pull-up increment so that the next pull-up asks for the same
                        // page again.
                        page--;
                        loadProgressManager.end();
                        ranking_listview.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(Object response) {
                        loadProgressManager.end();
                        ranking_listview.onRefreshComplete();
                        accountRankingResponse = (AccountRankingResponse) response;
                        if (accountRankingResponse.getStatus() == 0) {
                            List<rankingMode> rankinglist = accountRankingResponse.getRankinglist();
                            String.valueOf(rankinglist);
                            // page is at least 2 after the pull-up increment, so this header
                            // branch runs only if a pull-down has reset page to 1 in the meantime.
                            if (page == 1 && accountRankingResponse.getHeadurl() != null && accountRankingResponse.getNickname() != null && accountRankingResponse.getLevelname() != null && accountRankingResponse.getMycalorie() != null) {
                                setHeadView(accountRankingResponse.getHeadurl(), accountRankingResponse.getNickname(), accountRankingResponse.getLevelname(), accountRankingResponse.getMyranking() + "", accountRankingResponse.getMycalorie() + "");
                            }
                            // Appends the new rows to the adapter instead of replacing them,
                            // unlike initData.
                            showPageHousrecommended(rankinglist);
                        } else {
                            // A non-zero status also undoes the increment, just as a transport
                            // error does.
                            page--;
                            loadProgressManager.showEmpty("数据请求失败!");
                            ToolBox.showToast(getActivity(), accountRankingResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Same as initPageData for type "thisWeek", using page1, accountRankingResponse1 and the
     * thisWeek list and header.
     */
    public void initthisweekPageData() {
        String requesturl = RequestURL.ACCOUNT_RANKING;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("page", "" + page1);
        params.put("num", "20");
        params.put("store", ApplicationInfo.storeId);
        params.put("type", "thisWeek");
        params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000.0 + 1000.0));
        params.put("req_time", "" + System.currentTimeMillis());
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
                .execute(new OKHttpCallback(AccountRankingResponse.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Undoes the thisWeek pull-up increment on a transport error.
                        page1--;
                        loadProgressManager.end();
                        thisweekranking_listview.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(Object response) {
                        loadProgressManager.end();
                        thisweekranking_listview.onRefreshComplete();
                        accountRankingResponse1 = (AccountRankingResponse) response;
                        if (accountRankingResponse1.getStatus() == 0) {
                            List<rankingMode> rankinglist = accountRankingResponse1.getRankinglist();
                            if (page1 == 1 && accountRankingResponse1.getHeadurl() != null && accountRankingResponse1.getNickname() != null && accountRankingResponse1.getLevelname() != null && accountRankingResponse1.getMycalorie() != null) {
                                setthisweekHeadView(accountRankingResponse1.getHeadurl(), accountRankingResponse1.getNickname(), accountRankingResponse1.getLevelname(), accountRankingResponse1.getMyranking() + "", accountRankingResponse1.getMycalorie() + "");
                            }
                            showthisweekPageHousrecommended(rankinglist);
                        } else {
                            // Undoes the thisWeek increment on a non-zero status.
                            page1--;
                            loadProgressManager.showEmpty("数据请求失败!");
                            ToolBox.showToast(getActivity(), accountRankingResponse1.getMsg());
                        }
                    }
                });
    }

    //    加载多余数据到Adapter
    private void showPageHousrecommended(List<rankingMode> rankinglist) {
        // A null or empty page leaves the adapter as it is. The page counter stays advanced, so
        // the next pull-up asks for the page after it.
        if (rankinglist != null && rankinglist.size() != 0) {
            // Appends in place to the adapter's own list, which after initData is the list taken
            // from that response; 20 rows plus a page of 20 gives 40.
            List<rankingMode> mm = rankingLvAdapter.getRankinglistAll();
            // If the adapter holds no list yet, nothing is appended, and the null list is handed
            // back as it was.
            if (mm != null) {
                mm.addAll(rankinglist);
            }
            rankingLvAdapter.setRankinglistAll(mm);
            rankingLvAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Same as showPageHousrecommended, for rankingLvAdapter1 and the thisWeek list.
     */
    private void showthisweekPageHousrecommended(List<rankingMode> rankinglist) {
        if (rankinglist != null && rankinglist.size() != 0) {
            List<rankingMode> mm = rankingLvAdapter1.getRankinglistAll();
            if (mm != null) {
                mm.addAll(rankinglist);
            }
            rankingLvAdapter1.setRankinglistAll(mm);
            rankingLvAdapter1.notifyDataSetChanged();
        }

    }

    /**
     * Fills the lastWeek header. Callers pass the level name as storeName, and rank and calorie
     * already converted to strings.
     */
    private void setHeadView(String imageUrl, String userName, String storeName, String ranging, String kaluli) {
//                更新头部布局
        if (getActivity() == null) {
            return;
        }
        // Picasso rejects an empty path with an exception, so an empty URL is replaced by a fixed
        // non-empty string; the placeholder and error drawables cover what is shown.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "12343";
        }
        // The sex icon comes from the local user config, not from the response, and is set only
        // when that value is non-empty.
        if (!TextUtils.isEmpty(UserConfig.getInstance().getUserinfo().getSex())) {
            setDrawableLeft(ranking_top_store_name_tv, UserConfig.getInstance().getUserinfo().getSex());
        }
        Picasso.with(getActivity())
                .load(imageUrl)
                .placeholder(R.mipmap.defheadpic)
                .error(R.mipmap.defheadpic)
                .into(ranking_topview_image_view);
        ranking_topview_username_tv.setText(userName);
        ranking_top_store_name_tv.setText(storeName);
        ranking_top_tv.setText(ranging);
        ranking_top_kalilu_tv.setText(kaluli);
    }

    /**
     * Same as setHeadView, for the thisWeek header widgets.
     */
    private void setthisweekHeadView(String imageUrl, String userName, String storeName, String ranging, String kaluli) {
//                更新头部布局
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "12343";
        }
        if (!TextUtils.isEmpty(UserConfig.getInstance().getUserinfo().getSex())) {
            setDrawableLeft(ranking_top_store_name_tv1, UserConfig.getInstance().getUserinfo().getSex());
        }
        Picasso.with(getActivity())
                .load(imageUrl)
                .placeholder(R.mipmap.defheadpic)
                .error(R.mipmap.defheadpic)
                .into(ranking_topview_image_view1);
        ranking_topview_username_tv1.setText(userName);
        ranking_top_store_name_tv1.setText(storeName);
        ranking_top_tv1.setText(ranging);
        ranking_top_kalilu_tv1.setText(kaluli);
    }

    /**
     * Resources.getDrawable(int) is deprecated; the warning is suppressed rather than passing a
     * theme.
     */
    @SuppressWarnings("deprecation")
    private void setDrawableLeft(TextView ranking_username_tv, String sex) {
        Resources resources = getActivity().getResources();
        Drawable drawableBoy = resources.getDrawable(R.mipmap.sex_boy);
        Drawable drawableGril = resources.getDrawable(R.mipmap.sex_gril);
        // "女" (female) selects the girl icon and any other value the boy icon; sex is non-null
        // because both callers check TextUtils.isEmpty first.
        if (sex.equals("女")) {
            drawaBleResourses(ranking_username_tv, drawableGril);
        } else {
            drawaBleResourses(ranking_username_tv, drawableBoy);
        }
    }

    private void drawaBleResourses(TextView ranking_username_tv, Drawable drawableBoy) {
        // setCompoundDrawables draws the drawable within its own bounds, so the bounds are first
        // set to its minimum size; a drawable with empty bounds draws nothing.
        drawableBoy.setBounds(0, 0, drawableBoy.getMinimumWidth(), drawableBoy.getMinimumHeight());
        ranking_username_tv.setCompoundDrawables(drawableBoy, null, null, null);
    }


    /**
     * The body is empty, and no view in this class registers this fragment as its click listener.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Checks the radio button for the given page, which fires the RadioGroup listener and moves
     * the ViewPager to that page; positions other than 0 and 1 are ignored.
     */
    public void changeView(int position) {
        switch (position) {
            case 0:
                rb0.setChecked(true);
                break;
            case 1:
                rb1.setChecked(true);

                break;
        }

    }
}
