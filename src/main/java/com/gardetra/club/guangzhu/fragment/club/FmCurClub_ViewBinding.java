/*
 * Binds FmCurClub's views in ButterKnife style. The constructor looks up six required views in the
 * source tree and assigns them to the target's fields. It also routes clicks on the loading tip to
 * target.onClick. unbind clears those fields and the click listener, and it may run only once; a
 * second call throws IllegalStateException.
 */
package com.gardetra.club.guangzhu.fragment.club;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class FmCurClub_ViewBinding implements Unbinder {
    private FmCurClub target;

    /**
     * Holds the loading tip view so unbind can detach its listener after the target's fields have
     * been nulled.
     */
    private View view7f0a074b;

    public FmCurClub_ViewBinding(FmCurClub target, View source) {
        this.target = target;

        // The findRequired helpers throw when the id is missing or the view has the wrong type,
        // and the message names the field shown here.
        target.layoutFmClubsLoadingRoot = Utils.findRequiredViewAsType(source, R.id.layout_fm_clubs_loading_root, "field 'layoutFmClubsLoadingRoot'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_fm_clubs_loading_tip, "field 'layoutFmClubsLoadingTip' and method 'onClick'");
        target.layoutFmClubsLoadingTip = Utils.castView(view, R.id.layout_fm_clubs_loading_tip, "field 'layoutFmClubsLoadingTip'", TextView.class);
        view7f0a074b = view;
        // The debouncing listener drops extra clicks that arrive while an earlier one is still
        // being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutFmClubsLoadingBar = Utils.findRequiredViewAsType(source, R.id.layout_fm_clubs_loading_bar, "field 'layoutFmClubsLoadingBar'", ContentLoadingProgressBar.class);
        target.layoutFmClubsRecyclerList = Utils.findRequiredViewAsType(source, R.id.layout_fm_clubs_recycler_list, "field 'layoutFmClubsRecyclerList'", GzRefreshLayout.class);
        target.layoutFmClubsTitleTvClubname = Utils.findRequiredViewAsType(source, R.id.layout_fm_clubs_title_tv_clubname, "field 'layoutFmClubsTitleTvClubname'", TextView.class);
        target.layoutFmClubsTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_fm_clubs_title_layout, "field 'layoutFmClubsTitleLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        FmCurClub target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutFmClubsLoadingRoot = null;
        target.layoutFmClubsLoadingTip = null;
        target.layoutFmClubsLoadingBar = null;
        target.layoutFmClubsRecyclerList = null;
        target.layoutFmClubsTitleTvClubname = null;
        target.layoutFmClubsTitleLayout = null;

        // Removing the listener drops the anonymous listener's reference to the old target.
        view7f0a074b.setOnClickListener(null);
        view7f0a074b = null;
    }
}
