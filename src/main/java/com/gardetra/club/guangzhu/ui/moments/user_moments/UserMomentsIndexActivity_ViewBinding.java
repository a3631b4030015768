/*
 * Butter Knife binding for the user-moments screen. It assigns the title bar views and the refresh
 * list to the activity's fields. Only the back button gets a click listener, which calls
 * onViewClicked; the right button is bound as a field only. unbind clears the fields and that one
 * listener, and may run once.
 */
package com.gardetra.club.guangzhu.ui.moments.user_moments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class UserMomentsIndexActivity_ViewBinding implements Unbinder {
    private UserMomentsIndexActivity target;
    /**
     * Only the back button is clickable here, so this is the single view whose listener unbind
     * must detach.
     */
    private View viewBack;

    public UserMomentsIndexActivity_ViewBinding(UserMomentsIndexActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserMomentsIndexActivity_ViewBinding(final UserMomentsIndexActivity target, View source) {
        this.target = target;

        View view;
        // A missing required id throws with this description right away.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        // Bound with no listener, unlike the topic-select screen, which also wires this button to
        // onViewClicked.
        target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.aumiRefreshLayout = Utils.findRequiredViewAsType(source, R.id.aumi_refresh_layout, "field 'aumiRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UserMomentsIndexActivity target = this.target;
        // target is nulled at once, so a second call always throws instead of acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.aumiRefreshLayout = null;

        // Removes the debouncing listener so the view no longer calls into the unbound activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
