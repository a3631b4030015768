/*
 * Binds MainActivity's four bottom tab views and its pager from a root view, and routes clicks on
 * each tab to MainActivity.onClick through ButterKnife's debouncing listener. The constructor
 * looks each view up by ID, fails if it is missing, casts it into the activity field and keeps its
 * own reference so unbind can detach the listener later. unbind clears the activity's fields,
 * removes all four listeners and drops the stored views; it may run once, and a second call
 * throws.
 */
package com.gardetra.club.guangzhu.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzNagLayout;
import com.gardetra.club.guangzhu.widget.banner_youth.view.BannerViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * These four views are kept only so unbind can remove each tab's click listener.
   */
  private View homeView;
  private View clubView;
  private View dataView;
  private View selfView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View homeButton;
    View clubButton;
    View dataButton;
    View selfButton;
    homeButton = Utils.findRequiredView(source, R.id.am_btm_btn_home, "field 'amBtmBtnHome' and method 'onClick'");
    target.amBtmBtnHome = Utils.castView(homeButton, R.id.am_btm_btn_home, "field 'amBtmBtnHome'", GzNagLayout.class);
    homeView = homeButton;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid taps reach onClick once.
    homeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    clubButton = Utils.findRequiredView(source, R.id.am_btm_btn_jianshen_club, "field 'amBtmBtnJianshenClub' and method 'onClick'");
    target.amBtmBtnJianshenClub = Utils.castView(clubButton, R.id.am_btm_btn_jianshen_club, "field 'amBtmBtnJianshenClub'", GzNagLayout.class);
    clubView = clubButton;
    clubButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    dataButton = Utils.findRequiredView(source, R.id.am_btm_btn_data, "field 'amBtmBtnData' and method 'onClick'");
    target.amBtmBtnData = Utils.castView(dataButton, R.id.am_btm_btn_data, "field 'amBtmBtnData'", GzNagLayout.class);
    dataView = dataButton;
    dataButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    selfButton = Utils.findRequiredView(source, R.id.am_btm_btn_self, "field 'amBtmBtnSelf' and method 'onClick'");
    target.amBtmBtnSelf = Utils.castView(selfButton, R.id.am_btm_btn_self, "field 'amBtmBtnSelf'", GzNagLayout.class);
    selfView = selfButton;
    selfButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The pager gets no listener, so no reference to it is kept for unbind.
    target.amFmViewPager = Utils.findRequiredViewAsType(source, R.id.am_fm_view_pager, "field 'amFmViewPager'", BannerViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Rejects a second unbind rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amBtmBtnHome = null;
    target.amBtmBtnJianshenClub = null;
    target.amBtmBtnData = null;
    target.amBtmBtnSelf = null;
    target.amFmViewPager = null;

    homeView.setOnClickListener(null);
    homeView = null;
    clubView.setOnClickListener(null);
    clubView = null;
    dataView.setOnClickListener(null);
    dataView = null;
    selfView.setOnClickListener(null);
    selfView = null;
  }
}
