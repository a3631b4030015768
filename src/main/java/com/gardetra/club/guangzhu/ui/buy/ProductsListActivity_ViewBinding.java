/*
 * Connects ProductsListActivity's annotated fields, including its tab strip and pager, to views in
 * the given layout and wires the back button to onViewClicked. unbind clears the fields and the
 * listener, and it may run only once per binding.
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

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

public class ProductsListActivity_ViewBinding implements Unbinder {

    private ProductsListActivity target;

    /**
     * Held only so that unbind can remove the click listener from the back button.
     */
    private View viewBack;

    @UiThread
    public ProductsListActivity_ViewBinding(final ProductsListActivity target, View source) {
        this.target = target;

        View view;

        // The back button is looked up once and used both for the field and for the click
        // listener. That is why it is cast separately here instead of going through
        // findRequiredViewAsType.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        viewBack = view;
        // Debounced so that a tap following too closely on an earlier one does not call finish
        // again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.aplTabLayout = Utils.findRequiredViewAsType(source, R.id.apl_tab_layout, "field 'aplTabLayout'", TabLayout.class);
        target.aplViewPager = Utils.findRequiredViewAsType(source, R.id.apl_view_pager, "field 'aplViewPager'", LimitPagerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductsListActivity target = this.target;
        // A second unbind throws here rather than nulling fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.aplTabLayout = null;
        target.aplViewPager = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
