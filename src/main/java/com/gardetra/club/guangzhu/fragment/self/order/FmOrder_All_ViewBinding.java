/*
 * Binds an FmOrder_All instance to its view tree: the constructor looks up one required view and
 * stores it in the target's field, and unbind() clears that field again.
 */
package com.gardetra.club.guangzhu.fragment.self.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmOrder_All_ViewBinding implements Unbinder {
    private FmOrder_All target;

    public FmOrder_All_ViewBinding(FmOrder_All target, View source) {
        this.target = target;

        // Fails with an exception if the id is missing under source or the view found is not a
        // GzRefreshLayout.
        target.layoutFmOrderAllRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_fm_order_all_recycler_view, "field 'layoutFmOrderAllRecyclerView'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FmOrder_All target = this.target;
        // The first unbind() nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutFmOrderAllRecyclerView = null;
    }
}
