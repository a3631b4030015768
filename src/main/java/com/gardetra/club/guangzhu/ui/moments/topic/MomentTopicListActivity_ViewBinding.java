/*
 * Connects MomentTopicListActivity's annotated view fields to views found under a root view, wires
 * the back button to onViewClicked, and undoes both on unbind. The single-argument constructor
 * searches the activity's decor view. Each lookup is required, so a layout that lacks one of these
 * ids fails here instead of leaving a null field.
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

public class MomentTopicListActivity_ViewBinding implements Unbinder {
    private MomentTopicListActivity target;

    /**
     * Holds the back button so that unbind can detach its click listener.
     */
    private View view7f0a085c;

    public MomentTopicListActivity_ViewBinding(MomentTopicListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MomentTopicListActivity_ViewBinding(final MomentTopicListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0a085c = view;
        // ButterKnife's debouncing listener drops repeated clicks that arrive close together
        // before it calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.amtsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.amts_refresh_layout, "field 'amtsRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MomentTopicListActivity target = this.target;
        // A second unbind throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.amtsRefreshLayout = null;

        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
    }
}
