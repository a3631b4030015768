/*
 * Shows a paged list of private coaching, shower or leave details, choosing the request from the
 * mode in the launching intent. init wires up the title, the adapter and the refresh list, then
 * starts a refresh. onRefresh and onLoadMore set the page counter and ask the presenter for that
 * page; the presenter answers through onLoaded or onFailed. onLoaded parses the JSON into the
 * shared data list that the adapter renders, and takes the header total from the first row. The
 * page field is shared by the request methods and the callbacks, which roll it back when a later
 * page fails.
 */
package com.gardetra.club.guangzhu.ui.club.detail;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.club_detail.MineCoachInfo4ClubAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.club_detail.MineCoachInfo4ClubListBean;
import com.gardetra.club.guangzhu.ui.club.detail.history.MineCoachHistoryInfo4ClubActivity;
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

/**
 * <pre>
 *     个人中心    健身房 -- 私教课/淋浴/假期详情
 * </pre>
 */
public class MineCoachInfo4ClubActivity extends MineInfo4ClubBaseActivity {
    //    常规控件
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    //    刷新控件
    @BindView(R.id.ammcic_refresh_layout)
    GzRefreshLayout ammcicRefreshLayout;
    @BindView(R.id.tv_club_detail_title_num)
    TextView tvClubDetailTitleNum;

    /**
     * Built over the same data list instance, so onLoaded changes data in place and then calls
     * notifyDataSetChanged instead of passing a new list.
     */
    private MineCoachInfo4ClubAdapter clubAdapter;
    /**
     * Page last requested: starts at 1, is reset by onRefresh, is advanced by onLoadMore, and is
     * stepped back when a later page fails.
     */
    private int page = 1;
    private List<MineCoachInfo4ClubListBean> data = new ArrayList<>();

    /**
     * Puts the mode under the key that preInit in the base class reads; this screen sends requests
     * only for modes 1, 3 and 4.
     */
    public static void obtain(Context context, int mode) {
        context.startActivity(new Intent(context, MineCoachInfo4ClubActivity.class)
                .putExtra("sunpig_club_detail_mode", mode));
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_mine_member_card_info4_club;
    }

    @Override
    public void init() {
        // Views must be bound before subViewSetting and the title text use them; subViewSetting
        // also registers this activity as the list's loading listener.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setTransparentForImageViewInFragmentAndDarkFont(this, layoutTitleRoot, false);
        subViewSetting(layoutTitleRoot, layoutTitleBtnRight, ammcicRefreshLayout);
        layoutTitleTvTitle.setText(parseDetail());
        clubAdapter = new MineCoachInfo4ClubAdapter(this, data, clubDetailMode);
        ammcicRefreshLayout.setAdapter(clubAdapter);

        layoutTitleBtnRight.setTextColor(resColor(R.color.white));
        ammcicRefreshLayout.setArrowTextColor(resColor(R.color.color_grey_850));
        //  preInit的时候，传递了服务器请求所需的mode参数，这里可以直接用
        ammcicRefreshLayout.refresh();
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
//                进入历史页面
                MineCoachHistoryInfo4ClubActivity.obtain(MineCoachInfo4ClubActivity.this, clubDetailMode);
                break;
        }
    }

    /**
     * Any mode other than 1, 3 or 4 sends no request, so the list is left as it is.
     */
    @Override
    public void onRefresh() {
        page = 1;

        if (clubDetailMode == 1) {
            presenter.info4Coach(page);
        } else if (clubDetailMode == 3) {
            presenter.info4Shower(page);
        } else if (clubDetailMode == 4) {
            presenter.info4Leave(page);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so onLoaded and refreshFinishAction see the
        // page being loaded; onFailed or an error status undoes it.
        page++;

        if (clubDetailMode == 1) {
            presenter.info4Coach(page);
        } else if (clubDetailMode == 3) {
            presenter.info4Shower(page);
        } else if (clubDetailMode == 4) {
            presenter.info4Leave(page);
        }
    }

    @Override
    public void onLoaded(Response<String> response) {
        super.onLoaded(response);
        // Stops the pull-down or load-more indicator first, picked by whether page is 1, whatever
        // the response holds.
        refreshFinishAction(page, ammcicRefreshLayout);
        Type type = new TypeToken<BaseListRespose<MineCoachInfo4ClubListBean>>() {
        }.getType();
        BaseListRespose<MineCoachInfo4ClubListBean> bean = new Gson().fromJson(response.body(),
                type);

        // Status 0 counts as success; any other status shows the server's message instead.
        if (bean.status == 0) {
            List<MineCoachInfo4ClubListBean> list = bean.getList();

            // A null list leaves the current rows untouched.
            if (list != null) {
                // A refresh replaces the rows, while later pages are appended.
                if (page == 1 && !data.isEmpty()) {
                    data.clear();
                }
                data.addAll(list);

                // When no rows remain after merging, one placeholder row with flag_empty = -1 is
                // added and the header shows a zero total; for example, mode 3 gives "0次".
                if (data.isEmpty()) {
                    MineCoachInfo4ClubListBean empty = new MineCoachInfo4ClubListBean();
                    empty.flag_empty = -1;
                    data.add(empty);
//                    没有数据,则头部显示为0
                    if (clubDetailMode == 1) {
                        setHeardTextStyle(setHander(clubDetailMode, ""));
                    } else if (clubDetailMode == 3) {
                        setHeardTextStyle(setHander(clubDetailMode, ""));
                    } else if (clubDetailMode == 4) {
                        setHeardTextStyle(setHander(clubDetailMode, ""));
                    }
                } else {
                    //    头部数据
                    MineCoachInfo4ClubListBean coachListBean = data.get(0);

                    //                    剩余总数
                    if (clubDetailMode == 1) {
                        // Totals are read from the first row of the merged list, so after a
                        // load-more they still come from the first row of page 1.
                        setHeardTextStyle(setHander(clubDetailMode, String.valueOf(coachListBean.getSurplusAllClass())));
                        clubAdapter.attachHeaderData(String.valueOf(coachListBean.getSurplusAllClass()));
                    } else if (clubDetailMode == 3) {
                        setHeardTextStyle(setHander(clubDetailMode, String.valueOf(coachListBean.getSurplusAllTimes())));
                        clubAdapter.attachHeaderData(String.valueOf(coachListBean.getSurplusAllTimes()));
                    } else if (clubDetailMode == 4) {
                        setHeardTextStyle(setHander(clubDetailMode, String.valueOf(coachListBean.getSurplusAllDay())));
                        clubAdapter.attachHeaderData(String.valueOf(coachListBean.getSurplusAllDay()));
                    }
                    ammcicRefreshLayout.setNoMore(list.size());
                }
                clubAdapter.notifyDataSetChanged();
            }
        } else {
            GzToastTool.instance(this).show(bean.msg);
            // Steps back so the next load-more asks for the same page again; page 1 stays at 1.
            if (page > 1) page--;
        }
    }

    /**
     * Builds the header text from the value, or "0" when it is empty or null, followed by the unit
     * for the mode. For example, mode 1 with "12" gives "12节" and mode 4 with "" gives "0天";
     * unknown modes give "-" and drop the value.
     */
    public static String setHander(int clubDetailMode, String str) {
        if (TextUtils.isEmpty(str)) {
            str = "0";
        }

        StringBuilder headerData = new StringBuilder();
        switch (clubDetailMode) {
            case 0:
                headerData.append(str).append("天");
                break;
            case 1:
                headerData.append(str).append("节");
                break;
            case 2:
                headerData.append(str).append("天");
                break;
            case 3:
                headerData.append(str).append("次");
                break;
            case 4:
                headerData.append(str).append("天");
                break;
            default:
                headerData.append("-");
        }
        return headerData.toString();
    }

    @Override
    public void onFailed() {
        super.onFailed();
        refreshFinishAction(page, ammcicRefreshLayout);
        // Undoes the increment from onLoadMore: a failed page 3 leaves page at 2, so the next
        // load-more asks for page 3 again.
        if (page > 1) page--;
    }

    @Override
    protected void onStop() {
        super.onStop();
        destroyViews4Activity(ammcicRefreshLayout);
    }

    /**
     * 修改二级标题字体的样式（大小）
     */
    public void setHeardTextStyle(String data) {
        SpannableString spannableString = new SpannableString(data);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40, true);//字体大小：40dp
        // The span covers every character except the last, so in "12节" the digits are drawn large
        // while the unit keeps the view's own size.
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvClubDetailTitleNum.setText(spannableString);
    }
}
