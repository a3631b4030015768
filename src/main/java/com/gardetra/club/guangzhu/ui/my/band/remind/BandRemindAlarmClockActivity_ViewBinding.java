/*
 * Connects the alarm activity to its layout. The constructor looks up each required view in the
 * source view and stores it in the activity's fields. The two title-bar buttons get debouncing
 * click listeners that forward to onViewClicked. unbind undoes this: it clears the fields and
 * detaches both listeners. Calling unbind a second time throws.
 */
package com.gardetra.club.guangzhu.ui.my.band.remind;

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

public class BandRemindAlarmClockActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private BandRemindAlarmClockActivity target;

    /**
     * Holds the back button so that unbind can remove its click listener.
     */
    private View view2131363932;
    /**
     * Holds the right title button so that unbind can remove its click listener.
     */
    private View view2131363933;

    public BandRemindAlarmClockActivity_ViewBinding(BandRemindAlarmClockActivity target) {
        // The single-argument form uses the activity window's decor view as the tree to search.
        this(target, target.getWindow().getDecorView());
    }

    public BandRemindAlarmClockActivity_ViewBinding(final BandRemindAlarmClockActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id. The description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view2131363932 = view;
        // The debouncing wrapper drops rapid repeated taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        target.abracRecyclerView = Utils.findRequiredViewAsType(source, R.id.abrac_recycler_view, "field 'abracRecyclerView'", RecyclerView.class);
        target.abracRoot = Utils.findRequiredViewAsType(source, R.id.abrac_root, "field 'abracRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BandRemindAlarmClockActivity target = this.target;
        // Stops a second unbind here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.abracRecyclerView = null;
        target.abracRoot = null;

        // Removes the listeners so the title views no longer hold the anonymous listeners that
        // reference the activity.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
        view2131363933.setOnClickListener(null);
        view2131363933 = null;
    }
}
