/*
 * ButterKnife binding for BandHeartRateAverDataActivity. The constructor looks up each required
 * view in the source view and assigns it to the activity's fields. It also wires the back button
 * to onViewClicked through a debounced click listener. unbind nulls those fields and detaches the
 * listener, and it may be called only once.
 */
package com.gardetra.club.guangzhu.ui.my.band.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.BandHeartRateLineChart;

public class BandHeartRateAverDataActivity_ViewBinding implements Unbinder {
    private BandHeartRateAverDataActivity target;

    private View layoutTitleBtnBackView;

    public BandHeartRateAverDataActivity_ViewBinding(BandHeartRateAverDataActivity target) {
        // Uses the window's decor view as the source, so the activity's content must already be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public BandHeartRateAverDataActivity_ViewBinding(final BandHeartRateAverDataActivity target,
                                                     View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding. findRequiredView throws if the
        // id is absent, and the description names both uses.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        // Kept so that unbind can remove the listener after the activity field has been cleared.
        layoutTitleBtnBackView = view;
        // The debouncing listener ignores a click that comes while an earlier click is still being
        // handled, which avoids calling finish twice on a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.abhradChartAreaBtnSelectDate = Utils.findRequiredViewAsType(source, R.id.abhrad_chart_area_btn_select_date, "field 'abhradChartAreaBtnSelectDate'", TextView.class);
        target.abhradChartAreaTvUnit = Utils.findRequiredViewAsType(source, R.id.abhrad_chart_area_tv_unit, "field 'abhradChartAreaTvUnit'", TextView.class);
        target.abhradChartAreaTvTip = Utils.findRequiredViewAsType(source, R.id.abhrad_chart_area_tv_tip, "field 'abhradChartAreaTvTip'", TextView.class);
        target.abhradChartAreaBarChartBand = Utils.findRequiredViewAsType(source, R.id.abhrad_chart_area_bar_chart_band, "field 'abhradChartAreaBarChartBand'", BandHeartRateLineChart.class);
        target.abhradChartAreaRoot = Utils.findRequiredViewAsType(source, R.id.abhrad_chart_area_root, "field 'abhradChartAreaRoot'", LinearLayout.class);
        target.abhradGridDetail = Utils.findRequiredViewAsType(source, R.id.abhrad_grid_detail, "field 'abhradGridDetail'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BandHeartRateAverDataActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.abhradChartAreaBtnSelectDate = null;
        target.abhradChartAreaTvUnit = null;
        target.abhradChartAreaTvTip = null;
        target.abhradChartAreaBarChartBand = null;
        target.abhradChartAreaRoot = null;
        target.abhradGridDetail = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer keeps it reachable.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
    }
}
