/*
 * Shows a paged, pull-to-refresh list of membership cards or lockers, choosing the request by
 * clubDetailMode: 0 calls info4MemberCard and 2 calls info4Locker on the inherited presenter.
 * onRefresh and onLoadMore move the page counter and start a request. The presenter answers
 * through onLoaded or onFailed, which parse the JSON list into data, update the header figure, and
 * roll the page back when a load does not succeed. The title's right button opens the matching
 * history screen in the same mode.
 */
package com.gardetra.club.guangzhu.ui.club.detail;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.club_detail.MineMemberCardInfo4ClubAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.club_detail.MineMemberCardInfo4ClubListBean;
import com.gardetra.club.guangzhu.ui.club.detail.history.MineMemberCardHistoryInfo4ClubActivity;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MineMemberCardInfo4ClubActivity extends MineInfo4ClubBaseActivity {

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.ammcic_refresh_layout)
    GzRefreshLayout ammcicRefreshLayout;
    @BindView(R.id.tv_club_detail_title_num)
    TextView tvClubDetailTitleNum;

    /**
     * 1-based page of the latest load. It moves before each request and steps back on failure, so
     * a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged().
     */
    private List<MineMemberCardInfo4ClubListBean> data = new ArrayList<>();
    private MineMemberCardInfo4ClubAdapter adapter;

    /**
     * Starts this screen with the mode stored as an int extra under the sunpig_club_detail_mode
     * key.
     */
    public static void obtain(Context context, int mode) {
        context.startActivity(new Intent(context, MineMemberCardInfo4ClubActivity.class)
                .putExtra("sunpig_club_detail_mode", mode));
    }

    @Override
    public void init() {
        // Binding must come first because every later step uses the bound views.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setTransparentForImageViewInFragmentAndDarkFont(this, layoutTitleRoot, false);
        layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white_return);
        subViewSetting(layoutTitleRoot, layoutTitleBtnRight, ammcicRefreshLayout);
        ammcicRefreshLayout.setArrowTextColor(resColor(R.color.color_grey_850));
        layoutTitleBtnRight.setTextColor(resColor(R.color.white));
        // The adapter is built over data before any load and receives clubDetailMode, so one
        // adapter class serves both modes.
        adapter = new MineMemberCardInfo4ClubAdapter(this, data, clubDetailMode);
        ammcicRefreshLayout.setAdapter(adapter);
        layoutTitleTvTitle.setText(parseDetail());
        // Starts the first load only once the adapter is attached.
        ammcicRefreshLayout.refresh();
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
                MineMemberCardHistoryInfo4ClubActivity.obtain(this, clubDetailMode);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1; modes other than 0 and 2 send no request at all.
        page = 1;
        if (clubDetailMode == 0) {
            presenter.info4MemberCard(page);
        } else if (clubDetailMode == 2) {
            presenter.info4Locker(page);
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request. If the request fails, onFailed or a non-zero
        // status steps it back, so after a failed page 3 the counter returns to 2.
        ++page;
        if (clubDetailMode == 0) {
            presenter.info4MemberCard(page);
        } else if (clubDetailMode == 2) {
            presenter.info4Locker(page);
        }
    }

    @Override
    public void onLoaded(Response<String> response) {
        super.onLoaded(response);
        Type lsType = null;
        if (clubDetailMode == 0
                || clubDetailMode == 2) {
            lsType = new TypeToken<BaseListRespose<MineMemberCardInfo4ClubListBean>>() {
            }.getType();
        }
        // Only modes 0 and 2 have a response type. Any other mode is handled as a failure, which
        // also finishes the refresh indicator.
        if (lsType == null) {
            onFailed();
            return;
        }
        // Stops the refresh or load-more animation before parsing, so it ends even when the body
        // carries an error status.
        refreshFinishAction(page, ammcicRefreshLayout);
        BaseListRespose<MineMemberCardInfo4ClubListBean> respose = new Gson()
                .fromJson(response.body(), lsType);
        if (respose.status == 0) {
            List<MineMemberCardInfo4ClubListBean> lsData = respose.getList();
            if (null != lsData) {
                // A first-page result replaces the list, while later pages are appended.
                if (page == 1) {
                    data.clear();
                }
                data.addAll(lsData);
                // If the list is still empty after merging, it gets one placeholder bean with
                // flag_empty -1, and the header is built with an empty figure.
                if (data.isEmpty()) {
                    MineMemberCardInfo4ClubListBean bean = new MineMemberCardInfo4ClubListBean();
                    bean.flag_empty = -1;
                    data.add(bean);
                    setHeardTextStyle(MineCoachInfo4ClubActivity.setHander(clubDetailMode, ""));
                } else {
                    // The header figure comes from getSurplusAllDay() of the first row only, not a
                    // sum over rows.
                    MineMemberCardInfo4ClubListBean bean = data.get(0);
                    adapter.attachHeaderData(String.valueOf(bean.getSurplusAllDay()));
                    setHeardTextStyle(MineCoachInfo4ClubActivity.setHander(clubDetailMode, String.valueOf(bean.getSurplusAllDay())));
                    // Tells the layout how many rows this page returned; the empty path skips
                    // this.
                    ammcicRefreshLayout.setNoMore(lsData.size());
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            GzToastTool.instance(this)
                    .show(respose.msg);
            // A non-zero status shows the server message and undoes the page increment, just as
            // onFailed does.
            if (page > 1) page--;
        }
    }

    @Override
    public void onFailed() {
        super.onFailed();
        refreshFinishAction(page, ammcicRefreshLayout);
        if (page > 1) page--;
    }

    @Override
    protected void onStop() {
        super.onStop();
        destroyViews4Activity(ammcicRefreshLayout);
    }

    public void setHeardTextStyle(String ahder) {
        SpannableString spannableString = new SpannableString(ahder);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40, true);
        // Gives 40dip text to every character except the last. For example, a 5-character header
        // gets the large size on its first 4 characters.
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvClubDetailTitleNum.setText(spannableString);
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_mine_member_card_info4_club;
    }
}
