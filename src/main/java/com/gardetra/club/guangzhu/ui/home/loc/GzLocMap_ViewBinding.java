/*
 * Fills GzLocMap's annotated view fields with views found by id under a source view.
 * Utils.findRequiredView fails with the given description when a view is missing. Clicks on the
 * back button, the right toolbar button and the bottom overlay root all go to GzLocMap.onClick
 * through debouncing listeners. unbind nulls every bound field, detaches those three listeners,
 * and may run only once.
 */
package com.gardetra.club.guangzhu.ui.home.loc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.lk.mapsdk.map.mapapi.map.MapView;

public class GzLocMap_ViewBinding implements Unbinder {
  private GzLocMap target;

  /**
   * The three View fields keep the clicked views (back, right, overlay root, in that order) so
   * unbind can clear their listeners after the target fields are nulled.
   */
  private View view7f0a085c;

  private View view7f0a085d;

  private View view7f0a082f;

  public GzLocMap_ViewBinding(GzLocMap target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public GzLocMap_ViewBinding(final GzLocMap target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the error raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.layout_toolbar_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_toolbar_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    view7f0a085c = view;
    // The debouncing listener ignores repeat clicks that come before the first one has been
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_root, "field 'layoutTitleRoot'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_toolbar_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_toolbar_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    view7f0a085d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aglmTvClubName = Utils.findRequiredViewAsType(source, R.id.aglm_tv_club_name, "field 'aglmTvClubName'", TextView.class);
    target.aglmTvClubLoc = Utils.findRequiredViewAsType(source, R.id.aglm_tv_club_loc, "field 'aglmTvClubLoc'", TextView.class);
    target.layoutPwBtmListRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_pw_btm_list_recycler_view, "field 'layoutPwBtmListRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_pw_btm_list_root, "field 'layoutPwBtmListRoot' and method 'onClick'");
    target.layoutPwBtmListRoot = Utils.castView(view, R.id.layout_pw_btm_list_root, "field 'layoutPwBtmListRoot'", FrameLayout.class);
    view7f0a082f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.aglm_map_view, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    GzLocMap target = this.target;
    // Unbinding twice is an error. The first call leaves target null, which this check detects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.layoutTitleBtnRight = null;
    target.aglmTvClubName = null;
    target.aglmTvClubLoc = null;
    target.layoutPwBtmListRecyclerView = null;
    target.layoutPwBtmListRoot = null;
    target.mapView = null;

    // Removing the listeners drops the anonymous classes that hold the Activity through target.
    view7f0a085c.setOnClickListener(null);
    view7f0a085c = null;
    view7f0a085d.setOnClickListener(null);
    view7f0a085d = null;
    view7f0a082f.setOnClickListener(null);
    view7f0a082f = null;
  }
}
