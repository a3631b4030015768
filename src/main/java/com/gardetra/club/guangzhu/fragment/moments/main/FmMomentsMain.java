/*
 * Shows the main moments feed as a paged list inside a GzRefreshLayout, loading through
 * FmMomentsPresenter and rendering with FmMomentsMainAdapter over a shared data list. Loading is
 * lazy: data() triggers one refresh until a response arrives, and reload() clears that flag to
 * force another. Paging keeps a page counter and, for later pages, sends the last item's date and
 * id as a cursor; failed or rejected pages roll the counter back. A broadcast receiver registered
 * in initFm and unregistered in onDestroy applies like and favorite changes made on other screens
 * to the matching row.
 */
package com.gardetra.club.guangzhu.fragment.moments.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.moment.FmMomentsMainAdapter;
import com.gardetra.club.guangzhu.bean.moment.MomentMainRespBean;
import com.gardetra.club.guangzhu.bean.moment.MomentTopicListBean;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.callback.IMomentMainListScrollListener;
import com.gardetra.club.guangzhu.callback.MomentsListBehaivorListener;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.ui.moments.report.MomentsReportActivity;
import com.gardetra.club.guangzhu.utils.EMomentsViews;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.Pw4MomentsIndex;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FmMomentsMain extends BaseLazyFragment implements XRecyclerView.LoadingListener, IMomentsMainView,
        MomentsListBehaivorListener, GzRefreshLayout.IScrollChangeListener {
    private static final String TAG = "FmMomentsMain";
    @BindView(R.id.layout_fm_moments_refresh)
    GzRefreshLayout layoutFmMomentsRefresh;
    @BindView(R.id.layout_fm_moments_first_flag_root)
    LinearLayout layoutFmMomentsFirstFlagRoot;
    @BindView(R.id.layout_fm_moments_first_flag_btn_close)
    ImageView layoutFmMomentsFirstFlagBtnClose;

    Unbinder unbinder;

    private FmMomentsMainAdapter adapter;
    private Pw4MomentsIndex pw4MomentsIndex;

    private FmMomentsPresenter presenter;
    /**
     * Starts at 1; it is incremented before a load-more request and decremented again if that
     * request fails or returns a non-zero status.
     */
    private int page = 1;
    /**
     * Set on any delivered response, even a rejected one, so data() stops auto-refreshing after
     * the first answer.
     */
    private boolean loaded = false;
    /**
     * Owned here and shared by reference with the adapter; every change to it must be followed by
     * an adapter notify.
     */
    private List<MomentsMainListBean> data = new ArrayList<>();

    /**
     * The arguments bundle is empty; it only ensures the fragment has one.
     */
    public static FmMomentsMain instance() {
        FmMomentsMain main = new FmMomentsMain();
        Bundle args = new Bundle();
        main.setArguments(args);
        return main;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_moments_main;
    }

    @Override
    protected void initFm(View rootView) {
        // Binding must come first because every call below uses the bound refresh layout.
        unbinder = ButterKnife.bind(this, rootView);
        layoutFmMomentsRefresh.setLayoutManager(new LinearLayoutManager(context));
        layoutFmMomentsRefresh.setHasFixedSize(true);
        layoutFmMomentsRefresh.setLoadingListener(this);
        layoutFmMomentsRefresh.setIScrollChangeListener(this);
        pw4MomentsIndex = Pw4MomentsIndex.attach(context);

        // The presenter is attached before the adapter is built, since the adapter receives it.
        presenter = new FmMomentsPresenter();
        presenter.attach(this);
        adapter = new FmMomentsMainAdapter(context, data, presenter, this);
        adapter.addMomentsListBehaivorListener(this);
        layoutFmMomentsRefresh.setAdapter(adapter);

        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("sunpig.action_moment_main_refresh");
        filter.addAction("sunpig.action_moment_data_update");
        // Paired with unregisterReceiver in onDestroy, so the receiver stays registered between
        // onDestroyView and onDestroy as well.
        context.registerReceiver(momentMainReceiver, filter);
    }

    /**
     * Handles row updates broadcast by other screens, such as FmMineFavoLikePresenter after a like
     * or favorite toggle.
     */
    BroadcastReceiver momentMainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals("sunpig.action_moment_main_refresh")) {
                MomentsMainListBean bean = intent.getParcelableExtra("refresh_item_4_moment_main");
                if (bean == null) return;
                // The lookup also copies the broadcast flags into the list's bean, so the
                // payload-carrying notify below can rebind just that row. Example: a match at data
                // index 3 is adapter position 5.
                int finded_index = findMomentIndexInList(bean);
                // 列表前有两个头部条目
                if (finded_index >= 0)
                    adapter.notifyItemChanged(finded_index + 2, 1);
                GzLog.e(TAG, "onReceive: 查询条目位置\n[" + finded_index + "]   " + bean.getMsginfoId() + "  islike=" + bean.islike + " iscollect=" + bean.iscollect);
            }

            if (action.equals("sunpig.action_moment_data_update")) {
                MomentsMainListBean bean = intent.getParcelableExtra("moment_update");
            }
        }
    };

    @Override
    protected void data() {
        GzLog.e(TAG, "data: [圈子] [主页] 显示\n");
        // Only the first display refreshes; later displays keep the list until reload() clears
        // loaded.
        if (!loaded)
            layoutFmMomentsRefresh.refresh();
    }

    @Override
    protected void onInvisible() {
        GzLog.e(TAG, "data: [圈子] [主页] 隐藏\n");
    }

    @OnClick(R.id.layout_fm_moments_first_flag_btn_close)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.layout_fm_moments_first_flag_btn_close) {
            layoutFmMomentsFirstFlagRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 with an empty date and id, and onLoaded treats page
        // 1 as a replace.
        page = 1;
        presenter.momentsList(page, 1, "", "");
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and onLoaded and onLoadFailed step it back on
        // failure. Example: at page 2 a failed load-more goes to 3 and back to 2, so the next
        // attempt asks for page 3 again.
        page++;
        MomentsMainListBean lastBean = null;
        // The last row's regdate and msginfoId act as the cursor; with an empty list, both are
        // sent as empty strings.
        if (data != null && !data.isEmpty()) {
            lastBean = data.get(data.size() - 1);
        }
        presenter.momentsList(page, 1, lastBean == null ? "" : lastBean.getRegdate(), lastBean == null ? "" : lastBean.getMsginfoId());
    }

    @Override
    public void onLoaded(Response<String> response) {
        // The null checks cover a response arriving after unbind() has cleared the view field.
        if (layoutFmMomentsRefresh != null)
            layoutFmMomentsRefresh.refreshComplete();
        loaded = true;

        MomentMainRespBean respBean = new Gson().fromJson(response.body(), MomentMainRespBean.class);
        if (respBean.status == 0) {
            // 加载数据
            List<MomentsMainListBean> loaded_server_data = respBean.getList();
            if (loaded_server_data != null) {
                // Page 1 replaces the list and later pages append. A null list from the server
                // leaves data unchanged.
                if (page == 1 && !data.isEmpty()) data.clear();
                data.addAll(loaded_server_data);
                // An empty result becomes one placeholder row with empty_flag -1. Otherwise the
                // no-more state is set from the size of this page alone.
                if (data.isEmpty()) {
                    MomentsMainListBean nullEmptyHeader = new MomentsMainListBean();
                    nullEmptyHeader.empty_flag = -1;
                    data.add(nullEmptyHeader);
                } else {
                    if (layoutFmMomentsRefresh != null)
                        layoutFmMomentsRefresh.setNoMore(loaded_server_data.size());
                }
            }
            // 推荐话题
            List<MomentTopicListBean> topicList = respBean.getTopicList();
            // The server's topic list is changed in place before it goes to the adapter; a null
            // list clears the adapter's topics.
            if (topicList != null) {
                // 假设服务器仅仅返回1条热门消息的时候，客户端再增加一条手动数据“敬请期待”
                if (topicList.size() == 1)
                    topicList.add(new MomentTopicListBean("敬请期待"));
                adapter.attachTopics(topicList);
            } else adapter.attachTopics(null);

            adapter.notifyDataSetChanged();
        } else {
            // Page 1 is never decremented, so a rejected refresh stays at page 1.
            if (page > 1) page--;
            GzToastTool.instance(context).show(respBean.msg);
        }
    }

    @Override
    public void onLoadFailed() {
        if (page > 1) page--;
        if (layoutFmMomentsRefresh != null)
            layoutFmMomentsRefresh.refreshComplete();
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    public void refreshOfLike(String tag) {

    }

    public void reload(boolean scrollToTop) {
        // Clearing loaded lets data() refresh again. If the fragment is not prepared and visible,
        // nothing loads now, but the cleared flag lets a later data() call refresh.
        loaded = false;
        if (isPrepared$Visible()) {
            if (scrollToTop) {
                if (layoutFmMomentsRefresh != null)
                    layoutFmMomentsRefresh.scrollToPosition(0);
            }
            data();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the receiver registered in initFm would stay registered after the fragment
        // is destroyed.
        context.unregisterReceiver(momentMainReceiver);
    }

    @Override
    public void onMomentsClickFollow(View v, MomentsMainListBean bean, RecyclerView.ViewHolder holder) {
        // Posts without a member id get no menu.
        String memId = bean.getMemberId();
        if (TextUtils.isEmpty(memId)) return;

        List<String> operas = new ArrayList<>();
        // The user's own post offers delete; anyone else's offers report and block. The popup's
        // position indexes this same operas list.
        if (memId.equals(GzSpUtil.instance().userId()))
            operas.add("删除");
        else {
            operas.add("举报");
            operas.add("屏蔽");
        }
        pw4MomentsIndex
                .data(operas)
                .listener((int position) -> {
                    // 检测用户状态
                    if (adapter == null || !adapter.checkUserState())
                        return;
                    String opera = operas.get(position);
                    if (opera.equals("删除")) {
                        GzJAnalysisHelper.eventCount(context, "圈子_动态_删除");
                        presenter.delMoment(bean, data, adapter, holder);
                    } else if (opera.equals("举报")) {
                        /*
                        举报不需要回调
                         */
                        presenter.behavior(bean.getMsginfoId(), EMomentsViews.REPORT);
                        GzJAnalysisHelper.eventCount(context, "圈子_..._举报");
                        // The report screen receives the whole bean as an extra.
                        startActivity(new Intent(context, MomentsReportActivity.class).putExtra("moments_report_bean", bean));
                    } else if (opera.equals("屏蔽")) {
                        presenter.showBlockDialog(bean);
                    }
                })
                .show(v);
    }

    @Override
    public void onScroll(int dx, int dy) {
        // Scroll deltas are forwarded to an optional outer listener set through
        // setOnChildFmListScorllListener.
        if (scrollListener != null)
            scrollListener.onScrolled(dx, dy);
    }

    private IMomentMainListScrollListener scrollListener;

    public void setOnChildFmListScorllListener(IMomentMainListScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Matches rows by msginfoId and, as a side effect, copies islike, iscollect, delete_flag and
     * type from tagBean into the matched row. Returns the data index, or -1 when tagBean is null,
     * the list is empty or nothing matches. Adapter positions are 2 higher than this index.
     */
    int findMomentIndexInList(MomentsMainListBean tagBean) {
        if (tagBean == null)
            return -1;
        if (data == null || data.isEmpty())
            return -1;
        for (int i = 0; i < data.size(); i++) {
            MomentsMainListBean bean = data.get(i);
            if (bean.getMsginfoId().equals(tagBean.getMsginfoId())) {
                bean.islike = tagBean.islike;
                bean.iscollect = tagBean.iscollect;
                bean.delete_flag = tagBean.delete_flag;
                bean.setType(tagBean.getType());
                return i;
            }
        }
        return -1;
    }
}
