/*
 * Binds a UserLeaveActivity's views to its fields and routes four clickable views to the
 * activity's onClick(View), then reverses all of it in unbind. The constructor looks up each view
 * by id under source, checks its type, and stores it on the target. For each clickable view it
 * also keeps its own reference, so unbind can detach the listener later. unbind may run only once
 * per binding, because it clears target and a second call throws.
 */
package com.gardetra.club.guangzhu.ui.club.leave;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

public class UserLeaveActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, and that is how a repeated unbind is detected.
   */
  private UserLeaveActivity target;

  /**
   * This field and the next three hold the four clickable views (back, right title button, start
   * date, bottom OK), kept only so unbind can remove their click listeners.
   */
  private View view7f0a01e4;

  private View view7f0a01e5;

  private View view7f0a031e;

  private View view7f0a05c4;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set or
   * findRequiredView throws for the first missing id.
   */
  public UserLeaveActivity_ViewBinding(UserLeaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserLeaveActivity_ViewBinding(final UserLeaveActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the onClick method, so the exception raised
    // for a missing id says what needed it.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
    // castView fails if the view found under this id is not an ImageView.
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    view7f0a01e4 = view;
    // Each clickable view passes itself as p0, so the single onClick(View) in the activity has to
    // tell the four sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click handler are found and type-checked in one call.
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    view7f0a01e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.aulLeaveHeadIvCover = Utils.findRequiredViewAsType(source, R.id.aul_leave_head_iv_cover, "field 'aulLeaveHeadIvCover'", CornerImageView.class);
    target.aulLeaveHeadTvCardName = Utils.findRequiredViewAsType(source, R.id.aul_leave_head_tv_card_name, "field 'aulLeaveHeadTvCardName'", TextView.class);
    target.aulLeaveHeadTvCount = Utils.findRequiredViewAsType(source, R.id.aul_leave_head_tv_count, "field 'aulLeaveHeadTvCount'", TextView.class);
    target.aulLeaveHeadTvTerm = Utils.findRequiredViewAsType(source, R.id.aul_leave_head_tv_term, "field 'aulLeaveHeadTvTerm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aul_leave_tv_start_date, "field 'aulLeaveTvStartDate' and method 'onClick'");
    target.aulLeaveTvStartDate = Utils.castView(view, R.id.aul_leave_tv_start_date, "field 'aulLeaveTvStartDate'", TextView.class);
    view7f0a031e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutOrderPayCount = Utils.findRequiredViewAsType(source, R.id.layout_order_pay_count, "field 'layoutOrderPayCount'", LinearLayout.class);
    target.aulLeaveTvDes = Utils.findRequiredViewAsType(source, R.id.aul_leave_tv_des, "field 'aulLeaveTvDes'", TextView.class);
    target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.aul_leave_bottom_btn_ok, "field 'aulLeaveBottomBtnOk' and method 'onClick'");
    target.aulLeaveBottomBtnOk = Utils.castView(view, R.id.aul_leave_bottom_btn_ok, "field 'aulLeaveBottomBtnOk'", TextView.class);
    view7f0a05c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aulLeaveTipStartDate = Utils.findRequiredViewAsType(source, R.id.aul_leave_tip_start_date, "field 'aulLeaveTipStartDate'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and nulled before clearing, so a second unbind fails fast
    // instead of running again.
    UserLeaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbind.
    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.aulLeaveHeadIvCover = null;
    target.aulLeaveHeadTvCardName = null;
    target.aulLeaveHeadTvCount = null;
    target.aulLeaveHeadTvTerm = null;
    target.aulLeaveTvStartDate = null;
    target.layoutOrderPayCount = null;
    target.aulLeaveTvDes = null;
    target.layoutRootViewNetstate = null;
    target.aulLeaveBottomBtnOk = null;
    target.aulLeaveTipStartDate = null;

    // Listeners are removed before the views are dropped, because each anonymous listener holds
    // the target.
    view7f0a01e4.setOnClickListener(null);
    view7f0a01e4 = null;
    view7f0a01e5.setOnClickListener(null);
    view7f0a01e5 = null;
    view7f0a031e.setOnClickListener(null);
    view7f0a031e = null;
    view7f0a05c4.setOnClickListener(null);
    view7f0a05c4 = null;
  }
}
