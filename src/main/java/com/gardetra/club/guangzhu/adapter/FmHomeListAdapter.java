/*
 * Feeds the home screen's RecyclerView from one flat list of FmHome_NearListBean rows, and each
 * bean's type field picks the row layout: group lessons, a coach grid, membership cards, ads, a
 * top carousel, refinement coach lessons, section headers, a load-failed row and loading
 * placeholders. getItemViewType passes that type through unchanged. onCreateViewHolder inflates
 * the matching layout into one of the inner holders. onBindViewHolder then checks the holder's
 * class to fill views and wire clicks. Most taps start an activity directly with Intent extras,
 * but the membership buy button and the failed row call back through IHomeTuankeBtnListener, so
 * those two do nothing beyond analytics until setListener is called.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FmHomeListBean.BannerListBean;
import com.gardetra.club.guangzhu.bean.FmHome_NearListBean;
import com.gardetra.club.guangzhu.bean.HomeCoachListBean;
import com.gardetra.club.guangzhu.ui.club.reserve.ClubReserveActivity;
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity;
import com.gardetra.club.guangzhu.ui.product.huiji.MemberCardDeatil;
import com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson.RefinementCoachLessonDetailActivity;
import com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson.RefinementCoachLessonListActivity;
import com.gardetra.club.guangzhu.ui.product.tuanke.LessonDetail_Tuanke;
import com.gardetra.club.guangzhu.ui.web.HtmlActivity;
import com.gardetra.club.guangzhu.utils.FmHomeBannerLoader;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.banner_youth.Banner;
import com.gardetra.club.guangzhu.widget.banner_youth.transformer.GzScalePageTransformer;
import com.gardetra.club.guangzhu.widget.banner_youth.view.BannerViewPager;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This is the raw RecyclerView.Adapter, so holders are typed as the base ViewHolder, and
 * onBindViewHolder casts each one after an instanceof check.
 */
public class FmHomeListAdapter extends RecyclerView.Adapter {
    /**
     * Callbacks for the two row actions the adapter does not handle itself. onMemberShipCard
     * receives the bean of the card whose buy button was tapped. onReload fires when the
     * load-failed row is tapped.
     */
    public interface IHomeTuankeBtnListener {
        void onMemberShipCard(FmHome_NearListBean slbBean);

        void onReload();
    }

    private static final String TAG = FmHomeListAdapter.class.getSimpleName();
    // view type
    // 团课条目
    private final int LAYOUT_TYPE_AND_TUANKE = 0;
    // 教练条目
    private final int LAYOUT_TYPE_AND_COACH = 1;
    // 会籍卡条目
    private final int LAYOUT_TYPE_AND_HUIJI = 2;

    /**
     * Ad row. Every view type constant is compared with the raw type stored in each bean, so a
     * bean's type field must equal one of these values for a row layout to be created for it.
     */
    private final int LAYOUT_TYPE_$_ADS = 3;
    // refinement_coach_lesson
    private final int LAYOUT_TYPE_AND_COACHLESSON = 4;
    /**
     * Top carousel row. Its height is decided at bind time by whether the bean carries any
     * banners.
     */
    private final int LAYOUT_TYPE_$_BANNER = 9;
    // 没有任何可用的item--load failed
    private final int LAYOUT_TYPE_$_EMPTY = -1;
    /**
     * Loading placeholder. The constructor appends four of these, so the list has four loading
     * rows from the start.
     */
    private final int LAYOUT_TYPE_$_PRELOAD = -2;
    /**
     * Section header row. Its "more" button navigates according to the bean's split type.
     */
    private final int LAYOUT_TYPE_$_SPLIT = -3;

    private Context context;
    private RequestManager rm;
    /**
     * Held by reference, not copied. The constructor appends to the caller's own list, and every
     * position lookup reads from that same list.
     */
    private List<FmHome_NearListBean> data;
    private LayoutInflater inflater;
    /**
     * Stays null until setListener is called. Both callback sites check for null, so until then
     * those taps only record analytics events.
     */
    private IHomeTuankeBtnListener listener;
    private boolean bannerInitDataFlag = false;

    public FmHomeListAdapter(Context context, List<FmHome_NearListBean> data, RequestManager rm) {
        this.context = context;
        this.data = data;
        this.rm = rm;

        inflater = LayoutInflater.from(this.context);

        // The four placeholder beans go into the list that was passed in, so the caller's list
        // grows by four, and an empty list renders as four loading rows.
        for (int i = 0; i < 4; i++) {
            FmHome_NearListBean tmpBean = new FmHome_NearListBean();
            tmpBean.setType(LAYOUT_TYPE_$_PRELOAD);
            this.data.add(tmpBean);
        }
    }

    /**
     * 会籍页面[立刻报名]按钮事件监听器
     *
     * @param ilistener listener
     */
    public void setListener(IHomeTuankeBtnListener ilistener) {
        this.listener = ilistener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Each view type gets its own layout and holder. The empty type builds its view in code
        // through ViewUtils, with the failed-load icon and text, instead of inflating a layout.
        switch (viewType) {
            case LAYOUT_TYPE_AND_TUANKE:
                View tuaneLayout = inflater.inflate(R.layout.item_fm_home_list_tuanke_1, parent, false);
                viewHolder = new FmHomeTuankeViewHolder(tuaneLayout);
                break;
            case LAYOUT_TYPE_$_BANNER:
                View bannerView = inflater.inflate(R.layout.item_fm_home_header_banner, parent, false);
                viewHolder = new FmHomeBannerViewHolder(bannerView);
                break;
            case LAYOUT_TYPE_AND_COACH:
                View coachLayout = inflater.inflate(R.layout.item_fm_home_list_coach, parent, false);
                viewHolder = new FmHomeCoachViewHolder(coachLayout);
                break;
            case LAYOUT_TYPE_AND_HUIJI:
                View huijiLayout = inflater.inflate(R.layout.item_fm_home_list_huiji_card, parent, false);
                viewHolder = new FmHomeHuijiViewHolder(huijiLayout);
                break;
            case LAYOUT_TYPE_$_ADS:
                View adsLayout = inflater.inflate(R.layout.item_fm_home_list_ads, parent, false);
                viewHolder = new FmHomeAdsViewHolder(adsLayout);
                break;
            case LAYOUT_TYPE_$_EMPTY:
                TextView tvLoadFailed = ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed);
                tvLoadFailed.setText(context.getResources().getString(R.string.sunpig_load_failed));
                viewHolder = new FmHomeEmptyViewHolder(tvLoadFailed);
                break;
            case LAYOUT_TYPE_$_PRELOAD:
                View preLoadLayout = inflater.inflate(R.layout.item_pre_loading_data, parent, false);
                viewHolder = new FmHomePreLoadingViewHolder(preLoadLayout);
                break;
            case LAYOUT_TYPE_$_SPLIT:
                View splitLayout = inflater.inflate(R.layout.split_layout_fm_home_near_list_product, parent, false);
                viewHolder = new FmHomeSplitViewHolder(splitLayout);
                break;
            case LAYOUT_TYPE_AND_COACHLESSON:
                View coachlessonLayout = inflater.inflate(R.layout.item_refinement_coach_lesson_list, parent, false);
                viewHolder = new FmRefinementCoachLessonViewHolder(coachlessonLayout);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean is read by adapter position and captured by the click lambdas below, so each
        // listener acts on the bean the row was bound with.
        FmHome_NearListBean bean = data.get(position);
        if (holder instanceof FmHomeTuankeViewHolder) {
            // 团课
            final FmHomeTuankeViewHolder tkHolder = (FmHomeTuankeViewHolder) holder;

            // Name, club and date are each set only when their value is non-null. A null leaves
            // whatever text the recycled holder last showed.
            if (bean.getCurriculumName() != null) {
                // 课程名称
                tkHolder.tvLessonName.setText(bean.getCurriculumName());
            }

            if (bean.getStoreName() != null) {
                // 课程所在俱乐部
                tkHolder.tvLessonClub.setText(bean.getStoreName());
            }

            // The date line depends only on the date being non-null. It joins coach name and date,
            // so coach C and date D give "教练·C D". A null coach name is printed by String.format
            // as "null".
            if (bean.getUsedDate() != null) {
                // 上课日期
                tkHolder.tvLessonDate.setText(String.format(Locale.CHINESE, "教练·%s %s", bean.getCoachName(), bean.getUsedDate()));
            }

            // 封面
            rm.load(bean.getPicUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().error(R.mipmap.icon_place_holder_rect).placeholder(R.mipmap.icon_place_holder_rect))
                    .into(tkHolder.ivCover);
            // 星级&文字，格式为 "名称-星级"
            final String starStr0 = bean.getSurvey1();
            final String starStr1 = bean.getSurvey2();

            // Each survey string has the form "name-stars", so "力度-4.5" shows "力度" with 4.5 stars.
            // Only the first two pieces of the split are read. A string without "-", or whose stars
            // part is missing or not a number, is skipped and leaves the row unchanged.
            if (!TextUtils.isEmpty(starStr0) && starStr0.contains("-")) {
                // The split is on every "-", so in "a-b-4" the stars part is "b". That fails to
                // parse, and the row is left as it was.
                final String[] split = starStr0.split("-");
                if (split.length > 1) {
                    try {
                        // Text and stars are set only after the parse succeeds, so a bad number
                        // changes neither view.
                        final float stars = Float.parseFloat(split[1]);
                        tkHolder.tvRatingName0.setText(split[0]);
                        tkHolder.rating0.setRating(stars);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }

            // Same parsing for the second rating, written to the second name label and rating bar.
            if (!TextUtils.isEmpty(starStr1) && starStr1.contains("-")) {
                final String[] split = starStr1.split("-");
                if (split.length > 1) {
                    try {
                        final float stars = Float.parseFloat(split[1]);
                        tkHolder.tvRatingName1.setText(split[0]);
                        tkHolder.rating1.setRating(stars);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }

            // 进度标签文值
            if (bean.getLineStatus() != null) {
                // Defaults for the status label. Only statuses "0" to "4" assign a drawable, and
                // the label is updated only when one was chosen, so any other status keeps the
                // previous text and background.
                String drawableStr = "";
                Drawable drawable = null;
                int drawableColor = 0xffffffff;
                // Status strings map to a label and colors. "0" and "1" get an orange background
                // with white text. "2", "3" and "4" get a white background with orange text
                // (0xfff67107). "2" and "3" show the same label.
                switch (bean.getLineStatus()) {
                    case "0":
                        // 0 已排队 橙底 白字
                        drawableStr = "已排队";
                        drawable = context.getResources().getDrawable(R.drawable.shape_corner_without_leftbottom_15_soild_orange);
                        drawableColor = 0xffffffff;
                        break;
                    case "1":
                        // 1 已预约 橙底 白字
                        drawableStr = "已预约";
                        drawable = context.getResources().getDrawable(R.drawable.shape_corner_without_leftbottom_15_soild_orange);
                        drawableColor = 0xffffffff;
                        break;
                    case "2":
                        // 2 可预约 白底 橙字
                        drawableStr = "可预约";
                        drawable = context.getResources().getDrawable(R.drawable.shape_corner_without_leftbottom_15_soild_white);
                        drawableColor = 0xfff67107;
                        break;
                    case "4":
                        // 4 已约满 白底 橙字
                        int lineNum = bean.getLineNum();
                        // With a queue, the count replaces the full label: lineNum 3 shows "排队3人",
                        // while 0 shows "已约满".
                        if (lineNum != 0)
                            drawableStr = String.format(Locale.getDefault(), "排队%d人", lineNum);
                        else
                            drawableStr = "已约满";

                        drawable = context.getResources().getDrawable(R.drawable.shape_corner_without_leftbottom_15_soild_white);
                        drawableColor = 0xfff67107;
                        break;
                    case "3":
                        // 3 可预约 白底 橙字
                        drawableStr = "可预约";
                        drawable = context.getResources().getDrawable(R.drawable.shape_corner_without_leftbottom_15_soild_white);
                        drawableColor = 0xfff67107;
                        break;
                }
                if (drawable != null) {
                    tkHolder.tvProcess.setText(drawableStr);
                    // Bounds are set to the drawable's minimum size before it is used as the
                    // label's background.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tkHolder.tvProcess.setBackground(drawable);
                    tkHolder.tvProcess.setTextColor(drawableColor);
                }
            }

            // A tap counts an analytics event, then opens the lesson detail with the cover URL and
            // style id as extras.
            holder.itemView.setOnClickListener(view -> {
                // 课程详情
                GzJAnalysisHelper.eventCount(context, "首页_区域_团课");
                context.startActivity(new Intent(context, LessonDetail_Tuanke.class)
                        .putExtra("sunpig_tk_head_cover_url", bean.getPicUrl()) // 头部封面url
                        .putExtra("sunpig_tk_style_id", bean.getStyleId()) // 样式id
                );
            });

        } else if (holder instanceof FmHomeCoachViewHolder) {
            // 教练
            List<HomeCoachListBean> coachlist = bean.getCoachlist();
            // A missing or empty coach list returns early and leaves the holder's nested adapter
            // as it was.
            if (coachlist == null || coachlist.isEmpty()) return;
            // 如果数据总大小是奇数
            if (coachlist.size() % 2 == 1) coachlist.add(new HomeCoachListBean(0));

            // The odd-size padding above adds a HomeCoachListBean(0) to the bean's own list, so 3
            // coaches become 4 entries and fill the two-column grid. Once the size is even, later
            // binds add nothing more.
            final FmHomeCoachViewHolder coachHolder = (FmHomeCoachViewHolder) holder;
            // A new nested adapter is built on every bind, and it shares this adapter's Glide
            // RequestManager.
            final FmHomeCoachListAdapter coachListAdapter = new FmHomeCoachListAdapter(context, coachlist, rm);
            coachHolder.coachRecyclerView.setAdapter(coachListAdapter);

        } else if (holder instanceof FmHomeHuijiViewHolder) {
            // 会籍
            final FmHomeHuijiViewHolder hjHolder = (FmHomeHuijiViewHolder) holder;
            // Letter spacing of 0.2 em for the buy button text, reapplied on each bind.
            hjHolder.btnBuy.setLetterSpacing(0.2f);
            hjHolder.tvCardName.setText(bean.getMembershiptypeName()); // 会籍卡名称
            hjHolder.tvClubName.setText(bean.getStoreName()); // 会籍卡所在俱乐部名称
            // The sales text fills the resource format string with getValidity() in the default
            // locale.
            hjHolder.tvSalesValue.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.home_member_card_sells_count), bean.getValidity())); // 会籍卡销量
            // The cover is always the bundled card background image, not a per-card URL.
            GzImgLoader.instance().displayImg(context, R.mipmap.icon_bg_home_membercard, hjHolder.ivCover);
            // Buying is handed to the listener with this row's bean. The analytics event is
            // counted even when no listener is set.
            hjHolder.btnBuy.setOnClickListener(view -> {
                // 立刻购买
                GzJAnalysisHelper.eventCount(context, "首页_区域_会籍");
                if (listener != null)
                    listener.onMemberShipCard(bean);
            });

            // A tap anywhere else on the row opens the card detail, passing the membership type id
            // and the membership type.
            holder.itemView.setOnClickListener(view -> {
                // 会籍卡详情
                context.startActivity(new Intent(context, MemberCardDeatil.class)
                        .putExtra("sunpig_membercard_id", bean.getMembershiptypeId())
                        .putExtra("sunpig_membercard_type", bean.getMemberShipType()));
            });
        } else if (holder instanceof FmHomeAdsViewHolder) {
            // ads
            final FmHomeAdsViewHolder adsHolder = (FmHomeAdsViewHolder) holder;
            // The title is hidden on every bind. The label was already hidden once when the holder
            // was created.
            adsHolder.tvTitle.setVisibility(View.GONE);
            // The image is loaded without animation and uses the rect placeholder.
            GzImgLoader.instance().displayImgDontAnim(context, bean.getImageUrl(), adsHolder.ivCover, R.mipmap.icon_place_holder_rect);

            holder.itemView.setOnClickListener(v -> {
                // Ad types "2" and "3" count as the first and second ad slot events. An empty or
                // other type counts nothing but still goes on to the link check.
                String adsType = bean.getAdsType();
                if (!TextUtils.isEmpty(adsType)) {
                    if (adsType.equals("2")) {
                        GzJAnalysisHelper.eventCount(context, "首页_区域_广告位1");
                    } else if (adsType.equals("3")) {
                        GzJAnalysisHelper.eventCount(context, "首页_区域_广告位2");
                    }
                }

                // An empty link ends the tap after the event is counted, so no page opens.
                String adsUrl = bean.getAddressUrl();
                // 广告点击链接
                if (TextUtils.isEmpty(adsUrl)) return;

                String adsTitle = bean.getTitle();
                // Opens HtmlActivity with the same "adsTitle" and "adsUrl" extras that the
                // carousel click uses.
                context.startActivity(new Intent(context, HtmlActivity.class)
                        .putExtra("adsTitle", adsTitle)
                        .putExtra("adsUrl", adsUrl));
            });

        } else if (holder instanceof FmHomeBannerViewHolder) {
            // banner
            FmHomeBannerViewHolder bannerHolder = (FmHomeBannerViewHolder) holder;
            // The cast holds because RecyclerView.LayoutParams extends MarginLayoutParams. The
            // height is forced on each bind: 160 dp when banners exist, 0 when they do not, which
            // collapses the row while keeping its position in the list.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // [1]判空处理
            final List<BannerListBean> banners = bean.getBanners();
            if (banners != null && !banners.isEmpty()) {
                int dp160 = ViewUtils.INSTANCE.dp2px(context, 160);

                lp.height = dp160;

                // [2]加载图片
                List<String> imagesData = new ArrayList<>();
                // URLs are collected in banner order, so a carousel index maps back to the same
                // BannerListBean in the click handler.
                for (BannerListBean mBannersBean : banners) {
                    imagesData.add(mBannersBean.getImageUrl());
                }

                // Images, style and click listener are set and start() is called on every bind of
                // this row.
                bannerHolder.banner.setImages(imagesData)
                        .setBannerStyle(0)
                        .setOnBannerListener(bannerPosition -> {
                            GzJAnalysisHelper.eventCount(context, "首页_顶部_banner");
                            // bannerPosition indexes into the banners list captured at bind time.
                            // An empty address stops the tap after the event count.
                            BannerListBean mBannersBean = banners.get(bannerPosition);

                            String BannersAddress = mBannersBean.getAddressUrl();
                            if (TextUtils.isEmpty(BannersAddress)) return;

                            String bannersTitle = mBannersBean.getTitle();
                            // 轮播图点击
                            context.startActivity(new Intent(context, HtmlActivity.class)
                                    .putExtra("adsTitle", bannersTitle)
                                    .putExtra("adsUrl", BannersAddress));
                        })
                        .start();
            } else {
                // banner data is null or empty
                lp.height = 0;
            }
            // The 5 dp top margin applies whether or not the row is collapsed. The params are
            // written back so the new height and margin take effect.
            lp.topMargin = ViewUtils.INSTANCE.dp2px(context, 5);
            holder.itemView.setLayoutParams(lp);
        } else if (holder instanceof FmHomeEmptyViewHolder) {
            // A tap on the failed row logs an event and asks the listener to reload. The adapter
            // itself changes no data here.
            holder.itemView.setOnClickListener(v -> {
                GzJAnalysisHelper.eventCount(context, "首页_按钮_重新加载");
                if (listener != null) listener.onReload();
            });
        } else if (holder instanceof FmHomeSplitViewHolder) {
            // 切割分组标题
            FmHomeSplitViewHolder splitViewHolder = (FmHomeSplitViewHolder) holder;
            splitViewHolder.tvProductName.setText(bean.getSplitName());
            splitViewHolder.btnMore.setOnClickListener(v -> {
                // Split type -1 and any unlisted value do nothing. Type 0 opens reservations with
                // tab index 1. Type 1 opens the product list with product type 2 and the stored
                // club id and name. Type 4 opens the refinement lesson list for the stored club
                // id.
                switch (bean.getSplitType()) {
                    case -1:
                        break;
                    case 0:
                        context.startActivity(new Intent(context, ClubReserveActivity.class)
                                .putExtra("sunpig.index_cur_item_reserve", 1)); // 跳转到预约页面
                        break;
                    case 1:
                        context.startActivity(new Intent(context, ProductsListActivity.class)
                                .putExtra("sunpig_product_type", 2)
                                .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                                .putExtra("sunpig_club_name", GzSpUtil.instance().storeName())
                        );
                        break;
                    case 4:
                        context.startActivity(new Intent(context, RefinementCoachLessonListActivity.class)
                                .putExtra("refinement_store_id", GzSpUtil.instance().storeId()));
                        break;
                }
            });
        } else if (holder instanceof FmRefinementCoachLessonViewHolder) {
            FmRefinementCoachLessonViewHolder refinementHolder = (FmRefinementCoachLessonViewHolder) holder;

            // The lesson price is shown in the tags view, and subtitle and title fill their own
            // views.
            refinementHolder.tvTags.setText(bean.getRefineCoachLessonPrice());
            refinementHolder.tvSubtitle.setText(bean.getRefineCoachLessonSubtitle());
            refinementHolder.tvTitle.setText(bean.getRefineCoachLessonTitle());

            // The cover is loaded as a bitmap. The header image is only cached here, not shown,
            // and its URL is passed to the detail screen on tap along with the lesson id.
            GzImgLoader.instance().displayImgAsBitmap(context, bean.getRefineCoachLessonCover(), refinementHolder.ivCover, R.mipmap.icon_place_holder_rect);
            GzImgLoader.instance().cacheImg2Local(context, bean.getRefineCoachLessonHead());
            holder.itemView.setOnClickListener(v ->
                    context.startActivity(new Intent(context, RefinementCoachLessonDetailActivity.class)
                            .putExtra("sunpig.refinement_coach_lesson_id", bean.getRefineCoachLessonId())
                            .putExtra("sunpig.refinement_coach_lesson_header", bean.getRefineCoachLessonHead())));
        }
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows. getItemViewType and onBindViewHolder index into data
        // without this check, relying on being called only for positions below this count.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is no mapping step: the bean's stored type is the view type handed to
        // onCreateViewHolder.
        return data.get(position).getType();
    }

    /**
     * Group lesson row: a cover, four text fields and two rating bars, each bar paired with its
     * own name label.
     */
    public class FmHomeTuankeViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvLessonClub, tvLessonName, tvProcess, tvLessonDate;
        RatingBar rating0, rating1;
        TextView tvRatingName0, tvRatingName1;

        FmHomeTuankeViewHolder(@NonNull View itemView) {
            super(itemView);
            // 封面
            ivCover = itemView.findViewById(R.id.item_fm_home_tuanke_cover);
            tvLessonClub = itemView.findViewById(R.id.item_fm_home_tuanke_tv_lesson_club);
            tvLessonName = itemView.findViewById(R.id.item_fm_home_tuanke_tv_lesson_name);
            tvProcess = itemView.findViewById(R.id.item_fm_home_tuanke_tv_process);
            tvLessonDate = itemView.findViewById(R.id.item_fm_home_tuanke_tv_lesson_date);
            rating0 = itemView.findViewById(R.id.item_fm_home_tuanke_rating0);
            rating1 = itemView.findViewById(R.id.item_fm_home_tuanke_rating1);
            tvRatingName0 = itemView.findViewById(R.id.item_fm_home_tuanke_rating0_name0);
            tvRatingName1 = itemView.findViewById(R.id.item_fm_home_tuanke_rating1_name1);
        }
    }

    /**
     * An inner, not static, class, because it reads the adapter's context to build its grid layout
     * manager.
     */
    public class FmHomeCoachViewHolder extends RecyclerView.ViewHolder {

        RecyclerView coachRecyclerView;

        FmHomeCoachViewHolder(@NonNull View itemView) {
            super(itemView);
            // 列表
            coachRecyclerView = itemView.findViewById(R.id.item_fm_home_coach_recycler_view);
            // The nested list uses a two-column grid, which is why bind pads odd coach lists to an
            // even size. It is set to a fixed size and made unfocusable.
            coachRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            coachRecyclerView.setHasFixedSize(true);
            coachRecyclerView.setFocusable(false);
        }
    }

    /**
     * Membership card row. btnBuy is a TextView that acts as the buy button.
     */
    public class FmHomeHuijiViewHolder extends RecyclerView.ViewHolder {

        CornerImageView ivCover;
        TextView tvCardName, btnBuy, tvCardType, tvClubName;
        TextView tvSalesValue;

        FmHomeHuijiViewHolder(@NonNull View itemView) {
            super(itemView);
            // 封面
            ivCover = itemView.findViewById(R.id.item_fm_home_huiji_cover);
            // 卡名
            tvCardName = itemView.findViewById(R.id.item_fm_home_huiji_tv_card_name);
            // 购买
            btnBuy = itemView.findViewById(R.id.item_fm_home_huiji_btn_buy);
            // 会籍类型
            tvCardType = itemView.findViewById(R.id.item_fm_home_huiji_tv_card_type);
            // 俱乐部名称
            tvClubName = itemView.findViewById(R.id.item_fm_home_huiji_tv_club_name);
            //  会籍卡销量
            tvSalesValue = itemView.findViewById(R.id.item_fm_home_huiji_tv_sales_values);
        }
    }

    /**
     * Ad row. Its label view is hidden here, once, when the holder is created.
     */
    public class FmHomeAdsViewHolder extends RecyclerView.ViewHolder {

        CornerImageView ivCover;
        TextView tvTitle, tvLabel;

        FmHomeAdsViewHolder(@NonNull View itemView) {
            super(itemView);
            // 封面
            ivCover = itemView.findViewById(R.id.item_fm_home_ads_cover);
            // 标题
            tvTitle = itemView.findViewById(R.id.item_fm_home_ads_tv_title);
            // 标签
            tvLabel = itemView.findViewById(R.id.item_fm_home_ads_tv_label);

            // [1]隐藏标签栏
            tvLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for the load-failed view built in code. It keeps no child view references, since bind
     * only sets a click listener.
     */
    public class FmHomeEmptyViewHolder extends RecyclerView.ViewHolder {

        FmHomeEmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Loading placeholder row with nothing to bind.
     */
    public class FmHomePreLoadingViewHolder extends RecyclerView.ViewHolder {
        FmHomePreLoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Section header with the group name and a "more" button whose target depends on the split
     * type.
     */
    public class FmHomeSplitViewHolder extends RecyclerView.ViewHolder {

        TextView tvProductName;
        TextView btnMore;

        FmHomeSplitViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.split_layout_home_near_tv_name);
            btnMore = itemView.findViewById(R.id.split_layout_home_near_button);
        }
    }

    public class FmHomeBannerViewHolder extends RecyclerView.ViewHolder {

        public Banner banner;

        FmHomeBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            // 封面
            banner = itemView.findViewById(R.id.layout_fm_home_banner);
            // The pager gets 12 dp of horizontal padding, applied only when the Banner returns a
            // view pager.
            BannerViewPager vp = banner.getViewPager();
            if (vp != null) {
                int brimEdgeSize = ViewUtils.INSTANCE.dp2px(context, 12);
                vp.setPadding(brimEdgeSize, 0, brimEdgeSize, 0);
            }
            // Transformer, image loader and delay are set once per holder, not per bind. Images
            // are stretched with FIT_XY, and the delay time is 2000.
            banner.setPageTransformer(false, new GzScalePageTransformer());
            banner.setImageLoader(new FmHomeBannerLoader(ImageView.ScaleType.FIT_XY));
            banner.setDelayTime(2000);
        }
    }

    /**
     * Refinement coach lesson row. Bind fills its title, subtitle, price tag and cover.
     */
    public class FmRefinementCoachLessonViewHolder extends RecyclerView.ViewHolder {

        CornerImageView ivCover;
        TextView tvTitle, tvSubtitle, tvTags;

        FmRefinementCoachLessonViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.item_refinement_coach_lessson_list_iv_cover);
            tvTitle = itemView.findViewById(R.id.item_refinement_coach_lessson_list_tv_title);
            tvSubtitle = itemView.findViewById(R.id.item_refinement_coach_lessson_list_tv_subtitle);
            tvTags = itemView.findViewById(R.id.item_refinement_coach_lessson_list_tv_tags);
        }
    }
}
