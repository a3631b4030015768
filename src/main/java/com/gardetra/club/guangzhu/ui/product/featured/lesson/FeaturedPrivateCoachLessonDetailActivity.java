/*
 * Shows the detail page of a featured private-coach lesson. init reads the lesson, style, store
 * and curriculum-type ids from the launching Intent, sets up the pull-to-refresh layout and
 * presenter, then starts a refresh. onRefresh asks the presenter for details, and the presenter
 * answers through onLoaded or onFailed. onLoaded parses the JSON with Gson, fills the header and
 * the text-or-image introduction, keeps topData for the title bar, and refills the shared coachs
 * list and coachId. Scrolling fades the title bar from transparent to opaque white. The buy button
 * checks the stored user state before opening login, a membership purchase, a product list or
 * order payment.
 */
package com.gardetra.club.guangzhu.ui.product.featured.lesson;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.RefinementCoachLessonDetailBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.club.ClubBuyNowActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity;
import com.gardetra.club.guangzhu.ui.product.featured.IFeaturedCoachLessonView;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh;
import com.gardetra.club.guangzhu.widget.refresh.PullRefreshLayout;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 特色私教课详情页    功能菜单的特色课程   -  私教
 */
public class FeaturedPrivateCoachLessonDetailActivity
        extends BaseActivityWrapper
        implements PullRefreshLayout.IScrollChangeListener,
        PullRefreshLayout.OnRefreshListener,
        IFeaturedCoachLessonView {
    /**
     * Log tag used by onLoaded when it dumps the raw response body.
     */
    private final static String TAG = "RefinementCoachLessonDe";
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
    @BindView(R.id.rl_feature_coach_lesson_info)
    RelativeLayout rlFeatureCoachLessonInfo;
    @BindView(R.id.tv_featured_coach_info_btn_buy)
    TextView tvFeaturedCoachInfoBtnBuy;
    @BindView(R.id.item_simple_image_view_0)
    ImageView itemSimpleImageView0;

    /**
     * The coachs list is handed to this adapter once in initCoachFeatured. Afterwards it is only
     * cleared and refilled, never reassigned, so the adapter always sees the current data after
     * notifyDataSetChanged.
     */
    private UnicoRecyAdapter<RefinementCoachLessonDetailBean.CoachListBean> coachsAdapter;
    private List<RefinementCoachLessonDetailBean.CoachListBean> coachs = new ArrayList<>();

    private UnicoRecyAdapter<RefinementCoachLessonDetailBean.TopMapBean.PicListBean> imgsAdapter;

    private FeaturedPrivateCoachLessonPresenter presenter;
    private GzNorDialog norDialog;
    private Disposable disposable;
    private String lessonId;
    private String appstyleId;
    private String coachIds;
    /**
     * Id of the first coach in the last loaded coach list, or null when that list came back empty.
     * checkUserState sends it as the appstyleId extra for payments whose curriculum type is not
     * "3".
     */
    private String coachId;
    /**
     * Header data of the last successful load. It stays null until one arrives, so onScorllChange
     * sets the title text only once it is non-null. A response without a top map leaves the
     * previous value in place.
     */
    private RefinementCoachLessonDetailBean.TopMapBean topData;
    private String storeId;//门店id
    private String storeName;
    /**
     * Read from the launch extra. The value "3" decides which id onRefresh requests with, and
     * which ids and product type the buy flow sends.
     */
    private String curriculumType; //课程类型
    private int isShow = 0;

    @Override
    public int layoutResId() {
        return R.layout.activity_featured_coach_lesson_detail;
    }

    /**
     * The fields that onRefresh reads (curriculumType, appstyleId, lessonId), the presenter it
     * calls, and the coach adapter are all set up before the closing refresh() call.
     */
    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        //弄透明
        StatusBarUtil.setTransparentForImageView(FeaturedPrivateCoachLessonDetailActivity.this, layoutTitleRoot);
        arcldDetailCoachList.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the enclosing pull-to-refresh layout does all the scrolling,
        // and that is the layout whose scroll distance onScorllChange receives.
        arcldDetailCoachList.setNestedScrollingEnabled(false);
        arcldDetailCoachList.setFocusable(false);
        arcldRefreshLayout.addOnScrollChangeListener(this);
        // Caps the pull-down distance at 60dp, converted to pixels for the current screen density.
        arcldRefreshLayout.setPullDownMaxDistance(ViewUtils.INSTANCE.dp2px(getResources(), 60f));
        arcldRefreshLayout.setOnRefreshListener(this);
        arcldRefreshLayout.disableLoadMore();
        presenter = new FeaturedPrivateCoachLessonPresenter();
        presenter.attach(this);
        norDialog = GzNorDialog.attach(this);
        arcldDetailCoachList.setVisibility(View.GONE);

        tvFeaturedCoachInfoBtnBuy.setVisibility(View.VISIBLE);

        Intent upperIntent = getIntent();
        //获取课程类型
        curriculumType = upperIntent.getStringExtra("sunpig_coach_curriculumType");
        lessonId = upperIntent.getStringExtra("sunpig_featured_coach_id");
        String coverUrl = upperIntent.getStringExtra("sunpig_featured_coach_avatar_url");
        appstyleId = upperIntent.getStringExtra("sunpig_featured_appstyleId_id");
        coachIds = upperIntent.getStringExtra("sunpig_featured_coach_ids");//私教的教练
        //获取门店id
        storeId = upperIntent.getStringExtra("sunpig_featured_caoch_storeId");
        storeName = upperIntent.getStringExtra("sunpig_featured_caoch_storeName");
        // The cover is drawn straight from the launch extra, with a rectangular placeholder,
        // before any network response arrives.
        GzImgLoader.instance().displayImgAsBitmap(this, coverUrl, headerRefineCoachlessonDetailIvCover, R.mipmap.icon_place_holder_rect);
        initCoachFeatured();
        arcldRefreshLayout.refresh();
    }


    private void initCoachFeatured() {
        // Each coach row shows the Chinese name, the avatar and the price as "¥" + price + "/节".
        // The price is shown exactly as returned, with no formatting.
        coachsAdapter = new UnicoRecyAdapter<RefinementCoachLessonDetailBean.CoachListBean>(this, coachs, R.layout.item_fm_home_near2nd_featured) {
            @Override
            public void convert(UnicoViewsHolder holder, RefinementCoachLessonDetailBean.CoachListBean bean, int position, List payloads) {
                ((TextView) holder.getView(R.id.item_fm_home_near2nd_rcl_tv_name)).setText(bean.getChnName());
                ((GzAvatarView) holder.getView(R.id.item_fm_home_near2nd_rcl_iv_cover)).setImage(bean.getHeadUrl());
                ((TextView) holder.getView(R.id.item_fm_home_near2nd_rcl_tv_subtitle)).setText("¥" + bean.getCoachPrice()+"/节");//价格
            }

            @Override
            protected void itemClickObtain(View view, RefinementCoachLessonDetailBean.CoachListBean bean, int position) {
                // Runs the base adapter's click handling first, then opens the coach detail page
                // with that coach's avatar URL and id.
                super.itemClickObtain(view, bean, position);
                context.startActivity(new Intent(context, FeaturedLessonDetail_Coach.class)
                        .putExtra("sunpig_coach_avatar_url", bean.getHeadUrl())
                        .putExtra("sunpig_coach_id", bean.getCoachId()));
            }
        };
        arcldDetailCoachList.setAdapter(coachsAdapter);
    }

    /**
     * Back closes the page. Buy runs checkUserState with this page's lessonId and curriculumType.
     */
    @OnClick({R.id.layout_title_btn_back, R.id.tv_featured_coach_info_btn_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back://返回键
                finish();
                break;
            case R.id.tv_featured_coach_info_btn_buy://购买
                //修改成 私教课判断
                checkUserState(lessonId, curriculumType);
                break;
        }
    }

    /**
     * The title bar has three bands by scroll distance: under 10 it is fully transparent, from 10
     * to half the cover height it fades, and beyond that it is opaque white. The back icon
     * switches from the white variant to the normal one once fading starts.
     */
    @Override
    public void onScorllChange(float distance) {
        //scroll列表距顶部的距离
        int headerHeight = headerRefineCoachlessonDetailIvCover.getHeight();//头部图片的高度
        if (distance < 10) {
            //完全透明
            StatusBarUtil.setTransparentForImageView(FeaturedPrivateCoachLessonDetailActivity.this, layoutTitleRoot);
            // Clearing the title keeps the product name from showing over the cover while the bar
            // is transparent.
            layoutTitleRoot.setBackgroundColor(0);
            //文字图片颜色
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white);
            //防止闪烁
            layoutTitleTvTitle.setText("");
        } else if (distance >= 10 && distance <= headerHeight / 2) {
            // Worked example with a cover 600px high: headerHeight / 3 is 200 by integer division.
            // At distance 100, alp = 100 * 120 / 200 + 30 = 90. At the band's top, distance 300,
            // alp = 210, which stays below the 0xff used in the next band.
            int alp = (int) ((distance) * 120 / (headerHeight / 3)) + 30;
            //如果滑动稍加一个透明色
            StatusBarUtil.setTranslucentForImageView(FeaturedPrivateCoachLessonDetailActivity.this, alp, layoutTitleRoot, false);
            layoutTitleRoot.setBackgroundColor(Color.argb(alp, 255, 255, 255));
            //文字 图片颜色
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back);
            if (topData != null)
                layoutTitleTvTitle.setText(topData.getProduct_name());
        } else {
            //否则就真的是不透明
            StatusBarUtil.setTranslucentForImageView(FeaturedPrivateCoachLessonDetailActivity.this, 0xff, layoutTitleRoot, true);
            layoutTitleRoot.setBackgroundColor(Color.argb(0xff, 255, 255, 255));
            //文字 图片颜色
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back);
            if (topData != null)
                layoutTitleTvTitle.setText(topData.getProduct_name());
        }
    }

    /**
     * The branch depends on the user state saved in GzSpUtil. -1 offers login, 0 or 2 offers a
     * membership for this lesson's store, and 1 goes on to the store check and payment. Any other
     * value builds the dialog but never plays it, so a tap does nothing.
     */
    private void checkUserState(String id, String curriculumType) {
        int userState = GzSpUtil.instance().userState();
        // The dialog gets its cancel button up front. Each branch then adds its own title, message
        // and OK action before calling play().
        final GzNorDialog dialog = GzNorDialog.attach(this).btnCancel("取消", null);

        if (userState == -1) {// 进入登录页
            dialog.msg(resString(R.string.data_expend_no_data_no_login))
                    .btnOk("去登录", ((dialog1, which) -> {
                        dialog1.dismiss();
                        startActivityForResult(new Intent(this, LoginActivity.class)
                                .putExtra("sunpig_login_flag", 1), 10086);
                    })).play();
        } else if (userState == 2 || userState == 0) {// 提示用户
            dialog.title(String.format(Locale.getDefault(), resString(R.string.sunpig_tip_checkout_cannot_buy), "私教"))
                    .msg(resString(R.string.sunpig_tip_checkout_buy_membership))
                    .btnOk("去购买", ((dialog1, which) -> {
                        dialog1.dismiss();
                        startActivity(new Intent(this, ClubBuyNowActivity.class)
                                .putExtra("sunpig_product_type", 0)
                                .putExtra("sunpig_club_storeid", storeId)
                                .putExtra("sunpig_club_name", storeName));
                    })).play();
        } else if (userState == 1) {// 去支付
            //判断此课程是不是当前俱乐部可以购买的范围
            if (!TextUtils.equals(storeId, GzSpUtil.instance().storeId())) {
                dialog.title(resString(R.string.sunpig_tip_checkout_buy_no_the_membership))
                        .msg(resString(R.string.sunpig_tip_checkout_buy_own_membership))
                        .btnCancel("取消", null)
                        .btnOk("去购买", ((dialog1, which) -> {
                            dialog1.dismiss();
                            //2 课程 8 私教
                            if (curriculumType.equals("3")) {
                                startActivity(new Intent(this, ProductsListActivity.class)
                                        .putExtra("sunpig_product_type", 8)
                                        .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                                        .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
                            } else {
                                startActivity(new Intent(this, ProductsListActivity.class)
                                        .putExtra("sunpig_product_type", 2)//购买课程
                                        .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                                        .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
                            }

                        })).play();
            } else {
                // There are three payment paths. A null or empty type sends id with coachId. Type
                // "3" sends lessonId with appstyleId. Any other type sends id with coachId. The
                // only caller passes lessonId as id, so the paths differ in the appstyle id sent
                // and in the curriculum type passed along, which may itself be null.
                String mCurriculumType = curriculumType;
                if (mCurriculumType == null || mCurriculumType.isEmpty()) {
                    startActivity(new Intent(this, OrderPayActivity.class)
                            .putExtra("sunpig_coach_curriculumType", curriculumType)
                            .putExtra("sunpig_order_pay_type", 2)
                            .putExtra("sunpig_order_pay_coachid", id)//课程id
                            .putExtra("sunpig_order_pay_appstyleId", coachId));
                } else {
                    if (mCurriculumType.equals("3")) {
                        startActivity(new Intent(this, OrderPayActivity.class)
                                .putExtra("sunpig_coach_curriculumType", curriculumType)
                                .putExtra("sunpig_order_pay_type", 2)
                                .putExtra("sunpig_order_pay_coachid", lessonId)//课程id
                                .putExtra("sunpig_order_pay_appstyleId", appstyleId));
                    } else {
                        startActivity(new Intent(this, OrderPayActivity.class)
                                .putExtra("sunpig_coach_curriculumType", curriculumType)
                                .putExtra("sunpig_order_pay_type", 2)
                                .putExtra("sunpig_order_pay_coachid", id)//课程id
                                .putExtra("sunpig_order_pay_appstyleId", coachId));//教练id
                    }
                }

            }
        }
    }

    /**
     * Type "3" requests details by appstyleId and every other type by lessonId. curriculumType is
     * passed along in both cases.
     */
    @Override
    public void onRefresh() {
        //这里判断一下是私教课还是私教
        if (curriculumType.equals("3")) {
            //请求私教
            presenter.featuredCoachLessonDetail(curriculumType, appstyleId);
        } else {
            //请求私教课
            presenter.featuredCoachLessonDetail(curriculumType, lessonId);
        }

    }

    @Override
    public void onLoading() {

    }

    /**
     * Handles a successful HTTP response. A body status of 0 fills the page, and any other status
     * shows the body's msg as a toast. Both paths end the refresh animation.
     */
    @Override
    public void onLoaded(Response<String> response) {
        RefinementCoachLessonDetailBean detailData = new Gson().fromJson(response.body(), RefinementCoachLessonDetailBean.class);
        GzLog.e(TAG, "onLoaded: 特色私教课\n" + response.body());
        if (detailData.status == 0) {
            RefinementCoachLessonDetailBean.TopMapBean top = detailData.getTopMap();
            if (top != null) {
                topData = top;
                //标签
                headerRefineCoachlessonDetailTvTags.setText("课程有效期" + top.getValidity() + "天");
                //标题
                headerRefineCoachlessonDetailTvTitle.setText(top.getProduct_name());
                // The slogan and department name are joined with a newline. indexOf finds the
                // first newline, so the 1.18x size and the theme colour cover the slogan up to its
                // first line break.
                String text = top.getCurriSlogans() + "\n" + top.getDeptName();
                SpannableString span = new SpannableString(text);
                span.setSpan(new RelativeSizeSpan(1.18f), 0, text.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(resColor(R.color.color_main_theme)), 0, text.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rlFeatureCoachLessonInfo.setVisibility(View.VISIBLE);
                //判断是显示文字详情还是图片详情
                String advise = top.getIsuseAdvise();
                if (advise == null || advise.isEmpty()) {
                    if (top.getIntroduction() != null) {
                        tvFeaturedCoachInfo.setText(top.getIntroduction());
                    } else {
                        tvFeaturedCoachInfo.setText("暂无");
                    }
                    tvFeaturedCoachInfo.setVisibility(View.VISIBLE);
                    itemSimpleImageView0.setVisibility(View.GONE);
                } else if (advise.equals("1")) {//1为文字详情  其他为图片详情
                    tvFeaturedCoachInfo.setText(top.getIntroduction());
                    tvFeaturedCoachInfo.setVisibility(View.VISIBLE);
                    itemSimpleImageView0.setVisibility(View.GONE);
                } else {
                    tvFeaturedCoachInfo.setVisibility(View.GONE);
                    itemSimpleImageView0.setVisibility(View.VISIBLE);
                    itemSimpleImageView0.setScaleType(ImageView.ScaleType.FIT_CENTER);//规定好缩放比例
                    //显示图片
                    DisplayMetrics dm = this.getResources().getDisplayMetrics();
                    ViewGroup.LayoutParams params = itemSimpleImageView0.getLayoutParams();
                    params.width = dm.widthPixels;
                    int picHeight = top.getPicHeight();
                    int picWidth = top.getPicWidth();
                    // The picture is scaled to full screen width and keeps its aspect ratio. For
                    // example, a 1080px screen and a 750x1500 picture give 1080 * 1500 / 750 =
                    // 2160px. Multiplying before dividing avoids losing precision in integer
                    // maths. A width of 0 or less falls back to WRAP_CONTENT, which also avoids
                    // dividing by zero.
                    params.height = picWidth > 0 ? dm.widthPixels * picHeight / picWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemSimpleImageView0.setLayoutParams(params);
                    //载入图片
                    GzImgLoader.instance().displayImgAsBitmap(this, top.getDetailPic(),
                            itemSimpleImageView0,
                            R.mipmap.icon_place_holder_rect);
                }

            }
            // Ends the pull-to-refresh state whether or not a top map was present.
            arcldRefreshLayout.refreshComplete();
            List<RefinementCoachLessonDetailBean.CoachListBean> ds = detailData.getCoachList();
            // A null coach list leaves the current rows and coachId unchanged. An empty list
            // clears the rows and sets coachId to null.
            if (ds != null) {
                if (!coachs.isEmpty())
                    coachs.clear();
                coachs.addAll(ds);
                coachId = ds.isEmpty() ? null : ds.get(0).getCoachId();
                coachsAdapter.notifyDataSetChanged();
            }
        } else {
            arcldRefreshLayout.refreshComplete();
            GzToastTool.instance(this).show(detailData.msg);
        }
    }

    /**
     * Called when the request itself fails. It ends the refresh animation and shows a generic
     * load-failure toast.
     */
    @Override
    public void onFailed() {
        arcldRefreshLayout.refreshComplete();
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    /**
     * Runs the base teardown first, then disposes the subscription if one was ever stored.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (disposable != null)
            disposable.dispose();
    }
}
