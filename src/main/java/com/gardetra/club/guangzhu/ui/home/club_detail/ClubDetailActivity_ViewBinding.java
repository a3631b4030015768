/*
 * Binds the store detail activity's back button, title text, right title button, title bar,
 * refresh list and network-state container to views under a root. A back-button click is sent to
 * onClick through a debouncing listener. unbind nulls all six fields, detaches the listener, and
 * throws if it is called a second time.
 */
package com.gardetra.club.guangzhu.ui.home.club_detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class ClubDetailActivity_ViewBinding implements Unbinder {
    private ClubDetailActivity target;

    private View view2131363932;

    /**
     * Uses the window's decor view as the root, so the activity layout must already be set for the
     * required lookups to succeed.
     */
    public ClubDetailActivity_ViewBinding(ClubDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClubDetailActivity_ViewBinding(final ClubDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws, with this text in the message, when the view is missing. The text names both the
        // field and the click method bound to it.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        // The view is kept so unbind can detach its click listener.
        view2131363932 = view;
        // Rapid repeated taps are collapsed, so onClick, and with it the analytics event, fires
        // once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.acdClubDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.acd_club_detail_recycler_view, "field 'acdClubDetailRecyclerView'", GzRefreshLayout.class);
        target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ClubDetailActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.acdClubDetailRecyclerView = null;
        target.layoutRootViewNetstate = null;

        // Detaching the listener drops the anonymous class's reference to the unbound activity.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
    }
}
