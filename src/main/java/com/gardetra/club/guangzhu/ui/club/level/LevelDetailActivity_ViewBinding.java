/*
 * Connects LevelDetailActivity's annotated fields to views in its layout and wires the back button
 * to the activity's onClick, then later undoes those links. The constructor looks up each view by
 * id under a root view and assigns it to the activity; unbind reverses this once, nulling the
 * fields and the click listener.
 */
package com.gardetra.club.guangzhu.ui.club.level;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

public class LevelDetailActivity_ViewBinding implements Unbinder {
    private LevelDetailActivity target;

    private View layoutTitleBtnBackView;

    /**
     * When no root is given, the activity window's decor view is searched, so the content view
     * must already be set.
     */
    public LevelDetailActivity_ViewBinding(LevelDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LevelDetailActivity_ViewBinding(final LevelDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the field and
        // method in that error message.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        // The raw view is kept here so unbind can still detach its listener after the activity's
        // own field has been nulled.
        layoutTitleBtnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.aldTabLayout = Utils.findRequiredViewAsType(source, R.id.ald_tab_layout, "field 'aldTabLayout'", TabLayout.class);
        target.aldPagerView = Utils.findRequiredViewAsType(source, R.id.ald_pager_view, "field 'aldPagerView'", LimitPagerView.class);
    }

    @Override
    public void unbind() {
        LevelDetailActivity target = this.target;
        // A second call fails here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.aldTabLayout = null;
        target.aldPagerView = null;

        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
    }
}
