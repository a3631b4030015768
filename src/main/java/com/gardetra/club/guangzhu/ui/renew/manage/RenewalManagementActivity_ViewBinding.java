/*
 * Wires RenewalManagementActivity's fields and click handling to its layout. The one-argument
 * constructor uses the window's decor view as the search root. The other constructor finds each
 * required view by id, casts it to the field's type, and gives the back button and the close text
 * debounced listeners that forward to onViewClicked. unbind nulls every field, detaches both
 * listeners and may run only once.
 */
package com.gardetra.club.guangzhu.ui.renew.manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzAvatarView;

public class RenewalManagementActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private RenewalManagementActivity target;

    /**
     * These two views keep references so that unbind can remove the click listeners it set.
     */
    private View view2131363932;
    private View view2131364403;

    public RenewalManagementActivity_ViewBinding(RenewalManagementActivity target) {
        // The decor view must already contain the inflated layout, because a missing required view
        // makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    public RenewalManagementActivity_ViewBinding(final RenewalManagementActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method, so a lookup failure says which
        // binding broke.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view2131363932 = view;
        // A debouncing listener suppresses further debounced clicks until the main thread
        // re-enables them. A fast double tap therefore starts only one dialog chain.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This lookup and the cast happen in one call; a view of the wrong type fails here, not
        // later in the activity.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        target.flayoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.flayout_title_root, "field 'flayoutTitleRoot'", LinearLayout.class);
        target.gvRenewalMagDetail = Utils.findRequiredViewAsType(source, R.id.gv_renewal_mag_detail, "field 'gvRenewalMagDetail'", GzAvatarView.class);
        target.tvRenewalMagName = Utils.findRequiredViewAsType(source, R.id.tv_renewal_mag_name, "field 'tvRenewalMagName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_renewal_mag_close, "field 'tvRenewalMagClose' and method 'onViewClicked'");
        target.tvRenewalMagClose = Utils.castView(view, R.id.tv_renewal_mag_close, "field 'tvRenewalMagClose'", TextView.class);
        view2131364403 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvRenewalMagProduct = Utils.findRequiredViewAsType(source, R.id.tv_renewal_mag_product, "field 'tvRenewalMagProduct'", TextView.class);
        target.tvRenewalMagNextPrice = Utils.findRequiredViewAsType(source, R.id.tv_renewal_mag_next_price, "field 'tvRenewalMagNextPrice'", TextView.class);
        target.tvRenewalMagNextTime = Utils.findRequiredViewAsType(source, R.id.tv_renewal_mag_next_time, "field 'tvRenewalMagNextTime'", TextView.class);
        target.tvRenewalMagOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_renewal_mag_open_time, "field 'tvRenewalMagOpenTime'", TextView.class);
    }

    @Override
    public void unbind() {
        RenewalManagementActivity target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.flayoutTitleRoot = null;
        target.gvRenewalMagDetail = null;
        target.tvRenewalMagName = null;
        target.tvRenewalMagClose = null;
        target.tvRenewalMagProduct = null;
        target.tvRenewalMagNextPrice = null;
        target.tvRenewalMagNextTime = null;
        target.tvRenewalMagOpenTime = null;

        // Detaching the listeners drops the anonymous listeners' references to the activity, and
        // then the view references are released too.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
        view2131364403.setOnClickListener(null);
        view2131364403 = null;
    }
}
