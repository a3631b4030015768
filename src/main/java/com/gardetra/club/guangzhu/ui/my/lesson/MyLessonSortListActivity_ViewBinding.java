/*
 * Binds MyLessonSortListActivity's annotated view fields and its two click handlers to the
 * inflated layout, and undoes both in unbind. Each lookup is required, so a missing id or a wrong
 * view type fails at bind time with the field name in the message. The back and right buttons are
 * kept in fields so unbind can remove their listeners.
 */
package com.gardetra.club.guangzhu.ui.my.lesson;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzPageViewer;

import im.unicolas.trollbadgeview.tablayout.TabLayout;

public class MyLessonSortListActivity_ViewBinding implements Unbinder {
    private MyLessonSortListActivity target;

    /**
     * Kept only so unbind can detach the back button's click listener; the next field does the
     * same for the right button.
     */
    private View view7f0a085c;
    private View view7f0a085d;

    public MyLessonSortListActivity_ViewBinding(MyLessonSortListActivity target) {
        // With no explicit root, views are looked up from the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MyLessonSortListActivity_ViewBinding(final MyLessonSortListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0a085c = view;
        // DebouncingOnClickListener ignores rapid repeat clicks and forwards the rest to the
        // activity's shared onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        view7f0a085d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.aoucCouponTabLayout = Utils.findRequiredViewAsType(source, R.id.aouc_coupon_tab_layout, "field 'aoucCouponTabLayout'", TabLayout.class);
        target.aoucCouponViewPager = Utils.findRequiredViewAsType(source, R.id.aouc_coupon_view_pager, "field 'aoucCouponViewPager'", GzPageViewer.class);
    }

    @Override
    public void unbind() {
        MyLessonSortListActivity target = this.target;
        // A second unbind call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.aoucCouponTabLayout = null;
        target.aoucCouponViewPager = null;

        // Listeners are removed so the views stop calling back into the released activity.
        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
        view7f0a085d.setOnClickListener(null);
        view7f0a085d = null;
    }
}
