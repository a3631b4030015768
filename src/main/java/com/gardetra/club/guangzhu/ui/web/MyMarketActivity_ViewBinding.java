/*
 * Binds MyMarketActivity's four view fields by id and wires the back button's click to
 * onViewClicked. The back view is kept in view7f0a085c so unbind can remove its listener; unbind
 * then nulls the fields and that reference and may run only once.
 */
package com.gardetra.club.guangzhu.ui.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class MyMarketActivity_ViewBinding implements Unbinder {
    private MyMarketActivity target;

    private View view7f0a085c;

    /**
     * Looks views up from the decor view, so setContentView must already have run.
     */
    public MyMarketActivity_ViewBinding(MyMarketActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyMarketActivity_ViewBinding(MyMarketActivity target, View source) {
        this.target = target;

        View view;
        // Looked up as a plain View first so the same reference can be cast into the field, stored
        // for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0a085c = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap calls finish
        // through onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MyMarketActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.layoutRootViewNetstate = null;

        // Removing the listener drops the anonymous class's reference to the activity, and the
        // stored view is then released.
        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
    }
}
