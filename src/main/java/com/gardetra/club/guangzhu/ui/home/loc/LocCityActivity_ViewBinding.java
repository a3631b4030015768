/*
 * Binds a LocCityActivity's back button, title text, index layout and title root to its fields by
 * looking each one up under a source view. It also gives the back button a debounced click
 * listener that calls target.onClick(). The one-argument constructor uses the window's decor view
 * as that source. unbind() clears the fields and the listener, and may succeed only once.
 */
package com.gardetra.club.guangzhu.ui.home.loc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.select_city.IndexableLayout;

public class LocCityActivity_ViewBinding implements Unbinder {
    private LocCityActivity target;

    private View view2131363932;

    public LocCityActivity_ViewBinding(LocCityActivity target) {
        // The layout must already be set on the window, since findRequiredView throws when a view
        // is absent.
        this(target, target.getWindow().getDecorView());
    }

    public LocCityActivity_ViewBinding(final LocCityActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        // Kept so unbind can later detach the listener from this same view.
        view2131363932 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.alc_index_layout, "field 'indexableLayout'", IndexableLayout.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LocCityActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.indexableLayout = null;
        target.layoutTitleRoot = null;

        // Removing the listener drops its captured reference to the activity.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
    }
}
