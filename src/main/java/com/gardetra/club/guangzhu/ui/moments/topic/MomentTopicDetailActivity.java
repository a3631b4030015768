/*
 * Shows one topic: a header with cover, title, heat, valid dates and memo, and below it a paged
 * list of moments posted under that topic. init reads the topic id, wires the presenter, the
 * adapter and the pull-to-refresh layout, then starts the first load. onRefresh and onLoading ask
 * the presenter for a page, and the answer comes back to onLoaded or onLoadFailed. Those methods
 * fill the header, replace or extend the list, and undo the page step when a load fails. The
 * fields page, data and headerData are shared by all these callbacks. The join button and the
 * title bar fade are driven by headerData and by scroll distance.
 */
package com.gardetra.club.guangzhu.ui.moments.topic;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.moment.MomentListUsualAdapter;
import com.gardetra.club.guangzhu.bean.moment.MomentTopicDetailBean;
import com.gardetra.club.guangzhu.bean.moment.MomentTopicListBean;
import com.gardetra.club.guangzhu.bean.moment.MomentUserBasicInfoBean;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.fragment.moments.main.IMomentsMainView;
import com.gardetra.club.guangzhu.ui.moments.MomentModuleBaseActivity;
import com.gardetra.club.guangzhu.ui.moments.publish.MomentPublishKtActivity;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh;
import com.gardetra.club.guangzhu.widget.refresh.PullRefreshLayout;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MomentTopicDetailActivity extends MomentModuleBaseActivity implements IMomentsMainView, PullRefreshLayout.IScrollChangeListener, PullRefreshLayout.OnRefreshListener {
    private static final String TAG = "MomentTopicDetailActivi";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amtd_topic_moments_list)
    RecyclerView amtdTopicMomentsList;
    @BindView(R.id.amtd_bottom_btn_join_topic)
    TextView amtdBottomBtnJoinTopic;
    @BindView(R.id.amtd_refresh_layout)
    GzPullToRefresh amtdRefreshLayout;

    /**
     * Topic id from the launching intent; init finishes the activity when it is empty, so the
     * later requests never run with an empty id.
     */
    private String topicid;

    /**
     * One-based page number of the most recent request; onLoading bumps it before asking, and
     * failures step it back so the next attempt asks for the same page again.
     */
    private int page = 1;

    private MomentTopicPresenter presenter;
    /**
     * The same list instance is handed to the adapter, so it is only mutated in place and never
     * reassigned; every change is followed by an adapter notify.
     */
    private List<MomentsMainListBean> data = new ArrayList<>();

    // header views
    @BindView(R.id.header_moment_topic_detail_iv_cover)
    ImageView headerMomentTopicDetailIvCover;
    @BindView(R.id.header_moment_topic_detail_tv_title)
    TextView headerMomentTopicDetailTvTitle;
    @BindView(R.id.header_moment_topic_detail_tv_join_count)
    TextView headerMomentTopicDetailTvJoinCount;
    @BindView(R.id.header_moment_topic_detail_tv_subtitle)
    TextView headerMomentTopicDetailTvSubtitle;
    @BindView(R.id.header_moment_topic_detail_tv_memo)
    TextView headerMomentTopicDetailTvMemo;

    /**
     * Topic from the latest successful response that carried a topicMap; it stays null until then,
     * which blocks the join click and leaves the title bar text unset.
     */
    private MomentTopicListBean headerData;

    @Override
    public int layoutResId() {
        return R.layout.activity_moment_topic_detail;
    }

    @Override
    public void init() {
        super.init();
        ButterKnife.bind(this);

        GzSlidr.init(this);

        StatusBarUtil.setTransparentForImageView(this, layoutTitleRoot);

        topicid = getIntent().getStringExtra("moment_topic_detail_topicid");
        // Without a topic id there is nothing to request, so a toast is shown and the screen
        // closes before the presenter or the list are created.
        if (TextUtils.isEmpty(topicid)) {
            GzToastTool.instance(this).show("数据异常喵~");
            finish();
            return;
        }

        // The white back icon suits the transparent bar over the cover; onScorllChange switches to
        // the dark icon once the bar turns white.
        layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white);

        presenter = new MomentTopicPresenter();
        presenter.attach(this);

        amtdTopicMomentsList.setLayoutManager(new LinearLayoutManager(this));
        amtdTopicMomentsList.setHasFixedSize(true);
        amtdTopicMomentsList.setNestedScrollingEnabled(false);
        amtdTopicMomentsList.setFocusable(false);
        // Scroll distances from the refresh layout feed onScorllChange, which fades the title bar.
        amtdRefreshLayout.addOnScrollChangeListener(this);
        // Caps the pull-down at 60dp, converted to pixels for the current screen density.
        amtdRefreshLayout.setPullDownMaxDistance(ViewUtils.INSTANCE.dp2px(getResources(), 60.0F));
        amtdRefreshLayout.setOnRefreshListener(this);
        amtdRefreshLayout.setAutoLoadingEnable(true);
        // The adapter shares the data list and also gets the presenter and the fragment manager,
        // so actions taken from list items reach the same presenter.
        MomentListUsualAdapter adapter = new MomentListUsualAdapter(this, data);
        adapter.attachPresenter(presenter);
        adapter.attachFragmentManager(getSupportFragmentManager());
        amtdTopicMomentsList.setAdapter(adapter);

        // Hidden until onLoaded receives a topic, because the button's label and enabled state
        // depend on that topic.
        amtdBottomBtnJoinTopic.setVisibility(View.GONE);

        // The first load goes through the refresh layout rather than straight to the presenter, so
        // the same refresh path also drives the loading indicator.
        amtdRefreshLayout.refresh();
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right, R.id.amtd_bottom_btn_join_topic})
    public void onViewClicked(View view) {
        // The right title button is bound to this method but has no branch here, so its clicks do
        // nothing.
        int i = view.getId();
        if (i == R.id.layout_title_btn_back) {
            finish();
        } else if (i == R.id.amtd_bottom_btn_join_topic) {
            // isSelected is set by toggleBottomBtnStyle for every state except a joinable one, so
            // not-started and ended topics ignore the tap. Request code 5000 is the one
            // onActivityResult checks.
            if (!amtdBottomBtnJoinTopic.isSelected() && headerData != null) {
                GzJAnalysisHelper.eventCount(this, "圈子_话题_参与话题");
                startActivityForResult(new Intent(this, MomentPublishKtActivity.class)
                        .putExtra("moment_publish_topic", headerData), 5000);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The first page is requested with empty cursor values, because there is no earlier item
        // to continue from.
        page = 1;

        presenter.topicDetail(page, topicid, "", "");
    }

    @Override
    public void onLoading() {
        // The last loaded item acts as the cursor. For example, with 20 items loaded, page goes
        // from 1 to 2 and item 19's regdate and msginfoId are sent; with no items, empty strings
        // are sent.
        page++;
        MomentsMainListBean moment = null;
        if (data != null && !data.isEmpty()) {
            moment = data.get(data.size() - 1);
        }
        presenter.topicDetail(page, topicid, moment == null ? "" : moment.getRegdate(), moment == null ? "" : moment.getMsginfoId());
    }

    @Override
    public void updateMoment(MomentsMainListBean updateMomentItem) {
        // The first item with a matching msginfoId is merged through overrideBy. When nothing
        // matches, the method returns without touching the adapter.
        int updatePosition = -1;
        for (int pos = 0; pos < data.size(); pos++) {
            MomentsMainListBean moment = data.get(pos);
            if (moment.getMsginfoId().equals(updateMomentItem.getMsginfoId())) {
                updatePosition = pos;

                moment.overrideBy(updateMomentItem);
                break;
            }
        }
        if (updatePosition == -1) return;

        if (amtdTopicMomentsList.getAdapter() != null) {
            // A deleted item is removed and only that row is notified; otherwise the payload tells
            // the adapter to rebind the changed row partly.
            if (updateMomentItem.delete_flag) {
                data.remove(updatePosition);
                amtdTopicMomentsList.getAdapter().notifyItemRemoved(updatePosition);
                return;
            }

            amtdTopicMomentsList.getAdapter().notifyItemChanged(updatePosition, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD);
        }
    }

    @Override
    public void updateUserInfo(MomentUserBasicInfoBean userBasicInfo) {
        // Every moment by the same member is updated, not just the first one. Empty fields in the
        // incoming info keep the current values, and each matching row is notified at its own
        // position.
        for (int pos = 0; pos < data.size(); pos++) {
            MomentsMainListBean moment = data.get(pos);
            if (moment.getMemberId().equals(userBasicInfo.getMemberId())) {
                if (!TextUtils.isEmpty(userBasicInfo.getAvatar())) {
                    moment.setImage(userBasicInfo.getAvatar());
                }
                if (!TextUtils.isEmpty(userBasicInfo.getNickName())) {
                    moment.setNickName(userBasicInfo.getNickName());
                }
                if (!TextUtils.isEmpty(userBasicInfo.getRemarkName())) {
                    moment.setRemarkName(userBasicInfo.getRemarkName());
                }
                if (!TextUtils.isEmpty(userBasicInfo.getSex())) {
                    moment.setSex(userBasicInfo.getSex());
                }

                if (amtdTopicMomentsList.getAdapter() != null) {
                    amtdTopicMomentsList.getAdapter().notifyItemChanged(pos, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD);
                }
            }
        }
    }

    @Override
    public void onLoaded(Response<String> resp) {
        // The refresh indicator is closed before parsing, so it stops even when the body reports
        // an error.
        actionRefreshCompleted(page, amtdRefreshLayout);

        GzLog.e(TAG, "onLoaded: 话题详情\n" + resp.body());

        MomentTopicDetailBean detail = new Gson().fromJson(resp.body(), MomentTopicDetailBean.class);
        // Only status 0 is treated as success; any other status keeps the current list and shows
        // the server message.
        if (detail.status == 0) {
            MomentTopicListBean topic = detail.topicMap;
            if (topic != null) {
                headerData = topic;

                // 显示底部按钮
                amtdBottomBtnJoinTopic.setVisibility(View.VISIBLE);
                // 更新底部按钮状态
                toggleBottomBtnStyle(topic);

                // 封面海报
                GzImgLoader.instance().displayImgAsBitmap(this, headerData.getTopicImage(), headerMomentTopicDetailIvCover, R.mipmap.icon_place_holder_rect);
                // 标题
                headerMomentTopicDetailTvTitle.setText(String.format(Locale.getDefault(), "#%s#", headerData.getTopicName()));
                // 话题热度
                if (headerData.getMsgCount() <= 0) {
                    // A count of zero or less shows the no-discussion text; for example, 37 shows
                    // "话题热度 37".
                    headerMomentTopicDetailTvJoinCount.setText("暂无讨论");
                } else {
                    headerMomentTopicDetailTvJoinCount.setText(String.format(Locale.getDefault(), "话题热度 %d", headerData.getMsgCount()));
                }
                // 话题有效时间
                headerMomentTopicDetailTvSubtitle.setText(presenter.parseJoinTopicValidDate(convertDate(headerData.getStartTime()), convertDate(headerData.getEndTime())));
                // 话题简介
                String memo = headerData.getMemo();
                // An empty memo hides the memo view, so no blank line is left in the header.
                if (TextUtils.isEmpty(memo)) {
                    headerMomentTopicDetailTvMemo.setVisibility(View.GONE);
                } else {
                    headerMomentTopicDetailTvMemo.setVisibility(View.VISIBLE);
                    headerMomentTopicDetailTvMemo.setText(memo);
                }
            }

            // Page 1 replaces the list and later pages append to it; clearing happens only after a
            // successful response, so a failed refresh keeps the old rows.
            if (page == 1) {
                data.clear();
            }
            List<MomentsMainListBean> moments = detail.getList();
            if (moments != null) {
                data.addAll(moments);
                // When the whole list is still empty after adding this page, one placeholder item
                // with empty_flag -1 is added for the adapter to show as an empty state. A null
                // list in the response skips this step, so the list may stay empty with no
                // placeholder.
                if (data.isEmpty()) {
                    MomentsMainListBean emptyMoment = new MomentsMainListBean();
                    emptyMoment.empty_flag = -1;
                    data.add(emptyMoment);
                }
            }
            if (amtdTopicMomentsList.getAdapter() != null) {
                amtdTopicMomentsList.getAdapter().notifyDataSetChanged();
            }
        } else {
            // Undoes the step taken in onLoading, so the next load-more asks for the same page;
            // page 1 is never lowered.
            if (page > 1) page--;
            GzToastTool.instance(this).show(detail.msg);
        }
    }

    @Override
    public void onLoadFailed() {
        actionRefreshCompleted(page, amtdRefreshLayout);
        // Same page rollback as for an error status, so a retry repeats the failed page.
        if (page > 1) page--;

        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    /**
     * 日期转换
     */
    private String convertDate(String dateraw) {
        // Keeps only the part before the first space, for example "yyyy-MM-dd HH:mm:ss" becomes
        // "yyyy-MM-dd". A value with no space is returned unchanged.
        if (!dateraw.contains(" ")) return dateraw;

        int indexOf = dateraw.indexOf(" ");
        return dateraw.substring(0, indexOf);
    }

    /**
     * 更新底部按钮状态
     */
    void toggleBottomBtnStyle(MomentTopicListBean topic) {
        // The starting values describe the ended style: grey background, join icon and ended text.
        // Topics that are not type "0" keep all of them except the icon.
        String btnText = "话题已结束";
        int btnBgRes = R.drawable.shape_corner25_solid_4e4e4e;
        int btnDrawableRes = R.mipmap.icon_moment_topic_btn_join_now;
        int topicBgRes = R.drawable.shape_gradient4_moment_topic_detail_join_now;
        String topicText;

        // start & end time
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // The pattern has no time part, and parse reads only the leading "yyyy-MM-dd". A value
            // with a trailing time therefore parses to midnight Shanghai time of that day. The end
            // is moved to the next midnight so the whole end day stays open.
            long startTimeMillis = format.parse(topic.getStartTime()).getTime();
            // Adding 86,400,000 ms moves the end to the midnight after the end day.
            long endTimeMillis = format.parse(topic.getEndTime()).getTime() + 24L * 60 * 60 * 1000;

            GzLog.e(TAG, "话题开始时间: " + startTimeMillis + " 结束时间: " + endTimeMillis + " 当前: " + System.currentTimeMillis());

            // Three time states. Before the start the topic is not yet open. From the day after
            // the end it has ended, with no icon and a grey background. In between it can be
            // joined.
            if (System.currentTimeMillis() < startTimeMillis) {
                topicText = "话题未开始";
            } else if (System.currentTimeMillis() >= endTimeMillis) {
                topicText = "话题已结束";
                btnDrawableRes = 0;
                topicBgRes = R.drawable.shape_corner25_solid_4e4e4e;
            } else {
                topicText = "参与话题";
            }

        } catch (ParseException e) {
            GzLog.e(TAG, "话题解析时间异常: " + e.getMessage());

            // When a date can't be parsed, the topic is treated as joinable instead of being
            // blocked.
            topicText = "参与话题";
        }

        if (!topic.getType().equals("0")) {
            // 非 "0" 类型的话题按已结束显示, 不带小图标
            btnDrawableRes = 0;
        } else {
            // Only type "0" takes the computed text and background. For example, a topic that has
            // not started shows "话题未开始" on the gradient with the icon, but it stays selected and
            // so can't be tapped.
            btnText = topicText;
            btnBgRes = topicBgRes;
        }

        Drawable rightDrawable = null;
        if (btnDrawableRes != 0) {
            rightDrawable = ContextCompat.getDrawable(this, btnDrawableRes);
            if (rightDrawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its intrinsic minimum size first.
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            }
        }

        // The drawable goes into the left (start) position; a null drawable clears any icon left
        // from an earlier state.
        amtdBottomBtnJoinTopic.setCompoundDrawables(rightDrawable, null, null, null);
        amtdBottomBtnJoinTopic.setBackgroundResource(btnBgRes);
        // Selected means not joinable. The check compares against the exact joinable label, so any
        // other label, including the parse-failure fallback when it is not type "0", ends up
        // selected.
        amtdBottomBtnJoinTopic.setSelected(!btnText.equals("参与话题"));
        amtdBottomBtnJoinTopic.setText(btnText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5001 from the publish screen started with request code 5000 reloads the
        // topic, so both the header and page 1 are fetched again.
        if (requestCode == 5000 && resultCode == 5001) {
            amtdRefreshLayout.refresh();
        }
    }

    @Override
    public void onScorllChange(float distY) {
        // Three bands based on cover height H: under 10px the bar is transparent, up to H/2 it
        // fades in, and past that it is opaque white.
        int coverH = headerMomentTopicDetailIvCover.getHeight();

        if (distY < 10) {
            StatusBarUtil.setTransparentForImageView(this, layoutTitleRoot);
            layoutTitleRoot.setBackgroundColor(Color.argb(0, 0, 0, 0));
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white);
            layoutTitleTvTitle.setText("");
        } else if (distY >= 10 && distY <= coverH / 2) {
            // Alpha grows with distance over a third of the cover height, plus a base of 30. For H
            // = 600: distY 100 gives 100*120/200 + 30 = 90, and distY 300 gives 210.
            int alpha = (int) (distY * 120 / (coverH / 3));
            alpha += 30;

            StatusBarUtil.setTranslucentForImageView(this, alpha, layoutTitleRoot, false);
            layoutTitleRoot.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back);
            if (headerData != null) {
                layoutTitleTvTitle.setText(String.format(Locale.getDefault(), "#%s#", headerData.getTopicName()));
            }
        } else {
            // Past half the cover the bar is fully opaque, and the last argument passed to the
            // status bar helper differs from the fading band.
            StatusBarUtil.setTranslucentForImageView(this, 255, layoutTitleRoot, true);
            layoutTitleRoot.setBackgroundColor(Color.argb(255, 255, 255, 255));
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back);
            if (headerData != null) {
                layoutTitleTvTitle.setText(String.format(Locale.getDefault(), "#%s#", headerData.getTopicName()));
            }
        }
    }
}
