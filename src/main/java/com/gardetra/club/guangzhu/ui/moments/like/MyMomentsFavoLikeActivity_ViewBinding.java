/*
 * Connects MyMomentsFavoLikeActivity's @BindView fields to views in its layout and routes
 * back-button clicks to onViewClicked. ButterKnife.bind(this) in the activity's init creates it.
 * unbind undoes both steps by clearing the fields and the click listener, and it may run only
 * once.
 */
package com.gardetra.club.guangzhu.ui.moments.like;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

public class MyMomentsFavoLikeActivity_ViewBinding implements Unbinder {
  private MyMomentsFavoLikeActivity target;

  private View layoutTitleBtnBackView;

  public MyMomentsFavoLikeActivity_ViewBinding(MyMomentsFavoLikeActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyMomentsFavoLikeActivity_ViewBinding(final MyMomentsFavoLikeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and method, so
    // a layout without the back button fails during bind rather than later.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    // The view is kept in its own field because unbind nulls the target's field first and still
    // needs this view to detach the listener.
    layoutTitleBtnBackView = view;
    // DebouncingOnClickListener ignores a click that follows the previous one too closely, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.ammflTabLayout = Utils.findRequiredViewAsType(source, R.id.ammfl_tab_layout, "field 'ammflTabLayout'", TabLayout.class);
    target.ammflPagerView = Utils.findRequiredViewAsType(source, R.id.ammfl_pager_view, "field 'ammflPagerView'", LimitPagerView.class);
  }

  @Override
  public void unbind() {
    MyMomentsFavoLikeActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.ammflTabLayout = null;
    target.ammflPagerView = null;

    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
  }
}
