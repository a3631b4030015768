/*
 * Connects RenewalProductDetailActivity's annotated fields and its onViewClicked handler to views
 * found under a root view. Each required view is looked up by id and cast to its field's type, and
 * the back button, both radio tabs and the buy button get a debouncing listener that forwards the
 * clicked view to onViewClicked. unbind clears those fields and listeners and may run only once
 * per binding.
 */
package com.gardetra.club.guangzhu.ui.renew.priductdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.DrawLineTextView;

public class RenewalProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; set to null by the first unbind.
   */
  private RenewalProductDetailActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners.
   */
  private View layoutTitleBtnBackView;

  private View rbRenewalPdDetailRenewalFeeView;

  private View rbRenewalPdDetailPuyIngView;

  private View tvRenewalPdDetailBuyBtnView;

  public RenewalProductDetailActivity_ViewBinding(RenewalProductDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RenewalProductDetailActivity_ViewBinding(final RenewalProductDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string is used only to name
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    // The debouncing listener ignores a repeat click arriving before the previous one is handled,
    // then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are looked up and cast in one step.
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.rvRenewalProductDetailMegTop = Utils.findRequiredViewAsType(source, R.id.rv_renewal_product_detail_meg_top, "field 'rvRenewalProductDetailMegTop'", TextView.class);
    target.tvRenewalPdDetailDrassName = Utils.findRequiredViewAsType(source, R.id.tv_renewal_pd_detail_drass_name, "field 'tvRenewalPdDetailDrassName'", TextView.class);
    target.tvRenewalPdDetailName = Utils.findRequiredViewAsType(source, R.id.tv_renewal_pd_detail_name, "field 'tvRenewalPdDetailName'", TextView.class);
    target.tvRenewalPdDetailOfferPrice = Utils.findRequiredViewAsType(source, R.id.tv_renewal_pd_detail_offer_price, "field 'tvRenewalPdDetailOfferPrice'", TextView.class);
    target.tvRenewalPdDetailPrice = Utils.findRequiredViewAsType(source, R.id.tv_renewal_pd_detail_price, "field 'tvRenewalPdDetailPrice'", DrawLineTextView.class);
    // Fee tab: bound to its field and routed to onViewClicked, which sets rbtype to 0.
    view = Utils.findRequiredView(source, R.id.rb_renewal_pd_detail_renewal_fee, "field 'rbRenewalPdDetailRenewalFee' and method 'onViewClicked'");
    target.rbRenewalPdDetailRenewalFee = Utils.castView(view, R.id.rb_renewal_pd_detail_renewal_fee, "field 'rbRenewalPdDetailRenewalFee'", RadioButton.class);
    rbRenewalPdDetailRenewalFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Purchase tab: same wiring, and onViewClicked sets rbtype to 1.
    view = Utils.findRequiredView(source, R.id.rb_renewal_pd_detail_puy_ing, "field 'rbRenewalPdDetailPuyIng' and method 'onViewClicked'");
    target.rbRenewalPdDetailPuyIng = Utils.castView(view, R.id.rb_renewal_pd_detail_puy_ing, "field 'rbRenewalPdDetailPuyIng'", RadioButton.class);
    rbRenewalPdDetailPuyIngView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRenewalPdDetailDescriptionMeg = Utils.findRequiredViewAsType(source, R.id.tv_renewal_pd_detail_description_meg, "field 'tvRenewalPdDetailDescriptionMeg'", TextView.class);
    // Buy button: clicks reach onViewClicked, which runs checkUserState.
    view = Utils.findRequiredView(source, R.id.tv_renewal_pd_detail_buy_btn, "field 'tvRenewalPdDetailBuyBtn' and method 'onViewClicked'");
    target.tvRenewalPdDetailBuyBtn = Utils.castView(view, R.id.tv_renewal_pd_detail_buy_btn, "field 'tvRenewalPdDetailBuyBtn'", TextView.class);
    tvRenewalPdDetailBuyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RenewalProductDetailActivity target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer references the activity.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.rvRenewalProductDetailMegTop = null;
    target.tvRenewalPdDetailDrassName = null;
    target.tvRenewalPdDetailName = null;
    target.tvRenewalPdDetailOfferPrice = null;
    target.tvRenewalPdDetailPrice = null;
    target.rbRenewalPdDetailRenewalFee = null;
    target.rbRenewalPdDetailPuyIng = null;
    target.tvRenewalPdDetailDescriptionMeg = null;
    target.tvRenewalPdDetailBuyBtn = null;

    // Listeners are removed because each one captures the activity; the saved views are then
    // dropped too.
    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    rbRenewalPdDetailRenewalFeeView.setOnClickListener(null);
    rbRenewalPdDetailRenewalFeeView = null;
    rbRenewalPdDetailPuyIngView.setOnClickListener(null);
    rbRenewalPdDetailPuyIngView = null;
    tvRenewalPdDetailBuyBtnView.setOnClickListener(null);
    tvRenewalPdDetailBuyBtnView = null;
  }
}
