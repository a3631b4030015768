/*
 * Shows the detail screen of one group class and drives its booking actions. The presenter is
 * injected through setPresenter before init runs. onResume then asks the presenter for the class
 * info, and onDataLoaded parses the JSON reply into TkBasicInfoBean. onDataLoaded fills the
 * header, coach, radar plot, tags and reviews, and caches the ids, price, seat and line status
 * that the click handlers later read. A tap on the bottom button goes through checkUserState,
 * which picks login, membership purchase, store switch, seat selection, payment, queueing or
 * cancellation from the cached user state and line status; line-up and cancel replies reload the
 * info, and seat and login results return through onActivityResult.
 */
package com.gardetra.club.guangzhu.ui.product.tuanke;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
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

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.LessonDetail_TuankeTagsAdpater;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.FlowTagBean;
import com.gardetra.club.guangzhu.bean.LDReviewBean;
import com.gardetra.club.guangzhu.bean.SpiderBean;
import com.gardetra.club.guangzhu.bean.TkBasicInfoBean;
import com.gardetra.club.guangzhu.bean.TuankeCanceledBean;
import com.gardetra.club.guangzhu.fragment.BaseFragmentAbstract;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.buy.seat.SeatSelectActivity;
import com.gardetra.club.guangzhu.ui.club.ClubBuyNowActivity;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity;
import com.gardetra.club.guangzhu.ui.home.review.CommentsDetailActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzPicSelector;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.SpiderPlotView;
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the contract view, so the presenter calls back into onDataLoaded, onTkLineup,
 * onCancelCourseComplete and onDataLoadFailed; the ButterKnife fields below are bound in init and
 * released in onDestroyView.
 */
public class LessonDetail_TuankeFragment extends BaseFragmentAbstract implements LessonDetail_TuankeContract.View {
    private static final String TAG = "LessonDetail_TuankeFrag";
    /**
     * Holds the binding made in init; onDestroyView unbinds it, after which the view fields are no
     * longer usable.
     */
    Unbinder unbinder;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    @BindView(R.id.layout_fm_ld_tuanke_scroll_view)
    NestedScrollView layoutFmLdTuankeScrollView;
    @BindView(R.id.layout_fm_ld_tuanke_header_iv_cover)
    ImageView layoutFmLdTuankeHeaderIvCover;
    @BindView(R.id.layout_fm_ld_tuanke_header_tv_ordered)
    TextView layoutFmLdTuankeHeaderTvOrdered;
    @BindView(R.id.layout_fm_ld_tuanke_btn_commnt_more)
    TextView layoutFmLdTuankeBtnCommntMore;
    @BindView(R.id.layout_fm_ld_tuanke_tv_loc)
    TextView layoutFmLdTuankeTvLoc;
    @BindView(R.id.layout_fm_ld_tuanke_btn_classroom)
    TextView layoutFmLdTuankeBtnClassroom;
    @BindView(R.id.layout_fm_ld_tuanke_header_tv_classloc)
    TextView layoutFmLdTuankeHeaderTvClassloc;
    @BindView(R.id.layout_fm_ld_tuanke_header_word_wrap)
    FlowTagLayout layoutFmLdTuankeHeaderWordWrap;
    @BindView(R.id.layout_fm_ld_tuanke_header_iv_avatar)
    GzAvatarView layoutFmLdTuankeHeaderIvAvatar;
    @BindView(R.id.layout_fm_ld_tuanke_header_tv_score_name)
    TextView layoutFmLdTuankeHeaderTvScoreName;
    @BindView(R.id.layout_fm_ld_tuanke_header_tv_score)
    TextView layoutFmLdTuankeHeaderTvScore;
    @BindView(R.id.layout_fm_ld_tuanke_header_rating_bar)
    RatingBar layoutFmLdTuankeHeaderRatingBar;
    @BindView(R.id.layout_fm_ld_tuanke_header_spider_view)
    SpiderPlotView layoutFmLdTuankeHeaderSpiderView;
    @BindView(R.id.layout_fm_ld_tuanke_header_tv_fatty)
    TextView layoutFmLdTuankeHeaderTvFatty;
    @BindView(R.id.layout_fm_ld_tuanke_detail_tv_date)
    TextView layoutFmLdTuankeDetailTvDate;
    @BindView(R.id.layout_fm_ld_tuanke_classroom_root)
    LinearLayout layoutFmLdTuankeClassroomRoot;
    @BindView(R.id.layout_fm_ld_tuanke_rc_comment)
    RecyclerView layoutFmLdTuankeRcComment;
    @BindView(R.id.layout_fm_ld_tuanke_reviews_root)
    LinearLayout layoutFmLdTuankeReviewsRoot;
    @BindView(R.id.layout_fm_ld_tuanke_bottom_tv_order_total)
    TextView layoutFmLdTuankeBottomTvOrderTotal;
    @BindView(R.id.layout_fm_ld_tuanke_bottom_btn_order)
    TextView layoutFmLdTuankeBottomBtnOrder;
    @BindView(R.id.layout_fm_ld_tuanke_detail_tv_lesson_name)
    TextView layoutFmLdTuankeDetailTvLessonName;
    @BindView(R.id.layout_fm_ld_tuanke_detail_tv_lesson_refernce)
    TextView layoutFmLdTuankeDetailTvLessonRefernce;

    // 雷达图各项数据
    private List<SpiderBean> spiders = new ArrayList<>();

    /**
     * Set only through setPresenter; init, onResume and onStop skip their presenter work while it
     * is null.
     */
    private LessonDetail_TuankeContract.Persenter presenter;
    /**
     * Created in init and started before each line-up or cancel request; the reply handlers cancel
     * it.
     */
    private GzLoadingDialog loadingDialog;
    /**
     * Shared dialog for the cancel confirmation and the line-up and cancel results; checkUserState
     * attaches its own dialog instead.
     */
    private GzNorDialog norDialog;
    /**
     * Price formatted in onDataLoaded, shown in the bottom total and passed on to seat selection
     * and payment.
     */
    private String tuankePrice;
    /**
     * Coach avatar path from the last successful info load; while it is empty a tap on the avatar
     * does nothing.
     */
    private String tuankeCoachAvatar;

    /**
     * Line status string from the server; onDataLoaded uses it to label the bottom button, and
     * checkUserState branches on the values "0" to "4".
     */
    private String lineStatus;
    /**
     * Read from the arguments in init, then overwritten by each successful info load; it
     * identifies the class in every request and intent.
     */
    private String styleId;
    /**
     * Id sent with the cancel request; cancelCourse stops with a toast while it is empty.
     */
    private String expendingId;
    // storeid
    private String storeId;
    // storeName
    private String storeName;
    // 开场时间
    private String startDate;
    /**
     * Set only from the seat-selection result and cleared after a successful cancel. For line
     * status "3", a non-empty value sends the order straight to payment instead of back to seat
     * selection.
     */
    private String seatId;
    // 座位排
    private int seatRow = -1;
    // 座位号
    private int seatColumn = -1;

    /**
     * Adapter over the tags list below, attached to the flow layout in init; initWordwrap replaces
     * its contents.
     */
    private LessonDetail_TuankeTagsAdpater flowTagAdapter;
    private List<FlowTagBean> tags = new ArrayList<>();

    /**
     * Builds the fragment with its arguments; init reads the style id back under the same
     * "tk_style_id" key.
     */
    public static LessonDetail_TuankeFragment instance(String styleId, String coverUrl) {
        LessonDetail_TuankeFragment fragment = new LessonDetail_TuankeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tk_style_id", styleId);
        bundle.putString("tk_cover_url", coverUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutResId() {
        return R.layout.layout_fm_lesson_detail_tuanke;
    }

    @Override
    public void init(View parent) {
        // Binds the views first, since every later step in init uses them.
        unbinder = ButterKnife.bind(this, parent);
        StatusBarUtil.setTransparentForImageView(context, layoutTitleRoot);
        layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white);
        // Without a presenter the rest of set-up is skipped, including the dialogs and tag adapter
        // that later callbacks use, so setPresenter has to run before the view is created.
        if (presenter == null)
            return;
        // 列表滑动监听，修改头部
        presenter.onViewScrollChanged(context, layoutFmLdTuankeScrollView, layoutFmLdTuankeHeaderIvCover, layoutTitleRoot);
        // The order button stays hidden and disabled until onDataLoaded gets a successful reply.
        layoutFmLdTuankeBottomBtnOrder.setEnabled(false);
        layoutFmLdTuankeBottomBtnOrder.setVisibility(View.GONE);
        layoutFmLdTuankeBtnClassroom.setEnabled(false); // 初始化预约按钮状态

        layoutTitleTvTitle.setTextColor(0xffffffff);
        layoutFmLdTuankeRcComment.setLayoutManager(new LinearLayoutManager(context));
        // The list sits inside the NestedScrollView, so its own nested scrolling is off and the
        // outer view does the scrolling.
        layoutFmLdTuankeRcComment.setNestedScrollingEnabled(false);
        layoutFmLdTuankeRcComment.setHasFixedSize(true);
        layoutFmLdTuankeRcComment.setFocusable(false);
        // Draws an all-zero radar until real survey data arrives.
        initSpiderPlot(0, 0, 0, 0, 0, 0);
        loadingDialog = GzLoadingDialog.attach(context);
        norDialog = GzNorDialog.attach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            styleId = arguments.getString("tk_style_id");
        }
        flowTagAdapter = new LessonDetail_TuankeTagsAdpater(context, tags);
        // Tags are display-only, so no checked mode is set.
        layoutFmLdTuankeHeaderWordWrap.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        layoutFmLdTuankeHeaderWordWrap.setAdapter(flowTagAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the class info on every resume, so the screen refreshes after returning from
        // seat selection, payment, login or store pages.
        if (presenter != null)
            presenter.onTkBasicInfo(styleId);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending presenter requests once the fragment stops.
        if (presenter != null)
            presenter.cancelPost();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Needs at least six values and uses only the first six, each multiplied by 20, so 3 becomes
     * 60 and 5 becomes 100. The shared list is rebuilt in a fixed order: strength, flexibility,
     * burn, cardio, coordination, intensity. initSlop then hands it to the plot.
     */
    private void initSpiderPlot(float... spider) {
        if (spider == null) {
            throw new NullPointerException("spiderValues must be not null!!!");
        } else if (spider.length < 6) {
            throw new IllegalArgumentException(String.format(Locale.getDefault(), "spiderValues.length[%d] must be more than Six(Sex Sex)!!!", spider.length));
        }

        spiders.clear();
        spiders.add(new SpiderBean(20f * spider[0], "力量"));
        spiders.add(new SpiderBean(20f * spider[1], "柔韧"));
        spiders.add(new SpiderBean(20f * spider[2], "消耗"));
        spiders.add(new SpiderBean(20f * spider[3], "心肺"));
        spiders.add(new SpiderBean(20f * spider[4], "协调"));
        spiders.add(new SpiderBean(20f * spider[5], "强度"));
        initSlop();
    }

    /**
     * Defers handing the data to the plot until the next global layout pass, when the view has
     * been laid out. The listener removes itself on its first call, so it runs once. Each call
     * registers a new one-shot listener, and the shared spiders list is read when the listener
     * fires, not when it is registered.
     */
    private void initSlop() {
        if (spiders == null || spiders.isEmpty())
            return;

        layoutFmLdTuankeHeaderSpiderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutFmLdTuankeHeaderSpiderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layoutFmLdTuankeHeaderSpiderView.setData(spiders);
                layoutFmLdTuankeHeaderSpiderView.update();
            }
        });
    }

    /**
     * Hides the reviews block for a null or empty list; otherwise shows it with at most five
     * reviews.
     */
    private void initCommets(List<LDReviewBean> commets) {
        if (commets == null || commets.isEmpty()) {
            layoutFmLdTuankeReviewsRoot.setVisibility(View.GONE);
            return;
        }

        layoutFmLdTuankeReviewsRoot.setVisibility(View.VISIBLE);
        // subList is a view over the caller's list, so the adapter shows that list's first five
        // entries.
        if (commets.size() > 5) commets = commets.subList(0, 5);
        layoutFmLdTuankeRcComment.setAdapter(new UnicoRecyAdapter<LDReviewBean>(context, commets, R.layout.item_ld_tuanke_commet) {
            @Override
            public void convert(UnicoViewsHolder viewsHolder, LDReviewBean item, int position, List data) {
                RatingBar ratingBar = (RatingBar) viewsHolder.getView(R.id.item_ld_tuanke_commet_rating_bar);
                ratingBar.setRating(item.getAppraiseLevel());
                viewsHolder.setTvTxt(R.id.item_ld_tuanke_commet_tv_name, item.getNickname());
                viewsHolder.setTvTxt(R.id.item_ld_tuanke_commet_tv_date, item.getRegdate());
                GzAvatarView avatarView = (GzAvatarView) viewsHolder.getView(R.id.item_ld_tuanke_commet_iv_avatar);
                avatarView.setImage(item.getHeadUrl());
                // 拼接评论标签
                StringBuilder builder = new StringBuilder();
                String commetCont = item.getAppraisecon();

                List<String> lableList = item.getLableList();
                if (!TextUtils.isEmpty(commetCont))
                    builder.append(commetCont);

                // Text is the review content, then a newline only when content exists, then each
                // label followed by a space. Content "Nice" with labels [A, B] gives "Nice\nA B ",
                // and no content gives "A B ".
                if (lableList != null && !lableList.isEmpty()) {
                    if (!TextUtils.isEmpty(commetCont))
                        builder.append("\n");
                    else
                        builder.append("");
                    for (String li : lableList) {
                        builder.append(li).append(" ");
                    }
                }

                viewsHolder.setTvTxt(R.id.item_ld_tuanke_commet_tv_con, builder.toString());
            }
        });
    }

    /**
     * Hides the tag layout for a null or empty list. Otherwise it wraps each string as an
     * unchecked FlowTagBean and replaces the adapter's contents with them.
     */
    private void initWordwrap(List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            layoutFmLdTuankeHeaderWordWrap.setVisibility(View.GONE);
            return;
        }

        layoutFmLdTuankeHeaderWordWrap.setVisibility(View.VISIBLE);
        List<FlowTagBean> tagBeans = new ArrayList<>();
        for (String tag : tags) {
            tagBeans.add(new FlowTagBean(tag, false));
        }
        flowTagAdapter.clearAndAddAll(tagBeans);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_fm_ld_tuanke_bottom_btn_order,
            R.id.layout_fm_ld_tuanke_btn_classroom, R.id.layout_fm_ld_tuanke_btn_commnt_more,
            R.id.layout_fm_ld_tuanke_header_iv_avatar})
    public void onViewClicked(View view) {
        // One handler for the five bound views; analytics events are counted before acting.
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.eventCount(context, "团课_按钮_返回");
                context.finish();
                break;
            case R.id.layout_fm_ld_tuanke_bottom_btn_order:
                GzJAnalysisHelper.eventCount(context, "团课_按钮_预约");
                checkUserState();
                break;
            case R.id.layout_fm_ld_tuanke_btn_classroom:
                // Seat selection opens only for user state 1; any other state ignores the tap.
                // Request code 1000 is matched with result 1001 in onActivityResult.
                int userState = GzSpUtil.instance().userState();
                if (userState == 1) {
                    GzJAnalysisHelper.eventCount(context, "团课_区域_座位");
                    // 点击进入座位页面
                    Intent intent = new Intent(context, SeatSelectActivity.class)
                            .putExtra("sunpig_tk_styleid", styleId)
                            .putExtra("sunpig_tk_store_name", storeName)
                            .putExtra("sunpig_tk_store_date", startDate)
                            .putExtra("sunpig_tk_seatrow", seatRow)
                            .putExtra("sunpig_tk_price", tuankePrice)
                            .putExtra("sunpig_tk_seat_column", seatColumn);
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.layout_fm_ld_tuanke_btn_commnt_more:
                // 点击进入评论列表页面
                GzJAnalysisHelper.eventCount(context, "团课_按钮_更多评价");
                startActivity(
                        new Intent(context, CommentsDetailActivity.class)
                                .putExtra("comments_type", 0)
                                .putExtra("comments_id", styleId)
                );
                break;
            case R.id.layout_fm_ld_tuanke_header_iv_avatar:
                // 点击查看教练大头像
                if (TextUtils.isEmpty(tuankeCoachAvatar))
                    return;
                ArrayList<LocalMedia> images = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                // The preview uses the path from convertCompressImg2Origin, while the header shows
                // the parseImg2Compress$B form of the same avatar.
                localMedia.setPath(GzCharTool.convertCompressImg2Origin(tuankeCoachAvatar));
                images.add(localMedia);
                // Opens the previewer on this single image, starting at index 0, with the header
                // avatar as the shared view on both entry and return.
                GzPicSelector.with(context)
                        .tag(0)
                        // 图片路径集合
                        .urls(images)
                        // 开始浏览的位置
                        .enter(0)
                        // 设置 view 属性相关
                        .pairView(layoutFmLdTuankeHeaderIvAvatar)
                        .launch((position, itemView) -> layoutFmLdTuankeHeaderIvAvatar);
                break;
        }
    }

    // 判断是否是会员
    private void checkUserState() {
        // The cached user state picks the dialog; states other than -1, 0, 1 and 2 show nothing.
        int userState = GzSpUtil.instance().userState();

        // Every branch below fills in this one dialog, which already has a cancel button.
        GzNorDialog tip = GzNorDialog.attach(context).btnCancel("取消", null);

        switch (userState) {
            case -1://匿名登录
                tip.msg(resString(R.string.data_expend_no_data_no_login))
                        .btnOk("去登录", (dialog, v) -> {
                            dialog.dismiss();
                            // Request code 10086 is matched with result 10087 in onActivityResult,
                            // which then broadcasts a main reload.
                            startActivityForResult(new Intent(context, LoginActivity.class)
                                    .putExtra("sunpig_login_flag", 1), 10086);
                        }).play();
                break;
            case 0://非会员
            case 2://已过期
                // 弹出会员购买页面
                tip.title(String.format(Locale.getDefault(), resString(R.string.sunpig_tip_checkout_cannot_buy),
                        resString(R.string.club_detail_type_tuanke)))
                        .msg(resString(R.string.sunpig_tip_checkout_buy_membership))
                        .btnOk("去购买", (dialog, v) -> {
                            GzJAnalysisHelper.eventCount(context, "团课_弹层_去购买");
                            dialog.dismiss();
                            // Passes the course's own store id and name, both from the last info
                            // load.
                            startActivity(new Intent(context, ClubBuyNowActivity.class)
                                    .putExtra("sunpig_product_type", 0)
                                    .putExtra("sunpig_club_storeid", storeId)
                                    .putExtra("sunpig_club_name", storeName)
                            );
                        }).play();
                break;
            case 1://会员
                // Compares the course store from the last info load with the user's stored store;
                // on a mismatch the user is offered their own store.
                if (!storeId.equals(GzSpUtil.instance().storeId())) {
                    // 非馆内会员
                    tip.title(resString(R.string.sunpig_tip_checkout_buy_no_the_membership))
                            .msg(resString(R.string.sunpig_tip_checkout_buy_own_membership))
                            .btnCancel("取消", null)
                            .btnOk("回门店", (dialog, v) -> {
                                dialog.dismiss();
                                // Opens the user's stored store, not the course's store.
                                context.startActivity(new Intent(context, ClubDetail181102Activity.class)
                                        .putExtra("club_detail_store_id", GzSpUtil.instance().storeId())
                                        .putExtra("club_detail_store_name", GzCharTool.formatStoreName(GzSpUtil.instance().storeName())));
                            }).play();
                } else {
                    // 馆内会员
                    if (lineStatus.equals("3")) {
                        // 检查课程从座位选择（有座位）—>支付
                        if (TextUtils.isEmpty(seatId)) {
                            // 点击进入座位页面
                            Intent intent = new Intent(context, SeatSelectActivity.class)
                                    .putExtra("sunpig_tk_styleid", styleId)
                                    .putExtra("sunpig_tk_store_name", storeName)
                                    .putExtra("sunpig_tk_store_date", startDate)
                                    .putExtra("sunpig_tk_seatrow", seatRow)
                                    .putExtra("sunpig_tk_price", tuankePrice)
                                    .putExtra("sunpig_tk_seat_column", seatColumn);
                            // The seat comes back as request 1000 with result 1001. After that,
                            // seatId is set, so the next tap goes straight to payment.
                            startActivityForResult(intent, 1000);
                        } else {
                            // 携带座位信息跳转支付
                            startActivity(new Intent(context, OrderPayActivity.class)
                                    .putExtra("sunpig_order_pay_type", 1)
                                    .putExtra("sunpig_order_pay_style_id", styleId)
                                    .putExtra("sunpig_order_pay_tuanke_seat_id", seatId)
                                    .putExtra("sunpig_tk_price", tuankePrice)
                            );
                        }
                    } else if (lineStatus.equals("2")) {
                        // 购买团课 （无座位） —> 支付
                        startActivity(new Intent(context, OrderPayActivity.class)
                                .putExtra("sunpig_order_pay_type", 1)
                                .putExtra("sunpig_order_pay_style_id", styleId)
                                .putExtra("sunpig_order_pay_tuanke_seat_id", "")
                                .putExtra("sunpig_tk_price", tuankePrice)
                        );
                    } else if (lineStatus.equals("1")) {
                        // Status "1" goes to cancellation, which depends on expendingId.
                        cancelCourse();
                    } else if (lineStatus.equals("0")) {
                        GzJAnalysisHelper.eventCount(context, "团课_按钮_取消排队");
                        tip.msg("您当前正在此课程排队\n是否取消排队")
                                .btnOk("是", (dialog, v) -> {
                                    dialog.dismiss();
                                    loadingDialog.start();
                                    // Status "0" asks for confirmation, then sends line-up action
                                    // 4; the reply arrives in onTkLineup.
                                    presenter.tkLineUp(4, GzSpUtil.instance().storeId(), styleId);
                                })
                                .btnCancel("否", null)
                                .play();
                    } else if (lineStatus.equals("4")) {
                        // 立即排队
                        GzJAnalysisHelper.eventCount(context, "团课_按钮_排队");
                        tip.title(resString(R.string.sunpig_tip_tuanke_lineup_dialog_title))
                                .msg(resString(R.string.sunpig_tip_tuanke_lineup_dialog_msg))
                                .btnOk("排队", (dialog, v) -> {
                                    dialog.dismiss();
                                    loadingDialog.start();
                                    // Status "4" asks for confirmation, then sends line-up action
                                    // 3; the reply also arrives in onTkLineup.
                                    presenter.tkLineUp(3, GzSpUtil.instance().storeId(), styleId);
                                })
                                .btnCancel("取消", null)
                                .play();
                    }
                }
                break;
        }
    }

    // 取消课程
    private void cancelCourse() {
        // expendingId comes only from onDataLoaded; without it a toast is shown and no request is
        // sent.
        if (TextUtils.isEmpty(expendingId)) {
            GzToastTool.instance(context).show("获取课程异常");
            return;
        }

        norDialog.msg("确定取消该课程吗?")
                .btnCancel("取消", null)
                .btnOk("确定", (dialog, v) -> {
                    // 取消
                    dialog.dismiss();
                    loadingDialog.start();
                    // The reply arrives in onCancelCourseComplete.
                    presenter.cancelTuankeCourse(expendingId);
                })
                .play();
    }

    @Override
    public void setPresenter(LessonDetail_TuankeContract.Persenter presenter) {
        // Has to run before init, whose set-up stops early while presenter is null.
        this.presenter = presenter;
    }

    @Override
    public void onDataLoaded(Response<String> response) {
        // Drops the reply if the host activity is gone or finishing, or the fragment is detached,
        // since the views and dialogs below need a live host.
        if (context == null
                || context.isFinishing() || context.isDestroyed() || !isAdded()) {
            return;
        }
        loadingDialog.cancel();
        GzLog.e(TAG, "onDataLoaded: 团课基本信息\n" + response.body());
        // Only status 0 fills the screen. Any other status shows the server message as a toast and
        // leaves the previous content and button states.
        TkBasicInfoBean basicInfoBean = new Gson().fromJson(response.body(), TkBasicInfoBean.class);
        if (basicInfoBean.status == 0) {
            layoutFmLdTuankeBtnClassroom.setEnabled(true); // 初始化预约按钮状态

            styleId = basicInfoBean.getStyleId();
            expendingId = basicInfoBean.getExpendingId();
            // store id  用于判断是否是属于同一门店的课程
            storeId = basicInfoBean.getStoreId();

            // 课程评分
            String coachAppraise = basicInfoBean.getCurriculumAppraise();
            if (!TextUtils.isEmpty(coachAppraise)) {
                // The appraisal is parsed as a float for the rating bar, while the raw string goes
                // into the score label.
                float coachGrade = Float.parseFloat(coachAppraise);
                convertScore$Coach(coachAppraise);
                layoutFmLdTuankeHeaderRatingBar.setRating(coachGrade);
            }
            // 封面
            GzImgLoader.instance().displayImg(context, basicInfoBean.getPic(), layoutFmLdTuankeHeaderIvCover, R.mipmap.icon_place_holder_rect);
            // 预定人数
            layoutFmLdTuankeHeaderTvOrdered.setText(String.format(Locale.getDefault(), resString(R.string.tuanke_detail_reserved_count), basicInfoBean.getCount()));
            // 基本信息 课程名称，课程描述，店面名称，课程类型
            String classRoom = basicInfoBean.getClassName();
            storeName = basicInfoBean.getStoreName();
            startDate = basicInfoBean.getStartDate();
            lineStatus = basicInfoBean.getLineStatus();
            layoutFmLdTuankeTvLoc.setText(classRoom);
            // Server seat values, when present, replace the locally chosen seat; the column is
            // passed before the row.
            convertSeat(basicInfoBean.getSeat_culnum(), basicInfoBean.getSeat_row());
            String curriculumName = basicInfoBean.getCurriculumName();
            layoutTitleTvTitle.setText(curriculumName);
            layoutFmLdTuankeDetailTvLessonName.setText(curriculumName);
            String memo = basicInfoBean.getMemo();
            layoutFmLdTuankeDetailTvLessonRefernce.setText(TextUtils.isEmpty(memo) ? "暂无介绍" : memo);

            // The order button becomes visible and enabled on every successful load; the branches
            // below only relabel it and set the seat button.
            layoutFmLdTuankeBottomBtnOrder.setVisibility(View.VISIBLE);
            layoutFmLdTuankeBottomBtnOrder.setEnabled(true);

            // Each known status sets the button label and whether the seat button can be tapped.
            // "3" and "2" both read as booking, but only "3" enables seat choice. An unknown
            // status keeps the label from the previous load.
            if (lineStatus.equals("3")) {
                // 课程未预约， 可预约按钮可点击
                layoutFmLdTuankeClassroomRoot.setVisibility(View.VISIBLE);
                layoutFmLdTuankeBtnClassroom.setEnabled(true);
                layoutFmLdTuankeBottomBtnOrder.setText("预约");
            } else if (lineStatus.equals("0")) {
                layoutFmLdTuankeBottomBtnOrder.setText("取消排队");
                layoutFmLdTuankeBtnClassroom.setEnabled(false);
            } else if (lineStatus.equals("1")) {
                // 课程已预约
                layoutFmLdTuankeBottomBtnOrder.setText("取消预约");
                layoutFmLdTuankeBtnClassroom.setEnabled(false);
            } else if (lineStatus.equals("4")) {
                // 排队
                layoutFmLdTuankeBottomBtnOrder.setText("排队");
                layoutFmLdTuankeBtnClassroom.setEnabled(false);
            } else if (lineStatus.equals("2")) {
                layoutFmLdTuankeBtnClassroom.setEnabled(false);
                // 预约
                layoutFmLdTuankeBottomBtnOrder.setText("预约");
                layoutFmLdTuankeClassroomRoot.setVisibility(View.GONE);
            }

            // 是否附带座位选择（1有）
            String isSeat = basicInfoBean.getIsSeat();
            // Runs after the status branches, so isSeat alone decides whether the seat row is
            // shown: "1" shows it, anything else hides it.
            layoutFmLdTuankeClassroomRoot.setVisibility(isSeat.equals("1") ? View.VISIBLE : View.GONE);
            // 课程类型和大卡
            String typeName = basicInfoBean.getTypeName();
            if (!TextUtils.isEmpty(typeName)) {
                // Type name and calorie are joined by a newline. The part before the newline gets
                // a dark colour, and the rest, newline included, is bold. For "Yoga" and 300 the
                // text is "Yoga\n300": the newline is at index 4, so colour covers 0 to 4 and bold
                // covers 4 to 8.
                typeName = typeName + "\n" + basicInfoBean.getCalorie();
                SpannableString spannableString = new SpannableString(typeName);
                int typeNameEndInx = typeName.indexOf("\n");
                spannableString.setSpan(new ForegroundColorSpan(0xff262222), 0, typeNameEndInx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), typeNameEndInx, typeName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                layoutFmLdTuankeHeaderTvFatty.setText(spannableString);
            }

            // 教练头像，姓名，评分
            tuankeCoachAvatar = basicInfoBean.getHeadUrl();
            // The raw avatar path is kept for the preview, while the header shows its
            // parseImg2Compress$B form.
            layoutFmLdTuankeHeaderIvAvatar.setImage(GzCharTool.parseImg2Compress$B(tuankeCoachAvatar));
            layoutFmLdTuankeHeaderTvScoreName.setText(String.format(Locale.CHINESE, "%s %s分", basicInfoBean.getCoachName(), basicInfoBean.getCoachAppraise()));
            // 课程时间
            layoutFmLdTuankeDetailTvDate.setText(startDate);

            // 体测数据 survey
            String survey = basicInfoBean.getSurvey();
            // Only a survey of at least six characters updates the radar. Each of the first six
            // characters is parsed as one number, so "354215" gives 3, 5, 4, 2, 1, 5, drawn as 60,
            // 100, 80, 40, 20, 100. A shorter or missing survey leaves the previous plot.
            if (survey != null && survey.length() >= 6) {
                // This clears the field list; the local array declared below shadows the name only
                // from its declaration on.
                spiders.clear();
                char[] surveys = survey.toCharArray();
                int spiderLen = 6;
                float spiders[] = new float[spiderLen];
                for (int i = 0; i < spiderLen; i++) {
                    spiders[i] = Float.parseFloat(String.valueOf(surveys[i]));
                }
                initSpiderPlot(spiders);
            }

            // 总价(预约结算)
            tuankePrice = GzCharTool.formatNum4SportRecord(basicInfoBean.getPrice(), 2);
            layoutFmLdTuankeBottomTvOrderTotal.setText(String.format(Locale.getDefault(), "预约结算: %s元", tuankePrice));
            // 标签
            initWordwrap(basicInfoBean.getSpeciality());
            // 评论者评论列表
            initCommets(basicInfoBean.getAppriaseList());
        } else {
            GzToastTool.instance(context).show(basicInfoBean.msg);
        }
    }

    /**
     * Sets the seat button label. When the server sends a column, both strings are parsed and
     * stored, so column "5" and row "3" give "3排5号". Otherwise the last stored seat is shown if
     * both parts are set, or the not-chosen text if not. The whole label takes the theme colour.
     */
    void convertSeat(String seatCul, String seatRow) {
        String seatRowCulna = "未选择位置";
        if (!TextUtils.isEmpty(seatCul)) {
            // 后端给的有值
            seatColumn = Integer.parseInt(seatCul);
            this.seatRow = Integer.parseInt(seatRow);
            seatRowCulna = String.format(Locale.getDefault(), "%d排%d号", this.seatRow, seatColumn);
        } else {
            // 后端没值
            if (this.seatRow != -1 && this.seatColumn != -1)
                seatRowCulna = String.format(Locale.getDefault(), "%d排%d号", this.seatRow, this.seatColumn);
            else
                seatRowCulna = "未选择位置";
        }
        SpannableString text = new SpannableString(seatRowCulna);
        text.setSpan(new ForegroundColorSpan(resColor(R.color.color_main_theme)), 0, seatRowCulna.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        layoutFmLdTuankeBtnClassroom.setText(text);
    }

    /**
     * For score "4.5" the text is "评价 (4.5分)". The opening bracket is at index 3, and from there
     * to the end the text is grey and 90% size.
     */
    void convertScore$Coach(String score) {
        String text = String.format(Locale.getDefault(), "评价 (%s分)", score);
        int inx = text.indexOf("(");
        SpannableString string = new SpannableString(text);
        string.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_500)), inx, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new RelativeSizeSpan(0.9f), inx, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        layoutFmLdTuankeHeaderTvScore.setText(string);
    }

    @Override
    public void onTkLineup(Response<String> response) {
        // Handles replies to both line-up actions. On status 0, the confirmation's OK reloads the
        // class info so the button follows the new line status; any other status toasts the server
        // message.
        loadingDialog.cancel();
        GzLog.e(TAG, "onTkLineup: 团课排队\n" + response.body());
        BaseRespose lineupRespose = new Gson().fromJson(response.body(), BaseRespose.class);
        if (lineupRespose.status == 0) {
            norDialog.msg("排队成功!")
                    .btnCancel("", null)
                    .btnOk("好的", (dialog, v) -> {
                        dialog.dismiss();
                        presenter.onTkBasicInfo(styleId);
                    }).play();
        } else {
            GzToastTool.instance(context).show(lineupRespose.msg);
        }
    }

    @Override
    public void onCancelCourseComplete(Response<String> response) {
        loadingDialog.cancel();
        // On status 0 the dialog message fills getSubCount into the string resource, and OK
        // reloads the class info. Other statuses toast the server message.
        TuankeCanceledBean canceledBean = new Gson().fromJson(response.body(), TuankeCanceledBean.class);
        if (canceledBean.status == 0) {
            // The cancelled booking's seat no longer holds; the next order picks a seat again.
            seatId = null;
            seatRow = -1;
            seatColumn = -1;
            norDialog.title("取消排队成功")
                    .msg(String.format(Locale.getDefault(),
                            resString(R.string.sunpig_tip_tuanke_cancel_reserve), canceledBean.getSubCount()))
                    .btnOk("知道了", (dialog, v) -> {
                        dialog.dismiss();
                        presenter.onTkBasicInfo(styleId);
                    }).play();
        } else
            GzToastTool.instance(context).show(canceledBean.msg);
    }

    @Override
    public void onDataLoadFailed(String msg) {
        // Any failed request ends here, so the loading dialog is closed and a generic failure text
        // is shown.
        loadingDialog.cancel();
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Seat-selection result: row, column and id are stored, and the label is rebuilt; a
        // missing row or column extra becomes -1.
        if (requestCode == 1000 && resultCode == 1001) {
            // 接收座位信息
            seatRow = data.getIntExtra("sunpig_tk_select_seat_row", -1);
            seatColumn = data.getIntExtra("sunpig_tk_select_seat_column", -1);
            seatId = data.getStringExtra("sunpig_tk_select_seat_id");
            GzLog.e(TAG, "onActivityResult: 接收\nrow=" + seatRow + "  column=" + seatColumn);
            // Values are passed as strings so convertSeat takes its parse path, column first and
            // row second.
            convertSeat(String.valueOf(seatColumn), String.valueOf(seatRow));
        }
        // Login result from checkUserState; a broadcast asks the main screen to reload, while this
        // screen reloads its own info in onResume.
        if (requestCode == 10086 && resultCode == 10087) {
            // 登陆成功
            context.sendBroadcast(new Intent().setAction("sunpig.action_main_reload"));
            GzLog.e(TAG, "onActivityResult: 团课详情 发出广播\n");
        }
    }
}
