/*
 * Binds the activity's six annotated view fields by id from a source view and routes clicks on the
 * back and publish buttons to onViewClicked. The one-argument constructor uses the window's decor
 * view as the source, so it must run after the activity's content view is set. unbind reverses
 * this: it nulls the target's fields, detaches both click listeners and drops its own references,
 * and a second call throws.
 */
package com.gardetra.club.guangzhu.ui.moments.review;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class MomentsReviewActivity_ViewBinding implements Unbinder {
    private MomentsReviewActivity target;

    /**
     * Kept only so that unbind can clear the listeners set on these two views.
     */
    private View viewTitleBtnBack;
    private View viewReviewBtnPublish;

    public MomentsReviewActivity_ViewBinding(MomentsReviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MomentsReviewActivity_ViewBinding(final MomentsReviewActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming this field and method when the layout lacks
        // the id.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        viewTitleBtnBack = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.amrReviewRefreshLayout = Utils.findRequiredViewAsType(source, R.id.amr_review_refresh_layout, "field 'amrReviewRefreshLayout'", GzRefreshLayout.class);
        target.amrReviewEtInput = Utils.findRequiredViewAsType(source, R.id.amr_review_et_input, "field 'amrReviewEtInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.amr_review_btn_publish, "field 'amrReviewBtnPublish' and method 'onViewClicked'");
        target.amrReviewBtnPublish = Utils.castView(view, R.id.amr_review_btn_publish, "field 'amrReviewBtnPublish'", TextView.class);
        viewReviewBtnPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MomentsReviewActivity target = this.target;
        // target doubles as the bound flag: once it is nulled, any further unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.amrReviewRefreshLayout = null;
        target.amrReviewEtInput = null;
        target.amrReviewBtnPublish = null;

        // The listeners are removed so the views no longer hold references back to the activity
        // through them.
        viewTitleBtnBack.setOnClickListener(null);
        viewTitleBtnBack = null;
        viewReviewBtnPublish.setOnClickListener(null);
        viewReviewBtnPublish = null;
    }
}
