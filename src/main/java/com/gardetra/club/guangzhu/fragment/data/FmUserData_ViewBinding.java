/*
 * Binds FmUserData's title frame, share button, tab layout and pager by id on construction, and
 * releases them in unbind. The share button's clicks go through a DebouncingOnClickListener to
 * target.onClick. The button is also kept in its own field, so unbind can detach that listener
 * after the target's fields are nulled.
 */
package com.gardetra.club.guangzhu.fragment.data;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

public class FmUserData_ViewBinding implements Unbinder {
    private FmUserData target;

    private View layoutFmUserDataTitleBtnShareView;

    public FmUserData_ViewBinding(final FmUserData target, View source) {
        this.target = target;

        target.layoutFmUserDataTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_fm_user_data_title_layout, "field 'layoutFmUserDataTitleLayout'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_fm_user_data_title_btn_share, "field 'layoutFmUserDataTitleBtnShare' and method 'onClick'");
        target.layoutFmUserDataTitleBtnShare = Utils.castView(view, R.id.layout_fm_user_data_title_btn_share, "field 'layoutFmUserDataTitleBtnShare'", ImageView.class);
        // Kept here because unbind sets target.layoutFmUserDataTitleBtnShare to null but must
        // still remove the listener afterwards.
        layoutFmUserDataTitleBtnShareView = view;
        // DebouncingOnClickListener drops clicks that follow too soon after one it has handled, so
        // a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutFmUserDataTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_fm_user_data_tab_layout, "field 'layoutFmUserDataTabLayout'", TabLayout.class);
        target.layoutFmUserDataViewPager = Utils.findRequiredViewAsType(source, R.id.layout_fm_user_data_view_pager, "field 'layoutFmUserDataViewPager'", LimitPagerView.class);
    }

    @Override
    public void unbind() {
        FmUserData target = this.target;
        // A second unbind throws, since the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutFmUserDataTitleLayout = null;
        target.layoutFmUserDataTitleBtnShare = null;
        target.layoutFmUserDataTabLayout = null;
        target.layoutFmUserDataViewPager = null;

        layoutFmUserDataTitleBtnShareView.setOnClickListener(null);
        layoutFmUserDataTitleBtnShareView = null;
    }
}
