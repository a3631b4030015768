/*
 * Covers the card-gifting event screen for a signed-in member. The overview activity puts a
 * fragment into its container, and the tests wait until it is the member-available one before they
 * act on its view. The main test runs the give button through the phone-number checks. It then
 * picks another club through the store picker, first by city and then by club, hands the picker's
 * result back to the overview, and gives a card. The gift lowers the remaining count and adds a
 * dialog fragment. The helpers read the container's current fragment, find a list row by its text,
 * and read a TextView by id.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.my.MeUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The gift-a-card event (赠卡特权, opened by the app's events/1mMsp link): a member picks a club and gives a friend a card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class Msp1mOverviewActivityTest {

    @Test
    public void memberGivesAFriendACard() {
        MeUsers.logIn();
        Msp1mOverviewActivity overview = Robolectric.buildActivity(Msp1mOverviewActivity.class).setup().get();
        // The container's fragment is chosen only after the member's state has loaded, so the test
        // waits on its type.
        waitFor(() -> fragment(overview) instanceof FmMsp1mMemberCorrectAvailable);
        View page = fragment(overview).getView();
        assertEquals("2次\n剩余赠送次数", text(page, R.id.block_fm_msp1m_member_correct_available_tv_remainder));
        assertEquals("天河体育中心店", text(page, R.id.block_fm_msp1m_member_correct_available_btn_select_club));
        View give = page.findViewById(R.id.block_msp1m_content_unavailable_btn);
        EditText phone = page.findViewById(R.id.block_fm_msp1m_member_correct_available_et_phone);

        // the code's own checks of the friend's number
        click(give);
        // With the phone field empty, the give button is refused before any other check.
        assertEquals("请输入被赠人手机号", ShadowToast.getTextOfLatestToast());
        phone.setText(MeUsers.SECOND_PHONE);
        // The field regroups the eleven digits as 3-4-4 with spaces as they are typed.
        assertEquals("138 0013 8001", phone.getText().toString());
        click(give);
        // The spaced number is still matched as the giver's own and refused.
        assertEquals("您不可以给自己送卡喔~", ShadowToast.getTextOfLatestToast());

        // another club, picked by city
        click(page.findViewById(R.id.block_fm_msp1m_member_correct_available_btn_select_club));
        // The picker is started for a result; its request intent is kept so the result can be
        // delivered against it.
        ShadowActivity.IntentForResult pick = shadowOf(overview).getNextStartedActivityForResult();
        Msp1mSelectedStoreActivity stores = Robolectric.buildActivity(Msp1mSelectedStoreActivity.class, pick.intent).setup().get();
        ViewGroup cities = stores.findViewById(R.id.amss_cities_list);
        // The city list fills in asynchronously, so the test waits until the row is there before
        // tapping it.
        waitFor(() -> row(cities, android.R.id.text1, "深圳") != null);
        click(row(cities, android.R.id.text1, "深圳"));
        ViewGroup clubs = stores.findViewById(R.id.amss_clubs_list);
        waitFor(() -> row(clubs, R.id.item_msp1m_selected_tv_store_name, "深圳·福田·福田中心店") != null);
        click(row(clubs, R.id.item_msp1m_selected_tv_store_name, "深圳·福田·福田中心店"));
        assertEquals(Activity.RESULT_OK, shadowOf(stores).getResultCode());
        // The picker runs in its own controller, so its result intent is handed to the overview
        // here, as it would be when the picker finishes.
        shadowOf(overview).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(stores).getResultIntent());
        // The button shows only the store's name, not the full city·district·name label of the
        // picker row.
        assertEquals("福田中心店", text(page, R.id.block_fm_msp1m_member_correct_available_btn_select_club));

        phone.setText("13900139000");
        click(give);
        // A gift lowers the count from 2 to 1 once the request completes, so the test waits on the
        // text.
        waitFor(() -> "1次\n剩余赠送次数".equals(text(page, R.id.block_fm_msp1m_member_correct_available_tv_remainder)));
        // The phone field is cleared after a gift, ready for the next one.
        assertEquals("", phone.getText().toString());
        // The confirmation is a dialog fragment under the page fragment's child manager, tagged
        // AlertDialogMsp1m.
        assertNotNull(fragment(overview).getChildFragmentManager().findFragmentByTag("AlertDialogMsp1m"));
    }

    @Test
    public void phoneFieldAsksForTheFriendsNumber() {
        MeUsers.logIn();
        Msp1mOverviewActivity overview = Robolectric.buildActivity(Msp1mOverviewActivity.class).setup().get();
        waitFor(() -> fragment(overview) instanceof FmMsp1mMemberCorrectAvailable);
        EditText phone = fragment(overview).getView().findViewById(R.id.block_fm_msp1m_member_correct_available_et_phone);
        assertEquals("请输入被赠人手机号", phone.getHint().toString());
    }

    private static Fragment fragment(Msp1mOverviewActivity overview) {
        // Returns whatever fragment the container holds at the moment, which changes as the
        // overview loads.
        return overview.getSupportFragmentManager().findFragmentById(R.id.am1o_fm_container);
    }

    /**
     * Scans only the list's direct children that are laid out now and returns the first whose
     * TextView with the id has exactly that text. contentEquals also compares styled
     * CharSequences. It returns null when nothing matches, which lets it serve as a waitFor
     * condition.
     */
    private static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null && text.contentEquals(tv.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
