/*
 * Connects GzLogcatDetailActivity to its layout. The constructor looks up each view by id, casts
 * it, stores it on the activity and wires the back button to onViewClicked; unbind reverses this,
 * once.
 */
package com.gardetra.club.guangzhu.ui.log;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class GzLogcatDetailActivity_ViewBinding implements Unbinder {
  private GzLogcatDetailActivity target;

  private View layoutTitleBtnBackView;

  public GzLogcatDetailActivity_ViewBinding(GzLogcatDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public GzLogcatDetailActivity_ViewBinding(final GzLogcatDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    // The back view is kept separately so unbind can detach its listener after the activity field
    // is cleared.
    layoutTitleBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.agldTvDomain = Utils.findRequiredViewAsType(source, R.id.agld_tv_domain, "field 'agldTvDomain'", TextView.class);
    target.agldTvHeader = Utils.findRequiredViewAsType(source, R.id.agld_tv_header, "field 'agldTvHeader'", TextView.class);
    target.agldTvBody = Utils.findRequiredViewAsType(source, R.id.agld_tv_body, "field 'agldTvBody'", TextView.class);
  }

  @Override
  public void unbind() {
    GzLogcatDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.agldTvDomain = null;
    target.agldTvHeader = null;
    target.agldTvBody = null;

    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
  }
}
