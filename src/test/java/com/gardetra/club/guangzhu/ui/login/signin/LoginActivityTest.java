/*
 * Robolectric tests for LoginActivity, run under StandInApp. Each test fills the form's EditTexts
 * and clicks its buttons, then checks the result in one of three places: the latest toast, the
 * next activity started from the shadow, or the user fields GzSpUtil has stored. Password sign-in
 * first needs the quick toggle, which switches the form to password mode, and then `settle()` to
 * let its animation finish. Both successful sign-ins also click the deals view before signing in.
 * The agreement test leaves that click out and expects a tip instead.
 */
package com.gardetra.club.guangzhu.ui.login.signin;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.settle;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Sign-in with the password or with a code sent to the phone, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling the main looper runs the tasks that setup posted, so each test starts from a
        // screen that has finished starting up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void rightPasswordOpensMainAndStoresTheUser() {
        signInWithPassword(StandInApp.USER_PHONE, StandInApp.USER_PASSWORD);

        Intent next = waitForNextActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StandInApp.USER_ID, GzSpUtil.instance().userId());
        // A successful sign-in of this user stores state 1; the sign-up test expects 2 for a
        // member who has just signed up.
        assertEquals(1, GzSpUtil.instance().userState());
        assertEquals(StandInApp.USER_PHONE, GzSpUtil.instance().userPhone());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        signInWithPassword(StandInApp.USER_PHONE, "wrong-pass");

        // The toast text comes from the server's answer, so the test polls with `waitFor` rather
        // than checking at once.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With the password refused, the test expects the stored state to read -1, meaning no user
        // was written.
        assertEquals(-1, GzSpUtil.instance().userState());
    }

    @Test
    public void backArrowShowsTheTitleBarsBackIcon() {
        ImageView back = activity.findViewById(R.id.ac_login_btn_back);
        // `getCreatedFromResId` reports the resource the ImageView's drawable was inflated from,
        // so this checks the exact mipmap and not just that some drawable is set.
        assertEquals(R.mipmap.icon_title_back, shadowOf(back.getDrawable()).getCreatedFromResId());
    }

    /** Code sign-in (the screen's default): the code sent to the phone signs in; it is good once. */
    @Test
    public void codeSentToThePhoneSignsIn() {
        text(R.id.ac_login_et_phone, StandInApp.USER_PHONE);
        click(activity.findViewById(R.id.ac_login_btn_get_verify_code));
        waitFor(() -> "验证码已发送, 请注意查收".equals(ShadowToast.getTextOfLatestToast()));

        // Code sign-in is the form's default mode, and in that mode the code goes into the same
        // field that takes the password in password mode.
        text(R.id.ac_login_et_pwd, StandInApp.SMS_CODE);
        // Clicking the deals view ticks the user agreement; `agreementMustBeTicked` leaves this
        // out and gets the tip instead of a sign-in.
        click(activity.findViewById(R.id.ac_login_tv_deals));
        click(activity.findViewById(R.id.ac_login_btn_signin));

        assertEquals(MainActivity.class.getName(), waitForNextActivity().getComponent().getClassName());
        assertEquals(StandInApp.USER_ID, GzSpUtil.instance().userId());
    }

    /** Without the agreement ticked nothing is sent: the tip shows and nobody is signed in. */
    @Test
    public void agreementMustBeTicked() {
        click(activity.findViewById(R.id.ac_login_btn_type_quick));
        settle();
        text(R.id.ac_login_et_phone, StandInApp.USER_PHONE);
        text(R.id.ac_login_et_pwd, StandInApp.USER_PASSWORD);
        click(activity.findViewById(R.id.ac_login_btn_signin));

        // The tip toast is read straight away, with no wait, because it is shown before anything
        // goes to the server.
        assertEquals("请阅读并同意勾选用户协议!", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty stored user id shows that nobody was signed in.
        assertEquals("", GzSpUtil.instance().userId());
    }

    private void signInWithPassword(String phone, String password) {
        // the debug build's quick toggle turns the form to password sign-in (after its animation)
        click(activity.findViewById(R.id.ac_login_btn_type_quick));
        settle();
        text(R.id.ac_login_et_phone, phone);
        text(R.id.ac_login_et_pwd, password);
        click(activity.findViewById(R.id.ac_login_tv_deals));
        click(activity.findViewById(R.id.ac_login_btn_signin));
    }

    private void text(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private Intent waitForNextActivity() {
        final Intent[] next = new Intent[1];
        // The lambda stores the intent in an array cell because captured locals must be
        // effectively final. `getNextStartedActivity` removes the intent from the shadow's queue,
        // so the non-null value has to be kept from the call that returned it.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
