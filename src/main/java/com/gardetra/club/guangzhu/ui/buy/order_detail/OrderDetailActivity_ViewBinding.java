/*
 * Connects OrderDetailActivity's @BindView fields to views found under a source view and routes
 * its four @OnClick views to target.onClick. The constructor looks up each id, checks the view's
 * type and writes it into the target. unbind later nulls those fields and removes the listeners
 * through the four saved view references. Because all clickable views share one handler, the
 * activity's onClick must switch on the view id to tell them apart.
 */
package com.gardetra.club.guangzhu.ui.buy.order_detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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
  private OrderDetailActivity target;

  /**
   * Held only so unbind can remove the click listeners after the target's fields are cleared.
   */
  private View viewLayoutTitleBtnBack;
  private View viewAodBottomBtnPayNow;
  private View viewBlockOrderDetailBtnClubName;
  private View viewLayoutTitleBtnRight;

  /**
   * Runs during ButterKnife.bind(this) in initView. Each required lookup throws
   * IllegalStateException, naming the field, if the id is absent from the layout or the view has
   * another type.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    viewLayoutTitleBtnBack = view;
    // DebouncingOnClickListener ignores clicks until it re-enables itself on the next main-loop
    // pass, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    viewLayoutTitleBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.aodTitleTvState = Utils.findRequiredViewAsType(source, R.id.aod_title_tv_state, "field 'aodTitleTvState'", TextView.class);
    target.aodTitleTvCountDown = Utils.findRequiredViewAsType(source, R.id.aod_title_tv_count_down, "field 'aodTitleTvCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.block_order_detail_btn_club_name, "field 'blockOrderDetailBtnClubName' and method 'onClick'");
    target.blockOrderDetailBtnClubName = Utils.castView(view, R.id.block_order_detail_btn_club_name, "field 'blockOrderDetailBtnClubName'", TextView.class);
    viewBlockOrderDetailBtnClubName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    viewAodBottomBtnPayNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The target is cleared first, so a second unbind throws "Bindings already cleared." After this,
   * all of the activity's bound fields read null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Clearing the listeners drops the anonymous listeners' references to the target, which these
    // views would otherwise keep.
    viewLayoutTitleBtnBack.setOnClickListener(null);
    viewLayoutTitleBtnBack = null;
    viewLayoutTitleBtnRight.setOnClickListener(null);
    viewLayoutTitleBtnRight = null;
    viewBlockOrderDetailBtnClubName.setOnClickListener(null);
    viewBlockOrderDetailBtnClubName = null;
    viewAodBottomBtnPayNow.setOnClickListener(null);
    viewAodBottomBtnPayNow = null;
  }
}
