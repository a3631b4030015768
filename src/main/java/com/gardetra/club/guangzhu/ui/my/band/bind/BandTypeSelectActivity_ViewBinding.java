/*
 * Binds BandTypeSelectActivity's view fields by id and routes clicks on the back and skip views to
 * onViewClicked through Butterknife debouncing listeners. The constructor does all lookups up
 * front. A missing id or a view of the wrong type makes the Butterknife Utils calls throw, so
 * binding fails at once rather than leaving a null field. unbind() reverses this: it nulls the
 * target's fields and removes both click listeners, and it may run only once.
 */
package com.gardetra.club.guangzhu.ui.my.band.bind;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class BandTypeSelectActivity_ViewBinding implements Unbinder {
    private BandTypeSelectActivity target;

    /**
     * Kept only so unbind can remove the click listeners these views hold.
     */
    private View backView;
    private View skipConnectView;

    public BandTypeSelectActivity_ViewBinding(BandTypeSelectActivity target) {
        // This one-argument form searches the whole window from its decor view, so init must call
        // it after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public BandTypeSelectActivity_ViewBinding(final BandTypeSelectActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        backView = view;
        // A debouncing listener ignores a click that arrives while the previous click is still
        // being handled, so a double tap cannot call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.abtsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.abts_refresh_layout, "field 'abtsRefreshLayout'", GzRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.abts_btn_skip_connect, "field 'abtsBtnSkipConnect' and method 'onViewClicked'");
        target.abtsBtnSkipConnect = Utils.castView(view, R.id.abts_btn_skip_connect, "field 'abtsBtnSkipConnect'", TextView.class);
        skipConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BandTypeSelectActivity target = this.target;
        // target doubles as the bound flag: after the first unbind it is null, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.abtsRefreshLayout = null;
        target.abtsBtnSkipConnect = null;

        // Removing the listeners drops their reference to the activity, so the views no longer
        // keep it reachable.
        backView.setOnClickListener(null);
        backView = null;
        skipConnectView.setOnClickListener(null);
        skipConnectView = null;
    }
}
