/*
 * Connects OrderPayDesDetail's annotated fields to views in the inflated layout and routes
 * back-button clicks to its onViewClicked. unbind reverses all of it, and a binding can be unbound
 * only once.
 */
package com.gardetra.club.guangzhu.ui.buy;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class OrderPayDesDetail_ViewBinding implements Unbinder {
    private OrderPayDesDetail target;

    /**
     * Kept so that unbind can detach the click listener this constructor sets on the back button.
     */
    private View viewBack;

    @UiThread
    public OrderPayDesDetail_ViewBinding(final OrderPayDesDetail target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method, so a missing view produces
        // an error that says which binding failed.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        viewBack = view;
        // DebouncingOnClickListener ignores a tap that follows too closely on an earlier one, so a
        // burst of taps does not call finish several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.aopddDesDetailTvContent = Utils.findRequiredViewAsType(source, R.id.aopdd_des_detail_tv_content, "field 'aopddDesDetailTvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPayDesDetail target = this.target;
        // Clearing target before the fields makes a second unbind throw here instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.aopddDesDetailTvContent = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
