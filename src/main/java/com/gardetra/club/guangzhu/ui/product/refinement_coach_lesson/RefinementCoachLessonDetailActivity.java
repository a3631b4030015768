/*
 * Shows the detail page of one premium private coach lesson. The page has a header with cover,
 * tags, price, lesson count, validity days, description and training effect, then a list of
 * pictures sized to the screen width, and a bottom sheet of coaches reached by WeChat id or phone.
 * init reads the lesson id and cover URL from the intent and builds the presenter, sheet and both
 * adapters, then starts a pull-to-refresh whose onRefresh requests the detail. onLoaded parses the
 * JSON into RefinementCoachLessonDetailBean, fills the header and refills the imgs and coachs
 * lists that back the two adapters. onScorllChange fades the title bar from transparent to white
 * as the page scrolls.
 */
package com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.RefinementCoachLessonDetailBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh;
import com.gardetra.club.guangzhu.widget.refresh.PullRefreshLayout;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 精品私教课 详情
 */
public class RefinementCoachLessonDetailActivity extends BaseActivityWrapper implements PullRefreshLayout.IScrollChangeListener,
        PullRefreshLayout.OnRefreshListener, IRefineCoachLessonView {
    /**
     * Log tag for the debug output in onLoaded.
     */
    private static final String TAG = "RefinementCoachLessonDe";

    /**
     * Filled by ButterKnife.bind in init and null before it runs.
     */
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.arcld_detail_imgs_list)
    RecyclerView arcldDetailImgsList;
    @BindView(R.id.arcld_refresh_layout)
    GzPullToRefresh arcldRefreshLayout;
    @BindView(R.id.arcld_bottom_btn_ask_coach)
    TextView arcldBottomBtnAskCoach;
    @BindView(R.id.header_refine_coachlesson_detail_iv_cover)
    ImageView headerRefineCoachlessonDetailIvCover;
    @BindView(R.id.header_refine_coachlesson_detail_tv_title)
    TextView headerRefineCoachlessonDetailTvTitle;
    @BindView(R.id.header_refine_coachlesson_detail_tv_price)
    TextView headerRefineCoachlessonDetailTvPrice;
    @BindView(R.id.header_refine_coachlesson_detail_tv_lessons_count)
    TextView headerRefineCoachlessonDetailTvLessonsCount;
    @BindView(R.id.header_refine_coachlesson_detail_tv_tags)
    TextView headerRefineCoachlessonDetailTvTags;
    @BindView(R.id.header_refine_coachlesson_detail_lesson_desc_root)
    LinearLayout headerRefineCoachlessonDetailLessonDescRoot;
    @BindView(R.id.header_refine_coachlesson_detail_lesson_effect_root)
    LinearLayout headerRefineCoachlessonDetailLessonEffectRoot;
    @BindView(R.id.header_refine_coachlesson_detail_tv_cont)
    TextView headerRefineCoachlessonDetailTvCont;
    @BindView(R.id.header_refine_coachlesson_detail_tv_dayscount_title)
    TextView headerRefineCoachlessonDetailTvDayscountTitle;
    @BindView(R.id.header_refine_coachlesson_detail_tv_dayscount_desc)
    TextView headerRefineCoachlessonDetailTvDayscountDesc;
    @BindView(R.id.header_refine_coachlesson_detail_tv_lesson_desc)
    TextView headerRefineCoachlessonDetailTvLessonDesc;
    @BindView(R.id.header_refine_coachlesson_detail_tv_lesson_effect)
    TextView headerRefineCoachlessonDetailTvLessonEffect;
    @BindView(R.id.header_refine_coachlesson_detail_dayscount_root)
    LinearLayout headerRefineCoachlessonDetailDayscountRoot;

    /**
     * Read from the intent in init and sent again on every refresh.
     */
    private String lessonId;
    private RefineCoachLessonPresenter presenter;
    private GzNorDialog norDialog;
    /**
     * Created in initImgsList over imgs and notified by onLoaded after imgs is refilled.
     */
    private UnicoRecyAdapter<RefinementCoachLessonDetailBean.TopMapBean.PicListBean> imgsAdapter;
    /**
     * Created inside createDialog, so it exists only once init has built the sheet.
     */
    private UnicoRecyAdapter<RefinementCoachLessonDetailBean.CoachListBean> coachsAdapter;
    /**
     * Both backing lists are cleared and refilled in place by onLoaded and never replaced, so each
     * adapter keeps seeing the same list object.
     */
    private List<RefinementCoachLessonDetailBean.TopMapBean.PicListBean> imgs = new ArrayList<>();
    private List<RefinementCoachLessonDetailBean.CoachListBean> coachs = new ArrayList<>();
    /**
     * 教练底部弹窗dialog
     */
    private Dialog dialogCoachSelector;
    /**
     * Holds the latest phone-permission subscription so destroy can dispose it.
     */
    private Disposable disposable;
    /**
     * Top part of the last successful load. It stays null until then, which is why the title text
     * and the phone event logging check it first.
     */
    private RefinementCoachLessonDetailBean.TopMapBean topData;

    /**
     * Order matters: the views are bound, the presenter is attached and both adapters are created
     * before refresh() triggers the first load.
     */
    @Override
    public void init() {
        // Must run before any bound view field is touched.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        // 状态栏
        StatusBarUtil.setTransparentForImageView(this, layoutTitleRoot);
        // init recyview
        arcldDetailImgsList.setLayoutManager(new LinearLayoutManager(this));
        // The list does not take part in nested scrolling, leaving scrolling to the enclosing
        // refresh layout, which reports offsets to onScorllChange.
        arcldDetailImgsList.setNestedScrollingEnabled(false);
        arcldDetailImgsList.setFocusable(false);
        // This activity receives the scroll offsets that drive the title bar fading.
        arcldRefreshLayout.addOnScrollChangeListener(this);
        // Pull-down distance is capped at 60dp, converted to pixels for the current screen.
        arcldRefreshLayout.setPullDownMaxDistance(ViewUtils.INSTANCE.dp2px(getResources(), 60.0F));
        arcldRefreshLayout.setOnRefreshListener(this);
        // 不支持加载更多
        arcldRefreshLayout.disableLoadMore();

        // init presenter
        presenter = new RefineCoachLessonPresenter();
        // Attach before any request is made, because the presenter's callbacks call back into this
        // view.
        presenter.attach(this);
        // init dialog
        norDialog = GzNorDialog.attach(this);

        // init data
        Intent intent = getIntent();
        lessonId = intent.getStringExtra("sunpig.refinement_coach_lesson_id");
        // The cover comes from the intent, so it shows before the detail request returns. A
        // missing extra gives null, and a null lessonId is still sent on refresh.
        String coverUrl = intent.getStringExtra("sunpig.refinement_coach_lesson_header");
        // header
        GzImgLoader.instance().displayImgAsBitmap(this, coverUrl, headerRefineCoachlessonDetailIvCover, R.mipmap.icon_place_holder_rect);
        // dialog
        dialogCoachSelector = createDialog();
        // init adapter
        initImgsList();
        // start refresh
        arcldRefreshLayout.refresh();
    }

    /**
     * Builds the picture adapter over imgs and installs it. It must exist before the first load
     * notifies it.
     */
    private void initImgsList() {
        imgsAdapter = new UnicoRecyAdapter<RefinementCoachLessonDetailBean.TopMapBean.PicListBean>(this,
                imgs, R.layout.item_simple_image_view_root_0) {
            @Override
            public void convert(UnicoViewsHolder holder,
                                RefinementCoachLessonDetailBean.TopMapBean.PicListBean pic,
                                int position, List list) {
                ImageView img = holder.getView(R.id.item_simple_image_view_0);
                // FIT_CENTER keeps the whole picture visible inside the row size computed below.
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);

                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                ViewGroup.LayoutParams vp = holder.itemView.getLayoutParams();
                vp.width = width;
                int picWidth = pic.getPicWidth();
                // Keeps the aspect ratio at full screen width, with height = width * picHeight /
                // picWidth in integer math. For example, a 1080px screen and a 750x1500 picture
                // give 1080 * 1500 / 750 = 2160px. A picWidth of 0 or less falls back to
                // WRAP_CONTENT, which also avoids dividing by zero.
                vp.height = picWidth > 0 ? width * pic.getPicHeight() / picWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.itemView.setLayoutParams(vp);

                GzImgLoader.instance().displayImgAsBitmap(context, pic.getPicUrl(), img, R.mipmap.icon_place_holder_rect);
            }
        };

        arcldDetailImgsList.setAdapter(imgsAdapter);
    }

    @OnClick({R.id.arcld_bottom_btn_ask_coach, R.id.layout_title_btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // coachs is filled only by a successful load, so before that, or when the server sends
            // no coaches, a "暂无教练" toast is shown instead of an empty sheet.
            case R.id.arcld_bottom_btn_ask_coach:
                // 需要先获取到教练列表
                if (coachs == null || coachs.isEmpty()) {
                    GzToastTool.instance(this).show("暂无教练");
                } else {
                    // 弹出教练选择器
                    dialogCoachSelector.show();
                }
                break;
            case R.id.layout_title_btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoading() {
    }

    /**
     * Three bands based on the scroll offset. Below 10px the bar is transparent, with a white back
     * icon and no title. Between 10px and half the cover height the white background fades in.
     * Beyond that it is fully opaque with the dark back icon.
     */
    @Override
    public void onScorllChange(float scrollY) {
        int headerImgHeight = headerRefineCoachlessonDetailIvCover.getHeight();
        // If the cover has not been laid out yet (height 0), any offset of 10 or more skips the
        // middle band and goes straight to the opaque one.
        if (scrollY < 10) {
            StatusBarUtil.setTransparentForImageView(this, layoutTitleRoot);
            layoutTitleRoot.setBackgroundColor(0);
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back_white);
            layoutTitleTvTitle.setText("");
        } else if (scrollY >= 10 && scrollY <= headerImgHeight / 2) {
            // alpha = scrollY * 120 / (coverHeight / 3) + 30. For a 600px cover, scrollY 100 gives
            // 100 * 120 / 200 + 30 = 90, and scrollY 300 (half the cover) gives 210. The value
            // therefore stays below the 255 used in the opaque band.
            int alpha = (int) ((scrollY * (255 - 135)) / (headerImgHeight / 3)) + 30;
            StatusBarUtil.setTranslucentForImageView(this, alpha, layoutTitleRoot, false);
            layoutTitleRoot.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back);
            if (topData != null)
                layoutTitleTvTitle.setText(topData.getProduct_name());
        } else {
            // Fully opaque white bar with the dark icon and the product name once topData is
            // loaded.
            StatusBarUtil.setTranslucentForImageView(this, 255, layoutTitleRoot, true);
            layoutTitleRoot.setBackgroundColor(Color.argb(255, 255, 255, 255));
            layoutTitleBtnBack.setImageResource(R.mipmap.icon_title_back);
            if (topData != null)
                layoutTitleTvTitle.setText(topData.getProduct_name());
        }
    }

    /**
     * Each pull reloads the whole detail. Load-more is disabled in init, so there is no paging.
     */
    @Override
    public void onRefresh() {
        presenter.coachLessonDetail(lessonId);
    }

    /*
     * 创建教练选择器
     * */
    Dialog createDialog() {
        // The sheet spans the full screen width and 65% of the screen height; for example, a
        // 2000px-tall screen gives (int)(2000 * 0.65) = 1300px. It is built once over the shared
        // coachs list, so later loads only need notifyDataSetChanged.
        Dialog dialog = new Dialog(this, R.style.DialogNor);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_layout_refinement_lesson_coach_selector, null);

        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int dialogWidth = screenWidth;
        // The same width and height are set again on the window attributes below, along with
        // gravity BOTTOM, which anchors the sheet at the foot of the screen.
        int dialogHeight = (int) (screenHeight * 0.65f);
        v.setLayoutParams(new ViewGroup.LayoutParams(dialogWidth, dialogHeight));

        View closeBtn = v.findViewById(R.id.dialog_refinement_coach_selector_btn_close);
        RecyclerView coachList = v.findViewById(R.id.dialog_refinement_coach_selector_recycler_list);
        coachList.setLayoutManager(new LinearLayoutManager(this));
        coachList.setHasFixedSize(true);
        // Uses the dialogCoachSelector field rather than the local dialog. This works because a
        // tap can only come after init has assigned the field.
        closeBtn.setOnClickListener(v1 -> {
            dialogCoachSelector.dismiss();
        });

        // Assigning coachsAdapter here is what onLoaded relies on when it notifies the coach list.
        coachsAdapter = new UnicoRecyAdapter<RefinementCoachLessonDetailBean.CoachListBean>(this,
                coachs, R.layout.item_refinement_lesson_coach_selector_dialog) {
            @Override
            public void convert(UnicoViewsHolder holder, RefinementCoachLessonDetailBean.CoachListBean coach, int position, List list) {
                GzAvatarView avater = holder.getView(R.id.item_refinement_coach_selecotr_dialog_avatar);
                TextView name = holder.getView(R.id.item_refinement_coach_selecotr_dialog_tv_name);
                ImageView btnWechat = holder.getView(R.id.item_refinement_coach_selecotr_dialog_btn_wechat);
                ImageView btnPhone = holder.getView(R.id.item_refinement_coach_selecotr_dialog_btn_phone);
                RatingBar scoreIcon = holder.getView(R.id.item_refinement_coach_selecotr_dialog_rating_bar);
                TextView scoreCount = holder.getView(R.id.item_refinement_coach_selecotr_dialog_tv_score);

                // 中文名
                String coachName = coach.getChnName();
                name.setText(coachName);

                // 头像
                avater.setImage(coach.getHeadUrl());

                // 评价分数
                String scoreStr = coach.getAppraiseLevel();
                float score = 0f;
                // An empty or null score keeps 0 stars. The raw string is shown unchanged next to
                // the rating bar.
                if (!TextUtils.isEmpty(scoreStr)) {
                    score = Float.parseFloat(scoreStr);
                }
                scoreIcon.setRating(score);
                scoreCount.setText(scoreStr);

                // 微信ID
                final String weixinId = coach.getWeixin();

                // The icon shows whether the coach has a WeChat id. Without one, tapping does
                // nothing.
                btnWechat.setImageResource(TextUtils.isEmpty(weixinId) ? R.mipmap.icon_refinement_coach_selector_wechat_nor : R.mipmap.icon_refinement_coach_selector_selected);
                btnWechat.setOnClickListener(v12 -> {
                    if (!TextUtils.isEmpty(weixinId)) {
                        // Copies the id to the clipboard, then shows a notice telling the user to
                        // add this coach in WeChat, with an OK button labelled "知道了".
                        SysUtils.copy2Clipboard(context, weixinId);
                        norDialog
                                .title("微信号复制成功")
                                .msg("请在微信中添加" + coachName + "教练并进行咨询")
                                .btnCancel("", null)
                                .btnOk("知道了", null)
                                .play();
                    }
                });
                // 拨打电话,请求权限
                final String coachPhone = coach.getMobile();
                // When topData is loaded, the tap is first counted as an analytics event whose
                // value is storeName_productName_coachName. The call is placed either way.
                btnPhone.setOnClickListener(v13 -> {
                    // 事件统计
                    if (topData != null) {
                        Map<String, String> map = new HashMap<>();
                        map.put("门店_私教课_教练", topData.getDeptName() + "_" + topData.getProduct_name() + "_" + coachName);
                        GzJAnalysisHelper.eventCount(context, "精品私教课_拨打私教电话", map);
                    }
                    // 拨打教练电话
                    callPhone4Coach(coachPhone);
                });
            }
        };

        coachList.setAdapter(coachsAdapter);

        // dialog
        dialog.setContentView(v);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = dialogWidth;
            wlp.height = dialogHeight;
            window.setAttributes(wlp);
        }

        return dialog;
    }

    /*
     * 给教练直接打电话
     * */
    void callPhone4Coach(String tel) {
        // A null or empty number stops here with a toast, so no tel: URI is built without a
        // number.
        if (TextUtils.isEmpty(tel)) {
            GzToastTool.instance(this).show("教练电话为空");
            return;
        }
        // From Android 6.0 (API 23) onward, the call is placed only after RxPermissions reports
        // that the permission named by GzConfig.PERMISSION_REQ_$_CALL_PHONE was granted. The sheet
        // closes only when the call starts; after a denial it stays open with a toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The subscription is kept so destroy can stop the result being delivered if the
            // activity goes away before the user answers.
            disposable = new RxPermissions(this).request(GzConfig.PERMISSION_REQ_$_CALL_PHONE)
                    .subscribe(granted -> {
                        if (granted) {
                            // 允许权限
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + tel);
                            intent.setData(data);
                            startActivity(intent);
                            dialogCoachSelector.dismiss();
                        } else {
                            // 不允许
                            GzToastTool.instance(this).show("权限不足");
                        }
                    });
        } else {
            // Below API 23 the call starts at once. ACTION_CALL dials directly rather than opening
            // the dialer.
            dialogCoachSelector.dismiss();
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onLoaded(Response<String> response) {
        Gson gson = new Gson();
        // Parses the whole JSON body on each load. The log line below prints the full body.
        RefinementCoachLessonDetailBean bean = gson.fromJson(response.body(), RefinementCoachLessonDetailBean.class);
        GzLog.e(TAG, "onLoaded: 精品私教课" + "\n" + response.body());
        // Status 0 means success. Any other status ends the refresh and shows the server's msg as
        // a toast.
        if (bean.status == 0) {
            RefinementCoachLessonDetailBean.TopMapBean topMap = bean.getTopMap();
            if (topMap != null) {
                topData = topMap;
                // header数据
                // 标签
                headerRefineCoachlessonDetailTvTags.setText(TextUtils.isEmpty(topMap.getCourseLabel()) ? "" : topMap.getCourseLabel().replace(",", " "));
                // 标题
                headerRefineCoachlessonDetailTvTitle.setText(topMap.getProduct_name());
                // 价格
                headerRefineCoachlessonDetailTvPrice.setText(String.format(Locale.CHINESE, "¥%s", GzCharTool.formatNum4SportRecord(topMap.getProduct_price(), 2)));
                // 课程节数
                headerRefineCoachlessonDetailTvLessonsCount.setText(String.format(Locale.CHINESE, "%s节课", topMap.getPeriod()));
                // 课程slogan和门店
                CharSequence slogan = topMap.getCurriSlogans() + "\n" + topMap.getDeptName();
                // Builds "slogan\nstore". For example, "Burn fat" and "Store A" give "Burn
                // fat\nStore A", and characters 0 to 8 get the span. String concatenation turns
                // null values into "null", so indexOf("\n") always finds the separator.
                SpannableString span = new SpannableString(slogan);
                // Only the slogan part, up to the first newline, is enlarged 1.18x and tinted in
                // the theme color; the store name after it stays plain.
                span.setSpan(new RelativeSizeSpan(1.18f), 0, slogan.toString().indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(resColor(R.color.color_main_theme)), 0, slogan.toString().indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                headerRefineCoachlessonDetailTvCont.setText(span);
                // 有效天数,赠送天数
                String dayscountStr, dayscountTitle;
                // validity arrives as a string while the gift days are an int; they are added only
                // when the string parses.
                String validDaysCount = topMap.getValidity();
                int giveDay = topMap.getGivedays();
                int dtitle;
                try {
                    // On success the title shows total days = validity + gift days. For example,
                    // "90" and 10 give "有效天数 100 天", tinted from the first space to the end.
                    dtitle = Integer.parseInt(validDaysCount);
                    dayscountStr = String.format(Locale.CHINESE, "含课程天数%d天", dtitle);
                    dayscountTitle = String.format(Locale.CHINESE, "有效天数 %s 天", dtitle + giveDay);
                    SpannableString dys = new SpannableString(dayscountTitle);
                    dys.setSpan(new ForegroundColorSpan(resColor(R.color.color_main_theme)), dayscountTitle.indexOf(" "), dayscountTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    headerRefineCoachlessonDetailTvDayscountTitle.setText(dys);
                } catch (Exception e) {
                    dayscountStr = String.format(Locale.CHINESE, "含课程天数%s天", validDaysCount);
                    GzLog.e(TAG, "onLoaded: 计算天数异常" + "\n" + e.getMessage());
                }
                // 赠送描述
                dayscountStr = giveDay == 0 ? dayscountStr : (dayscountStr + ", 赠送" + giveDay + "天");
                // Example: validity "90" with 10 gift days shows "含课程天数90天, 赠送10天". With 0 gift
                // days the suffix is left off.
                headerRefineCoachlessonDetailTvDayscountDesc.setText(dayscountStr);
                // 课程描述
                String desc = topMap.getIntroduction();
                // Sections with no text are hidden, and shown again by a later refresh that brings
                // text.
                if (TextUtils.isEmpty(desc)) {
                    headerRefineCoachlessonDetailLessonDescRoot.setVisibility(View.GONE);
                } else {
                    headerRefineCoachlessonDetailLessonDescRoot.setVisibility(View.VISIBLE);
                    headerRefineCoachlessonDetailTvLessonDesc.setText(desc);
                }
                // 训练效果
                String effect = topMap.getTrainingEffect();
                if (TextUtils.isEmpty(effect)) {
                    headerRefineCoachlessonDetailLessonEffectRoot.setVisibility(View.GONE);
                } else {
                    headerRefineCoachlessonDetailLessonEffectRoot.setVisibility(View.VISIBLE);
                    headerRefineCoachlessonDetailTvLessonEffect.setText(effect);
                }

                // 多张图片列表
                List<RefinementCoachLessonDetailBean.TopMapBean.PicListBean> picList = topMap.getPicList();
                // A null picList keeps the previous images. A non-null list, even an empty one,
                // replaces them.
                if (picList != null) {
                    if (!imgs.isEmpty()) {
                        imgs.clear();
                    }
                    imgs.addAll(picList);
                    imgsAdapter.notifyDataSetChanged();
                }
            }
            // The refresh ends on status 0 even when topMap is null, and the coach list below is
            // still updated.
            arcldRefreshLayout.refreshComplete();
            // 教练
            List<RefinementCoachLessonDetailBean.CoachListBean> coachList = bean.getCoachList();
            // As with pictures, a null coach list keeps the old coaches, while a non-null one
            // replaces them.
            if (coachList != null) {
                if (!coachs.isEmpty()) {
                    coachs.clear();
                }
                coachs.addAll(coachList);
                coachsAdapter.notifyDataSetChanged();
            }
        } else {
            arcldRefreshLayout.refreshComplete();
            GzToastTool.instance(this).show(bean.msg);
        }
    }

    /**
     * Ends the refresh spinner so the user can pull again, then shows the generic load-failure
     * toast.
     */
    @Override
    public void onFailed() {
        arcldRefreshLayout.refreshComplete();
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    /**
     * Disposes a pending permission request so its result does not start a call or touch the sheet
     * after destroy.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (disposable != null) disposable.dispose();
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_refinement_coach_lesson_detail;
    }
}
