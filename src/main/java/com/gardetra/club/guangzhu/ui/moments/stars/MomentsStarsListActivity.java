/*
 * Shows one of three user lists, chosen by the intent's list type: follows, fans, or likes on a
 * moment, with pull-to-refresh and paging. Refresh and load-more go to MomentsStarsPresenter,
 * which answers through onLoaded or onFailed. Those two merge rows into the shared data list that
 * the adapter renders. The page field is the only paging state: it moves forward before each
 * load-more and back when a request fails. Follow buttons in the rows hand off to the presenter,
 * which updates the bean's type and notifies the same adapter.
 */
package com.gardetra.club.guangzhu.ui.moments.stars;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.gardetra.club.guangzhu.bean.moment.MomentsStarsListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子-我的-关注&&粉丝&&点赞列表
 */
public class MomentsStarsListActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener, IMomentsStarsView {
    private static final String TAG = "MomentsStarsListActivit";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amsl_refresh_layout)
    GzRefreshLayout amslRefreshLayout;
    /**
     * Backing list shared by the adapter and passed to the presenter, which finds or removes beans
     * in it after a follow change. It may hold a single placeholder bean with empty_flag -1.
     */
    private List<MomentsStarsListBean> data = new ArrayList<>();
    /**
     * Reset to 1 on refresh and incremented before each load-more request, and stepped back in
     * onFailed when that request fails. onLoaded uses page == 1 to replace rather than append.
     */
    private int page = 1;
    // 列表类型
    // 0 关注列表
    // 1 粉丝列表
    // 2 点赞列表
    private int starsListType;
    /**
     * Whose list is shown. It falls back to the signed-in user's id when the intent carries none,
     * and rows for this id get no follow button.
     */
    private String listId;
    private UnicoRecyListEmptyAdapter<MomentsStarsListBean> adapter;
    private MomentsStarsPresenter presenter;
    /**
     * Moment whose likes are listed; only read for list type 2.
     */
    private String momentId;

    @Override
    public int layoutResId() {
        return R.layout.activity_moments_stars_list;
    }

    @Override
    public void init() {
        // Views must be bound before initTheme sets the title and initList configures the refresh
        // layout.
        ButterKnife.bind(this);
        GzSlidr.init(this);

        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        // The presenter is attached before initList, since initList ends by starting a refresh and
        // onRefresh calls into the presenter.
        presenter = new MomentsStarsPresenter();
        presenter.attach(this);

        initTheme();
        initList();
    }

    private void initTheme() {
        Intent _intent = getIntent();
        // -1 marks a missing type. Values other than 0, 1 and 2 leave the title unset and make
        // onRefresh and onLoadMore send nothing.
        starsListType = _intent.getIntExtra("moments_stars_list_type", -1);
        listId = _intent.getStringExtra("moments_stars_list_id");
        momentId = _intent.getStringExtra("moments_like_moment_id");

        if (TextUtils.isEmpty(listId)) listId = GzSpUtil.instance().userId();
        switch (starsListType) {
            case -1:
                GzToastTool.instance(this).show("异常");
                // finish does not stop init, so initList still runs; onRefresh then matches no
                // case for -1 and sends no request.
                finish();
                break;
            case 0:
                layoutTitleTvTitle.setText("关注列表");
                break;
            case 1:
                layoutTitleTvTitle.setText("粉丝列表");
                break;
            case 2:
                layoutTitleTvTitle.setText("点赞列表");
                break;
        }
    }

    private void initList() {
        amslRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        amslRefreshLayout.setHasFixedSize(true);
        amslRefreshLayout.setLoadingListener(this);
        adapter = new UnicoRecyListEmptyAdapter<MomentsStarsListBean>(this, data, R.layout.item_moment_detail_likes_list) {
            @Override
            protected int itemViewType(int position) {
                // The view type is read from the bean itself, so the placeholder bean that
                // onLoaded adds with empty_flag -1 gets its own type.
                return list.get(position).empty_flag;
            }

            @Override
            protected FrameLayout emptyView(Context ctx) {
                return ViewUtils.INSTANCE.addListEmptyView(ctx, R.mipmap.icon_place_holder_failed, "暂无数据");
            }

            // dataList holds RecyclerView payloads. It is empty for a full bind and non-empty when
            // the presenter calls notifyItemChanged with payload 1 after a follow change; then
            // only the follow button below is refreshed.
            @Override
            protected void convert(UnicoViewsHolder holder, MomentsStarsListBean bean, int position, List dataList) {
                // 首先适配item
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                // The 1dp top margin is set, not added, so repeated binds of a recycled row do not
                // grow it.
                lp.topMargin = ViewUtils.INSTANCE.dp2px(MomentsStarsListActivity.this.getResources(), 1.0F);
                holder.itemView.setLayoutParams(lp);

                // 获取所有的view
                TextView ivTime = (TextView) holder.getView(R.id.header_item_moments_main_list_tv_publish_date);
                ImageView ivGender = (ImageView) holder.getView(R.id.header_item_moments_main_list_iv_gender);

                GzAvatarView ivAvatar = (GzAvatarView) holder.getView(R.id.header_item_moments_main_list_iv_avatar);

                TextView btnFollow = (TextView) holder.getView(R.id.header_item_moments_main_list_btn_follow);
                View btnGeneral = holder.getView(R.id.header_item_moments_main_list_btn_genrate);
                btnGeneral.setVisibility(View.GONE);

                // 设置内容具体信息
                if (dataList == null || dataList.isEmpty()) {
                    ivGender.setImageDrawable(GzCharTool.gender2Img(context, bean.getSex()));

                    // Like rows take the nickname and picture from the liker fields and show the
                    // like time. Follow and fan rows use the member fields and hide the time view.
                    if (starsListType != 2) {
                        holder.setTvTxt(R.id.header_item_moments_main_list_tv_nickname,
                                GzCharTool.parseRemarkOrNickname(bean.getMemberNickName(), bean.getRemarkName()));
                        ivAvatar.setImage(bean.getMemberPic());
                        ivTime.setVisibility(View.GONE);
                    } else {
                        holder.setTvTxt(R.id.header_item_moments_main_list_tv_nickname, GzCharTool.parseRemarkOrNickname(bean.getNickName(), bean.getRemarkName()));
                        ivAvatar.setImage(bean.getPic());

                        ivTime.setVisibility(View.VISIBLE);
                        ivTime.setText(bean.getRegdate());
                    }
                }

                // No follow button for rows without a member id, for the list owner, or for the
                // signed-in user.
                final String _uid = bean.getMemberId();
                btnFollow.setVisibility(_uid == null
                        || _uid.equals(listId)
                        || _uid.equals(GzSpUtil.instance().userId())
                        ? View.GONE : View.VISIBLE);

                // 关注按钮样式及点击事件
                followSet(btnFollow, bean.getType());
                // The listener reads bean.getType() when tapped, so it always acts on the relation
                // the presenter last wrote into the bean.
                btnFollow.setOnClickListener(v -> {
                    // 关注事件统计
                    // 影响页面：点赞列表，关注列表，粉丝列表
                    if (bean.getType() == 0) {
                        switch (starsListType) {
                            case 0:
                                GzJAnalysisHelper.eventCount(context, "圈子_关注列表_关注事件");
                                break;
                            case 1:
                                GzJAnalysisHelper.eventCount(context, "圈子_粉丝列表_关注事件");
                                break;
                            case 2:
                                GzJAnalysisHelper.eventCount(context, "圈子_点赞列表_关注事件");
                                break;
                        }
                    }

                    // Sends no request when the presenter's member-state check fails.
                    if (!presenter.checkUserStateInMemberHistory()) return;
                    presenter.momentsFollowOne(starsListType, data, bean, holder, adapter);
                });

                // 跳转事件控制
                ivAvatar.setOnClickListener(v -> {
                    // Rows without a member id open nothing.
                    if (TextUtils.isEmpty(_uid)) return;
                    Intent indexIntent = new Intent(context, MomentUserHome190509.class);
                    indexIntent.putExtra("moments_index_user_id", _uid);
                    context.startActivity(indexIntent);
                });
            }
        };
        amslRefreshLayout.setAdapter(adapter);
        amslRefreshLayout.refresh();
    }

    /**
     * 列表中每一项关注控制部分样式
     */
    private void followSet(TextView btnFollow, int type) {
        // Styles the button from the relation type. 0 (not followed): white text, solid
        // background, follow icon, "关注". 1 (followed): theme text, outline, no icon, "已关注". 2
        // (mutual): theme text, outline, mutual icon, unselected. Any other type gets the solid
        // background and no icon, but keeps whatever text and colour the recycled view had.
        Drawable drawableState = null;
        int viewBg = R.drawable.shape_corner12_solid_84c12d;

        switch (type) {
            case 0:
                drawableState = getResources().getDrawable(R.mipmap.icon_moment_user_home_follow);

                btnFollow.setTextColor(resColor(R.color.color_white));
                btnFollow.setSelected(true);
                btnFollow.setText("关注");

                viewBg = R.drawable.shape_corner12_solid_84c12d;
                break;
            case 1:
                btnFollow.setTextColor(resColor(R.color.color_moment_user_index_theme));
                btnFollow.setSelected(true);
                btnFollow.setText("已关注");

                viewBg = R.drawable.shape_corner12_stroke1_84c12d;
                break;
            case 2:
                drawableState = getResources().getDrawable(R.mipmap.icon_moments_follow_state_mutal);

                btnFollow.setTextColor(resColor(R.color.color_moment_user_index_theme));
                btnFollow.setSelected(false);
                btnFollow.setText("关注");

                viewBg = R.drawable.shape_corner12_stroke1_84c12d;
                break;
        }

        // 设置 drawable
        if (drawableState != null) drawableState
                .setBounds(0, 0, drawableState.getMinimumWidth(), drawableState.getMinimumHeight());
        // setCompoundDrawables draws with the drawable's own bounds, hence the setBounds above.
        // Passing null for type 1 clears an icon left by a previous bind.
        btnFollow.setCompoundDrawables(drawableState, null, null, null);
        btnFollow.setBackgroundResource(viewBg);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 with an empty date, so onLoaded replaces the list
        // instead of appending.
        page = 1;
        switch (starsListType) {
            case 0:
            case 1:
                presenter.starsList(page, starsListType, listId, "");
                break;
            case 2:
                presenter.likesList(page, listId, "", momentId);
                break;
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        page++;
        String date = "";
        switch (starsListType) {
            case 0:
            case 1:
                if (!data.isEmpty()) {
                    // Follow and fan lists send the last row's date along with the page; for
                    // example, page 2 after 15 rows sends the 15th row's date. The like list
                    // always sends an empty date and relies on the page alone.
                    date = data.get(data.size() - 1).getDate();
                }
                presenter.starsList(page, starsListType, listId, date);
                break;
            case 2:
                presenter.likesList(page, listId, "", momentId);
                break;
        }
    }

    /**
     * 列表数据加载完毕
     */
    @Override
    public void onLoaded(Response<String> response) {
        // The refresh/load indicator is stopped before parsing, so it ends even when the server
        // reports an error.
        amslRefreshLayout.refreshComplete();

        // 这里数据结构都等同
        Type _type = new TypeToken<BaseListRespose<MomentsStarsListBean>>() {
        }.getType();
        // The TypeToken keeps the generic element type Gson needs to build MomentsStarsListBean
        // items; all three list types share this response shape.
        BaseListRespose<MomentsStarsListBean> baseResp = new Gson().fromJson(response.body(), _type);
        // 请求失败给出提示
        if (baseResp.status != 0) {
            // A server-reported failure steps the page back just like a network failure, so the
            // next load-more asks for the same page again.
            if (page > 1) page--;
            GzToastTool.instance(this).show(baseResp.msg);
            return;
        }
        List<MomentsStarsListBean> data_list = baseResp.getList();
        // 列表数据加载
        if (data_list != null) {
            // Page 1 replaces earlier rows, including a placeholder, and later pages append.
            // Example: refresh gives 15 rows, then page 2 returns 3, so data holds 18 and
            // setNoMore gets 3.
            if (page == 1 && !data.isEmpty()) {
                data.clear();
            }
            data.addAll(data_list);
            // 再次判空
            if (data.isEmpty()) {
                MomentsStarsListBean bean = new MomentsStarsListBean();
                bean.empty_flag = -1;
                data.add(bean);
            } else {
                // setNoMore receives this page's row count, not the running total.
                amslRefreshLayout.setNoMore(data_list.size());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表数据加载失败
     */
    @Override
    public void onFailed() {
        amslRefreshLayout.refreshComplete();
        if (page > 1) page--;
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }
}
