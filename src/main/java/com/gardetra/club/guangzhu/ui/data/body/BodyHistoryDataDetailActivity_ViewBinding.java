/*
 * Connects BodyHistoryDataDetailActivity's fields to views under a source view and sends clicks on
 * its back and right title buttons to onViewClicked. Each lookup is by id and fails at once if the
 * view is missing or has an unexpected type. unbind reverses the work: it nulls the activity's
 * fields, removes both listeners and clears the target, so it can run only once.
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

public class BodyHistoryDataDetailActivity_ViewBinding implements Unbinder {
    /**
     * The null after unbind marks the binding as released.
     */
    private BodyHistoryDataDetailActivity target;

    /**
     * Both clickable views are kept here because unbind must clear their listeners after the
     * activity's fields are nulled.
     */
    private View layoutTitleBtnBackView;
    private View layoutTitleBtnRightView;

    public BodyHistoryDataDetailActivity_ViewBinding(BodyHistoryDataDetailActivity target) {
        // The decor view is used as the source, so any view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public BodyHistoryDataDetailActivity_ViewBinding(final BodyHistoryDataDetailActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // Clicks go through a debouncing listener, so a second tap in quick succession is dropped.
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
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        // This is the container into which the activity adds its fragment.
        target.abhddFrameLayout = Utils.findRequiredViewAsType(source, R.id.abhdd_frame_layout, "field 'abhddFrameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BodyHistoryDataDetailActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.layoutTitleTvTitle = null;
        target.abhddFrameLayout = null;

        // Detaching the listeners releases the last references from these views back to the
        // activity.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
        layoutTitleBtnRightView.setOnClickListener(null);
        layoutTitleBtnRightView = null;
    }
}
