/*
 * Connects the login fragment's layout views to the fragment's fields and sends clicks from ten of
 * them to the fragment's single onClick handler. The constructor looks up each view by id inside
 * source and stores it on the target. For clickable views it also keeps a private reference and
 * attaches a debouncing click listener. unbind reverses this: it clears the target's fields and
 * detaches every listener. unbind may run only once per instance; a second call throws.
 */
package com.gardetra.club.guangzhu.ui.login.signin;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzTextView;
import com.gardetra.club.guangzhu.widget.switchBtn.SwitchButton;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. Its null value afterwards is the only record that the
     * bindings were already cleared.
     */
    private LoginFragment target;

    /**
     * One private reference per view given a click listener, ten in all. They exist so unbind can
     * still reach those views after it has nulled the target's fields.
     */
    private View view7f090086;
    private View view7f09011e;
    private View view7f09011f;
    private View view7f09011a;
    private View view7f09011d;
    private View view7f090117;
    private View view7f090119;
    private View view7f090115;
    private View view7f09011c;
    private View view7f090089;

    /**
     * Each lookup uses ButterKnife's required variants, so a missing id or a view of the wrong
     * class throws at once. The quoted description strings end up in that error message. All
     * lookups search only within source, so source must already contain the inflated login layout.
     */
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method because this one view serves both
        // bindings.
        view = Utils.findRequiredView(source, R.id.ac_login_btn_back, "field 'acLoginBtnBack' and method 'onClick'");
        target.acLoginBtnBack = Utils.castView(view, R.id.ac_login_btn_back, "field 'acLoginBtnBack'", ImageView.class);
        view7f090086 = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while another click
        // is still being dispatched, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same target.onClick, which must tell the buttons
                // apart from the View it receives.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_login_btn_type_pwd, "field 'acLoginBtnTypePwd' and method 'onClick'");
        target.acLoginBtnTypePwd = Utils.castView(view, R.id.ac_login_btn_type_pwd, "field 'acLoginBtnTypePwd'", TextView.class);
        view7f09011e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_login_btn_type_quick, "field 'acLoginBtnTypeQuick' and method 'onClick'");
        target.acLoginBtnTypeQuick = Utils.castView(view, R.id.ac_login_btn_type_quick, "field 'acLoginBtnTypeQuick'", TextView.class);
        view7f09011f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views are only assigned to fields and get no listener;
        // findRequiredViewAsType does the lookup and the cast in one call.
        target.acLoginEtPhone = Utils.findRequiredViewAsType(source, R.id.ac_login_et_phone, "field 'acLoginEtPhone'", EditText.class);
        target.acLoginEtPwd = Utils.findRequiredViewAsType(source, R.id.ac_login_et_pwd, "field 'acLoginEtPwd'", EditText.class);
        target.acLoginSwitchBtnPwd = Utils.findRequiredViewAsType(source, R.id.ac_login_switch_btn_pwd, "field 'acLoginSwitchBtnPwd'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.ac_login_btn_signin, "field 'acLoginBtnSignin' and method 'onClick'");
        target.acLoginBtnSignin = Utils.castView(view, R.id.ac_login_btn_signin, "field 'acLoginBtnSignin'", TextView.class);
        view7f09011a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_login_btn_signup, "field 'acLoginBtnSignup' and method 'onClick'");
        target.acLoginBtnSignup = Utils.castView(view, R.id.ac_login_btn_signup, "field 'acLoginBtnSignup'", TextView.class);
        view7f09011d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_login_btn_forget_pwd, "field 'acLoginBtnForgetPwd' and method 'onClick'");
        target.acLoginBtnForgetPwd = Utils.castView(view, R.id.ac_login_btn_forget_pwd, "field 'acLoginBtnForgetPwd'", TextView.class);
        view7f090117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ac_login_btn_tourist, "field 'acLoginBtnTourist' and method 'onClick'");
        target.acLoginBtnTourist = Utils.castView(view, R.id.ac_login_btn_tourist, "field 'acLoginBtnTourist'", TextView.class);
        view7f090119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The root layout and, below, the animated input layout are bound for field access only,
        // with no click handling.
        target.acLoginRootViewgroup = Utils.findRequiredViewAsType(source, R.id.ac_login_root_viewgroup, "field 'acLoginRootViewgroup'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ac_login_btn_get_verify_code, "field 'acLoginBtnGetVerifyCode' and method 'onClick'");
        target.acLoginBtnGetVerifyCode = Utils.castView(view, R.id.ac_login_btn_get_verify_code, "field 'acLoginBtnGetVerifyCode'", TextView.class);
        view7f090115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.acLoginAnimInputLayout = Utils.findRequiredViewAsType(source, R.id.ac_login_anim_input_layout, "field 'acLoginAnimInputLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ac_login_btn_voice_verify_code, "field 'acLoginBtnVoiceVerifyCode' and method 'onClick'");
        target.acLoginBtnVoiceVerifyCode = Utils.castView(view, R.id.ac_login_btn_voice_verify_code, "field 'acLoginBtnVoiceVerifyCode'", TextView.class);
        view7f09011c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field prefix differs from the id's prefix; both must stay exactly as the fragment
        // and layout declare them. The view must be a GzTextView, or castView fails.
        view = Utils.findRequiredView(source, R.id.ac_login_tv_deals, "field 'aurLoginTvDeals' and method 'onClick'");
        target.aurLoginTvDeals = Utils.castView(view, R.id.ac_login_tv_deals, "field 'aurLoginTvDeals'", GzTextView.class);
        view7f090089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before anything else, so a repeated call hits the guard below
        // instead of dereferencing already-nulled fields.
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the view hierarchy be released while the fragment
        // itself lives on.
        target.acLoginBtnBack = null;
        target.acLoginBtnTypePwd = null;
        target.acLoginBtnTypeQuick = null;
        target.acLoginEtPhone = null;
        target.acLoginEtPwd = null;
        target.acLoginSwitchBtnPwd = null;
        target.acLoginBtnSignin = null;
        target.acLoginBtnSignup = null;
        target.acLoginBtnForgetPwd = null;
        target.acLoginBtnTourist = null;
        target.acLoginRootViewgroup = null;
        target.acLoginBtnGetVerifyCode = null;
        target.acLoginAnimInputLayout = null;
        target.acLoginBtnVoiceVerifyCode = null;
        target.aurLoginTvDeals = null;

        // Listeners are removed through the saved references because the target's fields are
        // already null at this point. Dropping each anonymous listener also drops its captured
        // reference to the fragment.
        view7f090086.setOnClickListener(null);
        view7f090086 = null;
        view7f09011e.setOnClickListener(null);
        view7f09011e = null;
        view7f09011f.setOnClickListener(null);
        view7f09011f = null;
        view7f09011a.setOnClickListener(null);
        view7f09011a = null;
        view7f09011d.setOnClickListener(null);
        view7f09011d = null;
        view7f090117.setOnClickListener(null);
        view7f090117 = null;
        view7f090119.setOnClickListener(null);
        view7f090119 = null;
        view7f090115.setOnClickListener(null);
        view7f090115 = null;
        view7f09011c.setOnClickListener(null);
        view7f09011c = null;
        view7f090089.setOnClickListener(null);
        view7f090089 = null;
    }
}
