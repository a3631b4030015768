/*
 * Wires the band settings screen's views into BandSettingsActivity and releases them again. The
 * constructor looks up each view by id under a root view and stores it in the activity's fields.
 * The back button, step-target button, remind row and switch each get a debouncing click listener
 * that forwards to the activity's single onViewClicked handler, which must tell the clicks apart
 * by the view it receives. The binding keeps those four views itself so that unbind can detach
 * their listeners. unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.gardetra.club.guangzhu.ui.my.band.remind;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.SwitchButton4iOS;

/**
 * 手环配置
 */
public class BandSettingsActivity_ViewBinding implements Unbinder {
    private BandSettingsActivity target;

    /**
     * These clickable views are kept only so that unbind can remove their listeners; the other
     * bound views need no such reference.
     */
    private View backButtonView;
    private View stepTargetView;
    private View bandRemindView;
    private View switchButtonView;

    public BandSettingsActivity_ViewBinding(BandSettingsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public BandSettingsActivity_ViewBinding(final BandSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent under source; the description string names
        // the field and the method in that error.
        view = Utils.findRequiredView(source, R.id.layout_title_rl_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_rl_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        backButtonView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.abs_btn_step_target, "field 'absBtnStepTarget' and method 'onViewClicked'");
        target.absBtnStepTarget = Utils.castView(view, R.id.abs_btn_step_target, "field 'absBtnStepTarget'", TextView.class);
        stepTargetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.abs_btn_band_remind, "field 'absBtnBandRemind' and method 'onViewClicked'");
        target.absBtnBandRemind = Utils.castView(view, R.id.abs_btn_band_remind, "field 'absBtnBandRemind'", LinearLayout.class);
        bandRemindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.abs_switch_button, "field 'absSwitchButton' and method 'onViewClicked'");
        target.absSwitchButton = Utils.castView(view, R.id.abs_switch_button, "field 'absSwitchButton'", SwitchButton4iOS.class);
        switchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.absSwitchButtonRoot = Utils.findRequiredViewAsType(source, R.id.abs_switch_button_root, "field 'absSwitchButtonRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BandSettingsActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.absBtnStepTarget = null;
        target.absBtnBandRemind = null;
        target.absSwitchButton = null;
        target.absSwitchButtonRoot = null;

        // Removing the listeners stops these views from holding callbacks that reach the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        stepTargetView.setOnClickListener(null);
        stepTargetView = null;
        bandRemindView.setOnClickListener(null);
        bandRemindView = null;
        switchButtonView.setOnClickListener(null);
        switchButtonView = null;
    }
}
