/*
 * Connects OrderUseCouponActivity's fields to its layout views and routes clicks on the back and
 * right title buttons to onClick through debouncing listeners. The other four fields, title text,
 * title root, tab layout and pager, are only looked up and cast. unbind clears every field and
 * both listeners, and may be called only once.
 */
package com.gardetra.club.guangzhu.ui.buy;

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

public class OrderUseCouponActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which marks the bindings as released.
     */
    private OrderUseCouponActivity target;

    /**
     * Both clickable views are kept so that unbind can detach their listeners.
     */
    private View layoutTitleBtnBackView;
    private View layoutTitleBtnRightView;

    public OrderUseCouponActivity_ViewBinding(OrderUseCouponActivity activity) {
        // Looks up ids under the window's decor view, covering the whole activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    public OrderUseCouponActivity_ViewBinding(final OrderUseCouponActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id. The text names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // Drops rapid repeat taps, then passes the view to onClick, which tells the buttons apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        // The tab layout and pager are cast to the trollbadgeview types that initTab calls into.
        target.aoucCouponTabLayout = Utils.findRequiredViewAsType(source, R.id.aouc_coupon_tab_layout, "field 'aoucCouponTabLayout'", TabLayout.class);
        target.aoucCouponViewPager = Utils.findRequiredViewAsType(source, R.id.aouc_coupon_view_pager, "field 'aoucCouponViewPager'", LimitPagerView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        layoutTitleBtnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrderUseCouponActivity target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the guard above holds for any later call.
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.aoucCouponTabLayout = null;
        target.aoucCouponViewPager = null;
        target.layoutTitleBtnRight = null;

        // Detaching the listeners removes their captured reference to the activity.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
        layoutTitleBtnRightView.setOnClickListener(null);
        layoutTitleBtnRightView = null;
    }
}
