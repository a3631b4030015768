/*
 * Shows one moment with its like list and paged reviews, and lets the user like, favorite, review,
 * reply, report, unfollow or delete it. init binds views, reads the moment (or only its id) from
 * the intent, wires the adapter and presenter, then triggers a refresh. onRefresh and onLoadMore
 * ask the presenter for a page, and its callbacks onLoaded, onFailed, onReviewComplete and
 * onDeleted update the shared review list, page counter and toolbar. momentItem is shared state:
 * click handlers flip its like and favorite flags locally before the presenter sends them, and
 * each successful load replaces it with the server copy. A layout listener swaps the bottom bar
 * for the publish button while the keyboard shows, and a scroll listener swaps the title text for
 * the author's avatar and name.
 */
package com.gardetra.club.guangzhu.ui.moments.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.moment.MomentDetailAdapter;
import com.gardetra.club.guangzhu.bean.BaseDataRespose;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentDetailDataBean;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.bean.moment.MomentsReviewListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHomeActivity;
import com.gardetra.club.guangzhu.ui.moments.report.MomentsReportActivity;
import com.gardetra.club.guangzhu.utils.EMomentsViews;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzPopSoundUtil;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzDialogBottomSheet;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.likeview.GzLikeLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MomentsDetailActivity extends BaseActivityWrapper implements ViewTreeObserver.OnGlobalLayoutListener,
        IMomentDetailView, XRecyclerView.LoadingListener, MomentDetailAdapter.OnReviewItemClickListener {
    private static final String TAG = "MomentsDetailActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amd_reviews_list_refresh_layout)
    GzRefreshLayout amdReviewsListRefreshLayout;
    @BindView(R.id.amd_bottom_btn_favorite_root)
    FrameLayout amdBottomBtnFavoriteRoot;
    @BindView(R.id.amd_bottom_iv_favorite)
    TextView amdBottomIvFavorite;
    @BindView(R.id.amd_bottom_btn_review)
    FrameLayout amdBottomBtnReview;
    @BindView(R.id.amd_bottom_btn_review_publish)
    TextView amdBottomBtnReviewPublish;
    @BindView(R.id.amd_bottom_et_review_input)
    EditText amdBottomEtReviewInput;
    @BindView(R.id.amd_bottom_iv_like)
    ImageView amdBottomIvLike;
    @BindView(R.id.amd_bottom_tv_like_count)
    TextView amdBottomTvLikeCount;
    @BindView(R.id.amd_bottom_btn_like)
    GzLikeLayout amdBottomBtnLike;
    @BindView(R.id.amd_bottom_layout_like_root)
    FrameLayout amdBottomLayoutLikeRoot;
    @BindView(R.id.amd_root)
    LinearLayout amdRoot;
    @BindView(R.id.layout_title_moment_detail_iv_avatar)
    GzAvatarView layoutTitleMomentDetailIvAvatar;
    @BindView(R.id.layout_title_moment_detail_iv_gender)
    ImageView layoutTitleMomentDetailIvGender;
    @BindView(R.id.layout_title_moment_detail_tv_name)
    TextView layoutTitleMomentDetailTvName;
    @BindView(R.id.layout_title_moment_detail_root)
    LinearLayout layoutTitleMomentDetailRoot;

    private Unbinder unbinder;
    private GzDialogBottomSheet dialogBottomSheet;
    /**
     * Page number of the last review request; onRefresh resets it to 1, onLoadMore increments it
     * before requesting, and failures step it back.
     */
    private int page = 1;
    /**
     * True only while a load-more request is pending, so onFailed knows whether to undo the page
     * increment.
     */
    private boolean loadingMore = false;
    /**
     * Kept as one list object that onLoaded clears and appends to in place, followed by
     * notifyDataSetChanged; the same object is handed to the adapter in initList.
     */
    private List<MomentsReviewListBean> reviewsList = new ArrayList<>();
    /**
     * Null until it arrives by intent or the first successful load; most actions check it and do
     * nothing when it is null.
     */
    private MomentsMainListBean momentItem;
    /**
     * Id sent with every detail request; taken from the intent, then overwritten by momentItem's
     * own id whenever initData runs with a non-null item.
     */
    private String momentItemMomentid;
    private MomentDetailAdapter adapter;
    /**
     * Member id of the review being replied to, or null for a top-level review; set by
     * onReviewItemClick and cleared on refresh.
     */
    private String replyId;
    private GzLoadingDialog loadingDialog;
    private MomentDetailPresenter presenter;

    @Override
    public void init() {
        // Binding must come first because every step below touches bound views.
        unbinder = ButterKnife.bind(this);

        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        GzSlidr.init(this);
        // intent数据转换
        convertDataFromIntent();

        layoutTitleTvTitle.setText("动态详情");
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_moments_list_more);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // set to its intrinsic minimum size here.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        layoutTitleBtnRight.setCompoundDrawables(null, null, rightDrawable, null);

        // The refresh layout is set up before the adapter exists; initList attaches the adapter
        // once the presenter is created, because the adapter constructor takes the presenter.
        amdReviewsListRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        amdReviewsListRefreshLayout.setLoadingListener(this);
        amdReviewsListRefreshLayout.addOnScrollListener(scrollListener);

        // The input starts non-focusable so the first tap reaches onViewClicked, which then
        // enables focus and opens the keyboard.
        amdBottomEtReviewInput.setFocusable(false);
        amdBottomEtReviewInput.setFocusableInTouchMode(false);

        // Layout passes on the root are used to notice the keyboard opening or closing; see
        // onGlobalLayout.
        amdRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);

        loadingDialog = GzLoadingDialog.attach(this);
        dialogBottomSheet = GzDialogBottomSheet.attach(this);
        presenter = new MomentDetailPresenter();
        presenter.attach(this);

        initList();
        initData();

        // Starting a refresh calls onRefresh, which issues the first detail request with page 1.
        amdReviewsListRefreshLayout.refresh();
    }

    private void convertDataFromIntent() {
        Intent intent = getIntent();
        momentItem = intent.getParcelableExtra("sunpig_moment_item");
        momentItemMomentid = intent.getStringExtra("sunpig_moment_item_momentid");

        // The screen can open from either a full moment or just its id; with neither there is
        // nothing to load.
        if (momentItem == null && TextUtils.isEmpty(momentItemMomentid)) {
            GzToastTool.instance(this).show("数据异常");
            finish();
        }
    }

    private void initList() {
        adapter = new MomentDetailAdapter(this, reviewsList, presenter);
        amdReviewsListRefreshLayout.setAdapter(adapter);
        adapter.addOnReviewItemClickListener(this);
    }

    private void initData() {
        // With no moment yet (opened by id only) the header stays empty until onLoaded supplies
        // one and calls this again.
        if (momentItem != null) {
            momentItemMomentid = momentItem.getMsginfoId();
            adapter.contentMainData(momentItem, false);
            // In this code 0 means liked and collected, so the icons are selected when the flag is
            // 0.
            amdBottomIvLike.setSelected(momentItem.islike == 0);
            amdBottomIvFavorite.setSelected(momentItem.iscollect == 0);

            layoutTitleMomentDetailIvAvatar.setImage(momentItem.getImage());
            layoutTitleMomentDetailIvGender.setImageDrawable(GzCharTool.gender2Img(this, momentItem.getSex()));
            layoutTitleMomentDetailTvName.setText(momentItem.getNickName());
        }
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right, R.id.amd_bottom_et_review_input,
            R.id.amd_bottom_btn_like, R.id.amd_bottom_btn_review_publish, R.id.amd_bottom_btn_favorite_root,
            R.id.layout_title_moment_detail_iv_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
                momentMenu();
                break;
            case R.id.amd_bottom_et_review_input:
                // Only the first tap needs handling; once focusable, the EditText takes taps
                // itself.
                if (!amdBottomEtReviewInput.isFocusable()) {
                    amdBottomEtReviewInput.setFocusable(true);
                    amdBottomEtReviewInput.setFocusableInTouchMode(true);
                    amdBottomEtReviewInput.requestFocus();
                    SysUtils.showKeyboard(this);
                }
                break;
            case R.id.amd_bottom_btn_like:
                // Rapid double taps are dropped so one tap cannot toggle the like twice.
                if (!SysUtils.isFastDoubleClick()) {
                    if (momentItem != null) {
                        GzPopSoundUtil.instance(this).play();

                        // likeCountChange flips islike and refreshes both the icon and the like
                        // list; momentsLike then sends the new state.
                        likeCountChange();
                        presenter.momentsLike(momentItem);
                    }
                }

                break;
            case R.id.amd_bottom_btn_review_publish:
                if (!SysUtils.isFastDoubleClick()) {
                    if (momentItem != null) {
                        presenter.behavior(momentItem.getMsginfoId(), EMomentsViews.REVIEW);
                    }

                    // Runs even when momentItem is null; submitReview then shows its own error and
                    // sends nothing.
                    submitReview(replyId);
                }
                break;
            case R.id.amd_bottom_btn_favorite_root:
                if (!SysUtils.isFastDoubleClick()) {
                    if (momentItem != null) {
                        // The behavior is chosen from the state before the flip: a favorited item
                        // (0) records UNFAVORITE.
                        presenter.behavior(momentItem.getMsginfoId(), momentItem.iscollect == 0 ? EMomentsViews.UNFAVORITE : EMomentsViews.FAVORITE);

                        // The flag is flipped first, and momentsFavorite sends the new state.
                        momentItem.iscollect = momentItem.iscollect == 0 ? 1 : 0;
                        // After the flip, 0 again means favorited, so the icon is selected exactly
                        // when the new flag is 0.
                        onFavorited(momentItem.iscollect == 0);
                        presenter.momentsFavorite(momentItem);
                    }
                }
                break;
            case R.id.layout_title_moment_detail_iv_avatar:
                startActivity(new Intent(this, MomentUserHomeActivity.class)
                        .putExtra("moments_index_user_id", momentItem.getMemberId()));
                break;
        }
    }

    private void submitReview(String replyId) {
        // The analytics event is counted before validation, and picks the reply event when replyId
        // is set.
        GzJAnalysisHelper.eventCount(this, TextUtils.isEmpty(replyId) ? "圈子_动态评论详情_发表评论" : "圈子_动态评论详情_回复评论");
        String review = amdBottomEtReviewInput.getText().toString().trim();
        if (TextUtils.isEmpty(review)) {
            GzToastTool.instance(this).show("请输入评论");
            return;
        }
        if (momentItem == null) {
            GzToastTool.instance(this).show("数据异常");
            return;
        }

        // A null replyId posts a top-level review; otherwise the review is a reply to that member.
        presenter.reviewSubmit(review, momentItem.getMsginfoId(), replyId);
    }

    private void momentMenu() {
        if (momentItem == null) return;

        final List<String> entries = new ArrayList<>();
        // The moment's type decides the menu entries; type 0 offers only report, types 1 and 2
        // also offer unfollow, and other values give an empty menu.
        int type = momentItem.getType();
        // 判断是否是动态的建立者
        if (GzSpUtil.instance().userId().equals(momentItem.getMemberId())) {
            // 是建立者
            type = -1;
        }

        switch (type) {
            case 0:
                entries.add("举报");
                break;
            case 1:
                entries.add("举报");
                entries.add("取消关注");
                break;
            case 2:
                entries.add("举报");
                entries.add("取消关注");
                break;
            case -1:
                // 当前用户自己的动态
                entries.add("删除");
                break;
        }

        dialogBottomSheet.data(entries)
                .listener(position -> {
                    // Entries are matched by their text, so the labels added above and the
                    // comparisons here must stay identical.
                    String entry = entries.get(position);
                    if (entry.equals("举报")) {
                        presenter.behavior(momentItem.getMsginfoId(), EMomentsViews.REPORT);

                        startActivity(new Intent(this, MomentsReportActivity.class)
                                .putExtra("moments_report_bean", momentItem));
                    } else if (entry.equals("私聊")) {
                        // 私聊暂不处理
                    } else if (entry.equals("取消关注")) {
                        // The adapter is passed along so the presenter can update the list after
                        // unfollowing.
                        presenter.momentsFollowOne(momentItem, adapter);
                    } else if (entry.equals("删除")) {
                        presenter.delMine(momentItem);
                    }
                })
                .play();
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_moments_detail;
    }

    @Override
    public void onGlobalLayout() {
        // Called on every layout pass; with the keyboard up, the favorite and like buttons hide
        // and the publish button shows.
        final boolean keyboardShowing = SysUtils.isKeyboardShowing(this);
        toggleInputState(keyboardShowing);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listeners are removed before unbinding, while the views are still referenced.
        if (amdRoot != null) amdRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (amdReviewsListRefreshLayout != null) amdReviewsListRefreshLayout.removeOnScrollListener(scrollListener);
        unbinder.unbind();
    }

    @Override
    public void onLoaded(Response<String> response) {
        // Responses can arrive after the activity is gone; they are dropped then.
        if (isDestory()) return;

        if (amdReviewsListRefreshLayout != null) {
            // Page 1 came from a pull-to-refresh and page above 1 from load-more, so the matching
            // spinner is stopped.
            if (page == 1) amdReviewsListRefreshLayout.refreshComplete();
            else amdReviewsListRefreshLayout.loadMoreComplete();
        }
        loadingMore = false;

        GzLog.e(TAG, "onLoaded: 动态详情\n" + response.body());
        Type type = new TypeToken<BaseDataRespose<MomentDetailDataBean>>() {
        }.getType();
        BaseDataRespose<MomentDetailDataBean> respose = new Gson().fromJson(response.body(), type);
        if (respose.status == 0) {
            MomentDetailDataBean data = respose.getData();
            if (data != null) {
                // 动态详情主体
                MomentsMainListBean mainDetail = data.getDetail();
                // 点赞列表
                LinkedList<MomentDetailDataBean.MomentDetailLikeBean> likesList = data.getLikes();
                // 评论列表
                List<MomentsReviewListBean> reviewsList = data.getCommentList();

                // The server copy replaces momentItem, so like and favorite flags reflect the
                // server after each load.
                momentItem = mainDetail;
                initData();
                // 点赞列表填充
                if (likesList != null && !likesList.isEmpty()) Collections.reverse(likesList);
                adapter.contentLikes(likesList);
                if (reviewsList != null) {
                    // Page 1 replaces earlier reviews; later pages append to them.
                    if (page == 1 && !this.reviewsList.isEmpty()) this.reviewsList.clear();

                    this.reviewsList.addAll(reviewsList);
                    if (!this.reviewsList.isEmpty()) {
                        // Gets the size of the newly fetched page (the local list), not the
                        // accumulated total.
                        amdReviewsListRefreshLayout.setNoMore(reviewsList.size());
                    } else {
                        // With no reviews at all, a single bean with empty_flag -1 is added so the
                        // adapter has an entry to show the empty state.
                        MomentsReviewListBean emptyFlagBean = new MomentsReviewListBean();
                        emptyFlagBean.empty_flag = -1;
                        this.reviewsList.add(emptyFlagBean);
                    }
                }

                adapter.notifyDataSetChanged();
            }
        } else {
            // A rejected page request gives back its page number so the next load-more retries it;
            // failure also disables the menu and bottom actions.
            if (page > 1) page--;
            GzToastTool.instance(this).show(respose.msg);
            disableViews();
            // One specific status also closes the screen after the message.
            if (respose.status == 80010) {
                finish();
                return;
            }
        }
    }

    private void disableViews() {
        layoutTitleBtnRight.setEnabled(false);
        amdBottomBtnLike.setEnabled(false);
        amdBottomBtnReview.setEnabled(false);
        amdBottomBtnReviewPublish.setEnabled(false);
        amdBottomBtnFavoriteRoot.setEnabled(false);
    }

    @Override
    public void onFavorited(boolean favorited) {
        if (amdBottomIvFavorite != null && !isDestory())
            amdBottomIvFavorite.setSelected(favorited);
    }

    @Override
    public void onReviewComplete(Response<String> response) {
        // Success clears and hides the input, then refreshes from page 1 so the new review
        // appears.
        final BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);

        if (respose.status == 0) {
            SysUtils.hideKeyboard(this, amdBottomEtReviewInput);
            amdBottomEtReviewInput.setText("");
            amdReviewsListRefreshLayout.refresh();
        } else {
            GzToastTool.instance(this).show(respose.msg);
        }
    }

    @Override
    public void onDeleted(Response<String> response) {
        final BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
        if (respose.status == 0) {
            GzToastTool.instance(this).show("删除成功!");

            // The item is marked deleted and broadcast with the refresh action before closing, so
            // receivers can drop it.
            momentItem.delete_flag = true;
            sendBroadcast(new Intent("sunpig.action_moment_main_refresh")
                    .putExtra("refresh_item_4_moment_main", momentItem));
            finish();
        } else GzToastTool.instance(this).show(respose.msg);
    }

    @Override
    public void onFailed() {
        if (amdReviewsListRefreshLayout != null) {
            if (page == 1) amdReviewsListRefreshLayout.refreshComplete();
            else amdReviewsListRefreshLayout.loadMoreComplete();
        }
        // The page counter is rolled back only for a failed load-more; a failed refresh already
        // sits at page 1.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }

        loadingDialog.cancel();
        GzToastTool.instance(MomentsDetailActivity.this).show(R.string.loading_data_failed);
    }

    @Override
    public void onRefresh() {
        // A refresh also ends any reply in progress, restoring the default hint.
        replyId = null;
        amdBottomEtReviewInput.setHint(resString(R.string.sunpig_tip_moment_review_publish_hint));
        loadingMore = false;
        // The page is reset to 1 inline, and the date passed is that of the last loaded review, or
        // an empty string when the list is empty or that review has no date.
        presenter.momentDetail(momentItemMomentid, page = 1, reviewsList != null && !reviewsList.isEmpty() &&
                !TextUtils.isEmpty(reviewsList.get(reviewsList.size() - 1).getRegdate())
                ? reviewsList.get(reviewsList.size() - 1).getRegdate() : "");
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        // The page is incremented before the call; onFailed or an error status undoes this.
        presenter.momentDetail(momentItemMomentid, ++page, reviewsList != null && !reviewsList.isEmpty() &&
                !TextUtils.isEmpty(reviewsList.get(reviewsList.size() - 1).getRegdate())
                ? reviewsList.get(reviewsList.size() - 1).getRegdate() : "");
    }

    @Override
    public void onReviewItemClick(MomentsReviewListBean item, int adapterPosition) {
        String userId = item.getMemberId();
        // Reviews with no member id cannot be replied to, so the tap is ignored.
        if (userId == null) return;

        if (!amdBottomEtReviewInput.isFocusable()) {
            amdBottomEtReviewInput.setFocusable(true);
            amdBottomEtReviewInput.setFocusableInTouchMode(true);
            amdBottomEtReviewInput.requestFocus();
            SysUtils.showKeyboard(this);
        }
        // The hint shows the remark name or nickname chosen by parseRemarkOrNickname, while
        // replyId holds the member id used by submitReview.
        amdBottomEtReviewInput.setHint(String.format(Locale.getDefault(), "回复@%s:",
                GzCharTool.parseRemarkOrNickname(item.getNickName(), item.getRemarkName())));
        replyId = userId;
    }

    void toggleInputState(boolean toggle) {
        amdBottomBtnFavoriteRoot.setVisibility(toggle ? View.GONE : View.VISIBLE);
        amdBottomLayoutLikeRoot.setVisibility(toggle ? View.GONE : View.VISIBLE);
        amdBottomBtnReviewPublish.setVisibility(toggle ? View.VISIBLE : View.GONE);
    }

    void toggleTitle$AvatarName(boolean toggle) {
        layoutTitleMomentDetailRoot.setVisibility(toggle ? View.VISIBLE : View.GONE);
        layoutTitleTvTitle.setVisibility(toggle ? View.GONE : View.VISIBLE);
    }

    /**
     * scroller
     */

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) return;
            if (layoutManager instanceof LinearLayoutManager) {
                int firstPosition = -1;
                LinearLayoutManager llm = ((LinearLayoutManager) layoutManager);
                firstPosition = llm.findFirstVisibleItemPosition();

                View childUnderFirstView = llm.findViewByPosition(firstPosition);
                if (childUnderFirstView == null) return;
                // The absolute offset is used because the first child's top becomes negative as it
                // scrolls up.
                final int top = Math.abs(childUnderFirstView.getTop());

                GzLog.e(TAG, "onScrolled: \ntop=" + top + " position=" + firstPosition);
                // The plain title stays while one of the first two items is on top and has moved
                // at most 50 dp; for example position 0 scrolled 30 dp keeps the title, while 60
                // dp or position 2 shows the avatar and name.
                if (firstPosition <= 1 && top <= ViewUtils.INSTANCE.dp2px(getResources(), 50.0F)) {
                    toggleTitle$AvatarName(false);
                } else {
                    toggleTitle$AvatarName(true);
                }
            }
        }
    };

    void likeCountChange() {
        // The adapter's own like list is edited and passed back, so the change shows without a
        // reload.
        LinkedList<MomentDetailDataBean.MomentDetailLikeBean> likedData = adapter.contentLikesInAdapter();

        // islike 0 means currently liked, so this branch performs an unlike: flag to 1, count down
        // by one, and the current user's first entry removed from the like list.
        if (momentItem.islike == 0) {
            presenter.behavior(momentItem.getMsginfoId(), EMomentsViews.UNLIKE);

            momentItem.islike = 1;
            momentItem.setLikesCount(momentItem.getLikesCount() - 1);
            amdBottomIvLike.setSelected(false);

            MomentDetailDataBean.MomentDetailLikeBean selfLikeBean = null;
            if (likedData != null) {
                final String selfUserId = GzSpUtil.instance().userId();
                for (MomentDetailDataBean.MomentDetailLikeBean item : likedData) {
                    if (selfUserId.equals(item.getMemebrId())) {
                        selfLikeBean = item;
                        break;
                    }
                }
                if (selfLikeBean != null) likedData.remove(selfLikeBean);
            }
        } else {
            presenter.behavior(momentItem.getMsginfoId(), EMomentsViews.LIKE);

            // Liking sets the flag to 0, adds one to the count, and puts a new entry with the
            // current user's avatar and id at the front of the list, creating the list if the
            // adapter had none.
            momentItem.islike = 0;
            momentItem.setLikesCount(momentItem.getLikesCount() + 1);

            amdBottomBtnLike.likeAnimation();
            amdBottomIvLike.setSelected(true);

            if (likedData == null) likedData = new LinkedList<>();
            MomentDetailDataBean.MomentDetailLikeBean mSelfItem = new MomentDetailDataBean.MomentDetailLikeBean();
            mSelfItem.setImage(GzSpUtil.instance().userHeader());
            mSelfItem.setMemebrId(GzSpUtil.instance().userId());
            likedData.addFirst(mSelfItem);
        }
        adapter.contentLikes(likedData);

        // The header is redrawn with the changed count and flag; the true flag differs from the
        // false passed in initData.
        adapter.contentMainData(momentItem, true);
    }
}
