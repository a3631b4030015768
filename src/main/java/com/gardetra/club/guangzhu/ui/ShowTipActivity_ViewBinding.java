/*
 * Binds ShowTipActivity's back button, title, header root and tip text from a root view, and
 * routes back-button clicks to the activity's onClick through ButterKnife's debouncing listener.
 * Each lookup fails if its ID is missing. Only the back button is kept, because it is the one view
 * whose listener unbind must remove. unbind clears the activity's four fields and that listener;
 * it can run once, and a second call throws.
 */
package com.gardetra.club.guangzhu.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class ShowTipActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind call is detected.
   */
  private ShowTipActivity target;

  private View backView;

  @UiThread
  public ShowTipActivity_ViewBinding(ShowTipActivity target, View source) {
    this.target = target;

    View btnBack;
    btnBack = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
    target.layoutTitleBtnBack = Utils.castView(btnBack, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    backView = btnBack;
    btnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The activity's onClick takes no arguments, so the clicked view is not passed on.
        target.onClick();
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.astTvTip = Utils.findRequiredViewAsType(source, R.id.ast_tv_tip, "field 'astTvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.astTvTip = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
