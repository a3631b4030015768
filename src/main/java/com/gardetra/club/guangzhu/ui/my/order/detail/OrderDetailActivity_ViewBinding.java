/*
 * Looks up the order-detail screen's views by id, stores them in the activity's fields, and sends
 * clicks on five of those views to the activity's onClick(View). The two-argument constructor does
 * all the binding under the given root view. The one-argument form uses the activity's window
 * decor view as that root. The five clickable views are also kept in fields of this binding so
 * that unbind can remove their listeners. unbind clears the activity's fields and those listeners,
 * and a second call to it throws.
 */
package com.gardetra.club.guangzhu.ui.my.order.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first thing in unbind; a null here is how unbind knows the
     * bindings were already cleared.
     */
    private OrderDetailActivity target;

    /**
     * The five views that received click listeners, kept so unbind can detach them after the
     * activity's own fields have been nulled.
     */
    private View view7f0c04a4;
    private View view7f0c04a5;
    private View view7f0c02d8;
    private View view7f0c069d;
    private View view7f0c01ce;

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Searches the whole window content, so the activity's content view must already be set,
        // or every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source; the description string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        // castView checks the found view against ImageView and throws on a mismatch instead of
        // returning a wrongly typed field.
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0c04a4 = view;
        // ButterKnife's debouncing listener ignores further clicks until its re-enable post has
        // run on the main thread, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views call this same onClick with the clicked view, so the
                // activity must tell them apart by the view's id.
                target.onClick(p0);
            }
        });
        // Views without a click handler use a single lookup-and-cast call and are not kept in a
        // field of this binding.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        view7f0c04a5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.aodTitleTvState = Utils.findRequiredViewAsType(source, R.id.aod_title_tv_state, "field 'aodTitleTvState'", TextView.class);
        target.aodTitleTvCountDown = Utils.findRequiredViewAsType(source, R.id.aod_title_tv_count_down, "field 'aodTitleTvCountDown'", TextView.class);
        view = Utils.findRequiredView(source, R.id.block_order_detail_btn_club_name, "field 'blockOrderDetailBtnClubName' and method 'onClick'");
        target.blockOrderDetailBtnClubName = Utils.castView(view, R.id.block_order_detail_btn_club_name, "field 'blockOrderDetailBtnClubName'", TextView.class);
        view7f0c02d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.blockOrderDetailTvType = Utils.findRequiredViewAsType(source, R.id.block_order_detail_tv_type, "field 'blockOrderDetailTvType'", TextView.class);
        target.blockOrderDetailIvCover = Utils.findRequiredViewAsType(source, R.id.block_order_detail_iv_cover, "field 'blockOrderDetailIvCover'", CornerImageView.class);
        target.blockOrderDetailCoverRoot = Utils.findRequiredViewAsType(source, R.id.block_order_detail_cover_root, "field 'blockOrderDetailCoverRoot'", FrameLayout.class);
        target.blockOrderDetailTvName = Utils.findRequiredViewAsType(source, R.id.block_order_detail_tv_name, "field 'blockOrderDetailTvName'", TextView.class);
        target.blockOrderDetailTvDate = Utils.findRequiredViewAsType(source, R.id.block_order_detail_tv_date, "field 'blockOrderDetailTvDate'", TextView.class);
        target.aodOrderTvDetail = Utils.findRequiredViewAsType(source, R.id.aod_order_tv_detail, "field 'aodOrderTvDetail'", TextView.class);
        target.aodOrderTvPriceSub = Utils.findRequiredViewAsType(source, R.id.aod_order_tv_price_sub, "field 'aodOrderTvPriceSub'", TextView.class);
        target.aodBottomTvPayPrice = Utils.findRequiredViewAsType(source, R.id.aod_bottom_tv_pay_price, "field 'aodBottomTvPayPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aod_bottom_btn_pay_now, "field 'aodBottomBtnPayNow' and method 'onClick'");
        target.aodBottomBtnPayNow = Utils.castView(view, R.id.aod_bottom_btn_pay_now, "field 'aodBottomBtnPayNow'", TextView.class);
        view7f0c069d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.blockOrderDetailTvUnitprice = Utils.findRequiredViewAsType(source, R.id.block_order_detail_tv_unitprice, "field 'blockOrderDetailTvUnitprice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aod_order_btn_share_redpacket, "field 'aodOrderBtnShareRedpacket' and method 'onClick'");
        target.aodOrderBtnShareRedpacket = Utils.castView(view, R.id.aod_order_btn_share_redpacket, "field 'aodOrderBtnShareRedpacket'", ImageView.class);
        view7f0c01ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // Guards against a double unbind, which would otherwise hit the already-nulled listener
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to views from a layout that is
        // being torn down.
        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.aodTitleTvState = null;
        target.aodTitleTvCountDown = null;
        target.blockOrderDetailBtnClubName = null;
        target.blockOrderDetailTvType = null;
        target.blockOrderDetailIvCover = null;
        target.blockOrderDetailCoverRoot = null;
        target.blockOrderDetailTvName = null;
        target.blockOrderDetailTvDate = null;
        target.aodOrderTvDetail = null;
        target.aodOrderTvPriceSub = null;
        target.aodBottomTvPayPrice = null;
        target.aodBottomBtnPayNow = null;
        target.blockOrderDetailTvUnitprice = null;
        target.aodOrderBtnShareRedpacket = null;

        // Each listener captures the final target parameter, so removing it also drops the view's
        // path back to the activity.
        view7f0c04a4.setOnClickListener(null);
        view7f0c04a4 = null;
        view7f0c04a5.setOnClickListener(null);
        view7f0c04a5 = null;
        view7f0c02d8.setOnClickListener(null);
        view7f0c02d8 = null;
        view7f0c069d.setOnClickListener(null);
        view7f0c069d = null;
        view7f0c01ce.setOnClickListener(null);
        view7f0c01ce = null;
    }
}
