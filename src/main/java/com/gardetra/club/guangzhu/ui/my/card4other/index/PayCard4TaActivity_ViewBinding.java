/*
 * Connects PayCard4TaActivity's fields and click handler to the views in its layout, and
 * disconnects them again. The constructor finds each view by id in the source view and fails with
 * a message naming the field if a view is missing or has the wrong type. It wires the back and
 * next-step views to onViewClicked through debouncing listeners. unbind clears the activity fields
 * and those listeners, and it may be called only once.
 */
package com.gardetra.club.guangzhu.ui.my.card4other.index;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class PayCard4TaActivity_ViewBinding implements Unbinder {
  private PayCard4TaActivity target;

  /**
   * These views are kept so that unbind can remove their click listeners.
   */
  private View layoutTitleBtnBackView;
  private View apc4tBtnNextStepView;

  public PayCard4TaActivity_ViewBinding(PayCard4TaActivity target) {
    // The window's decor view is used as the source, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PayCard4TaActivity_ViewBinding(final PayCard4TaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not call
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.apc4tEtPhone = Utils.findRequiredViewAsType(source, R.id.apc4t_et_phone, "field 'apc4tEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apc4t_btn_next_step, "field 'apc4tBtnNextStep' and method 'onViewClicked'");
    target.apc4tBtnNextStep = Utils.castView(view, R.id.apc4t_btn_next_step, "field 'apc4tBtnNextStep'", TextView.class);
    apc4tBtnNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayCard4TaActivity target = this.target;
    // target is set to null below, so a second unbind fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleRoot = null;
    target.apc4tEtPhone = null;
    target.apc4tBtnNextStep = null;

    // Removing the listeners stops the views from keeping a reference that calls back into the
    // unbound activity.
    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    apc4tBtnNextStepView.setOnClickListener(null);
    apc4tBtnNextStepView = null;
  }
}
