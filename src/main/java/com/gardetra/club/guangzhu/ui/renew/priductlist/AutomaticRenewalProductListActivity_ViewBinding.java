/*
 * Butter Knife view binding for the product list activity. The constructors look up five views by
 * id under the given root and assign them to the activity's fields, and unbind clears those fields
 * again.
 */
package com.gardetra.club.guangzhu.ui.renew.priductlist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class AutomaticRenewalProductListActivity_ViewBinding implements Unbinder {
    private AutomaticRenewalProductListActivity target;

    public AutomaticRenewalProductListActivity_ViewBinding(AutomaticRenewalProductListActivity target) {
        // Without an explicit root, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public AutomaticRenewalProductListActivity_ViewBinding(AutomaticRenewalProductListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not the expected type;
        // the string names the field in that error.
        target.layoutTitleBtnBack = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.rvRenewalProductList = Utils.findRequiredViewAsType(source, R.id.rv_renewal_product_list, "field 'rvRenewalProductList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AutomaticRenewalProductListActivity target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.rvRenewalProductList = null;
    }
}
