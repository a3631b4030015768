/*
 * Binds the refresh layout of FmUseCoupon from the inflated view and clears it again on unbind;
 * the constructor fails when the view with that id is missing.
 */
package com.gardetra.club.guangzhu.fragment.coupon;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmUseCoupon_ViewBinding implements Unbinder {
  private FmUseCoupon target;

  public FmUseCoupon_ViewBinding(FmUseCoupon target, View source) {
    this.target = target;

    target.layoutFMUseCouponRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_fm_use_coupon_refresh_layout, "field 'layoutFMUseCouponRefreshLayout'", GzRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FmUseCoupon target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFMUseCouponRefreshLayout = null;
  }
}
