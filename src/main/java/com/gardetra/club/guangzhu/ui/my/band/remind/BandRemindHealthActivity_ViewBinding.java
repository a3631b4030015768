/*
 * Connects the health reminder activity to its layout. The constructor finds each required view in
 * the source view and stores it in the activity's fields. Three click targets, the back button and
 * the two value rows, get debouncing listeners that forward to onViewClicked, which tells them
 * apart by view id. unbind clears every field and detaches the three listeners. A second call
 * throws IllegalStateException because target is already null.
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

public class BandRemindHealthActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    private BandRemindHealthActivity target;

    /**
     * Holds the back button so that unbind can remove its click listener.
     */
    private View view2131363932;
    /**
     * Holds the sitting-reminder value row so that unbind can remove its click listener.
     */
    private View view2131361883;
    /**
     * Holds the heart-rate value row so that unbind can remove its click listener.
     */
    private View view2131361882;

    public BandRemindHealthActivity_ViewBinding(BandRemindHealthActivity target) {
        // The single-argument form searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BandRemindHealthActivity_ViewBinding(final BandRemindHealthActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id. The description string is used in
        // that error message.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view2131363932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        // The two switches get no click listener here. The activity attaches its own
        // checked-change listener to them in init.
        target.abrhSwitchLongSetAlert = Utils.findRequiredViewAsType(source, R.id.abrh_switch_long_set_alert, "field 'abrhSwitchLongSetAlert'", SwitchButton4iOS.class);
        target.abrhBtnSelectLongSetAlert = Utils.findRequiredViewAsType(source, R.id.abrh_btn_select_long_set_alert, "field 'abrhBtnSelectLongSetAlert'", TextView.class);
        // The row is stored both as a field and as a click target, because the activity shows and
        // hides it and also uses its click to open the picker.
        view = Utils.findRequiredView(source, R.id.abrh_select_long_set_alert_root, "field 'abrhSelectLongSetAlertRoot' and method 'onViewClicked'");
        target.abrhSelectLongSetAlertRoot = Utils.castView(view, R.id.abrh_select_long_set_alert_root, "field 'abrhSelectLongSetAlertRoot'", LinearLayout.class);
        view2131361883 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.abrhSwitchHeartRateAlarm = Utils.findRequiredViewAsType(source, R.id.abrh_switch_heart_rate_alarm, "field 'abrhSwitchHeartRateAlarm'", SwitchButton4iOS.class);
        target.abrhBtnSelectHeartRateAlarm = Utils.findRequiredViewAsType(source, R.id.abrh_btn_select_heart_rate_alarm, "field 'abrhBtnSelectHeartRateAlarm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.abrh_select_heart_rate_alarm_root, "field 'abrhSelectHeartRateAlarmRoot' and method 'onViewClicked'");
        target.abrhSelectHeartRateAlarmRoot = Utils.castView(view, R.id.abrh_select_heart_rate_alarm_root, "field 'abrhSelectHeartRateAlarmRoot'", LinearLayout.class);
        view2131361882 = view;
        // All three listeners forward to the same onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BandRemindHealthActivity target = this.target;
        // Stops a second unbind before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.abrhSwitchLongSetAlert = null;
        target.abrhBtnSelectLongSetAlert = null;
        target.abrhSelectLongSetAlertRoot = null;
        target.abrhSwitchHeartRateAlarm = null;
        target.abrhBtnSelectHeartRateAlarm = null;
        target.abrhSelectHeartRateAlarmRoot = null;

        // Removes each click listener so the views no longer hold listeners that reference the
        // activity.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
        view2131361883.setOnClickListener(null);
        view2131361883 = null;
        view2131361882.setOnClickListener(null);
        view2131361882 = null;
    }
}
