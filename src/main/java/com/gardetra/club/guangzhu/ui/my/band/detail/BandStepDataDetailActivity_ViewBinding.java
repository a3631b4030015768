/*
 * Connects BandStepDataDetailActivity's annotated fields and its click handler to the views. The
 * one-argument constructor searches the activity's decor view. The two-argument one looks up each
 * required view under source and stores it in the matching field. The back button, the right title
 * button and the date button get click listeners that all forward to onViewClicked. They are kept
 * in view7f0a085c, view7f0a085d and view7f0a006b so that unbind can detach them.
 */
package com.gardetra.club.guangzhu.ui.my.band.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.BandBarChart;

public class BandStepDataDetailActivity_ViewBinding implements Unbinder {

    private BandStepDataDetailActivity target;

    private View view7f0a085c;
    private View view7f0a085d;
    private View view7f0a006b;

    public BandStepDataDetailActivity_ViewBinding(BandStepDataDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BandStepDataDetailActivity_ViewBinding(final BandStepDataDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found under source, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0a085c = view;
        // DebouncingOnClickListener collapses rapid repeat taps into one call to doClick, so a
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType finds the view and casts it to the given class in one step,
        // failing if either step fails.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        view7f0a085d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.absdd_chart_area_btn_select_date, "field 'absddChartAreaBtnSelectDate' and method 'onViewClicked'");
        target.absddChartAreaBtnSelectDate = Utils.castView(view, R.id.absdd_chart_area_btn_select_date, "field 'absddChartAreaBtnSelectDate'", TextView.class);
        view7f0a006b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.absddChartAreaTvUnit = Utils.findRequiredViewAsType(source, R.id.absdd_chart_area_tv_unit, "field 'absddChartAreaTvUnit'", TextView.class);
        target.absddChartAreaTvTip = Utils.findRequiredViewAsType(source, R.id.absdd_chart_area_tv_tip, "field 'absddChartAreaTvTip'", TextView.class);
        target.absddSelectedDateTvData = Utils.findRequiredViewAsType(source, R.id.absdd_selected_date_tv_data, "field 'absddSelectedDateTvData'", TextView.class);
        target.absddSelectedDateData0 = Utils.findRequiredViewAsType(source, R.id.absdd_selected_date_data_0, "field 'absddSelectedDateData0'", TextView.class);
        target.absddSelectedDateData1 = Utils.findRequiredViewAsType(source, R.id.absdd_selected_date_data_1, "field 'absddSelectedDateData1'", TextView.class);
        target.absddSelectedDateData2 = Utils.findRequiredViewAsType(source, R.id.absdd_selected_date_data_2, "field 'absddSelectedDateData2'", TextView.class);
        target.absddChartAreaRoot = Utils.findRequiredViewAsType(source, R.id.absdd_chart_area_root, "field 'absddChartAreaRoot'", LinearLayout.class);
        target.abssdSelectedDateRatingBar = Utils.findRequiredViewAsType(source, R.id.absdd_selected_date_rating_bar, "field 'abssdSelectedDateRatingBar'", RatingBar.class);
        target.absddChartAreaBarChartBand = Utils.findRequiredViewAsType(source, R.id.absdd_chart_area_bar_chart_band, "field 'absddChartAreaBarChartBand'", BandBarChart.class);
    }

    @Override
    public void unbind() {

        BandStepDataDetailActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.absddChartAreaBtnSelectDate = null;
        target.absddChartAreaTvUnit = null;
        target.absddChartAreaTvTip = null;
        target.absddSelectedDateTvData = null;
        target.absddSelectedDateData0 = null;
        target.absddSelectedDateData1 = null;
        target.absddSelectedDateData2 = null;
        target.absddChartAreaRoot = null;
        target.abssdSelectedDateRatingBar = null;
        target.absddChartAreaBarChartBand = null;

        // Removing the listeners releases the anonymous listener objects, which hold the activity
        // through target.
        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
        view7f0a085d.setOnClickListener(null);
        view7f0a085d = null;
        view7f0a006b.setOnClickListener(null);
        view7f0a006b = null;
    }
}
