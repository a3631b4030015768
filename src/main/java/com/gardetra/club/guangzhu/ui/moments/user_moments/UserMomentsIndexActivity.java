/*
 * Shows one member's moments as a paged list, either the user's own page or another member's. init
 * binds views, builds the presenter with a loading dialog, works out whose page this is from the
 * intent, then sets up the list and asks for the first page. Refresh and load-more call
 * presenter.indexData, and the result comes back through onLoaded or onLoadFailed. The shared data
 * list is also held by the adapter, so each change to it is followed by a notify call.
 * updateMoment and updateUserInfo patch items already loaded in place.
 */
package com.gardetra.club.guangzhu.ui.moments.user_moments;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.moment.MomentListUsualAdapter;
import com.gardetra.club.guangzhu.bean.MomentUserIndexTopBean;
import com.gardetra.club.guangzhu.bean.moment.MomentIndexBean;
import com.gardetra.club.guangzhu.bean.moment.MomentUserBasicInfoBean;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.ui.moments.MomentModuleBaseActivity;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 会所圈，个人主页
 */
public class UserMomentsIndexActivity extends MomentModuleBaseActivity implements XRecyclerView.LoadingListener, IUserMomentsIndexView {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.aumi_refresh_layout)
    GzRefreshLayout aumiRefreshLayout;

    // 0-自己 1-他人
    private int userType;
    /**
     * The page number starts at 1. It is raised before a load-more request and lowered again on
     * failure or a non-zero status, so the next load-more asks for the same page again.
     */
    private int page;

    private String targetUserId;

    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned.
     */
    private List<MomentsMainListBean> data;

    private UserMomentsIndexPresenter presenter;

    @Override
    public int layoutResId() {
        return R.layout.activity_user_moments_index;
    }

    {
        // The instance initializer runs before init, so page and data are ready before any
        // callback can fire.
        page = 1;
        data = new ArrayList<>();
    }

    @Override
    public void init() {
        super.init();
        // Binding must come before any use of the bound fields below, such as layoutTitleRoot.
        ButterKnife.bind(this);

        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.white));

        GzLoadingDialog loadingDialog = GzLoadingDialog.attach(this).cancelable(true);
        // The presenter is created and attached before initList, because the adapter gets this
        // presenter and the first refresh uses it.
        presenter = new UserMomentsIndexPresenter(loadingDialog);
        presenter.attach(this);

        initUserType();
        initList();
    }

    // 初始化用户类型
    private void initUserType() {
        // 个人主页类型
        targetUserId = getIntent().getStringExtra("moments_index_user_id");
        // An empty extra or an id that differs from the stored user id gives 1 (other member).
        // Only an exact match gives 0 (own page). For example, a stored id "12" with the extra
        // "12" gives 0, and the extra "34" gives 1.
        userType = TextUtils.isEmpty(targetUserId) || !targetUserId.equals(GzSpUtil.instance().userId()) ? 1 : 0;

        layoutTitleTvTitle.setText("全部动态");
    }

    private void initList() {
        aumiRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        aumiRefreshLayout.setHasFixedSize(true);
        aumiRefreshLayout.setLoadingListener(this);

        MomentListUsualAdapter adapter = new MomentListUsualAdapter(this, data);
        adapter.attachFragmentManager(getSupportFragmentManager());
        adapter.attachPresenter(presenter);
        aumiRefreshLayout.setAdapter(adapter);

        // Called last, once the layout manager, listener and adapter are all set, so the first
        // result lands in a fully wired list.
        aumiRefreshLayout.refresh();
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // On the own page an empty friendId is sent; the model always adds the stored user id.
        presenter.indexData(page, userType == 0 ? "" : targetUserId, "", "");
    }

    @Override
    public void onLoadMore() {
        page++;
        // The cursor date is the regdate of the last loaded item, or empty if nothing is loaded.
        // For example, after page 1 brings 15 items, page 2 is asked for with item 15's regdate.
        presenter.indexData(page, userType == 0 ? "" : targetUserId, data.isEmpty() ? "" : data.get(data.size() - 1).getRegdate(), "");
    }

    @Override
    public void onLoaded(Response<String> response) {
        // The refresh or load-more indicator is stopped first, so it also ends on the error-status
        // return below.
        actionRefreshCompleted(page, aumiRefreshLayout);

        MomentIndexBean indexBean = new Gson().fromJson(response.body(), MomentIndexBean.class);
        if (indexBean.status != 0) {
            // Page 1 is never lowered; only a failed load-more rolls the counter back.
            if (page > 1) page--;
            GzToastTool.instance(this).show(indexBean.msg);
            return;
        }
        MomentUserIndexTopBean top = indexBean.getTop();
        if (top != null) {
            top.setMemberId(targetUserId);
        }

        List<MomentsMainListBean> bean = indexBean.getList();
        if (bean != null) {
            // Page 1 replaces the list, while later pages append to it.
            if (page == 1 && !data.isEmpty()) data.clear();
            data.addAll(bean);

            // If nothing at all is loaded, one entry with empty_flag set to -1 is added, so the
            // list is never left with zero items.
            if (data.isEmpty()) {
                MomentsMainListBean item = new MomentsMainListBean();
                item.empty_flag = -1;
                data.add(item);
            } else {
                // setNoMore gets the size of the page just received, not the total number of items
                // held.
                aumiRefreshLayout.setNoMore(bean.size());
            }
        }
        if (aumiRefreshLayout.getAdapter() != null)
            aumiRefreshLayout.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed() {
        actionRefreshCompleted(page, aumiRefreshLayout);
        // Same rollback as a non-zero status: load-more page 3 failing resets page to 2.
        if (page > 1) page--;
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    public void updateMoment(MomentsMainListBean momentBean) {
        // Matches on msginfo id and merges the incoming values into the first match with
        // overrideBy, then stops searching.
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            MomentsMainListBean sub = data.get(i);
            if (sub.getMsginfoId().equals(momentBean.getMsginfoId())) {
                // 待刷新
                position = i;
                sub.overrideBy(momentBean);
                break;
            }
        }

        if (position == -1) return;
        if (aumiRefreshLayout.getAdapter() != null) {
            // 如果是删除
            if (momentBean.delete_flag) {
                // The entry is removed from data before the notify call, so the adapter's count
                // already matches when it is told about the removal.
                data.remove(position);
                // Adapter positions run one ahead of data indices here, so data index 0 is
                // notified as item 1.
                aumiRefreshLayout.getAdapter().notifyItemRemoved(position + 1);
            } else {
                // Sends a change payload instead of a plain change, so the adapter can update the
                // row partly.
                aumiRefreshLayout.getAdapter().notifyItemChanged(position + 1, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD);
            }
        }
    }

    @Override
    public void updateUserInfo(MomentUserBasicInfoBean updateEntity) {
        // Every loaded moment by that member is updated, not just the first, because the loop
        // never breaks.
        int position = 0;
        for (int i = 0; i < data.size(); i++) {
            MomentsMainListBean sub = data.get(i);
            if (sub.getMemberId().equals(updateEntity.getMemberId())) {
                // 待刷新
                position = i;
                // 更新用户头像
                if (!TextUtils.isEmpty(updateEntity.getAvatar()))
                    sub.setImage(updateEntity.getAvatar());
                // 更新昵称
                if (!TextUtils.isEmpty(updateEntity.getNickName()))
                    sub.setNickName(updateEntity.getNickName());
                // 更新备注名
                if (!TextUtils.isEmpty(updateEntity.getRemarkName()))
                    sub.setRemarkName(updateEntity.getRemarkName());
                // 更新用户性别
                if (!TextUtils.isEmpty(updateEntity.getSex()))
                    sub.setSex(updateEntity.getSex());

                // Empty incoming fields keep their old values. Each matching row is notified at
                // its index plus one.
                if (aumiRefreshLayout.getAdapter() != null)
                    aumiRefreshLayout.getAdapter().notifyItemChanged(position + 1, GzConfig.instance().MOMENT_DATA_UPDATE_PAYLOAD);
            }
        }
    }
}
