/*
 * Covers three actions on the settings screen for a signed-in member. Sending feedback: an empty
 * title is refused with a toast, and a filled form gets a dialog and is cleared. Signing out: a
 * confirmation, then the login screen and user state -1. Deleting an account: a timed confirm
 * button, a success toast, then a refused sign-in. row finds a settings entry by scanning the
 * list's current children, so an entry has to be laid out on screen to be found.
 */
package com.gardetra.club.guangzhu.ui.settings;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.settle;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.my.NorDialogs;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Settings (the me tab's settings entry): feedback, signing out, deleting the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class GzSettingsActivityTest {

    @Test
    public void sendFeedback() {
        MeUsers.logIn();
        GzSettingsActivity settings = Robolectric.buildActivity(GzSettingsActivity.class).setup().get();
        // The click opens the feedback screen, whose Intent is checked and then reused to build
        // UserFeedbackActivity.
        click(row(settings, "意见反馈"));
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserFeedbackActivity.class.getName(), opened.getComponent().getClassName());
        UserFeedbackActivity feedback = Robolectric.buildActivity(UserFeedbackActivity.class, opened).setup().get();

        // a title is required
        click(feedback.findViewById(R.id.layout_title_btn_right));
        assertEquals("请填写标题!", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.auf_et_title)).setText("希望增加夜间课程");
        ((EditText) feedback.findViewById(R.id.auf_et_con)).setText("下班后只有晚上九点以后有空");
        click(feedback.findViewById(R.id.layout_title_btn_right));
        // The send completes later, so the dialog message from NorDialogs is polled for.
        waitFor(() -> "感谢您的反馈, 我们会尽快处理!".equals(NorDialogs.message()));
        // By the time the dialog shows, the title field has already been cleared.
        assertEquals("", ((EditText) feedback.findViewById(R.id.auf_et_title)).getText().toString());
        NorDialogs.ok();
        // Pressing OK on that dialog finishes the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void signOut() {
        MeUsers.logIn();
        GzSettingsActivity settings = Robolectric.buildActivity(GzSettingsActivity.class).setup().get();
        // the button closes the list
        RecyclerView list = settings.findViewById(R.id.ags_recycler_view);
        // The logout button comes after the last row. The list is scrolled to its end, and settle
        // lets it lay out before the button is looked up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        TextView logout = settings.findViewById(R.id.bottom_layout_settings_btn_logout);
        assertEquals("退出登录", logout.getText().toString());
        click(logout);
        assertEquals("确定登出该账号吗?", NorDialogs.message());
        NorDialogs.ok();
        // Confirming starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // After sign-out, GzSpUtil reports user state -1.
        assertEquals(-1, GzSpUtil.instance().userState());
    }

    @Test
    public void deleteAccount() {
        // This test signs in with the LEAVING credentials, because that account is deleted below.
        MeUsers.logIn(MeUsers.LEAVING_PHONE, MeUsers.LEAVING_PASSWORD);
        GzSettingsActivity settings = Robolectric.buildActivity(GzSettingsActivity.class).setup().get();
        click(row(settings, "注销账号"));
        // The confirmation is a DialogFragment found among the screen's fragments; if several
        // match, the last one wins. If none matches, getView below throws.
        DialogFragment dialog = null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment) dialog = (DialogFragment) f;
        View root = dialog.getView();
        TextView submit = root.findViewById(R.id.dialog_base_button_left);
        assertTrue(((TextView) root.findViewById(R.id.dialog_base_title)).getText().toString().contains("注销账号"));
        // the submit button counts down five seconds before it takes a click
        waitFor(() -> submit.getText().toString().startsWith("确认注销("));
        // The two waits require first the counting label and then the bare label, so a button that
        // never counted down would fail the first wait.
        waitFor(() -> "确认注销".equals(submit.getText().toString()));
        click(submit);
        // Deletion is answered asynchronously with a toast, and after that the login screen
        // starts.
        waitFor(() -> "注销成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // the stand-in no longer knows the account
        try {
            // MeUsers.logIn reports a refused sign-in as an AssertionError carrying the server's
            // message. If the sign-in succeeds, the IllegalStateException below escapes the catch
            // and fails the test.
            MeUsers.logIn(MeUsers.LEAVING_PHONE, MeUsers.LEAVING_PASSWORD);
            throw new IllegalStateException("signed in after deletion");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().contains("该手机号未注册"));
        }
    }

    /**
     * Looks only at the RecyclerView's current children, so a row scrolled out of view is not
     * found and the AssertionError names the missing row.
     */
    private static View row(GzSettingsActivity settings, String name) {
        ViewGroup list = settings.findViewById(R.id.ags_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.item_fm_self_tv_name);
            // contentEquals compares characters against any CharSequence, so styled text matches
            // too. Children without the name view are skipped.
            if (tv != null && name.contentEquals(tv.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }
}
