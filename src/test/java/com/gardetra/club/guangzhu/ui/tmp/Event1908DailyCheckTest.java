package com.gardetra.club.guangzhu.ui.tmp;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.awaitNetwork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.login.signup.UserRegisterActivityTest;
import com.gardetra.club.guangzhu.ui.my.DeviceClock;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.my.NorDialogs;
import com.gardetra.club.guangzhu.ui.product.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The daily check-in event (opened from the home tab): checking in once a day pays a lucky red packet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class Event1908DailyCheckTest {

    @Test
    public void checkInOnceADay() {
        MeUsers.logIn(MeUsers.THIRD_PHONE, MeUsers.THIRD_PASSWORD);
        DeviceClock.setToNow();
        Event1908DailyCheck check = Robolectric.buildActivity(Event1908DailyCheck.class).setup().get();
        TextView balance = check.findViewById(R.id.atedc_tv_redpacket_reminder);
        waitFor(() -> "幸运红包余额: ¥3.2".equals(balance.getText().toString()));
        // the device's day is the server's: no warning about the local time
        assertEquals(null, NorDialogs.message());
        // the rules list (below the calendar, laid out tall enough for all its rows) tells how the check-in works
        RecyclerView rules = check.findViewById(R.id.atedc_rv_rules);
        rules.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY));
        rules.layout(0, 0, 1080, 10_000);
        assertTrue(Screens.texts(rules).contains("活动期间每天可签到1次, 签到后即可随机领取一个幸运红包"));

        click(check.findViewById(R.id.atedc_btn_confirm));
        waitFor(() -> check.getSupportFragmentManager().findFragmentByTag("DialogEvent1908DailyCheck") != null);
        View won = ((DialogFragment) check.getSupportFragmentManager().findFragmentByTag("DialogEvent1908DailyCheck")).getView();
        assertEquals("恭喜您获得\n幸运红包", ((TextView) won.findViewById(R.id.layout_dialog_event_1908_daily_check_tv_title)).getText().toString());
        assertEquals("0.88元", ((TextView) won.findViewById(R.id.layout_dialog_event_1908_daily_check_tv_value)).getText().toString());
        waitFor(() -> "幸运红包余额: ¥4.08".equals(balance.getText().toString()));

        // a second check-in the same day is refused: the button shows today's check-in and sends nothing
        TextView confirm = check.findViewById(R.id.atedc_btn_confirm);
        assertEquals("今日已签到", confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        click(confirm);
        awaitNetwork();
        assertEquals(null, NorDialogs.message());
    }

    /** A member who has just signed up checks in on her first day: balance 0, then the day's bonus. */
    @Test
    public void newMemberChecksInOnHerFirstDay() {
        UserRegisterActivityTest.signUp("13900005555");
        DeviceClock.setToNow();
        Event1908DailyCheck check = Robolectric.buildActivity(Event1908DailyCheck.class).setup().get();
        TextView balance = check.findViewById(R.id.atedc_tv_redpacket_reminder);
        waitFor(() -> "幸运红包余额: ¥0".equals(balance.getText().toString()));
        click(check.findViewById(R.id.atedc_btn_confirm));
        waitFor(() -> "幸运红包余额: ¥0.88".equals(balance.getText().toString()));
    }

    /** The won red packet's dialog still up when the screen turns: the screen comes back with it, and its close button closes it. */
    @Test
    public void wonDialogStaysWhenTheScreenTurns() {
        UserRegisterActivityTest.signUp("13900005556");
        DeviceClock.setToNow();
        ActivityController<Event1908DailyCheck> screen = Robolectric.buildActivity(Event1908DailyCheck.class).setup();
        waitFor(() -> "幸运红包余额: ¥0".equals(((TextView) screen.get().findViewById(R.id.atedc_tv_redpacket_reminder)).getText().toString()));
        click(screen.get().findViewById(R.id.atedc_btn_confirm));
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("DialogEvent1908DailyCheck") != null);
        screen.recreate();
        View won = ((DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("DialogEvent1908DailyCheck")).requireView();
        click(won.findViewById(R.id.layout_dialog_event_1908_daily_check_btn_close));
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("DialogEvent1908DailyCheck"));
    }
}
