/*
 * Renders one user's social profile page: a cover header with avatar, names and status counts, a
 * grid of recent moments, a three-cell sport record summary and a list of recent courses. init
 * reads the user id from the intent and decides whether the page belongs to the signed-in user. It
 * then wires the lists and triggers a pull-to-refresh whose onRefresh asks MomentUserHomePresenter
 * for the page. The presenter's view callbacks (onLoaded, onLoadFailed, onFollowedOrNot,
 * onRemarked) parse the JSON with Gson, update the backing lists in place and notify their
 * adapters. Scroll and pull callbacks from GzPullToRefresh restyle the title bar and scale the
 * cover, and the wave animation follows the activity's pause and resume.
 */
package com.gardetra.club.guangzhu.ui.moments.index;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.GzPair;
import com.gardetra.club.guangzhu.bean.MomentUserIndexTopBean;
import com.gardetra.club.guangzhu.bean.moment.UserMomentHomeBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity;
import com.gardetra.club.guangzhu.ui.moments.detail.MomentsDetailActivity;
import com.gardetra.club.guangzhu.ui.moments.friends.MomentsContactsActivity;
import com.gardetra.club.guangzhu.ui.moments.like.MyMomentsFavoLikeActivity;
import com.gardetra.club.guangzhu.ui.moments.stars.MomentsStarsListActivity;
import com.gardetra.club.guangzhu.ui.moments.user_moments.UserMomentsIndexActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzChatHelper;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzImgVerticalCenterSpan;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzSpanCenterVertical;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.GzTxtDrawableSpan;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzClickableSpan;
import com.gardetra.club.guangzhu.widget.GzDialogBottomSheet;
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh;
import com.gardetra.club.guangzhu.widget.refresh.PullRefreshLayout;
import com.gardetra.club.guangzhu.widget.wave.WaveLoadingView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 用户社交动态首页
@Deprecated
public class MomentUserHomeActivity extends BaseActivityWrapper
        implements PullRefreshLayout.OnRefreshListener, IMomentUserHomeView, PullRefreshLayout.IScrollChangeListener,
        GzPullToRefresh.IPercentOfDistancePullListener {
    /**
     * Tag for the GzLog output written in onLoaded.
     */
    private static final String TAG = "MomentUserHomeActivity";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.amuh_header_bg_iv_cover)
    ImageView amuhHeaderBgIvCover;
    @BindView(R.id.amuh_header_btn_change_bg)
    View amuhHeaderBtnChangeBg;
    @BindView(R.id.amuh_header_iv_avatar)
    GzAvatarView amuhHeaderIvAvatar;
    @BindView(R.id.amuh_header_tag_level)
    TextView amuhHeaderTagLevel;
    @BindView(R.id.amuh_header_iv_gender)
    ImageView amuhHeaderIvGender;
    @BindView(R.id.amuh_header_tv_remark)
    TextView amuhHeaderTvRemark;
    @BindView(R.id.amuh_header_tv_nickname)
    TextView amuhHeaderTvNickname;
    @BindView(R.id.amuh_header_tv_club)
    TextView amuhHeaderTvClub;
    @BindView(R.id.amuh_header_rv_user_status)
    RecyclerView amuhHeaderRvUserStatus;
    @BindView(R.id.amuh_pull_refresh_layout)
    GzPullToRefresh amuhPullRefreshLayout;
    @BindView(R.id.amuh_header_root)
    FrameLayout amuhHeaderRoot;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_title_moment_detail_iv_avatar)
    GzAvatarView layoutTitleMomentDetailIvAvatar;
    @BindView(R.id.layout_title_moment_detail_tv_name)
    TextView layoutTitleMomentDetailTvName;
    @BindView(R.id.layout_title_moment_detail_iv_gender)
    ImageView layoutTitleMomentDetailIvGender;
    @BindView(R.id.layout_title_moment_detail_root)
    LinearLayout layoutTitleMomentDetailRoot;
    @BindView(R.id.amuh_moments_iv_more)
    ImageView amuhMomentsIvMore;
    @BindView(R.id.amuh_moments_rv_list)
    RecyclerView amuhMomentsRvList;
    @BindView(R.id.amuh_moments_btn_root)
    LinearLayout amuhMomentsBtnRoot;
    @BindView(R.id.item_fm_self_tv_more)
    TextView amuhSportRecordMore;
    @BindView(R.id.item_fm_self_mylesson_recycler_view)
    RecyclerView amuhSportRecordRecyclerView;
    @BindView(R.id.item_fm_self_tv_name)
    TextView amuhSportRecordTitle;
    /**
     * Bound by a raw resource id; onViewClicked has a case for the same id that opens the sport
     * record page.
     */
    @BindView(2131363157)
    LinearLayout amuhSportRecordBtnMore;
    @BindView(R.id.amuh_near_lesson_recycler_view)
    RecyclerView amuhNearLesssonRecyclerView;
    @BindView(R.id.amuh_near_lesson_title)
    TextView amuhNearLesssonTitle;
    @BindView(R.id.amuh_near_lessons_root)
    LinearLayout amuhNearLessonsRoot;
    /**
     * Cover container bound by a raw id; init puts its pivot at the top centre and onHeaderPercent
     * scales it while the header is pulled down.
     */
    @BindView(2131362251)
    FrameLayout amuhHeaderBgCoverRoot;
    @BindView(R.id.amuh_header_bg_filter)
    View amuhHeaderBgFilter;
    @BindView(R.id.amuh_header_user_info_root)
    LinearLayout amuhHeaderUserInfoRoot;
    @BindView(R.id.amuh_header_wave_view)
    WaveLoadingView amuhHeaderWaveView;
    /**
     * Returned by ButterKnife.bind in init and released in destroy.
     */
    private Unbinder unbinder;

    /**
     * Created and attached in init before the first refresh is triggered.
     */
    private MomentUserHomePresenter presenter;
    private UnicoRecyAdapter<GzPair<String, String>> userStatusListAdapter;
    private UnicoRecyAdapter<UserMomentHomeBean.MsgInfo> userMomentsListAdapter;
    private UnicoRecyAdapter<GzPair<String, String>> userSportRecordListAdapter;
    private UnicoRecyAdapter<UserMomentHomeBean.Course> userNearLessonListAdapter;
    /**
     * Id of the profile owner, taken from the intent extra; it is passed to every presenter
     * request made from this page.
     */
    private String homeUserid;
    private boolean isMineFlag = false;// 是否为我本人
    /**
     * Latest header returned by the server; null until the first successful load, so title
     * restyling and club navigation check it before use.
     */
    private MomentUserIndexTopBean userHeaderBean;
    /**
     * Backing list shared with userStatusListAdapter; onLoaded rewrites the count in each pair in
     * place by index, so the order fans, following, moments, favourites must match both the update
     * loop and itemClickObtain.
     */
    private List<GzPair<String, String>> userStatusList = new ArrayList<>();
    /**
     * Grid data; its contents are replaced on each successful load.
     */
    private List<UserMomentHomeBean.MsgInfo> userMomentsList = new ArrayList<>();
    /**
     * Holds exactly the three pairs created in initList; onLoaded overwrites their counts by index
     * 0 to 2.
     */
    private List<GzPair<String, String>> userSportRecordList = new ArrayList<>();
    /**
     * Course rows; when a load returns no courses, the section is hidden but the old items stay in
     * this list.
     */
    private List<UserMomentHomeBean.Course> userNearLessonList = new ArrayList<>();
    /**
     * Its menu entries are set in onLoaded for other users' pages, and the title-bar spans open it
     * through play().
     */
    private GzDialogBottomSheet bottomSheet;
    /**
     * Handed to GzChatHelper when a private chat is opened.
     */
    private GzLoadingDialog loadingDialog;
    /**
     * Reused for both the remark input dialog and the block confirmation dialog.
     */
    private GzNorDialog norDialog;

    @Override
    public int layoutResId() {
        return R.layout.activity_moment_user_home;
    }

    /**
     * Setup order matters here: views are bound first, the user id is checked before anything uses
     * it, and initView registers the refresh listener before refresh() is called, so the first
     * load goes through onRefresh.
     */
    @Override
    public void init() {
        unbinder = ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setTransparentForImageView(this, layoutTitleRoot);
        homeUserid = getIntent().getStringExtra("moments_index_user_id");
        // A missing or empty id ends the activity at once; the return keeps the rest of setup from
        // running without an id.
        if (TextUtils.isEmpty(homeUserid)) {
            GzToastTool.instance(this).show("用户异常!");
            finish();
            return;
        }
        // A link movement method is what lets the clickable spans built in
        // toggleTitleRightButtonStyle receive taps; without it, the spans in this TextView would
        // not react.
        layoutTitleBtnRight.setMovementMethod(LinkMovementMethod.getInstance());
        // homeUserid is known to be non-empty at this point, so calling equals on it cannot throw;
        // the match is made against the id kept by GzSpUtil.
        if (homeUserid.equals(GzSpUtil.instance().userId()))
            isMineFlag = true;
        // Only the owner can use the change-background control; on other users' pages it stays
        // disabled.
        amuhHeaderBtnChangeBg.setEnabled(isMineFlag);
        presenter = new MomentUserHomePresenter();
        presenter.attach(this);
        initView();
        // Starts the first load through the refresh listener that initView has just registered.
        amuhPullRefreshLayout.refresh();
        // With the pivot at the horizontal centre and the top edge, the scaling in onHeaderPercent
        // grows the cover downward and to both sides while its top stays fixed. For example, on a
        // 1080-pixel-wide screen the pivot is (540, 0).
        amuhHeaderBgCoverRoot.setPivotX(getResources().getDisplayMetrics().widthPixels / 2);
        amuhHeaderBgCoverRoot.setPivotY(0);
        // Posted so that the animation starts after the wave view has been laid out.
        amuhHeaderWaveView.post(() -> amuhHeaderWaveView.startAnimation());
    }

    /**
     * Reads isMineFlag, so it must run after init has set that flag; it configures the header,
     * title bar, refresh layout and dialogs, then builds the lists.
     */
    private void initView() {
        int statusBarHei = StatusBarUtil.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams paramss = (ViewGroup.MarginLayoutParams) amuhHeaderUserInfoRoot.getLayoutParams();
        // The title bar is drawn over the cover, so the user info block is pushed down by the
        // status bar height plus 50dp.
        paramss.topMargin = statusBarHei + ViewUtils.INSTANCE.dp2px(getResources(), 50);
        amuhHeaderUserInfoRoot.setLayoutParams(paramss);
        layoutTitleBtnRight.setVisibility(View.GONE);
        amuhPullRefreshLayout.pureHeaderView();
        amuhPullRefreshLayout.addOnScrollChangeListener(this);
        amuhPullRefreshLayout.addOnPercentOfDistancePullListener(this);
        amuhHeaderBgIvCover.setEnabled(isMineFlag);
        // The owner gets the friend-list button at once (relationship -1, white style). Other
        // users get their title button only after onLoaded knows the relationship; until then it
        // stays hidden by the GONE above.
        if (isMineFlag) {
            toggleTitleRightButtonStyle(-1, true);
        }
        layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white);
        // Only pull-down refresh is used; both pull distances are capped at 60dp.
        amuhPullRefreshLayout.disableLoadMore();
        amuhPullRefreshLayout.setPullDownMaxDistance(ViewUtils.INSTANCE.dp2px(getResources(), 60));
        amuhPullRefreshLayout.setPullUpMaxDistance(ViewUtils.INSTANCE.dp2px(getResources(), 60));
        amuhPullRefreshLayout.setOnRefreshListener(this);
        amuhSportRecordTitle.setText("运动记录");
        // Cleared so that only the title shows in the header row; onLoaded may later replace the
        // title with a version that includes the membership text.
        amuhSportRecordMore.setText("");
        amuhNearLesssonTitle.setText(isMineFlag ? "最近参与的课程" : "Ta最近参与的课程");
        // 使用 bottom sheet
        bottomSheet = GzDialogBottomSheet.attach(this);
        // These dialog helpers are attached once here and reused by the bottom sheet actions.
        loadingDialog = GzLoadingDialog.attach(this);
        norDialog = GzNorDialog.attach(this);
        // 初始化list
        initList();
    }

    /**
     * Sets up four RecyclerViews, each with nested scrolling and focus turned off so they don't
     * scroll on their own inside the page. It also seeds placeholder data so the layout is stable
     * before data arrives. The status grid has four columns for the owner and three otherwise,
     * matching the number of status cells added below.
     */
    private void initList() {
        // status
        amuhHeaderRvUserStatus.setLayoutManager(new GridLayoutManager(this, isMineFlag ? 4 : 3));
        amuhHeaderRvUserStatus.setHasFixedSize(true);
        amuhHeaderRvUserStatus.setNestedScrollingEnabled(false);
        amuhHeaderRvUserStatus.setFocusable(false);
        // moments
        amuhMomentsRvList.setLayoutManager(new GridLayoutManager(this, 3));
        amuhMomentsRvList.setNestedScrollingEnabled(false);
        amuhMomentsRvList.setHasFixedSize(true);
        amuhMomentsRvList.setFocusable(false);
        // sport record
        amuhSportRecordRecyclerView.setHasFixedSize(true);
        amuhSportRecordRecyclerView.setFocusable(false);
        amuhSportRecordRecyclerView.setNestedScrollingEnabled(false);
        amuhSportRecordRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) amuhSportRecordRecyclerView.getLayoutParams();
        params.leftMargin = ViewUtils.INSTANCE.dp2px(getResources(), 16);
        params.rightMargin = ViewUtils.INSTANCE.dp2px(getResources(), 16);
        amuhSportRecordRecyclerView.setLayoutParams(params);
        // near lesson list
        amuhNearLesssonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        amuhNearLesssonRecyclerView.setNestedScrollingEnabled(false);
        amuhNearLesssonRecyclerView.setHasFixedSize(true);
        amuhNearLesssonRecyclerView.setFocusable(false);
        // 默认不展示，在数据加载完毕后再展示
        amuhNearLessonsRoot.setVisibility(View.GONE);
        // Both sections stay hidden until onLoaded receives non-empty moments or courses.
        amuhMomentsBtnRoot.setVisibility(View.GONE);
        // 用户状态数据初始化 ////////////////////////
        // 粉丝/关注/动态/收藏/赞
        userStatusList.add(new GzPair<>("0", "粉丝"));
        // Counts start at "0" and are overwritten by index in onLoaded. The fourth cell, for
        // favourites plus likes, exists only for the owner, so the pos 3 branch in the click
        // handler can only be reached on the owner's page.
        userStatusList.add(new GzPair<>("0", "关注"));
        userStatusList.add(new GzPair<>("0", "动态"));
        if (isMineFlag)
            userStatusList.add(new GzPair<>("0", "收藏与点赞"));
        amuhHeaderRvUserStatus.setAdapter(userStatusListAdapter = new UnicoRecyAdapter<GzPair<String, String>>(this, userStatusList, R.layout.layout_simple_item_1) {
            @Override
            public void convert(UnicoViewsHolder holder, GzPair<String, String> data, int pos, List<Object> payloads) {
                // Each cell holds two lines, the count over the label, e.g. "12\n粉丝". The spans
                // below split the text at the last newline: the count is dark, and the label is
                // grey at 0.733 of the size.
                String s = data.first + "\n" + data.second;
                TextView btnStatus = (TextView) holder.getView(R.id.layout_simple_item_text_1);
                ViewGroup.LayoutParams p = btnStatus.getLayoutParams();
                // -1 is MATCH_PARENT, so each text fills the height of its grid cell.
                p.height = -1;
                btnStatus.setLayoutParams(p);
                btnStatus.setLineSpacing(ViewUtils.INSTANCE.dp2px(context, 2), 1.1f);
                SpannableString ss = new SpannableString(s);
                ss.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_800)), 0, s.lastIndexOf("\n"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_500)), s.lastIndexOf("\n"), s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new RelativeSizeSpan(0.733f), s.lastIndexOf("\n"), s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                btnStatus.setText(ss);
            }

            @Override
            protected void itemClickObtain(View view, GzPair<String, String> itemData, int pos) {
                // The position decides the target. Positions 0 and 1 open the star list with type
                // 1 for fans and 0 for following, and 2 opens this user's moments. Position 3
                // opens the favourites and likes page without passing any id.
                if (pos == 0) {// 粉丝
                    startActivity(new Intent(context, MomentsStarsListActivity.class)
                            .putExtra("moments_stars_list_type", 1)
                            .putExtra("moments_stars_list_id", homeUserid));
                } else if (pos == 1) {// 关注
                    startActivity(new Intent(context, MomentsStarsListActivity.class)
                            .putExtra("moments_stars_list_type", 0)
                            .putExtra("moments_stars_list_id", homeUserid));
                } else if (pos == 2) {// 动态
                    startActivity(new Intent(context, UserMomentsIndexActivity.class)
                            .putExtra("moments_index_user_id", homeUserid));
                } else if (pos == 3) {// 点赞与收藏
                    startActivity(new Intent(context, MyMomentsFavoLikeActivity.class));
                }
            }
        });
        // 用户社交列表///////////////////////////////////
        amuhMomentsRvList.setAdapter(userMomentsListAdapter = new UnicoRecyAdapter<UserMomentHomeBean.MsgInfo>(this, userMomentsList, R.layout.item_user_home_moments_layout) {
            // Each cell of the three-column moment grid shows either the cover image (type 0) or
            // centred 14sp text (type 1).
            @Override
            public void convert(UnicoViewsHolder holder, UserMomentHomeBean.MsgInfo data, int pos, List payloads) {
                // 图片/文字/ 2选1
                ViewGroup.MarginLayoutParams paramss = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                // Every bind sets a 7dp horizontal margin on the cell.
                paramss.leftMargin = ViewUtils.INSTANCE.dp2px(getResources(), 7);
                paramss.rightMargin = ViewUtils.INSTANCE.dp2px(getResources(), 7);
                holder.itemView.setLayoutParams(paramss);

                FrameLayout contentTxt = (FrameLayout) holder.getView(R.id.item_user_home_moments_content_root);
                ImageView contentImg = (ImageView) holder.getView(R.id.item_user_home_moments_iv_cover);
                if (data.type == 0) {// 照片
                    contentImg.setVisibility(View.VISIBLE);
                    contentTxt.setVisibility(View.GONE);
                    // The square placeholder is shown until the bitmap arrives.
                    GzImgLoader.instance().displayImgAsBitmap(context, data.pic, contentImg
                            , R.mipmap.icon_place_holder_square);
                } else if (data.type == 1) {// 文字
                    contentImg.setVisibility(View.GONE);
                    contentTxt.setVisibility(View.VISIBLE);
                    TextView momentText = (TextView) holder.getView(R.id.item_user_home_moments_tv_content);
                    momentText.setGravity(Gravity.CENTER);
                    momentText.setTextSize(14);
                    momentText.setText(data.content);
                }
            }

            // Opens the moment detail page with the tapped item's msginfoId.
            @Override
            protected void itemClickObtain(View view, UserMomentHomeBean.MsgInfo itemData, int pos) {
                // to detail
                startActivity(new Intent(context, MomentsDetailActivity.class)
                        .putExtra("sunpig_moment_item_momentid", itemData.msginfoId));
            }
        });
        // 保持界面统一，先全部显示数据，为空则用默认项伪充
        userSportRecordList.clear();
        // Three fixed cells in this order. onLoaded updates index 0 with store visits, 1 with
        // mileage and 2 with weight, and convert aligns them left, centre and right.
        userSportRecordList.add(new GzPair<>("0", "总到店(次)"));
        userSportRecordList.add(new GzPair<>("0", "总里程(km)"));
        userSportRecordList.add(new GzPair<>("0", "总重量(kg)"));

        amuhSportRecordRecyclerView.setAdapter(userSportRecordListAdapter = new UnicoRecyAdapter<GzPair<String, String>>(this, userSportRecordList, R.layout.item_moment_user_home_sport_record) {
            @Override
            public void convert(UnicoViewsHolder holder, GzPair<String, String> data, int pos, List<Object> payloads) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                // -1 is MATCH_PARENT, so the cell fills the row height.
                params.height = -1;
                holder.itemView.setLayoutParams(params);

                TextView num = (TextView) holder.getView(R.id.item_moment_user_home_sport_record_text1);
                TextView text = (TextView) holder.getView(R.id.item_moment_user_home_sport_record_text2);
                LinearLayout lay = (LinearLayout) holder.getView(R.id.item_moment_user_home_sport_record_root);
                FrameLayout.LayoutParams layParams = (FrameLayout.LayoutParams) lay.getLayoutParams();
                // Across the three columns, pos 0 gives LEFT, pos 2 gives RIGHT and any other
                // position gives CENTER, each combined with vertical centring.
                layParams.gravity = (pos == 0 ? Gravity.LEFT : pos == 2 ? Gravity.RIGHT : Gravity.CENTER) | Gravity.CENTER_VERTICAL;
                lay.setLayoutParams(layParams);
                // Pads the number with one space on each side, e.g. "12" shows as " 12 ".
                num.setText(String.format(Locale.getDefault(), " %s ", data.first));
                text.setText(data.second);
            }

            // Tapping any cell opens the sport record page for this user.
            @Override
            protected void itemClickObtain(View view, GzPair<String, String> itemData, int pos) {
                // 跳转运动记录
                context.startActivity(new Intent(context, MomentUserHomeSportRecordActivity.class)
                        .putExtra("moment_sport_record_userid", homeUserid));
            }
        });
        // 用户最近课程 //////////////////////////
        amuhNearLesssonRecyclerView.setAdapter(userNearLessonListAdapter = new UnicoRecyAdapter<UserMomentHomeBean.Course>(this, userNearLessonList, R.layout.item_moment_user_nearby_lesson_layout) {
            // Each course row shows the name and time strings as received.
            @Override
            public void convert(UnicoViewsHolder holder, UserMomentHomeBean.Course data, int pos, List payloads) {
                holder.setTvTxt(R.id.item_moment_user_nearby_lesson_tv_1, data.name);
                holder.setTvTxt(R.id.item_moment_user_nearby_lesson_tv_2, data.time);
            }
        });
    }

    /**
     * Clicks bound by ButterKnife are dispatched on view id; an id with no case falls through to
     * default and does nothing.
     */
    @OnClick({R.id.layout_title_btn_back
            , 2131363935
            , 2131362271
            , 2131362283
            , 2131362282
            , 2131362267
            , 2131363157
            , R.id.amuh_header_bg_iv_cover
            , 2131362272
            , 2131362254})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            // The more icon and the more row share one case; both open this user's full moments
            // list.
            case R.id.amuh_moments_iv_more:
            case R.id.amuh_moments_btn_root:// 用户动态查看更多
                startActivity(new Intent(this, UserMomentsIndexActivity.class)
                        .putExtra("moments_index_user_id", homeUserid));
                break;
            case R.id.amuh_header_tv_club:
                // Opens the club page only after a header has loaded with a non-empty store id;
                // the store name is passed as an empty string.
                if (userHeaderBean != null && !TextUtils.isEmpty(userHeaderBean.getStoreId()))
                    startActivity(new Intent(this, ClubDetail181102Activity.class)
                            .putExtra("club_detail_store_id", userHeaderBean.getStoreId() == null ? "" : userHeaderBean.getStoreId())
                            .putExtra("club_detail_store_name", ""));
                break;
            // This is the same raw id that is bound to amuhSportRecordBtnMore.
            case 2131363157:
                startActivity(new Intent(this, MomentUserHomeSportRecordActivity.class)
                        .putExtra("moment_sport_record_userid", homeUserid));
                break;
            default:
                break;
        }
    }

    /**
     * Runs on each pull and on each call to refresh(); it requests the whole page for homeUserid
     * from the presenter.
     */
    @Override
    public void onRefresh() {
        presenter.momentUserHome(homeUserid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPreBadgeList(Response<String> response) {

    }

    /**
     * Returns at once if the activity is already destroyed, stops the refresh spinner, then parses
     * the body into UserMomentHomeBean. Status 0 means success; any other status shows bean.msg as
     * a toast and leaves the page as it was.
     */
    @Override
    public void onLoaded(Response<String> response) {
        if (isDestory())
            return;
        if (amuhPullRefreshLayout != null)
            amuhPullRefreshLayout.refreshComplete();
        GzLog.e(TAG, "onLoaded: 用户首页结果\n" + response.body());
        UserMomentHomeBean bean = new Gson().fromJson(response.body(), UserMomentHomeBean.class);
        if (bean.status == 0) {
            // 顶部用户信息/会员状态/官方 类型
            MomentUserIndexTopBean headerBean = bean.getTop();
            // The header updates only when top is present; the moments, sport and course sections
            // below update regardless.
            if (headerBean != null) {
                userHeaderBean = headerBean;
                // The page's user id is stored on the bean because the private chat action reads
                // it back through getMemberId.
                userHeaderBean.setMemberId(homeUserid);
                // With no background URL the dim filter is hidden right away. The listener below
                // shows the filter again only if an image actually loads.
                if (TextUtils.isEmpty(headerBean.getBackGroundPic()) && amuhHeaderBgFilter != null)
                    amuhHeaderBgFilter.setVisibility(View.GONE);
                // 大背景图
                GzImgLoader.instance().displayImgAsBitmap(this, headerBean.getBackGroundPic(), amuhHeaderBgIvCover
                        , R.mipmap.header_bg_moment_user_home, new RequestListener<Bitmap>() {
                            // Both callbacks return false, so Glide continues its normal handling
                            // and the placeholder or the loaded bitmap is still applied to the
                            // target.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                if (amuhHeaderBgFilter != null)
                                    amuhHeaderBgFilter.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (amuhHeaderBgFilter != null)
                                    amuhHeaderBgFilter.setVisibility(View.VISIBLE);
                                return false;
                            }
                        });
                amuhHeaderIvAvatar.setImage(headerBean.getPic());
                amuhHeaderIvGender.setImageDrawable(GzCharTool.gender2Img(this, headerBean.getSex()));
                amuhHeaderTagLevel.setVisibility(View.GONE);// 暂不展示官方符号
                amuhHeaderTagLevel.setText(headerBean.getLevelName2());// levelName2
                // 标题栏
                layoutTitleMomentDetailIvAvatar.setImage(headerBean.getPic());
                layoutTitleMomentDetailIvGender.setImageDrawable(GzCharTool.gender2Img(this, headerBean.getSex()));
                layoutTitleMomentDetailTvName.setText(GzCharTool.parseRemarkOrNickname(headerBean.getNickName(), headerBean.getRemarkName()));

                String rmk = headerBean.getRemarkName();
                String nickn = headerBean.getNickName();
                // With no remark, the large name line shows the nickname, or the default nickname
                // string if that is empty too, and the second line is hidden. With a remark, the
                // remark goes on top and the nickname appears below as "昵称: ...".
                if (TextUtils.isEmpty(rmk)) {
                    amuhHeaderTvRemark.setText(TextUtils.isEmpty(nickn) ? resString(R.string.sunpig_str_def_nickname) : nickn);
                    if (amuhHeaderTvNickname != null)
                        amuhHeaderTvNickname.setVisibility(View.GONE);
                } else {
                    // 有昵称和备注
                    amuhHeaderTvRemark.setText(headerBean.getRemarkName());
                    if (amuhHeaderTvNickname != null) {
                        amuhHeaderTvNickname.setVisibility(View.VISIBLE);
                        amuhHeaderTvNickname.setText(String.format(Locale.CHINESE, "昵称: %s", nickn));
                    }
                }
                // An empty department name leaves the club text unchanged.
                if (!TextUtils.isEmpty(headerBean.getDepartmentName()))
                    amuhHeaderTvClub.setText(headerBean.getDepartmentName());
                // 更新粉丝/关注/动态/收藏与点赞数量
                for (int i = 0; i < userStatusList.size(); i++) {
                    // Index mapping: 0 fans, 1 following, 2 moments, 3 favourites plus likes,
                    // summed before formatting, so 5 favourites and 7 likes are formatted from 12.
                    // The loop runs only over the cells that exist, so on other users' pages index
                    // 3 never comes up.
                    GzPair<String, String> status = userStatusList.get(i);
                    if (i == 0)
                        status.first = GzCharTool.parseNum4Moment(headerBean.getFanscount());
                    else if (i == 1)
                        status.first = GzCharTool.parseNum4Moment(headerBean.getFollowcount());
                    else if (i == 2)
                        status.first = GzCharTool.parseNum4Moment(headerBean.getMsginfoCount());
                    else if (i == 3)
                        status.first = GzCharTool.parseNum4Moment(headerBean.getCollectioncount() + headerBean.getLikescount());
                }
                userStatusListAdapter.notifyDataSetChanged();
                int relation = headerBean.getRelationship();
                GzLog.e(TAG, "onLoaded  准备设置底部弹框 mine.flag: " + isMineFlag + "  relation.ship: " + relation);
                // On other users' pages the title button reflects the relationship and the bottom
                // sheet gets its menu. Relationship 1 or 2 gives set remark, unfollow and block; 0
                // gives only block; any other value sets no new sheet data.
                if (!isMineFlag) {
                    // 用户不为我本人时，才修改用户状态头
                    toggleTitleRightButtonStyle(headerBean.getRelationship(), true);
                    // 互关或关注时，才下部弹框才设置关注等
                    if (headerBean.getRelationship() == 1
                            || relation == 2// 互相关注/已关注
                            || relation == 0) {// 未关注
                        List<String> list = new ArrayList<>();
                        if (relation == 1 || relation == 2) {
                            list.add("设置备注");
                            list.add("取消关注");
                        }
                        list.add("屏蔽");
                        GzLog.e(TAG, "onLoaded  设置底部弹框 集合大小: " + list.size());
                        // The tapped position is mapped back to its text, and the action is chosen
                        // by that text, so reordering the menu does not change which action runs.
                        bottomSheet.data(list).listener(pos -> {
                            String s = list.get(pos);
                            if (s.equals("私聊")) {
                                if (userHeaderBean == null) {
                                    GzToastTool.instance(this).show("数据异常");
                                    return;
                                }
                                GzChatHelper.instance(this, loadingDialog).openPrivateChat(userHeaderBean.getPic()
                                        , userHeaderBean.getMemberId()
                                        , GzCharTool.parseRemarkOrNickname(userHeaderBean.getNickName(), userHeaderBean.getRemarkName()));
                            } else if (s.equals("设置备注")) {
                                // Remark input is limited to 10 characters, and confirming sends
                                // it to presenter.remarkUser.
                                norDialog.input("输入备注(1-10字符)", 10)
                                        .title("添加备注")
                                        .btnCancel("取消", null)
                                        .btnOkOfInput("确定", content -> presenter.remarkUser(homeUserid, content))
                                        .play();
                            } else if (s.equals("取消关注")) {// 取消关注
                                // Passes 1 here, while the title button passes 0 to follow;
                                // onFollowedOrNot reloads the page when the presenter reports the
                                // change.
                                presenter.momentFollow(1, homeUserid);
                            } else if (s.equals("屏蔽")) {
                                // 移动端 不做区分 直接判定为屏蔽
                                // 屏蔽提示，三项全选即为屏蔽
                                String blockTips = amuhHeaderTvRemark.getText().toString() + "\n三项全选即为屏蔽操作";
                                // The dialog title puts the shown name on the first line and the
                                // hint on the second, in grey at 0.588 size; the spans start at
                                // the first newline.
                                SpannableString blockTipsPrint = new SpannableString(blockTips);
                                blockTipsPrint.setSpan(new RelativeSizeSpan(0.588f), blockTips.indexOf("\n"), blockTips.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                blockTipsPrint.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_500)), blockTips.indexOf("\n"), blockTips.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                // Each of the three block options is "title\nexplanation"; the
                                // dialog adapter splits them at the newline, styling the
                                // explanation smaller and grey.
                                List<String> blocks = new ArrayList<>();
                                blocks.add("不看Ta的动态\n圈子里不再显示Ta的动态");
                                blocks.add("禁止Ta与我互动\nTa无法对我评价/赞/私信");
                                blocks.add("禁止Ta关注我\n解除关注关系并禁止Ta再次关注我");
                                norDialog.title(blockTipsPrint)
                                        .list(new UnicoRecyAdapter<String>(this, blocks, R.layout.item_block_dialog_list) {
                                            @Override
                                            public void convert(UnicoViewsHolder holder, String data, int pos, List payloads) {
                                                TextView txt = (TextView) holder.getView(R.id.item_block_dialog_tv_cont);
                                                SpannableString ss = new SpannableString(data);
                                                ss.setSpan(new RelativeSizeSpan(0.733f), data.indexOf("\n"), data.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                ss.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_500)), data.indexOf("\n"), data.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                                txt.setText(ss);
                                            }
                                        }).btnCancel("再想想", null)
                                        .btnOk("屏蔽", (d, v) -> {
                                            // The dialog is dismissed before the block request is
                                            // sent.
                                            d.dismiss();
                                            presenter.blockAdd(homeUserid);
                                        })
                                        .play();
                            }
                        });
                    }
                }
            }
            // 用户社交动态
            List<UserMomentHomeBean.MsgInfo> moments = bean.getMsginfoList();
            // The moments list is replaced wholesale on each refresh. An empty or missing list
            // hides the "more" row and clears the old grid items.
            if (moments != null && !moments.isEmpty()) {
                if (amuhMomentsBtnRoot != null)
                    amuhMomentsBtnRoot.setVisibility(View.VISIBLE);
                if (!userMomentsList.isEmpty())
                    userMomentsList.clear();
                userMomentsList.addAll(moments);
                userMomentsListAdapter.notifyDataSetChanged();
            } else {
                if (amuhMomentsBtnRoot != null)
                    amuhMomentsBtnRoot.setVisibility(View.GONE);
                userMomentsList.clear();
                userMomentsListAdapter.notifyDataSetChanged();
            }
            // 运动记录// 总到店(次)  总里程(km) 总重量(kg)
            UserMomentHomeBean.SportRecord record = bean.getSportReport();
            // Sport records update only when the report is present; otherwise the placeholder
            // zeros from initList stay.
            if (record != null) {
                // 加入时间
                StringBuilder title = new StringBuilder("运动记录");
                // Any membership text is appended after two spaces. The span starting at those two
                // spaces styles the appended part apart from the plain title.
                String signature = record.getMemberShip();
                if (!TextUtils.isEmpty(signature)) {
                    title.append("  ");
                    title.append(signature);
                    title.append("加入光猪圈健身");
                }
                String size = title.toString();
                SpannableString ss = new SpannableString(size);
                if (!TextUtils.isEmpty(signature)) {
                    GzSpanCenterVertical span = new GzSpanCenterVertical(this, 10, 0xFF939393);
                    ss.setSpan(span, size.indexOf("  "), size.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                amuhSportRecordTitle.setText(ss);

                for (int i = 0; i < userSportRecordList.size(); i++) {
                    GzPair<String, String> pair = userSportRecordList.get(i);
                    if (i == 0) {
                        try {
                            // If formatting throws, the raw store count is shown through
                            // String.valueOf instead.
                            pair.first = GzCharTool.formatNum4SportRecord(record.getStoreCount());
                        } catch (Exception e) {
                            pair.first = String.valueOf(record.getStoreCount());
                        }
                    } else if (i == 1) {
                        try {
                            // The raw mileage is divided by 1000 to match the km label: 12345
                            // becomes 12.345 before formatting with 2. The fallback multiplies by
                            // 0.001 and shows the same value unformatted.
                            pair.first = GzCharTool.formatNum4SportRecord((record.getTotalMileage() / 1000D), 2);
                        } catch (Exception e) {
                            pair.first = String.valueOf(record.getTotalMileage() * 0.001);
                        }
                    } else if (i == 2) {
                        pair.first = GzCharTool.parseNum4Moment(record.getTotalWeight(), 2);
                    }
                }
                userSportRecordListAdapter.notifyDataSetChanged();
            }
            // 课程数据loaded
            List<UserMomentHomeBean.Course> classList = bean.getCourseList();
            // With courses, the section is shown and the list replaced; without them, only the
            // section is hidden.
            if (classList != null && !classList.isEmpty()) {
                // 展示
                if (amuhNearLessonsRoot != null)
                    amuhNearLessonsRoot.setVisibility(View.VISIBLE);

                if (!userNearLessonList.isEmpty())
                    userNearLessonList.clear();
                userNearLessonList.addAll(classList);
                userNearLessonListAdapter.notifyDataSetChanged();
            } else {
                // 隐藏
                if (amuhNearLessonsRoot != null)
                    amuhNearLessonsRoot.setVisibility(View.GONE);
            }
        } else {
            GzToastTool.instance(this).show(bean.msg);
        }
    }

    /**
     * Ignores its argument and reloads the whole page, which also rebuilds the title button and
     * the bottom sheet for the new relationship.
     */
    @Override
    public void onFollowedOrNot(int followOrNot) {
        // 关注变动后，刷新当前页数据
        if (amuhPullRefreshLayout != null)
            amuhPullRefreshLayout.refresh();
    }

    /**
     * The reload puts the new remark into the header and title bar.
     */
    @Override
    public void onRemarked() {
        // 备注后刷新数据
        if (amuhPullRefreshLayout != null)
            amuhPullRefreshLayout.refresh();
        // 备注成功后，修改了列表了数据，需要修改返回码为 40011，提示列表修改数据
        setResult(40011);
    }

    @Override
    public void onLoading() {

    }

    /**
     * Stops the spinner and shows a failure toast; the page keeps whatever data it already had.
     */
    @Override
    public void onLoadFailed() {
        if (isDestory())
            return;
        amuhPullRefreshLayout.refreshComplete();
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    /**
     * Runs on every scroll change, so changeTitleRootStyle rebuilds the title button each time.
     */
    @Override
    public void onScorllChange(float offsetFrac) {
        changeTitleRootStyle(offsetFrac);
    }

    // 修改标题栏头部样式
    void toggleTitleRightButtonStyle(int relationShip, boolean whiteOrBlack) {
        // Builds the right title button as spans on one TextView. Relationship -1 shows a
        // friend-list label, 0 shows a follow label plus a more icon, and any other value shows
        // only the more icon. whiteOrBlack true draws white text and icons for the transparent bar
        // over the cover; false draws dark ones for the opaque bar.
        layoutTitleBtnRight.setVisibility(View.VISIBLE);
        // A transparent highlight means tapping a clickable span leaves no coloured background.
        layoutTitleBtnRight.setHighlightColor(resColor(R.color.transparent));
        if (relationShip == -1 || relationShip == 0) {
            // -1 显示为好友列表，0 显示为关注
            String signText = (relationShip == -1 ? "好友列表" : "+关注");
            // The padded text leaves room around the drawn label. For relationship 0, the last
            // three characters get the more icon and the click that opens the bottom sheet.
            String signTextExpand = relationShip == 0 ? " +关注      " : " 好友列表 ";
            SpannableString ss = new SpannableString(signTextExpand);
            GzTxtDrawableSpan span = new GzTxtDrawableSpan(this, 12
                    , resColor(whiteOrBlack ? R.color.color_white : R.color.color_grey_900)
                    , ViewUtils.INSTANCE.dp2px(this, 3), 1
                    , resColor(!whiteOrBlack ? R.color.color_grey_900 : R.color.color_white));
            // The drawn label covers exactly signText inside the padded string; indexOf finds it
            // after the leading space, at index 1 in both variants.
            ss.setSpan(span, signTextExpand.indexOf(signText), signTextExpand.indexOf(signText) + signText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (relationShip == 0)
                ss.setSpan(new GzImgVerticalCenterSpan(this, whiteOrBlack ? R.mipmap.icon_moments_list_more_white : R.mipmap.icon_moments_list_more)
                        , signTextExpand.length() - 3, signTextExpand.length()
                        , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Tapping the label opens the contacts page for -1, or sends a follow request with
            // flag 0 for relationship 0. This span covers the first signText.length() characters
            // of the padded string.
            ss.setSpan(new GzClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (relationShip == -1)
                        startActivity(new Intent(MomentUserHomeActivity.this, MomentsContactsActivity.class));
                    else if (relationShip == 0)
                        presenter.momentFollow(0, homeUserid);
                }
            }, 0, signText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (relationShip == 0)
                ss.setSpan(new GzClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        bottomSheet.play();
                    }
                }, signTextExpand.length() - 3, signTextExpand.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            layoutTitleBtnRight.setText(ss);
        } else {
            // 不展示关注
            SpannableString s = new SpannableString(" ");
            // The single space is drawn as the more icon, and tapping it opens the bottom sheet.
            s.setSpan(new GzImgVerticalCenterSpan(this, whiteOrBlack ? R.mipmap.icon_moments_list_more_white : R.mipmap.icon_moments_list_more)
                        , 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            s.setSpan(new GzClickableSpan() {
                @Override
                public void onClick(View widget) {
                    bottomSheet.play();
                }
            }, 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            layoutTitleBtnRight.setText(s);
        }
    }

    /**
     * 修改标题栏样式
     * --- 背景 appbar 图片形式
     */
    void changeTitleRootStyle(float scroll) {
        // Picks the title style from the scroll offset in three bands: below 10, from 10 to half
        // the header height, and beyond that. When the cover view is null the header height falls
        // back to 185dp; a height of 0 before layout is used as it is.
        int headerHei = amuhHeaderBgIvCover == null ? ViewUtils.INSTANCE.dp2px(getResources(), 185) : amuhHeaderBgIvCover.getHeight();
        // In the lowest band the bar is transparent, the back and right buttons are white, and the
        // centre avatar and name are hidden.
        if (scroll < 10) {
            StatusBarUtil.setTransparentForImageView(this, layoutTitleRoot);
            layoutTitleRoot.setBackgroundColor(Color.TRANSPARENT);
            if (userHeaderBean != null)
                toggleTitleRightButtonStyle(isMineFlag ? -1 : userHeaderBean.getRelationship(), true);
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white);
            // 标题栏中部用户头像/昵称 隐藏
            layoutTitleMomentDetailRoot.setVisibility(View.GONE);
        } else if (scroll >= 10 && scroll <= headerHei / 2) {
            // Alpha grows with scroll. With a 600-pixel header, headerHei/3 is 200, so scroll 10
            // gives 10*120/200+30 = 36 and scroll 300 gives 210. This band is reached only when
            // headerHei/2 is at least 10, so headerHei/3 is at least 6 and never zero.
            int full = (int) (scroll * 120 / (headerHei / 3)) + 30;

            StatusBarUtil.setTranslucentForImageView(this, full, layoutTitleRoot, false);

            layoutTitleRoot.setBackgroundColor(Color.argb(full, 255, 255, 255));

            if (userHeaderBean != null)
                toggleTitleRightButtonStyle(isMineFlag ? -1 : userHeaderBean.getRelationship(), false);
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back);
            layoutTitleMomentDetailRoot.setVisibility(View.GONE);
        } else {
            // Past half the header the bar is opaque white, the icons are dark, and the centre
            // avatar and name are shown.
            StatusBarUtil.setTranslucentForImageView(this, 255, layoutTitleRoot, true);
            layoutTitleRoot.setBackgroundColor(Color.argb(255, 255, 255, 255));
            if (userHeaderBean != null)
                toggleTitleRightButtonStyle(isMineFlag ? -1 : userHeaderBean.getRelationship(), false);
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back);
            layoutTitleMomentDetailRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scales the cover container by 1 + percent/2 on both axes around the pivot set in init, e.g.
     * percent 0.4 gives 1.2 and percent 1 gives 1.5.
     */
    @Override
    public void onHeaderPercent(float percent) {
        // 缩放
        amuhHeaderBgCoverRoot.setScaleX(1 + percent / 2);
        amuhHeaderBgCoverRoot.setScaleY(1 + percent / 2);

        // Above 1 the wave animation duration switches to 370, and otherwise back to 1000. Each
        // branch calls setAnimDuration only when the value differs, so repeated callbacks do not
        // keep setting it.
        if (percent > 1.f && amuhHeaderWaveView != null)
            if (amuhHeaderWaveView.getAnimDuration() != 370)
                amuhHeaderWaveView.setAnimDuration(370);
            else
                ;
        else if (amuhHeaderWaveView != null)
            if (amuhHeaderWaveView.getAnimDuration() != 1000)
                amuhHeaderWaveView.setAnimDuration(1000);
    }

    @Override
    public void onFooterPercent(float percent) {

    }

    /**
     * Releases the wave view, then unbinds. ButterKnife's unbind clears the bound view fields,
     * which is why several callbacks check views for null before using them.
     */
    @Override
    public void destroy() {
        if (amuhHeaderWaveView != null) amuhHeaderWaveView.relase();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the wave animation together with the activity.
        if (amuhHeaderWaveView != null)
            amuhHeaderWaveView.pauseAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the wave only when its animator reports being paused, pairing with the pause in
        // onPause.
        if (amuhHeaderWaveView != null && amuhHeaderWaveView.getAnimator().isPaused())
            amuhHeaderWaveView.resumeAnimation();
    }
}
