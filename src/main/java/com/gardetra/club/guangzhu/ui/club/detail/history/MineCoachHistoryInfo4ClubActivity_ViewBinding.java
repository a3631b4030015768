/*
 * Connects the activity's annotated view fields to views found under a root view, and routes taps
 * on the back button to onViewClicked. The one-argument constructor uses the window's decor view
 * as the root. unbind clears every field and the click listener, and it can run only once.
 */
package com.gardetra.club.guangzhu.ui.club.detail.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class MineCoachHistoryInfo4ClubActivity_ViewBinding implements Unbinder {
    private MineCoachHistoryInfo4ClubActivity target;

    /**
     * Kept so unbind can detach the click listener from the back button.
     */
    private View layoutTitleBtnBackView;

    public MineCoachHistoryInfo4ClubActivity_ViewBinding(MineCoachHistoryInfo4ClubActivity target) {
        // The decor view is used as the root, so all four ids must exist in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public MineCoachHistoryInfo4ClubActivity_ViewBinding(final MineCoachHistoryInfo4ClubActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised if the id is not found.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // The debouncing listener drops taps that come in quick succession, so a double tap calls
        // finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.ammchicRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ammchic_refresh_layout, "field 'ammchicRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MineCoachHistoryInfo4ClubActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.ammchicRefreshLayout = null;

        // Removing the listener stops later taps from reaching an activity whose fields are now
        // null.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
    }
}
