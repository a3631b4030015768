/*
 * Connects OrderPayAutomaticRenewal's annotated fields to the views in its layout and routes
 * clicks to its onViewClicked, following ButterKnife's binding pattern. The constructor looks up
 * each id in the source view and casts it to the field's type. For the six clickable views it also
 * keeps the view and attaches a debouncing listener that forwards to the activity. unbind reverses
 * this: it clears the target's fields, detaches those listeners and drops its own references, and
 * it can succeed only once.
 */
package com.gardetra.club.guangzhu.ui.renew.pay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzTextView;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

public class OrderPayAutomaticRenewal_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value marks the binding as already released.
     */
    private OrderPayAutomaticRenewal target;

    /**
     * Clickable views are kept here so that unbind can detach their listeners after the target's
     * fields have been nulled.
     */
    private View layoutTitleBtnBackView;
    private View tvOrderPayRenewalPaidPriceView;
    private View orderPayAutomaticConsultantView;
    private View orderPayAutomaticBuyingView;
    private View orderPayAutomaticPayView;
    private View ivOrderPayDialogPromptView;

    /**
     * Binds against the activity's decor view, so the whole window is searched for the ids.
     */
    public OrderPayAutomaticRenewal_ViewBinding(OrderPayAutomaticRenewal target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderPayAutomaticRenewal_ViewBinding(final OrderPayAutomaticRenewal target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted description names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // DebouncingOnClickListener ignores a repeat click that lands before the previous one has
        // been handled, so one tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in a single call.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.layoutOpHeaderIvCover = Utils.findRequiredViewAsType(source, R.id.layout_op_header_iv_cover, "field 'layoutOpHeaderIvCover'", CornerImageView.class);
        target.layoutOpHeaderIvCoverRoot = Utils.findRequiredViewAsType(source, R.id.layout_op_header_iv_cover_root, "field 'layoutOpHeaderIvCoverRoot'", FrameLayout.class);
        target.layoutOpHeaderTvProductName = Utils.findRequiredViewAsType(source, R.id.layout_op_header_tv_product_name, "field 'layoutOpHeaderTvProductName'", TextView.class);
        target.layoutOpHeaderTvLocDate = Utils.findRequiredViewAsType(source, R.id.layout_op_header_tv_loc_date, "field 'layoutOpHeaderTvLocDate'", TextView.class);
        target.layoutOpHeaderTvProductPrice = Utils.findRequiredViewAsType(source, R.id.layout_op_header_tv_product_price, "field 'layoutOpHeaderTvProductPrice'", TextView.class);
        target.ivIconWeixinRenewal = Utils.findRequiredViewAsType(source, R.id.iv_icon_weixin_renewal, "field 'ivIconWeixinRenewal'", ImageView.class);
        target.tvOrderPayRenewalPricetext = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_renewal_pricetext, "field 'tvOrderPayRenewalPricetext'", TextView.class);
        // This view gets the same forwarding listener as the other clickable views.
        view = Utils.findRequiredView(source, R.id.tv_order_pay_renewal_paid_price, "field 'tvOrderPayRenewalPaidPrice' and method 'onViewClicked'");
        target.tvOrderPayRenewalPaidPrice = Utils.castView(view, R.id.tv_order_pay_renewal_paid_price, "field 'tvOrderPayRenewalPaidPrice'", TextView.class);
        tvOrderPayRenewalPaidPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_pay_automatic_consultant, "field 'orderPayAutomaticConsultant' and method 'onViewClicked'");
        target.orderPayAutomaticConsultant = Utils.castView(view, R.id.order_pay_automatic_consultant, "field 'orderPayAutomaticConsultant'", TextView.class);
        orderPayAutomaticConsultantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_pay_automatic_buying, "field 'orderPayAutomaticBuying' and method 'onViewClicked'");
        target.orderPayAutomaticBuying = Utils.castView(view, R.id.order_pay_automatic_buying, "field 'orderPayAutomaticBuying'", GzTextView.class);
        orderPayAutomaticBuyingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_pay_automatic_pay, "field 'orderPayAutomaticPay' and method 'onViewClicked'");
        target.orderPayAutomaticPay = Utils.castView(view, R.id.order_pay_automatic_pay, "field 'orderPayAutomaticPay'", TextView.class);
        orderPayAutomaticPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_order_pay_dialog_prompt, "field 'ivOrderPayDialogPrompt' and method 'onViewClicked'");
        target.ivOrderPayDialogPrompt = Utils.castView(view, R.id.iv_order_pay_dialog_prompt, "field 'ivOrderPayDialogPrompt'", ImageView.class);
        ivOrderPayDialogPromptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderPayAutomaticRenewal target = this.target;
        // A second call fails here instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references once unbound.
        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.layoutOpHeaderIvCover = null;
        target.layoutOpHeaderIvCoverRoot = null;
        target.layoutOpHeaderTvProductName = null;
        target.layoutOpHeaderTvLocDate = null;
        target.layoutOpHeaderTvProductPrice = null;
        target.ivIconWeixinRenewal = null;
        target.tvOrderPayRenewalPricetext = null;
        target.tvOrderPayRenewalPaidPrice = null;
        target.orderPayAutomaticConsultant = null;
        target.orderPayAutomaticBuying = null;
        target.orderPayAutomaticPay = null;
        target.ivOrderPayDialogPrompt = null;

        // Removing the listeners stops the views from calling back into the activity.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
        tvOrderPayRenewalPaidPriceView.setOnClickListener(null);
        tvOrderPayRenewalPaidPriceView = null;
        orderPayAutomaticConsultantView.setOnClickListener(null);
        orderPayAutomaticConsultantView = null;
        orderPayAutomaticBuyingView.setOnClickListener(null);
        orderPayAutomaticBuyingView = null;
        orderPayAutomaticPayView.setOnClickListener(null);
        orderPayAutomaticPayView = null;
        ivOrderPayDialogPromptView.setOnClickListener(null);
        ivOrderPayDialogPromptView = null;
    }
}
