/*
 * Binds and unbinds FmMomentsStars' refresh-layout field. The constructor finds the view by id and
 * fails if it is missing or of the wrong type. unbind() nulls both the field and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.gardetra.club.guangzhu.fragment.moments.star;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmMomentsStars_ViewBinding implements Unbinder {
  private FmMomentsStars target;

  public FmMomentsStars_ViewBinding(FmMomentsStars target, View source) {
    this.target = target;

    target.layoutFmMomentsStarRefresh = Utils.findRequiredViewAsType(source, R.id.layout_fm_moments_star_refresh, "field 'layoutFmMomentsStarRefresh'", GzRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FmMomentsStars target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFmMomentsStarRefresh = null;
  }
}
