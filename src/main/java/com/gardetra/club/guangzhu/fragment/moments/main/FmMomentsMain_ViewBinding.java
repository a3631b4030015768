/*
 * Wires FmMomentsMain's three view fields and its close-button click to the inflated layout, and
 * undoes that wiring on unbind. Lookups use ButterKnife's required-view helpers, which throw if an
 * id is missing from the layout or the view has the wrong type.
 */
package com.gardetra.club.guangzhu.fragment.moments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmMomentsMain_ViewBinding implements Unbinder {
    private FmMomentsMain target;

    private View viewBtnClose;

    public FmMomentsMain_ViewBinding(FmMomentsMain target, View view) {
        this.target = target;

        target.layoutFmMomentsRefresh = Utils.findRequiredViewAsType(view, R.id.layout_fm_moments_refresh, "field 'layoutFmMomentsRefresh'", GzRefreshLayout.class);
        target.layoutFmMomentsFirstFlagRoot = Utils.findRequiredViewAsType(view, R.id.layout_fm_moments_first_flag_root, "field 'layoutFmMomentsFirstFlagRoot'", LinearLayout.class);
        View view2;
        view2 = Utils.findRequiredView(view, R.id.layout_fm_moments_first_flag_btn_close, "field 'layoutFmMomentsFirstFlagBtnClose' and method 'onViewClicked'");
        target.layoutFmMomentsFirstFlagBtnClose = Utils.castView(view2, R.id.layout_fm_moments_first_flag_btn_close, "field 'layoutFmMomentsFirstFlagBtnClose'", ImageView.class);
        // The button is kept so unbind() can remove its click listener.
        this.viewBtnClose = view2;
        // DebouncingOnClickListener drops rapid repeat clicks, then forwards the clicked view to
        // onViewClicked.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FmMomentsMain target = this.target;
        // A second unbind() call throws, since target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutFmMomentsRefresh = null;
        target.layoutFmMomentsFirstFlagRoot = null;
        target.layoutFmMomentsFirstFlagBtnClose = null;
        this.viewBtnClose.setOnClickListener(null);
        this.viewBtnClose = null;
    }
}
