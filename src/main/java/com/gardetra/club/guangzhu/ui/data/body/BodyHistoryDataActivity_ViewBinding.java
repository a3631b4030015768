/*
 * Connects BodyHistoryDataActivity's annotated fields to views found under a source view and sends
 * clicks on the back and right title buttons to its onViewClicked. The constructor looks up each
 * view by id and fails if a view is missing or has the wrong type. unbind clears those fields,
 * detaches both click listeners and nulls the target, so a second call throws.
 */
package com.gardetra.club.guangzhu.ui.data.body;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class BodyHistoryDataActivity_ViewBinding implements Unbinder {
    /**
     * The target is set to null in unbind, and that null is the guard against a second unbind.
     */
    private BodyHistoryDataActivity target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View layoutTitleBtnBackView;
    private View layoutTitleBtnRightView;

    public BodyHistoryDataActivity_ViewBinding(BodyHistoryDataActivity target) {
        // The window's decor view is the source, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public BodyHistoryDataActivity_ViewBinding(final BodyHistoryDataActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // The debouncing listener ignores a click that arrives before the previous click's
        // debounce has reset, so a fast double tap is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        layoutTitleBtnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These three views have no click handler and only need to be found and cast.
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.abhdRefreshLayout = Utils.findRequiredViewAsType(source, R.id.abhd_refresh_layout, "field 'abhdRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BodyHistoryDataActivity target = this.target;
        // The target is cleared before the fields, so a second call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.layoutTitleTvTitle = null;
        target.abhdRefreshLayout = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbind.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
        layoutTitleBtnRightView.setOnClickListener(null);
        layoutTitleBtnRightView = null;

    }
}
