/*
 * Robolectric tests for sign-up against StandInApp. `submitCode` is shared by all the flows: it
 * types a phone, requests a code, waits for the "sent" toast, enters the code, ticks the agreement
 * and signs up. It returns whichever activity sign-up started. A new phone leads to
 * UserProfileCompleteActivity, and that activity is then built from the returned intent. Either
 * skipping the details or submitting them signs the member in and opens MainActivity. A phone that
 * already belongs to a member skips the profile step entirely. `signUp` runs the skip path for
 * callers that just need a freshly signed-in member.
 */
package com.gardetra.club.guangzhu.ui.login.signup;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.findText;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.my.MyProfileActivity;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up: code to a new phone, then profile completion, which signs the new member in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserRegisterActivityTest {

    @Test
    public void signUpCompletesTheProfileAndOpensMain() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        // For a phone not yet signed up, the started intent points to the profile screen and
        // carries the phone in `sunpig_profile_phone`.
        Intent profile = submitCode(register, "13900001111");
        assertEquals(UserProfileCompleteActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("13900001111", profile.getStringExtra("sunpig_profile_phone"));

        // the profile screen's "skip" registers without the optional details
        UserProfileCompleteActivity complete = Robolectric.buildActivity(UserProfileCompleteActivity.class, profile).setup().get();
        // The title bar's right button is the skip action; it registers the member straight away.
        click(complete.findViewById(R.id.layout_title_btn_right));
        Intent main = waitForNext(complete);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Any non-empty id shows the member was stored; the id itself is assigned by the server,
        // so its value is not checked.
        assertFalse(GzSpUtil.instance().userId().isEmpty());
        assertEquals("13900001111", GzSpUtil.instance().userPhone());
        // a new member is not a club member yet
        assertEquals(2, GzSpUtil.instance().userState());
    }

    /** The profile filled in, with 女 chosen: the new member's profile shows 女. */
    @Test
    public void chosenSexShowsOnTheNewMembersProfile() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        UserProfileCompleteActivity complete = Robolectric.buildActivity(UserProfileCompleteActivity.class, submitCode(register, "13900003333")).setup().get();
        click(complete.findViewById(R.id.aupc_rb_btn_female));
        // the height from its wheel, the birthday from the date picker (both as offered)
        click(complete.findViewById(R.id.aupc_et_body_height));
        // Tapping the height field opens a PopupWindow wheel. The shadow application keeps track
        // of the most recent popup, which is how the test reaches its OK button.
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(wheel.getContentView().findViewById(R.id.layout_pw_nw_btn_ok));
        click(complete.findViewById(R.id.aupc_et_body_weight));
        // Tapping this field opens a dialog, and its "确定" button is found by its text inside the
        // dialog's decor view.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        click(complete.findViewById(R.id.aupc_btn_submit));
        assertEquals(MainActivity.class.getName(), waitForNext(complete).getComponent().getClassName());

        // MyProfileActivity is given no intent extras, so it shows the member who is signed in,
        // here the one just created.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        RecyclerView rows = profile.findViewById(R.id.amp_recycler_view);
        // the rows stand before the profile's answer fills them
        waitFor(() -> findText(rows, "性别") != null
                && ((TextView) rowOf(findText(rows, "性别")).findViewById(R.id.item_self_profile_tv_typecon)).length() > 0);
        // The value is read from the same row that `waitFor` found filled in, so this compares the
        // loaded answer and not a blank placeholder.
        assertEquals("女", ((TextView) rowOf(findText(rows, "性别")).findViewById(R.id.item_self_profile_tv_typecon)).getText().toString());
    }

    /** A phone that is already a member's signs in at once (status 4) instead of completing a profile. */
    @Test
    public void registeredPhoneSignsInAtOnce() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        // The phone of an existing member goes straight to MainActivity and stores that member's
        // id, with no profile screen in between.
        Intent next = submitCode(register, StandInApp.USER_PHONE);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StandInApp.USER_ID, GzSpUtil.instance().userId());
    }

    /** A wrong code shows the server's message and goes nowhere. */
    @Test
    public void wrongCodeShowsTheServersMessage() {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.ac_login_et_phone)).setText("13900002222");
        click(register.findViewById(R.id.ac_login_btn_get_verify_code));
        waitFor(() -> "验证码已发送, 请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.ac_login_et_verifycode)).setText("000000");
        // The agreement is ticked, so the refusal that follows can only come from the wrong code.
        click(register.findViewById(R.id.aur_reg_tv_deals));
        click(register.findViewById(R.id.aur_reg_btn_signup));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so the screen stays on sign-up.
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }

    /** Signs a new member up on the sign-up screens (the profile's details skipped): she is then signed in. */
    public static void signUp(String phone) {
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        UserProfileCompleteActivity complete = Robolectric.buildActivity(UserProfileCompleteActivity.class, submitCode(register, phone)).setup().get();
        click(complete.findViewById(R.id.layout_title_btn_right));
        // Waiting for the next activity means the sign-up has finished and the member is stored
        // before the caller goes on.
        waitForNext(complete);
    }

    private static Intent submitCode(UserRegisterActivity register, String phone) {
        ((EditText) register.findViewById(R.id.ac_login_et_phone)).setText(phone);
        click(register.findViewById(R.id.ac_login_btn_get_verify_code));
        // The code field is filled only after the "sent" toast, so the server has already issued
        // the code by the time it is checked.
        waitFor(() -> "验证码已发送, 请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.ac_login_et_verifycode)).setText(StandInApp.SMS_CODE);
        click(register.findViewById(R.id.aur_reg_tv_deals));
        click(register.findViewById(R.id.aur_reg_btn_signup));
        // The return value is whatever activity was started: the profile screen for a new phone,
        // or MainActivity for a phone that already belongs to a member.
        return waitForNext(register);
    }

    private static Intent waitForNext(Activity activity) {
        final Intent[] next = new Intent[1];
        // The array cell lets the lambda keep the intent it took off the shadow's queue, since
        // that queue hands each intent out only once.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
