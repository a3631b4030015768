/*
 * Connects ClubBuyNowActivity's @BindView fields to views in its layout and wires the back button
 * to the activity's onClick. The constructor looks up each id in the source view and fails if one
 * is missing. unbind nulls the same fields and detaches the click listener.
 */
package com.gardetra.club.guangzhu.ui.club;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class ClubBuyNowActivity_ViewBinding implements Unbinder {
    private ClubBuyNowActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View layoutTitleBtnBackView;

    public ClubBuyNowActivity_ViewBinding(ClubBuyNowActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ClubBuyNowActivity_ViewBinding(final ClubBuyNowActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // DebouncingOnClickListener drops taps that follow one another too quickly, so a quick
        // double tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.acdRecyclerView = Utils.findRequiredViewAsType(source, R.id.acd_recycler_view, "field 'acdRecyclerView'", GzRefreshLayout.class);
        target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ClubBuyNowActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.acdRecyclerView = null;
        target.layoutRootViewNetstate = null;

        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
    }
}
