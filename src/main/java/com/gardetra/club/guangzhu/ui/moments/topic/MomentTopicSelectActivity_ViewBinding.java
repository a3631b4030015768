/*
 * Butter Knife binding for the topic-select screen's title bar and refresh list. It finds each
 * view under the given root, casts it and stores it in the activity's fields. The back and right
 * buttons both forward clicks to the activity's onViewClicked through debouncing listeners. The
 * two clickable views are kept here so unbind can detach their listeners. unbind clears everything
 * and may be called once only.
 */
package com.gardetra.club.guangzhu.ui.moments.topic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class MomentTopicSelectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind sets it to null and uses that as its already-cleared
     * marker.
     */
    private MomentTopicSelectActivity target;
    /**
     * Kept only so unbind can remove the back button's listener after the activity's field is
     * cleared.
     */
    private View viewBack;
    private View viewRight;

    public MomentTopicSelectActivity_ViewBinding(MomentTopicSelectActivity target) {
        // With no root given, lookups start from the window's decor view, so every id in the
        // activity layout is reachable.
        this(target, target.getWindow().getDecorView());
    }

    public MomentTopicSelectActivity_ViewBinding(final MomentTopicSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing, so a layout without
        // this view fails here instead of later with a null.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        viewBack = view;
        // The debouncing listener drops repeated taps that arrive before the previous click is
        // released.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.amtsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.amts_refresh_layout, "field 'amtsRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MomentTopicSelectActivity target = this.target;
        // A second unbind fails fast instead of touching views that are already released.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.amtsRefreshLayout = null;

        // Listeners are removed after the fields are nulled, using the saved view references,
        // because the activity no longer holds them.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
    }
}
