/*
 * Binds the coaching-detail activity's views by id, routes both title buttons to its
 * onViewClicked, and clears everything again on unbind. The constructor fills the activity's
 * fields from the given root view. It also keeps the two clickable views so unbind can remove
 * their listeners. unbind may run only once.
 */
package com.gardetra.club.guangzhu.ui.club.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class MineCoachInfo4ClubActivity_ViewBinding implements Unbinder {
    private MineCoachInfo4ClubActivity target;

    private View layoutTitleBtnBackView;
    private View layoutTitleBtnRightView;

    /**
     * Uses the window's decor view as the root, so ids are looked up across the whole activity
     * layout.
     */
    public MineCoachInfo4ClubActivity_ViewBinding(MineCoachInfo4ClubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineCoachInfo4ClubActivity_ViewBinding(final MineCoachInfo4ClubActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, with a message naming the field and method
        // bound to it.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field '" +
                "layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field '" +
                "layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // Clicks go through a debouncing listener, which ignores repeat taps in quick succession,
        // and then reach onViewClicked with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title,
                "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        layoutTitleBtnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.ammcicRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ammcic_refresh_layout, "field 'ammcicRefreshLayout'", GzRefreshLayout.class);
        target.tvClubDetailTitleNum = Utils.findRequiredViewAsType(source, R.id.tv_club_detail_title_num, "field 'tvClubDetailTitleNum'", TextView.class);
    }

    @Override
    public void unbind() {
        MineCoachInfo4ClubActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.ammcicRefreshLayout = null;
        target.tvClubDetailTitleNum = null;

        // Listeners are removed from the kept views so these views no longer reference the
        // activity.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
        layoutTitleBtnRightView.setOnClickListener(null);
        layoutTitleBtnRightView = null;
    }
}
