/*
 * Shows one tab of coupons for an order, either the usable list or the unusable list as chosen by
 * coupon_mode, and returns the picked usable coupon to the host. initFm reads the arguments,
 * builds the adapter for that mode and attaches FmUseCouponPresenter. The first data() call
 * triggers refresh, whose onRefresh and onLoadMore ask the presenter for a page. The presenter
 * answers through onLoaded or onLoadFailed, which parse the JSON, merge it into data or udata and
 * keep the page counter in step with what was actually loaded.
 */
package com.gardetra.club.guangzhu.fragment.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FmUseCouponListAdapter;
import com.gardetra.club.guangzhu.adapter.FmUseNoCouponListAdapter;
import com.gardetra.club.guangzhu.bean.my_red_packet.CouponMemberUseBean;
import com.gardetra.club.guangzhu.bean.my_red_packet.OrderOfferSituationInfoBean;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class FmUseCoupon extends BaseLazyFragment implements IFmCouponView, XRecyclerView.LoadingListener {
    private static final String TAG = "FmUseCoupon";
    @BindView(R.id.layout_fm_use_coupon_refresh_layout)
    GzRefreshLayout layoutFMUseCouponRefreshLayout;
    // 0-优惠可用;1-优惠不可用
    private int coupon_mode;
    /**
     * Local coupon category; the presenter maps it to the server's filter value and rejects values
     * it does not know.
     */
    private int coupon_type;
    private String couponProductId;
    /**
     * Order amount sent with every request; 0.0 when the argument was empty.
     */
    private double price;

    private FmUseCouponListAdapter listAdapter;
    /**
     * Rows for the usable mode, held by listAdapter as well, so the list is changed in place and
     * never reassigned.
     */
    private List<CouponMemberUseBean> data = new ArrayList<>();
    private FmUseNoCouponListAdapter noListAdapter;
    /**
     * Same role as data, for the unusable mode and noListAdapter.
     */
    private List<OrderOfferSituationInfoBean.CouponMemberNotUseBean> udata = new ArrayList<>();

    private Unbinder unbinder;
    private FmUseCouponPresenter presenter;
    /**
     * Set by the first onLoaded response, even one with a non-zero status; a failed request leaves
     * it false, so the next data() call refreshes again.
     */
    private boolean loaded = false;
    /**
     * Page last requested; 1 means the next successful response replaces the list instead of
     * appending to it.
     */
    private int page = 1;
    private GzNorDialog norDialog;
    String isRedSelected = "0";

    /**
     * Packs the options into the arguments; price travels as a string and is parsed in initFm, and
     * isRedSelect 1 marks a red packet as already selected, which blocks coupons that cannot be
     * combined with it.
     */
    public static FmUseCoupon instance(int coupon_mode, int isRedSelect, int coupon_type
            , int selectedCouponTag, String couponProductId, String price) {
        FmUseCoupon fmUseCoupon = new FmUseCoupon();
        Bundle bd = new Bundle();
        bd.putInt("coupon_mode", coupon_mode);
        bd.putInt("coupon_type", coupon_type);
        bd.putInt("coupon_selected_tag", selectedCouponTag);
        bd.putString("coupon_product_id", couponProductId);
        bd.putString("coupon_real_price", price);
        bd.putInt("isRedSelect", isRedSelect);
        fmUseCoupon.setArguments(bd);
        return fmUseCoupon;
    }

    @Override
    protected void initFm(View view) {
        unbinder = ButterKnife.bind(this, view);

        layoutFMUseCouponRefreshLayout.setLayoutManager(new LinearLayoutManager(context));
        layoutFMUseCouponRefreshLayout.setHasFixedSize(true);

        Bundle bundle = getArguments();
        coupon_mode = bundle.getInt("coupon_mode");
        coupon_type = bundle.getInt("coupon_type");
        int coupon_selected_tag = bundle.getInt("coupon_selected_tag");
        couponProductId = bundle.getString("coupon_product_id");
        String couponRealPrice = bundle.getString("coupon_real_price");
        int isRedSelect = bundle.getInt("isRedSelect");
        // An empty or missing price becomes 0.0; a non-empty value must parse as a double, e.g.
        // "128.50" gives 128.5.
        price = TextUtils.isEmpty(couponRealPrice) ? 0.0 : Double.parseDouble(couponRealPrice);

        norDialog = GzNorDialog.attach(context);

        // Only the adapter for the current mode is created and the other stays null, so onLoaded
        // must branch on coupon_mode the same way.
        if (coupon_mode == 0) {
            listAdapter = new FmUseCouponListAdapter(context, data) {
                @Override
                protected void itemClickObtain(View view, CouponMemberUseBean beanUse, int position) {
                    super.itemClickObtain(view, beanUse, position);
                    // A coupon whose relationRedPacket is 0 cannot be combined with a selected red
                    // packet, so with isRedSelect 1 the click only shows a toast and the screen
                    // stays open.
                    if (0 == beanUse.getRelationRedPacket() && isRedSelect == 1) {
                        GzToastTool.instance(context).show("当前优惠券不可以与幸运红包同时使用");
                        return;
                    }
                    // Otherwise the row position and the bean go back to the host with result code
                    // 9001, and the host closes.
                    Intent intent = new Intent()
                            .putExtra("selected_coupon_tag", position)
                            .putExtra("selected_coupon", beanUse);
                    FmUseCoupon.this.context.setResult(9001, intent);
                    FmUseCoupon.this.context.finish();
                }

            };
            // The position returned earlier as selected_coupon_tag comes back here as
            // coupon_selected_tag and is handed to the adapter.
            listAdapter.setSelectedTag(coupon_selected_tag);
            listAdapter.setCouponMode(coupon_mode);
            layoutFMUseCouponRefreshLayout.setAdapter(listAdapter);
        } else {
            noListAdapter = new FmUseNoCouponListAdapter(context, udata) {
                @Override
                protected void itemClickObtain(View view, OrderOfferSituationInfoBean.CouponMemberNotUseBean beanNotUse, int position) {
                    // Clicks on unusable coupons only run the adapter's own handling; no result is
                    // set and the host stays open.
                    super.itemClickObtain(view, beanNotUse, position);
                }
            };
            noListAdapter.setSelectedTag(coupon_selected_tag);
            noListAdapter.setCouponMode(coupon_mode);
            layoutFMUseCouponRefreshLayout.setAdapter(noListAdapter);
        }

        presenter = new FmUseCouponPresenter();
        presenter.attach(this);
        // The listener is set last, after the presenter exists, because refresh and load-more call
        // into it.
        layoutFMUseCouponRefreshLayout.setLoadingListener(this);
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_use_coupon;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void data() {
        // Only the first pass loads; later calls keep the list already shown.
        if (!loaded) {
            layoutFMUseCouponRefreshLayout.refresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound refresh layout to null, which is why the callbacks below check
        // it before use.
        unbinder.unbind();
    }

    @Override
    public void onLoaded(Response<String> response) {
        // A response can arrive after the view is destroyed, when the bound field is already null.
        if (layoutFMUseCouponRefreshLayout != null) layoutFMUseCouponRefreshLayout.refreshComplete();
        loaded = true;
        if (coupon_mode == 0) {
            GzLog.e(TAG, "onLoaded: 优惠券可用\n" + response.body());
            OrderOfferSituationInfoBean bean = new Gson().fromJson(response.body(), OrderOfferSituationInfoBean.class);
            // Status 0 is the success case; any other status shows the server's msg.
            if (bean.status == 0) {
                List<CouponMemberUseBean> couponMemberUseIn = bean.getCouponMemberUse();
                // On page 1 the old rows are dropped so that a refresh replaces the list; later
                // pages append.
                if (page == 1) {
                    data.clear();
                }
                data.addAll(couponMemberUseIn);

                // An empty result leaves one placeholder bean with emptyFlag -1, so the list is
                // never empty after a successful load.
                if (data.isEmpty()) {
                    CouponMemberUseBean xbean = new CouponMemberUseBean();
                    xbean.setEmptyFlag(-1);
                    data.add(xbean);
                } else {
                    // setNoMore gets the size of this batch, not the running total, together with
                    // a fixed 1000.
                    if (layoutFMUseCouponRefreshLayout != null) layoutFMUseCouponRefreshLayout.setNoMore(couponMemberUseIn.size(), 1000);
                }
                listAdapter.notifyDataSetChanged();
            } else {
                // Undoes the increment from onLoadMore so the same page is requested again: page 3
                // failing falls back to 2, and the next load-more asks for 3.
                if (page > 1) page--;
                GzToastTool.instance(context).show(bean.msg);
            }
        } else {
            GzLog.e(TAG, "onLoaded: 优惠券不可用\n" + response.body());
            OrderOfferSituationInfoBean bean = new Gson().fromJson(response.body(), OrderOfferSituationInfoBean.class);
            if (bean.status == 0) {
                List<OrderOfferSituationInfoBean.CouponMemberNotUseBean> couponMemberNotUseIn = bean.getCouponMemberNotUse();
                if (page == 1) {
                    udata.clear();
                }
                udata.addAll(couponMemberNotUseIn);

                if (udata.isEmpty()) {
                    OrderOfferSituationInfoBean.CouponMemberNotUseBean xbean = new OrderOfferSituationInfoBean.CouponMemberNotUseBean();
                    xbean.setEmptyFlag(-1);
                    udata.add(xbean);
                } else {
                    if (layoutFMUseCouponRefreshLayout != null) layoutFMUseCouponRefreshLayout.setNoMore(couponMemberNotUseIn.size(), 1000);
                }
                noListAdapter.notifyDataSetChanged();
            } else {
                if (page > 1) page--;
                GzToastTool.instance(context).show(bean.msg);
            }
        }
    }

    @Override
    public void onLoadFailed(String message) {
        if (layoutFMUseCouponRefreshLayout != null) layoutFMUseCouponRefreshLayout.refreshComplete();
        // Same rollback as for a bad status; the message argument is ignored and a fixed string
        // resource is shown.
        if (page > 1) page--;
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public void onRefresh() {
        // Resetting page here makes onLoaded clear the old rows, and the request always asks for
        // page 1.
        page = 1;
        presenter.userCouponList(coupon_type, couponProductId, price, 1);
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request; onLoadFailed steps it back if the request
        // fails.
        page++;
        presenter.userCouponList(coupon_type, couponProductId, price, page);
    }
}
