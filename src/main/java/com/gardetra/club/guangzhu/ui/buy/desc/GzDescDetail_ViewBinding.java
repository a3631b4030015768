/*
 * Wires GzDescDetail's annotated fields to views found under a root view and routes back-button
 * clicks to onViewClicked, and unbind reverses both. The one-argument constructor uses the
 * activity's decor view as that root.
 */
package com.gardetra.club.guangzhu.ui.buy.desc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class GzDescDetail_ViewBinding implements Unbinder {
  private GzDescDetail target;

  /**
   * Kept so that unbind can remove the click listener set below.
   */
  private View layoutTitleBtnBackView;

  public GzDescDetail_ViewBinding(GzDescDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public GzDescDetail_ViewBinding(final GzDescDetail target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under the root, so a layout that lacks these
    // views fails at bind time.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.aopddDesDetailTvContent = Utils.findRequiredViewAsType(source, R.id.aopdd_des_detail_tv_content, "field 'aopddDesDetailTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    GzDescDetail target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.aopddDesDetailTvContent = null;

    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
  }
}
