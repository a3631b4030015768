/*
 * Binds the activity's four view fields and its back-button click to views found under a root
 * view, and clears them again in unbind. The one-argument constructor uses the window's decor view
 * as that root. The click goes through a debouncing listener to onViewClicked.
 */
package com.gardetra.club.guangzhu.ui.club.detail.indetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class MineCoachInfo4ClubIndetailActivity_ViewBinding implements Unbinder {
  private MineCoachInfo4ClubIndetailActivity target;

  private View layoutTitleBtnBackView;

  public MineCoachInfo4ClubIndetailActivity_ViewBinding(MineCoachInfo4ClubIndetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineCoachInfo4ClubIndetailActivity_ViewBinding(final MineCoachInfo4ClubIndetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The back button is looked up once and serves both the field and the click handler; it is
    // kept in layoutTitleBtnBackView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.ammchicRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ammchic_refresh_layout, "field 'ammchicRefreshLayout'", GzRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineCoachInfo4ClubIndetailActivity target = this.target;
    // unbind can run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.ammchicRefreshLayout = null;

    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
  }
}
