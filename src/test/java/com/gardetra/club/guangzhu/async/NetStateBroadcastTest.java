/*
 * Sends connectivity broadcasts under Robolectric with a registered listener and checks what
 * NetStateBroadcast reports. A disconnected Wi-Fi network yields false, state -3 and the
 * not-working toast. Restoring the original network yields true and state -1, and the `heard` list
 * records each call in order.
 */
package com.gardetra.club.guangzhu.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The network watcher GzApp registers: a change reaches every INetstateListener, as each screen registers itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class NetStateBroadcastTest {

    @Test
    public void networkLossAndReturnReachTheListeners() {
        final Application app = RuntimeEnvironment.getApplication();
        final List<Boolean> heard = new ArrayList<>();
        // as BaseActivityWrapper.onCreate registers the screen
        NetStateBroadcast.setNetStateListener(heard::add);
        final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network, kept so the second half can restore it.
        final NetworkInfo connected = cm.getActiveNetworkInfo();

        // A Wi-Fi network reported as disconnected models the loss.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling delivers the broadcast on the main looper before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), heard);
        assertEquals(-3, NetStateBroadcast.currentINetState());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.sunpig_tip_net_connect_not_work)));

        shadowOf(cm).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The listener is heard once per change, in order: false for the loss, then true for the
        // return.
        assertEquals(Arrays.asList(false, true), heard);
        assertEquals(-1, NetStateBroadcast.currentINetState());
    }
}
