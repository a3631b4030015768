/*
 * Shows the paged list of moments from followed people, using FmMomentsPresenter with feed type 2.
 * Refresh and load-more requests go through the presenter, and the result comes back in onLoaded
 * or onLoadFailed. The fragment keeps the page counter, a data list it shares with
 * FmMomentStarAdapter, and a loaded flag that makes data() fetch only until reload() clears it.
 * Paging sends the last item's date and id as a cursor, and a failed page steps the counter back.
 * Item menu clicks open a report screen or a block dialog, and list scrolling is passed on to an
 * optional listener.
 */
package com.gardetra.club.guangzhu.fragment.moments.star;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.moment.FmMomentStarAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.callback.IMomentMainListScrollListener;
import com.gardetra.club.guangzhu.callback.MomentsListBehaivorListener;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.fragment.moments.main.FmMomentsPresenter;
import com.gardetra.club.guangzhu.fragment.moments.main.IMomentsMainView;
import com.gardetra.club.guangzhu.ui.moments.report.MomentsReportActivity;
import com.gardetra.club.guangzhu.utils.EMomentsViews;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.Pw4MomentsIndex;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description: 圈子 关注人列表
 * </p>
 */
@Deprecated
public class FmMomentsStars extends BaseLazyFragment
        implements
        XRecyclerView.LoadingListener,
        IMomentsMainView, MomentsListBehaivorListener, GzRefreshLayout.IScrollChangeListener {
    private static final String TAG = "FmMomentsStars";

    /**
     * Attaches an empty arguments Bundle; no values are put into it here.
     */
    public static FmMomentsStars instance() {
        FmMomentsStars instance = new FmMomentsStars();
        instance.setArguments(new Bundle());
        return instance;
    }

    /**
     * One-based page counter: onLoadMore raises it before requesting, and each failure path lowers
     * it again, never below 1.
     */
    private int page = 1;
    /**
     * Set by every onLoaded, even one with a non-zero status; data() refreshes only while it is
     * false.
     */
    private boolean loaded = false;

    @BindView(R.id.layout_fm_moments_star_refresh)
    GzRefreshLayout layoutFmMomentsStarRefresh;

    /**
     * The same list instance is handed to the adapter, so it is changed in place and never
     * replaced.
     */
    private List<MomentsMainListBean> data = new ArrayList<>();
    private FmMomentsPresenter presenter;
    private FmMomentStarAdapter adapter;

    private Pw4MomentsIndex pw4MomentsIndex;
    Unbinder unbinder;
    private IMomentMainListScrollListener scrollListener;

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_moments_stars;
    }

    @Override
    protected void initFm(View view) {
        // Binding has to run first, because every line below uses the bound refresh layout.
        unbinder = ButterKnife.bind(this, view);

        layoutFmMomentsStarRefresh.setLayoutManager(new LinearLayoutManager(context));
        layoutFmMomentsStarRefresh.setHasFixedSize(true);
        layoutFmMomentsStarRefresh.setLoadingListener(this);
        layoutFmMomentsStarRefresh.setIScrollChangeListener(this);

        pw4MomentsIndex = new Pw4MomentsIndex(context);

        presenter = new FmMomentsPresenter();
        // Attaching before any request lets the presenter's callbacks reach this fragment as its
        // IMomentsMainView; the same presenter also goes to the adapter.
        presenter.attach(this);
        adapter = new FmMomentStarAdapter(context, data, presenter, this);
        adapter.addMomentsListBehaivorListener(this);
        adapter.setFmFollow(true);
        layoutFmMomentsStarRefresh.setAdapter(adapter);
    }

    @Override
    protected void data() {
        GzLog.e(TAG, "data: [圈子] [关注人] 显示\n");
        // Only the first call after creation or reload() fetches; later calls keep the current
        // list.
        if (!loaded)
            layoutFmMomentsStarRefresh.refresh();
    }

    @Override
    protected void onInvisible() {
        GzLog.e(TAG, "data: [圈子] [关注人] 隐藏\n");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound layout field, which is why the response callbacks below
        // null-check it before use.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 with an empty date and id, meaning no cursor.
        page = 1;
        presenter.momentsList(page, 2, "", "");
    }

    @Override
    public void onLoadMore() {
        page++;

        // The cursor comes from the last item in the list. For example, with 15 items the page
        // becomes 2 and item 14's regdate and msginfoId are sent. An empty list sends empty
        // strings.
        MomentsMainListBean entity = null;
        if (data != null && !data.isEmpty())
            entity = data.get(data.size() - 1);

        presenter.momentsList(page, 2,
                entity == null ? "" : entity.getRegdate(),
                entity == null ? "" : entity.getMsginfoId());
    }

    // 数据加载成功
    @Override
    public void onLoaded(Response<String> response) {
        if (layoutFmMomentsStarRefresh != null)
            layoutFmMomentsStarRefresh.refreshComplete();

        loaded = true;
        // The TypeToken keeps the generic element type, so Gson builds MomentsMainListBean items
        // instead of maps.
        Type type = new TypeToken<BaseListRespose<MomentsMainListBean>>() {
        }.getType();
        BaseListRespose baseRespose = new Gson().fromJson(response.body(), type);
        if (baseRespose.status == 0) {
            List<MomentsMainListBean> list = baseRespose.getList();
            if (list != null) {
                // Only page 1 replaces the list; later pages append to it.
                if (page == 1)
                    if (!data.isEmpty())
                        data.clear();

                data.addAll(list);

                // An empty result on page 1 adds one placeholder bean with empty_flag -1 for the
                // adapter to show. Otherwise setNoMore gets the size of the page just received,
                // not of the whole list.
                if (data.isEmpty()) {
                    MomentsMainListBean entity = new MomentsMainListBean();
                    entity.empty_flag = -1;
                    data.add(entity);
                } else {
                    if (layoutFmMomentsStarRefresh != null)
                        layoutFmMomentsStarRefresh.setNoMore(list.size());
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            // A server-side error undoes the increment from onLoadMore, so the same page is asked
            // for again, and the current list is kept.
            if (page > 1) page--;
            GzToastTool.instance(context)
                    .show(baseRespose.msg);
        }
    }

    @Override
    public void onLoadFailed() {
        // For example, if page 3 fails the counter goes back to 2, and the next load-more asks for
        // 3 again; a failed page 1 stays at 1.
        if (page > 1) page--;
        if (layoutFmMomentsStarRefresh != null)
            layoutFmMomentsStarRefresh.refreshComplete();
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    /**
     * 刷新 「关注人」数据，可选滚动到顶部
     *
     * @param scroll2Top 列表是否顶部滚动标记位
     */
    public void reload(boolean scroll2Top) {
        // Cleared even while the fragment is not visible, so a later data() call fetches again.
        loaded = false;
        // Only a prepared, visible fragment scrolls and reloads right away.
        if (isPrepared$Visible()) {
            if (scroll2Top)
                if (layoutFmMomentsStarRefresh != null)
                    layoutFmMomentsStarRefresh.smoothScrollToPosition(0);
            data();
        }
    }

    /**
     * 点赞列表部分刷新
     *
     * @param msgIndexId 帖子id
     */
    public void refreshOfLike(String msgIndexId) {
        GzLog.e(TAG, "refreshOfLike: 首页 点赞 局部刷新\n" + adapter);
        // Before the first load there is nothing to redraw. Otherwise a linear search finds the
        // first post with a matching msginfoId. A match gets a payload-1 partial rebind of that
        // row, and no match redraws nothing.
        if (loaded) {
            int itemPos = -1;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getMsginfoId().equals(msgIndexId)) {
                    itemPos = i;
                    break;
                }
            }
            if (itemPos != -1)
                adapter.notifyItemChanged(itemPos, 1);
        }
    }

    /* #############    回调事件触发 start   ############ */
    // 点击事件
    @Override
    public void onMomentsClickFollow(View itemView, MomentsMainListBean entity, RecyclerView.ViewHolder holder) {
        // 1 没有关注人id时不处理
        if (TextUtils.isEmpty(entity.getMemberId()))
            return;
        // 2 列出 ...
        List<String> strings = new ArrayList<>();
        // The listener compares the picked label strings, so the menu texts double as action keys;
        // renaming one here means changing the checks below too.
        strings.add("举报");
        strings.add("屏蔽");
        // 3 pop
        pw4MomentsIndex
                .data(strings)
                .listener(
                        index -> {
                            // index is the position in strings as the popup shows them.
                            String action = strings.get(index);
                            if (action.equals("举报")) {
                                // 举报
                                // 埋点
                                presenter.behavior(entity.getMsginfoId(), EMomentsViews.REPORT);
                                startActivity(new Intent(context, MomentsReportActivity.class)
                                        .putExtra("moments_report_bean", entity));
                            } else if (action.equals("屏蔽")) {
                                // Blocking is handled entirely by the presenter's dialog.
                                presenter.showBlockDialog(entity);
                            }
                        })
                .show(itemView);
    }

    /* ############# 回调事件触发 end ############ */

    /**
     * 滚动监听
     *
     * @param dx x 轴滚动
     * @param dy y 轴滚动
     */
    @Override
    public void onScroll(int dx, int dy) {
        // Scroll events are dropped until setOnChildFmListScorllListener has been called.
        if (scrollListener != null)
            scrollListener.onScrolled(dx, dy);
    }

    public void setOnChildFmListScorllListener(IMomentMainListScrollListener scorllListener) {
        this.scrollListener = scorllListener;
    }
}
