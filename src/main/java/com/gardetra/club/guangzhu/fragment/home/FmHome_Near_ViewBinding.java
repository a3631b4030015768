/*
 * Generated-style ButterKnife binder that finds FmHome_Near's refresh list and network-state frame
 * by id in the root view and clears them again on unbind.
 */
package com.gardetra.club.guangzhu.fragment.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmHome_Near_ViewBinding implements Unbinder {
    private FmHome_Near target;

    public FmHome_Near_ViewBinding(FmHome_Near target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type.
        target.layoutFmHomeRecylerView = Utils.findRequiredViewAsType(source, R.id.layout_fm_home_recyler_view, "field 'layoutFmHomeRecylerView'", GzRefreshLayout.class);
        target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        FmHome_Near target = this.target;
        // A second unbind throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutFmHomeRecylerView = null;
        target.layoutRootViewNetstate = null;
    }
}
