package com.gardetra.club.guangzhu.ui.tmp;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.my.DeviceClock;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.my.NorDialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

        click(check.findViewById(R.id.atedc_btn_confirm));
        waitFor(() -> check.getSupportFragmentManager().findFragmentByTag("DialogEvent1908DailyCheck") != null);
        View won = ((DialogFragment) check.getSupportFragmentManager().findFragmentByTag("DialogEvent1908DailyCheck")).getView();
        assertEquals("恭喜您获得\n幸运红包", ((TextView) won.findViewById(R.id.layout_dialog_event_1908_daily_check_tv_title)).getText().toString());
        assertEquals("0.88元", ((TextView) won.findViewById(R.id.layout_dialog_event_1908_daily_check_tv_value)).getText().toString());
        waitFor(() -> "幸运红包余额: ¥4.08".equals(balance.getText().toString()));

        // a second check-in the same day is refused with the stand-in's reason
        click(check.findViewById(R.id.atedc_btn_confirm));
        waitFor(() -> "今天已经签到过了, 明天再来吧".equals(NorDialogs.message()));
    }
}
