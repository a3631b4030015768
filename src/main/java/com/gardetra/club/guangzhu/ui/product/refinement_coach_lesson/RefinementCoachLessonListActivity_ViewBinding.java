/*
 * Fills the list activity's title-bar and refresh-layout fields from the given root and sends
 * clicks on layoutTitleBtnBack to the activity's no-argument onViewClicked. The back view is also
 * kept in this binding, so unbind can remove its listener after the activity's fields are cleared.
 * Unbind works once and throws on a second call.
 */
package com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class RefinementCoachLessonListActivity_ViewBinding implements Unbinder {
    private RefinementCoachLessonListActivity target;

    private View view7f0a085c;

    public RefinementCoachLessonListActivity_ViewBinding(RefinementCoachLessonListActivity target) {
        // Searches the whole decor view, so call only after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public RefinementCoachLessonListActivity_ViewBinding(final RefinementCoachLessonListActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw at bind time with this description.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0a085c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument onViewClicked, ignoring which view was clicked.
                target.onViewClicked();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        // The layout must provide a GzRefreshLayout at this id, or the cast fails while binding.
        target.arcllRefreshLayout = Utils.findRequiredViewAsType(source, R.id.arcll_refresh_layout, "field 'arcllRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RefinementCoachLessonListActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.arcllRefreshLayout = null;

        // Detaches the listener, which captures the activity.
        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
    }
}
