/*
 * Wires GzSubConversationActivity's four title-bar fields to views found under a root view and
 * sends back-button clicks to onViewClicked through a debouncing listener. The right button and
 * title root are looked up but get no listener. unbind nulls all four fields and removes the
 * single listener; calling it twice throws.
 */
package com.gardetra.club.guangzhu.ui.moments.im;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class GzSubConversationActivity_ViewBinding implements Unbinder {
  private GzSubConversationActivity target;

  /**
   * Only the back button is kept, since it is the only view given a click listener that unbind
   * must remove.
   */
  private View view7f0a085c;

  @UiThread
  public GzSubConversationActivity_ViewBinding(GzSubConversationActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GzSubConversationActivity_ViewBinding(final GzSubConversationActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method if the back button id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    view7f0a085c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    // The right button must still exist in the layout, because this lookup throws when it is
    // missing, even though no click is wired to it.
    target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GzSubConversationActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;

    // Detaches the back listener before the reference is dropped, so no click can reach the
    // finished activity.
    view7f0a085c.setOnClickListener(null);
    view7f0a085c = null;
  }
}
