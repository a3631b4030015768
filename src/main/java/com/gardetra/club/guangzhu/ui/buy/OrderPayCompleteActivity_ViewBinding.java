/*
 * Connects OrderPayCompleteActivity's fields to the views in its layout and sends clicks on the
 * back, check-order and share buttons to onViewClicked. The constructor looks up each required
 * view, casts it to the field's type and attaches a debouncing click listener where a click method
 * is bound. unbind undoes all of this exactly once, clearing the activity's view fields and
 * detaching the three listeners.
 */
package com.gardetra.club.guangzhu.ui.buy;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class OrderPayCompleteActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which lets a second unbind call be detected.
     */
    private OrderPayCompleteActivity target;

    /**
     * Holds the three clickable views so that unbind can remove their listeners.
     */
    private View layoutTitleBtnBackView;
    private View aopcBtnCheckOrderView;
    private View aopcBtnShareRedpacketView;

    public OrderPayCompleteActivity_ViewBinding(OrderPayCompleteActivity activity) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    public OrderPayCompleteActivity_ViewBinding(final OrderPayCompleteActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent. The description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before forwarding to onViewClicked
        // with the clicked view. onViewClicked then tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click binding are looked up and cast in a single findRequiredViewAsType
        // call.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.aopcTvProductName = Utils.findRequiredViewAsType(source, R.id.aopc_tv_product_name, "field 'aopcTvProductName'", TextView.class);
        target.aopcTvDealPrice = Utils.findRequiredViewAsType(source, R.id.aopc_tv_deal_price, "field 'aopcTvDealPrice'", TextView.class);
        target.aopcTvDealDate = Utils.findRequiredViewAsType(source, R.id.aopc_tv_deal_date, "field 'aopcTvDealDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aopc_btn_check_order, "field 'aopcBtnCheckOrder' and method 'onViewClicked'");
        target.aopcBtnCheckOrder = Utils.castView(view, R.id.aopc_btn_check_order, "field 'aopcBtnCheckOrder'", TextView.class);
        aopcBtnCheckOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.aopcTvPayResult = Utils.findRequiredViewAsType(source, R.id.aopc_tv_pay_result, "field 'aopcTvPayResult'", TextView.class);
        // The share button is bound like the other two buttons and also forwards to onViewClicked.
        view = Utils.findRequiredView(source, R.id.aopc_btn_share_redpacket, "field 'aopcBtnShareRedpacket' and method 'onViewClicked'");
        target.aopcBtnShareRedpacket = Utils.castView(view, R.id.aopc_btn_share_redpacket, "field 'aopcBtnShareRedpacket'", ImageView.class);
        aopcBtnShareRedpacketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderPayCompleteActivity target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so the check above catches any later call.
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.aopcTvProductName = null;
        target.aopcTvDealPrice = null;
        target.aopcTvDealDate = null;
        target.aopcBtnCheckOrder = null;
        target.aopcTvPayResult = null;
        target.aopcBtnShareRedpacket = null;

        // Removing each listener drops the anonymous listener's hold on the activity before the
        // stored view reference is cleared.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
        aopcBtnCheckOrderView.setOnClickListener(null);
        aopcBtnCheckOrderView = null;
        aopcBtnShareRedpacketView.setOnClickListener(null);
        aopcBtnShareRedpacketView = null;
    }
}
