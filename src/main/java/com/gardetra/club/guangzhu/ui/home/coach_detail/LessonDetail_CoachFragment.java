/*
 * Shows a personal coach's details as the view side of CoachDetailContract: cover, avatar, score,
 * price, store, profile texts, specialities and at most five reviews. The host supplies the coach
 * id and avatar URL as arguments and the presenter through setPresenter. initView shows the avatar
 * from the argument at once and asks the presenter to load the coach info. The JSON reply reaches
 * onCoachInfo, which fills the screen and enables the buy button. checkoutBuy routes on the saved
 * club status; a login result is relayed as a broadcast, and the presenter is released in onStop.
 */
package com.gardetra.club.guangzhu.ui.home.coach_detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.CoachBasciInfoBean;
import com.gardetra.club.guangzhu.bean.LDReviewBean;
import com.gardetra.club.guangzhu.fragment.BaseFragmentAbstract;
import com.gardetra.club.guangzhu.ui.buy.ProductsListActivity;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.club.ClubBuyNowActivity;
import com.gardetra.club.guangzhu.ui.home.review.CommentsDetailActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzPicSelector;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.CommonDialogBuilder;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
* 教练详情
* */

public class LessonDetail_CoachFragment extends BaseFragmentAbstract implements CoachDetailContract.CoachDetailView {

    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_fm_ld_tuanke_scroll_view)
    NestedScrollView layoutFmLdTuankeScrollView;
    @BindView(R.id.layout_fm_ld_tuanke_header_iv_cover)
    ImageView layoutFmLdTuankeHeaderIvCover;
    @BindView(R.id.layout_fm_ld_tuanke_header_tv_score)
    TextView layoutFmLdTuankeHeaderTvScore;
    @BindView(R.id.layout_fm_ld_tuanke_header_rating_bar)
    RatingBar layoutFmLdTuankeHeaderRatingBar;
    @BindView(R.id.layout_fm_ld_tuanke_header_tv_fatty)
    TextView layoutFmLdTuankeHeaderTvFatty;
    @BindView(R.id.layout_fm_ld_tuanke_tv_loc)
    TextView layoutFmLdTuankeTvLoc;
    @BindView(R.id.layout_fm_ld_coach_header_tv_price)
    TextView layoutFmLdCoachHeaderTvPrice;
    @BindView(R.id.layout_fm_ld_coach_header_tv_name)
    TextView layoutFmLdCoachHeaderTvName;
    @BindView(R.id.layout_fm_ld_coach_header_auth_mark)
    ImageView layoutFmLdCoachHeaderAuthMark;
    @BindView(R.id.layout_fm_ld_coach_header_iv_avatar)
    GzAvatarView layoutFmLdCoachHeaderIvAvatar;
    @BindView(R.id.layout_fm_ld_coach_personal)
    TextView layoutFmLdCoachPersonal;
    @BindView(R.id.layout_fm_ld_coach_horour)
    TextView layoutFmLdCoachHorour;
    @BindView(R.id.layout_fm_ld_coach_excel)
    TextView layoutFmLdCoachExcel;
    @BindView(R.id.layout_fm_ld_tuanke_btn_commnt_more)
    TextView layoutFmLdTuankeBtnCommntMore;
    @BindView(R.id.layout_fm_ld_tuanke_rc_comment)
    RecyclerView layoutFmLdTuankeRcComment;
    @BindView(R.id.layout_fm_ld_tuanke_reviews_root)
    LinearLayout layoutFmLdTuankeReviewsRoot;
    @BindView(R.id.layout_fm_ld_tuanke_bottom_tv_order_total)
    TextView layoutFmLdTuankeBottomTvOrderTotal;
    /**
     * Set in initView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Filled only by a successful onCoachInfo. checkoutBuy compares it with the user's saved
     * store, and while it is still null that comparison counts as a different store.
     */
    private String storeId;
    private String coachId;
    private String storeName;

    /**
     * Injected through setPresenter. If it is not set before initView runs, no data is loaded and
     * the title scroll effect is never set up.
     */
    private CoachDetailContract.CoachDetailPresenter presenter;
    /**
     * Starts as the argument URL and is replaced by the checked server URL. The avatar preview
     * uses whichever value it holds when tapped.
     */
    private String avatarUrl;

    /**
     * The two argument keys written here are the ones initView reads back, so they must stay in
     * step.
     */
    public static LessonDetail_CoachFragment newInstance(String coachId, String headUrl) {
        LessonDetail_CoachFragment fragment = new LessonDetail_CoachFragment();
        Bundle args = new Bundle();
        args.putString("coachId", coachId);
        args.putString("coachAvatarUrl", headUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fm_lesson_detail_coach;
    }

    @Override
    public void initView(View fmView) {
        unbinder = ButterKnife.bind(this, fmView);

        StatusBarUtil.fitTitleBar(activity, layoutTitleRoot);
        // Kept disabled until onCoachInfo succeeds, so checkoutBuy never runs before storeId and
        // storeName are known.
        layoutFmLdTuankeBottomTvOrderTotal.setEnabled(false);

        layoutFmLdTuankeRcComment.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the review list scrolls along with the outer NestedScrollView
        // instead of on its own.
        layoutFmLdTuankeRcComment.setNestedScrollingEnabled(false);
        layoutFmLdTuankeRcComment.setFocusable(false);
        layoutFmLdTuankeRcComment.setHasFixedSize(true);

        layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white);
        layoutTitleTvTitle.setText("私教详情");
        layoutTitleTvTitle.setTextColor(Color.WHITE);

        // Arguments are only present when the fragment comes from newInstance; without them b is
        // null and the next line throws.
        Bundle b = getArguments();
        // 数据
        coachId = b.getString("coachId");

        if (presenter != null) {
            presenter.setupTitleScroll(activity, layoutFmLdTuankeScrollView, layoutFmLdTuankeHeaderIvCover, layoutTitleRoot);
            // load data
            presenter.loadCoachInfo(coachId);
        }

        // show
        String bgUrl = b.getString("coachAvatarUrl");
        // Stored now so the avatar can be previewed before the server reply arrives.
        avatarUrl = bgUrl;
        GzImgLoader.getInstance().loadImage(activity, bgUrl, layoutFmLdTuankeHeaderIvCover, R.mipmap.icon_place_holder_rect);
        layoutFmLdCoachHeaderIvAvatar.setImage(bgUrl);
    }

    @Override
    public void setPresenter(CoachDetailContract.CoachDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCoachInfo(Response<String> entity) {
        GzLog.log("LessonDetail_CoachFragm", "onCoachInfo: 私教基本信息\n" + entity.body());

        Gson gson = new Gson();
        CoachBasciInfoBean bean = gson.fromJson(entity.body(), CoachBasciInfoBean.class);
        // Status 0 is treated as success. Any other status only shows the server's msg in a toast
        // and leaves the buy button disabled.
        if (bean.status == 0) {

            // bg
            String headUrlChecked = GzCharTool.checkUrl(bean.getHeadUrl());
            String headUrl = headUrlChecked;
            avatarUrl = headUrl;
            GzImgLoader.getInstance().loadImage(activity, headUrl, layoutFmLdTuankeHeaderIvCover, R.mipmap.icon_place_holder_rect);
            layoutFmLdCoachHeaderIvAvatar.setImage(headUrl);

            storeId = bean.getStoreId();
            storeName = bean.getStoreName();
            // 保存的店面id和店面名称，用于陌生门店购买跳转提示
            DecimalFormat decimalFormat = new DecimalFormat("######.##");
            // The level arrives as a string. It is parsed to a float for the rating bar, while the
            // raw text goes to showScore, so "4.5" shows as 4.5 stars and as "(4.5分)". Text that
            // is not a number makes parseFloat throw.
            if (!TextUtils.isEmpty(bean.getAppraiseLevel())) {
                final float v = Float.parseFloat(bean.getAppraiseLevel());
                showScore(bean.getAppraiseLevel());
                layoutFmLdTuankeHeaderRatingBar.setRating(v);
            }

            layoutFmLdCoachHeaderTvName.setText(bean.getCoachName());
            String price = decimalFormat.format(bean.getPrice());
            layoutFmLdCoachHeaderTvPrice.setText(String.format(Locale.getDefault(), "¥%s/60分钟", price));

            // %d needs an integer count: 12 gives "12人".
            layoutFmLdTuankeHeaderTvFatty.setText(String.format(Locale.getDefault(), "%d人", bean.getAppraiseNum()));

            layoutFmLdTuankeTvLoc.setText(bean.getStoreName());

            layoutFmLdCoachPersonal.setText(TextUtils.isEmpty(bean.getSelfEvaluation()) ? "暂无" : bean.getSelfEvaluation());

            layoutFmLdCoachHorour.setText(TextUtils.isEmpty(bean.getHonors()) ? "暂无" : bean.getHonors());

            List<String> specialityList = bean.getSpeciality();

            // Each speciality is followed by a space: ["yoga", "boxing"] gives "yoga boxing ". A
            // null or empty list shows "暂无".
            if (specialityList != null && !specialityList.isEmpty()) {
                StringBuilder excel = new StringBuilder();
                for (String e : specialityList)
                    excel.append(String.format(Locale.getDefault(), "%s ", e));

                layoutFmLdCoachExcel.setText(excel.toString());
            } else
                layoutFmLdCoachExcel.setText("暂无");

            // reviews
            List<LDReviewBean> criticsList = bean.getAppraiseList();
            showReviews(criticsList);

            // Enabled last, after the store fields above have been filled.
            layoutFmLdTuankeBottomTvOrderTotal.setEnabled(true);
        } else
            GzToastTool.instance(activity).show(bean.msg);
    }

    @Override
    public void showError(String err) {
        // The error text is ignored; a fixed failure message is always shown.
        GzToastTool.instance(activity).show(R.string.loading_data_failed);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_fm_ld_tuanke_bottom_tv_order_total, R.id.layout_fm_ld_tuanke_btn_commnt_more, R.id.layout_fm_ld_coach_header_iv_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            // The preview is a one-item list opened at index 0, and nothing opens while avatarUrl
            // is empty.
            case R.id.layout_fm_ld_coach_header_iv_avatar:
                // 预览
                if (!TextUtils.isEmpty(avatarUrl)) {
                    List<LocalMedia> pics = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(avatarUrl);
                    pics.add(media);
                    GzPicSelector.preview(getActivity(), 0, pics);
                }
                break;
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.onEvent(activity, "私教_按钮_返回");
                activity.finish();
                break;
            case R.id.layout_fm_ld_tuanke_bottom_tv_order_total:
                GzJAnalysisHelper.onEvent(activity, "私教_按钮_购买");
                checkoutBuy();
                break;
            case R.id.layout_fm_ld_tuanke_btn_commnt_more:
                // 私教评论列表
                GzJAnalysisHelper.onEvent(activity, "私教_按钮_查看更多");
                // Type 1 together with the coach id selects this coach's full comment list.
                startActivity(new Intent(activity, CommentsDetailActivity.class)
                        .putExtra("comments_type", 1)
                        .putExtra("comments_id", coachId));
                break;
        }
    }

    /**
     * 校验购买
     */
    private void checkoutBuy() {
        // The club status comes from saved preferences. -1 prompts login, 0 or 2 offers a
        // membership at the coach's store, and 1 checks the store. Any other value does nothing.
        int clubStatus = GzSpUtil.getInstance().getClubStatus();
        // The "取消" button is shared by every dialog branch below.
        CommonDialogBuilder alertBuilder = CommonDialogBuilder.with(activity).setNegativeButton("取消", null);

        if (clubStatus == -1) {
            alertBuilder
                    .setMessage(getResString(R.string.sunpig_tip_checkout_tourist))
                    .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 去登录
                            startActivityForResult(new Intent(activity, LoginActivity.class).putExtra("sunpig_login_flag", 1), 10086);
                        }
                    })
                    .show();
        } else if (clubStatus == 2 || clubStatus == 0) {
            alertBuilder
                    .setTitle(String.format(Locale.getDefault(), getResString(R.string.sunpig_tip_checkout_cannot_buy), "私教"))
                    .setMessage(getResString(R.string.sunpig_tip_checkout_buy_membership))
                    .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 跳转到该场馆会员卡购买
                            startActivity(new Intent(activity, ClubBuyNowActivity.class)
                                    .putExtra("sunpig_product_type", 0)
                                    .putExtra("sunpig_club_storeid", storeId)
                                    .putExtra("sunpig_club_name", storeName));
                        }
                    })
                    .show();
        } else if (clubStatus == 1) {
            // 场馆校验
            if (storeId == null || !storeId.equals(GzSpUtil.getInstance().getStoreId())) {
                // 陌生门店
                alertBuilder
                        .setTitle(getResString(R.string.sunpig_tip_checkout_buy_no_the_membership))
                        .setMessage(getResString(R.string.sunpig_tip_checkout_buy_own_membership))
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去购买", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 自己的场馆购物页
                                startActivity(new Intent(activity, ProductsListActivity.class)
                                        .putExtra("sunpig_product_type", 2)
                                        .putExtra("sunpig_club_storeid", GzSpUtil.getInstance().getStoreId())
                                        .putExtra("sunpig_club_name", GzSpUtil.getInstance().getStoreName()));
                            }
                        })
                        .show();
            } else {
                // On a matching store no dialog appears; the screen goes straight to payment type
                // 2 for this coach.
                startActivity(new Intent(activity, OrderPayActivity.class)
                        .putExtra("sunpig_order_pay_type", 2)
                        .putExtra("sunpig_order_pay_coachid", coachId)
                );
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initView, after which the bound view fields are not used.
        unbinder.unbind();
    }

    /**
     * A null or empty list hides the whole review section. Otherwise at most the first five
     * reviews are listed, one item layout each.
     */
    void showReviews(List<LDReviewBean> criticsList) {
        if (criticsList == null || criticsList.isEmpty()) {
            layoutFmLdTuankeReviewsRoot.setVisibility(View.GONE);
        } else {
            layoutFmLdTuankeReviewsRoot.setVisibility(View.VISIBLE);

            // Eight reviews give a view of indices 0 to 4; five or fewer use the list as it is.
            final List<LDReviewBean> shortList = criticsList.size() > 5 ? criticsList.subList(0, 5) : criticsList;

            layoutFmLdTuankeRcComment.setAdapter(new UnicoRecyAdapter<LDReviewBean>(activity, shortList, R.layout.item_ld_tuanke_commet) {
                @Override
                public void convert(UnicoViewsHolder holder, LDReviewBean bean, int position) {
                    // rating bar
                    ((RatingBar) holder.getView(R.id.item_ld_tuanke_commet_rating_bar)).setRating(bean.getAppraiseLevel());
                    // info
                    StringBuilder info = new StringBuilder();

                    final String appraisecon = bean.getAppraisecon();
                    final List<String> lableList = bean.getLableList();
                    // Content comes first, then a newline only if there are labels, and then each
                    // label followed by a space. "Great" with ["punctual", "kind"] gives
                    // "Great\npunctual kind "; with no content only "punctual kind " is shown.
                    if (!TextUtils.isEmpty(appraisecon))
                        info.append(appraisecon);

                    if (lableList != null && !lableList.isEmpty()) {
                        if (!TextUtils.isEmpty(appraisecon))
                            info.append("\n");
                        else
                            info.append("");

                        for (String b : lableList)
                            info.append(b).append(" ");
                    }
                    holder.setText(R.id.item_ld_tuanke_commet_tv_con, info.toString());
                    holder.setText(R.id.item_ld_tuanke_commet_tv_name, bean.getNickname());
                    holder.setText(R.id.item_ld_tuanke_commet_tv_date, bean.getRegdate());
                    ((GzAvatarView) holder.getView(R.id.item_ld_tuanke_commet_iv_avatar)).setImage(bean.getHeadUrl());
                }
            });
        }
    }

    /**
     * For "4.5" the text is "评价 (4.5分)" and "(" sits at index 3. The span from there to the end is
     * grey and scaled to 0.9, while "评价 " keeps the view's default style.
     */
    void showScore(String s) {
        String score = String.format(Locale.getDefault(), "评价 (%s分)", s);
        int scorePos = score.indexOf("(");
        SpannableString ss = new SpannableString(score);
        ss.setSpan(new ForegroundColorSpan(getResColor(R.color.color_grey_500)), scorePos, score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体大小
        ss.setSpan(new RelativeSizeSpan(0.9f), scorePos, score.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        layoutFmLdTuankeHeaderTvScore.setText(ss);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair of request 10086 and result 10087 triggers the reload broadcast, which the
        // main screen presumably uses to refresh after a login from here.
        if (requestCode == 10086 && resultCode == 10087) {
            activity.sendBroadcast(new Intent().setAction("sunpig.action_main_reload"));
            GzLog.log("LessonDetail_CoachFragm", "onActivityResult: 私教详情 发出广播\n");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Released on every stop, not only on destroy, and presenter stays set afterwards.
        if (presenter != null)
            presenter.release();
    }
}
