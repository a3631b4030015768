/*
 * Fills the activity's annotated fields from views found in its decor view or in a given root, and
 * sends clicks on the back button through a debouncing listener to onViewClicked. unbind clears
 * those fields and the listener, and it may run only once.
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

public class MineMemberCardHistoryInfo4ClubActivity_ViewBinding implements Unbinder {
    private MineMemberCardHistoryInfo4ClubActivity target;

    /**
     * Kept so unbind can still detach the click listener after the target's field has been set to
     * null.
     */
    private View layoutTitleBtnBackView;

    public MineMemberCardHistoryInfo4ClubActivity_ViewBinding(MineMemberCardHistoryInfo4ClubActivity target) {
        // Searches the window's decor view, so the layout must already be inflated; otherwise
        // findRequiredView fails for the required ids.
        this(target, target.getWindow().getDecorView());
    }

    public MineMemberCardHistoryInfo4ClubActivity_ViewBinding(final MineMemberCardHistoryInfo4ClubActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // The debouncing listener drops a repeat tap that arrives before the first one is handled,
        // so a fast double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.ammchicRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ammchic_refresh_layout, "field 'ammchicRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MineMemberCardHistoryInfo4ClubActivity target = this.target;
        // Setting target to null first makes a second call fail at once with IllegalStateException
        // instead of clearing the fields twice.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.ammchicRefreshLayout = null;

        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
    }
}
