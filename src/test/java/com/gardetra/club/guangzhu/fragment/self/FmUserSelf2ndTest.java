/*
 * Robolectric tests of FmUserSelf2nd on the me tab. openMeTab signs in through MeUsers, builds
 * MainActivity, opens the tab and waits for the nickname, so every test starts with the profile
 * loaded. The tests then compare label text, click entries and check the next started intent
 * (through assertOpens or by position in the features list), open the official account page from
 * its intent, or pass a response straight to onSelectDialog. text returns null for an absent view,
 * so the wait and the assertions fail on the value instead of throwing.
 */
package com.gardetra.club.guangzhu.fragment.self;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.SunpigOfficialActivity;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.my.coin.SunpigCoinActivity;
import com.gardetra.club.guangzhu.ui.my.enterprise.EnterpriseAccountActivity;
import com.gardetra.club.guangzhu.ui.my.lesson.MyLessonListActivity;
import com.gardetra.club.guangzhu.ui.my.lesson.MyLessonSortListActivity;
import com.gardetra.club.guangzhu.ui.my.order.MyOrderActivity;
import com.gardetra.club.guangzhu.ui.my.redeem.RedeemVerifyActivity;
import com.gardetra.club.guangzhu.ui.my.redpacket.MyRedpacketActivity;
import com.gardetra.club.guangzhu.ui.my.redpacket.MyRedpacketCashActivity;
import com.gardetra.club.guangzhu.ui.my.tkcard.MyTkcardActivity;
import com.gardetra.club.guangzhu.ui.settings.GzSettingsActivity;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The me tab of a signed-in member: the profile and counters from the stand-in, and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class FmUserSelf2ndTest {

    private MainActivity openMeTab() {
        MeUsers.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.am_btm_btn_self));
        // The nickname is the signal that the profile answer has been applied. The counters
        // checked by callers are read only after it.
        waitFor(() -> "安琪".equals(text(main, R.id.layout_fm_user_self_2nd_tv_nickname)));
        return main;
    }

    @Test
    public void showsProfileAndCounters() {
        MainActivity main = openMeTab();
        // "圈币 120" is the same 120 later sent as the fm_user_coin extra.
        assertEquals("圈币 120", text(main, R.id.layout_fm_user_self_2nd_btn_credit_point));
        assertEquals("86.5\n团操卡(元)", text(main, R.id.layout_fm_user_self_2nd_btn_tkcard));
        assertEquals("12.8\n幸运红包(元)", text(main, R.id.layout_fm_user_self_2nd_btn_cash_redpacket));
        assertEquals("2\n红包券(张)", text(main, R.id.layout_fm_user_self_2nd_btn_coupon));
        // lessons to confirm, to attend, to rate
        assertEquals("1节", text(main, R.id.tv_fm_user_self_right_top_numdq));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_fm_user_self_right_top_numds).getVisibility());
        // the badges got so far
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.layout_fm_user_self_2nd_pre_badge_list)).getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_fm_user_self_2nd_btn_enterprise).getVisibility());
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity main = openMeTab();
        assertOpens(main, R.id.layout_fm_user_self_2nd_btn_coupon, MyRedpacketActivity.class);
        assertOpens(main, R.id.layout_fm_user_self_2nd_btn_cash_redpacket, MyRedpacketCashActivity.class);
        assertOpens(main, R.id.layout_fm_user_self_2nd_btn_tkcard, MyTkcardActivity.class);
        assertOpens(main, R.id.layout_fm_user_self_2nd_btn_all_lessons, MyLessonListActivity.class);
        // The unreviewed entry opens the sorted lesson list in mode 2. The default of -1 makes a
        // missing extra fail the check.
        assertEquals(2, assertOpens(main, R.id.layout_fm_user_self_2nd_btn_unreview, MyLessonSortListActivity.class)
                .getIntExtra("sunpig_my_lesson_sort_mode", -1));
        assertEquals("120", assertOpens(main, R.id.layout_fm_user_self_2nd_btn_credit_point, SunpigCoinActivity.class)
                .getStringExtra("fm_user_coin"));
        assertOpens(main, R.id.layout_fm_user_self_2nd_btn_enterprise, EnterpriseAccountActivity.class);

        RecyclerView features = main.findViewById(R.id.layout_fm_user_self_2nd_features_list);
        // Indexed by adapter position in the features list. A null entry skips that position, so
        // positions 1 to 3 are not clicked.
        Class<?>[] screens = {MyOrderActivity.class, null, null, null, RedeemVerifyActivity.class, GzSettingsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) continue;
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, and
            // the message names which feature it was.
            RecyclerView.ViewHolder row = features.findViewHolderForAdapterPosition(i);
            assertNotNull("feature " + i, row);
            click(row.itemView);
            // Each click is followed by exactly one read, so the next started intent always
            // belongs to this row.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void officialAccountEntryOpensItsPage() {
        MainActivity main = openMeTab();
        // 官方微信, the features' seventh entry: a screen the app declares, telling of the account and copying its name
        RecyclerView features = main.findViewById(R.id.layout_fm_user_self_2nd_features_list);
        // Adapter position 6 is the seventh entry.
        click(features.findViewHolderForAdapterPosition(6).itemView);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SunpigOfficialActivity.class.getName(), started.getComponent().getClassName());
        // A non-null result means the manifest declares the screen the intent names.
        assertNotNull(main.getPackageManager().resolveActivity(started, 0));
        // Builds the page from the started intent itself, so it receives whatever extras the tab
        // put in.
        SunpigOfficialActivity page = Robolectric.buildActivity(SunpigOfficialActivity.class, started).setup().get();
        ViewGroup words = page.findViewById(R.id.ll_sunpig_official_text1);
        assertEquals("官方微信公众号", ((TextView) words.getChildAt(0)).getText().toString());
        click(page.findViewById(R.id.iv_click_copy));
        assertEquals("“公众号已复制请去微信搜索中粘贴”", ShadowToast.getTextOfLatestToast());
        assertEquals("example_account", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    /** A boost answer to show (status 0, pop 1) of an aType with no pop-up of its own, and no list: the boost row follows mType. */
    @Test
    public void boostAnswerOfAnotherTypeWithoutAList() {
        MainActivity main = openMeTab();
        // Calls the dialog callback directly with a success Response built from JSON and a null
        // raw response, without going through the network.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FmUserSelf2nd)
                ((FmUserSelf2nd) f).onSelectDialog(Response.success("{\"status\":0,\"isPop\":1,\"aType\":2,\"mType\":0}", null));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_fm_user_self_friend_boost).getVisibility());
    }

    /**
     * Returns the started intent so callers can check its extras, as with the sort mode and the
     * coin value.
     */
    private static Intent assertOpens(MainActivity main, int button, Class<?> screen) {
        click(main.findViewById(button));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private static String text(MainActivity main, int id) {
        TextView tv = main.findViewById(id);
        // Returns null when the view is absent, for example before the tab inflates inside
        // waitFor, so the comparison is false instead of throwing.
        return tv == null ? null : tv.getText().toString();
    }
}
