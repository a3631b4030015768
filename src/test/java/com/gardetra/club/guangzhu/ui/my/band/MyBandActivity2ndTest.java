/*
 * Checks MyBandActivity2nd's home-refresh receiver. A home is built for a signed-in user, the step
 * target is saved to preferences and the refresh action is broadcast the way the band settings
 * send it, and the header's step text must then end with the new target. Finally the test scans
 * the application's registered receivers and requires each one with that action to carry the
 * not-exported flag.
 */
package com.gardetra.club.guangzhu.ui.my.band;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.my.band.index.MyBandActivity2nd;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** The older band home (MyBandActivity2nd), still declared: the home-refresh broadcast it listens to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MyBandActivity2ndTest {

    /** The step target the band settings send reaches the home; other apps can't send it (receiver not exported). */
    @Test
    public void homeRefreshComesFromThisAppOnly() {
        Application app = RuntimeEnvironment.getApplication();
        StandInApp.logIn();
        MyBandActivity2nd home = Robolectric.buildActivity(MyBandActivity2nd.class).setup().get();

        // as BandSettingsActivity.onNumOk sends it
        GzSpUtil.instance().putInt("sunpig_sp_band_step_target", 9000);
        // The target is both stored in preferences and sent as band_index_target, matching what
        // the settings do, so the home shows 9000 whichever source it reads.
        app.sendBroadcast(new Intent("sunpig.action_home_refresh_data").putExtra("band_index_target", 9000));
        // Idling the main looper delivers the broadcast to the registered receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) home.findViewById(R.id.header_band_index_tv_current_steps)).getText().toString().endsWith("目标9000"));

        // The masked value equals the flag only when RECEIVER_NOT_EXPORTED is set in the
        // registration. Receivers for other actions are not checked.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers())
            if (receiver.intentFilter.hasAction("sunpig.action_home_refresh_data"))
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
    }
}
