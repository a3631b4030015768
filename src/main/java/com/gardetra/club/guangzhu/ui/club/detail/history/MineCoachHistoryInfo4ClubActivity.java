/*
 * Shows a paged purchase-history list for one of three modes: 1, 3 or 4. The mode comes from an
 * intent extra. init reads the mode, sets the title, wires the refresh list and presenter, then
 * initList builds the adapter and starts a refresh. Requests go out through
 * MineInfo4ClubPresenter, and results come back as JSON in onLoaded or onFailed. The page field is
 * shared between the requests and those callbacks: onRefresh resets it, onLoadMore advances it,
 * and a failed or rejected load-more steps it back. Rows are filled per mode, and a tap opens the
 * detail screen with a purchase id picked by mode.
 */
package com.gardetra.club.guangzhu.ui.club.detail.history;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.club_detail.MineCoachInfo4ClubListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.club.detail.IMineInfo4ClubView;
import com.gardetra.club.guangzhu.ui.club.detail.MineInfo4ClubPresenter;
import com.gardetra.club.guangzhu.ui.club.detail.indetail.MineCoachInfo4ClubIndetailActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MineCoachHistoryInfo4ClubActivity extends BaseActivityWrapper implements IMineInfo4ClubView, XRecyclerView.LoadingListener {
    private static final String TAG = "MineCoachHistoryInfo4Cl";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.ammchic_refresh_layout)
    GzRefreshLayout ammchicRefreshLayout;
    private UnicoRecyListEmptyAdapter<MineCoachInfo4ClubListBean> adapter;
    private MineInfo4ClubPresenter presenter;
    // 1 私教 3 淋浴 4 假期
    private int historyInfoMode;
    /**
     * 1-based number of the page last requested. onLoaded and onFailed read it to decide whether
     * to replace or append rows and which indicator to stop.
     */
    private int page = 1;
    /**
     * The same list instance is handed to the adapter and changed in place, so
     * notifyDataSetChanged picks up every edit.
     */
    private List<MineCoachInfo4ClubListBean> data = new ArrayList<>();

    /**
     * Puts the mode under the key that init reads. Only 1, 3 or 4 lead to any data being loaded.
     */
    public static void obtain(Context context, int mode) {
        context.startActivity(new Intent(context, MineCoachHistoryInfo4ClubActivity.class).putExtra("mine_club_history_info_mode", mode));
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_mine_member_card_history_info4_club;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        historyInfoMode = getIntent().getIntExtra("mine_club_history_info_mode", -1);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        // Any mode other than 1 or 3, including the -1 default, gets the last title.
        layoutTitleTvTitle.setText(historyInfoMode == 1 ? "私教历史记录" : historyInfoMode == 3 ? "淋浴历史记录" : "假期历史记录");
        ammchicRefreshLayout.setHasFixedSize(true);
        ammchicRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are routed to this activity's onRefresh and onLoadMore.
        ammchicRefreshLayout.setLoadingListener(this);
        // The presenter is created and attached before initList because initList ends by starting
        // a refresh, and onRefresh calls the presenter.
        presenter = new MineInfo4ClubPresenter();
        presenter.attach(this);
        initList();
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }

    private void initList() {
        adapter = new UnicoRecyListEmptyAdapter<MineCoachInfo4ClubListBean>(this, data, R.layout.item_mine_coach_history_info4_club) {
            @Override
            protected void convert(UnicoViewsHolder viewsHolder, MineCoachInfo4ClubListBean mineCoach, int position, List payloads) {
                TextView tv = (TextView) viewsHolder.getView(R.id.item_mine_coach_history_info4club_tv_title);
                CornerImageView cornerAvatar = (CornerImageView) viewsHolder.getView(R.id.item_mine_coach_history_info4club_avatar);
                TextView countTag = (TextView) viewsHolder.getView(R.id.item_mine_coach_history_info4club_tv_countag);
                // countTag gets its text below even though it is hidden in this mode.
                if (historyInfoMode == 1) {// 私教课程来源，cornerAvatar&countTag，初始属性和code区分
                    countTag.setVisibility(View.GONE);
                    cornerAvatar.setVisibility(View.VISIBLE);
                    GzImgLoader.instance().
                            displayImgAsBitmap(context, mineCoach.getPic(), cornerAvatar, R.mipmap.icon_place_holder_rect);
                    tv.setText(mineCoach.getChnName());
                    countTag.setText(String.format(Locale.CHINA, "%d节", mineCoach.getBuyNum()));
                    // 课程
                    LinearLayout rmclessonRoot = (LinearLayout) viewsHolder.getView(R.id.item_mine_coach_history_info4club_rmclesson_root);
                    TextView rmclessonTvName = (TextView) viewsHolder.getView(R.id.item_mine_coach_history_info4club_tv_rmclesson_name);
                    TextView rmclessonTvPrice = (TextView) viewsHolder.getView(R.id.item_mine_coach_history_info4club_tv_rmclesson_price);
                    rmclessonRoot.setVisibility(View.VISIBLE);
                    rmclessonTvPrice.setVisibility(View.VISIBLE);
                    rmclessonTvName.setText(TextUtils.isEmpty(mineCoach.getCoachtype()) ? "综合私教课" : mineCoach.getCurriculumName()); // 教练课程类型，coachType 为空是综合课程，不为空是指定教练课程
                    // The price string ends in a three-character unit suffix. The span from 0 to
                    // length minus 3 covers only the number, at 18 dp because the flag is true.
                    // For example, if the number formats as "120.00", the string has 9 characters
                    // and the span covers characters 0 to 6.
                    String pri = String.format(Locale.CHINESE, "%s元/节", GzCharTool.formatNum4SportRecord(mineCoach.getPrice(), 2));
                    SpannableString span = new SpannableString(pri);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
                    span.setSpan(sizeSpan, 0, span.length() - 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    rmclessonTvPrice.setText(span);
                } else if (historyInfoMode == 3) {
                    cornerAvatar.setVisibility(View.GONE);
                    countTag.setVisibility(View.GONE);
                    tv.setText(mineCoach.getShowerName());
                } else if (historyInfoMode == 4) {
                    cornerAvatar.setVisibility(View.GONE);
                    countTag.setVisibility(View.GONE);
                    tv.setText(mineCoach.getMemberShipName());
                }
                // 设置内容文本与购买日期
                convertCont(viewsHolder, mineCoach);
            }

            @Override
            protected int itemViewType(int position) {
                // A placeholder row carries flag_empty -1, and this passes it to the adapter so it
                // can be told apart from real rows.
                return data.get(position).flag_empty;
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无记录");
            }

            @Override
            protected void itemClickObtain(View itemView, MineCoachInfo4ClubListBean clickedBean, int position) {
                if (historyInfoMode == 1 || historyInfoMode == 3 || historyInfoMode == 4) {
                    // The id handed to the detail screen depends on the mode: coachbuyID for mode
                    // 1, productBuyId for mode 3 and memberShipBuyId for mode 4.
                    MineCoachInfo4ClubIndetailActivity.obtain(context, historyInfoMode, historyInfoMode == 1 ? clickedBean.getCoachbuyID() : (historyInfoMode == 3 ? clickedBean.getProductBuyId() : clickedBean.getMemberShipBuyId()));
                }
            }
        };
        ammchicRefreshLayout.setAdapter(adapter);

        // Started only after the adapter is set, so the first results have a list to land in.
        ammchicRefreshLayout.refresh();
    }

    // 拼接内容文本
    private void convertCont(UnicoViewsHolder viewsHolder, MineCoachInfo4ClubListBean mineCoach) {
        TextView cont = (TextView) viewsHolder.getView(R.id.item_mine_coach_history_info4club_tv_cont);
        // Inside this method, data is the date TextView, not the row list field.
        TextView data = (TextView) viewsHolder.getView(R.id.item_mine_coach_history_info4_club_data);
        StringBuilder sb = new StringBuilder();
        String date;
        if (historyInfoMode == 1) {// 私教
            mineCoach.getCoachtype();
            date = mineCoach.getExpiryDate();
            if (date != null) {
                // Takes the first four characters as the year. A date shorter than four
                // characters, or one not starting with digits, makes substring or parseInt throw.
                int year = Integer.parseInt(date.substring(0, 4));
                // A year after 2050 leaves out the expiry line entirely.
                if (year > 2050) sb.append("");// nothing to do
                else {
                    // A value ending in hours, minutes and seconds is cut at its last colon, so
                    // only hours and minutes are shown.
                    String during = date.contains(":") ? date.substring(0, date.lastIndexOf(":")) : date;
                    sb.append("课程到期日: " + during + "\n");
                }
            }
            // The department name follows the optional expiry line, so it stands alone when that
            // line is skipped.
            sb.append(mineCoach.getDepartmentName());
        } else if (historyInfoMode == 3) {
            sb.append(mineCoach.getDepartmentName());
        } else if (historyInfoMode == 4) {
            sb.append(mineCoach.getDepartmentName());
            sb.append("\n有效期: ");
            // Mode 4 adds a validity line running from activatedate to expirydate.
            sb.append(mineCoach.getActivatedate());
            sb.append("至");
            sb.append(mineCoach.getExpirydate());
        }
        // The purchase date comes from regdate in every mode. A mode outside 1, 3 and 4 gets only
        // this line, and its content text is empty.
        date = GzCharTool.formatDate4ClubDetail(mineCoach.getRegdate());
        data.setText("购买日期：" + date);
        cont.setText(sb.toString());
    }

    @Override
    public void onLoaded(Response<String> response) {
        // Done before parsing, so the indicator stops even if the body cannot be read.
        refreshFinishAction(page, ammchicRefreshLayout);
        GzLog.e(TAG, "onLoaded: 健身房 历史记录\n" + response.body());
        Type type = new TypeToken<BaseListRespose<MineCoachInfo4ClubListBean>>() {
        }.getType();
        BaseListRespose<MineCoachInfo4ClubListBean> result = new Gson().fromJson(response.body(), type);
        // A non-zero status shows the server message and steps a load-more page back, and the
        // current rows stay as they are.
        if (result.status == 0) {
            List<MineCoachInfo4ClubListBean> resultList = result.getList();
            // A null list leaves the rows and the adapter untouched.
            if (resultList != null) {
                // The first page replaces the rows, and later pages append to them.
                if (page == 1) if (!data.isEmpty()) data.clear();
                data.addAll(resultList);
                // The list can only be empty here when page 1 came back empty. In that case one
                // placeholder row stands in for the empty state.
                if (data.isEmpty()) {
                    MineCoachInfo4ClubListBean nullBean = new MineCoachInfo4ClubListBean();
                    nullBean.flag_empty = -1;
                    data.add(nullBean);
                } else ammchicRefreshLayout.setNoMore(resultList.size());
                adapter.notifyDataSetChanged();
            }
        } else {
            GzToastTool.instance(this).show(result.msg);
            if (page > 1) page--;
        }
    }

    @Override
    public void onFailed() {
        refreshFinishAction(page, ammchicRefreshLayout);
        // Stepping back means the next load-more asks again for the page that failed.
        if (page > 1) page--;
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    public void onRefresh() {
        // Every refresh starts over from the first page.
        page = 1;
        if (historyInfoMode == 1) presenter.info4CoachHistory(page);
        else if (historyInfoMode == 3) presenter.info4ShowerHistory(page);
        else if (historyInfoMode == 4) presenter.info4LeaveHistory(page);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, and undone by onFailed or a non-zero status.
        page += 1;
        if (historyInfoMode == 1) presenter.info4CoachHistory(page);
        else if (historyInfoMode == 3) presenter.info4ShowerHistory(page);
        else if (historyInfoMode == 4) presenter.info4LeaveHistory(page);
    }

    /**
     * page here is the parameter, not the field. Page 1 ends the refresh indicator, and anything
     * higher ends the load-more indicator.
     */
    void refreshFinishAction(int page, GzRefreshLayout actualList) {
        if (page == 1) actualList.refreshComplete();
        else actualList.loadMoreComplete();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hands the list to the base class's cleanup each time the activity stops.
        destroyViews4Activity(ammchicRefreshLayout);
    }
}
