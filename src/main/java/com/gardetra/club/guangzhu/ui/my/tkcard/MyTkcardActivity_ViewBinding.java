/*
 * Binds MyTkcardActivity's fields to its layout views. Taps on the back button, the right title
 * button and the confirm button all go to the single onViewClicked(View), which switches on the
 * tapped view's id. Each of those three views is kept in its own field so unbind can detach its
 * listener. unbind nulls every bound field and works only once.
 */
package com.gardetra.club.guangzhu.ui.my.tkcard;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class MyTkcardActivity_ViewBinding implements Unbinder {
  private MyTkcardActivity target;

  private View view745;

  private View view109b;

  private View view786;

  public MyTkcardActivity_ViewBinding(MyTkcardActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyTkcardActivity_ViewBinding(final MyTkcardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // click method that needed it.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    view745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so the switch in onViewClicked selects the back action by its
        // id.
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    view109b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler; here the id selects the transaction-record screen.
        target.onViewClicked(p0);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.amtTvCurBalance = Utils.findRequiredViewAsType(source, R.id.amt_tv_cur_balance, "field 'amtTvCurBalance'", TextView.class);
    target.amtRecyclerView = Utils.findRequiredViewAsType(source, R.id.amt_recycler_view, "field 'amtRecyclerView'", RecyclerView.class);
    target.amtInputEtValue = Utils.findRequiredViewAsType(source, R.id.amt_input_et_value, "field 'amtInputEtValue'", EditText.class);
    view = Utils.findRequiredView(source, R.id.amt_input_btn_confirm, "field 'amtInputBtnConfirm' and method 'onViewClicked'");
    target.amtInputBtnConfirm = Utils.castView(view, R.id.amt_input_btn_confirm, "field 'amtInputBtnConfirm'", TextView.class);
    view786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler; here the id selects the custom-amount validation and payment.
        target.onViewClicked(p0);
      }
    });
    target.amtInputRoot = Utils.findRequiredViewAsType(source, R.id.amt_input_root, "field 'amtInputRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyTkcardActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.amtTvCurBalance = null;
    target.amtRecyclerView = null;
    target.amtInputEtValue = null;
    target.amtInputBtnConfirm = null;
    target.amtInputRoot = null;

    // Removing the listeners stops the views from holding callbacks that reach the target.
    view745.setOnClickListener(null);
    view745 = null;
    view109b.setOnClickListener(null);
    view109b = null;
    view786.setOnClickListener(null);
    view786 = null;
  }
}
