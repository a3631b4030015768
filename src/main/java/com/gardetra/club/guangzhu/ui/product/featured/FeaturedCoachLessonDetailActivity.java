/*
 * Shows one featured private-coach lesson. The screen has a header with the cover, validity, title
 * and slogan, then either a text description or a detail image, then a list of coaches that each
 * open their own detail screen. init binds the views, registers this activity as the refresh
 * layout's scroll and refresh listener, reads the lesson id and cover URL from the intent, builds
 * the coach adapter and starts a refresh. onRefresh asks the presenter for the lesson detail, and
 * the presenter answers through onLoaded or onFailed. Those fill the header and the shared coach
 * list and always end the refresh. Scrolling fades the title bar from transparent to opaque white.
 */
package com.gardetra.club.guangzhu.ui.product.featured;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.GeneralAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.adapter.ViewsHolder;
import com.gardetra.club.guangzhu.bean.RefinementCoachLessonDetailBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.product.featured.lesson.FeaturedLessonDetail_Coach;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout;
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh;
import com.gardetra.club.guangzhu.widget.refresh.PullRefreshLayout;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Takes three callback roles, so the refresh layout and the presenter can call straight back into
 * this screen without extra listener objects.
 */
public class FeaturedCoachLessonDetailActivity extends BaseActivityWrapper implements PullRefreshLayout.IScrollChangeListener, PullRefreshLayout.OnRefreshListener, IFeaturedCoachLessonView {

    private static final String TAG = "RefinementCoachLessonDe";
    @BindView(R.id.header_refine_coachlesson_detail_tv_tags)
    TextView headerRefineCoachlessonDetailTvTags;
    @BindView(R.id.header_refine_coachlesson_detail_tv_title)
    TextView headerRefineCoachlessonDetailTvTitle;
    @BindView(R.id.header_refine_coachlesson_detail_tv_data)
    TextView headerRefineCoachlessonDetailTvData;
    @BindView(R.id.arcld_refresh_layout)
    GzPullToRefresh arcldRefreshLayout;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.arcld_detail_coach_list)
    RecyclerView arcldDetailCoachList;
    @BindView(R.id.header_refine_coachlesson_detail_iv_cover)
    ImageView headerRefineCoachlessonDetailIvCover;

    @BindView(R.id.rl_coach_title_tag)
    RelativeLayout rlCoachTitleTag;

    @BindView(R.id.tv_featured_coach_info)
    TextView tvFeaturedCoachInfo;

    @BindView(R.id.item_simple_image_view_0)
    ImageView itemSimpleImageView0;

    @BindView(R.id.rl_feature_coach_lesson_info)
    RelativeLayout rlFeatureCoachLessonInfo;

    @BindView(R.id.tv_featured_coach_info_btn_buy)
    TextView tvFeaturedCoachInfoBtnBuy;

    private FeaturedCoachLessonPresenter presenter;

    private Disposable disposable;

    // 顶部视图数据源
    private String lessonId;
    /**
     * Header data from the last successful load. It stays null until then, so the scroll handler
     * leaves the title bar text unchanged until the first response arrives.
     */
    private RefinementCoachLessonDetailBean.TopMapBean topData;
    // 私教列表数据源
    private List<RefinementCoachLessonDetailBean.CoachListBean> coachs = new ArrayList<>();
    /**
     * Renders the coachs list by reference. onLoaded clears and refills that same list and then
     * calls notifyDataSetChanged, so assigning a new list to coachs would leave this adapter
     * showing the old rows.
     */
    private UnicoRecyAdapter<RefinementCoachLessonDetailBean.CoachListBean> coachsAdapter;
    // 课程图片数据源
    private UnicoRecyAdapter<RefinementCoachLessonDetailBean.TopMapBean.PicListBean> imgsAdapter;

    private GzNorDialog norDialog;
    private int isShow = 0;

    @Override
    public int layoutResId() {
        return R.layout.activity_featured_coach_lesson_detail;
    }

    @Override
    public void init() {
        // Must run first: every view field used below is null until binding fills it.
        ButterKnife.bind(this);

        GzSlidr.init(this);
        StatusBarUtil.setTransparentForImageView(this, layoutTitleRoot);
        // 课程列表
        arcldDetailCoachList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off and the list is not focusable, so it scrolls as part of the
        // outer refresh layout rather than on its own.
        arcldDetailCoachList.setNestedScrollingEnabled(false);
        arcldDetailCoachList.setFocusable(false);

        arcldRefreshLayout.addOnScrollChangeListener(this);
        // Limits how far the header can be pulled down to 60dp, converted to pixels for this
        // screen's density.
        arcldRefreshLayout.setPullDownMaxDistance(ViewUtils.INSTANCE.dp2px(getResources(), 60f));
        arcldRefreshLayout.setOnRefreshListener(this);
        // The detail arrives in one response, so only pull-down refresh is used.
        arcldRefreshLayout.disableLoadMore();

        presenter = new FeaturedCoachLessonPresenter();
        presenter.attach(this);
        norDialog = GzNorDialog.attach(this);

        // The buy button is hidden here, and nothing else in this class makes it visible again.
        tvFeaturedCoachInfoBtnBuy.setVisibility(View.GONE);

        Intent intent = getIntent();
        // getStringExtra returns null when the caller left out the extra; the value is passed
        // as-is to the request in onRefresh.
        lessonId = intent.getStringExtra("sunpig_featured_coach_id");
        String cover = intent.getStringExtra("sunpig_featured_coach_avatar_url");
        // The cover comes from the intent, so it shows at once, before the network response, with
        // a placeholder while it loads.
        GzImgLoader.instance().displayImgAsBitmap(this, cover, headerRefineCoachlessonDetailIvCover, R.mipmap.icon_place_holder_rect);

        initCoachFeatured();

        // Called only after the adapter is attached, so the coach list filled in onLoaded always
        // has an adapter to notify.
        arcldRefreshLayout.refresh();
    }

    /**
     * 特色私教初始化
     */
    private void initCoachFeatured() {
        // Binds one coach row with name, avatar, price line and tags, and sends both the buy
        // button and a row tap to the coach detail screen.
        coachsAdapter = new UnicoRecyAdapter<RefinementCoachLessonDetailBean.CoachListBean>(this, coachs, R.layout.item_fm_home_near2nd_featured) {
            @Override
            public void convert(UnicoViewsHolder holder, RefinementCoachLessonDetailBean.CoachListBean item, int position, List objs) {
                // 名称
                ((TextView) holder.getView(R.id.item_fm_home_near2nd_rcl_tv_name)).setText(item.getChnName());
                // 头像
                GzAvatarView avatar = (GzAvatarView) holder.getView(R.id.item_fm_home_near2nd_rcl_iv_cover);
                avatar.setImage(item.getHeadUrl());
                // 费用
                TextView subtitle = (TextView) holder.getView(R.id.item_fm_home_near2nd_rcl_tv_subtitle);

                // getCoachPrice must parse as a double, or parseDouble throws while the row is
                // bound. The formatted amount is wrapped as ¥, then the amount, then /节.
                String itemPrice = "¥" + GzCharTool.formatNum4SportRecord(Double.parseDouble(item.getCoachPrice()), 2) + "/节";
                SpannableString ss = new SpannableString(itemPrice);
                // A size of 16 with dip set to true means 16dp. The span runs from index 0 up to
                // the first '/', so the currency sign and the amount are enlarged but the /节
                // suffix is not.
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
                ss.setSpan(ass, 0, itemPrice.indexOf("/"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                subtitle.setText(ss);

                // 购买教练
                TextView btnBuy = (TextView) holder.getView(R.id.fm_home_2nd_coach_btn_buy);

                // 标签
                FlowTagLayout tags = (FlowTagLayout) holder.getView(R.id.item_fm_home_near2nd_rcl_coach_tags);
                // A comma-separated label such as "a,b" becomes two tags. A label with no comma
                // becomes a single tag, and an empty or null label hides the tag row.
                String tagsStr = item.getCoachLabel();
                if (!TextUtils.isEmpty(tagsStr)) {
                    // rlCoachTitleTag belongs to the activity, not to the row, so its visibility
                    // follows whichever coach row was bound most recently.
                    rlCoachTitleTag.setVisibility(View.VISIBLE);
                    tags.setVisibility(View.VISIBLE);
                    String[] tagsArr = null;
                    if (tagsStr.contains(",")) {
                        tagsArr = tagsStr.split(",");
                    } else tagsArr = new String[]{tagsStr};
                    GeneralAdapter<String> tagsAdapter = new GeneralAdapter<String>(context, Arrays.asList(tagsArr), R.layout
                            .layout_tag_fm_home_near2nd_coach) {
                        @Override
                        public void convert(ViewsHolder holder, String item, int position) {
                            TextView text = (TextView) holder.getView(R.id.layout_tag_fm_home_near2nd_coach_text);
                            ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
                            // The margins are set in code to 3dp on each side, so every tag view
                            // keeps the same spacing whatever its layout file sets.
                            textParams.leftMargin = ViewUtils.INSTANCE.dp2px(context, 3f);
                            textParams.rightMargin = ViewUtils.INSTANCE.dp2px(context, 3f);
                            text.setLayoutParams(textParams);

                            StringBuilder builder = new StringBuilder();
                            if (!TextUtils.isEmpty(item)) {
                                builder.append(item);
                            }

                            text.setText(builder);
                        }
                    };
                    tags.setAdapter(tagsAdapter);
                } else {
                    tags.setVisibility(View.GONE);
                    rlCoachTitleTag.setVisibility(View.GONE);
                }

                // The buy button and a tap on the row open the same screen with the same avatar
                // URL and coach id extras.
                btnBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, FeaturedLessonDetail_Coach.class)
                                .putExtra("sunpig_coach_avatar_url", item.getHeadUrl())
                                .putExtra("sunpig_coach_id", item.getCoachId()));
                    }
                });
            }

            @Override
            protected void itemClickObtain(View v, RefinementCoachLessonDetailBean.CoachListBean bean, int position) {
                // Calls the base handler first, then opens the coach detail.
                super.itemClickObtain(v, bean, position);
                context.startActivity(new Intent(context, FeaturedLessonDetail_Coach.class)
                        .putExtra("sunpig_coach_avatar_url", bean.getHeadUrl())
                        .putExtra("sunpig_coach_id", bean.getCoachId()));
            }
        };
        arcldDetailCoachList.setAdapter(coachsAdapter);
    }

    @Override
    public void destroy() {
        super.destroy();
        // disposable can still be null here, so it is disposed only when set.
        if (disposable != null)
            disposable.dispose();
    }

    @OnClick({R.id.layout_title_btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onScorllChange(float y) {

        // The cover image height sets the scroll bands: below 10 the bar is transparent, up to
        // half the height it fades, and beyond that it is opaque.
        int height = headerRefineCoachlessonDetailIvCover.getHeight();

        if (y < 10) {
            StatusBarUtil.setTransparentForImageView(this, layoutTitleRoot);
            layoutTitleRoot.setBackgroundColor(0);
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white);
            layoutTitleTvTitle.setText("");
        } else if (y >= 10 && y <= height / 2) {
            // With a height of 600, height/3 is 200 in integer division, so y=100 gives
            // 100*120/200+30 = 90 and y=300 gives 210. The branch needs height/2 >= 10, so
            // height/3 is at least 6 here and never zero.
            int alpha = (int) (y * 120f / (height / 3)) + 30;
            StatusBarUtil.setTranslucentForImageView(this, alpha, layoutTitleRoot, false);
            layoutTitleRoot.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back);
            if (topData != null) {
                layoutTitleTvTitle.setText(topData.getProduct_name());
            }
        } else {
            // Past half the cover height, the bar and status bar stay fully opaque white.
            StatusBarUtil.setTranslucentForImageView(this, 0xff, layoutTitleRoot, true);
            layoutTitleRoot.setBackgroundColor(Color.argb(0xff, 0xff, 0xff, 0xff));
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back);
            if (topData != null) {
                layoutTitleTvTitle.setText(topData.getProduct_name());
            }
        }
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onRefresh() {
        // The type "3" and the lesson id from the intent go to the presenter unchanged; the reply
        // comes back through onLoaded or onFailed.
        presenter.featuredCoachLessonDetail("3", lessonId);
    }

    @Override
    public void onLoaded(Response<String> response) {
        // The body must be JSON that matches RefinementCoachLessonDetailBean. The raw body is also
        // logged under TAG.
        RefinementCoachLessonDetailBean bean = new Gson().fromJson(response.body(), RefinementCoachLessonDetailBean.class);
        GzLog.e(TAG, "onLoaded: 特色私教课\n" + response.body());

        // A status of 0 is the success path. Any other status shows the server's msg and leaves
        // the current content in place.
        if (bean.status == 0) {
            // 顶部数据源
            RefinementCoachLessonDetailBean.TopMapBean data = bean.getTopMap();
            if (data != null) {
                topData = data;
                // Shows the validity in days inside the fixed wording 课程有效期 … 天.
                headerRefineCoachlessonDetailTvTags.setText("课程有效期" + data.getValidity() + "天");
                headerRefineCoachlessonDetailTvTitle.setText(data.getProduct_name());
                // tryStr always contains the "\n" added here, so indexOf returns the length of the
                // slogan. The first line is enlarged 1.18 times and given the theme colour, and
                // the department line below keeps the default style.
                String tryStr = data.getCurriSlogans() + "\n" + data.getDeptName();
                SpannableString ss = new SpannableString(tryStr);
                ss.setSpan(new RelativeSizeSpan(1.18f), 0, tryStr.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(resColor(R.color.color_main_theme)), 0, tryStr.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                headerRefineCoachlessonDetailTvData.setText(ss);

                rlFeatureCoachLessonInfo.setVisibility(View.VISIBLE);
                // getIsuseAdvise must not be null. "1" shows the introduction text and hides the
                // image; any other value hides the text and shows the detail picture.
                if (data.getIsuseAdvise().equals("1")) {
                    tvFeaturedCoachInfo.setText(data.getIntroduction());
                    tvFeaturedCoachInfo.setVisibility(View.VISIBLE);
                    itemSimpleImageView0.setVisibility(View.GONE);//显示描述时隐藏图片
                } else {
                    tvFeaturedCoachInfo.setVisibility(View.GONE);//隐藏描述就要显示课程详情里面的图片
                    itemSimpleImageView0.setVisibility(View.VISIBLE);
                    itemSimpleImageView0.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    ViewGroup.LayoutParams p = itemSimpleImageView0.getLayoutParams();
                    p.width = dm.widthPixels;
                    int picWidth = data.getPicWidth();
                    // The height keeps the picture's aspect ratio at screen width. For example, a
                    // 1080px screen with a 750×1500 picture gives 1080*1500/750 = 2160. Integer
                    // math multiplies first, and a width of 0 falls back to WRAP_CONTENT instead
                    // of dividing.
                    p.height = picWidth > 0 ? dm.widthPixels * data.getPicHeight() / picWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemSimpleImageView0.setLayoutParams(p);
                    GzImgLoader.instance().displayImgAsBitmap(this, data.getDetailPic(), itemSimpleImageView0, R.mipmap
                            .icon_place_holder_rect);
                }
            }

            // Each of the success, error-status and failure paths ends the refresh, so the spinner
            // never stays stuck.
            arcldRefreshLayout.refreshComplete();

            // 私教列表数据源
            List<RefinementCoachLessonDetailBean.CoachListBean> tmpCoachs = bean.getCoachList();
            // A null coach list keeps the rows from the previous load. An empty list clears them.
            if (tmpCoachs != null) {
                if (!coachs.isEmpty())
                    coachs.clear();
                coachs.addAll(tmpCoachs);

                coachsAdapter.notifyDataSetChanged();
            }
        } else {
            arcldRefreshLayout.refreshComplete();
            // Shows the server's message text for a non-zero status.
            GzToastTool.instance(this).show(bean.msg);
        }
    }

    @Override
    public void onFailed() {
        // A network or request failure ends the refresh and shows the generic load-failed message.
        arcldRefreshLayout.refreshComplete();
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

}
