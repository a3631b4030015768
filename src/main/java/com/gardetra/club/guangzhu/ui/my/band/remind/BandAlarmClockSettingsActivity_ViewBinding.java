/*
 * Binds the views of BandAlarmClockSettingsActivity to its fields: each id is looked up under a
 * root view, and lookup fails if the id is missing. The back, save and cycle views forward their
 * clicks to onViewClicked through debouncing listeners. unbind clears every field and detaches the
 * three listeners, and it may run only once.
 */
package com.gardetra.club.guangzhu.ui.my.band.remind;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.SwitchButton4iOS;

public class BandAlarmClockSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null marks the binding as cleared.
     */
    private BandAlarmClockSettingsActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View layoutTitleBtnBackView;
    private View layoutTitleBtnRightView;
    private View abacsBtnBandRemindAlarmClockView;

    /**
     * Searches from the window's decor view, so the content view must already be set.
     */
    public BandAlarmClockSettingsActivity_ViewBinding(BandAlarmClockSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BandAlarmClockSettingsActivity_ViewBinding(final BandAlarmClockSettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the message names the field and method
        // for the error.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // The debouncing listener drops repeat clicks that arrive before the previous one is
        // handled, so a double tap cannot save or open the fragment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType finds the view and casts it to the given class in one step.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        layoutTitleBtnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.abacsPickerHour = Utils.findRequiredViewAsType(source, R.id.abacs_picker_hour, "field 'abacsPickerHour'", NumberPicker.class);
        target.abacsPickerMin = Utils.findRequiredViewAsType(source, R.id.abacs_picker_min, "field 'abacsPickerMin'", NumberPicker.class);

        view = Utils.findRequiredView(source, R.id.abacs_btn_band_remind_cycle, "field 'abacsBtnBandRemindAlarmClock' and method 'onViewClicked'");
        target.abacsBtnBandRemindAlarmClock = Utils.castView(view, R.id.abacs_btn_band_remind_cycle, "field 'abacsBtnBandRemindAlarmClock'", TextView.class);
        abacsBtnBandRemindAlarmClockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.abacsSwitchButton = Utils.findRequiredViewAsType(source, R.id.abacs_switch_button, "field 'abacsSwitchButton'", SwitchButton4iOS.class);
        target.abacsRoot = Utils.findRequiredViewAsType(source, R.id.abacs_root, "field 'abacsRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BandAlarmClockSettingsActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.abacsPickerHour = null;
        target.abacsPickerMin = null;
        target.abacsBtnBandRemindAlarmClock = null;
        target.abacsSwitchButton = null;
        target.abacsRoot = null;

        // Detaching the listeners stops their closures from keeping the activity reachable through
        // the views.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
        layoutTitleBtnRightView.setOnClickListener(null);
        layoutTitleBtnRightView = null;
        abacsBtnBandRemindAlarmClockView.setOnClickListener(null);
        abacsBtnBandRemindAlarmClockView = null;
    }
}
