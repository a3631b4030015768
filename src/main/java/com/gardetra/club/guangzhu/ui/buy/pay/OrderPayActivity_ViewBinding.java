/*
 * Wires OrderPayActivity's view fields to its layout and later detaches them. The constructor
 * looks up each view by resource id under a root view, casts it to the field's declared type and
 * stores it on the activity. Nine of those views also get a click listener that forwards to the
 * activity's single onClick, and those nine are kept in this object's own fields. unbind may run
 * only once and only after the constructor has finished; it nulls every bound field on the
 * activity, then removes those listeners and drops its own references.
 */
package com.gardetra.club.guangzhu.ui.buy.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzTextView;
import com.gardetra.club.guangzhu.widget.SwitchButton4iOS;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

public class OrderPayActivity_ViewBinding implements Unbinder
{
    /**
     * The activity being bound. unbind sets this to null, and that is how a second unbind call is
     * detected.
     */
    private OrderPayActivity target;

    /**
     * The views that were given click listeners, kept only so unbind can remove those listeners;
     * the views that were only bound need no such handle.
     */
    private View view7f0a085c;
    private View view7f0a082a;
    private View view7f0a0828;
    private View view7f0a0829;
    private View view7f0a0233;
    private View view7f0a0769;
    private View view7f0a021e;
    private View view7f0a0220;
    private View view7f0a021f;

    /**
     * Searches from the window's decor view, so the whole activity layout is the search root. The
     * content view must already be set, or the first required lookup fails.
     */
    public OrderPayActivity_ViewBinding(OrderPayActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required. If an id is missing from the layout under source, or the view
     * is not of the requested class, ButterKnife throws an IllegalStateException naming the field
     * from the description string, so layout ids and field types must be changed together.
     */
    public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source)
    {
        this.target = target;

        // A temporary reused for each view that needs both a typed field and a listener, because
        // the listener is set on the untyped view before or after the cast.
        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        // Kept so unbind can clear this listener; the same pattern repeats for each clickable view
        // below.
        view7f0a085c = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables them, so a quick double tap does not call onClick twice. The enable flag is
        // shared by all these listeners, so a tap on one view also briefly blocks the others.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                // Passes the clicked view itself, so the activity's one onClick handler must tell
                // the nine views apart from p0 alone.
                target.onClick(p0);
            }
        });
        // Views without a click binding use findRequiredViewAsType, which does the lookup and the
        // cast in one call.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.layoutOpHeaderIvCover = Utils.findRequiredViewAsType(source, R.id.layout_op_header_iv_cover, "field 'layoutOpHeaderIvCover'", CornerImageView.class);
        target.layoutOpHeaderTvProductName = Utils.findRequiredViewAsType(source, R.id.layout_op_header_tv_product_name, "field 'layoutOpHeaderTvProductName'", TextView.class);
        target.layoutOpHeaderTvProductPrice = Utils.findRequiredViewAsType(source, R.id.layout_op_header_tv_product_price, "field 'layoutOpHeaderTvProductPrice'", TextView.class);
        target.layoutOpHeaderTvLocDate = Utils.findRequiredViewAsType(source, R.id.layout_op_header_tv_loc_date, "field 'layoutOpHeaderTvLocDate'", TextView.class);
        // The three pay way radio buttons get click listeners, not checked-change listeners, so
        // any pay way switching runs from the activity's onClick.
        view = Utils.findRequiredView(source, R.id.layout_order_pay_way_rb_wechat, "field 'layoutOrderPayWayRbWechat' and method 'onClick'");
        target.layoutOrderPayWayRbWechat = Utils.castView(view, R.id.layout_order_pay_way_rb_wechat, "field 'layoutOrderPayWayRbWechat'", RadioButton.class);
        view7f0a082a = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_pay_way_rb_alipay, "field 'layoutOrderPayWayRbAlipay' and method 'onClick'");
        target.layoutOrderPayWayRbAlipay = Utils.castView(view, R.id.layout_order_pay_way_rb_alipay, "field 'layoutOrderPayWayRbAlipay'", RadioButton.class);
        view7f0a0828 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_pay_way_rb_tkcard, "field 'layoutOrderPayWayRbTkcard' and method 'onClick'");
        target.layoutOrderPayWayRbTkcard = Utils.castView(view, R.id.layout_order_pay_way_rb_tkcard, "field 'layoutOrderPayWayRbTkcard'", RadioButton.class);
        view7f0a0829 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // Bound as a plain View with no cast, so any view type at this id is accepted.
        target.layoutOrderPayWayTkcardSplitline = Utils.findRequiredView(source, R.id.layout_order_pay_way_tkcard_splitline, "field 'layoutOrderPayWayTkcardSplitline'");
        view = Utils.findRequiredView(source, R.id.aop_pay_tv_pay_tip, "field 'aopPayTvPayTip' and method 'onClick'");
        target.aopPayTvPayTip = Utils.castView(view, R.id.aop_pay_tv_pay_tip, "field 'aopPayTvPayTip'", GzTextView.class);
        view7f0a0233 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.aopPayTvPriceProduct = Utils.findRequiredViewAsType(source, R.id.aop_pay_tv_price_product, "field 'aopPayTvPriceProduct'", TextView.class);
        target.aopPayTvPriceSale = Utils.findRequiredViewAsType(source, R.id.aop_pay_tv_price_sale, "field 'aopPayTvPriceSale'", TextView.class);
        target.aopPayTvPriceSeat = Utils.findRequiredViewAsType(source, R.id.aop_pay_tv_price_seat, "field 'aopPayTvPriceSeat'", TextView.class);
        // The field name and the resource id differ here (llPriceSeat and ll_pay_price_seat), so
        // renaming one does not rename the other.
        target.llPriceSeat = Utils.findRequiredViewAsType(source, R.id.ll_pay_price_seat, "field 'llPriceSeat'", LinearLayout.class);
        target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
        target.layoutFmLdTuankeBottomTvOrderTotal = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_bottom_tv_order_total, "field 'layoutFmLdTuankeBottomTvOrderTotal'", TextView.class);
        // The bottom order button routes to the same onClick as the pay way buttons, so onClick
        // also handles placing the order.
        view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_bottom_btn_order, "field 'layoutFmLdTuankeBottomBtnOrder' and method 'onClick'");
        target.layoutFmLdTuankeBottomBtnOrder = Utils.castView(view, R.id.layout_fm_ld_tuanke_bottom_btn_order, "field 'layoutFmLdTuankeBottomBtnOrder'", TextView.class);
        view7f0a0769 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.aopPayLayoutOrderCount = Utils.findRequiredViewAsType(source, R.id.aop_pay_layout_order_count, "field 'aopPayLayoutOrderCount'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.aop_pay_btn_order_coach, "field 'aopPayBtnOrderCoach' and method 'onClick'");
        target.aopPayBtnOrderCoach = Utils.castView(view, R.id.aop_pay_btn_order_coach, "field 'aopPayBtnOrderCoach'", TextView.class);
        view7f0a021e = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.aopPayLayoutCoach = Utils.findRequiredViewAsType(source, R.id.aop_pay_layout_coach, "field 'aopPayLayoutCoach'", LinearLayout.class);
        target.layoutOrderPayCount = Utils.findRequiredViewAsType(source, R.id.layout_order_pay_count, "field 'layoutOrderPayCount'", LinearLayout.class);
        target.layoutOpHeaderIvCoverRoot = Utils.findRequiredViewAsType(source, R.id.layout_op_header_iv_cover_root, "field 'layoutOpHeaderIvCoverRoot'", FrameLayout.class);
        target.aopPayPresentSwitch = Utils.findRequiredViewAsType(source, R.id.aop_pay_present_switch, "field 'aopPayPresentSwitch'", SwitchButton4iOS.class);
        target.aopPayPresentEtInput = Utils.findRequiredViewAsType(source, R.id.aop_pay_present_et_input, "field 'aopPayPresentEtInput'", EditText.class);
        target.aopPayPresentInputBgLayout = Utils.findRequiredViewAsType(source, R.id.aop_pay_present_input_bg_layout, "field 'aopPayPresentInputBgLayout'", FrameLayout.class);
        target.aopPayPresentInputRoot = Utils.findRequiredViewAsType(source, R.id.aop_pay_present_input_root, "field 'aopPayPresentInputRoot'", LinearLayout.class);
        target.aopPayPresentRoot = Utils.findRequiredViewAsType(source, R.id.aop_pay_present_root, "field 'aopPayPresentRoot'", RelativeLayout.class);
        target.aopPayLayoutCoupon = Utils.findRequiredViewAsType(source, R.id.aop_pay_layout_coupon, "field 'aopPayLayoutCoupon'", LinearLayout.class);
        target.aopPayTvOrderCouponState = Utils.findRequiredViewAsType(source, R.id.aop_pay_tv_order_coupon_state, "field 'aopPayTvOrderCouponState'", TextView.class);
        // This field is named for a coupon split line but bound to the red packet split line id,
        // and any rename must keep this pairing.
        target.aopPayCouponSplitLine = Utils.findRequiredView(source, R.id.aop_pay_red_packet_split_line, "field 'aopPayCouponSplitLine'");
        view = Utils.findRequiredView(source, R.id.aop_pay_btn_order_coupon, "field 'aopPayBtnOrderCoupon' and method 'onClick'");
        target.aopPayBtnOrderCoupon = Utils.castView(view, R.id.aop_pay_btn_order_coupon, "field 'aopPayBtnOrderCoupon'", TextView.class);
        view7f0a021f = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        target.aopPayLayoutRedPacket = Utils.findRequiredViewAsType(source, R.id.aop_pay_layout_red_packet, "field 'aopPayLayoutRedPacket'", RelativeLayout.class);
        target.aopPayTvRedPacketValue = Utils.findRequiredViewAsType(source, R.id.aop_pay_tv_red_packet_value, "field 'aopPayTvRedPacketValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aop_pay_btn_red_packet, "field 'aopPayBtnRedPacket' and method 'onClick'");
        target.aopPayBtnRedPacket = Utils.castView(view, R.id.aop_pay_btn_red_packet, "field 'aopPayBtnRedPacket'", TextView.class);
        view7f0a0220 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // Also bound under a different name: tvOrderOfferPrice reads the offer price view at the
        // bottom of the group class layout.
        target.tvOrderOfferPrice = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_bottom_tv_order_offer_price, "field 'tvOrderOfferPrice'", TextView.class);
        target.layoutOrderPayRpDetailRoot = Utils.findRequiredViewAsType(source, R.id.layout_order_pay_rp_detail_root, "field 'layoutOrderPayRpDetailRoot'", LinearLayout.class);
        target.layoutOrderPayRpDetailTvCouponName = Utils.findRequiredViewAsType(source, R.id.layout_order_pay_rp_detail_tv_coupon_name, "field 'layoutOrderPayRpDetailTvCouponName'", TextView.class);
        target.layoutOrderPayRpDetailTvCouponValue = Utils.findRequiredViewAsType(source, R.id.layout_order_pay_rp_detail_tv_coupon_value, "field 'layoutOrderPayRpDetailTvCouponValue'", TextView.class);
        target.layoutOrderPayRpDetailTvCashValue = Utils.findRequiredViewAsType(source, R.id.layout_order_pay_rp_detail_tv_cash_value, "field 'layoutOrderPayRpDetailTvCashValue'", TextView.class);
        target.aopPayPriceProductRoot = Utils.findRequiredViewAsType(source, R.id.aop_pay_price_product_root, "field 'aopPayPriceProductRoot'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        // Copied to a local so the field can be cleared before the activity's views are reset.
        OrderPayActivity target = this.target;
        // Any repeat call finds target already null and fails here instead of doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, which is what makes a repeat call reach the check above.
        this.target = null;

        // Nulling these fields drops the activity's references to its view tree. Activity code
        // that reads them after unbind gets a NullPointerException.
        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.layoutOpHeaderIvCover = null;
        target.layoutOpHeaderTvProductName = null;
        target.layoutOpHeaderTvProductPrice = null;
        target.layoutOpHeaderTvLocDate = null;
        target.layoutOrderPayWayRbWechat = null;
        target.layoutOrderPayWayRbAlipay = null;
        target.layoutOrderPayWayRbTkcard = null;
        target.layoutOrderPayWayTkcardSplitline = null;
        target.aopPayTvPayTip = null;
        target.aopPayTvPriceProduct = null;
        target.aopPayTvPriceSale = null;
        target.aopPayTvPriceSeat = null;
        target.llPriceSeat = null;
        target.layoutRootViewNetstate = null;
        target.layoutFmLdTuankeBottomTvOrderTotal = null;
        target.layoutFmLdTuankeBottomBtnOrder = null;
        target.aopPayLayoutOrderCount = null;
        target.aopPayBtnOrderCoach = null;
        target.aopPayLayoutCoach = null;
        target.layoutOrderPayCount = null;
        target.layoutOpHeaderIvCoverRoot = null;
        target.aopPayPresentSwitch = null;
        target.aopPayPresentEtInput = null;
        target.aopPayPresentInputBgLayout = null;
        target.aopPayPresentInputRoot = null;
        target.aopPayPresentRoot = null;
        target.aopPayLayoutCoupon = null;
        target.aopPayTvOrderCouponState = null;
        target.aopPayCouponSplitLine = null;
        target.aopPayBtnOrderCoupon = null;
        target.aopPayLayoutRedPacket = null;
        target.aopPayTvRedPacketValue = null;
        target.aopPayBtnRedPacket = null;
        target.tvOrderOfferPrice = null;
        target.layoutOrderPayRpDetailRoot = null;
        target.layoutOrderPayRpDetailTvCouponName = null;
        target.layoutOrderPayRpDetailTvCouponValue = null;
        target.layoutOrderPayRpDetailTvCashValue = null;
        target.aopPayPriceProductRoot = null;

        // Each listener is an anonymous class that holds the final target, so removing it breaks
        // the reference from the view back to the activity. These fields are used without null
        // checks, so the constructor must have finished for this to work.
        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
        view7f0a082a.setOnClickListener(null);
        view7f0a082a = null;
        view7f0a0828.setOnClickListener(null);
        view7f0a0828 = null;
        view7f0a0829.setOnClickListener(null);
        view7f0a0829 = null;
        view7f0a0233.setOnClickListener(null);
        view7f0a0233 = null;
        view7f0a0769.setOnClickListener(null);
        view7f0a0769 = null;
        view7f0a021e.setOnClickListener(null);
        view7f0a021e = null;
        view7f0a0220.setOnClickListener(null);
        view7f0a0220 = null;
        view7f0a021f.setOnClickListener(null);
        view7f0a021f = null;
    }
}
