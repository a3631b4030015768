/*
 * Binds FmCoupon's refresh layout field to the view with the matching id under the given root, and
 * sets it to null on unbind. The cleared target reference makes a second unbind throw
 * IllegalStateException.
 */
package com.gardetra.club.guangzhu.fragment.coupon;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmCoupon_ViewBinding implements Unbinder {
  private FmCoupon target;

  public FmCoupon_ViewBinding(FmCoupon target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field if the view is missing or is not a
    // GzRefreshLayout.
    target.layoutFMUseCouponRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_fm_use_coupon_refresh_layout, "field 'layoutFMUseCouponRefreshLayout'", GzRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FmCoupon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFMUseCouponRefreshLayout = null;
  }

}
