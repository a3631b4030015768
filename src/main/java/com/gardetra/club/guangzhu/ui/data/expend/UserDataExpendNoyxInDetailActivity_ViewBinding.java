/*
 * Binds the activity's back button, title text, title bar and refresh layout to views found under
 * a root view. A back-button click is sent to onViewClicked through a debouncing listener. unbind
 * nulls every bound field and detaches the listener, and it can run only once per binding.
 */
package com.gardetra.club.guangzhu.ui.data.expend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class UserDataExpendNoyxInDetailActivity_ViewBinding implements Unbinder {
    private UserDataExpendNoyxInDetailActivity target;

    private View view2131363932;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set or
     * the required-view lookups fail.
     */
    public UserDataExpendNoyxInDetailActivity_ViewBinding(UserDataExpendNoyxInDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UserDataExpendNoyxInDetailActivity_ViewBinding(final UserDataExpendNoyxInDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the quoted text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        // The view is kept so unbind can remove its click listener later.
        view2131363932 = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
        // a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.audenidRefreshLayout = Utils.findRequiredViewAsType(source, R.id.audenid_refresh_layout, "field 'audenidRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        UserDataExpendNoyxInDetailActivity target = this.target;
        // A second unbind call hits a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.audenidRefreshLayout = null;

        // Removing the listener drops the anonymous class's reference to the old target.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
    }
}
