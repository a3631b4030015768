/*
 * Wires the activity's annotated fields and its back-button handler to views found by id. The
 * constructor looks up each view in the given source, checks its type and stores it in the
 * matching activity field; the back button's view is also kept here so its click listener can be
 * removed later. unbind clears those fields and the listener, and it can succeed only once per
 * binding.
 */
package com.gardetra.club.guangzhu.ui.moments.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class MomentUserHomeSportRecordActivity_ViewBinding implements Unbinder {
  private MomentUserHomeSportRecordActivity target;

  private View layoutTitleBtnBackView;

  public MomentUserHomeSportRecordActivity_ViewBinding(MomentUserHomeSportRecordActivity target) {
    // Uses the window's decor view as the source, so the layout must already be set before this
    // binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public MomentUserHomeSportRecordActivity_ViewBinding(final MomentUserHomeSportRecordActivity target,
                                                       View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    // The debouncing listener drops rapid repeat taps before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.amuhsrRefreshLayout = Utils.findRequiredViewAsType(source, R.id.amuhsr_refresh_layout, "field 'amuhsrRefreshLayout'", GzRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MomentUserHomeSportRecordActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.amuhsrRefreshLayout = null;

    // Removing the listener from the saved view means that view no longer refers back to the
    // activity.
    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
  }
}
