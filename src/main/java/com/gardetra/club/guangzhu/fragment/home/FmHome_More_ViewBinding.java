/*
 * Binds FmHome_More's two view fields by id from the inflated layout and clears them on unbind.
 * Each lookup throws if the view is missing or of another type, and only the first unbind call
 * works; a second call throws IllegalStateException.
 */
package com.gardetra.club.guangzhu.fragment.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmHome_More_ViewBinding implements Unbinder {
  private FmHome_More target;

  public FmHome_More_ViewBinding(FmHome_More target, View source) {
    this.target = target;

    target.layoutFmHomeMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_fm_home_more_recycler_view, "field 'layoutFmHomeMoreRecyclerView'", GzRefreshLayout.class);
    target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FmHome_More target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.layoutFmHomeMoreRecyclerView = null;
    target.layoutRootViewNetstate = null;
  }
}
