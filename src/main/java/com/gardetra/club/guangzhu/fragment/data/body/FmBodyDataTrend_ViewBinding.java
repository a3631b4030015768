/*
 * ButterKnife binding that looks up the chart view for FmBodyDataTrend and clears it on unbind().
 */
package com.gardetra.club.guangzhu.fragment.data.body;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.line_chart.GzLineChart;

public class FmBodyDataTrend_ViewBinding implements Unbinder {
  private FmBodyDataTrend target;

  public FmBodyDataTrend_ViewBinding(FmBodyDataTrend target, View source) {
    this.target = target;

    // A required lookup: the bound layout must contain this id as a GzLineChart.
    target.layoutFmBodyDataTrendLineChart = Utils.findRequiredViewAsType(source, R.id.layout_fm_body_data_trend_line_chart, "field 'layoutFmBodyDataTrendLineChart'", GzLineChart.class);
  }

  @Override
  public void unbind() {
    FmBodyDataTrend target = this.target;
    // Clearing target makes a second unbind() throw instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's reference to the chart view.
    target.layoutFmBodyDataTrendLineChart = null;
  }
}
