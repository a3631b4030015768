/*
 * Wires MomentsStarsListActivity's annotated fields to views found by id under a root view, and
 * routes back-button clicks to onViewClicked. unbind reverses all of this. The back button is also
 * kept in its own field so unbind can remove its click listener after the target's fields are
 * cleared. Binding must come before any of those fields are used, and unbind may be called only
 * once.
 */
package com.gardetra.club.guangzhu.ui.moments.stars;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class MomentsStarsListActivity_ViewBinding implements Unbinder {
    private MomentsStarsListActivity target;
    private View view2131363932;

    public MomentsStarsListActivity_ViewBinding(MomentsStarsListActivity target) {
        // With no root given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MomentsStarsListActivity_ViewBinding(final MomentsStarsListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // missing one of these views fails at bind time rather than later through a null field.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view2131363932 = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a rapid double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.amslRefreshLayout = Utils.findRequiredViewAsType(source, R.id.amsl_refresh_layout, "field 'amslRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MomentsStarsListActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.amslRefreshLayout = null;

        // Removing the listener drops its reference to the activity.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
    }
}
