/*
 * Shows a paged history list whose mode comes from the launching intent: mode 0 lists member card
 * records, mode 2 lists locker rental records, and any other value only sets a generic title and
 * requests nothing. init binds the views, attaches the presenter, builds the adapter and starts a
 * refresh. onRefresh and onLoadMore ask the presenter for a page, and results arrive through
 * onLoaded or onFailed. These callbacks share the page counter and the data list with the adapter:
 * they roll the counter back on error and add a placeholder item when the list ends up empty.
 */
package com.gardetra.club.guangzhu.ui.club.detail.history;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.gardetra.club.guangzhu.bean.club_detail.MineMemberCardInfo4ClubListBean;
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
 * 个人会籍卡使用/出租柜历史记录
 */

public class MineMemberCardHistoryInfo4ClubActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener, IMineInfo4ClubView {
    private static final String TAG = "MineMemberCardHistoryIn";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.ammchic_refresh_layout)
    GzRefreshLayout ammchicRefreshLayout;

    /**
     * Read once in init; it chooses the request in onRefresh and onLoadMore, and it also switches
     * the item title, the state icon and the content text in the adapter.
     */
    private int historyInfoMode;// 0=会籍历史  2=出租柜历史
    private MineInfo4ClubPresenter presenter;
    /**
     * Pages start at 1; onRefresh resets it, onLoadMore raises it and errors step it back, and
     * refreshFinishAction reads 1 as the end of a pull-to-refresh.
     */
    private int page = 1;
    /**
     * onLoaded changes this list in place and then notifies the adapter, so the field is never
     * reassigned.
     */
    private List<MineMemberCardInfo4ClubListBean> data = new ArrayList<>();

    /**
     * Stores the mode under the same extra key that init reads; a caller passing anything but 0 or
     * 2 gets a generic title and no loading.
     */
    public static void obtain(Context context, int mode) {
        context.startActivity(new Intent(context, MineMemberCardHistoryInfo4ClubActivity.class)
                .putExtra("mine_club_history_info_mode", mode));
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_mine_member_card_history_info4_club;
    }

    private UnicoRecyListEmptyAdapter<MineMemberCardInfo4ClubListBean> adapter;

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        // Gives -1 when the extra is absent, and -1 matches neither mode.
        historyInfoMode = getIntent().getIntExtra("mine_club_history_info_mode", -1);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText(historyInfoMode == 0 ? "历史会籍" : (historyInfoMode == 2 ? "出租柜历史记录" : "历史记录"));
        ammchicRefreshLayout.setHasFixedSize(true);
        ammchicRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        ammchicRefreshLayout.setLoadingListener(this);

        presenter = new MineInfo4ClubPresenter();
        presenter.attach(this);

        initList();
    }

    private void initList() {
        adapter = new UnicoRecyListEmptyAdapter<MineMemberCardInfo4ClubListBean>(this, data, R.layout.item_mine_membercard_history_info4_club) {
            @Override
            protected void convert(UnicoViewsHolder holder, MineMemberCardInfo4ClubListBean bean, int position, List valuesList) {
                // 标题
                holder.setTvTxt(R.id.item_mine_membercard_history_info4club_tv_title, historyInfoMode == 0 ? bean.getTypeName() : bean.getLockerName());
                // 内容
                holder.setTvTxt(R.id.item_mine_membercard_history_info4club_tv_cont, parseContDataItemOfAdapter(bean));
                // 购买日期
                TextView itemTvDate = (TextView) holder.getView(R.id.item_mine_membercard_history_info4_club_date);
                // 是否失效
                ImageView ivIsDisabled = (ImageView) holder.getView(R.id.item_mine_membercard_history_info4club_iv_using_tag);

                if (historyInfoMode == 2)
                    // type 为 2 时显示失效标记
                    ivIsDisabled.setImageResource(bean.getType() == 2 ? R.mipmap.icon_membercard_history_info4_club_already_disabled : R.mipmap.icon_membercard_history_info4_club_already_used);
                else
                    // 是否失效 代金券
                    ivIsDisabled.setImageResource(TextUtils.isEmpty(bean.getRefundVoucher()) ? R.mipmap.icon_membercard_history_info4_club_already_used : R.mipmap.icon_membercard_history_info4_club_already_disabled);
                itemTvDate.setText("购买日期：" + GzCharTool.formatDate4ClubDetail(bean.getRegdate()));
            }

            @Override
            protected int itemViewType(int position) {
                // The placeholder bean that onLoaded adds carries -1 here, which sets it apart
                // from real records as its own row type.
                return data.get(position).flag_empty;
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无历史记录");
            }
        };
        ammchicRefreshLayout.setAdapter(adapter);
        ammchicRefreshLayout.refresh();
    }

    @OnClick({R.id.layout_title_btn_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onLoaded clear the old rows before it adds the first page.
        page = 1;
        if (historyInfoMode == 0)
            presenter.info4MemberCardHistory(page);
        else if (historyInfoMode == 2)
            presenter.info4LockerHistory(page);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request so the callbacks see the page that was asked for;
        // onFailed and a non-zero status undo it.
        ++page;
        if (historyInfoMode == 0)
            presenter.info4MemberCardHistory(page);
        else if (historyInfoMode == 2)
            presenter.info4LockerHistory(page);
    }

    @Override
    public void onLoaded(Response<String> response) {
        // The indicator is stopped before parsing, so it also stops when the status check returns
        // early.
        refreshFinishAction(page, ammchicRefreshLayout);
        Type t = new TypeToken<BaseListRespose<MineMemberCardInfo4ClubListBean>>() {
        }.getType();
        GzLog.e(TAG, "onLoaded: 健身房 历史记录\n" + response.body());
        BaseListRespose<MineMemberCardInfo4ClubListBean> respose = new Gson().fromJson(response.body(), t);
        // A non-zero status shows the server message and steps a load-more page back; data stays as
        // it was.
        if (respose.status != 0) {
            GzToastTool.instance(this).show(respose.msg);
            if (page > 1) page--;
            return;
        }
        List<MineMemberCardInfo4ClubListBean> newList = respose.getList();
        // A null list leaves data and the view untouched. Example: if page 1 returns 0 items, data
        // ends up holding only one placeholder and setNoMore is skipped. If page 3 returns 4 items
        // on top of 20, data holds 24 and setNoMore receives 4.
        if (null != newList) {
            if (page == 1)
                data.clear();
            data.addAll(newList);
            if (data.isEmpty()) {
                MineMemberCardInfo4ClubListBean emptyItemBean = new MineMemberCardInfo4ClubListBean();
                emptyItemBean.flag_empty = -1;
                data.add(emptyItemBean);
            } else
                ammchicRefreshLayout.setNoMore(newList.size());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed() {
        refreshFinishAction(page, ammchicRefreshLayout);
        // Rolls back the page that onLoadMore raised, so the next scroll asks for it again; page 1
        // is never taken below 1.
        if (page > 1) page--;
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    /**
     * Page 1 means the request came from onRefresh, so the top refresh indicator stops; any other
     * page ends the bottom load-more indicator.
     */
    void refreshFinishAction(int page, GzRefreshLayout layout) {
        if (page == 1)
            layout.refreshComplete();
        else
            layout.loadMoreComplete();
    }

    /**
     * The department name always comes first. Mode 0 adds the validity range and a usage-time
     * line, for example "dept\n有效期: A至B\n使用时间: 全天". Mode 2 adds only the start-to-end range, and
     * any other mode gets the department line alone.
     */
    String parseContDataItemOfAdapter(MineMemberCardInfo4ClubListBean bean) {
        StringBuilder result = new StringBuilder();
        result
                .append(bean.getDepartmentName())
                .append("\n");
        if (historyInfoMode == 0) {
            result
                    .append("有效期: ")
                    .append(bean.getActivatedate()).append("至").append(bean.getExpirydate())
                    .append("\n使用时间: ")
                    .append(parseMemberCardType(bean));
        } else if (historyInfoMode == 2) {
            result
                    .append("有效期: ").append(bean.getStartTime()).append("至").append(bean.getEndTime());
        }
        return result.toString();
    }

    /**
     * An empty weekday string shows 全天 (all day). Otherwise the weekdays converted by GzCharTool
     * are followed by the start and end times, separated by two spaces.
     */
    private String parseMemberCardType(MineMemberCardInfo4ClubListBean bean) {
        String week = bean.getWeekDay();
        if (TextUtils.isEmpty(week))
            return "全天";
        return String.format(Locale.CHINA, "%s  %s-%s", GzCharTool.char2WeekOfClubDetail(week), bean.getStartTime(), bean.getEndTime());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the list views through the base class each time the screen stops, not only when
        // it is destroyed.
        destroyViews4Activity(ammchicRefreshLayout);
    }
}
