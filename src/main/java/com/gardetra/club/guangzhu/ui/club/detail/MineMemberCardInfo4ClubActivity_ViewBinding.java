/*
 * Connects MineMemberCardInfo4ClubActivity's annotated fields to views in its layout and routes
 * clicks on the back and right title buttons to onViewClicked. The constructor looks up each view
 * by id and fails if one is missing or of the wrong type. unbind reverses this by clearing the
 * fields and click listeners, and it may run only once.
 */
package com.gardetra.club.guangzhu.ui.club.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class MineMemberCardInfo4ClubActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind detects the repeat and throws.
     */
    private MineMemberCardInfo4ClubActivity target;

    /**
     * Kept so unbind can remove the click listeners set in the constructor.
     */
    private View layoutTitleBtnBackView;
    private View layoutTitleBtnRightView;

    public MineMemberCardInfo4ClubActivity_ViewBinding(MineMemberCardInfo4ClubActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public MineMemberCardInfo4ClubActivity_ViewBinding(final MineMemberCardInfo4ClubActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not finish
        // twice or open two history screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        layoutTitleBtnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.ammcicRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ammcic_refresh_layout, "field 'ammcicRefreshLayout'", GzRefreshLayout.class);
        target.tvClubDetailTitleNum = Utils.findRequiredViewAsType(source, R.id.tv_club_detail_title_num, "field 'tvClubDetailTitleNum'", TextView.class);
    }

    @Override
    public void unbind() {
        MineMemberCardInfo4ClubActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.ammcicRefreshLayout = null;
        target.tvClubDetailTitleNum = null;

        // Clearing the listeners stops the views from holding the activity through the anonymous
        // click handlers.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
        layoutTitleBtnRightView.setOnClickListener(null);
        layoutTitleBtnRightView = null;
    }
}
