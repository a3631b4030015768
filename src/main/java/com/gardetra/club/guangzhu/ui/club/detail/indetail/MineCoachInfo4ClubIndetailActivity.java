/*
 * Shows a paged list of a member's club records in one of three modes set by an int extra: private
 * coaching (1), shower use (3) or leave (4). obtain starts the screen with the mode and a record
 * id, and init reads both, sets the title, attaches the presenter and starts the first refresh.
 * Pull-to-refresh and load-more call the presenter method for the mode with the current page. The
 * results come back through the IMineInfo4ClubView callbacks onLoaded or onFailed, which parse the
 * JSON list, merge it into the shared data list and close the refresh state. The adapter then
 * draws each row through parseData4Cont and parseData4Value, which branch on the same mode.
 */
package com.gardetra.club.guangzhu.ui.club.detail.indetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.club_detail.MineCoachInfo4ClubDetailListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.club.detail.IMineInfo4ClubView;
import com.gardetra.club.guangzhu.ui.club.detail.MineInfo4ClubPresenter;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <pre>
 *     desc   : 会员 (私教, 淋浴使用, 请假) 记录详情
 * </pre>
 */

public class MineCoachInfo4ClubIndetailActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener, IMineInfo4ClubView {

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.ammchic_refresh_layout)
    GzRefreshLayout ammchicRefreshLayout;

    // 标志 - 私教使用 - 1, 淋浴使用 - 3, 请假 - 4
    private int infoIndetailMode;
    private String infoIndetailId;
    private UnicoRecyListEmptyAdapter<MineCoachInfo4ClubDetailListBean> adapter;
    /**
     * The last requested page: it starts at 1, onRefresh resets it, onLoadMore advances it, and it
     * steps back when a later page fails.
     */
    private int page = 1;
    /**
     * The backing list shared with the adapter; onLoaded changes it in place and then calls
     * notifyDataSetChanged. After a load that leaves it empty, it holds one placeholder bean whose
     * flag_empty is -1.
     */
    private List<MineCoachInfo4ClubDetailListBean> data = new ArrayList<>();
    // presenter - 业务逻辑
    private MineInfo4ClubPresenter presenter;

    @Override
    public int layoutResId() {
        return R.layout.activity_mine_member_card_history_info4_club;
    }

    /**
     * flag should be 1, 3 or 4 to match the branches in this class, and clubRecordId is passed
     * unchanged to every presenter request.
     */
    public static void obtain(Context context, int flag, String clubRecordId) {
        context.startActivity(
                new Intent(context, MineCoachInfo4ClubIndetailActivity.class)
                        .putExtra("mine_club_coach_info_indetail_mode", flag)
                        .putExtra("mine_club_coach_info_indetail_id", clubRecordId)
        );
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        Intent intent = getIntent();
        // If the extra is missing the mode is -1, which gets the leave title but matches no branch
        // in onRefresh or onLoadMore, so no request is sent.
        infoIndetailMode = intent.getIntExtra("mine_club_coach_info_indetail_mode", -1);
        infoIndetailId = intent.getStringExtra("mine_club_coach_info_indetail_id");

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        // title
        layoutTitleTvTitle.setText(infoIndetailMode == 1 ? "私教详情" : infoIndetailMode == 3 ? "淋浴使用详情" : "请假详情");
        //初始化下拉刷新
        ammchicRefreshLayout.setHasFixedSize(true);
        ammchicRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        ammchicRefreshLayout.setLoadingListener(this);

        // The presenter and the loading listener are set up before initList, because initList ends
        // by calling refresh on the layout.
        presenter = new MineInfo4ClubPresenter();
        presenter.attach(this);

        initList();
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }

    private void initList() {
        // itemViewType reports each bean's flag_empty, which is -1 for the placeholder that
        // onLoaded adds to an empty list, and emptyView supplies the "暂无数据" view for the adapter.
        adapter = new UnicoRecyListEmptyAdapter<MineCoachInfo4ClubDetailListBean>(this, data, R.layout.item_mine_coach_info4_club_indetail) {
            @Override
            protected void convert(UnicoViewsHolder holder, MineCoachInfo4ClubDetailListBean bean, int position, List partial) {
                // line
                holder.getView(R.id.item_mine_coach_info4_club_indetail_line).setVisibility(position == (list.size() - 1) ? View.GONE : View.VISIBLE);

                TextView tvCont = holder.getView(R.id.item_mine_coach_info4_club_indetail_tv_cont);
                TextView tvValue = holder.getView(R.id.item_mine_coach_info4_club_indetail_tv_value);
                TextView tagTvValue = holder.getView(R.id.item_mine_coach_info4_club_indetail_tag_clientype);

                parseData4Cont(tvCont, bean);
                parseData4Value(tvValue, tagTvValue, bean);
            }

            @Override
            protected int itemViewType(int position) {
                return list.get(position).flag_empty;
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无数据");
            }
        };
        ammchicRefreshLayout.setAdapter(adapter);
        ammchicRefreshLayout.refresh();
    }

    private void parseData4Cont(TextView view, MineCoachInfo4ClubDetailListBean bean) {
        if (infoIndetailMode == 1) {// 私教 <预约上课时间 / 节>
            String startTime = bean.getStartTime();
            // Drops the last three characters, so "10:30:00" becomes "10:30"; startTime must be
            // non-null and at least three characters long, or substring throws.
            startTime = startTime.substring(0, startTime.length() - 3);
            GzLog.d("startTime", startTime);
            String cont;
            // The text is a heading line and a formatted date line, split at the first newline,
            // and cont is kept so the spans can end there; times 2 gives the heading "预约上课时间 /
            // 2节".
            SpannableString ss = new SpannableString(cont = String.format(Locale.CHINESE, "预约上课时间 / %d节\n%s", bean.getTimes(), GzCharTool.formatDate4ClubDetail(startTime)));
            AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(16, true);
            StyleSpan spanStyle = new StyleSpan(Typeface.BOLD);     //粗体
            // Colour, bold and a 16dp size (the true flag makes the size dip) cover only the
            // heading, from index 0 up to the first newline, which is excluded.
            ss.setSpan(new ForegroundColorSpan(resColor(R.color.text2)), 0, cont.indexOf("\n"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(spanStyle, 0, cont.indexOf("\n"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(spanSize, 0, cont.indexOf("\n"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(ss);
        } else if (infoIndetailMode == 3) {// 淋浴使用
            String cont;
            // Uses the same two-line layout, with the department name as the heading and the
            // formatted start time below it; a newline inside the department name would end the
            // styled part early.
            SpannableString ss = new SpannableString(cont = bean.getDepartmentName() + "\n" + GzCharTool.formatDate4ClubDetail(bean.getStartTime()));
            AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(16, true);
            StyleSpan spanStyle = new StyleSpan(Typeface.BOLD);     //粗体
            ss.setSpan(new ForegroundColorSpan(resColor(R.color.text2)), 0, cont.indexOf("\n"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(spanStyle, 0, cont.indexOf("\n"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(spanSize, 0, cont.indexOf("\n"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(ss);
        } else if (infoIndetailMode == 4) {// 请假记录
            String cont;
            // The heading is the leave range written as startDate + "至" + endDate, and the second
            // line is the formatted submit date.
            SpannableString ss = new SpannableString(cont = bean.getStartDate() + "至" + bean.getEndDate() + "\n" + GzCharTool.formatDate4ClubDetail(bean.getSubmitDate()));
            AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(16, true);
            StyleSpan spanStyle = new StyleSpan(Typeface.BOLD);     //粗体
            ss.setSpan(new ForegroundColorSpan(resColor(R.color.text2)), 0, cont.indexOf("\n"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(spanStyle, 0, cont.indexOf("\n"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(spanSize, 0, cont.indexOf("\n"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(ss);
        }
    }

    /**
     * Fills the right-hand value and the optional tag. Mode 1 maps each status code to a label and
     * shows the tag only for the two cancel codes, to tell who cancelled: 2 is the member and 5 is
     * the coach. Unknown codes fall back to the server's status name, and only status 3 uses the
     * theme colour.
     */
    private void parseData4Value(TextView view, TextView tagTv,
                                 MineCoachInfo4ClubDetailListBean bean) {
        if (infoIndetailMode == 1) {// 私教
            int status = bean.getStatus();// 状态：1-已完成，2-已取消(会员)，3-已预约，4-待消课，5-已取消(私教)
            if (status == 1)            // 已完成
            {
                tagTv.setVisibility(View.GONE);
                view.setText("已完成");
            } else if (status == 2)        // 已取消
            {
                tagTv.setVisibility(View.VISIBLE);
                tagTv.setText("会员");
                view.setText("已取消");
            } else if (status == 3)        // 已预约
            {
                tagTv.setVisibility(View.GONE);
                view.setText("已预约");
            } else if (status == 4)        // 待消课
            {
                tagTv.setVisibility(View.GONE);
                view.setText("待消课");
            } else if (status == 5)        // 取消
            {
                tagTv.setVisibility(View.VISIBLE);
                tagTv.setText("私教");
                view.setText("已取消");
            } else
            {
                tagTv.setVisibility(View.GONE);
                view.setText(bean.getStatusName());
            }
            view.setTextColor(resColor(status == 3 ? R.color.color_main_theme : R.color.color_grey_500));

        } else if (infoIndetailMode == 3) {// 淋浴
            // Shower rows show an empty value in small grey text.
            view.setTextColor(resColor(R.color.color_grey_500));
            view.setTextSize(12);
            view.setText("");

        } else if (infoIndetailMode == 4) {// 请假记录
            view.setTextSize(15);
            view.setTextColor(resColor(R.color.color_main_theme));
            // Leave rows show the number of days; 3 becomes "3天".
            view.setText(String.format(Locale.CHINA, "%d天", bean.getEachLeaved()));
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1, and onLoaded clears the old rows before adding the new first page.
        page = 1;
        if (infoIndetailMode == 1)              // 私教详情
        {
            presenter.info4CoachUsing(page, infoIndetailId);
        } else if (infoIndetailMode == 3)       // 淋浴使用详情
        {
            presenter.info4ShowerUsing(page, infoIndetailId);
        } else if (infoIndetailMode == 4)       // 请假详情
        {
            presenter.info4LeaveUsing(page, infoIndetailId);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; onLoaded's error branch and onFailed step it
        // back, so the next load-more asks for the same page again.
        page++;
        if (infoIndetailMode == 1)              // 私教详情
        {
            presenter.info4CoachUsing(page, infoIndetailId);
        } else if (infoIndetailMode == 3)       // 淋浴使用详情
        {
            presenter.info4ShowerUsing(page, infoIndetailId);
        } else if (infoIndetailMode == 4)       // 请假详情
        {
            presenter.info4LeaveUsing(page, infoIndetailId);
        }
    }

    @Override
    public void onLoaded(Response<String> response) {
        // Closes the refresh header or the load-more footer, chosen by page, before the body is
        // handled.
        refreshFinishAction(page, ammchicRefreshLayout);
        Type type = new TypeToken<BaseListRespose<MineCoachInfo4ClubDetailListBean>>() {
        }.getType();
        // The TypeToken keeps the generic item type for Gson; if the body parses to null, reading
        // status throws.
        BaseListRespose<MineCoachInfo4ClubDetailListBean> respose = new Gson().fromJson(response.body(), type);
        // Status 0 is success; any other status shows the server message and steps a load-more
        // page back.
        if (respose.status == 0) {
            List<MineCoachInfo4ClubDetailListBean> itemList = respose.getList();
            // A successful response with a null list changes nothing, and the adapter is not
            // notified.
            if (itemList != null) {
                // 数据更新
                if (page == 1
                        && !data.isEmpty())
                    data.clear();
                // Page 1 clears the old rows first, so a refresh replaces them, including an
                // earlier placeholder; any later page appends.
                data.addAll(itemList);

                if (data.isEmpty()) {
                    MineCoachInfo4ClubDetailListBean bean = new MineCoachInfo4ClubDetailListBean();
                    bean.flag_empty = -1;
                    data.add(bean);
                } else {
                    // setNoMore receives the number of items just received, and in shower mode
                    // also a page size of 20; the other modes use the layout's one-argument form.
                    if (infoIndetailMode == 3)      // 只有"淋浴使用"才设置20个分页
                        ammchicRefreshLayout.setNoMore(itemList.size(), 20);
                    else
                        ammchicRefreshLayout.setNoMore(itemList.size());
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            GzToastTool.instance(this).show(respose.msg);
            if (page > 1) page--;
        }
    }

    @Override
    public void onFailed() {
        // Handles the spinner and steps the page back the same way as the error branch of
        // onLoaded, then shows a generic failure toast.
        refreshFinishAction(page, ammchicRefreshLayout);
        if (page > 1) page--;
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }


    /**
     * Page 1 means the request came from a refresh, so the header is closed; any later page closes
     * the footer. For example, page 3 calls loadMoreComplete.
     */
    void refreshFinishAction(int page, GzRefreshLayout layout) {
        if (page == 1) {
            layout.refreshComplete();
        } else {
            layout.loadMoreComplete();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hands the refresh layout to the base class's destroyViews4Activity every time the screen
        // stops, not only when it is destroyed.
        destroyViews4Activity(ammchicRefreshLayout);
    }
}
