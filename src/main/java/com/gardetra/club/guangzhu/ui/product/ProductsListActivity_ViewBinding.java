/*
 * Fills ProductsListActivity's five annotated view fields from a source view; the one-argument
 * constructor uses the window's decor view as that source. Each lookup goes through Utils, which
 * fails if the id is missing or the view has another type. No click handler is bound here, because
 * init sets the back button's listener itself. unbind clears the fields and the target once, and a
 * second call throws IllegalStateException.
 */
package com.gardetra.club.guangzhu.ui.product;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzPageViewer;

import im.unicolas.trollbadgeview.tablayout.TabLayout;

public class ProductsListActivity_ViewBinding implements Unbinder {
    private ProductsListActivity target;

    public ProductsListActivity_ViewBinding(ProductsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProductsListActivity_ViewBinding(ProductsListActivity target, View source) {
        this.target = target;

        target.layoutTitleBtnBack = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.aplTabLayout = Utils.findRequiredViewAsType(source, R.id.apl_tab_layout, "field 'aplTabLayout'", TabLayout.class);
        target.aplViewPager = Utils.findRequiredViewAsType(source, R.id.apl_view_pager, "field 'aplViewPager'", GzPageViewer.class);
    }

    @Override
    public void unbind() {
        ProductsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated unbind is caught by the null check above.
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.aplTabLayout = null;
        target.aplViewPager = null;
    }
}
