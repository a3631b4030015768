/*
 * Binds the refresh layout of FmUserData_Expend to its view id on construction and clears that
 * field in unbind.
 */
package com.gardetra.club.guangzhu.fragment.data;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmUserData_Expend_ViewBinding implements Unbinder {
    private FmUserData_Expend target;

    public FmUserData_Expend_ViewBinding(FmUserData_Expend target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not a GzRefreshLayout.
        target.layoutFmDataExpendRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_fm_data_expend_refresh_layout, "field 'layoutFmDataExpendRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FmUserData_Expend target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutFmDataExpendRefreshLayout = null;
    }
}
