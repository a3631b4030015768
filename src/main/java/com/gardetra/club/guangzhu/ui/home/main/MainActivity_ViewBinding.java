/*
 * Binds MainActivity's five GzNagLayout fields and its BannerViewPager field from a view
 * hierarchy, and sends clicks on the five layouts to the one MainActivity.onClick method through
 * ButterKnife's DebouncingOnClickListener. The constructor must finish before any of these fields
 * are read. unbind then nulls the activity's fields and detaches each listener, and it may run
 * only once.
 */
package com.gardetra.club.guangzhu.ui.home.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzNagLayout;
import com.gardetra.club.guangzhu.widget.banner_youth.view.BannerViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind runs. unbind sets it back to null, and that null is
     * how a second unbind call is detected.
     */
    private MainActivity target;

    /**
     * Each of these five fields keeps a view that received a click listener, so unbind can later
     * remove that listener and drop the reference.
     */
    private View view2131756244;
    private View view2131756245;
    private View view2131756246;
    private View view2131756247;
    private View view2131756248;

    public MainActivity_ViewBinding(MainActivity target) {
        // Looks views up under the activity window's decor view, so the activity's layout must
        // already be set. Otherwise the required-view lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when source has no view with this id. The description string
        // names the field and method so the error says which binding failed.
        view = Utils.findRequiredView(source, R.id.am_btm_btn_home, "field 'amBtmBtnHome' and method 'onClick'");
        // castView checks that the found view is a GzNagLayout and throws if it is some other
        // type, so the layout XML and the field type must agree.
        target.amBtmBtnHome = Utils.castView(view, R.id.am_btm_btn_home, "field 'amBtmBtnHome'", GzNagLayout.class);
        view2131756244 = view;
        // The debouncing listener ignores clicks that come too soon after one it has handled. All
        // five layouts share target.onClick, so that method must tell them apart by the view
        // passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.am_btm_btn_jianshen_club, "field 'amBtmBtnJianshenClub' and method 'onClick'");
        target.amBtmBtnJianshenClub = Utils.castView(view, R.id.am_btm_btn_jianshen_club, "field 'amBtmBtnJianshenClub'", GzNagLayout.class);
        view2131756245 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.am_btm_btn_data, "field 'amBtmBtnData' and method 'onClick'");
        target.amBtmBtnData = Utils.castView(view, R.id.am_btm_btn_data, "field 'amBtmBtnData'", GzNagLayout.class);
        view2131756246 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.am_btm_btn_self, "field 'amBtmBtnSelf' and method 'onClick'");
        target.amBtmBtnSelf = Utils.castView(view, R.id.am_btm_btn_self, "field 'amBtmBtnSelf'", GzNagLayout.class);
        view2131756247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.am_btm_btn_moments, "field 'amBtmBtnMoments' and method 'onClick'");
        target.amBtmBtnMoments = Utils.castView(view, R.id.am_btm_btn_moments, "field 'amBtmBtnMoments'", GzNagLayout.class);
        view2131756248 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The pager is only assigned to its field and gets no listener, so unbind only nulls the
        // field and has nothing to detach.
        target.amFmViewPager = Utils.findRequiredViewAsType(source, R.id.am_fm_view_pager, "field 'amFmViewPager'", BannerViewPager.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call throws here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.amBtmBtnHome = null;
        target.amBtmBtnJianshenClub = null;
        target.amBtmBtnData = null;
        target.amBtmBtnSelf = null;
        target.amBtmBtnMoments = null;
        target.amFmViewPager = null;

        // Clearing each listener lets the view drop the anonymous listener, which captures the
        // activity.
        view2131756244.setOnClickListener(null);
        view2131756244 = null;
        view2131756245.setOnClickListener(null);
        view2131756245 = null;
        view2131756246.setOnClickListener(null);
        view2131756246 = null;
        view2131756247.setOnClickListener(null);
        view2131756247 = null;
        view2131756248.setOnClickListener(null);
        view2131756248 = null;
    }
}
