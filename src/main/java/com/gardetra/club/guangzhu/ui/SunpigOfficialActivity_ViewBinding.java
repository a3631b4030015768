/*
 * Connects SunpigOfficialActivity to its views: the constructor looks up each required view,
 * stores it in the activity's fields and routes clicks on the back button and the copy image to
 * onViewClicked. The two clickable views are also kept here so unbind() can detach their click
 * listeners. Binding must happen after the layout is set, and unbind() may run only once.
 */
package com.gardetra.club.guangzhu.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class SunpigOfficialActivity_ViewBinding implements Unbinder {
    private SunpigOfficialActivity target;

    private View view2131363932;
    private View view2131363527;

    public SunpigOfficialActivity_ViewBinding(SunpigOfficialActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public SunpigOfficialActivity_ViewBinding(final SunpigOfficialActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent; castView then checks the type, and the view is kept in
        // view2131363932 for unbind().
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view2131363932 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views without click handling are looked up and type-checked in one call and are not kept
        // here.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.llSunpigOfficialText1 = Utils.findRequiredViewAsType(source, R.id.ll_sunpig_official_text1, "field 'llSunpigOfficialText1'", LinearLayout.class);
        // Same steps as the back button, with the view kept in view2131363527.
        view = Utils.findRequiredView(source, R.id.iv_click_copy, "field 'ivClickCopy' and method 'onViewClicked'");
        target.ivClickCopy = Utils.castView(view, R.id.iv_click_copy, "field 'ivClickCopy'", ImageView.class);
        view2131363527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SunpigOfficialActivity target = this.target;
        // The first unbind() nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.llSunpigOfficialText1 = null;
        target.ivClickCopy = null;

        // The listeners capture the activity, so detaching them drops the views' references to it.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
        view2131363527.setOnClickListener(null);
        view2131363527 = null;
    }
}
