/*
 * Connects MomentPublishSelectLocActivity's @BindView fields to its layout and sends clicks on
 * both the back and done buttons to the single onViewClicked(View), which tells them apart by view
 * id. unbind clears the fields and both listeners and may run only once.
 */
package com.gardetra.club.guangzhu.ui.moments.loc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class MomentPublishSelectLocActivity_ViewBinding implements Unbinder {
  private MomentPublishSelectLocActivity target;

  private View layoutTitleBtnBackView;

  private View layoutTitleBtnRightView;

  public MomentPublishSelectLocActivity_ViewBinding(MomentPublishSelectLocActivity target) {
    // Uses the window's decor view, so ids are found anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MomentPublishSelectLocActivity_ViewBinding(final MomentPublishSelectLocActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onViewClicked switches on its id to choose between
        // closing the screen and returning the selection.
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    // findRequiredView throws if layout_title_btn_right is missing, so a title layout without the
    // done button fails at bind time.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    // Both clickable views are kept in their own fields so unbind can still remove their listeners
    // after nulling the target's fields.
    layoutTitleBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.ampslRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ampsl_refresh_layout, "field 'ampslRefreshLayout'", GzRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MomentPublishSelectLocActivity target = this.target;
    // target doubles as the already-unbound flag: null means an earlier call cleared it, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.ampslRefreshLayout = null;

    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    layoutTitleBtnRightView.setOnClickListener(null);
    layoutTitleBtnRightView = null;
  }
}
