/*
 * Binds the views of an FmHome_Near2nd target to its fields from a source view. The constructor
 * looks up every required view and casts it to the field's type, then sends clicks on the two
 * daily-check buttons to target.onViewClicked. The two clickable views are also kept here, so
 * unbind can remove their listeners after the target's fields are cleared. Call unbind only once:
 * a second call throws.
 */
package com.gardetra.club.guangzhu.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmHome_Near2nd_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and unbind uses that null to detect a repeated call.
     */
    private FmHome_Near2nd target;
    /**
     * Holds the same view as target.amFloatingBtn1908DailyCheck, so its listener can still be
     * removed after that field is nulled.
     */
    private View viewDailyCheck;
    private View viewDailyCheckClose;

    public FmHome_Near2nd_ViewBinding(final FmHome_Near2nd target, View source) {
        this.target = target;

        View view;
        target.layoutFmHomeRecylerView = Utils.findRequiredViewAsType(source, R.id.layout_fm_home_recyler_view, "field 'layoutFmHomeRecylerView'", GzRefreshLayout.class);
        target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
        // findRequiredView throws if source lacks this id, so a layout without the button fails at
        // bind time rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.am_floating_btn_1908_daily_check, "field 'amFloatingBtn1908DailyCheck' and method 'onViewClicked'");
        target.amFloatingBtn1908DailyCheck = Utils.castView(view, R.id.am_floating_btn_1908_daily_check, "field 'amFloatingBtn1908DailyCheck'", ImageView.class);
        viewDailyCheck = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still
        // pending, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.amFloatingBtnRoot1908DailyCheck = Utils.findRequiredViewAsType(source, R.id.am_floating_root_1908_daily_check, "field 'amFloatingBtnRoot1908DailyCheck'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.am_floating_btn_1908_daily_check_close, "field 'amFloatingBtn1908DailyCheckClose' and method 'onViewClicked'");
        target.amFloatingBtn1908DailyCheckClose = Utils.castView(view, R.id.am_floating_btn_1908_daily_check_close, "field 'amFloatingBtn1908DailyCheckClose'", ImageView.class);
        viewDailyCheckClose = view;
        // Both buttons call the same onViewClicked, so the handler has to tell them apart by the
        // id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FmHome_Near2nd target = this.target;
        // Setting this.target to null next is what makes a second unbind land here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutFmHomeRecylerView = null;
        target.layoutRootViewNetstate = null;
        target.amFloatingBtn1908DailyCheck = null;
        target.amFloatingBtnRoot1908DailyCheck = null;
        target.amFloatingBtn1908DailyCheckClose = null;

        // Removing the listeners drops the anonymous classes' captured reference to the target.
        viewDailyCheck.setOnClickListener(null);
        viewDailyCheck = null;
        viewDailyCheckClose.setOnClickListener(null);
        viewDailyCheckClose = null;
    }
}
