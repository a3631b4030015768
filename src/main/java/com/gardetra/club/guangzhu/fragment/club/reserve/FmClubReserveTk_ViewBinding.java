/*
 * Connects the group-class fragment's refresh list and date header to its fields by id and type,
 * and unbind nulls both again. The target is dropped first, so a second unbind throws instead of
 * running twice.
 */
package com.gardetra.club.guangzhu.fragment.club.reserve;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzHorDateRecyclerView;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmClubReserveTk_ViewBinding implements Unbinder {
    private FmClubReserveTk target;

    public FmClubReserveTk_ViewBinding(FmClubReserveTk target, View source) {
        this.target = target;

        target.layoutFmReserveRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_fm_reserve_recycler_view, "field 'layoutFmReserveRecyclerView'", GzRefreshLayout.class);
        target.headerFmClubReserveRecyclerView = Utils.findRequiredViewAsType(source, R.id.header_fm_club_reserve_recycler_view, "field 'headerFmClubReserveRecyclerView'", GzHorDateRecyclerView.class);
    }

    @Override
    public void unbind() {
        FmClubReserveTk target = this.target;
        // Guards against a repeated unbind on a fragment whose bindings are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutFmReserveRecyclerView = null;
        target.headerFmClubReserveRecyclerView = null;
    }
}
