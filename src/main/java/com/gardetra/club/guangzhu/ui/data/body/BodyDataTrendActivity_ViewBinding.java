/*
 * Connects BodyDataTrendActivity's fields to views found by id under a root view, and routes
 * clicks on the back and right title buttons to onClick. Each lookup fails if the id is missing or
 * the view has the wrong type, using the quoted description in the error. The two clickable views
 * are kept, so that unbind can remove their listeners after it nulls the activity's fields. unbind
 * can run only once.
 */
package com.gardetra.club.guangzhu.ui.data.body;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzPageViewer;

import im.unicolas.trollbadgeview.tablayout.TabLayout;

public class BodyDataTrendActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private BodyDataTrendActivity target;

  private View layoutTitleBtnBackView;

  private View layoutTitleBtnRightView;

  public BodyDataTrendActivity_ViewBinding(BodyDataTrendActivity target) {
    // Searches from the window's decor view, so it covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public BodyDataTrendActivity_ViewBinding(final BodyDataTrendActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so an error for a missing id
    // points to both.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title view is bound without a listener; toggleTitleUnfoldState writes its text and icon.
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    layoutTitleBtnRightView = view;
    // Clicks on the right button reach onClick, which has no action for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.aoucCouponTabLayout = Utils.findRequiredViewAsType(source, R.id.aouc_coupon_tabLayout, "field 'aoucCouponTabLayout'", TabLayout.class);
    // Bound as GzPageViewer, because the activity calls setScrollEnable on it, which the field's
    // type has to provide.
    target.aoucCouponViewPager = Utils.findRequiredViewAsType(source, R.id.aouc_coupon_viewPager, "field 'aoucCouponViewPager'", GzPageViewer.class);
  }

  @Override
  public void unbind() {
    BodyDataTrendActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.aoucCouponTabLayout = null;
    target.aoucCouponViewPager = null;

    // Detaching the listeners drops their references to the activity, since each one calls
    // target.onClick.
    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    layoutTitleBtnRightView.setOnClickListener(null);
    layoutTitleBtnRightView = null;
  }
}
