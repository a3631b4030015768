/*
 * Connects the coach reservation fragment's layout views to its fields and later clears them. The
 * constructor looks up each of eleven views by resource id inside the given source view, checks it
 * has the expected class, and stores it in the matching field of the target. unbind drops the
 * target reference and nulls the same eleven fields. unbind may run only once after construction,
 * and a second call throws.
 */
package com.gardetra.club.guangzhu.fragment.club.reserve;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzHorDateRecyclerView;

public class FmClubReserveCoach_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value here marks the bindings as already cleared.
     */
    private FmClubReserveCoach target;

    /**
     * The source must contain every listed id with the listed view class, or the lookup throws.
     * The quoted field name is used only to make that error message readable.
     */
    public FmClubReserveCoach_ViewBinding(FmClubReserveCoach target, View source) {
        this.target = target;

        target.layoutReserveCoachNoneRoot = Utils.findRequiredViewAsType(source, R.id.layout_reserve_coach_none_root, "field 'layoutReserveCoachNoneRoot'", FrameLayout.class);
        target.layoutReserveEmptyNoneBtn = Utils.findRequiredViewAsType(source, R.id.layout_reserve_empty_none_btn, "field 'layoutReserveEmptyNoneBtn'", TextView.class);
        target.layoutReserveCoachContentRoot = Utils.findRequiredViewAsType(source, R.id.layout_reserve_coach_content_root, "field 'layoutReserveCoachContentRoot'", LinearLayout.class);
        target.layoutFmLdTuankeBottomTvOrderTotal = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_bottom_tv_order_total, "field 'layoutFmLdTuankeBottomTvOrderTotal'", TextView.class);
        target.layoutFmLdTuankeBottomBtnOrder = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_bottom_btn_order, "field 'layoutFmLdTuankeBottomBtnOrder'", TextView.class);
        target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
        target.layoutReserveCoachTimePeriod = Utils.findRequiredViewAsType(source, R.id.layout_reserve_coach_time_period, "field 'layoutReserveCoachTimePeriod'", RecyclerView.class);
        target.layoutReserveCoachTitleGallery = Utils.findRequiredViewAsType(source, R.id.layout_reserve_coach_title_gallery, "field 'layoutReserveCoachTitleGallery'", ViewPager.class);
        // The required type is the app's own GzHorDateRecyclerView, so the layout must declare
        // that widget at this id and not a plain RecyclerView.
        target.layoutReserveCoachHorDate = Utils.findRequiredViewAsType(source, R.id.layout_reserve_coach_hor_date, "field 'layoutReserveCoachHorDate'", GzHorDateRecyclerView.class);
        target.layoutReserveCoachTipRoot = Utils.findRequiredViewAsType(source, R.id.layout_reserve_coach_tip_root, "field 'layoutReserveCoachTipRoot'", LinearLayout.class);
        target.layoutReserveCoachScrollView = Utils.findRequiredViewAsType(source, R.id.layout_reserve_coach_scroll_view, "field 'layoutReserveCoachScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        FmClubReserveCoach target = this.target;
        // A repeated unbind fails loudly here instead of silently nulling fields on a fragment it
        // no longer tracks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block the fragment holds no reference to any of these views.
        target.layoutReserveCoachNoneRoot = null;
        target.layoutReserveEmptyNoneBtn = null;
        target.layoutReserveCoachContentRoot = null;
        target.layoutFmLdTuankeBottomTvOrderTotal = null;
        target.layoutFmLdTuankeBottomBtnOrder = null;
        target.layoutRootViewNetstate = null;
        target.layoutReserveCoachTimePeriod = null;
        target.layoutReserveCoachTitleGallery = null;
        target.layoutReserveCoachHorDate = null;
        target.layoutReserveCoachTipRoot = null;
        target.layoutReserveCoachScrollView = null;
    }
}
