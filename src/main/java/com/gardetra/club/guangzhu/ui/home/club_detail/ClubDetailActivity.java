/*
 * Store detail screen. It reads a store id from the Intent and, on each refresh, asks the
 * presenter for that store's products. onLoaded parses the single JSON response, updates the
 * title, banner and basic info, and rebuilds the list as typed sections. A section is appended for
 * each non-empty product list in a fixed order, with type codes 0, 1, 11, 2, 3, 4 and 5;
 * memberships are capped at two items and coaches at four. Load-more is switched off, so refresh
 * is the only thing that loads data.
 */
package com.gardetra.club.guangzhu.ui.home.club_detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.ClubDetailAdapter;
import com.gardetra.club.guangzhu.bean.ClubDetailListBean;
import com.gardetra.club.guangzhu.bean.ClubProductsListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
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
 * 门店详情
 */
public class ClubDetailActivity extends BaseActivityWrapper implements IClubDetailView, XRecyclerView.LoadingListener {

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.acd_club_detail_recycler_view)
    GzRefreshLayout acdClubDetailRecyclerView;
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;

    private static final String TAG = "ClubDetailActivity";
    private String storeId;
    private ClubDetailPresenter presenter;
    private ClubDetailAdapter adapter;
    /**
     * Sections shown by the adapter. They are rebuilt in place after each successful response, and
     * the adapter receives this same list in initList.
     */
    private List<ClubProductsListBean> datas = new ArrayList<>();

    @Override
    public int layoutResId() {
        return R.layout.activity_club_detail;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(getResources().getColor(R.color.color_white));

        layoutTitleTvTitle.setText("门店详情");
        presenter = new ClubDetailPresenter();
        presenter.attach(this);

        initList();
    }

    private void initList() {
        // With no store id, initList returns before the adapter and loading listener are set up.
        // No request is made, and the screen shows only the toast.
        storeId = getIntent().getStringExtra("sunpig_club_id");
        if (TextUtils.isEmpty(storeId)) {
            GzToastTool.instance(this).show("数据异常!");
            return;
        }

        acdClubDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        acdClubDetailRecyclerView.setNestedScrollingEnabled(false);

        adapter = new ClubDetailAdapter(this, datas);
        adapter.setStoreId(storeId);
        acdClubDetailRecyclerView.setAdapter(adapter);

        acdClubDetailRecyclerView.setLoadingListener(this);
        // Only refresh loads data, which is why onLoadMore has no body.
        acdClubDetailRecyclerView.setLoadingMoreEnabled(false);

        acdClubDetailRecyclerView.refresh();
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onClick(View view) {
        if (view.getId() == R.id.layout_title_btn_back) {
            //门店详情返回按钮
            GzJAnalysisHelper.eventCount(ClubDetailActivity.this, "门店_按钮_返回");

            finish();
        }
    }

    @Override
    public void onFailed(String errMsg) {
        // errMsg is ignored; a generic string resource is shown instead.
        acdClubDetailRecyclerView.refreshComplete();
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    public void onLoaded(Response<String> response) {
        // A response that arrives after the activity is destroyed is dropped before any view is
        // touched.
        if (isDestory()) return;
        if (acdClubDetailRecyclerView != null) acdClubDetailRecyclerView.refreshComplete();

        GzLog.e(TAG, "onClubProducts: 门店商品列表\n" + response.body());
        ClubDetailListBean productsListBean = new Gson().fromJson(response.body(), ClubDetailListBean.class);

        if (productsListBean.status == 0) {
            // The old sections are cleared only when status is 0. A failed status leaves the
            // previous list on screen.
            if (!datas.isEmpty()) datas.clear();

            ClubDetailListBean.BaseInfoBean baseInfo = productsListBean.getBaseInfo();
            // When baseInfo is null, the title keeps the "门店详情" text set in init, and the banner
            // and basic info are not updated.
            if (baseInfo != null) {
                layoutTitleTvTitle.setText(baseInfo.getStoreName());

                List<String> pics = productsListBean.getPics();
                adapter.setBannerAds(pics);
                adapter.setBasicInfo(baseInfo);
            }

            // Each source list is converted with copy() into the common CPBean type, so every
            // section has the same data shape for the adapter.
            if (productsListBean.getMembershipList() != null
                    && !productsListBean.getMembershipList().isEmpty()) {
                ClubProductsListBean memberVip = new ClubProductsListBean();
                memberVip.setType(0);
                List<ClubProductsListBean.CPBean> memberVipList = new ArrayList<>();

                for (ClubDetailListBean.MembershipListBean membership : productsListBean.getMembershipList()) {
                    memberVipList.add(membership.copy());
                }
                // For example, 5 memberships show only the first 2, through a subList view; 2 or
                // fewer are kept whole.
                memberVip.setData(!memberVipList.isEmpty() && memberVipList.size() > 2 ?
                        memberVipList.subList(0, 2) : memberVipList);
                datas.add(memberVip);
            }

            List<ClubDetailListBean.CurriCulumListBean> curriCulumList = productsListBean.getCurriCulumList();
            if (curriCulumList != null && !curriCulumList.isEmpty()) {
                ClubProductsListBean curriculum = new ClubProductsListBean();
                curriculum.setType(1);
                List<ClubProductsListBean.CPBean> temp = new ArrayList<>();
                for (ClubDetailListBean.CurriCulumListBean bean : curriCulumList) {
                    temp.add(bean.copy());
                }

                curriculum.setData(temp);
                datas.add(curriculum);
            }

            List<ClubDetailListBean.RefinementCoachLessonListBean> supremeCoachList = productsListBean.getSupremeCoachList();
            if (supremeCoachList != null && !supremeCoachList.isEmpty()) {
                ClubProductsListBean supremeCoach = new ClubProductsListBean();
                // The order of these adds sets the display order, so type 11 appears between types
                // 1 and 2.
                supremeCoach.setType(11);
                List<ClubProductsListBean.CPBean> temp = new ArrayList<>();
                for (ClubDetailListBean.RefinementCoachLessonListBean bean : supremeCoachList) {
                    temp.add(bean.copy());
                }

                supremeCoach.setData(temp);
                datas.add(supremeCoach);
            }

            if (productsListBean.getCoachList() != null
                    && !productsListBean.getCoachList().isEmpty()) {
                ClubProductsListBean coach = new ClubProductsListBean();
                coach.setType(2);
                List<ClubProductsListBean.CPBean> coachList = new ArrayList<>();

                for (ClubDetailListBean.CoachListBean coa : productsListBean.getCoachList()) {
                    coachList.add(coa.copy());
                }
                // For example, 7 coaches show the first 4; 4 or fewer are kept whole.
                coach.setData(!coachList.isEmpty() && coachList.size() > 4 ?
                        coachList.subList(0, 4) : coachList);
                datas.add(coach);
            }

            if (productsListBean.getExtendproductList() != null
                    && !productsListBean.getExtendproductList().isEmpty()) {
                ClubProductsListBean extend = new ClubProductsListBean();
                extend.setType(3);
                List<ClubProductsListBean.CPBean> extendList = new ArrayList<>();
                for (ClubDetailListBean.ExtendproductListBean bean : productsListBean.getExtendproductList()) {
                    extendList.add(bean.copy());
                }

                // Extended products, group cards and lockers keep every item, with no cap.
                extend.setData(extendList);
                datas.add(extend);
            }

            if (productsListBean.getGroupCardList() != null
                    && !productsListBean.getGroupCardList().isEmpty()) {
                // 通兑
                ClubProductsListBean interCard = new ClubProductsListBean();
                interCard.setType(4);
                List<ClubProductsListBean.CPBean> inerlCardList = new ArrayList<>();

                for (ClubDetailListBean.GroupCardListBean interl : productsListBean.getGroupCardList()) {
                    inerlCardList.add(interl.copy());
                }

                interCard.setData(inerlCardList);
                datas.add(interCard);
            }

            if (productsListBean.getLockerList() != null
                    && !productsListBean.getLockerList().isEmpty()) {
                // 储存柜
                ClubProductsListBean locker = new ClubProductsListBean();
                locker.setType(5);
                List<ClubProductsListBean.CPBean> lockerList = new ArrayList<>();

                for (ClubDetailListBean.LockerListBean locker2 : productsListBean.getLockerList()) {
                    lockerList.add(locker2.copy());
                }

                locker.setData(lockerList);
                datas.add(locker);
            }

            // A type -1 section with no data is added, so the list is never empty after a
            // successful response.
            if (datas.isEmpty()) {
                // 无数据时添加占位项
                ClubProductsListBean emptyVip = new ClubProductsListBean();
                emptyVip.setType(-1);
                datas.add(emptyVip);
            }

            adapter.notifyDataSetChanged();
        } else {
            // On a non-zero status, the server's msg is shown as a toast and the list is left as
            // it was.
            GzToastTool.instance(this).show(productsListBean.msg);
        }
    }

    @Override
    public void onRefresh() {
        // storeId is non-empty here: the loading listener is set only after initList's empty check
        // passes.
        presenter.clubProducts(storeId);
    }

    @Override
    public void onLoadMore() {
    }
}
