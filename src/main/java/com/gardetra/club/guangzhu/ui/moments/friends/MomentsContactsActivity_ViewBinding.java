/*
 * Binds the contacts screen's back button, title views and indexed list to fields of
 * MomentsContactsActivity, and routes back-button clicks to its no-argument onViewClicked. unbind
 * reverses this. The single stored view exists so unbind can detach its listener, and a second
 * unbind call throws.
 */
package com.gardetra.club.guangzhu.ui.moments.friends;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.select_city.IndexableLayout;

public class MomentsContactsActivity_ViewBinding implements Unbinder {
    private MomentsContactsActivity target;

    private View view7f0b0304;

    public MomentsContactsActivity_ViewBinding(MomentsContactsActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    public MomentsContactsActivity_ViewBinding(final MomentsContactsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0b0304 = view;
        // The clicked view is discarded, because onViewClicked here takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.amcRefreshLayout = Utils.findRequiredViewAsType(source, R.id.amc_refresh_layout, "field 'amcRefreshLayout'", IndexableLayout.class);
    }

    @Override
    public void unbind() {
        MomentsContactsActivity target = this.target;
        // Clearing target here means any later unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.amcRefreshLayout = null;

        // Removing the listener drops the view's reference to the activity, which the anonymous
        // class holds.
        view7f0b0304.setOnClickListener(null);
        view7f0b0304 = null;
    }
}
