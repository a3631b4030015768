/*
 * Connects BandHeartRateDataDetailActivity to its layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it in the activity's field. It wires the
 * back, real-time and single-measure views to onViewClicked through debouncing click listeners,
 * and keeps those three views so unbind can detach their listeners. unbind clears all fourteen
 * fields and works once; a second call throws IllegalStateException.
 */
package com.gardetra.club.guangzhu.ui.my.band.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.progressindicator.AVLoadingIndicatorView;

public class BandHeartRateDataDetailActivity_ViewBinding implements Unbinder {
  private BandHeartRateDataDetailActivity target;

  private View layoutTitleBtnBackView;

  private View abhrddTvRealTimeMeasureView;

  private View abhrddTvSingleMeasureView;

  public BandHeartRateDataDetailActivity_ViewBinding(BandHeartRateDataDetailActivity target) {
    // The window's decor view is used as the root, so ids anywhere in the activity's content view
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public BandHeartRateDataDetailActivity_ViewBinding(final BandHeartRateDataDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing. It names both the field
    // and the method because this view feeds both.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap reaches onViewClicked once. All three clickable views share the same onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one call.
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.abhrddIvNearMeasureFlag = Utils.findRequiredViewAsType(source, R.id.abhrdd_iv_near_measure_flag, "field 'abhrddIvNearMeasureFlag'", ImageView.class);
    target.abhrddTvNearMeasure = Utils.findRequiredViewAsType(source, R.id.abhrdd_tv_near_measure, "field 'abhrddTvNearMeasure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.abhrdd_tv_real_time_measure, "field 'abhrddTvRealTimeMeasure' and method 'onViewClicked'");
    target.abhrddTvRealTimeMeasure = Utils.castView(view, R.id.abhrdd_tv_real_time_measure, "field 'abhrddTvRealTimeMeasure'", TextView.class);
    abhrddTvRealTimeMeasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abhrdd_tv_single_measure, "field 'abhrddTvSingleMeasure' and method 'onViewClicked'");
    target.abhrddTvSingleMeasure = Utils.castView(view, R.id.abhrdd_tv_single_measure, "field 'abhrddTvSingleMeasure'", TextView.class);
    abhrddTvSingleMeasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.abhrddRefreshLayout = Utils.findRequiredViewAsType(source, R.id.abhrdd_refresh_layout, "field 'abhrddRefreshLayout'", GzRefreshLayout.class);
    target.abhrddNearMeasureRoot = Utils.findRequiredViewAsType(source, R.id.abhrdd_near_measure_root, "field 'abhrddNearMeasureRoot'", FrameLayout.class);
    target.abhrddHeaderRoot = Utils.findRequiredViewAsType(source, R.id.abhrdd_header_root, "field 'abhrddHeaderRoot'", FrameLayout.class);
    target.abhrddSingleMeasureLoadingAnim = Utils.findRequiredViewAsType(source, R.id.abhrdd_single_measure_loading_anim, "field 'abhrddSingleMeasureLoadingAnim'", AVLoadingIndicatorView.class);
    target.abhrddSingleMeasureLoadingTip = Utils.findRequiredViewAsType(source, R.id.abhrdd_single_measure_loading_tip, "field 'abhrddSingleMeasureLoadingTip'", TextView.class);
    target.abhrddSingleMeasureLoadingRoot = Utils.findRequiredViewAsType(source, R.id.abhrdd_single_measure_loading_root, "field 'abhrddSingleMeasureLoadingRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading and nulling target first makes a second unbind fail at once instead of clearing
    // fields again.
    BandHeartRateDataDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.abhrddIvNearMeasureFlag = null;
    target.abhrddTvNearMeasure = null;
    target.abhrddTvRealTimeMeasure = null;
    target.abhrddTvSingleMeasure = null;
    target.abhrddRefreshLayout = null;
    target.abhrddNearMeasureRoot = null;
    target.abhrddHeaderRoot = null;
    target.abhrddSingleMeasureLoadingAnim = null;
    target.abhrddSingleMeasureLoadingTip = null;
    target.abhrddSingleMeasureLoadingRoot = null;

    // The click listeners are removed because the anonymous listener classes capture the activity
    // through target, which would keep it reachable from the views.
    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    abhrddTvRealTimeMeasureView.setOnClickListener(null);
    abhrddTvRealTimeMeasureView = null;
    abhrddTvSingleMeasureView.setOnClickListener(null);
    abhrddTvSingleMeasureView = null;
  }
}
