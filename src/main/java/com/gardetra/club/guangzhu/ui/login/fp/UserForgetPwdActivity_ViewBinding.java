/*
 * Connects the forget-password layout's views to the activity's fields and routes clicks on its
 * three buttons to the activity's onClick. The constructor finds each required view in the source
 * view, casts it and stores it on the target, keeping the three clickable views so unbind can
 * detach their listeners. unbind clears the target's fields and listeners and may be called only
 * once.
 */
package com.gardetra.club.guangzhu.ui.login.fp;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class UserForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private UserForgetPwdActivity target;

    /**
     * Kept only so unbind can remove listeners: view7f0a085c holds the back button, view7f0a007d
     * the code button and view7f0a02b9 the change-password button.
     */
    private View view7f0a085c;
    private View view7f0a007d;
    private View view7f0a02b9;

    public UserForgetPwdActivity_ViewBinding(UserForgetPwdActivity target) {
        // With only an activity given, the window's decor view serves as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public UserForgetPwdActivity_ViewBinding(final UserForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method when the id is missing
        // from the layout, so a renamed id fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0a085c = view;
        // The debouncing listener drops a click that follows another too quickly, so a fast double
        // tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.acLoginEtPhone = Utils.findRequiredViewAsType(source, R.id.ac_login_et_phone, "field 'acLoginEtPhone'", EditText.class);
        target.acLoginEtVerifycode = Utils.findRequiredViewAsType(source, R.id.ac_login_et_verifycode, "field 'acLoginEtVerifycode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ac_login_btn_get_verify_code, "field 'acLoginBtnGetVerifyCode' and method 'onClick'");
        target.acLoginBtnGetVerifyCode = Utils.castView(view, R.id.ac_login_btn_get_verify_code, "field 'acLoginBtnGetVerifyCode'", TextView.class);
        view7f0a007d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.acLoginEtPwd = Utils.findRequiredViewAsType(source, R.id.ac_login_et_pwd, "field 'acLoginEtPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.aur_reg_btn_change_pwd, "field 'aurRegBtnChangePwd' and method 'onClick'");
        target.aurRegBtnChangePwd = Utils.castView(view, R.id.aur_reg_btn_change_pwd, "field 'aurRegBtnChangePwd'", TextView.class);
        view7f0a02b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserForgetPwdActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.acLoginEtPhone = null;
        target.acLoginEtVerifycode = null;
        target.acLoginBtnGetVerifyCode = null;
        target.acLoginEtPwd = null;
        target.aurRegBtnChangePwd = null;

        // Removing the listeners releases the anonymous listeners, each of which holds a reference
        // to the activity.
        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
        view7f0a007d.setOnClickListener(null);
        view7f0a007d = null;
        view7f0a02b9.setOnClickListener(null);
        view7f0a02b9 = null;

    }
}
