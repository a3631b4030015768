package com.gardetra.club.guangzhu.ui.login.fp;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password: a code to the phone, a new password, back to sign-in with both filled in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserForgetPwdActivityTest {
    // the data set's second user, so the stand-in user's password stays as it is; reset to its own password, as the
    // me-tab tests sign this user in
    private static final String PHONE = "13800138001";
    private static final String PASSWORD = "run2024";

    @Test
    public void newPasswordGoesBackToSignIn() {
        UserForgetPwdActivity activity = Robolectric.buildActivity(UserForgetPwdActivity.class).setup().get();
        text(activity, R.id.ac_login_et_phone, PHONE);
        click(activity.findViewById(R.id.ac_login_btn_get_verify_code));
        waitFor(() -> "验证码已发送, 请注意查收".equals(ShadowToast.getTextOfLatestToast()));

        text(activity, R.id.ac_login_et_verifycode, StandInApp.SMS_CODE);
        text(activity, R.id.ac_login_et_pwd, PASSWORD);
        click(activity.findViewById(R.id.aur_reg_btn_change_pwd));

        waitFor(activity::isFinishing);
        assertEquals(103, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(PHONE, result.getStringExtra("sunpig_resetpwd_phone"));
        assertEquals(PASSWORD, result.getStringExtra("sunpig_resetpwd_pwd"));
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
    }

    /** A phone nobody signed up with gets the server's message and no code. */
    @Test
    public void unknownPhoneGetsNoCode() {
        UserForgetPwdActivity activity = Robolectric.buildActivity(UserForgetPwdActivity.class).setup().get();
        text(activity, R.id.ac_login_et_phone, "13700000000");
        click(activity.findViewById(R.id.ac_login_btn_get_verify_code));
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, activity.findViewById(R.id.ac_login_btn_get_verify_code).isEnabled());
    }

    private static void text(UserForgetPwdActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
