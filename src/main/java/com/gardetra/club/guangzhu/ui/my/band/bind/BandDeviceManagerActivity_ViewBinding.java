/*
 * Connects BandDeviceManagerActivity's annotated fields and click method to its layout. The
 * constructor finds each required view by id under the source view, casts it to the field's type
 * and stores it on the target. The five clickable views also get a debouncing listener that
 * forwards to onViewClicked, and each is kept in one of the view fields. unbind undoes this once,
 * dropping the target, nulling every field and detaching each listener; a second call throws.
 */
package com.gardetra.club.guangzhu.ui.my.band.bind;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh;

public class BandDeviceManagerActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so null here marks the bindings as already released.
     */
    private BandDeviceManagerActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. Each is set in the
     * constructor right after its field is assigned.
     */
    private View view2131363932;
    private View view2131361852;
    private View view2131361851;
    private View view2131361850;
    private View view2131361853;

    public BandDeviceManagerActivity_ViewBinding(BandDeviceManagerActivity target) {
        // Searches from the window's decor view, so the activity's content must already be in
        // place when binding runs.
        this(target, target.getWindow().getDecorView());
    }

    public BandDeviceManagerActivity_ViewBinding(final BandDeviceManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is absent, and castView
        // fails the same way if the view has the wrong type. A layout change therefore shows up at
        // bind time, not at first use.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view2131363932 = view;
        // The debouncing listener drops repeat taps that arrive in quick succession, so
        // onViewClicked does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click method are found and cast in one call and get no listener.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.abdmRefreshLayout = Utils.findRequiredViewAsType(source, R.id.abdm_refresh_layout, "field 'abdmRefreshLayout'", GzPullToRefresh.class);
        // Same find, cast, store and listen steps as the back button. All five clickable views
        // route to the single onViewClicked, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.abdm_btn_unbind, "field 'abdmBtnUnbind' and method 'onViewClicked'");
        target.abdmBtnUnbind = Utils.castView(view, R.id.abdm_btn_unbind, "field 'abdmBtnUnbind'", TextView.class);
        view2131361852 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.abdmUnbindRoot = Utils.findRequiredViewAsType(source, R.id.abdm_unbind_root, "field 'abdmUnbindRoot'", FrameLayout.class);
        target.abdmIvBandAvatar = Utils.findRequiredViewAsType(source, R.id.abdm_iv_band_avatar, "field 'abdmIvBandAvatar'", ImageView.class);
        target.abdmTvTypeName = Utils.findRequiredViewAsType(source, R.id.abdm_tv_type_name, "field 'abdmTvTypeName'", TextView.class);
        target.abdmTvBandState = Utils.findRequiredViewAsType(source, R.id.abdm_tv_band_state, "field 'abdmTvBandState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.abdm_btn_find_band, "field 'abdmBtnFindBand' and method 'onViewClicked'");
        target.abdmBtnFindBand = Utils.castView(view, R.id.abdm_btn_find_band, "field 'abdmBtnFindBand'", LinearLayout.class);
        view2131361851 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.abdm_btn_band_settings, "field 'abdmBtnBandSettings' and method 'onViewClicked'");
        target.abdmBtnBandSettings = Utils.castView(view, R.id.abdm_btn_band_settings, "field 'abdmBtnBandSettings'", LinearLayout.class);
        view2131361850 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.abdmTvFirewareVersion = Utils.findRequiredViewAsType(source, R.id.abdm_tv_fireware_version, "field 'abdmTvFirewareVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.abdm_btn_air_upgrade, "field 'abdmBtnAirUpgrade' and method 'onViewClicked'");
        target.abdmBtnAirUpgrade = Utils.castView(view, R.id.abdm_btn_air_upgrade, "field 'abdmBtnAirUpgrade'", LinearLayout.class);
        view2131361853 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and cleared first, so a repeated unbind reaches the exception and
        // never touches the fields twice.
        BandDeviceManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to every bound view.
        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.abdmRefreshLayout = null;
        target.abdmBtnUnbind = null;
        target.abdmUnbindRoot = null;
        target.abdmIvBandAvatar = null;
        target.abdmTvTypeName = null;
        target.abdmTvBandState = null;
        target.abdmBtnFindBand = null;
        target.abdmBtnBandSettings = null;
        target.abdmTvFirewareVersion = null;
        target.abdmBtnAirUpgrade = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the activity.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
        view2131361852.setOnClickListener(null);
        view2131361852 = null;
        view2131361851.setOnClickListener(null);
        view2131361851 = null;
        view2131361850.setOnClickListener(null);
        view2131361850 = null;
        view2131361853.setOnClickListener(null);
        view2131361853 = null;
    }
}
