/*
 * Binds the views of UserRegisterActivity's layout to its fields and sends clicks on six of them
 * to its onClick, then undoes all of it in unbind. Each constructor looks views up by id under a
 * root view. Views that take clicks are also kept in fields of this class so unbind can remove
 * their listeners. unbind may be called only once, and after it the activity's view fields are
 * null.
 */
package com.gardetra.club.guangzhu.ui.login.signup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzTextView;

public class UserRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which treats a null value as proof of an earlier call and rejects a second
   * one.
   */
  private UserRegisterActivity target;

  /**
   * Each of the six View fields holds one clickable view so unbind can detach its listener; views
   * without a click handler are not kept here.
   */
  private View view2131363932;

  private View view2131363933;

  private View view2131361917;

  private View view2131362490;

  private View view2131362491;

  private View view2131361923;

  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserRegisterActivity_ViewBinding(final UserRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is not in the
    // layout, and castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
    target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
    view2131363932 = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one; every clickable view forwards to the same onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in this class.
    target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
    target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
    view2131363933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.acLoginEtPhone = Utils.findRequiredViewAsType(source, R.id.ac_login_et_phone, "field 'acLoginEtPhone'", EditText.class);
    target.acLoginEtVerifycode = Utils.findRequiredViewAsType(source, R.id.ac_login_et_verifycode, "field 'acLoginEtVerifycode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ac_login_btn_get_verify_code, "field 'acLoginBtnGetVerifyCode' and method 'onClick'");
    target.acLoginBtnGetVerifyCode = Utils.castView(view, R.id.ac_login_btn_get_verify_code, "field 'acLoginBtnGetVerifyCode'", TextView.class);
    view2131361917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.acLoginEtPwd = Utils.findRequiredViewAsType(source, R.id.ac_login_et_pwd, "field 'acLoginEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aur_reg_btn_signup, "field 'aurRegBtnSignup' and method 'onClick'");
    target.aurRegBtnSignup = Utils.castView(view, R.id.aur_reg_btn_signup, "field 'aurRegBtnSignup'", TextView.class);
    view2131362490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aur_reg_tv_deals, "field 'aurRegTvDeals' and method 'onClick'");
    target.aurRegTvDeals = Utils.castView(view, R.id.aur_reg_tv_deals, "field 'aurRegTvDeals'", GzTextView.class);
    view2131362491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_login_btn_voice_verify_code, "field 'acLoginBtnVoiceVerifyCode' and method 'onClick'");
    target.acLoginBtnVoiceVerifyCode = Utils.castView(view, R.id.ac_login_btn_voice_verify_code, "field 'acLoginBtnVoiceVerifyCode'", TextView.class);
    view2131361923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserRegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten view fields are nulled, so the activity no longer holds its views and any later use
    // of them throws NullPointerException.
    target.layoutTitleBtnBack = null;
    target.layoutTitleTvTitle = null;
    target.layoutTitleBtnRight = null;
    target.acLoginEtPhone = null;
    target.acLoginEtVerifycode = null;
    target.acLoginBtnGetVerifyCode = null;
    target.acLoginEtPwd = null;
    target.aurRegBtnSignup = null;
    target.aurRegTvDeals = null;
    target.acLoginBtnVoiceVerifyCode = null;

    // Removing the listeners frees the views from the anonymous listeners, which hold the activity
    // through the captured target.
    view2131363932.setOnClickListener(null);
    view2131363932 = null;
    view2131363933.setOnClickListener(null);
    view2131363933 = null;
    view2131361917.setOnClickListener(null);
    view2131361917 = null;
    view2131362490.setOnClickListener(null);
    view2131362490 = null;
    view2131362491.setOnClickListener(null);
    view2131362491 = null;
    view2131361923.setOnClickListener(null);
    view2131361923 = null;
  }
}
