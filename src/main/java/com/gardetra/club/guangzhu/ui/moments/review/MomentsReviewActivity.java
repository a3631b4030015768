/*
 * Shows the comment list of one moment, chosen by the moments_review_item_id intent extra, and
 * lets the user post a comment, reply to one, delete their own or copy any by long press. init
 * wires up the list and a MomentsReviewPresenter, whose results come back through the
 * IMomentsReviewView callbacks. Paging state lives in page and loadingMore. onRefresh restarts at
 * page 1, onLoadMore advances the page and sends the last loaded item's regdate, and onLoaded or
 * onFailed settle the result. replyId holds the member being replied to until the next refresh
 * clears it. The publish button stays disabled while a submit is pending.
 */
package com.gardetra.club.guangzhu.ui.moments.review;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.adapter.moment.MomentsReviewListAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentsReviewListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.EMomentsViews;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Deprecated
public class MomentsReviewActivity extends BaseActivityWrapper implements IMomentsReviewView, XRecyclerView.LoadingListener {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amr_review_refresh_layout)
    GzRefreshLayout amrReviewRefreshLayout;
    @BindView(R.id.amr_review_et_input)
    EditText amrReviewEtInput;
    @BindView(R.id.amr_review_btn_publish)
    TextView amrReviewBtnPublish;

    /**
     * 1-based page of the last requested list load. onLoaded clears data only when this is 1.
     */
    private int page = 1;
    /**
     * Set while a load-more request is pending, so a failed request can roll the page back.
     */
    private boolean loadingMore = false;

    private MomentsReviewListAdapter adapter;
    private MomentsReviewPresenter presenter;
    /**
     * Backing list handed to the adapter. When a load leaves it empty, it holds a single
     * placeholder bean with empty_flag -1.
     */
    private List<MomentsReviewListBean> data;

    private String momentId;
    // 回复评论时使用的回复id
    private String replyId;

    @Override
    public int layoutResId() {
        return R.layout.activity_moments_review;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleTvTitle.setText("评论");
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        data = new ArrayList<>();
        presenter = new MomentsReviewPresenter();
        // attach hands this activity to the presenter as the view its callbacks report to.
        presenter.attach(this);

        // Every list, submit and behavior call on this screen uses this id.
        momentId = getIntent().getStringExtra("moments_review_item_id");

        amrReviewRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        amrReviewRefreshLayout.setHasFixedSize(true);
        amrReviewRefreshLayout.setLoadingListener(this);

        adapter = new MomentsReviewListAdapter(this, data) {

            @Override
            protected void itemClickObtain(View rootView, MomentsReviewListBean t, int position) {
                // 空项保护
                if (t.getMemberId() == null) {
                    return;
                }

                // The focusable flags are set before requestFocus, which has no effect on a
                // non-focusable view, and only then is the keyboard shown.
                amrReviewEtInput.setFocusable(true);
                amrReviewEtInput.setFocusableInTouchMode(true);
                amrReviewEtInput.requestFocus();
                SysUtils.showKeyboard(MomentsReviewActivity.this);
                // 设置输入框提示为回复目标
                amrReviewEtInput.setHint(String.format(Locale.getDefault(), "回复@%s:", GzCharTool.parseRemarkOrNickname(t.getNickName(), t.getRemarkName())));

                // 保留回复id
                replyId = t.getMemberId();
            }

            @Override
            protected void convert(UnicoViewsHolder holder, MomentsReviewListBean t, int position, List payloads) {
                super.convert(holder, t, position, payloads);
                // 删除按钮
                TextView delView = holder.getView(R.id.item_moments_review_list_btn_del);
                // Delete is offered only on rows whose member id equals mineUserId. A null
                // mineUserId hides it on every row.
                delView.setVisibility(mineUserId != null && mineUserId.equals(t.getMemberId()) ? View.VISIBLE : View.GONE);
                // 删除按钮点击
                delView.setOnClickListener(v -> {
                    // 点击行为统计
                    presenter.behavior(momentId, EMomentsViews.DELREVIEW);
                    // 执行删除操作
                    presenter.reviewDelMine(t, adapter, holder);
                });
                // 文本长按复制
                holder.itemView.setOnLongClickListener(v -> {
                    // 点击行为统计
                    presenter.behavior(momentId, EMomentsViews.COPY_REVIEW);
                    // 执行复制操作
                    if (SysUtils.copy2Clipboard(context, t.getContent())) {
                        // The toast appears only when copy2Clipboard reports success.
                        GzToastTool.instance(context).show("评论内容已复制到剪贴板");
                    }
                    // 消耗掉此事件
                    return true;
                });
            }
        };
        amrReviewRefreshLayout.setAdapter(adapter);

        // 刷新
        amrReviewRefreshLayout.refresh();
    }

    @OnClick({R.id.layout_title_btn_back, R.id.amr_review_btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.amr_review_btn_publish:
                // The analytics event and behavior report are sent on every tap, before the
                // double-click check, so they also count taps that submit nothing.
                GzJAnalysisHelper.eventCount(this, "圈子_动态评论详情_发表评论");
                // 统计点击行为
                presenter.behavior(momentId, EMomentsViews.REVIEW);
                // 本地防抖动处理
                if (!SysUtils.isFastDoubleClick()) {
                    // 调用执行评论
                    submitReview(replyId);
                }
                break;
        }
    }

    /**
     * Sends the trimmed input after logging a post or reply event, chosen by replyId, and disables
     * publish until onReviewComplete or onFailed re-enables it. Input that is only whitespace
     * counts as empty and is rejected with a toast.
     */
    private void submitReview(String replyId) {
        String content = amrReviewEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            GzToastTool.instance(this).show("请输入评论");
            return;
        }

        GzJAnalysisHelper.eventCount(this, TextUtils.isEmpty(replyId) ? "圈子_动态评论详情_发表评论" : "圈子_动态评论详情_回复评论");
        toggleSubmitEnable(false);
        presenter.reviewSubmit(content, momentId, replyId);
    }

    @Override
    public void onLoaded(Response<String> response) {
        // Stops the refresh or load-more indicator before parsing, so it ends whatever the
        // response holds.
        amrReviewRefreshLayout.refreshComplete();
        // Cleared here so that a later onFailed, for example from a delete error, does not roll
        // back a page that did load.
        loadingMore = false;
        Type listType = new TypeToken<BaseListRespose<MomentsReviewListBean>>() {
        }.getType();
        // The body is parsed as a list response. Status 0 is success, and any other status shows
        // the server's msg.
        BaseListRespose<MomentsReviewListBean> single = new Gson().fromJson(response.body(), listType);
        if (single.status == 0) {
            List<MomentsReviewListBean> list = single.getList();
            if (list != null) {
                // Page 1 replaces the list and later pages append to it. Example: a refresh
                // returns 15 items, then a load-more on page 2 returns 7, leaving 22 rows.
                if (page == 1 && !data.isEmpty()) {
                    data.clear();
                }

                data.addAll(list);

                // If nothing has loaded at all, the placeholder bean is added and no-more is not
                // set.
                if (data.isEmpty()) {
                    MomentsReviewListBean mrb = new MomentsReviewListBean();
                    mrb.empty_flag = -1;
                    data.add(mrb);
                } else {
                    // Passes the size of the page just received, not the size of the whole list.
                    amrReviewRefreshLayout.setNoMore(list.size());
                }

                adapter.notifyDataSetChanged();
            }
        } else {
            // A rejected load-more steps page back so the next attempt asks for the same page
            // again. Page 1 is never lowered.
            if (page > 1) page--;
            GzToastTool.instance(this).show(single.msg);
        }
    }

    @Override
    public void onReviewComplete(Response<String> response) {
        // Re-enabled first, so the button recovers whether the server accepts or rejects the
        // comment.
        toggleSubmitEnable(true);
        BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
        if (baseRespose.status == 0) {
            SysUtils.hideKeyboard(MomentsReviewActivity.this, amrReviewEtInput);
            amrReviewEtInput.setText("");
            // On success the keyboard is hidden, the input cleared and the list refreshed.
            amrReviewRefreshLayout.refresh();
        } else {
            GzToastTool.instance(this).show(baseRespose.msg);
        }
    }

    @Override
    public void onFailed() {
        // Shared by list, submit and delete errors. It re-enables publish and ends the indicator,
        // and only for a pending load-more does it step the page back. Example: a load-more of
        // page 3 fails, so page returns to 2.
        toggleSubmitEnable(true);
        amrReviewRefreshLayout.refreshComplete();
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
    }

    @Override
    public void onRefresh() {
        // 初始化回复目标id为null（即发表一条新的评论）
        replyId = null;
        amrReviewEtInput.setHint(resString(R.string.sunpig_tip_moment_review_publish_hint));
        page = 1;
        loadingMore = false;
        // Page 1 is requested with an empty date rather than a last item's regdate.
        presenter.reviewList(page, "", momentId);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; a failed request takes it back in onFailed.
        page++;
        loadingMore = true;

        // The last loaded row's regdate is sent along with the page number. With no rows, the
        // empty string is sent.
        String date = "";
        if (!(data == null || data.isEmpty())) {
            date = data.get(data.size() - 1).getRegdate();
        }

        presenter.reviewList(page, date, momentId);
    }

    /**
     * Enables or disables publish and greys its text while disabled. It is called with false
     * before a submit and with true in onReviewComplete and onFailed.
     */
    void toggleSubmitEnable(boolean enable) {
        amrReviewBtnPublish.setEnabled(enable);
        amrReviewBtnPublish.setTextColor(enable
                ? resColor(R.color.color_main_theme)
                : resColor(R.color.color_grey_500));
    }
}
