/*
 * Fills HtmlActivity's five bound view fields by id from a root view and clears them again on
 * unbind. Each lookup requires the view to exist with the stated type, so a layout without one of
 * these ids fails at binding time.
 */
package com.gardetra.club.guangzhu.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class HtmlActivity_ViewBinding implements Unbinder {
    private HtmlActivity target;

    /**
     * Uses the window's decor view as the lookup root, so it must run after setContentView.
     */
    public HtmlActivity_ViewBinding(HtmlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HtmlActivity_ViewBinding(HtmlActivity target, View source) {
        this.target = target;

        target.layoutTitleBtnBack = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.ahProgressView = Utils.findRequiredViewAsType(source, R.id.ah_progress_view, "field 'ahProgressView'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.ah_web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        HtmlActivity target = this.target;
        // Unbind works once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.ahProgressView = null;
        target.mWebView = null;
    }
}
