/*
 * Connects the activity's annotated fields to views found by id under a given root, and wires the
 * back button to onViewClicked. The one-argument constructor uses the window's decor view as the
 * root. unbind clears each field and the click listener, and it can run only once.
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

public class ExpendHistoryDetailListActivity_ViewBinding implements Unbinder {
    private ExpendHistoryDetailListActivity target;

    /**
     * Keeps the back button so that unbind can remove its click listener.
     */
    private View view2131363932;

    public ExpendHistoryDetailListActivity_ViewBinding(ExpendHistoryDetailListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExpendHistoryDetailListActivity_ViewBinding(final ExpendHistoryDetailListActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup, so a layout without this id fails here instead of leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view2131363932 = view;
        // ButterKnife's debouncing listener drops clicks that come in quick succession, so a
        // double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.aehdlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.aehdl_refresh_layout, "field 'aehdlRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ExpendHistoryDetailListActivity target = this.target;
        // A second unbind throws, because target is set to null just after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.layoutTitleTvTitle = null;
        target.aehdlRefreshLayout = null;

        // Removing the listener stops the button from holding a reference back to the activity
        // after unbind.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
    }
}
