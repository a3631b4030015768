/*
 * Runs MainActivity under different users and checks what each start of it shows. These are the
 * five bottom tabs with their pager fragments, the gift pop-up and cash packet, a badge dialog
 * shown once, an event dialog, and a guest signing in from a tab. Activities the main screen
 * starts are read from its shadow's queue of started intents and built by hand with Robolectric.
 * fragmentAt finds a pager page by its fragment tag, so it returns null for a page not created
 * yet.
 */
package com.gardetra.club.guangzhu.ui.home.main;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.settle;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.awaitNetwork;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.findText;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.okButton;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForDialog;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.fragment.club.FmCurClub;
import com.gardetra.club.guangzhu.fragment.data.FmUserDataHome181224;
import com.gardetra.club.guangzhu.fragment.home.FmHome;
import com.gardetra.club.guangzhu.fragment.moments.FmMomentHome;
import com.gardetra.club.guangzhu.fragment.self.FmUserSelf2nd;
import com.gardetra.club.guangzhu.ui.events.msp1m.DialogMsp1m;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.popup.GzPw4RedpacektCashActivity;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The main screen of a signed-in member: its bottom tabs and their fragments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MainActivityTest {

    @Test
    public void eachTabOpensItsFragment() {
        StandInApp.logIn();
        // The nickname reaching GzSpUtil shows the user-info request has finished, so the tab
        // checks don't race it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the user's basic info comes back and is stored
        waitFor(() -> "嘉明".equals(GzSpUtil.instance().nickName()));

        ViewPager pager = main.findViewById(R.id.am_fm_view_pager);
        int[] tabs = {R.id.am_btm_btn_home, R.id.am_btm_btn_jianshen_club, R.id.am_btm_btn_moments, R.id.am_btm_btn_data, R.id.am_btm_btn_self};
        Class<?>[] fragments = {FmHome.class, FmCurClub.class, FmMomentHome.class, FmUserDataHome181224.class, FmUserSelf2nd.class};
        // Walks the tabs from last to first. For each index, the clicked tab, the pager's current
        // item and the fragment class must all match that position in both arrays, so the arrays
        // must stay in tab order.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main.findViewById(tabs[i]));
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.findViewById(tabs[i]).isSelected());
            Fragment shown = fragmentAt(main, pager, i);
            assertEquals(fragments[i], shown.getClass());
            assertTrue(shown.isAdded());
        }
    }

    /** A member with gifts waiting (stand-in user 10005): the new-member gifts are listed, the cash gift opens on its amount. */
    @Test
    public void membersGiftsShowOnTheMainScreen() {
        // Signs in as the user with gifts waiting. The gift pop-up appears later, so the test
        // polls the application shadow for a popup window that is showing.
        MeUsers.logIn("13800138005", "gift2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        waitFor(() -> {
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return latest != null && latest.isShowing();
        });
        View gifts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitForText(gifts, "新人专享 团课体验券");
        assertNotNull(findText(gifts, "新人专享 会籍卡代金券"));

        // The main screen may start several activities, and getNextStartedActivity removes each
        // intent it returns. The loop drains the whole queue and keeps the last cash-packet
        // intent.
        Intent cash = null;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
            if (GzPw4RedpacektCashActivity.class.getName().equals(i.getComponent().getClassName())) cash = i;
        assertNotNull(cash);
        GzPw4RedpacektCashActivity packet = Robolectric.buildActivity(GzPw4RedpacektCashActivity.class, cash).setup().get();
        // settle runs pending work before the opened layout and its two-line amount text are read.
        click(packet.findViewById(R.id.agprc_unopen_btn_open));
        settle();
        assertEquals(View.VISIBLE, packet.findViewById(R.id.agprc_opened_root).getVisibility());
        assertEquals("10元\n恭喜获得现金红包", ((TextView) packet.findViewById(R.id.agprc_opened_tv_cash_value)).getText().toString());
    }

    /** A member with a badge not yet shown (stand-in user 10004) sees it as the main screen opens, and not on the next open. */
    @Test
    public void aNewBadgeShowsOnceOnTheMainScreen() {
        MeUsers.logIn("13800138004", "medal2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The badge is a DialogFragment tagged GzMarathonDialog. The test polls until the fragment
        // manager holds it.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("GzMarathonDialog") != null);
        View badge = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("GzMarathonDialog")).requireView();
        assertEquals("已完成第四届线上马拉松\n获得“半程马拉松”勋章",
                ((TextView) badge.findViewById(R.id.layout_dialog_marathon_type_1_cont_tv_subtitle)).getText().toString());

        // A second main screen is built after the first has shown the badge. Once its network
        // calls are done, no fragment under that tag exists, so the badge shows once.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitNetwork();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("GzMarathonDialog"));
    }

    /** A non-member a member gave a card to (10005) gets the 2004 event's dialog as the main screen opens: 立即注册. */
    @Test
    public void giftedCardDialogShowsOnTheMainScreen() {
        MeUsers.logIn("13800138005", "gift2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda store the found intent, because a lambda can capture
        // only effectively final locals.
        Intent[] dialog = new Intent[1];
        // Each poll empties the started-activity queue, so an intent found in one pass is kept in
        // the array rather than looked for again.
        waitFor(() -> {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
                if (DialogMsp1m.class.getName().equals(i.getComponent().getClassName())) dialog[0] = i;
            return dialog[0] != null;
        });
        DialogMsp1m shown = Robolectric.buildActivity(DialogMsp1m.class, dialog[0]).setup().get();
        // The register part is visible and the correction part gone, which is the layout for a
        // non-member.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.admm_dialog_member_register_root).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.admm_dialog_member_correct_root).getVisibility());
    }

    /** 随便逛逛, then the me tab's 现在登录: back from signing in (10087), the tabs show the member. */
    @Test
    public void guestWhoSignsInFromATabSeesTheMember() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.ac_login_btn_tourist));
        // The controller is kept so the main screen's lifecycle can be driven by hand below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        MainActivity main = controller.get();

        click(main.findViewById(R.id.am_btm_btn_self));
        click(main.findViewById(R.id.layout_fm_user_self_2nd_avatar));
        // Tapping the avatar as a guest asks the user to sign in. OK starts LoginActivity for a
        // result with request code 10086.
        click(okButton(waitForDialog("登录后继续操作!")));
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(10086, signIn.requestCode);

        // The screen is paused and stopped while the sign-in happens. It is then restarted, given
        // result code 10087 for that intent, and resumed, in the order a return from another
        // activity takes.
        controller.pause().stop();
        StandInApp.logIn();
        controller.restart();
        shadowOf(main).receiveResult(signIn.intent, 10087, null);
        controller.resume();

        // The self tab's nickname and the club tab's club name both come from the signed-in
        // member. Both must update, which shows the tabs refreshed after the result.
        waitFor(() -> "嘉明".contentEquals(((TextView) main.findViewById(R.id.layout_fm_user_self_2nd_tv_nickname)).getText()));
        click(main.findViewById(R.id.am_btm_btn_jianshen_club));
        View club = fragmentAt(main, main.findViewById(R.id.am_fm_view_pager), 1).getView();
        waitFor(() -> "天河体育中心店".contentEquals(((TextView) club.findViewById(R.id.layout_fm_clubs_title_tv_clubname)).getText()));
    }

    /**
     * Uses the android:switcher:<view id>:<position> tag that androidx FragmentPagerAdapter gives
     * its pages. For a pager with id N, position 1 gives android:switcher:N:1.
     */
    private static Fragment fragmentAt(MainActivity main, View pager, int position) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }
}
