/*
 * Binds the order screen's title bar, tab layout and pager to MyOrderActivity fields and makes the
 * back button call its no-argument onClick after debouncing. unbind clears those fields and the
 * listener. It may run only once, and a second call throws.
 */
package com.gardetra.club.guangzhu.ui.my.order;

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

public class MyOrderActivity_ViewBinding implements Unbinder {
    private MyOrderActivity target;

    /**
     * The back button, held only so unbind can detach its listener.
     */
    private View view7f0a085c;

    public MyOrderActivity_ViewBinding(MyOrderActivity target) {
        // Lookups start at the decor view, so the layout must already be in place.
        this(target, target.getWindow().getDecorView());
    }

    public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0a085c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls the no-argument onClick, since the back button is the only clickable
                // binding here.
                target.onClick();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tvTitle, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        // Throws IllegalStateException if the id is missing or the view is not the trollbadgeview
        // TabLayout type.
        target.amoTabLayout = Utils.findRequiredViewAsType(source, R.id.amo_tab_layout, "field 'amoTabLayout'", TabLayout.class);
        target.amoPagerView = Utils.findRequiredViewAsType(source, R.id.amo_pager_view, "field 'amoPagerView'", LimitPagerView.class);
    }

    @Override
    public void unbind() {
        MyOrderActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes a repeated unbind fail fast instead of
        // touching stale views.
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.amoTabLayout = null;
        target.amoPagerView = null;

        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
    }
}
