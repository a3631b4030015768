/*
 * Fills the view fields of ECommerceHtmlActivity by looking up each id under a root view, and
 * clears them again on unbind. Each lookup fails fast if the id is missing or the view has a
 * different type, so the layout in use must contain all six ids.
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

public class ECommerceHtmlActivity_ViewBinding implements Unbinder {
  private ECommerceHtmlActivity target;

  public ECommerceHtmlActivity_ViewBinding(ECommerceHtmlActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ECommerceHtmlActivity_ViewBinding(ECommerceHtmlActivity target, View source) {
    this.target = target;

    target.layoutTitleBtnBack = Utils.findRequiredViewAsType(source, R.id.ihb_layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.ihb_layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.ihb_layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.ahProgressView = Utils.findRequiredViewAsType(source, R.id.ah_progress_view, "field 'ahProgressView'", ProgressBar.class);
    // The WebView is looked up like the other views, so both layouts chosen in onCreate must
    // contain this id.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.ah_web_view, "field 'mWebView'", WebView.class);
    target.acdContentTipLayout = Utils.findRequiredViewAsType(source, R.id.acd_content_tip_layout, "field 'acdContentTipLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ECommerceHtmlActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.ahProgressView = null;
    target.mWebView = null;
    target.acdContentTipLayout = null;
  }
}
