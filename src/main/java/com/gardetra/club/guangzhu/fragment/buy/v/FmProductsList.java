/*
 * Shows one store's product list for a single category, chosen by the "mode_product" argument,
 * with pull-to-refresh and paged load-more. instance() packs the category and store id into the
 * arguments, and initFm reads them, attaches a presenter and lets initModeFm build the row adapter
 * for that category. onRefresh and onLoadMore send a page request through the presenter.
 * onLoadComplete and onLoadFailed then update the shared products list, which backs the adapter,
 * and the page counter. Row clicks either open a detail screen directly or pass through
 * checkUserState, which checks the stored user state and store id before opening a payment or
 * detail screen.
 */
package com.gardetra.club.guangzhu.fragment.buy.v;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.FmProductsListBean;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.fragment.buy.p.FmProductsPresenter;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity;
import com.gardetra.club.guangzhu.ui.product.band.ProductBandDetailActivity;
import com.gardetra.club.guangzhu.ui.product.coach.LessonDetail_Coach;
import com.gardetra.club.guangzhu.ui.product.featured.FeaturedCoachLessonDetailActivity;
import com.gardetra.club.guangzhu.ui.product.huiji.MemberCardDeatil;
import com.gardetra.club.guangzhu.ui.product.tuanke.LessonDetail_Tuanke;
import com.gardetra.club.guangzhu.ui.renew.priductdetail.RenewalProductDetailActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives list results from FmProductsPresenter through IFmProductsView, and refresh and
 * load-more events from the refresh layout through XRecyclerView.LoadingListener.
 */
public class FmProductsList extends BaseLazyFragment implements IFmProductsView, XRecyclerView.LoadingListener {
    private static final String TAG = "FmProductsList";

    /**
     * Built by whichever init method initModeFm picks; every adapter is given the same products
     * list, so onLoadComplete changes rows by mutating products and calling notifyDataSetChanged.
     */
    private UnicoRecyListEmptyAdapter<FmProductsListBean> unicoRecyAdapter;
    /**
     * Rows for the current category; when a loaded result leaves it empty, it holds a single
     * placeholder bean whose flag_empty is -1.
     */
    private List<FmProductsListBean> products = new ArrayList<>();
    /**
     * mode_product picks the adapter, the server code sent by convertMode and the branch taken in
     * checkUserState; page is 1-based, moved forward before a load-more request and stepped back
     * when that request fails.
     */
    private int mode_product, page = 1;
    /**
     * Becomes true on the first server response, whatever its status, so data() does not start
     * another refresh after that.
     */
    private boolean loaded = false;
    private FmProductsPresenter presenter;
    /**
     * storeid is the store being browsed and is compared with the stored user store in
     * checkUserState; product_mode_name is rewritten by convertMode on every request and used in a
     * dialog title.
     */
    private String storeid = "", product_mode_name = "会籍卡";
    /**
     * Formats prices with at most two decimals and no trailing zeros, for example 199.90 gives
     * "199.9" and 200.0 gives "200".
     */
    private DecimalFormat df;
    private Double price = 0.0;
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;
    @BindView(R.id.layout_fm_products_recycler_view)
    GzRefreshLayout layoutFmProductsRecyclerView;
    /**
     * Set in initFm and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Factory that carries the category and store id in the fragment arguments, which the
     * framework keeps when it re-creates the fragment; initFm reads them back under the same keys.
     */
    public static FmProductsList instance(int mode, String storeid) {
        FmProductsList temp = new FmProductsList();
        Bundle bundle = new Bundle();
        bundle.putInt("mode_product", mode);
        bundle.putString("products_storeid", storeid);
        temp.setArguments(bundle);
        return temp;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_products;
    }

    @Override
    protected void initFm(View root) {
        unbinder = ButterKnife.bind(this, root);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        layoutFmProductsRecyclerView.setLayoutManager(layoutManager);
        layoutFmProductsRecyclerView.setHasFixedSize(true);
        // With no arguments, mode_product stays 0 (which builds the initHuiji adapter) and storeid
        // keeps its initial value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mode_product = bundle.getInt("mode_product");
            storeid = bundle.getString("products_storeid");
        }
        presenter = new FmProductsPresenter();
        presenter.attach(this);
        initModeFm();
        //格式化text
        df = new DecimalFormat("#######.##");
        // The decimal separator is forced to '.', so locales that use a comma still print "12.5"
        // rather than "12,5".
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(dfs);
        // Registered last; a refresh of this layout reaches onRefresh and a scroll to the end
        // reaches onLoadMore.
        layoutFmProductsRecyclerView.setLoadingListener(this);
    }

    /**
     * Maps mode_product to the adapter builder for that category; a value not in the switch builds
     * no adapter, so the list is given null and onLoadComplete skips the notify call.
     */
    private void initModeFm() {
        switch (mode_product) {
            case 0:
                initHuiji();
                break;
            case 5:
                initLocker();
                break;
            case 2:
                initCoach();
                break;
            case 1:
                initTuanke();
                break;
            case 3:
                initShower();
                break;
            case 4:
                initTkCard();
                break;
            case 12:
                initBands();
                break;
            case 8:
                initFeatures();
                break;
        }
        if (layoutFmProductsRecyclerView != null) layoutFmProductsRecyclerView.setAdapter(unicoRecyAdapter);
    }

    @Override
    protected void data() {
        // Asks the refresh layout to refresh, which runs onRefresh through the listener set in
        // initFm, but only while no result has arrived yet.
        if (!loaded && layoutFmProductsRecyclerView != null) layoutFmProductsRecyclerView.refresh();
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initFm once the view is gone.
        unbinder.unbind();
    }

    /**
     * Gives the first row a 5dp top margin and every other row 0. The reset matters because a
     * recycled view that was row 0 would otherwise keep its margin at a later position. The cast
     * assumes the row layout params are MarginLayoutParams.
     */
    void marginSet(View root, int pos) {
        ViewGroup.MarginLayoutParams lytp = ((ViewGroup.MarginLayoutParams) root.getLayoutParams());
        lytp.topMargin = ViewUtils.INSTANCE.dp2px(context, pos == 0 ? 5 : 0);
        root.setLayoutParams(lytp);
    }

    @Override
    public void initHuiji() {
        // Rows for mode 0, with a click target that depends on the member-ship type.
        unicoRecyAdapter = new UnicoRecyListEmptyAdapter<FmProductsListBean>(context, products, R.layout.item_pl_huiji_tuanke_list) {

            @Override
            public void convert(UnicoViewsHolder holder, FmProductsListBean bean, int pos, List list) {
                marginSet(holder.itemView, pos);
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.setTvTxt(R.id.item_pl_huiji_tuanke_tv_name, bean.getMemberShipName());
                // 会籍卡图表
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_item_pl_huiji_renewal_card_icon);
                ImageView iv_subscrip = (ImageView) holder.getView(R.id.iv_item_pl_huiji_tuanke_renewal_subscrip);
                // Type "6" shows the subscript image in place of the card icon; itemClickObtain
                // uses the same test to open the renewal screen.
                if (bean.getMemberShipType().equals("6")) {
                    iv_subscrip.setVisibility(View.VISIBLE);
                    iv_icon.setVisibility(View.GONE);
                } else {
                    iv_subscrip.setVisibility(View.GONE);
                    iv_icon.setVisibility(View.VISIBLE);
                }
                // Price goes through df, for example 1280.0 is shown as "¥1280".
                holder.setTvTxt(R.id.item_pl_huiji_tuanke_tv_price, "¥" + df.format(bean.getMemberShipPrice()));
                holder.setTvTxt(R.id.item_pl_huiji_tuanke_tv_date, String.format(Locale.getDefault(), "有效期: 立即生效，%d天有效期", bean.getDayNum()));
                holder.setTvTxt(R.id.item_pl_huiji_tuanke_tv_count, String.format(Locale.getDefault(), "请假天数: %d", bean.getLeaveDay()));

                TextView costPrice = (TextView) holder.getView(R.id.tv_pl_huiji_tuanke_cost_price);
                // The cost price arrives as a string; a value that parses to zero, such as "0.00",
                // hides the field, and any other value is shown with two decimals.
                if (Double.parseDouble(bean.getCostPrice()) == 0) {
                    costPrice.setVisibility(View.GONE);
                } else {
                    costPrice.setVisibility(View.VISIBLE);
                    String costText = "¥" + GzCharTool.formatNum4SportRecord(Double.parseDouble(bean.getCostPrice()), 2);
                    costPrice.setText(costText);
                }
                CornerImageView cover = (CornerImageView) holder.getView(R.id.item_pl_huiji_tuanke_iv_cover);
                // The cover is a local resource chosen from the member-ship type, not a loaded
                // image.
                cover.setImageResource(ViewUtils.INSTANCE.initMemberCardCover(bean.getMemberShipType()));
            }

            @Override
            protected int itemViewType(int pos) {
                // Returns the bean's flag_empty, which is -1 for the placeholder row that
                // onLoadComplete adds when the list is empty.
                return list.get(pos).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, resString(R.string.sunpig_tip_products_list_empty));
            }

            @Override
            protected void itemClickObtain(View v, FmProductsListBean data, int position) {
                // Renewal rows pass the style id, the store id of this list and the membership id.
                // Other rows pass only the membership id and also log an analytics event.
                if (data.getMemberShipType().equals("6")) {// 续费会籍
                    context.startActivity(new Intent(context, RenewalProductDetailActivity.class)
                            .putExtra("renewal_appstyleId", data.getStyleId())
                            .putExtra("renewal_storeId", storeid)
                            .putExtra("sunpig_membercard_id", data.getMembershipId()));
                } else {// 普通会籍卡
                    GzJAnalysisHelper.eventCount(context, "购买list_区域_会籍");
                    context.startActivity(new Intent(context, MemberCardDeatil.class)
                            .putExtra("sunpig_membercard_id", data.getMembershipId()));
                }

            }
        };
    }

    @Override
    public void initCoach() {
        // Rows for mode 2; clicks go straight to the lesson detail screen without checkUserState.
        unicoRecyAdapter = new UnicoRecyListEmptyAdapter<FmProductsListBean>(context, products, R.layout.item_pl_coach_list) {

            @Override
            public void convert(UnicoViewsHolder holder, FmProductsListBean bean, int pos, List list) {
                marginSet(holder.itemView, pos);
                holder.itemView.setBackgroundColor(Color.WHITE);
                RatingBar rating_bar = (RatingBar) holder.getView(R.id.item_club_detail_coach_list_rating_bar);
                // An empty or null appraisal level counts as 0. Otherwise the string is parsed,
                // for example "4.5" gives four and a half stars and the text "4.5分".
                rating_bar.setRating(TextUtils.isEmpty(bean.getAppraiselevel()) ? 0.0f : Float.parseFloat(bean.getAppraiselevel()));
                holder.setTvTxt(R.id.item_club_detail_coach_list_tv_rating, String.format(Locale.getDefault(), "%.1f分", TextUtils.isEmpty(bean.getAppraiselevel()) ? 0.0f : Float.parseFloat(bean.getAppraiselevel())));
                TextView price = (TextView) holder.getView(R.id.item_club_detail_coach_list_tv_price);
                // For a price of 300 this builds "¥300/60分钟"; "/" is at index 4, so characters 4
                // to the end are drawn at 60% size in normal style, leaving "¥300" at full size.
                String priceTips = String.format(Locale.getDefault(), "¥%s/%d分钟", df.format(bean.getPrice()), 60);
                int index = priceTips.lastIndexOf("/");
                SpannableString ss = new SpannableString(priceTips);
                ss.setSpan(new RelativeSizeSpan(0.6f), index, priceTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.NORMAL), index, priceTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                price.setText(ss);
                TextView tv_name = (TextView) holder.getView(R.id.item_club_detail_coach_list_tv_name);
                tv_name.setText(bean.getCoachName());
                // Clears any icon left on a recycled view before the gender check below decides
                // whether to set a new one.
                tv_name.setCompoundDrawables(null, null, null, null);
                Drawable pic = null;
                // Only "男" or "女" get a gender icon. Any other value, or null, clears the icon.
                if ("男".equals(bean.getCoachSex())) {
                    pic = getResources().getDrawable(R.mipmap.icon_male_online);
                } else if ("女".equals(bean.getCoachSex())) {
                    pic = getResources().getDrawable(R.mipmap.icon_female_online);
                }
                if (pic != null) {
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its minimum size first; otherwise the icon would not show.
                    pic.setBounds(0, 0, pic.getMinimumWidth(), pic.getMinimumHeight());
                    tv_name.setCompoundDrawables(null, null, pic, null);
                }
                // Names longer than six characters are cut to the first six, for example an
                // eight-character name shows only its first six; an empty or null name keeps the
                // text set above.
                String name = bean.getCoachName();
                if (!TextUtils.isEmpty(name)) {
                    name = name.length() > 6 ? name.substring(0, 6) : name;
                    tv_name.setText(name);
                }
                GzAvatarView cover = (GzAvatarView) holder.getView(R.id.item_club_detail_list_iv_cover);
                cover.setImage(GzCharTool.parseImg2Compress$B(bean.getCoachPic()));
                // The resource format string is filled with getNum and getAllnum, in that order.
                holder.setTvTxt(R.id.item_club_detail_coach_list_tv_count, String.format(Locale.getDefault(), context.getResources().getString(R.string.club_detail_coach_teach_num), bean.getNum(), bean.getAllnum()));
            }

            @Override
            protected int itemViewType(int pos) {
                return list.get(pos).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, resString(R.string.sunpig_tip_products_list_empty));
            }

            @Override
            protected void itemClickObtain(View v, FmProductsListBean data, int position) {
                GzJAnalysisHelper.eventCount(context, "购买list_区域_私教");
                context.startActivity(new Intent(context, LessonDetail_Coach.class)
                        .putExtra("sunpig_coach_avatar_url", data.getCoachPic())
                        .putExtra("sunpig_coach_id", data.getCoachId()));
            }
        };
    }

    @Deprecated
    @Override
    public void initTuanke() {
        // Rows for mode 1; they reuse the mode 0 row layout, load the cover from a URL and open
        // the lesson detail screen on click without checkUserState.
        unicoRecyAdapter = new UnicoRecyListEmptyAdapter<FmProductsListBean>(context, products, R.layout.item_pl_huiji_tuanke_list) {

            @Override
            public void convert(UnicoViewsHolder holder, FmProductsListBean bean, int pos, List list) {
                marginSet(holder.itemView, pos);
                holder.itemView.setBackgroundColor(Color.WHITE);
                CornerImageView cover = (CornerImageView) holder.getView(R.id.item_pl_huiji_tuanke_iv_cover);
                GzImgLoader.instance().displayImg(context, bean.getCurriCulumPic(), cover);
                holder.setTvTxt(R.id.item_pl_huiji_tuanke_tv_name, bean.getCurriCulumName());
                holder.setTvTxt(R.id.item_pl_huiji_tuanke_tv_date, bean.getUseTime());
                holder.setTvTxt(R.id.item_pl_huiji_tuanke_tv_count, "月销量" + bean.getNum());
                holder.setTvTxt(R.id.item_pl_huiji_tuanke_tv_price, "¥" + df.format(bean.getPrice()));
            }

            @Override
            protected int itemViewType(int pos) {
                return list.get(pos).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, resString(R.string.sunpig_tip_products_list_empty));
            }

            @Override
            protected void itemClickObtain(View v, FmProductsListBean data, int position) {
                GzJAnalysisHelper.eventCount(context, "购买list_区域_团课");
                context.startActivity(new Intent(context, LessonDetail_Tuanke.class)
                        .putExtra("sunpig_tk_head_cover_url", data.getCurriCulumPic())
                        .putExtra("sunpig_tk_style_id", data.getStyleId()));
            }

        };
    }

    @Override
    public void initShower() {
        // Rows for mode 3; clicks log an event and then go through checkUserState, which leads to
        // OrderPayActivity with the extend product id.
        unicoRecyAdapter = new UnicoRecyListEmptyAdapter<FmProductsListBean>(context, products, R.layout.item_pl_other_list) {

            @Override
            public void convert(UnicoViewsHolder holder, FmProductsListBean bean, int pos, List list) {
                marginSet(holder.itemView, pos);
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.setTvTxt(R.id.item_pl_other_tv_name, bean.getExtendProductName());
                holder.setTvTxt(R.id.item_pl_other_tv_price, "¥" + df.format(bean.getPrice()));
                holder.setTvTxt(R.id.item_pl_other_tv_count, String.format(Locale.getDefault(), "有效次数: %d次", bean.getQuantity()));
            }

            @Override
            protected int itemViewType(int pos) {
                return list.get(pos).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, resString(R.string.sunpig_tip_products_list_empty));
            }

            @Override
            protected void itemClickObtain(View v, FmProductsListBean data, int position) {
                GzJAnalysisHelper.eventCount(context, "购买list_区域_淋浴");
                checkUserState(data);
            }

        };
    }

    @Deprecated
    @Override
    public void initTkCard() {
        // Rows for mode 4; the click goes through checkUserState without an analytics event.
        unicoRecyAdapter = new UnicoRecyListEmptyAdapter<FmProductsListBean>(context, products, R.layout.item_pl_other_list) {

            @Override
            public void convert(UnicoViewsHolder holder, FmProductsListBean bean, int pos, List list) {
                marginSet(holder.itemView, pos);
                holder.itemView.setBackgroundColor(Color.WHITE);
                // This category sets no count text, so the count field of the shared row layout is
                // hidden.
                holder.getView(R.id.item_pl_other_tv_count).setVisibility(View.GONE);
                holder.setTvTxt(R.id.item_pl_other_tv_name, bean.getGroupName());
                holder.setTvTxt(R.id.item_pl_other_tv_price, "¥" + df.format(bean.getPrice()));
            }

            @Override
            protected int itemViewType(int pos) {
                return list.get(pos).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, resString(R.string.sunpig_tip_products_list_empty));
            }

            @Override
            protected void itemClickObtain(View v, FmProductsListBean data, int position) {
                checkUserState(data);
            }

        };
    }

    @Override
    public void initLocker() {
        // Rows for mode 5; the count line shows the valid days, and clicks log an event before
        // checkUserState.
        unicoRecyAdapter = new UnicoRecyListEmptyAdapter<FmProductsListBean>(context, products, R.layout.item_pl_other_list) {

            @Override
            public void convert(UnicoViewsHolder holder, FmProductsListBean bean, int pos, List list) {
                marginSet(holder.itemView, pos);
                holder.itemView.setBackgroundColor(Color.WHITE);
                holder.setTvTxt(R.id.item_pl_other_tv_name, bean.getLockerName());
                holder.setTvTxt(R.id.item_pl_other_tv_count, String.format(Locale.getDefault(), "有效天数: %d天", bean.getDays()));
                holder.setTvTxt(R.id.item_pl_other_tv_price, "¥" + df.format(bean.getPrice()));
            }

            @Override
            protected int itemViewType(int pos) {
                return list.get(pos).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, resString(R.string.sunpig_tip_products_list_empty));
            }

            @Override
            protected void itemClickObtain(View v, FmProductsListBean data, int position) {
                GzJAnalysisHelper.eventCount(context, "购买list_区域_出租柜");
                checkUserState(data);
            }

        };
    }

    @Override
    public void initBands() {
        // Rows for mode 12, with a two-line name, a styled starting price and a divider between
        // rows.
        unicoRecyAdapter = new UnicoRecyListEmptyAdapter<FmProductsListBean>(context, products, R.layout.item_pl_bands_list) {

            @Override
            protected void convert(UnicoViewsHolder holder, FmProductsListBean bean, int pos, List list) {
                marginSet(holder.itemView, pos);
                CornerImageView cover = (CornerImageView) holder.getView(R.id.item_pl_bands_iv_cover);
                TextView name = (TextView) holder.getView(R.id.item_pl_bands_tv_name);
                TextView price = (TextView) holder.getView(R.id.item_pl_bands_tv_price);
                View split_line = holder.getView(R.id.item_pl_bands_split_line);
                // Hides the divider under the last row of the adapter's list, which is the same
                // products list.
                split_line.setVisibility(pos == this.list.size() - 1 ? View.GONE : View.VISIBLE);
                // Builds name, newline, subtitle; for "Band X" plus a subtitle the newline sits at
                // index 6, and from there to the end the text is drawn at 70.5% size in grey.
                StringBuilder sb_name = new StringBuilder();
                sb_name.append(bean.getProductName());
                sb_name.append("\n");
                sb_name.append(bean.getSubtitle());
                SpannableString spanFooter = new SpannableString(sb_name);
                spanFooter.setSpan(new RelativeSizeSpan(0.705f), sb_name.indexOf("\n"), sb_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanFooter.setSpan(new ForegroundColorSpan(resColor(R.color.color_grey_500)), sb_name.indexOf("\n"), sb_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.setText(spanFooter);
                // price
                StringBuilder sb_price = new StringBuilder();
                sb_price.append("¥");
                sb_price.append(GzCharTool.formatNum4SportRecord(bean.getPrice(), 2));
                sb_price.append("起");
                SpannableString spanPrice = new SpannableString(sb_price);
                spanPrice.setSpan(new RelativeSizeSpan(0.529f), sb_price.length() - 1, sb_price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanPrice.setSpan(new StyleSpan(Typeface.BOLD), 0, sb_price.indexOf("起"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                price.setText(spanPrice);
                // The square placeholder shows while the image loads or if it fails.
                GzImgLoader.instance().displayImg(context, bean.getProductUrl(), cover, R.mipmap.icon_place_holder_square);
            }

            @Override
            protected int itemViewType(int pos) {
                return list.get(pos).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "该门店未上架手环产品");
            }

            @Override
            protected void itemClickObtain(View v, FmProductsListBean data, int position) {
                // Calls the base adapter's click handling before checkUserState, which for mode 12
                // opens the band detail screen.
                super.itemClickObtain(v, data, position);
                checkUserState(data);
            }

        };
    }

    @Override
    public void initFeatures() {
        // Logs the analytics event once, when the adapter is built, rather than on each click as
        // the other categories do.
        GzJAnalysisHelper.eventCount(context, "购买list_区域_特色私教");
        unicoRecyAdapter = new UnicoRecyListEmptyAdapter<FmProductsListBean>(context, products, R.layout.item_pl_features_class_list) {

            @Override
            protected void convert(UnicoViewsHolder holder, FmProductsListBean bean, int pos, List list) {
                ImageView cover = (ImageView) holder.getView(R.id.item_refinement_coach_lessson_list_iv_cover);
                TextView title = (TextView) holder.getView(R.id.item_refinement_coach_lessson_list_tv_title);
                TextView subtitle = (TextView) holder.getView(R.id.item_refinement_coach_lessson_list_tv_subtitle);
                TextView tags = (TextView) holder.getView(R.id.item_refinement_coach_lessson_list_tv_tags);
                GzImgLoader.instance().displayImgByCorner(context, bean.getCoverPic(), cover, 6);
                title.setText(bean.getProduct_name());
                // The price arrives as a string and is parsed before formatting; the text is
                // always "起/60分钟" after the amount, in the Chinese locale.
                String priceText = String.format(Locale.CHINESE, "¥%s起/60分钟", GzCharTool.formatNum4SportRecord(Double.parseDouble(bean.getProduct_price())));
                tags.setText(priceText);
                // Comma-separated course labels are shown with bars, for example "a,b" becomes "a
                // | b".
                subtitle.setText(bean.getCourseLabel().replace(",", " | "));
            }

            @Override
            protected void itemClickObtain(View v, FmProductsListBean data, int position) {
                // Runs the base click handling, then checkUserState, which for mode 8 opens the
                // featured lesson detail screen.
                super.itemClickObtain(v, data, position);
                checkUserState(data);
            }

            @Override
            protected int itemViewType(int pos) {
                return list.get(pos).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, resString(R.string.sunpig_tip_products_list_empty));
            }
        };
    }

    /**
     * Handles a page result. page 1 replaces the list and later pages append to it. A null list
     * leaves the rows untouched. A non-zero status shows the server message and steps a load-more
     * page back.
     */
    @Override
    public void onLoadComplete(Response<String> response) {
        // Stops the refresh or load-more indicator before parsing, so it stops whatever the parse
        // below does.
        if (layoutFmProductsRecyclerView != null) layoutFmProductsRecyclerView.refreshComplete();
        GzLog.e(TAG, "onLoadComplete: 产品列表\n" + response.body());
        // Set before the status check, so a response with an error status still keeps data() from
        // refreshing again.
        loaded = true;
        // The anonymous TypeToken subclass keeps the generic type, so Gson can build a
        // BaseListRespose whose list holds FmProductsListBean items.
        Type type = new TypeToken<BaseListRespose<FmProductsListBean>>() {
        }.getType();
        BaseListRespose<FmProductsListBean> bean = new Gson().fromJson(response.body(), type);
        if (bean.status == 0) {
            List<FmProductsListBean> list = bean.getList();
            if (list != null) {
                // Only page 1 clears the rows, so load-more pages are appended after the rows
                // already shown.
                if (page == 1) products.clear();
                products.addAll(list);
                // Adds the placeholder only when no rows exist at all; page 3 returning nothing
                // after earlier pages keeps the old rows and calls setNoMore(0).
                if (products.isEmpty()) {
                    FmProductsListBean empty = new FmProductsListBean();
                    empty.setFlag_empty(-1);
                    products.add(empty);
                } else {
                    // Passes the size of this page alone, not the total row count.
                    if (layoutFmProductsRecyclerView != null) layoutFmProductsRecyclerView.setNoMore(list.size());
                }
                if (unicoRecyAdapter != null) unicoRecyAdapter.notifyDataSetChanged();
            }
        } else {
            // Steps back so the next load-more asks for the same page again, for example a failed
            // page 2 sets page to 1 and the next onLoadMore requests 2 again.
            if (page > 1) page--;
            GzToastTool.instance(context).show(bean.msg);
        }
    }

    @Override
    public void onLoadFailed(String failed) {
        // Same step back as a non-zero status in onLoadComplete, so a failed load-more page is
        // requested again next time.
        if (page > 1) page--;
        if (layoutFmProductsRecyclerView != null) layoutFmProductsRecyclerView.refreshComplete();
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1; onLoadComplete then replaces the rows instead of
        // appending.
        page = 1;
        presenter.getList(convertMode(mode_product), page, storeid);
    }

    @Override
    public void onLoadMore() {
        // Moved forward before the request; onLoadComplete and onLoadFailed move it back if the
        // request does not succeed.
        page++;
        presenter.getList(convertMode(mode_product), page, storeid);
    }

    /**
     * Maps the fragment's category to the code sent to the server: 0 gives 7, 1 gives 3, 4 gives 6
     * and 3 gives 4, while 5, 12, 2 and 8 stay the same. Any other value gives -1 and leaves the
     * name unchanged. The name is updated as a side effect; since rows exist only after a request,
     * it is set before a click can reach checkUserState.
     */
    int convertMode(int mode_product) {
        int mode = -1;
        switch (mode_product) {
            case 0:
                product_mode_name = "会籍卡";
                mode = 7;
                break;
            case 1:
                product_mode_name = resString(R.string.club_detail_type_tuanke);
                mode = 3;
                break;
            case 4:
                product_mode_name = "团操卡";
                mode = 6;
                break;
            case 3:
                product_mode_name = "淋浴";
                mode = 4;
                break;
            case 5:
                product_mode_name = "出租柜";
                mode = 5;
                break;
            case 12:
                product_mode_name = "手环";
                mode = 12;
                break;
            case 2:
                product_mode_name = "私教";
                mode = 2;
                break;
            case 8:
                product_mode_name = "特色课程";
                mode = 8;
                break;
        }
        return mode;
    }

    /**
     * Branches on the stored user state. -1 offers login, 0 and 2 offer the membership list, and 1
     * checks the store before routing by category. Any other state shows no dialog and opens
     * nothing.
     */
    void checkUserState(FmProductsListBean data) {
        GzNorDialog dialog = GzNorDialog.attach(context);
        switch (GzSpUtil.instance().userState()) {
            case -1:
                dialog.msg("请先登录!")
                        .btnCancel("取消", null)
                        .btnOk("去登录", (dlgLogout, which) -> {
                            dlgLogout.dismiss();
                            // Started from the fragment, so the result comes back to this
                            // fragment's onActivityResult with request code 10086.
                            startActivityForResult(new Intent(context, LoginActivity.class).putExtra("sunpig_login_flag", 1), 10086);
                        })
                        .play();
                break;
            case 0:
            case 2:
                dialog.title("您当前不能购买" + product_mode_name)
                        .msg("请先购买该门店会籍")
                        .btnCancel("取消", null)
                        .btnOk("确定", (dlg, which) -> {
                            dlg.dismiss();
                            Context c = context;
                            // Switching to the member-card list happens only when the host
                            // activity is a ProductsListActivity; otherwise the dialog just
                            // closes.
                            if (c instanceof ProductsListActivity) {
                                ((ProductsListActivity) c).toggle2MemberCard();
                            }
                        })
                        .play();
                break;
            case 1:
                // 判断用户是否会籍卡匹配正确，如果不匹配，提示需要购买对应会籍卡
                String account_storeid = storeid;
                String user_storeid = GzSpUtil.instance().storeId();
                // A user whose stored store differs from this list's store is offered the same
                // category at their own store, using the stored store id and name.
                if (!account_storeid.equals(user_storeid)) {
                    dialog.title(resString(R.string.sunpig_tip_checkout_buy_no_the_membership))
                            .msg(resString(R.string.sunpig_tip_checkout_buy_own_membership))
                            .btnCancel("取消", null)
                            .btnOk("去购买", (dlg, which) -> {
                                dlg.dismiss();
                                context.startActivity(new Intent(context, ProductsListActivity.class)
                                        .putExtra("sunpig_product_type", mode_product)
                                        .putExtra("sunpig_club_storeid", GzSpUtil.instance().storeId())
                                        .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
                            })
                            .play();
                } else {
                    // Each category passes different extras to OrderPayActivity: mode 3 sends the
                    // extend product id, mode 5 sends style id, price and locker id, and mode 4
                    // sends the group card id and price.
                    if (mode_product == 3) {
                        context.startActivity(new Intent(context, OrderPayActivity.class)
                                .putExtra("sunpig_order_pay_type", mode_product)
                                .putExtra("sunpig_order_pay_shower_id", data.getExtendProductId()));
                    } else if (mode_product == 5) {
                        context.startActivity(new Intent(context, OrderPayActivity.class)
                                .putExtra("sunpig_order_pay_type", mode_product)
                                .putExtra("sunpig_order_pay_locker_id", data.getStyleId())
                                .putExtra("sunpig_order_pay_cprice", data.getPrice())
                                .putExtra("sunpig_order_pay_cproductId", data.getLockerId()));
                    } else if (mode_product == 4) {
                        context.startActivity(new Intent(context, OrderPayActivity.class)
                                .putExtra("sunpig_order_pay_type", mode_product)
                                .putExtra("sunpig_order_pay_tkcard_id", data.getGroupcardId())
                                .putExtra("sunpig_order_pay_tprice", data.getPrice()));
                    } else if (mode_product == 12) {
                        // Bands and featured lessons open their detail screens instead of the
                        // payment screen; any other mode does nothing here.
                        startActivity(new Intent(context, ProductBandDetailActivity.class)
                                .putExtra("sunpig_product_band_id", data.getCommodityId())
                                .putExtra("sunpig_product_band_name", data.getProductName()));
                    } else if (mode_product == 8) {
                        context.startActivity(new Intent(context, FeaturedCoachLessonDetailActivity.class)
                                .putExtra("sunpig_featured_coach_avatar_url", data.getCoverPic())
                                .putExtra("sunpig_featured_coach_id", data.getAppstyleId()));
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request started in checkUserState, returning with result code 10087,
        // sends the "sunpig.action_main_reload" broadcast.
        if (requestCode == 10086 && resultCode == 10087) {
            context.sendBroadcast(new Intent().setAction("sunpig.action_main_reload"));
            GzLog.e(TAG, "onActivityResult: 产品列表详情 发出广播\n");
        }
    }
}
