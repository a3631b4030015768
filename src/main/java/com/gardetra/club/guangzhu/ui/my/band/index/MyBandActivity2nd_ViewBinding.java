/*
 * Binds an activity's views to its fields and sends clicks from six of them to the activity's
 * single onViewClicked handler. The constructor looks up each id under a root view and stores it
 * in the matching target field. For each clickable view it also keeps a private reference, so
 * unbind can remove that view's listener later. Every lookup is required, so a layout missing any
 * of these ids, or holding one with the wrong view type, fails during construction instead of
 * leaving a null field. unbind may run once after construction; it nulls the target's fields and
 * then detaches the six listeners.
 */
package com.gardetra.club.guangzhu.ui.my.band.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzBandIndexCircleBar;

/**
 * A non-null target marks a live binding; unbind sets it to null, and that is how a repeated
 * unbind is detected.
 */
public class MyBandActivity2nd_ViewBinding implements Unbinder {
    private MyBandActivity2nd target;

    /**
     * These six fields exist only so unbind can reach the views that got listeners. They are set,
     * in order, to the back button, the right title button, the circle bar and the three item
     * roots.
     */
    private View view2131363932;
    private View view2131363933;
    private View view2131361948;
    private View view2131362760;
    private View view2131362764;
    private View view2131362768;

    public MyBandActivity2nd_ViewBinding(MyBandActivity2nd target) {
        // Searches from the window's decor view, so the activity's content must already be set or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public MyBandActivity2nd_ViewBinding(final MyBandActivity2nd target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the quoted field and method, if
        // the id is absent. castView then throws if the view is not of the requested class.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view2131363932 = view;
        // The debouncing listener ignores a click that arrives before the previous click's
        // handling re-enables it, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same handler with itself as the argument, and the
                // clicked view is the only thing that tells the six sources apart.
                target.onViewClicked(p0);
            }
        });
        // Display-only views are bound without a listener and are not stored for unbind.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        view2131363933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        // The circle bar must be an instance of the custom widget class; any other class here
        // makes castView throw.
        view = Utils.findRequiredView(source, R.id.header_band_index_circle_bar, "field 'headerBandIndexCircleBar' and method 'onViewClicked'");
        target.headerBandIndexCircleBar = Utils.castView(view, R.id.header_band_index_circle_bar, "field 'headerBandIndexCircleBar'", GzBandIndexCircleBar.class);
        view2131361948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four summary text views are read-only bindings with no click handling.
        target.headerBandIndexTvCurrentSteps = Utils.findRequiredViewAsType(source, R.id.header_band_index_tv_current_steps, "field 'headerBandIndexTvCurrentSteps'", TextView.class);
        target.headerBandIndexTvKcal = Utils.findRequiredViewAsType(source, R.id.header_band_index_tv_kcal, "field 'headerBandIndexTvKcal'", TextView.class);
        target.headerBandIndexTvTimeLength = Utils.findRequiredViewAsType(source, R.id.header_band_index_tv_time_length, "field 'headerBandIndexTvTimeLength'", TextView.class);
        target.headerBandIndexTvDistance = Utils.findRequiredViewAsType(source, R.id.header_band_index_tv_distance, "field 'headerBandIndexTvDistance'", TextView.class);
        // The three items repeat one pattern with suffixes 0, 1 and 2: a name text, a value text
        // and a clickable root row.
        target.itemBandIndexNormalTvName0 = Utils.findRequiredViewAsType(source, R.id.item_band_index_normal_tv_name_0, "field 'itemBandIndexNormalTvName0'", TextView.class);
        target.itemBandIndexNormalTvValue0 = Utils.findRequiredViewAsType(source, R.id.item_band_index_normal_tv_value_0, "field 'itemBandIndexNormalTvValue0'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_band_index_normal_root_0, "field 'itemBandIndexNormalRoot0' and method 'onViewClicked'");
        target.itemBandIndexNormalRoot0 = Utils.castView(view, R.id.item_band_index_normal_root_0, "field 'itemBandIndexNormalRoot0'", LinearLayout.class);
        view2131362760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.itemBandIndexNormalTvName1 = Utils.findRequiredViewAsType(source, R.id.item_band_index_normal_tv_name_1, "field 'itemBandIndexNormalTvName1'", TextView.class);
        target.itemBandIndexNormalTvValue1 = Utils.findRequiredViewAsType(source, R.id.item_band_index_normal_tv_value_1, "field 'itemBandIndexNormalTvValue1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_band_index_normal_root_1, "field 'itemBandIndexNormalRoot1' and method 'onViewClicked'");
        target.itemBandIndexNormalRoot1 = Utils.castView(view, R.id.item_band_index_normal_root_1, "field 'itemBandIndexNormalRoot1'", LinearLayout.class);
        view2131362764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.itemBandIndexNormalTvName2 = Utils.findRequiredViewAsType(source, R.id.item_band_index_normal_tv_name_2, "field 'itemBandIndexNormalTvName2'", TextView.class);
        target.itemBandIndexNormalTvValue2 = Utils.findRequiredViewAsType(source, R.id.item_band_index_normal_tv_value_2, "field 'itemBandIndexNormalTvValue2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_band_index_normal_root_2, "field 'itemBandIndexNormalRoot2' and method 'onViewClicked'");
        target.itemBandIndexNormalRoot2 = Utils.castView(view, R.id.item_band_index_normal_root_2, "field 'itemBandIndexNormalRoot2'", LinearLayout.class);
        view2131362768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyBandActivity2nd target = this.target;
        // A second call throws here because the first call set this.target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so this binding stops referencing the activity
        // even if a later step fails.
        this.target = null;

        // Nulling the fields releases the activity's hold on these views.
        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.headerBandIndexCircleBar = null;
        target.headerBandIndexTvCurrentSteps = null;
        target.headerBandIndexTvKcal = null;
        target.headerBandIndexTvTimeLength = null;
        target.headerBandIndexTvDistance = null;
        target.itemBandIndexNormalTvName0 = null;
        target.itemBandIndexNormalTvValue0 = null;
        target.itemBandIndexNormalRoot0 = null;
        target.itemBandIndexNormalTvName1 = null;
        target.itemBandIndexNormalTvValue1 = null;
        target.itemBandIndexNormalRoot1 = null;
        target.itemBandIndexNormalTvName2 = null;
        target.itemBandIndexNormalTvValue2 = null;
        target.itemBandIndexNormalRoot2 = null;

        // Removing the listeners drops the anonymous listeners that captured target. Each stored
        // view is non-null here, because the constructor either set all six or threw.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
        view2131363933.setOnClickListener(null);
        view2131363933 = null;
        view2131361948.setOnClickListener(null);
        view2131361948 = null;
        view2131362760.setOnClickListener(null);
        view2131362760 = null;
        view2131362764.setOnClickListener(null);
        view2131362764 = null;
        view2131362768.setOnClickListener(null);
        view2131362768 = null;
    }
}
