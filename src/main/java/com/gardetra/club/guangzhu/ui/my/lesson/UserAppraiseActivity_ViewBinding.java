/*
 * Wires the appraisal screen's views to the fields of a UserAppraiseActivity and later clears
 * them. The constructor finds each id under a root view, casts it and stores it on the target. It
 * also attaches debounced click forwarding to the back and right title buttons. unbind undoes all
 * of this and may run only once.
 */
package com.gardetra.club.guangzhu.ui.my.lesson;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout;

public class UserAppraiseActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private UserAppraiseActivity target;

    /**
     * The back button view, kept only so unbind can remove its click listener.
     */
    private View view7f0a085c;
    private View view7f0a085d;

    public UserAppraiseActivity_ViewBinding(UserAppraiseActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public UserAppraiseActivity_ViewBinding(final UserAppraiseActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView throws IllegalStateException quoting this description when the id
        // is absent, and castView throws likewise if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0a085c = view;
        // DebouncingOnClickListener ignores further clicks until its reset runs on the main
        // thread, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both title buttons call the same onClick(View), so the activity must tell them
                // apart by the view passed in.
                target.onClick(v);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tvTitle, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        view7f0a085d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.aupRatingBar0 = Utils.findRequiredViewAsType(source, R.id.aup_rating_bar_0, "field 'aupRatingBar0'", RatingBar.class);
        target.aupRatingBar1 = Utils.findRequiredViewAsType(source, R.id.aup_rating_bar_1, "field 'aupRatingBar1'", RatingBar.class);
        target.aupRatingBar2 = Utils.findRequiredViewAsType(source, R.id.aup_rating_bar_2, "field 'aupRatingBar2'", RatingBar.class);
        target.aupRatingBar3 = Utils.findRequiredViewAsType(source, R.id.aup_rating_bar_3, "field 'aupRatingBar3'", RatingBar.class);
        target.aupFlowTags = Utils.findRequiredViewAsType(source, R.id.aup_flow_tags, "field 'aupFlowTags'", FlowTagLayout.class);
        target.aupEtReviewCon = Utils.findRequiredViewAsType(source, R.id.aup_et_review_con, "field 'aupEtReviewCon'", EditText.class);
        target.aupTvConCount = Utils.findRequiredViewAsType(source, R.id.aup_tv_con_count, "field 'aupTvConCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is nulled.
        UserAppraiseActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.aupRatingBar0 = null;
        target.aupRatingBar1 = null;
        target.aupRatingBar2 = null;
        target.aupRatingBar3 = null;
        target.aupFlowTags = null;
        target.aupEtReviewCon = null;
        target.aupTvConCount = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
        view7f0a085d.setOnClickListener(null);
        view7f0a085d = null;
    }
}
