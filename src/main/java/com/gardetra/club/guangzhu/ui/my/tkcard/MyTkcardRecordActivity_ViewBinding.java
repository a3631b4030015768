/*
 * Connects MyTkcardRecordActivity's four annotated view fields to views found in a source view,
 * and sends back-button clicks to its onClick. The one-argument constructor uses the window's
 * decor view as the source. Each lookup goes through Utils, which fails if the id is missing or
 * the view has another type. unbind reverses all of this once, nulling the fields and the click
 * listener; a second call throws IllegalStateException.
 */
package com.gardetra.club.guangzhu.ui.my.tkcard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class MyTkcardRecordActivity_ViewBinding implements Unbinder {
    private MyTkcardRecordActivity target;

    private View layoutTitleBtnBackView;

    public MyTkcardRecordActivity_ViewBinding(MyTkcardRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyTkcardRecordActivity_ViewBinding(final MyTkcardRecordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        // Kept so that unbind can detach the listener from this same view.
        layoutTitleBtnBackView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, so a double
        // tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.astRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ast_refresh_layout, "field 'astRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyTkcardRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind is caught by the check above.
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.astRefreshLayout = null;

        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
    }
}
