/*
 * Connects FmUserSelf's five view fields to the layout. The constructor looks up each id in the
 * source view and casts it to the field's type; if the view is absent or of the wrong type, it
 * fails with the quoted description. It also wires the settings and message buttons to
 * target.onClick through a debouncing listener. unbind reverses all of this once, nulling the
 * fields and detaching the listeners.
 */
package com.gardetra.club.guangzhu.fragment.self;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

import im.unicolas.trollbadgeview.LabelView;

public class FmUserSelf_ViewBinding implements Unbinder {
    private FmUserSelf target;

    /**
     * These two views are kept only so unbind can remove the click listeners set on them.
     */
    private View view7f0a079e;
    private View view7f0a079d;

    public FmUserSelf_ViewBinding(FmUserSelf target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_fm_self_title_btn_settings, "field 'layoutFmSelfTitleBtnSettings' and method 'onClick'");
        target.layoutFmSelfTitleBtnSettings = Utils.castView(view, R.id.layout_fm_self_title_btn_settings, "field 'layoutFmSelfTitleBtnSettings'", ImageView.class);
        view7f0a079e = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding one to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.layoutFmSelfTitleTvName = Utils.findRequiredViewAsType(source, R.id.layout_fm_self_title_tv_name, "field 'layoutFmSelfTitleTvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_fm_self_title_btn_msg, "field 'layoutFmSelfTitleBtnMsg' and method 'onClick'");
        target.layoutFmSelfTitleBtnMsg = Utils.castView(view, R.id.layout_fm_self_title_btn_msg, "field 'layoutFmSelfTitleBtnMsg'", LabelView.class);
        view7f0a079d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.layoutFmSelfTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_fm_self_title_root, "field 'layoutFmSelfTitleRoot'", FrameLayout.class);
        target.layoutFmSelfRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_fm_self_refresh_layout, "field 'layoutFmSelfRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FmUserSelf target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutFmSelfTitleBtnSettings = null;
        target.layoutFmSelfTitleTvName = null;
        target.layoutFmSelfTitleBtnMsg = null;
        target.layoutFmSelfTitleRoot = null;
        target.layoutFmSelfRefreshLayout = null;

        view7f0a079e.setOnClickListener(null);
        view7f0a079e = null;
        view7f0a079d.setOnClickListener(null);
        view7f0a079d = null;
    }
}
