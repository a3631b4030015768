package com.fenvetix.impl.action;

import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;

import com.fenvetix.platform.bean.Device;
import com.fenvetix.platform.watch.WatchControllerManager;
import com.fenvetix.platform.watch.adapter.WatchType;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.my.band.callback.GzLklWatchControlListener;
import com.landicorp.android.landibandb3sdk.LDBandDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The band layer's factory reset, which no current screen offers: the action runs on the band the manager has
 * connected (as FenvetixBandIOSubTool sets the manager up and starts its actions) and reports to its listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class RestoreFactoryActionTest {

    @Test
    public void restoreFactoryResetsTheConnectedBandAndFailsWithoutOne() {
        WatchControllerManager manager = WatchControllerManager.getInstance(new GzLklWatchControlListener());
        manager.setWatchType(RuntimeEnvironment.getApplication(), WatchType.FENVETIX_B3);
        boolean wasConnected = manager.isConnected(); // the band tests' band, when they ran first
        manager.disConnect();
        List<String> heard = new ArrayList<>();
        RestoreFactoryAction.RestoreFactoryActionListener listener = new RestoreFactoryAction.RestoreFactoryActionListener() {
            @Override
            public void onRestoreFactoryFinished() {
                heard.add("finished");
            }

            @Override
            public void onActionFailed() {
                heard.add("failed");
            }

            @Override
            public void onActionProgress() {
            }
        };

        // no band connected
        new RestoreFactoryAction().setDevice(manager).setActionResultListener(listener).start();
        waitFor(() -> heard.size() == 1);
        assertEquals("failed", heard.get(0));

        Device band = new Device();
        band.setAddress("F0:13:C3:5A:00:01"); // the address the band tests bind
        manager.connectDevice(band, null);
        LDBandDevice.getInstance().setSportTarget(12000);
        try {
            new RestoreFactoryAction().setDevice(manager).setActionResultListener(listener).start();
            waitFor(() -> heard.size() == 2);
            assertEquals("finished", heard.get(1));
            assertEquals(8000, LDBandDevice.getInstance().getSportTarget());
        } finally {
            if (!wasConnected) manager.disConnect();
        }
    }
}
