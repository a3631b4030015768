/*
 * Shows a coach's profile page. It reads the coach id and avatar URL from the fragment arguments,
 * asks the presenter for the coach's basic info, and fills the header, rating, speciality tags,
 * photo gallery, up to five reviews and a two-column lesson grid from the JSON reply. The reply
 * also sets storeId, storeName and coachId, which later clicks put into the intents they start, so
 * storeId and storeName are null until onCoachInfo succeeds. Buying a lesson goes through
 * checkUserState, which picks a dialog or screen from the saved user state and store. setPresenter
 * must run before init for the request to be sent, and onStop cancels pending posts.
 */
package com.gardetra.club.guangzhu.ui.product.featured.lesson;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.GeneralAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.adapter.ViewsHolder;
import com.gardetra.club.guangzhu.bean.CoachBasciInfoBean;
import com.gardetra.club.guangzhu.bean.GzImgMimeType;
import com.gardetra.club.guangzhu.bean.LDReviewBean;
import com.gardetra.club.guangzhu.bean.LessonClassBean;
import com.gardetra.club.guangzhu.fragment.BaseFragmentAbstract;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.club.ClubBuyNowActivity;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity;
import com.gardetra.club.guangzhu.ui.home.review.CommentsDetailActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity;
import com.gardetra.club.guangzhu.ui.product.coach.LessonDetail_CoachContract;
import com.gardetra.club.guangzhu.utils.GlideRoundTransform;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzPicSelector;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * View side of LessonDetail_CoachContract: the presenter answers the coachInfo request by calling
 * onCoachInfo with the raw response or onDataLoadFailed with an error.
 */
public class FeaturedLessonDetail_CoachFragment extends BaseFragmentAbstract implements LessonDetail_CoachContract.View {
    private static final String TAG = "LessonDetail_CoachFragm";
    @BindView(R.id.rl_coach_title_tag)
    RelativeLayout rlCoachTitleTag;
    @BindView(R.id.ll_LinerLayout_class_list)
    LinearLayout llLinerLayoutClassList;
    @BindView(R.id.tv_featured_coach_rvl_list_text)
    TextView tvFeaturedCoachRvlListText;
    @BindView(R.id.rvl_featured_lesson_list)
    RecyclerView rvlFeaturedLessonList;
    @BindView(R.id.item_fm_home_near2nd_rcl_coach_tags)
    FlowTagLayout itemFmHomeNear2ndRclCoachTags;
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_fm_ld_coach_header_iv_avatar)
    GzAvatarView layoutFmLdCoachHeaderIvAvatar;
    @BindView(R.id.layout_fm_ld_coach_header_auth_mark)
    ImageView layoutFmLdCoachHeaderAuthMark;
    @BindView(R.id.layout_fm_ld_coach_header_tv_name)
    TextView layoutFmLdCoachHeaderTvName;
    @BindView(R.id.layout_fm_ld_tuanke_header_rating_bar)
    RatingBar layoutFmLdTuankeHeaderRatingBar;
    @BindView(R.id.layout_fm_ld_tuanke_header_tv_score)
    TextView layoutFmLdTuankeHeaderTvScore;
    @BindView(R.id.layout_fm_ld_tuanke_header_tv_fatty)
    TextView layoutFmLdTuankeHeaderTvFatty;
    @BindView(R.id.layout_fm_ld_coach_gallery)
    RecyclerView layoutFmLdCoachGallery;
    @BindView(R.id.layout_fm_ld_tuanke_tv_loc)
    TextView layoutFmLdTuankeTvLoc;
    @BindView(R.id.layout_fm_ld_tuanke_rc_comment)
    RecyclerView layoutFmLdTuankeRcComment;
    @BindView(R.id.layout_fm_ld_tuanke_btn_commnt_more)
    TextView layoutFmLdTuankeBtnCommntMore;
    @BindView(R.id.layout_fm_ld_tuanke_reviews_root)
    LinearLayout layoutFmLdTuankeReviewsRoot;
    @BindView(R.id.layout_fm_ld_tuanke_scroll_view)
    NestedScrollView layoutFmLdTuankeScrollView;
    @BindView(R.id.layout_fm_ld_coach_excel)
    TextView layoutFmLdCoachExcel;
    @BindView(R.id.layout_fm_ld_coach_personal)
    TextView layoutFmLdCoachPersonal;
    @BindView(R.id.layout_fm_ld_coach_horour)
    TextView layoutFmLdCoachHorour;
    @BindView(R.id.layout_fm_ld_coach_gallery_root)
    LinearLayout layoutFmLdCoachGalleryRoot;
    @BindView(R.id.layout_fm_ld_tuanke_bottom_tv_order_total)
    TextView layoutFmLdTuankeBottomTvOrderTotal;

    /**
     * Store of the coach, copied from the info reply; used for the club detail and membership
     * screens and compared with the user's own saved store in checkUserState.
     */
    private String storeId;
    private String storeName;
    private LessonDetail_CoachContract.Presenter presenter;
    private Unbinder unbinder;
    /**
     * Set first from the "coachId" argument, then replaced by the id in the info reply; passed to
     * the comments screen, the lesson detail screen and order payment.
     */
    private String coachId;
    /**
     * Avatar URL: first the raw argument value, then the compressed form of the reply's head URL;
     * the avatar click does nothing while this is empty.
     */
    private String coachHeader;
    /**
     * Specialities joined with a comma after each one, e.g. ["A", "B"] gives "A,B,"; feeds the tag
     * flow layout and keeps its last value between replies.
     */
    private String coahTagss;
    /**
     * Written with the appstyle id of whichever lesson item was bound most recently.
     */
    private String appstyleId;

    /**
     * Factory that stores the two values under the keys init reads back with getArguments.
     */
    public static FeaturedLessonDetail_CoachFragment instance(String coachId, String coachAvatarUrl) {
        FeaturedLessonDetail_CoachFragment fragment = new FeaturedLessonDetail_CoachFragment();
        Bundle bundle = new Bundle();
        bundle.putString("coachId", coachId);
        bundle.putString("coachAvatarUrl", coachAvatarUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(View rootView) {
        // Binding must come first, because every following line uses the bound views; the Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        StatusBarUtil.setTransparentForImageView(context, layoutTitleRoot);
        // Kept disabled until onCoachInfo gets a successful reply; a failed or error reply leaves
        // it disabled.
        layoutFmLdTuankeBottomTvOrderTotal.setEnabled(false);

        // Horizontal strip for the coach photos; turning nested scrolling off lets the outer
        // NestedScrollView scroll the whole page as one piece.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutFmLdCoachGallery.setLayoutManager(linearLayoutManager);
        layoutFmLdCoachGallery.setNestedScrollingEnabled(false);
        // Not focusable, so the list does not take focus when it is laid out.
        layoutFmLdCoachGallery.setFocusable(false);
        layoutFmLdCoachGallery.setHasFixedSize(true);

        // Vertical list for the reviews, set up the same way as the gallery.
        LinearLayoutManager coachRvm = new LinearLayoutManager(context);
        layoutFmLdTuankeRcComment.setLayoutManager(coachRvm);
        layoutFmLdTuankeRcComment.setNestedScrollingEnabled(false);
        layoutFmLdTuankeRcComment.setFocusable(false);
        layoutFmLdTuankeRcComment.setHasFixedSize(true);
        // Lessons show two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        rvlFeaturedLessonList.setLayoutManager(gridLayoutManager);
        rvlFeaturedLessonList.setNestedScrollingEnabled(false);
        rvlFeaturedLessonList.setFocusable(false);
        rvlFeaturedLessonList.setHasFixedSize(true);
        layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white_return);
        // The coach id must be read before the request below; without arguments coachId stays null
        // and the presenter is asked with null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            coachId = bundle.getString("coachId");
        }
        // The request is only sent if setPresenter has already run; otherwise nothing loads and
        // the order button stays disabled.
        if (presenter != null) {
            presenter.coachInfo(coachId);
        }
        // Shows the avatar from the argument URL at once; onCoachInfo later swaps it for the
        // compressed URL from the reply.
        if (bundle != null) {
            coachHeader = bundle.getString("coachAvatarUrl");
            layoutFmLdCoachHeaderIvAvatar.setImage(coachHeader);
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.layout_fm_featured_lesson_detail_coach;
    }

    @Override
    public void setPresenter(LessonDetail_CoachContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Parses the body into CoachBasciInfoBean; status 0 fills every section and enables ordering,
     * and any other status only shows the reply's msg as a toast.
     */
    @Override
    public void onCoachInfo(Response<String> response) {
        GzLog.e(TAG, "onCoachInfo: 私教基本信息\n" + response.body());
        CoachBasciInfoBean bean = new Gson().fromJson(response.body(), CoachBasciInfoBean.class);
        if (bean.status == 0) {
            // The view shows the compressed form of the head URL; the avatar click converts it
            // back with convertCompressImg2Origin for the full-size preview.
            coachHeader = GzCharTool.parseImg2Compress$B(bean.getHeadUrl());
            layoutFmLdCoachHeaderIvAvatar.setImage(coachHeader);
            // 认证商家id
            storeId = bean.getStoreId();
            storeName = bean.getStoreName();
            coachId = bean.getCoachId();
            // 评分
            String score = bean.getAppraiseLevel();
            if (!TextUtils.isEmpty(score)) {
                float scoreLevel = Float.parseFloat(score);
                convertScore$Tuanke(score);
                layoutFmLdTuankeHeaderRatingBar.setRating(scoreLevel);
            }
            // 昵称
            layoutFmLdCoachHeaderTvName.setText(bean.getCoachName());
            // 价格
            String rawPrice = GzCharTool.formatNum4SportRecord(bean.getPrice(), 2);
            // 评价总数
            layoutFmLdTuankeHeaderTvFatty.setText(String.format(Locale.getDefault(), "会员评价(%d)", bean.getAppraiseNum()));
            layoutFmLdTuankeTvLoc.setText(bean.getStoreName());
            // Self evaluation and honours fall back to fixed placeholder text when empty or null.
            layoutFmLdCoachPersonal.setText(TextUtils.isEmpty(bean.getSelfEvaluation()) ? "该教练暂未上传任何自评" : bean.getSelfEvaluation());
            layoutFmLdCoachHorour.setText(TextUtils.isEmpty(bean.getHonors()) ? "该教练暂未上传任何荣誉" : bean.getHonors());
            // Each speciality gets a trailing comma, so the text shown ends with a comma, e.g.
            // "A,B,".
            StringBuilder stringBuilder = new StringBuilder();
            List<String> specialitys = bean.getSpeciality();
            if (specialitys != null && !specialitys.isEmpty()) {
                for (String speciality : specialitys) {
                    stringBuilder.append(String.format(Locale.getDefault(), "%s,", speciality));
                }
                coahTagss = stringBuilder.toString();
                layoutFmLdCoachExcel.setText(stringBuilder.toString());
            } else {
                layoutFmLdCoachExcel.setText("暂无");
            }

            // Any value built above holds at least one comma; split drops trailing empty strings,
            // so "A,B," becomes ["A", "B"] and "A," becomes ["A"].
            String tags = coahTagss;
            if (!TextUtils.isEmpty(tags)) {
                rlCoachTitleTag.setVisibility(View.VISIBLE);
                itemFmHomeNear2ndRclCoachTags.setVisibility(View.VISIBLE);
                String[] tagArr;
                if (tags.contains(",")) {
                    tagArr = tags.split(",");
                } else {
                    tagArr = new String[]{tags};
                }
                // One tag view per speciality, each with 3dp margins on both sides.
                GeneralAdapter<String> hotLabelAdapter = new GeneralAdapter<String>(context,
                        Arrays.asList(tagArr), R.layout.layout_tag_fm_home_near2nd_coach) {
                    @Override
                    public void convert(ViewsHolder holder, String label, int position) {
                        TextView tvInfo = holder.getView(R.id.layout_tag_fm_home_near2nd_coach_text);
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvInfo.getLayoutParams();
                        layoutParams.leftMargin = ViewUtils.INSTANCE.dp2px(context, 3);
                        layoutParams.rightMargin = ViewUtils.INSTANCE.dp2px(context, 3);
                        tvInfo.setLayoutParams(layoutParams);
                        StringBuilder targetLabs = new StringBuilder();
                        // A null or empty label leaves the tag with blank text.
                        if (!TextUtils.isEmpty(label))
                            targetLabs.append(label);
                        tvInfo.setText(targetLabs);
                    }
                };
                itemFmHomeNear2ndRclCoachTags.setAdapter(hotLabelAdapter);
            } else {
                itemFmHomeNear2ndRclCoachTags.setVisibility(View.GONE);
                rlCoachTitleTag.setVisibility(View.GONE);
            }

            // 教练相册
            initGallery(bean.getCoachPics());
            // 私教评价列表
            initCommets(bean.getAppraiseList());
            //课程信息
            initLessonClassList(bean.getLessonClassBeans());
            // Ordering is enabled only after every section has been filled.
            layoutFmLdTuankeBottomTvOrderTotal.setEnabled(true);

        } else {
            GzToastTool.instance(context).show(bean.msg);
        }
    }

    @Override
    public void onDataLoadFailed(String error) {
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    /**
     * ButterKnife routes clicks on these five views to this method.
     */
    @OnClick({
            R.id.layout_title_btn_back, R.id.layout_fm_ld_coach_header_iv_avatar,
            R.id.layout_fm_ld_tuanke_bottom_tv_order_total,
            R.id.layout_fm_ld_tuanke_tv_loc,
            R.id.layout_fm_ld_tuanke_btn_commnt_more

    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.eventCount(context, "私教_按钮_返回");
                // The host context is an Activity here, so back closes the whole screen.
                context.finish();
                break;
            case R.id.layout_fm_ld_coach_header_iv_avatar:
                // No preview opens before an avatar URL exists.
                if (TextUtils.isEmpty(coachHeader)) return;
                List<LocalMedia> localMedia = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                // The preview gets a single-item list with the original-size image, opens at index
                // 0, and always returns to the avatar view when closed.
                media.setPath(GzCharTool.convertCompressImg2Origin(coachHeader));
                localMedia.add(media);
                GzPicSelector.with(context)
                        .tag(0)
                        .urls(localMedia)
                        .enter(0)
                        .pairView(layoutFmLdCoachHeaderIvAvatar)
                        .launch((p, v) -> layoutFmLdCoachHeaderIvAvatar);
                break;

            case R.id.layout_fm_ld_tuanke_bottom_tv_order_total:
                // Only counts the analytics event; buying happens through the buy button of each
                // lesson item.
                GzJAnalysisHelper.eventCount(context, "私教_按钮_购买");
                break;
            case R.id.layout_fm_ld_tuanke_tv_loc:
                // A null store id is sent as an empty string, and the store name goes through
                // formatStoreName first.
                startActivity(new Intent(context, ClubDetail181102Activity.class)
                        .putExtra("club_detail_store_id", storeId == null ? "" : storeId)
                        .putExtra("club_detail_store_name", GzCharTool.formatStoreName(storeName)));
                break;
            case R.id.layout_fm_ld_tuanke_btn_commnt_more:
                GzJAnalysisHelper.eventCount(context, "私教_按钮_查看更多");
                // Type 1 together with the coach id selects this coach's comments on the comments
                // screen.
                startActivity(new Intent(context, CommentsDetailActivity.class)
                        .putExtra("comments_type", 1)
                        .putExtra("comments_id", coachId));
                break;
        }
    }

    /**
     * Chooses what buying a lesson does from the saved user state: -1 offers login, 0 and 2 offer
     * a membership at the coach's store, and 1 goes either to the user's own store or straight to
     * payment; other values do nothing. The first argument is the lesson's appstyle id from the
     * buy button.
     */
    private void checkUserState(String productStoreId, String curriculumType) {
        final int userState = GzSpUtil.instance().userState();
        GzNorDialog dialog = GzNorDialog.attach(context)
                .btnCancel("取消", null);
        switch (userState) {
            case -1:
                dialog.msg(resString(R.string.data_expend_no_data_no_login))
                        .btnOk("去登录", (d, v) -> {
                            d.dismiss();
                            // Request code 10086 is matched in onActivityResult, which only reacts
                            // when login returns 10087.
                            startActivityForResult(new Intent(context, LoginActivity.class)
                                    .putExtra("sunpig_login_flag", 1), 10086);
                        })
                        .play();
                break;
            case 0:
            case 2:
                dialog.title(String.format(Locale.getDefault(), resString(R.string.sunpig_tip_checkout_cannot_buy), "私教"))
                        .msg(resString(R.string.sunpig_tip_checkout_buy_membership))
                        .btnOk("去购买", (d, v) -> {
                            d.dismiss();
                            // Product type 0 with the coach's store id and name opens the
                            // membership purchase for that store.
                            startActivity(new Intent(context, ClubBuyNowActivity.class)
                                    .putExtra("sunpig_product_type", 0)
                                    .putExtra("sunpig_club_storeid", storeId)
                                    .putExtra("sunpig_club_name", storeName));
                        })
                        .play();
                break;
            case 1:
                // 判断当前用户所属门店和当前展示的门店是否是同一个
                if (!TextUtils.equals(storeId, GzSpUtil.instance().storeId())) {
                    dialog.title(resString(R.string.sunpig_tip_checkout_buy_no_the_membership))
                            .msg(resString(R.string.sunpig_tip_checkout_buy_own_membership))
                            .btnCancel("取消", null)
                            .btnOk("去购买", (d, v) -> {
                                d.dismiss();
                                // Curriculum type "3" opens the user's store product list with
                                // product type 8; every other type, null included, uses product
                                // type 2.
                                if ("3".equals(curriculumType)) {
                                    startActivity(new Intent(context, ProductsListActivity.class)
                                            .putExtra("sunpig_product_type", 8)
                                            .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                                            .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));

                                } else {
                                    startActivity(new Intent(context, ProductsListActivity.class)
                                            .putExtra("sunpig_product_type", 2)
                                            .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                                            .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
                                }
                            })
                            .play();
                } else {
                    // For type "3" the lesson's appstyle id goes under the appstyleId key and the
                    // coach id under the coachid key; for any other type, empty or null, the two
                    // values are put under the opposite keys.
                    if (curriculumType != null && !curriculumType.isEmpty()) {
                        if (curriculumType.equals("3")) {
                            startActivity(new Intent(context, OrderPayActivity.class)
                                    .putExtra("sunpig_coach_curriculumType", curriculumType)
                                    .putExtra("sunpig_order_pay_type", 2)
                                    .putExtra("sunpig_order_pay_appstyleId", productStoreId)
                                    .putExtra("sunpig_order_pay_coachid", coachId));
                        } else {
                            startActivity(new Intent(context, OrderPayActivity.class)
                                    .putExtra("sunpig_coach_curriculumType", curriculumType)
                                    .putExtra("sunpig_order_pay_type", 2)
                                    .putExtra("sunpig_order_pay_coachid", productStoreId)
                                    .putExtra("sunpig_order_pay_appstyleId", coachId));
                        }
                    } else {
                        startActivity(new Intent(context, OrderPayActivity.class)
                                .putExtra("sunpig_coach_curriculumType", curriculumType)
                                .putExtra("sunpig_order_pay_type", 2)
                                .putExtra("sunpig_order_pay_coachid", productStoreId)
                                .putExtra("sunpig_order_pay_appstyleId", coachId));
                    }
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound view fields must not be used after this.
        unbinder.unbind();
    }

    /**
     * Builds the preview list from the raw URLs while the thumbnails load compressed versions; a
     * null or empty list hides the whole gallery section.
     */
    private void initGallery(List<String> photos) {
        if (photos != null && !photos.isEmpty()) {
            final List<LocalMedia> localMediaTemp = new ArrayList<>();
            for (String url : photos) {
                LocalMedia media = new LocalMedia();
                media.setPath(url);
                localMediaTemp.add(media);
            }
            layoutFmLdCoachGalleryRoot.setVisibility(View.VISIBLE);
            layoutFmLdCoachGallery.setAdapter(new UnicoRecyAdapter<String>(context, photos, R.layout.item_layout_fm_lesson_detail_coach_gallery) {
                @Override
                public void convert(UnicoViewsHolder holder, String url, int position, List payloads) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                    // No outer margin at either end of the strip: with three photos the margins
                    // (left, right) are (0, 3dp), (3dp, 3dp) and (3dp, 0).
                    layoutParams.leftMargin = position == 0 ? 0 : ViewUtils.INSTANCE.dp2px(context, 3);
                    layoutParams.rightMargin = position == list.size() - 1 ? 0 : ViewUtils.INSTANCE.dp2px(context, 3);
                    holder.itemView.setLayoutParams(layoutParams);
                    TextView tvType = holder.getView(R.id.item_lesson_detail_coach_gallery_type);
                    // GIFs get a text badge, because the thumbnail is loaded with asBitmap and
                    // shows only a still frame.
                    if (GzCharTool.checkImgMimeType(url) == GzImgMimeType.GIF) {
                        tvType.setVisibility(View.VISIBLE);
                        tvType.setText("动图");
                    } else {
                        tvType.setVisibility(View.GONE);
                    }

                    Glide.with(context)
                            .asBitmap()
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.icon_place_holder_square)
                                    .error(R.mipmap.icon_place_holder_square))
                            .load(GzCharTool.parseImg2Compress$B(url))
                            .into((ImageView) holder.getView(R.id.item_lesson_detail_coach_gallery_img));
                    // The transition name depends on the position, so the preview's shared-element
                    // animation pairs with the tapped item.
                    holder.itemView.setTransitionName(context.getString(R.string.sunpig_img_preview_transition_name, position).concat(String.valueOf(0)));
                    // the position tag lets the preview find this item again when it closes
                    holder.itemView.setTag(position);
                }

                @Override
                protected void itemClickObtain(View itemView, String url, int position) {
                    super.itemClickObtain(itemView, url, position);
                    // The preview needs an Activity, so the tap is ignored when the context is
                    // missing or is not one.
                    if (context != null && context instanceof Activity) {
                        GzPicSelector.with((Activity) context)
                                .tag(0)
                                .urls(localMediaTemp)
                                .enter(position)
                                .pairView(itemView)
                                .launch((index, key) -> {
                                    GzLog.e(TAG, "exitView: 共享元素 关闭预览 findViewWithTag\n" + index);
                                    // Finds the item to animate back to by the position tag set in
                                    // convert; findViewWithTag gives null when that item is no
                                    // longer attached.
                                    return layoutFmLdCoachGallery.findViewWithTag(index);
                                });
                    }
                }
            });
        } else {
            layoutFmLdCoachGalleryRoot.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty list hides the grid and shows the empty-list text instead.
     */
    void initLessonClassList(List<LessonClassBean> lessonClassBeans) {
        if (lessonClassBeans != null && !lessonClassBeans.isEmpty()) {
            rvlFeaturedLessonList.setVisibility(View.VISIBLE);
            rvlFeaturedLessonList.setAdapter(new UnicoRecyAdapter<LessonClassBean>(context, lessonClassBeans,
                    R.layout.item_coach_list_lesson_detail_list) {

                @Override
                public void convert(UnicoViewsHolder holder, LessonClassBean item, int position, List payloads) {
                    ((TextView) holder.getView(R.id.item_coach_detai_name)).setText(item.getCurriculumName());
                    // Overwritten on every bind, so the field keeps the value of the last item
                    // drawn, not of any tapped item.
                    appstyleId = item.getAppstyleId();
                    TextView tvPrice = holder.getView(R.id.item_coach_detai_price);
                    // Builds "¥", the formatted price, then the unit after "/". The size span runs
                    // from index 1 to the "/", so only the number is drawn at 15dp; for
                    // "¥120.00/节" that is indices 1 to 7.
                    String price = "¥" + GzCharTool.formatNum4SportRecord(item.getCurriculumPrice().doubleValue(), 2) + "/节";
                    SpannableString spannable = new SpannableString(price);
                    spannable.setSpan(new AbsoluteSizeSpan(15, true), 1, price.indexOf("/"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    tvPrice.setText(spannable);

                    ((TextView) holder.getView(R.id.tv_item_coach_detail_btn_buy))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each bind sets a new listener on the buy button, so a
                                    // recycled view always buys the item it currently shows.
                                    checkUserState(item.getAppstyleId(), item.getCurriculumType());
                                }
                            });
                    ImageView ivCover = holder.getView(R.id.item_fm_home_near2nd_rcl_iv_cover);
                    RequestOptions requestOptions = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.icon_place_holder_rect)
                            .error(R.mipmap.icon_place_holder_rect);
                    requestOptions.transform(new GlideRoundTransform(8));
                    Glide.with(context)
                            .load(item.getCoverPic())
                            .apply(requestOptions)
                            .into(ivCover);
                }

                @Override
                protected void itemClickObtain(View itemView, LessonClassBean item, int position) {
                    super.itemClickObtain(itemView, item, position);
                    // Type "3" passes the coach id as the coach id and the lesson's appstyle id as
                    // the appstyle id; every other type passes the same two values under the
                    // opposite keys.
                    if ("3".equals(item.getCurriculumType())) {
                        context.startActivity(new Intent(context, FeaturedPrivateCoachLessonDetailActivity.class)
                                .putExtra("sunpig_coach_curriculumType", item.getCurriculumType())
                                .putExtra("sunpig_featured_coach_avatar_url", item.getCoverPic())
                                .putExtra("sunpig_featured_coach_id", coachId)
                                .putExtra("sunpig_featured_caoch_storeId", storeId)
                                .putExtra("sunpig_featured_caoch_storeName", storeName)
                                .putExtra("sunpig_featured_appstyleId_id", item.getAppstyleId()));
                    } else {
                        context.startActivity(new Intent(context, FeaturedPrivateCoachLessonDetailActivity.class)
                                .putExtra("sunpig_coach_curriculumType", item.getCurriculumType())
                                .putExtra("sunpig_featured_coach_avatar_url", item.getCoverPic())
                                .putExtra("sunpig_featured_coach_id", item.getAppstyleId())
                                .putExtra("sunpig_featured_caoch_storeId", storeId)
                                .putExtra("sunpig_featured_caoch_storeName", storeName)
                                .putExtra("sunpig_featured_appstyleId_id", coachId));
                    }
                }
            });
        } else {
            // Shows the empty-list text; it is only made visible here and is never hidden again in
            // this code.
            rvlFeaturedLessonList.setVisibility(View.GONE);
            tvFeaturedCoachRvlListText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows at most five reviews; subList returns a view of the first five entries of the caller's
     * list, not a copy.
     */
    void initCommets(List<LDReviewBean> commets) {
        if (commets != null && !commets.isEmpty()) {
            layoutFmLdTuankeReviewsRoot.setVisibility(View.VISIBLE);
            List<LDReviewBean> target;
            if (commets.size() > 5) {
                target = commets.subList(0, 5);
            } else {
                target = commets;
            }
            layoutFmLdTuankeRcComment.setAdapter(new UnicoRecyAdapter<LDReviewBean>(context, target, R.layout.item_ld_tuanke_commet) {
                @Override
                public void convert(UnicoViewsHolder holder, LDReviewBean item, int position, List payloads) {
                    ((RatingBar) holder.getView(R.id.item_ld_tuanke_commet_rating_bar)).setRating(item.getAppraiseLevel());

                    // The text is the review content, then a newline, then each label followed by
                    // a space, e.g. "Great" with ["Fast", "Kind"] gives "Great\nFast Kind ".
                    StringBuilder stringBuilder = new StringBuilder();
                    String appraisecon = item.getAppraisecon();
                    List<String> listLevel = item.getLableList();
                    if (!TextUtils.isEmpty(appraisecon))
                        stringBuilder.append(appraisecon);
                    if (listLevel != null && !listLevel.isEmpty()) {
                        if (!TextUtils.isEmpty(appraisecon))
                            stringBuilder.append("\n");
                        for (String label : listLevel) {
                            stringBuilder.append(label);
                            stringBuilder.append(" ");
                        }
                    }

                    SpannableString spannableString = new SpannableString(stringBuilder.toString());
                    String textContent = spannableString.toString();
                    // With a newline only the label part, from the newline to the end, turns
                    // green. With no newline (content only, or labels only) the whole text turns
                    // green unless it contains the fixed no-comment phrase.
                    if (textContent.contains("\n")) {
                        spannableString.setSpan(new ForegroundColorSpan(resColor(R.color.color_77af02)), textContent.indexOf("\n"), textContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.setTvTxt(R.id.item_ld_tuanke_commet_tv_con, spannableString);
                    } else {
                        if (!textContent.contains("此用户没有评论")) {
                            spannableString.setSpan(new ForegroundColorSpan(resColor(R.color.color_77af02)), 0, textContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            holder.setTvTxt(R.id.item_ld_tuanke_commet_tv_con, spannableString);
                        } else {
                            holder.setTvTxt(R.id.item_ld_tuanke_commet_tv_con, spannableString);
                        }
                    }
                    holder.setTvTxt(R.id.item_ld_tuanke_commet_tv_name, item.getNickname());
                    holder.setTvTxt(R.id.item_ld_class_commet_tv_name, item.getCurriculumName());
                    // The date is shown after a " | " separator so it reads as one line with the
                    // name.
                    holder.setTvTxt(R.id.item_ld_tuanke_commet_tv_date, " | " + item.getRegdate());
                    ((GzAvatarView) holder.getView(R.id.item_ld_tuanke_commet_iv_avatar)).setImage(item.getHeadUrl());
                }
            });
        } else {
            layoutFmLdTuankeReviewsRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 转换评价分数
     */
    void convertScore$Tuanke(String rawScore) {
        // For "4.5" this gives "评价 (4.5分)"; both spans start at the "(" so only the bracketed
        // score is drawn grey at 0.9 of the normal size.
        String score = String.format(Locale.getDefault(), "评价 (%s分)", rawScore);
        int indexOf = score.indexOf("(");
        SpannableString spannableString = new SpannableString(score);
        spannableString.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_500)), indexOf, score.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.9f), indexOf, score.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        layoutFmLdTuankeHeaderTvScore.setText(spannableString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends a reload broadcast only when the login started from checkUserState returns result
        // code 10087.
        if (requestCode == 10086 && resultCode == 10087) {
            context.sendBroadcast(new Intent().setAction("sunpig.action_main_reload"));
            GzLog.e(TAG, "onActivityResult: 私教详情 发出广播\n");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks the presenter to cancel its posts every time the fragment stops, so a reply that
        // has not arrived by then does not fill the page.
        if (presenter != null)
            presenter.cancelPost();
    }
}
