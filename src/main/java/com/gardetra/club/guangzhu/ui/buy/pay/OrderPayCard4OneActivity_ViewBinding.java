/*
 * Binds the views of OrderPayCard4OneActivity's layout to its fields and routes clicks on nine of
 * them to the activity's single onViewClicked(View) handler, which tells them apart by the view it
 * receives. The constructor looks up each id under a root view and fails fast with an
 * IllegalStateException if an id is missing or has the wrong type. It keeps its own reference to
 * every view it gave a listener. unbind() undoes this by clearing the activity's fields and then
 * detaching those listeners, and it may run only once per binding.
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

public class OrderPayCard4OneActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind() sets it to null, which is how a second
     * unbind() call is detected.
     */
    private OrderPayCard4OneActivity target;

    /**
     * References to the nine views that got click listeners. They are kept here because unbind()
     * nulls the activity's fields before it detaches listeners. The anonymous listeners capture
     * target, so leaving them attached would keep the activity reachable from the view tree.
     */
    private View layoutTitleBtnBackView;
    private View layoutOrderPayWayRbWechatView;
    private View layoutOrderPayWayRbAlipayView;
    private View aopPayLayoutCoachView;
    private View aopPayCardTheOneEtInputView;
    private View aopPayTvPayTipView;
    private View layoutFmLdTuankeBottomBtnOrderView;
    private View aopPayBtnOrderCouponView;
    private View aopPayBtnRedPacketView;

    /**
     * Uses the window's decor view as the lookup root, so it works only after the activity's
     * content view has been set. If called earlier, the first findRequiredView throws
     * IllegalStateException.
     */
    public OrderPayCard4OneActivity_ViewBinding(OrderPayCard4OneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source may be any ancestor of the bound views. Each lookup is required: a missing id throws
     * IllegalStateException with the quoted description as its message, and castView also throws
     * if the view is not of the given class. Lookups run in order, so the first failure stops
     * binding and leaves the earlier fields already set on target.
     */
    public OrderPayCard4OneActivity_ViewBinding(final OrderPayCard4OneActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener. The view is found once,
        // cast into the field, saved for unbind() and then given the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run
        // on the main thread. That flag is shared by every such listener, so a fast double tap on
        // this or any other bound view reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only need a field are found and type-checked in one call. No reference is
        // kept for them, so unbind() only nulls the field.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.layoutOpHeaderIvCover = Utils.findRequiredViewAsType(source, R.id.layout_op_header_iv_cover, "field 'layoutOpHeaderIvCover'", CornerImageView.class);
        target.layoutOpHeaderIvCoverRoot = Utils.findRequiredViewAsType(source, R.id.layout_op_header_iv_cover_root, "field 'layoutOpHeaderIvCoverRoot'", FrameLayout.class);
        target.layoutOpHeaderTvProductName = Utils.findRequiredViewAsType(source, R.id.layout_op_header_tv_product_name, "field 'layoutOpHeaderTvProductName'", TextView.class);
        target.layoutOpHeaderTvProductPrice = Utils.findRequiredViewAsType(source, R.id.layout_op_header_tv_product_price, "field 'layoutOpHeaderTvProductPrice'", TextView.class);
        target.layoutOpHeaderTvLocDate = Utils.findRequiredViewAsType(source, R.id.layout_op_header_tv_loc_date, "field 'layoutOpHeaderTvLocDate'", TextView.class);
        target.aopPayTvPayCardTheOnePhone = Utils.findRequiredViewAsType(source, R.id.aop_pay_tv_pay_card_the_one_phone, "field 'aopPayTvPayCardTheOnePhone'", TextView.class);
        target.aopPayPayCardTheOneInfoRoot = Utils.findRequiredViewAsType(source, R.id.aop_pay_pay_card_the_one_info_root, "field 'aopPayPayCardTheOneInfoRoot'", LinearLayout.class);
        // Both pay-way radio buttons send their clicks to the same handler as the back button.
        // onViewClicked must therefore compare v against these views, or their ids, to act on the
        // chosen way.
        view = Utils.findRequiredView(source, R.id.layout_order_pay_way_rb_wechat, "field 'layoutOrderPayWayRbWechat' and method 'onViewClicked'");
        target.layoutOrderPayWayRbWechat = Utils.castView(view, R.id.layout_order_pay_way_rb_wechat, "field 'layoutOrderPayWayRbWechat'", RadioButton.class);
        layoutOrderPayWayRbWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_order_pay_way_rb_alipay, "field 'layoutOrderPayWayRbAlipay' and method 'onViewClicked'");
        target.layoutOrderPayWayRbAlipay = Utils.castView(view, R.id.layout_order_pay_way_rb_alipay, "field 'layoutOrderPayWayRbAlipay'", RadioButton.class);
        layoutOrderPayWayRbAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This third pay-way radio button is bound without a listener, so its clicks are never
        // routed to onViewClicked.
        target.layoutOrderPayWayRbTkcard = Utils.findRequiredViewAsType(source, R.id.layout_order_pay_way_rb_tkcard, "field 'layoutOrderPayWayRbTkcard'", RadioButton.class);
        // Bound as a field only; the click listener goes on the coach layout that follows, not on
        // this view.
        target.aopPayBtnOrderCoach = Utils.findRequiredViewAsType(source, R.id.aop_pay_btn_order_coach, "field 'aopPayBtnOrderCoach'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aop_pay_layout_coach, "field 'aopPayLayoutCoach' and method 'onViewClicked'");
        target.aopPayLayoutCoach = Utils.castView(view, R.id.aop_pay_layout_coach, "field 'aopPayLayoutCoach'", LinearLayout.class);
        aopPayLayoutCoachView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Clicks on this EditText also go to onViewClicked, which receives the EditText itself as
        // v.
        view = Utils.findRequiredView(source, R.id.aop_pay_card_the_one_et_input, "field 'aopPayCardTheOneEtInput' and method 'onViewClicked'");
        target.aopPayCardTheOneEtInput = Utils.castView(view, R.id.aop_pay_card_the_one_et_input, "field 'aopPayCardTheOneEtInput'", EditText.class);
        aopPayCardTheOneEtInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.aopPayCardTheOneMsgRoot = Utils.findRequiredViewAsType(source, R.id.aop_pay_card_the_one_msg_root, "field 'aopPayCardTheOneMsgRoot'", LinearLayout.class);
        // Both switch fields are bound as SwitchButton4iOS. A view of any other class under these
        // ids makes the cast throw.
        target.aopPayTvPayCardNotifyBySms = Utils.findRequiredViewAsType(source, R.id.aop_pay_switch_pay_card_notify_by_sms, "field 'aopPayTvPayCardNotifyBySms'", SwitchButton4iOS.class);
        target.aopPayTvPayCardAnonymity = Utils.findRequiredViewAsType(source, R.id.aop_pay_switch_pay_card_anonymity, "field 'aopPayTvPayCardAnonymity'", SwitchButton4iOS.class);
        // The tip text is bound as GzTextView, so the layout must use that class (or a subclass)
        // for this id.
        view = Utils.findRequiredView(source, R.id.aop_pay_tv_pay_tip, "field 'aopPayTvPayTip' and method 'onViewClicked'");
        target.aopPayTvPayTip = Utils.castView(view, R.id.aop_pay_tv_pay_tip, "field 'aopPayTvPayTip'", GzTextView.class);
        aopPayTvPayTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.aopPayTvPriceProduct = Utils.findRequiredViewAsType(source, R.id.aop_pay_tv_price_product, "field 'aopPayTvPriceProduct'", TextView.class);
        target.aopPayTvPriceSale = Utils.findRequiredViewAsType(source, R.id.aop_pay_tv_price_sale, "field 'aopPayTvPriceSale'", TextView.class);
        target.aopPayTvPriceSeat = Utils.findRequiredViewAsType(source, R.id.aop_pay_tv_price_seat, "field 'aopPayTvPriceSeat'", TextView.class);
        target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
        target.layoutFmLdTuankeBottomTvOrderTotal = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_bottom_tv_order_total, "field 'layoutFmLdTuankeBottomTvOrderTotal'", TextView.class);
        // The order button shares onViewClicked and the shared debounce with every other clickable
        // view here.
        view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_bottom_btn_order, "field 'layoutFmLdTuankeBottomBtnOrder' and method 'onViewClicked'");
        target.layoutFmLdTuankeBottomBtnOrder = Utils.castView(view, R.id.layout_fm_ld_tuanke_bottom_btn_order, "field 'layoutFmLdTuankeBottomBtnOrder'", TextView.class);
        layoutFmLdTuankeBottomBtnOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Looked up with findRequiredView and no cast, so any View subclass under this id is
        // accepted; only a missing id fails.
        target.layoutOrderPayWayTkcardSplitline = Utils.findRequiredView(source, R.id.layout_order_pay_way_tkcard_splitline, "field 'layoutOrderPayWayTkcardSplitline'");
        target.aopPayLayoutCoupon = Utils.findRequiredViewAsType(source, R.id.aop_pay_layout_coupon, "field 'aopPayLayoutCoupon'", LinearLayout.class);
        target.aopPayTvOrderCouponState = Utils.findRequiredViewAsType(source, R.id.aop_pay_tv_order_coupon_state, "field 'aopPayTvOrderCouponState'", TextView.class);
        // The coupon button is clickable, while the coupon layout and state text bound just before
        // it are fields only.
        view = Utils.findRequiredView(source, R.id.aop_pay_btn_order_coupon, "field 'aopPayBtnOrderCoupon' and method 'onViewClicked'");
        target.aopPayBtnOrderCoupon = Utils.castView(view, R.id.aop_pay_btn_order_coupon, "field 'aopPayBtnOrderCoupon'", TextView.class);
        aopPayBtnOrderCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.aopPayLayoutRedPacket = Utils.findRequiredViewAsType(source, R.id.aop_pay_layout_red_packet, "field 'aopPayLayoutRedPacket'", RelativeLayout.class);
        target.aopPayTvRedPacketValue = Utils.findRequiredViewAsType(source, R.id.aop_pay_tv_red_packet_value, "field 'aopPayTvRedPacketValue'", TextView.class);
        // The red-packet button is the last of the nine views that get a listener; its saved
        // reference is cleared last in unbind().
        view = Utils.findRequiredView(source, R.id.aop_pay_btn_red_packet, "field 'aopPayBtnRedPacket' and method 'onViewClicked'");
        target.aopPayBtnRedPacket = Utils.castView(view, R.id.aop_pay_btn_red_packet, "field 'aopPayBtnRedPacket'", TextView.class);
        aopPayBtnRedPacketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field name differs from the id it is bound to. A failure message names the field, so
        // search the layout by the id when tracing a missing view.
        target.tvOrderOfferPrice = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_bottom_tv_order_offer_price, "field 'tvOrderOfferPrice'", TextView.class);
        target.layoutOrderPayRpDetailRoot = Utils.findRequiredViewAsType(source, R.id.layout_order_pay_rp_detail_root, "field 'layoutOrderPayRpDetailRoot'", LinearLayout.class);
        target.layoutOrderPayRpDetailTvCouponName = Utils.findRequiredViewAsType(source, R.id.layout_order_pay_rp_detail_tv_coupon_name, "field 'layoutOrderPayRpDetailTvCouponName'", TextView.class);
        target.layoutOrderPayRpDetailTvCouponValue = Utils.findRequiredViewAsType(source, R.id.layout_order_pay_rp_detail_tv_coupon_value, "field 'layoutOrderPayRpDetailTvCouponValue'", TextView.class);
        target.layoutOrderPayRpDetailTvCashValue = Utils.findRequiredViewAsType(source, R.id.layout_order_pay_rp_detail_tv_cash_value, "field 'layoutOrderPayRpDetailTvCashValue'", TextView.class);
        // This is the last required lookup, so reaching the end means every id above was found
        // with the expected type.
        target.aopPayPriceProductRoot = Utils.findRequiredViewAsType(source, R.id.aop_pay_price_product_root, "field 'aopPayPriceProductRoot'", LinearLayout.class);
    }

    /**
     * Clears the fields in two groups: first the activity's view fields, then the listeners on the
     * saved views. After this call, activity code that still reads those fields will see null.
     */
    @Override
    public void unbind() {
        // target is copied to a local and the member is nulled before any clearing. A second call
        // therefore throws "Bindings already cleared." instead of running again.
        OrderPayCard4OneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.layoutOpHeaderIvCover = null;
        target.layoutOpHeaderIvCoverRoot = null;
        target.layoutOpHeaderTvProductName = null;
        target.layoutOpHeaderTvProductPrice = null;
        target.layoutOpHeaderTvLocDate = null;
        target.aopPayTvPayCardTheOnePhone = null;
        target.aopPayPayCardTheOneInfoRoot = null;
        target.layoutOrderPayWayRbWechat = null;
        target.layoutOrderPayWayRbAlipay = null;
        target.layoutOrderPayWayRbTkcard = null;
        target.aopPayBtnOrderCoach = null;
        target.aopPayLayoutCoach = null;
        target.aopPayCardTheOneEtInput = null;
        target.aopPayCardTheOneMsgRoot = null;
        target.aopPayTvPayCardNotifyBySms = null;
        target.aopPayTvPayCardAnonymity = null;
        target.aopPayTvPayTip = null;
        target.aopPayTvPriceProduct = null;
        target.aopPayTvPriceSale = null;
        target.aopPayTvPriceSeat = null;
        target.layoutRootViewNetstate = null;
        target.layoutFmLdTuankeBottomTvOrderTotal = null;
        target.layoutFmLdTuankeBottomBtnOrder = null;
        target.layoutOrderPayWayTkcardSplitline = null;
        target.aopPayLayoutCoupon = null;
        target.aopPayTvOrderCouponState = null;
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

        // Listeners are removed through the saved references because the activity's own fields are
        // already null at this point. Each removal drops an anonymous listener that captured
        // target, and the saved reference is then released too.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
        layoutOrderPayWayRbWechatView.setOnClickListener(null);
        layoutOrderPayWayRbWechatView = null;
        layoutOrderPayWayRbAlipayView.setOnClickListener(null);
        layoutOrderPayWayRbAlipayView = null;
        aopPayLayoutCoachView.setOnClickListener(null);
        aopPayLayoutCoachView = null;
        aopPayCardTheOneEtInputView.setOnClickListener(null);
        aopPayCardTheOneEtInputView = null;
        aopPayTvPayTipView.setOnClickListener(null);
        aopPayTvPayTipView = null;
        layoutFmLdTuankeBottomBtnOrderView.setOnClickListener(null);
        layoutFmLdTuankeBottomBtnOrderView = null;
        aopPayBtnOrderCouponView.setOnClickListener(null);
        aopPayBtnOrderCouponView = null;
        aopPayBtnRedPacketView.setOnClickListener(null);
        aopPayBtnRedPacketView = null;
    }
}
