/*
 * Connects AdsActivity's cover image and countdown button to its fields and sends taps on both to
 * its onClick; unbind reverses all of this.
 */
package com.gardetra.club.guangzhu.ui.index;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class AdsActivity_ViewBinding implements Unbinder {
  private AdsActivity target;

  private View adsIvCoverView;

  private View adsBtnCountDownView;

  /**
   * The window's decor view serves as the root searched for both views.
   */
  public AdsActivity_ViewBinding(AdsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdsActivity_ViewBinding(final AdsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so the layout must contain both views.
    view = Utils.findRequiredView(source, R.id.ads_iv_cover, "field 'adsIvCover' and method 'onClick'");
    target.adsIvCover = Utils.castView(view, R.id.ads_iv_cover, "field 'adsIvCover'", ImageView.class);
    adsIvCoverView = view;
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ads_tv_count_down, "field 'adsBtnCountDown' and method 'onClick'");
    target.adsBtnCountDown = Utils.castView(view, R.id.ads_tv_count_down, "field 'adsBtnCountDown'", Button.class);
    adsBtnCountDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdsActivity target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsIvCover = null;
    target.adsBtnCountDown = null;

    // Removing the listeners stops the views from holding a reference to the activity.
    adsIvCoverView.setOnClickListener(null);
    adsIvCoverView = null;
    adsBtnCountDownView.setOnClickListener(null);
    adsBtnCountDownView = null;
  }
}
