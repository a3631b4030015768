/*
 * Drives the nearby-home feed list. It is a RecyclerView adapter whose rows are chosen by the type
 * stored in each FmHome_NearListBean: a header with a banner carousel and an eight-entry menu
 * grid, four kinds of product strips, a member-card row, loading placeholders and a reload row.
 * Each bind fills the row's views and wires clicks that start list or detail screens, show prompts
 * through the shared GzNorDialog, or call back through IHomeNearBehaivorListener. The user state
 * read from GzSpUtil gates most actions: -1 leads to a login prompt and 1 unlocks member-only
 * entries. The host also toggles banner autoplay and the renew strip on the attached header
 * through bannerPlayState and isShow.
 */
package com.gardetra.club.guangzhu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FmHomeListBean.BannerListBean;
import com.gardetra.club.guangzhu.bean.FmHome_NearListBean;
import com.gardetra.club.guangzhu.bean.HomeNear2ndContListBean;
import com.gardetra.club.guangzhu.bean.band.SimpleThreePBean;
import com.gardetra.club.guangzhu.fragment.home.FmHome;
import com.gardetra.club.guangzhu.fragment.home.FmHome_Near2nd;
import com.gardetra.club.guangzhu.ui.club.ClubBuyNowActivity;
import com.gardetra.club.guangzhu.ui.club.reserve.ClubReserveActivity;
import com.gardetra.club.guangzhu.ui.club.user_invite.InviteExerciseActivitiesActivity;
import com.gardetra.club.guangzhu.ui.home.national_common.NationalCommonActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.my.card4other.index.PayCard4TaActivity;
import com.gardetra.club.guangzhu.ui.my.coin.SunpigCoinActivity;
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity;
import com.gardetra.club.guangzhu.ui.product.coach.LessonDetail_Coach;
import com.gardetra.club.guangzhu.ui.product.featured.FeaturedCoachLessonDetailActivity;
import com.gardetra.club.guangzhu.ui.product.huiji.MemberCardDeatil;
import com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson.RefinementCoachLessonDetailActivity;
import com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson.RefinementCoachLessonListActivity;
import com.gardetra.club.guangzhu.ui.product.tuanke.LessonDetail_Tuanke;
import com.gardetra.club.guangzhu.ui.renew.city.RenewCityStoreListActivity;
import com.gardetra.club.guangzhu.ui.renew.priductlist.AutomaticRenewalProductListActivity;
import com.gardetra.club.guangzhu.ui.tmp.Event1908DailyCheck;
import com.gardetra.club.guangzhu.ui.web.HtmlActivity;
import com.gardetra.club.guangzhu.ui.web.MomentActivitiesWeb;
import com.gardetra.club.guangzhu.ui.web.ShareWebActivity;
import com.gardetra.club.guangzhu.utils.CMLabelGroupUtil;
import com.gardetra.club.guangzhu.utils.FmHomeBannerLoader;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.banner_youth.Banner;
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The raw (untyped) Adapter lets one adapter return several unrelated holder classes.
 * getItemViewType hands back the bean's own type value, onCreateViewHolder maps that value to a
 * holder, and onBindViewHolder dispatches on the holder class rather than on the type.
 */
public class FmHomeNear2ndAdapter extends RecyclerView.Adapter {
    private static final String TAG = "FmHomeNear2ndAdapter";
    private Context context;
    /**
     * This is the caller's list itself, not a copy made here, so the four placeholders added in
     * the constructor appear in the list the fragment holds. Any later replacement of rows must be
     * made on this same list before notifying the adapter.
     */
    private List<FmHome_NearListBean> data;
    private LayoutInflater inflater;
    /**
     * Used as the context source, as the target for startActivityForResult when logging in, and
     * for reaching its parent FmHome to switch tabs.
     */
    private FmHome_Near2nd fragment;
    /**
     * Captured once in the constructor. The strip item widths and the banner height are all
     * fractions of this value, so a width change after construction does not resize them.
     */
    private int screenWidth;
    /**
     * One dialog instance is shared by every prompt here. Each prompt sets the message and both
     * buttons again before play, so no prompt inherits text or actions from an earlier one.
     */
    private GzNorDialog norDialog;
    /**
     * Only one listener is kept. Each use checks it for null, so before
     * addIHomeNearBehaivorListener is called, the reload, coin-market and buy-card taps do
     * nothing.
     */
    private IHomeNearBehaivorListener listener;
    /**
     * These values are the row types carried in FmHome_NearListBean.getType. Types 0 and 1 get a
     * vertical inner list, 4 and 8 a horizontal one, 2 the member-card row, 9 the header, -1 the
     * reload row and -2 a loading placeholder.
     */
    private final int LAYOUT_TYPE_AND_TUANKE = 0x0;
    private final int LAYOUT_TYPE_AND_COACH = 0x1;
    private final int LAYOUT_TYPE_AND_HUIJI = 0x2;
    private final int LAYOUT_TYPE_AND_COACHLESSON = 0x4;
    private final int LAYOUT_TYPE_AND_FEATURS = 0x8;
    private final int LAYOUT_TYPE_$_BANNER = 0x9;
    private final int LAYOUT_TYPE_$_EMPTY = -0x1;
    private final int LAYOUT_TYPE_$_PRELOAD = -0x2;
    // banner是否自动轮播
    public boolean bannerPlayFlag = true;

    /**
     * Requires the fragment to be attached, because the context, the inflater and the screen width
     * all come from fragment.getContext() at this point.
     */
    public FmHomeNear2ndAdapter(FmHome_Near2nd fragment, List<FmHome_NearListBean> data, GzNorDialog norDialog) {
        this.norDialog = norDialog;
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.data = data;
        inflater = LayoutInflater.from(fragment.getContext());
        // Four placeholder rows of type -2 are appended so the list shows loading rows before any
        // data arrives. They stay in the list until the caller changes it.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        //默认先放入4个预加载占位项
        for (int i = 0; i < 4; i++) {
            FmHome_NearListBean listBean = new FmHome_NearListBean();
            listBean.setType(LAYOUT_TYPE_$_PRELOAD);
            data.add(listBean);
        }
        // Runs after context is assigned because the menu labels are read from string resources.
        // The list field and isEventsActive202004 are initialized by their field initializers
        // before this constructor body runs, so neither is null or unset here.
        initMenuData();
    }

    /**
     * 首页顶部菜单数据初始化
     */
    private List<SimpleThreePBean<Integer, Integer, String>> headerMenusList = new ArrayList<>();

    /**
     * Clears before adding, so calling this again rebuilds the eight entries instead of appending
     * a second set.
     */
    private void initMenuData() {
        isEventsActive202004 = false;
        if (!headerMenusList.isEmpty()) {
            headerMenusList.clear();
        }
        // Both branches add eight entries with the ids 0 to 8 except one. The ids are what the
        // click switch acts on, so a new entry needs a matching case there.
        if (isEventsActive202004) {
            headerMenusList.add(new SimpleThreePBean<>(4, R.mipmap.icon_fm_home_buy_member_card, context.getString(R.string.home_head_function_module_buy_member_card)));
            headerMenusList.add(new SimpleThreePBean<>(8, R.mipmap.icon_fm_home_function_msp1m_202004_event, "免费送月卡"));
            headerMenusList.add(new SimpleThreePBean<>(2, R.mipmap.header_fm_home_2nd_tv_red_packet, context.getString(R.string.home_head_function_module_red_packets)));
            headerMenusList.add(new SimpleThreePBean<>(7, R.mipmap.icon_fm_home_pay_other, context.getString(R.string.home_head_function_module_pay_other)));
            headerMenusList.add(new SimpleThreePBean<>(1, R.mipmap.home_fm_home_2nd_coin_center, context.getString(R.string.home_head_function_module_coins)));
            headerMenusList.add(new SimpleThreePBean<>(6, R.mipmap.icon_fm_home_function_daily_check, "健身红包"));
            headerMenusList.add(new SimpleThreePBean<>(0, R.mipmap.icon_fm_home_moments_activities, context.getString(R.string.home_head_function_module_activities)));
            headerMenusList.add(new SimpleThreePBean<>(5, R.mipmap.icon_fm_home_whole_coutry, context.getString(R.string.home_head_function_module_whole_country)));
        } else {
            headerMenusList.add(new SimpleThreePBean<>(0, R.mipmap.icon_fm_home_moments_activities, context.getString(R.string.home_head_function_module_activities)));
            headerMenusList.add(new SimpleThreePBean<>(1, R.mipmap.home_fm_home_2nd_coin_center, context.getString(R.string.home_head_function_module_coins)));
            headerMenusList.add(new SimpleThreePBean<>(2, R.mipmap.header_fm_home_2nd_tv_red_packet, context.getString(R.string.home_head_function_module_red_packets)));
            headerMenusList.add(new SimpleThreePBean<>(3, R.mipmap.icon_home_func_coin_market, "运动商城"));
            headerMenusList.add(new SimpleThreePBean<>(4, R.mipmap.icon_fm_home_buy_member_card, context.getString(R.string.home_head_function_module_buy_member_card)));
            headerMenusList.add(new SimpleThreePBean<>(5, R.mipmap.icon_fm_home_whole_coutry, context.getString(R.string.home_head_function_module_whole_country)));
            headerMenusList.add(new SimpleThreePBean<>(6, R.mipmap.icon_fm_home_function_daily_check, context.getString(R.string.home_head_function_module_daily_check)));
            headerMenusList.add(new SimpleThreePBean<>(7, R.mipmap.icon_fm_home_pay_other, context.getString(R.string.home_head_function_module_pay_other)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A holder is built once per type and then reused by RecyclerView for any later row of the
        // same type. That is why every listener and visibility is set again in the bind methods
        // and not here.
        switch (viewType) {
            case LAYOUT_TYPE_$_BANNER:
                return new VhHomeBanner(inflater.inflate(R.layout.header_fm_home_2nd_banner, parent, false));
            case LAYOUT_TYPE_AND_TUANKE:
            case LAYOUT_TYPE_AND_COACH:
                // Types 0 and 1 share one root layout with a vertical inner list, and types 4 and
                // 8 share it with a horizontal one. parseContentData later picks the item layout
                // and the title from the row's own type.
                return new VhRefinementCoachLesson(inflater.inflate(R.layout.item_fm_home_near2nd_refinement_coach_lesson_root, parent, false), false);
            case LAYOUT_TYPE_AND_HUIJI:
                return new VhHomeHuiji(inflater.inflate(R.layout.item_fm_home_near2nd_member_card, parent, false));
            case LAYOUT_TYPE_AND_COACHLESSON:
            case LAYOUT_TYPE_AND_FEATURS:
                return new VhRefinementCoachLesson(inflater.inflate(R.layout.item_fm_home_near2nd_refinement_coach_lesson_root, parent, false), true);
            case LAYOUT_TYPE_$_PRELOAD:
                return new VhHomePreLoading(inflater.inflate(R.layout.item_pre_loading_data, parent, false));
            case LAYOUT_TYPE_$_EMPTY:
                // The empty row is a bare TextView built in code with a failure icon and text, so
                // there is no layout to inflate for it.
                TextView tv = ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed);
                tv.setText(context.getResources().getString(R.string.sunpig_load_failed));
                return new VhHomeEmpty(tv);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bean at this position drives the bind. The placeholder holder matches no branch
        // here, so loading rows stay as inflated.
        FmHome_NearListBean listBean = data.get(position);
        if (holder instanceof VhHomeBanner) {
            parseHeaderData((VhHomeBanner) holder, listBean);
        } else if (holder instanceof VhRefinementCoachLesson) {
            parseContentData((VhRefinementCoachLesson) holder, listBean);
        } else if (holder instanceof VhHomeHuiji) {
            parseHuijiData((VhHomeHuiji) holder, listBean);
        } else if (holder instanceof VhHomeEmpty) {
            // Tapping the failure row records an analytics event and asks the listener to reload.
            // The listener is read when the tap happens, so one set after binding still receives
            // it.
            holder.itemView.setOnClickListener(click -> {
                GzJAnalysisHelper.eventCount(context, "首页_按钮_重新加载");
                if (listener != null) {
                    listener.onReload();
                }
            });
        }
    }

    /**
     * Fills one product strip: the title, the more button and a fresh inner adapter built on the
     * row's cont2ndList. The title and more button are set before the empty check, so a hidden row
     * still has them up to date.
     */
    private void parseContentData(VhRefinementCoachLesson holder, FmHome_NearListBean listBean) {
        final int type = listBean.getType();
        // If the type matches none of the four cases, layoutId stays -1 and the title stays empty.
        // Only types 0, 1, 4 and 8 are routed to this method by onCreateViewHolder.
        int layoutId = -1;
        String title = "";
        switch (type) {
            case LAYOUT_TYPE_AND_TUANKE:
                title = context.getResources().getString(R.string.home_near_title_tuanke);
                layoutId = R.layout.item_fm_home_near2nd_tuankes;
                break;
            case LAYOUT_TYPE_AND_COACH:
                title = context.getResources().getString(R.string.home_near_title_coach);
                layoutId = R.layout.item_fm_home_near2nd_coachs;
                break;
            case LAYOUT_TYPE_AND_COACHLESSON:
                title = context.getResources().getString(R.string.home_near_title_refinement_lesson);
                layoutId = R.layout.item_fm_home_near2nd_refinement_coachlesson;
                break;
            case LAYOUT_TYPE_AND_FEATURS:
                title = context.getResources().getString(R.string.home_near_title_Features_lesson);
                layoutId = R.layout.item_fm_home_near2nd_featurse_coachlesson;
                break;
        }
        //title
        holder.tvTitle.setText(title);
        // more button
        holder.btnMore.setVisibility(GzSpUtil.instance().userState() == 1 ? View.VISIBLE : View.GONE);
        // Reading the visibility back ties the listener to the state just set, so the two cannot
        // drift apart.
        if (holder.btnMore.getVisibility() == View.VISIBLE) {
            holder.btnMore.setOnClickListener(click -> {
                if (type == LAYOUT_TYPE_AND_TUANKE) {
                    // The group-class strip opens the reserve screen with index 1. The other
                    // strips open product lists for the stored store id and name, with product
                    // type 2 for the coach strip and 8 for the featured strip.
                    context.startActivity(new Intent(context, ClubReserveActivity.class).putExtra("sunpig.index_cur_item_reserve", 1));
                } else if (type == LAYOUT_TYPE_AND_COACH) {
                    context.startActivity(new Intent(context, ProductsListActivity.class)
                            .putExtra("sunpig_product_type", 2)
                            .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                            .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
                } else if (type == LAYOUT_TYPE_AND_COACHLESSON) {
                    context.startActivity(new Intent(context, RefinementCoachLessonListActivity.class)
                            .putExtra("refinement_store_id", GzSpUtil.instance().storeId()));
                } else if (type == LAYOUT_TYPE_AND_FEATURS) {
                    context.startActivity(new Intent(context, ProductsListActivity.class)
                            .putExtra("sunpig_product_type", 8)
                            .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                            .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
                }
            });
        }
        final List<HomeNear2ndContListBean> cont2ndList = listBean.getCont2ndList();
        // With no items the whole row goes GONE and no inner adapter is set. A recycled row that
        // was hidden becomes visible again once its new data has items.
        if (cont2ndList != null && !cont2ndList.isEmpty()) {
            if (holder.itemView.getVisibility() != View.VISIBLE) {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // A new inner adapter is created on every bind. Its item layout is the layoutId picked
        // above, and the convert and click handlers branch on the captured type.
        UnicoRecyAdapter<HomeNear2ndContListBean> adapter =
                new UnicoRecyAdapter<HomeNear2ndContListBean>(context, cont2ndList, layoutId) {
                    @Override
                    public void convert(UnicoViewsHolder vh, HomeNear2ndContListBean contBean, int position, List payloads) {
                        // ui
                        View ivCover = vh.getView(R.id.item_fm_home_near2nd_rcl_iv_cover);
                        TextView tvName = (TextView) vh.getView(R.id.item_fm_home_near2nd_rcl_tv_name);
                        TextView tvSubtitle = (TextView) vh.getView(R.id.item_fm_home_near2nd_rcl_tv_subtitle);
                        //适配精调课程宽度
                        if (type == LAYOUT_TYPE_AND_COACHLESSON) {
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) vh.itemView.getLayoutParams();
                            marginLayoutParams.rightMargin = ViewUtils.INSTANCE.dp2px(context, position == list.size() - 1 ? 16 : 10);
                            marginLayoutParams.leftMargin = position == 0 ? ViewUtils.INSTANCE.dp2px(context, 16) : 0;
                            marginLayoutParams.width = (int) (screenWidth * 0.432);
                            //根据父布局宽度动态设置头像高度
                            ViewGroup.MarginLayoutParams ivParams = (ViewGroup.MarginLayoutParams) ivCover.getLayoutParams();
                            ivParams.height = (int) (marginLayoutParams.width * 0.536);
                            ivCover.setLayoutParams(ivParams);
                            vh.itemView.setLayoutParams(marginLayoutParams);
                        }
                        //适配特色私教宽度
                        if (type == LAYOUT_TYPE_AND_FEATURS) {
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) vh.itemView.getLayoutParams();
                            marginLayoutParams.rightMargin = ViewUtils.INSTANCE.dp2px(context, position == list.size() - 1 ? 16 : 10);
                            marginLayoutParams.leftMargin = position == 0 ? ViewUtils.INSTANCE.dp2px(context, 16) : 0;
                            marginLayoutParams.width = (int) (screenWidth * 0.532);
                            //根据父布局宽度动态设置头像高度
                            ViewGroup.MarginLayoutParams ivParams = (ViewGroup.MarginLayoutParams) ivCover.getLayoutParams();
                            ivParams.height = (int) (marginLayoutParams.width * 0.523);
                            ivCover.setLayoutParams(ivParams);
                            vh.itemView.setLayoutParams(marginLayoutParams);
                        }
                        // cover
                        if (ivCover instanceof ImageView) {
                            GzImgLoader.instance().displayImgByCorner(contBean.cover, (ImageView) ivCover, 7);
                        } else if (ivCover instanceof GzAvatarView) {
                            ((GzAvatarView) ivCover).setImage(contBean.cover);
                        }
                        // name、subtitle
                        tvName.setText(contBean.name);
                        tvSubtitle.setText(contBean.subTitle);
                        // item specialt ui
                        if (type == LAYOUT_TYPE_AND_COACH) {
                            RatingBar rb = (RatingBar) vh.getView(R.id.item_fm_home_near2nd_rcl_coach_rating_bar);
                            rb.setRating(contBean.getCoachScore());
                            FlowTagLayout flowTg = (FlowTagLayout) vh.getView(R.id.item_fm_home_near2nd_rcl_coach_tags);
                            String coachTags = contBean.getCoachTags();
                            if (!TextUtils.isEmpty(coachTags)) {
                                flowTg.setVisibility(View.VISIBLE);
                                // The tags come as one comma-separated string. "yoga" becomes one
                                // tag, and "a,b," becomes ["a","b"] because String.split drops
                                // trailing empty strings. An empty or null string hides the tag
                                // row instead.
                                String[] tags = coachTags.contains(",") ? coachTags.split(",") : new String[]{coachTags};
                                flowTg.setAdapter(new GeneralAdapter<String>(context, Arrays.asList(tags), R.layout.layout_tag_fm_home_near2nd_coach) {
                                    @Override
                                    public void convert(ViewsHolder vh, String tag, int pos) {
                                        TextView tvTag = (TextView) vh.getView(R.id.layout_tag_fm_home_near2nd_coach_text);
                                        ViewGroup.MarginLayoutParams marginLP = (ViewGroup.MarginLayoutParams) tvTag.getLayoutParams();
                                        // Each chip gets a 3dp margin on both sides, which sets
                                        // the spacing between chips in the flow layout.
                                        marginLP.leftMargin = ViewUtils.INSTANCE.dp2px(context, 3);
                                        marginLP.rightMargin = ViewUtils.INSTANCE.dp2px(context, 3);
                                        tvTag.setLayoutParams(marginLP);
                                        StringBuilder builder = new StringBuilder();
                                        // An empty tag produces an empty chip instead of being
                                        // skipped.
                                        if (!TextUtils.isEmpty(tag)) {
                                            builder.append(tag);
                                        }
                                        tvTag.setText(builder);
                                    }
                                });
                            } else {
                                flowTg.setVisibility(View.GONE);
                            }
                        } else if (type == LAYOUT_TYPE_AND_TUANKE) {
                            //时间
                            ((TextView) vh.getView(R.id.item_fm_home_near2nd_rcl_tv_tuanke_date)).setText(contBean.getTuankeDate());
                            //评分(解析 -->苹果砸头&^*^&耐抖性-4.5&^*^&教练技能-5.0)
                            final String tuankeSurvey = contBean.getTuankeSurvey();
                            // The ratings are read only when the separator is present. In that
                            // case splitting with limit -1 yields at least two parts, so sets[1]
                            // always exists. A survey without the separator leaves both rating
                            // rows as the recycled view last showed them.
                            if (tuankeSurvey.contains("&^*^&")) {
                                final TextView tvRs0Name = (TextView) vh.getView(R.id.item_fm_home_near2nd_rcl_tuanke_rating0_name0);
                                final RatingBar rb0 = (RatingBar) vh.getView(R.id.item_fm_home_near2nd_rcl_tuanke_rating0);
                                final TextView tvRs1Name = (TextView) vh.getView(R.id.item_fm_home_near2nd_rcl_tuanke_rating1_name1);
                                final RatingBar rb1 = (RatingBar) vh.getView(R.id.item_fm_home_near2nd_rcl_tuanke_rating1);
                                final String[] sets = tuankeSurvey.split("&\\^\\*\\^&", -1);
                                String set0 = sets[0];
                                String set1 = sets[1];
                                // Within a pair, the text before the last "-" is the label and
                                // the text after it is parsed as the score. For example, "name-4.5"
                                // shows "name" with 4.5 stars. A pair without "-" leaves the
                                // previous label and rating in place, and a score that does not
                                // parse leaves the previous rating.
                                if (!TextUtils.isEmpty(set0) && set0.contains("-")) {
                                    final String[] set00 = set0.split("-", -1);
                                    tvRs0Name.setText(set0.substring(0, set0.lastIndexOf('-')));
                                    try {
                                        rb0.setRating(Float.parseFloat(set00[set00.length - 1]));
                                    } catch (NumberFormatException ignored) {
                                    }
                                }
                                if (!TextUtils.isEmpty(set1) && set1.contains("-")) {
                                    final String[] set00 = set1.split("-", -1);
                                    tvRs1Name.setText(set1.substring(0, set1.lastIndexOf('-')));
                                    try {
                                        rb1.setRating(Float.parseFloat(set00[set00.length - 1]));
                                    } catch (NumberFormatException ignored) {
                                    }
                                }
                            }
                            // 状态
                            String getTuankeState = contBean.getTuankeState();
                            // The state codes map to a text and a background. "0" and "1" use the
                            // default background, "2" and "3" show the same text on the green one,
                            // and "4" shows a queue message on green. With a nonzero queue count
                            // the count is formatted into the text, for example 3 fills the
                            // string's placeholder with 3, and a count of 0 picks the cannot-queue
                            // text. Any other code leaves the view unchanged.
                            if (getTuankeState != null) {
                                TextView tvTuankeState = (TextView) vh.getView(R.id.item_fm_home_near2nd_rcl_tv_tuanke_state);
                                String stateText = "";
                                Drawable drawable = null;
                                if (getTuankeState.equals("0")) {
                                    stateText = context.getString(R.string.home_tuanke_state_inline);
                                    drawable = context.getResources().getDrawable(R.mipmap.bg_item_fm_home_near2nd_tuanke);
                                } else if (getTuankeState.equals("1")) {
                                    stateText = context.getString(R.string.home_tuanke_state_reserved);
                                    drawable = context.getResources().getDrawable(R.mipmap.bg_item_fm_home_near2nd_tuanke);
                                } else if (getTuankeState.equals("2")) {
                                    stateText = context.getString(R.string.home_tuanke_state_reserve_nor);
                                    drawable = context.getResources().getDrawable(R.mipmap.bg_item_fm_home_near2nd_tuanke_green);
                                } else if (getTuankeState.equals("3")) {
                                    stateText = context.getString(R.string.home_tuanke_state_reserve_nor);
                                    drawable = context.getResources().getDrawable(R.mipmap.bg_item_fm_home_near2nd_tuanke_green);
                                } else if (getTuankeState.equals("4")) {
                                    if (contBean.getTuankeInLineNum() != 0) {
                                        stateText = String.format(Locale.getDefault(), context.getString(R.string.home_tuanke_state_lineup), contBean.getTuankeInLineNum());
                                    } else {
                                        stateText = context.getString(R.string.home_tuanke_state_lineup_cannot);
                                    }
                                    drawable = context.getResources().getDrawable(R.mipmap.bg_item_fm_home_near2nd_tuanke_green);
                                }
                                if (drawable != null) {
                                    tvTuankeState.setText(stateText);
                                    // Bounds are set from the drawable's minimum size before it is
                                    // used as the background.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvTuankeState.setBackground(drawable);
                                    tvTuankeState.setTextColor(Color.WHITE);
                                }
                            }
                        } else if (type == LAYOUT_TYPE_AND_COACHLESSON) {
                            //预先load精调课程membership图片为本地图片
                            GzImgLoader.instance().cacheImg2Local(context, contBean.getRclHeader());
                        }
                        //ui配置--END--
                    }

                    @Override
                    protected void itemClickObtain(View v, HomeNear2ndContListBean item, int position) {
                        // Each strip type opens its own detail screen with the item's productId.
                        // Group-class and coach items also pass the cover URL, and all types
                        // except the coach-lesson strip log a click event first.
                        if (type == LAYOUT_TYPE_AND_COACHLESSON) {
                            context.startActivity(new Intent(context, RefinementCoachLessonDetailActivity.class)
                                    .putExtra("sunpig.refinement_coach_lesson_id", item.productId)
                                    .putExtra("sunpig.refinement_coach_lesson_header", item.getRclHeader()));
                        } else if (type == LAYOUT_TYPE_AND_TUANKE) {
                            GzJAnalysisHelper.eventCount(context, "首页_区域_团课");
                            context.startActivity(new Intent(context, LessonDetail_Tuanke.class)
                                    .putExtra("sunpig_tk_head_cover_url", item.cover)
                                    .putExtra("sunpig_tk_style_id", (item.productId)));
                        } else if (type == LAYOUT_TYPE_AND_COACH) {
                            GzJAnalysisHelper.eventCount(context, "首页_区域_私教");
                            context.startActivity(new Intent(context, LessonDetail_Coach.class)
                                    .putExtra("sunpig_coach_avatar_url", (item.cover))
                                    .putExtra("sunpig_coach_id", item.productId));
                        } else if (type == LAYOUT_TYPE_AND_FEATURS) {
                            GzJAnalysisHelper.eventCount(context, "首页_区域_特色私教");
                            context.startActivity(new Intent(context, FeaturedCoachLessonDetailActivity.class)
                                    .putExtra("sunpig_featured_coach_avatar_url", (item.cover))
                                    .putExtra("sunpig_featured_coach_id", item.productId));
                        }
                    }
                };
        // Setting the adapter on every bind replaces whatever the recycled inner list showed
        // before.
        holder.recyclerView.setAdapter(adapter);
    }

    // Top --- banner & functions
    private boolean isEventsActive202004 = false;

    /**
     * Binds the header row. It installs the menu grid adapter over headerMenusList, then fills the
     * banner from the row's banner list and wires the renew tap. The renew listener is set only
     * when there are banners, so a header without banners keeps whatever listener it had before.
     */
    private void parseHeaderData(VhHomeBanner holder, final FmHome_NearListBean listBean) {
        holder.menusListView.setAdapter(new UnicoRecyAdapter<SimpleThreePBean<Integer, Integer, String>>(context, headerMenusList, R.layout.item_home_near_banner_menus) {
            @Override
            public void convert(UnicoViewsHolder vh, SimpleThreePBean<Integer, Integer, String> item, int position, List<Object> payloads) {
                final FrameLayout badges = (FrameLayout) vh.getView(R.id.item_home_near_banner_menus_root);
                final TextView textView = (TextView) vh.getView(R.id.item_home_near_banner_menus_tv_cont);
                textView.setText(item.getC());
                // The icon is drawn above the label as a top compound drawable. It needs explicit
                // bounds, because setCompoundDrawables draws nothing for a drawable with empty
                // bounds.
                Drawable drawable = context.getResources().getDrawable(item.getB());
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                textView.setCompoundDrawables(null, drawable, null, null);
                final ArrayList<String> labels = new ArrayList<>();
                // Only two ids carry badge labels: id 2 gets one label and id 0 gets two. Every
                // other id passes an empty list, which lets attach reset any badges left on a
                // recycled cell.
                if (item.getA() == 2) {
                    labels.add(context.getString(R.string.home_head_function_badge_flipper_4));
                } else if (item.getA() != 8 && item.getA() != 1 && item.getA() == 0) {
                    labels.add("八月八");
                    labels.add("健身节");
                }
                CMLabelGroupUtil.attach(badges, labels, 9, R.drawable.shape_corner15_solid_ff4444);
            }

            @Override
            protected void itemClickObtain(View v, SimpleThreePBean<Integer, Integer, String> item, int position) {
                super.itemClickObtain(v, item, position);
                // A state of -1 stops every menu action at the login prompt. Otherwise the action
                // id picks the behaviour, and ids 4, 5 and 6 also check for state 1 before opening
                // member-only screens.
                final int userState = GzSpUtil.instance().userState();
                // 用户未登陆
                if (userState == -1) {
                    toLogin();
                    return;
                }
                switch (item.getA()) {
                    case 0:
                        GzJAnalysisHelper.eventCount(context, "首页_活动中心");
                        // Switches the parent FmHome to its activities page. If the fragment sits
                        // under any other parent, the tap only logs the event.
                        if (fragment.getParentFragment() instanceof FmHome) {
                            ((FmHome) fragment.getParentFragment()).toggleToMomentActivities();
                        }
                        break;
                    case 1:
                        GzJAnalysisHelper.eventCount(context, "首页_圈币中心");
                        context.startActivity(new Intent(context, SunpigCoinActivity.class).putExtra("fm_user_coin", "0"));
                        break;
                    case 2:
                        context.startActivity(new Intent(context, ShareWebActivity.class)
                                .putExtra("adsTitle", context.getString(R.string.home_function_first_order_share_title))
                                .putExtra("adsUrl", GzConfig.shareWebOfOrder(0, "")));
                        break;
                    case 3:
                        //运动商城
                        if (listener != null) {
                            listener.onClickCoinMarket();
                        }
                        break;
                    case 4:
                        //会籍卡购买
                        if (userState == 1) {
                            context.startActivity(new Intent(context, ClubBuyNowActivity.class)
                                    .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                                    .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
                            return;
                        }
                        norDialog.msg(context.getString(R.string.home_head_function_tip_register_member))
                                .btnCancel(context.getString(R.string.dialog_btn_cancel), null)
                                .btnOk(context.getString(R.string.home_dialog_return_mine_club_buy_now), (dialog, tv) -> {
                                    dialog.dismiss();
                                    Fragment parent = fragment.getParentFragment();
                                    if (parent instanceof FmHome) {
                                        ((FmHome) parent).toggleFmClubMore();
                                    }
                                }).play();
                        break;
                    case 5:
                        //全国通
                        GzJAnalysisHelper.eventCount(context, "首页_出差申请");
                        decideActionOfNationalCommon();
                        break;
                    case 6:
                        //每日签到
                        if (userState == 1) {
                            context.startActivity(new Intent(context, Event1908DailyCheck.class));
                            return;
                        }
                        norDialog.msg(context.getString(R.string.home_head_function_tip_register_member))
                                .btnCancel(context.getString(R.string.dialog_btn_cancel), null)
                                .btnOk(context.getString(R.string.home_dialog_return_mine_club_buy_now), (dialog, tv) -> {
                                    dialog.dismiss();
                                    Fragment parent = fragment.getParentFragment();
                                    if (parent instanceof FmHome) {
                                        ((FmHome) parent).toggleFmClubMore();
                                    }
                                }).play();
                        break;
                    case 7:
                        //代付卡
                        context.startActivity(new Intent(context, PayCard4TaActivity.class));
                        break;
                    case 8:
                        //邀请好友来健身
                        context.startActivity(new Intent(context, InviteExerciseActivitiesActivity.class)
                                .putExtra("adsUrl", GzConfig.inviteFriendsExerciseActivities())
                                .putExtra("adsTitle", "邀请好友来健身"));
                        break;
                }
            }
        });
        // 顶部轮播
        final List<BannerListBean> banners = listBean.getBanners();
        if (banners != null && !banners.isEmpty()) {
            holder.banner.setVisibility(View.VISIBLE);
            final List<String> imgList = new ArrayList<>();
            for (BannerListBean banner : banners) {
                imgList.add(banner.getImageUrl());
            }
            // The listener runs after a tap. An empty link does nothing, and a logged-out user is
            // sent to the login prompt. One fixed link is handled in-app. Any link that
            // parseOutsideUriToIntent turns into an intent is launched only from an Activity
            // context and only if some activity resolves it, and otherwise the tap ends silently.
            // The remaining links open in a web screen.
            holder.banner.setImages(imgList).setOnBannerListener(position -> {
                final BannerListBean bean = banners.get(position);
                GzJAnalysisHelper.eventCountSingleExtend(context, "首页_顶部_banner", "banner_title", bean.getTitle());
                final String adsUrl = bean.getAddressUrl();
                if (TextUtils.isEmpty(adsUrl)) {
                    return;
                }
                final String adsTitle = bean.getTitle();
                final Uri uri = Uri.parse(adsUrl);
                // 未登录检测
                if (GzSpUtil.instance().userState() == -1) {
                    toLogin();
                    return;
                }
                // 特殊跳转处理（例如：运动会）
                if (adsUrl.equals("sunpig://launcher/events/880722")) {
                    // Members open the event web page. Other users are moved to the activities
                    // page when the parent is FmHome, and otherwise the tap continues to the
                    // general link handling below.
                    if (GzSpUtil.instance().userState() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(context, MomentActivitiesWeb.class);
                        intent.putExtra("adsTitle", "第三届悦动社线上马拉松");
                        intent.putExtra("adsCoverPic", "https://images.example/pic/uploadImg/2020721/1595320908396.jpg");
                        intent.putExtra("adsUrl", GzConfig.SunpigWebActivity());
                        context.startActivity(intent);
                        return;
                    } else {
                        //其他用户直接跳转活动中心页
                        if (fragment.getParentFragment() instanceof FmHome) {
                            ((FmHome) fragment.getParentFragment()).toggleToMomentActivities();
                            return;
                        }
                    }
                }
                // 处理外部跳转
                final Intent outsideUriToIntent = SysUtils.parseOutsideUriToIntent(adsUrl);
                if (outsideUriToIntent != null) {
                    if (context instanceof Activity && outsideUriToIntent.resolveActivity(context.getPackageManager()) != null) {
                        outsideUriToIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(outsideUriToIntent);
                    }
                    return;
                }
                // 判断是否为可分享的链接;
                final String shareFlag = uri.getQueryParameter("isShare");
                final Intent intent = new Intent();
                intent.putExtra("adsTitle", adsTitle);
                // isShare=1 opens the shareable web screen. Any other isShare value opens the
                // plain web screen, and an absent one opens the plain screen with the link
                // unchanged. "&memberId=" plus the user id is appended only when isShare was
                // found, which means the link already has a query, so an appended "&" joins it
                // correctly.
                if (shareFlag != null && shareFlag.equals("1")) {
                    intent.setClass(context, MomentActivitiesWeb.class);
                    intent.putExtra("adsUrl", adsUrl + "&memberId=" + GzSpUtil.instance().userId());
                } else {
                    intent.setClass(context, HtmlActivity.class);
                    intent.putExtra("adsUrl", shareFlag != null ? adsUrl + "&memberId=" + GzSpUtil.instance().userId() : adsUrl);
                }
                context.startActivity(intent);
            }).start();
            //处理自动轮播
            if (bannerPlayFlag) {
                holder.banner.startAutoPlay();
            } else {
                holder.banner.stopAutoPlay();
            }
            // States 2 and 0 open the city store list for renewing. Every other state, 1 included,
            // opens the automatic-renewal product list.
            if (GzSpUtil.instance().userState() == 2 || GzSpUtil.instance().userState() == 0) {
                //再来一次
                holder.tv_fm_home_2nd_renew_onClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, RenewCityStoreListActivity.class));
                    }
                });
            } else {
                holder.tv_fm_home_2nd_renew_onClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, AutomaticRenewalProductListActivity.class));
                    }
                });
            }
            if (GzSpUtil.instance().userState() == 1) {

            }
        } else {
            // Hiding only the banner keeps the menu grid visible when there are no banners.
            holder.banner.setVisibility(View.GONE);
        }
    }

    /**
     * 检测出差申请开启状态，以及用户是否支持该功能
     */
    private void decideActionOfNationalCommon() {
        if (GzSpUtil.instance().userState() != 1) {
            //非会员用户，需要引导其申请俱乐部
            norDialog.msg(context.getString(R.string.home_head_function_tip_register_member))
                    .btnCancel(context.getString(R.string.dialog_btn_cancel), null)
                    .btnOk(context.getString(R.string.home_dialog_return_mine_club_buy_now), (dialog, tv) -> {
                        dialog.dismiss();
                        Fragment parent = fragment.getParentFragment();
                        if (parent instanceof FmHome) {
                            ((FmHome) parent).toggleFmClubMore();
                        }
                    }).play();
            return;
        }
        if (!GzSpUtil.instance().isSupportNationalCommon()) {
            // Passing an empty cancel label leaves the notice with only its OK action.
            norDialog.msg(context.getString(R.string.home_head_function_tip_whole_country_not_support))
                    .btnCancel("", null)
                    .btnOk(context.getString(R.string.dialog_btn_ok), null)
                    .play();
            return;
        }
        // 企业用户不允许出差申请
        if (GzSpUtil.instance().selfEnterpriseState() == 1) {
            norDialog.msg(context.getString(R.string.home_head_function_tip_not_support_enterprise))
                    .btnCancel("", null)
                    .btnOk(context.getString(R.string.dialog_btn_ok), null)
                    .play();
            return;
        }
        context.startActivity(new Intent(context, NationalCommonActivity.class));
    }

    /**
     * Binds the member-card row from top-level fields of the bean itself; this row has no item
     * list. The validity line is the number of days plus a resource suffix, so a validity of 30
     * shows 30 followed by that suffix.
     */
    private void parseHuijiData(VhHomeHuiji holder, final FmHome_NearListBean listBean) {
        holder.tvTitle.setText(context.getText(R.string.home_near_title_member_card));
        holder.tvClubName.setText(listBean.getStoreName());
        String cardInfo = String.format(Locale.CHINESE, "%s\n%d" + context.getString(R.string.home_product_member_card_validty_date), listBean.getMembershiptypeName(), listBean.getValidity());
        holder.tvCardName.setText(listBean.getMembershiptypeName());
        holder.tvCardNames.setText(listBean.getValidity() + context.getString(R.string.home_product_member_card_validty_date));
        // As in the product strips, the more button and its listener exist only for state 1. It
        // sends the bean's store id together with the stored store name.
        holder.btnMore.setVisibility(GzSpUtil.instance().userState() == 1 ? View.VISIBLE : View.GONE);
        if (holder.btnMore.getVisibility() == View.VISIBLE) {
            holder.btnMore.setOnClickListener(click -> {
                context.startActivity(new Intent(context, ClubBuyNowActivity.class)
                        .putExtra("sunpig_club_storeid", (listBean.getStoreId()))
                        .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
            });
        }
        // Buying is handed to the listener along with the bound bean, so the host decides how the
        // purchase proceeds. With no listener set the tap does nothing.
        holder.btnBuy.setOnClickListener(click -> {
            if (listener != null) {
                listener.onMemberShipCard(listBean);
            }
        });
        // The cover is a fixed local image with corner radius 10. Tapping it opens the card detail
        // by the membership type id and card type.
        GzImgLoader.instance().displayImgByCorner(R.mipmap.bg_fm_home_member_card, holder.ivCover, 10);
        holder.ivCover.setOnClickListener(click -> {
            context.startActivity(new Intent(context, MemberCardDeatil.class)
                    .putExtra("sunpig_membercard_id", (listBean.getMembershiptypeId()))
                    .putExtra("sunpig_membercard_type", (listBean.getMemberShipType())));
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, but getItemViewType and onBindViewHolder read the list
        // directly.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    /**
     * Shared base for the rows that have a title bar. Both subclasses' layouts must contain these
     * two view ids for findViewById to find them.
     */
    private class VhBaseTitle extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView btnMore;

        VhBaseTitle(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.includ_item_fm_home_2nd_title_tv_title);
            btnMore = itemView.findViewById(R.id.includ_item_fm_home_2nd_title_btn_more);
        }
    }

    class VhRefinementCoachLesson extends VhBaseTitle {
        RecyclerView recyclerView;

        /**
         * The orientation is fixed once per holder. That is why onCreateViewHolder groups the
         * types by direction: types 0 and 1 vertical, types 4 and 8 horizontal.
         */
        VhRefinementCoachLesson(View itemView, Boolean isHorizontal) {
            super(itemView);
            recyclerView =  itemView.findViewById(R.id.item_fm_home_near2nd_refinement_coachlesson_list);
            // Fixed size is declared on the assumption that the inner list's own size does not
            // change with its adapter's contents; the width and margins set in convert apply to
            // the cards, not to the list.
            recyclerView.setHasFixedSize(true);
            if (isHorizontal) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManager);
            } else {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
            }
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Holds the views of the member-card row; parseHuijiData binds them all again each time.
     */
    class VhHomeHuiji extends VhBaseTitle {
        ImageView ivCover;
        TextView tvCardName;
        TextView tvCardNames;
        TextView btnBuy;
        TextView tvClubName;

        VhHomeHuiji(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.item_fm_home_huiji_cover);
            tvCardName = itemView.findViewById(R.id.item_fm_home_huiji_tv_card_name);
            tvCardNames = itemView.findViewById(R.id.item_fm_home_huiji_tv_card_names);
            btnBuy = itemView.findViewById(R.id.item_fm_home_huiji_btn_buy);
            tvClubName = itemView.findViewById(R.id.item_fm_home_huiji_tv_club_name);
        }
    }

    public class VhHomeBanner extends RecyclerView.ViewHolder {
        public Banner banner;
        public RecyclerView menusListView;
        public RelativeLayout fm_home_2nd_banner_renew;
        public View fm_home_2nd_banner_view_line;
        public TextView tv_fm_home_2nd_renew_onClick;

        /**
         * Setup that does not depend on data happens once here: the four-column menu grid, the
         * banner size, the image loader and the delay. Nested scrolling is off so the grid does
         * not scroll on its own inside the outer list.
         */
        VhHomeBanner(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.header_fm_home_2nd_banner);
            menusListView = itemView.findViewById(R.id.header_fm_home_2nd_menus);
            fm_home_2nd_banner_renew = itemView.findViewById(R.id.fm_home_2nd_banner_renew);
            fm_home_2nd_banner_view_line = itemView.findViewById(R.id.fm_home_2nd_banner_view_line);
            tv_fm_home_2nd_renew_onClick = itemView.findViewById(R.id.tv_fm_home_2nd_renew_onClick);
            menusListView.setNestedScrollingEnabled(false);
            menusListView.setHasFixedSize(true);
            menusListView.setFocusable(false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            menusListView.setLayoutManager(gridLayoutManager);
            // 按屏幕宽度设置banner的高度
            int padding = ViewUtils.INSTANCE.dp2px(context, 12);
            // The page height is 44% of the screen width minus 12dp on each side, and the view
            // adds 30dp below it. With a 1080px screen where 12dp is 36px and 30dp is 90px, the
            // page height is (int)((1080-72)*0.44)=443 and the view is 533px tall.
            this.banner.setPagerHeight((int) ((screenWidth - padding * 2) * 0.44));
            ViewGroup.LayoutParams layoutParams = this.banner.getLayoutParams();
            layoutParams.height = this.banner.getPagerHeight() + ViewUtils.INSTANCE.dp2px(context, 30);
            this.banner.setLayoutParams(layoutParams);
            // Read at creation so a header built after an isShow call matches the last requested
            // state: the renew strip and the divider line are never visible together.
            if (bannerShowRenew) {
                fm_home_2nd_banner_renew.setVisibility(View.VISIBLE);
                fm_home_2nd_banner_view_line.setVisibility(View.GONE);
            } else {
                fm_home_2nd_banner_renew.setVisibility(View.GONE);
                fm_home_2nd_banner_view_line.setVisibility(View.VISIBLE);
            }
            this.banner.setImageLoader(new FmHomeBannerLoader(ImageView.ScaleType.FIT_XY));
            // The value passed to setDelayTime is 2000.
            this.banner.setDelayTime(2000);
        }
    }

    class VhHomePreLoading extends RecyclerView.ViewHolder {

        VhHomePreLoading(@NonNull View itemView) {
            super(itemView);

        }
    }

    class VhHomeEmpty extends RecyclerView.ViewHolder {
        VhHomeEmpty(View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds the header among the RecyclerView's current child views and starts or stops its
     * autoplay. If the header is scrolled out or its banner is hidden, nothing happens here, and
     * the next bind falls back to bannerPlayFlag.
     */
    public void bannerPlayState(RecyclerView recyclerView, boolean isPlay) {
        final int count = recyclerView.getChildCount();
        VhHomeBanner vh = null;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder h = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (h instanceof VhHomeBanner) {
                vh = (VhHomeBanner) h;
                break;
            }
        }
        if (vh == null || vh.banner.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isPlay) {
            vh.banner.startAutoPlay();
        } else {
            vh.banner.stopAutoPlay();
        }
    }

    /**
     * Public field read by every new VhHomeBanner. isShow updates it so that a header created
     * later starts in the same state.
     */
    public boolean bannerShowRenew;

    /**
     * Records the requested renew-strip state and, if a header is currently attached, applies it
     * at once. Otherwise the state is applied by the next VhHomeBanner constructor. isi true shows
     * the strip and hides the divider line, and false does the reverse.
     */
    public void isShow(RecyclerView recyclerView, boolean isi) {
        final int count = recyclerView.getChildCount();
        VhHomeBanner vh = null;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder h = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (h instanceof VhHomeBanner) {
                vh = (VhHomeBanner) h;
                break;
            }
        }
        if (vh != null) {
            if (isi) {
                bannerShowRenew = true;
                vh.fm_home_2nd_banner_renew.setVisibility(View.VISIBLE);
                vh.fm_home_2nd_banner_view_line.setVisibility(View.GONE);
            } else {
                bannerShowRenew = false;
                vh.fm_home_2nd_banner_renew.setVisibility(View.GONE);
                vh.fm_home_2nd_banner_view_line.setVisibility(View.VISIBLE);
            }
        }
    }

    // # --- END TOP

    // helper
    public void toLogin() {
        // The login screen is started through the fragment, so the result with request code 10086
        // comes back to the fragment's onActivityResult and not to the hosting activity.
        norDialog.msg(context.getResources().getString(R.string.data_expend_no_data_no_login))
                .btnCancel(context.getString(R.string.dialog_btn_cancel), null)
                .btnOk(context.getString(R.string.dialog_btn_to_sign_in), (dialog, tv) -> {
                    dialog.dismiss();
                    fragment.startActivityForResult(new Intent(context, LoginActivity.class)
                            .putExtra("sunpig_login_flag", 1), 10086);
                }).play();
    }

    /**
     * Replaces any previously set listener.
     */
    public void addIHomeNearBehaivorListener(IHomeNearBehaivorListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the actions the adapter does not handle itself: buying from the member-card
     * row, the reload row, and menu id 3.
     */
    public interface IHomeNearBehaivorListener {
        /**
         * 购买会籍卡
         *
         * @param data
         */
        void onMemberShipCard(FmHome_NearListBean data);

        void onReload();

        void onClickCoinMarket();
    }

    private void newShowGuide() {

    }
}
