/*
 * Connects ClubOnlineDetailActivity's five @BindView fields to views in its layout by id, failing
 * if any is missing, and nulls them again on unbind. No click listener is set here; the activity
 * registers its own on the back button in init.
 */
package com.gardetra.club.guangzhu.ui.club;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class ClubOnlineDetailActivity_ViewBinding implements Unbinder {
    private ClubOnlineDetailActivity target;

    public ClubOnlineDetailActivity_ViewBinding(ClubOnlineDetailActivity target) {
        // Without an explicit root, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public ClubOnlineDetailActivity_ViewBinding(final ClubOnlineDetailActivity target, View source) {
        this.target = target;

        target.layoutTitleBtnBack = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.acdRecyclerView = Utils.findRequiredViewAsType(source, R.id.acd_recycler_view, "field 'acdRecyclerView'", GzRefreshLayout.class);
        target.layoutTitleTvTitleNum = Utils.findRequiredViewAsType(source, R.id.layoutTitleTvTitleNum, "field 'layoutTitleTvTitleNum'", TextView.class);
    }

    @Override
    public void unbind() {
        ClubOnlineDetailActivity target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.acdRecyclerView = null;
        target.layoutTitleTvTitleNum = null;
    }
}
