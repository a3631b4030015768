/*
 * Looks up the list fragment's network-state container and its GzRefreshLayout from the source
 * view and stores them in the fragment's fields. unbind nulls both and may run only once.
 */
package com.gardetra.club.guangzhu.fragment.buy.v;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmProductsList_ViewBinding implements Unbinder {
    private FmProductsList target;

    public FmProductsList_ViewBinding(FmProductsList target, View source) {
        this.target = target;

        target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
        target.layoutFmProductsRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_fm_products_recycler_view, "field 'layoutFmProductsRecyclerView'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FmProductsList target = this.target;
        // A second unbind throws IllegalStateException because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutRootViewNetstate = null;
        target.layoutFmProductsRecyclerView = null;
    }
}
