/*
 * Shows a paged list of reviews for one item, fetching either group-class or coach reviews
 * depending on a type passed in the intent. init binds the views, reads the type and id, wires the
 * adapter and presenter, then starts a refresh. Refresh and load-more set the shared page counter
 * and ask the presenter for that page. The presenter answers through onListLoaded or onFailed,
 * which parse the JSON, fill or extend the shared datas list, and roll the page back when a
 * request fails.
 */
package com.gardetra.club.guangzhu.ui.home.review;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.CommentsDetailAdapter;
import com.gardetra.club.guangzhu.bean.CommentsDetailListResp;
import com.gardetra.club.guangzhu.bean.LDReviewBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论 详情
 */
public class CommentsDetailActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener, ICommentsDetailView {
    private static final String TAG = "CommentsDetailActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.acd_recycler_view)
    GzRefreshLayout acdRecyclerView;
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;

    // 主体内容集合
    private List<LDReviewBean> datas = new ArrayList<>();

    // 评论列表适配器
    private CommentsDetailAdapter adapter;
    private CommentsDetailPresenter presenter;

    /**
     * page starts at 1 and holds the page most recently requested, not the last page received.
     */
    private int commentsType, page = 1;
    private String id;

    @Override
    public int layoutResId() {
        return R.layout.activity_comments_detail;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        // get type and id
        Intent starter = getIntent();
        // Defaults to -1 when the extra is absent; only 0 (group class) and 1 (coach) lead to a
        // request in onRefresh and onLoadMore.
        commentsType = starter.getIntExtra("comments_type", -1);
        id = starter.getStringExtra("comments_id");

        layoutTitleTvTitle.setText("评价详情");
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        acdRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        acdRecyclerView.setHasFixedSize(true);
        // The adapter holds the same datas list, so changes made in onListLoaded show up after
        // notifyDataSetChanged.
        acdRecyclerView.setAdapter(adapter = new CommentsDetailAdapter(this, datas));
        acdRecyclerView.setLoadingListener(this);

        presenter = new CommentsDetailPresenter();
        // Attached before the first load below so that results have a view to go to.
        presenter.attach(this);

        // load data
        acdRecyclerView.refresh();
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onListLoaded clear the old rows rather than append to them.
        page = 1;
        if (commentsType == 0)
            presenter.tuankeReview(id, page);
        else if (commentsType == 1)
            presenter.coachsReview(id, page);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; onFailed or an error status undoes this so the
        // next load asks for the same page, e.g. a failed request for page 3 leaves page at 2.
        ++page;
        if (commentsType == 0)
            presenter.tuankeReview(id, page);
        else if (commentsType == 1)
            presenter.coachsReview(id, page);
    }

    @Override
    public void onListLoaded(Response<String> response) {
        // Called first so the loading indicator stops whatever the status turns out to be.
        acdRecyclerView.refreshComplete();
        GzLog.e(TAG, "onListLoaded: 评论列表\n" + response.body());
        CommentsDetailListResp resp = new Gson().fromJson(response.body(), CommentsDetailListResp.class);
        if (resp.status == 0) {
            // The level arrives as a string, e.g. "4.5" becomes 4.5f for the header rating.
            if (resp.getAppraiseLevel() != null)
                adapter.setHeaderRating(Float.parseFloat(resp.getAppraiseLevel()));
            List<LDReviewBean> appraiseList = resp.getAppraiseList();
            if (appraiseList != null) {
                // Only the first page replaces the list; later pages are appended.
                if (page == 1)
                    datas.clear();

                datas.addAll(appraiseList);
                if (!datas.isEmpty())
                    acdRecyclerView.setNoMore(appraiseList.size());
                adapter.notifyDataSetChanged();
            }
        } else {
            // Any status other than 0 counts as a failed page; the guard keeps page at 1 or more.
            if (page > 1) page--;
            GzToastTool.instance(this).show(resp.msg);
        }
    }

    @Override
    public void onFailed(String message) {
        acdRecyclerView.refreshComplete();
        if (page > 1) page--;
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }
}
