/*
 * Fills the four view fields of ECommerceNullActivity by looking up each id under a root view, and
 * clears them again on unbind. A missing id or a view of the wrong type makes the lookup throw.
 */
package com.gardetra.club.guangzhu.ui.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class ECommerceNullActivity_ViewBinding implements Unbinder {
  private ECommerceNullActivity target;

  public ECommerceNullActivity_ViewBinding(ECommerceNullActivity target) {
    // Takes the window's decor view as the root, so this constructor needs the content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  public ECommerceNullActivity_ViewBinding(ECommerceNullActivity target, View source) {
    this.target = target;

    target.layoutTitleBtnBack = Utils.findRequiredViewAsType(source, R.id.ihb_layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.ihb_layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    // The right-hand title button is required too, so the layout must contain this id even though
    // the activity never uses the field.
    target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.ihb_layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.ihb_layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ECommerceNullActivity target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
  }
}
