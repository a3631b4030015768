/*
 * Shows one personal coach's detail page and leads the user toward buying sessions with that
 * coach. The arguments supply a coach id and an avatar URL. init binds the views, sets up both
 * lists, hands the scroll view, cover and title bar to the presenter, then asks it for the coach's
 * info. The presenter answers through onCoachInfo or onDataLoadFailed; a successful answer fills
 * the header, text sections, gallery and up to five reviews, and only then enables the order
 * button. Clicks go to login, membership purchase, order payment, store detail, the review list or
 * an image preview, chosen by the stored user state.
 */
package com.gardetra.club.guangzhu.ui.product.coach;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.CoachBasciInfoBean;
import com.gardetra.club.guangzhu.bean.GzImgMimeType;
import com.gardetra.club.guangzhu.bean.LDReviewBean;
import com.gardetra.club.guangzhu.fragment.BaseFragmentAbstract;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.club.ClubBuyNowActivity;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity;
import com.gardetra.club.guangzhu.ui.home.review.CommentsDetailActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzPicSelector;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LessonDetail_CoachFragment extends BaseFragmentAbstract implements LessonDetail_CoachContract.View {
    /**
     * Tag for the GzLog calls in this class.
     */
    private final static String TAG = "LessonDetail_CoachFragm";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_fm_ld_tuanke_scroll_view)
    NestedScrollView layoutFmLdTuankeScrollView;
    @BindView(R.id.layout_fm_ld_coach_header_iv_avatar)
    GzAvatarView layoutFmLdCoachHeaderIvAvatar;
    @BindView(R.id.layout_fm_ld_tuanke_header_iv_cover)
    ImageView layoutFmLdTuankeHeaderIvCover;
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
    @BindView(R.id.layout_fm_ld_coach_header_tv_price)
    TextView layoutFmLdCoachHeaderTvPrice;
    @BindView(R.id.layout_fm_ld_tuanke_tv_loc)
    TextView layoutFmLdTuankeTvLoc;
    @BindView(R.id.layout_fm_ld_coach_personal)
    TextView layoutFmLdCoachPersonal;
    @BindView(R.id.layout_fm_ld_coach_horour)
    TextView layoutFmLdCoachHorour;
    @BindView(R.id.layout_fm_ld_coach_excel)
    TextView layoutFmLdCoachExcel;
    @BindView(R.id.layout_fm_ld_coach_gallery_root)
    LinearLayout layoutFmLdCoachGalleryRoot;
    @BindView(R.id.layout_fm_ld_coach_gallery)
    RecyclerView layoutFmLdCoachGallery;
    @BindView(R.id.layout_fm_ld_tuanke_btn_commnt_more)
    TextView layoutFmLdTuankeBtnCommntMore;
    @BindView(R.id.layout_fm_ld_tuanke_reviews_root)
    LinearLayout layoutFmLdTuankeReviewsRoot;
    @BindView(R.id.layout_fm_ld_tuanke_rc_comment)
    RecyclerView layoutFmLdTuankeRcComment;
    @BindView(R.id.layout_fm_ld_tuanke_bottom_tv_order_total)
    TextView layoutFmLdTuankeBottomTvOrderTotal;

    /**
     * Read from the "coachId" argument. It is sent to the presenter, the review list page and the
     * order page.
     */
    private String coachId;
    /**
     * Holds the argument avatar URL at first and is replaced by the server head URL after a
     * successful load. The avatar click previews it and does nothing while it is empty.
     */
    private String coachHeader;
    /**
     * storeId and storeName stay null until onCoachInfo succeeds; the store detail click sends ""
     * in place of a null id.
     */
    private String storeId;
    private String storeName;

    /**
     * Returned by ButterKnife.bind in init and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Every use is null-checked, so without a presenter the page shows only the argument cover and
     * loads nothing.
     */
    private LessonDetail_CoachContract.Presenter presenter;

    /**
     * Stores the id and cover URL under the keys that init reads back; a null id is passed on to
     * the presenter as is.
     */
    public static LessonDetail_CoachFragment instance(String objId, String coverUrl) {
        LessonDetail_CoachFragment fragment = new LessonDetail_CoachFragment();
        Bundle args = new Bundle();
        args.putString("coachId", objId);
        args.putString("coachAvatarUrl", coverUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(View rootView) {
        // Must run first, because every @BindView field is null until bound.
        unbinder = ButterKnife.bind(this, rootView);

        // 初始化titlebar
        StatusBarUtil.setTransparentForImageView(context, layoutTitleRoot);
        // Kept disabled until onCoachInfo succeeds, so checkUserState cannot run before storeId
        // and storeName are known.
        layoutFmLdTuankeBottomTvOrderTotal.setEnabled(false);

        // 设置画廊
        LinearLayoutManager galleryLayoutMan = new LinearLayoutManager(context);
        // The gallery scrolls sideways. Nested scrolling is turned off so the outer
        // NestedScrollView handles the vertical drag. Focus is turned off so the list does not
        // pull the page toward itself when it lays out.
        galleryLayoutMan.setOrientation(RecyclerView.HORIZONTAL);
        layoutFmLdCoachGallery.setLayoutManager(galleryLayoutMan);
        layoutFmLdCoachGallery.setNestedScrollingEnabled(false);
        layoutFmLdCoachGallery.setFocusable(false);
        layoutFmLdCoachGallery.setHasFixedSize(true);

        // The review list is set up the same way, but vertical.
        layoutFmLdTuankeRcComment.setLayoutManager(new LinearLayoutManager(context));
        layoutFmLdTuankeRcComment.setNestedScrollingEnabled(false);
        layoutFmLdTuankeRcComment.setFocusable(false);
        layoutFmLdTuankeRcComment.setHasFixedSize(true);

        // The title bar starts with a white icon and title because it sits over the cover image
        // behind a transparent status bar.
        layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white);
        layoutTitleTvTitle.setTextColor(Color.WHITE);

        // 接口加载教练基本数据
        final Bundle data = getArguments();
        // With no arguments, coachId stays null and is still passed to coachInfo.
        if (null != data)
            coachId = data.getString("coachId");

        // The scroll listener is registered before the request is made; both steps are skipped
        // when no presenter is set.
        if (null != presenter) {
            presenter.onViewScrollChanged(context, layoutFmLdTuankeScrollView, layoutFmLdTuankeHeaderIvCover, layoutTitleRoot);
            presenter.coachInfo(coachId);
        }

        // 加载封面
        if (null != data) {
            // Shows the argument URL right away, as a blurred cover and as the avatar, so the
            // header is not empty while the request runs. onCoachInfo later overwrites both.
            final String coffer = data.getString("coachAvatarUrl");
            coachHeader = coffer;
            GzImgLoader.instance().displayImgByBlur(context
                    , coffer
                    , layoutFmLdTuankeHeaderIvCover, R.mipmap.icon_place_holder_rect);
            layoutFmLdCoachHeaderIvAvatar.setImage(coffer);
        }
    }

    @Override
    public void setPresenter(LessonDetail_CoachContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCoachInfo(Response<String> response) {
        // The raw response body is logged before parsing.
        GzLog.e(TAG, "onCoachInfo: 私教基本信息\n" + response.body());
        // A status of 0 takes the success branch; any other status shows the server's msg as a
        // toast and leaves the order button disabled.
        final CoachBasciInfoBean coachInfo = (new Gson()).fromJson(response.body(), CoachBasciInfoBean.class);
        if (coachInfo.status == 0) {
            // 加载封面
            final String headUrl = GzCharTool.parseImg2Compress$B(coachInfo.getHeadUrl());
            coachHeader = headUrl;
            GzImgLoader.instance().displayImgByBlur(context
                    , headUrl
                    , layoutFmLdTuankeHeaderIvCover, R.mipmap.icon_place_holder_rect);

            // 显示教练头像
            layoutFmLdCoachHeaderIvAvatar.setImage(headUrl);

            // Kept for checkUserState and for the store detail click.
            storeId = coachInfo.getStoreId();
            storeName = coachInfo.getStoreName();

            // 显示评分
            final String scoreStr = coachInfo.getAppraiseLevel();
            // The score is parsed only when it is non-empty. For example, "4.5" sets the bar to
            // 4.5 and the label to "评价 (4.5分)". An empty score leaves both unchanged.
            if (!TextUtils.isEmpty(scoreStr)) {
                final float score = Float.parseFloat(scoreStr);
                convertScore$Tuanke(scoreStr);
                layoutFmLdTuankeHeaderRatingBar.setRating(score);
            }

            // 显示教练名字
            layoutFmLdCoachHeaderTvName.setText(coachInfo.getCoachName());

            // 金额
            final String price = GzCharTool.formatNum4SportRecord(coachInfo.getPrice(), 2);
            // The formatted price goes into the per-60-minute template; for example, if the
            // formatter returns "200.00", the text reads "¥200.00/60分钟".
            layoutFmLdCoachHeaderTvPrice.setText(String.format(Locale.getDefault(), "¥%s/60分钟", price));

            // 评价人数
            layoutFmLdTuankeHeaderTvFatty.setText(String.format(Locale.getDefault(), "%d人"
                    , coachInfo.getAppraiseNum()));
            // 所在区域
            layoutFmLdTuankeTvLoc.setText(coachInfo.getStoreName());
            // 个人简介
            layoutFmLdCoachPersonal.setText(TextUtils.isEmpty(coachInfo.getSelfEvaluation()) ? "暂无" : coachInfo.getSelfEvaluation());
            // 荣誉
            layoutFmLdCoachHorour.setText(TextUtils.isEmpty(coachInfo.getHonors()) ? "暂无" : coachInfo.getHonors());
            // 擅长的
            final List<String> expertise = coachInfo.getSpeciality();
            // Each speciality is followed by one space, so ["A","B"] shows "A B ". A null or empty
            // list shows "暂无".
            if (expertise != null && !expertise.isEmpty()) {
                final StringBuilder builder = new StringBuilder();
                for (String exp : expertise) {
                    builder.append(String.format(Locale.getDefault(), "%s ", exp));
                }
                layoutFmLdCoachExcel.setText(builder.toString());
            } else {
                layoutFmLdCoachExcel.setText("暂无");
            }


            // 初始化画廊
            initGallery(coachInfo.getCoachPics());
            initCommets(coachInfo.getAppraiseList());
            // Enabled only after every field above is filled.
            layoutFmLdTuankeBottomTvOrderTotal.setEnabled(true);
        } else {
            GzToastTool.instance(context).show(coachInfo.msg);
        }
    }


    @Override
    public void onDataLoadFailed(String msg) {
        // The msg argument is not used; a fixed string resource is shown.
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @OnClick({R.id.layout_fm_ld_tuanke_bottom_tv_order_total, R.id.layout_title_btn_back
            , R.id.layout_fm_ld_tuanke_btn_commnt_more, R.id.layout_fm_ld_coach_header_iv_avatar
            , R.id.layout_fm_ld_tuanke_tv_loc})
    public void onClick(View v) {
        // Back, order and more-reviews clicks record an analytics event first; the store and
        // avatar clicks do not.
        switch (v.getId()) {
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.eventCount(context, "私教_按钮_返回");
                // Closes the hosting activity, not only this fragment.
                context.finish();
                break;
            // 下单
            case R.id.layout_fm_ld_tuanke_bottom_tv_order_total:
                GzJAnalysisHelper.eventCount(context, "私教_按钮_购买");
                checkUserState();
                break;
            // 查看更多
            case R.id.layout_fm_ld_tuanke_btn_commnt_more:
                GzJAnalysisHelper.eventCount(context, "私教_按钮_查看更多");
                // The review list page gets type 1 and this coach's id.
                startActivity(new Intent(context, CommentsDetailActivity.class)
                        .putExtra("comments_type", 1)
                        .putExtra("comments_id", coachId));
                break;
            // 教练所在门店
            case R.id.layout_fm_ld_tuanke_tv_loc:
                // A null storeId is sent as "", and the name is passed through formatStoreName.
                startActivity(new Intent(context, ClubDetail181102Activity.class)
                        .putExtra("club_detail_store_id", storeId == null ? "" : storeId)
                        .putExtra("club_detail_store_name"
                                , GzCharTool.formatStoreName(storeName)));
                break;
            // 显示头像
            case R.id.layout_fm_ld_coach_header_iv_avatar:
                // No preview until a header URL is known.
                if (TextUtils.isEmpty(coachHeader)) {
                    return;
                }
                List<LocalMedia> headMedia = new ArrayList<>();
                final LocalMedia media = new LocalMedia();
                // Builds a one-item preview from the uncompressed URL. The exit callback always
                // returns the avatar view as the shared-element target, whatever tag or index it
                // gets.
                media.setPath(GzCharTool.convertCompressImg2Origin(coachHeader));
                headMedia.add(media);
                GzPicSelector.with(context).tag(0).urls(headMedia).enter(0).pairView(layoutFmLdCoachHeaderIvAvatar)
                        .launch((tag, index) -> layoutFmLdCoachHeaderIvAvatar);
                break;
        }
    }

    // 购买私教
    private void checkUserState() {
        // Reads the stored user state and builds a dialog that already has a cancel button. The
        // switch then fills in and shows that dialog, or goes straight to ordering. State values
        // other than -1, 0, 1 and 2 match no case, so nothing is shown.
        int userState = GzSpUtil.instance().userState();
        GzNorDialog dialog = GzNorDialog.attach(context).btnCancel("取消", null);
        switch (userState) {
            /** 未登录 */
            case -1:
                // Offers login; OK opens LoginActivity with request code 10086, whose result is
                // handled in onActivityResult.
                dialog.msg(resString(R.string.data_expend_no_data_no_login))
                        .btnOk("去登录", (dialog1, tag) -> {
                            dialog1.dismiss();
                            startActivityForResult(new Intent(context, LoginActivity.class)
                                            .putExtra("sunpig_login_flag", 1)
                                    , 10086);
                        })
                        .play();
                break;
            /** 已登录，但无会员 */
            case 2:
            // States 0 and 2 share this branch: the title is formatted with "私教", and OK opens
            // ClubBuyNowActivity with product type 0 for the coach's store.
            case 0:
                dialog.title(String.format(Locale.getDefault(), resString(R.string.sunpig_tip_checkout_cannot_buy), "私教"))
                        .msg(resString(R.string.sunpig_tip_checkout_buy_membership))
                        .btnOk("去购买", (dialog1, tag) -> {
                            dialog1.dismiss();
                            startActivity(new Intent(context, ClubBuyNowActivity.class)
                                    .putExtra("sunpig_product_type", 0)
                                    .putExtra("sunpig_club_storeid", storeId)
                                    .putExtra("sunpig_club_name", storeName));
                        }).play();
                break;
            /** 已登录，有会员 */
            case 1:
                // 判断当前门店是否跟用户一致，如果一致则进行创建订单，否则提示用户当前无此门店权益
                if (storeId == null || !storeId.equals(GzSpUtil.instance().storeId())) {
                    dialog.title(resString(R.string.sunpig_tip_checkout_buy_no_the_membership))
                            .msg(resString(R.string.sunpig_tip_checkout_buy_own_membership))
                            .btnCancel("取消", null)
                            .btnOk("去购买", (dialog1, tag) -> {
                                dialog1.dismiss();
                                startActivity(new Intent(context, ProductsListActivity.class)
                                        .putExtra("sunpig_product_type", 2)
                                        .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                                        .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
                            }).play();
                } else {
                    // 跳转至创建订单页
                    startActivity(new Intent(context, OrderPayActivity.class)
                            .putExtra("sunpig_order_pay_type", 2)
                            .putExtra("sunpig_order_pay_coachid", coachId));
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references after the base class tears down the view; init must have
        // run first or unbinder is null.
        unbinder.unbind();
    }

    // 初始化详情画廊
    private void initGallery(List<String> picList) {
        // Hides the whole gallery section when there are no pictures.
        if (picList == null || picList.isEmpty()) {
            layoutFmLdCoachGalleryRoot.setVisibility(View.GONE);
            return;
        }

        // temp wraps the raw URLs as LocalMedia for the full-screen preview, while the cells below
        // load the compressed URLs.
        List<LocalMedia> temp = new ArrayList<>();
        for (String url : picList) {
            LocalMedia local = new LocalMedia();
            local.setPath(url);
            temp.add(local);
        }

        layoutFmLdCoachGalleryRoot.setVisibility(View.VISIBLE);
        UnicoRecyAdapter<String> recyGalleryAdapter = new UnicoRecyAdapter<String>(context
                , picList
                , R.layout.item_layout_fm_lesson_detail_coach_gallery) {
            @Override
            public void convert(UnicoViewsHolder holder, String url, int pos, List<Object> payloads) {
                // 设置左右边距
                final ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                // The first cell has no left margin and the last has no right margin; the others
                // get 3dp on each side. With three pictures the margins are 0/3dp, 3dp/3dp and
                // 3dp/0, so neighbours sit 6dp apart. list is the adapter's own item list.
                params.leftMargin = pos == 0 ? 0 : ViewUtils.INSTANCE.dp2px(context, 3);
                params.rightMargin = pos == list.size() - 1 ? 0 : ViewUtils.INSTANCE.dp2px(context, 3);
                holder.itemView.setLayoutParams(params);
                // 判断图片类型
                final TextView tvImgMime = (TextView) holder.getView(R.id.item_lesson_detail_coach_gallery_type);
                final GzImgMimeType imgMimeType = GzCharTool.checkImgMimeType(url);
                // The else branch matters because holders are recycled: without it, a cell that
                // once showed a GIF would keep its "动图" badge.
                if (imgMimeType == GzImgMimeType.GIF) {
                    tvImgMime.setVisibility(View.VISIBLE);
                    tvImgMime.setText("动图");
                } else {
                    tvImgMime.setVisibility(View.GONE);
                }
                // 加载图片
                Glide.with(context)
                        .asBitmap()
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_place_holder_square)
                                .error(R.mipmap.icon_place_holder_square))
                        .load(GzCharTool.parseImg2Compress$B(url))
                        .into((ImageView) holder.getView(R.id.item_lesson_detail_coach_gallery_img));
                // 设置过渡动画名称
                holder.itemView.setTransitionName(context.getString(R.string.sunpig_img_preview_transition_name, pos).concat(String.valueOf(0)));
                holder.itemView.setTag(pos);
            }

            @Override
            protected void itemClickObtain(View view, String s, int pos) {
                super.itemClickObtain(view, s, pos);
                // The preview needs an Activity. It opens at the clicked position over temp, and
                // on exit it looks up the cell by tag; findViewWithTag returns null when no cell
                // has that tag.
                if (null != context && context instanceof Activity) {
                    GzPicSelector.with((Activity) context).tag(0).urls(temp).enter(pos).pairView(view).launch((tag, outPos) -> {
                        GzLog.e(TAG, "exitView: 共享元素 关闭预览 findViewWithTag\n" + tag);
                        return layoutFmLdCoachGallery.findViewWithTag(tag);
                    });
                }
            }
        };


        layoutFmLdCoachGallery.setAdapter(recyGalleryAdapter);
    }

    // 初始化评论ui
    void initCommets(List<LDReviewBean> appraiseList) {
        // Hides the review section when there are no reviews.
        if (appraiseList == null || appraiseList.isEmpty()) {
            layoutFmLdTuankeReviewsRoot.setVisibility(View.GONE);
            return;
        }

        layoutFmLdTuankeReviewsRoot.setVisibility(View.VISIBLE);
        // 最多展示5条评论
        final List<LDReviewBean> list =
                appraiseList.size() > 5 ? appraiseList.subList(0, 5) : appraiseList;

        UnicoRecyAdapter<LDReviewBean> recyCommentAdapter = new UnicoRecyAdapter<LDReviewBean>(context
                , list
                , R.layout.item_ld_tuanke_commet) {
            @Override
            public void convert(UnicoViewsHolder holder, LDReviewBean lbean, int pos, List<Object> payloads) {
                // 分数
                ((RatingBar) holder.getView(R.id.item_ld_tuanke_commet_rating_bar)).setRating(lbean.getAppraiseLevel());
                // 内容
                final StringBuilder buffer = new StringBuilder();
                final String conStr = lbean.getAppraisecon();
                final List<String> labels = lbean.getLableList();
                // The content is the review text, then a blank line, then each label followed by a
                // space. "Good" with ["Fun","Pro"] gives "Good\n\nFun Pro ". Labels alone give
                // "Fun Pro ", and neither gives "".
                if (!TextUtils.isEmpty(conStr)) {
                    buffer.append(conStr);
                }
                if (labels != null && !labels.isEmpty()) {
                    if (!TextUtils.isEmpty(conStr))
                        buffer.append("\n\n");
                    else
                        buffer.append("");

                    for (String lab : labels) {
                        buffer.append(lab);
                        buffer.append(" ");
                    }
                }

                holder.setTvTxt(R.id.item_ld_tuanke_commet_tv_con, buffer.toString());
                // 用户名
                holder.setTvTxt(R.id.item_ld_tuanke_commet_tv_name, lbean.getNickname());
                // 评论日期
                holder.setTvTxt(R.id.item_ld_tuanke_commet_tv_date, lbean.getRegdate());
                // 头像
                final GzAvatarView commentAvatar = (GzAvatarView) holder.getView(R.id.item_ld_tuanke_commet_iv_avatar);
                commentAvatar.setImage(lbean.getHeadUrl());
            }
        };
        layoutFmLdTuankeRcComment.setAdapter(recyCommentAdapter);
    }


    // 转换评分 - 课程评价区
    void convertScore$Tuanke(String score) {
        // 格式化评分
        final String comt = String.format(Locale.getDefault(), "评价 (%s分)", score);
        // Both spans run from "(" to the end. For "4.5", the text is "评价 (4.5分)" and "(" is at
        // index 3, so "(4.5分)" is greyed and shrunk to 0.9x while "评价 " keeps its style.
        final int scoreStartIndex = comt.indexOf("(");
        final SpannableString spm = new SpannableString(comt);
        spm.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_500))
                , scoreStartIndex, comt.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spm.setSpan(new RelativeSizeSpan(0.9f)
                , scoreStartIndex, comt.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        layoutFmLdTuankeHeaderTvScore.setText(spm);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request (10086) that returns result code 10087 sends the reload
        // broadcast; any other result is ignored.
        if (requestCode == 10086 && resultCode == 10087) {
            // 登录返回后发出刷新广播
            context.sendBroadcast(new Intent().setAction("sunpig.action_main_reload"));
            GzLog.e(TAG, "onActivityResult: 私教详情 发出广播\n");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the presenter's pending request when the fragment stops.
        if (null != presenter)
            presenter.cancelPost();
    }

    @Override
    public int layoutResId() {
        return R.layout.layout_fm_lesson_detail_coach;
    }
}
