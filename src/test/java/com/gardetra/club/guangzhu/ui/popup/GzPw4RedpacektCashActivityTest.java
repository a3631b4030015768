/*
 * Opens the boost popup in modes 5, 6, 8 and 10 with the extras each mode reads, and checks the
 * texts it shows and which of its two buttons stays hidden. Mode 6 receives an end time formatted
 * as Asia/Shanghai wall-clock text. One test reads its first count-down tick an hour ahead, and
 * another reads an end time already passed, whose fields should all stand at zero. The last test
 * logs in, taps invite in mode 10 and waits for the network. It then expects no toast and a share
 * dialog on screen. Popups that count down are torn down through their controller before the next
 * one opens.
 */
package com.gardetra.club.guangzhu.ui.popup;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.awaitNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.bean.SelectWhetherBulletBoxBoostBean;
import com.gardetra.club.guangzhu.widget.GzShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The boost popups the main screen and the me tab open (pw_rp_mode 5, 6, 8 and 10), with the extras they pass. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class GzPw4RedpacektCashActivityTest {

    /**
     * Returns the controller rather than the activity, so a test that starts a count-down can
     * pause, stop and destroy the popup afterwards.
     */
    private static ActivityController<GzPw4RedpacektCashActivity> open(Intent extras) {
        return Robolectric.buildActivity(GzPw4RedpacektCashActivity.class, extras).setup();
    }

    /**
     * The cast fails with ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(GzPw4RedpacektCashActivity popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void boostPopupsOpenWithTheirTexts() {
        // Two empty beans are enough; the popups read only how many helpers there are.
        ArrayList<SelectWhetherBulletBoxBoostBean.ListBean> helpers = new ArrayList<>();
        helpers.add(new SelectWhetherBulletBoxBoostBean.ListBean());
        helpers.add(new SelectWhetherBulletBoxBoostBean.ListBean());

        // 5: the coupon won by the friends' boost
        GzPw4RedpacektCashActivity won = open(new Intent().putExtra("pw_rp_mode", 5)
                .putExtra("redIvName", "私教课抢兑券").putExtra("redIvPrice", 20)).get();
        // The int price extra of 20 is shown with the 元 suffix.
        assertEquals("20元", text(won, R.id.tv_boost_invite_complete_price));
        assertEquals("私教课抢兑券", text(won, R.id.tv_boost_invite_complete_name));
        // each popup shows only its own button
        assertEquals(View.GONE, won.findViewById(R.id.btn_boost_invite).getVisibility());
        assertEquals(View.GONE, won.findViewById(R.id.btn_boost_invite_complete).getVisibility());

        // 6: two of five helpers so far, counting down to the end time an hour away
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The end time is written as wall-clock text in the Asia/Shanghai zone, so the result does
        // not depend on the JVM's default zone.
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        ActivityController<GzPw4RedpacektCashActivity> boosting = open(new Intent().putExtra("pw_rp_mode", 6)
                .putExtra("pw_rp_time_list", sdf.format(new Date(System.currentTimeMillis() + 3_600_000L)))
                .putParcelableArrayListExtra("pw_rp_list", helpers));
        GzPw4RedpacektCashActivity ing = boosting.get();
        // Two helpers out of five leaves 5 - 2 = 3 still needed.
        assertEquals("还差3人,助力即将成功", text(ing, R.id.tv_boost_invite_dialog_peoplenum));
        assertEquals("邀请好友助力", text(ing, R.id.btn_boost_invite));
        assertEquals(View.GONE, ing.findViewById(R.id.btn_boost_invite_complete).getVisibility());
        // the first tick of the count-down, a second on
        waitFor(() -> text(ing, R.id.dialog_minutes_tv).length() > 0);
        assertEquals("0", text(ing, R.id.dialog_hours_tv));
        // The end lies 3,600,000 ms ahead and at least a tick has passed, so fewer than 3,600
        // seconds remain: 0 hours and 59 whole minutes.
        assertEquals("59", text(ing, R.id.dialog_minutes_tv));
        // Takes the ticking popup through its lifecycle to destroyed before the next popup opens.
        boosting.pause().stop().destroy();

        // 8: the scholarship won, with its button to the red packets
        GzPw4RedpacektCashActivity success = open(new Intent().putExtra("pw_rp_mode", 8)
                .putParcelableArrayListExtra("pw_rp_list", helpers)).get();
        assertEquals("\u00a520", text(success, R.id.tv_boost_invite_success_center_price));
        assertEquals("立即查看", text(success, R.id.btn_boost_invite_complete));
        assertEquals(View.GONE, success.findViewById(R.id.btn_boost_invite).getVisibility());

        // 10: asking friends for a boost
        GzPw4RedpacektCashActivity ask = open(new Intent().putExtra("pw_rp_mode", 10)).get();
        Button invite = ask.findViewById(R.id.btn_boost_invite);
        assertEquals("邀请好友助力", invite.getText().toString());
        assertEquals(View.GONE, ask.findViewById(R.id.btn_boost_invite_complete).getVisibility());
    }

    /** A boost (mode 6) whose end time has passed when the popup opens: its count-down stands at zero. */
    @Test
    public void endedBoostCountsDownNoFurtherThanZero() {
        ArrayList<SelectWhetherBulletBoxBoostBean.ListBean> helpers = new ArrayList<>();
        helpers.add(new SelectWhetherBulletBoxBoostBean.ListBean());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        // The end time lies 60,000 ms in the past when the popup opens.
        ActivityController<GzPw4RedpacektCashActivity> ended = open(new Intent().putExtra("pw_rp_mode", 6)
                .putExtra("pw_rp_time_list", sdf.format(new Date(System.currentTimeMillis() - 60_000L)))
                .putParcelableArrayListExtra("pw_rp_list", helpers));
        GzPw4RedpacektCashActivity popup = ended.get();
        waitFor(() -> text(popup, R.id.dialog_minutes_tv).length() > 0);
        // Days, hours, minutes and seconds all read 0 rather than a negative count.
        for (int id : new int[]{R.id.dialog_days_tv, R.id.dialog_hours_tv, R.id.dialog_minutes_tv, R.id.dialog_seconds_tv})
            assertEquals("0", text(popup, id));
        ended.pause().stop().destroy();
    }

    /** 邀请好友助力 (mode 10): the boost is asked for without a failure, and the share to WeChat opens. */
    @Test
    public void inviteFriendsReachesTheShare() {
        // The invite sends a boost request, which is made as the logged-in member.
        StandInApp.logIn();
        GzPw4RedpacektCashActivity ask = open(new Intent().putExtra("pw_rp_mode", 10)).get();
        click(ask.findViewById(R.id.btn_boost_invite));
        // Waits for the request to finish before the toast and dialog checks run.
        awaitNetwork();
        // A null latest toast means that no toast at all was shown, including any failure message.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The latest dialog must be a GzShareDialog, and it must still be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GzShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
