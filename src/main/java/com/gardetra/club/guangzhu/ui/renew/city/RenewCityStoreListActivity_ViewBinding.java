/*
 * Connects RenewCityStoreListActivity to its layout. Each bound field is looked up by id under a
 * root view and cast to its field type. The back button and the search frame get click listeners
 * that forward to onViewClicked. The two clicked views are kept in view7f0a085c and view7f0a03ae
 * so unbind can remove their listeners. unbind clears the target and every field, and may run only
 * once.
 */
package com.gardetra.club.guangzhu.ui.renew.city;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class RenewCityStoreListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private RenewCityStoreListActivity target;

    private View view7f0a085c;
    private View view7f0a03ae;

    public RenewCityStoreListActivity_ViewBinding(RenewCityStoreListActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public RenewCityStoreListActivity_ViewBinding(final RenewCityStoreListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description when the id is missing, so a layout
        // without these views fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0a085c = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call
        // onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.renewalCityList = Utils.findRequiredViewAsType(source, R.id.renewal_city_list, "field 'renewalCityList'", RecyclerView.class);
        target.renewalStoreList = Utils.findRequiredViewAsType(source, R.id.renewal_store_list, "field 'renewalStoreList'", GzRefreshLayout.class);
        target.renewalPrograssBar = Utils.findRequiredViewAsType(source, R.id.renewal_prograss_bar, "field 'renewalPrograssBar'", ContentLoadingProgressBar.class);
        target.etRenewCityStoreListSearch = Utils.findRequiredViewAsType(source, R.id.et_renew_city_store_list_search, "field 'etRenewCityStoreListSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fl_renew_city_search_list, "field 'flRenewCitySearchList' and method 'onViewClicked'");
        target.flRenewCitySearchList = Utils.castView(view, R.id.fl_renew_city_search_list, "field 'flRenewCitySearchList'", FrameLayout.class);
        view7f0a03ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RenewCityStoreListActivity target = this.target;
        // A second call throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.renewalCityList = null;
        target.renewalStoreList = null;
        target.renewalPrograssBar = null;
        target.etRenewCityStoreListSearch = null;
        target.flRenewCitySearchList = null;

        // The listeners capture target, so removing them stops the views from keeping a path back
        // to the activity after unbind.
        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
        view7f0a03ae.setOnClickListener(null);
        view7f0a03ae = null;
    }
}
