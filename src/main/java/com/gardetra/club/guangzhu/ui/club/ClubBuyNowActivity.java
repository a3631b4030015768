/*
 * Shows a store's products that can be bought now as a paged, pull-to-refresh list, and sends a
 * tapped product to a detail or payment screen. init reads the store id, store name, pay-card type
 * and target phone from the launching Intent. It then attaches a FmProductsPresenter, builds the
 * adapter over the shared products list and starts a refresh. onRefresh and onLoadMore set page
 * and ask the presenter for that page. onLoadComplete and onLoadFailed merge the outcome into
 * products and step page back on failure, while paycardType picks the request argument, cost-price
 * display and tap target.
 */
package com.gardetra.club.guangzhu.ui.club;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.FmProductsListBean;
import com.gardetra.club.guangzhu.fragment.buy.p.FmProductsPresenter;
import com.gardetra.club.guangzhu.fragment.buy.v.IFmProductsView;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayCard4OneActivity;
import com.gardetra.club.guangzhu.ui.product.huiji.MemberCardDeatil;
import com.gardetra.club.guangzhu.ui.renew.priductdetail.RenewalProductDetailActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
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
 * describe:门店产品现买列表
 */

public class ClubBuyNowActivity extends BaseActivityWrapper implements IFmProductsView, XRecyclerView.LoadingListener {
    private static final String TAG = "ClubBuyNowActivity";
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.acd_recycler_view)
    GzRefreshLayout acdRecyclerView;
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;
    /**
     * Created and attached in init before the first refresh; its outcomes arrive through
     * onLoadComplete and onLoadFailed.
     */
    private FmProductsPresenter productsPresenter;
    private UnicoRecyListEmptyAdapter<FmProductsListBean> unicoRecyAdapter;
    /**
     * Passed to the adapter in initList and afterwards only changed in place (clear, addAll, add)
     * before notifyDataSetChanged, so it must not be reassigned.
     */
    private List<FmProductsListBean> products = new ArrayList<>();
    /**
     * 1-based page of the last request: onRefresh resets it to 1, onLoadMore advances it before
     * requesting, and failures step it back.
     */
    private int page = 1;
    /**
     * Both come from the Intent in init; storeid goes into every list request and into renewal
     * detail taps, targetPhone only into the one-card payment screen.
     */
    private String storeid;
    private String targetPhone;
    /**
     * Defaults to 0 when the extra is absent. 0 requests with first argument 7 and shows non-zero
     * cost prices; any other value requests with 1 and hides them, and only exactly 1 sends
     * non-type-6 taps to payment.
     */
    private int paycardType = 0;

    /**
     * Formats the payment price; it is set up in init, so it must exist before any row is bound.
     */
    private DecimalFormat df;

    @Override
    public int layoutResId() {
        return R.layout.activity_comments_detail;
    }

    @Override
    public void init() {
        // Must run first: every @BindView field is null until this call, and the lines below use
        // them.
        ButterKnife.bind(this);
        GzSlidr.init(this);

        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        acdRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        acdRecyclerView.setHasFixedSize(true);
        acdRecyclerView.setLoadingListener(this);

        // Up to two fraction digits, no grouping, trailing zeros dropped: 199.5 becomes "199.5"
        // and 200.0 becomes "200". The English symbols with '.' keep a dot separator even on
        // devices whose locale uses a comma.
        df = new DecimalFormat("######.##");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);

        // Attached before the list is first refreshed at the end of init, so the first request has
        // a view to report to.
        productsPresenter = new FmProductsPresenter();
        productsPresenter.attach(this);

        Intent intent = getIntent();
        storeid = intent.getStringExtra("sunpig_club_storeid");
        String storeName = intent.getStringExtra("sunpig_club_name");
        paycardType = intent.getIntExtra("sunpig_club_paycard_type", 0);
        targetPhone = intent.getStringExtra("sunpig_club_paycard_target_phone");
        layoutTitleTvTitle.setText(storeName);
        // Single line with marquee ellipsizing plus focusability lets a long store name scroll,
        // since a TextView marquee only runs while the view is focused or selected.
        layoutTitleTvTitle.setSingleLine();
        layoutTitleTvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        layoutTitleTvTitle.setFocusable(true);
        layoutTitleTvTitle.setFocusableInTouchMode(true);

        // The adapter must be in place before the refresh so loaded rows have somewhere to go.
        initList();
        acdRecyclerView.refresh();
    }

    /**
     * These overrides are left empty; this screen uses only the list load callbacks.
     */
    @Override
    public void initBands() {
    }

    @Override
    public void initCoach() {
    }

    @Override
    public void initFeatures() {
    }

    @Override
    public void initHuiji() {
    }

    @Override
    public void initLocker() {
    }

    @Override
    public void initShower() {
    }

    @Override
    public void initTkCard() {
    }

    @Override
    public void initTuanke() {
    }

    private void initList() {
        unicoRecyAdapter = new UnicoRecyListEmptyAdapter<FmProductsListBean>(this, products, R.layout.item_pl_huiji_tuanke_list) {
            @Override
            public void convert(UnicoViewsHolder holder, FmProductsListBean item, int position, List<Object> list) {
                // Each view below is set in both branches of its condition because holders are
                // recycled and would otherwise keep a previous row's state.
                holder.itemView.setBackgroundColor(Color.WHITE);

                holder.setTvTxt(R.id.item_pl_huiji_tuanke_tv_name, item.getMemberShipName());
                ImageView img = holder.getView(R.id.iv_item_pl_huiji_renewal_card_icon);
                ImageView imgSubScrip = holder.getView(R.id.iv_item_pl_huiji_tuanke_renewal_subscrip);
                // Type "6" shows the subscript image in place of the card icon; getMemberShipType
                // must not be null here.
                if (item.getMemberShipType().equals("6")) {
                    imgSubScrip.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                } else {
                    imgSubScrip.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                }
                // Formatted with %d, so day counts must be integer values; e.g. 30 days reads
                // "有效期: 立即生效，30天有效期".
                holder.setTvTxt(R.id.item_pl_huiji_tuanke_tv_date, String.format(Locale.getDefault(), "有效期: 立即生效，%d天有效期", item.getDayNum()));
                holder.setTvTxt(R.id.item_pl_huiji_tuanke_tv_count, String.format(Locale.getDefault(), "请假天数: %d", item.getLeaveDay()));
                TextView costPrice = holder.getView(R.id.tv_pl_huiji_tuanke_cost_price);
                if (paycardType == 0) {
                    // The cost price arrives as a string and must parse as a number; "0" or "0.00"
                    // hides the label, anything else shows it after a yen sign.
                    if (Double.parseDouble(item.getCostPrice()) == 0) {
                        costPrice.setVisibility(View.GONE);
                    } else {
                        costPrice.setVisibility(View.VISIBLE);
                        costPrice.setText("¥" + GzCharTool.formatNum4SportRecord(Double.parseDouble(item.getCostPrice()), 2));
                    }
                } else {
                    costPrice.setVisibility(View.GONE);
                }
                // 设置支付金额
                holder.setTvTxt(R.id.item_pl_huiji_tuanke_tv_price, "¥" + df.format(item.getMemberShipPrice()));

                CornerImageView cover = holder.getView(R.id.item_pl_huiji_tuanke_iv_cover);
                cover.setImageResource(ViewUtils.INSTANCE.initMemberCardCover(item.getMemberShipType()));
            }

            @Override
            protected int itemViewType(int position) {
                // The view type is the row's flag_empty value; the placeholder row added in
                // onLoadComplete sets it to -1.
                return list.get(position).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                // Supplies the failed-placeholder icon with the empty-products tip text.
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, context.getResources().getString(R.string.sunpig_tip_products_list_empty));
            }

            @Override
            protected void itemClickObtain(View view, FmProductsListBean event, int position) {
                // Type "6" opens renewal detail with its style id and this store. Otherwise
                // paycardType 1 opens the one-card payment screen for targetPhone with pay type 0
                // and the membership id, and any other paycardType opens the member card detail.
                if (event.getMemberShipType().equals("6")) {
                    context.startActivity(new Intent(context, RenewalProductDetailActivity.class)
                            .putExtra("renewal_appstyleId", event.getStyleId())
                            .putExtra("renewal_storeId", storeid)
                    );
                } else {
                    if (paycardType == 1) {
                        context.startActivity(new Intent(context, OrderPayCard4OneActivity.class)
                                .putExtra("sunpig_order_pay_type", 0)
                                .putExtra("sunpig_order_paycard_one_phone", targetPhone)
                                .putExtra("sunpig_order_pay_product_id", event.getMembershipId()));
                    } else {
                        context.startActivity(new Intent(context, MemberCardDeatil.class)
                                .putExtra("sunpig_membercard_id", event.getMembershipId()));
                    }
                }
            }
        };
        acdRecyclerView.setAdapter(unicoRecyAdapter);
    }

    @OnClick({R.id.layout_title_btn_back})
    public void onClick() {
        finish();
    }

    @Override
    public void onLoadComplete(Response<String> response) {
        // Stopped first so the indicator ends even when the status check fails or the list is
        // null.
        acdRecyclerView.refreshComplete();
        GzLog.e(TAG, "onLoadComplete: 产品列表\n" + response.body());
        // The TypeToken keeps the generic element type so Gson builds FmProductsListBean rows
        // rather than untyped maps.
        Type type = new TypeToken<BaseListRespose<FmProductsListBean>>() {
        }.getType();
        BaseListRespose<FmProductsListBean> respose = new Gson().fromJson(response.body(), type);
        // status 0 is success; any other status shows msg and, for a later page, steps page back
        // so the same page is requested again.
        if (respose.status == 0) {
            List<FmProductsListBean> list = respose.getList();
            // A null list leaves products and the adapter unchanged.
            if (list != null) {
                // Page 1 replaces the rows, later pages append: if a refresh gets 10 rows and load
                // more gets 4, products holds 14 and setNoMore receives 4.
                if (page == 1) {
                    products.clear();
                }
                products.addAll(list);

                // 检测数据是否为空，不为空则设置无更多数据
                if (products.isEmpty()) {
                    // The placeholder row makes itemViewType return -1. On later pages products
                    // already holds rows, so an empty page only reaches setNoMore(0).
                    FmProductsListBean event = new FmProductsListBean();
                    event.setFlag_empty(-1);
                    products.add(event);
                } else acdRecyclerView.setNoMore(list.size());
                unicoRecyAdapter.notifyDataSetChanged();
            }
        } else {
            if (page > 1) page--;
            GzToastTool.instance(this).show(respose.msg);
        }
    }

    @Override
    public void onLoadFailed(String error) {
        // Stops the loading indicator. A failed later page is requested again on the next load more.
        if (page > 1) page--;
        acdRecyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes onLoadComplete replace products instead of appending to it.
        page = 1;
        if (paycardType == 0) {
            // The two pay-card modes differ only in the first argument; page and store are sent
            // the same way.
            productsPresenter.getList(7, page, storeid);
        } else {
            productsPresenter.getList(1, page, storeid);
        }
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so onLoadComplete sees a page above 1 and appends; a failure
        // takes it back.
        page++;
        if (paycardType == 0) {
            productsPresenter.getList(7, page, storeid);
        } else {
            productsPresenter.getList(1, page, storeid);
        }
    }
}
