/*
 * Binds UserFeedbackActivity's title bar, both input fields and both counter labels to their
 * layout ids, taking them from the window's decor view unless a source view is passed. The back
 * and right title buttons each get a DebouncingOnClickListener that calls the activity's
 * onClick(View) with the clicked view, so that method tells them apart by id. unbind clears every
 * field and both listeners, and throws on a second call.
 */
package com.gardetra.club.guangzhu.ui.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class UserFeedbackActivity_ViewBinding implements Unbinder {
  private UserFeedbackActivity target;

  private View layoutTitleBtnBackView;

  private View layoutTitleBtnRightView;

  public UserFeedbackActivity_ViewBinding(UserFeedbackActivity target) {
    // The decor view must already hold the content layout, or the required-view lookups below
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  public UserFeedbackActivity_ViewBinding(final UserFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the exception if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    layoutTitleBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    // Both button views are kept so unbind can remove their listeners after the target's fields
    // are cleared.
    layoutTitleBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    target.aufEtTitle = Utils.findRequiredViewAsType(source, R.id.auf_et_title, "field 'aufEtTitle'", EditText.class);
    target.aufTvTitleCount = Utils.findRequiredViewAsType(source, R.id.auf_tv_title_count, "field 'aufTvTitleCount'", TextView.class);
    target.aufEtCon = Utils.findRequiredViewAsType(source, R.id.auf_et_con, "field 'aufEtCon'", EditText.class);
    target.aufTvConCount = Utils.findRequiredViewAsType(source, R.id.auf_tv_con_count, "field 'aufTvConCount'", TextView.class);
  }

  @Override
  public void unbind() {
    UserFeedbackActivity target = this.target;
    // The first call sets target to null, so this guard makes a repeated unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.layoutTitleRoot = null;
    target.aufEtTitle = null;
    target.aufTvTitleCount = null;
    target.aufEtCon = null;
    target.aufTvConCount = null;

    layoutTitleBtnBackView.setOnClickListener(null);
    layoutTitleBtnBackView = null;
    layoutTitleBtnRightView.setOnClickListener(null);
    layoutTitleBtnRightView = null;
  }
}
