package com.gardetra.club.guangzhu.async;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.home.loc.LocCityActivity;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.log.GzLogcatListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The app's background service, started as the main screen starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class GzServiceTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandInApp.logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the service MainActivity starts, as the manifest declares it
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null)
            if (GzService.class.getName().equals(started.getComponent().getClassName())) break;
        assertNotNull(started);
        assertNotNull(app.getPackageManager().resolveService(started, 0));
        Robolectric.buildService(GzService.class, started).create().startCommand(0, 1);
    }

    /** In DEBUG the main screen's focus shows the service's log button; it opens the log of the app's requests. */
    @Test
    public void debugButtonOpensTheRequestLog() {
        main.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        TextView dot = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews())
            if (v instanceof TextView && "A".contentEquals(((TextView) v).getText())) dot = (TextView) v;
        assertNotNull(dot);

        click(dot);
        final Intent log = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, GzLogcatListActivity.class), log.getComponent());
        final GzLogcatListActivity list = Robolectric.buildActivity(GzLogcatListActivity.class, log).setup().get();
        // the main screen's request for the member's basic info is in the list
        waitForText(list.getWindow().getDecorView(), "首页获取基本信息");
    }

    /** The system's location switch reaches the screen through the service: switched on, the city list asks for the permission. */
    @Test
    public void locationSwitchReachesTheCityList() {
        final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // without the permission the list only asks the system for it
        Robolectric.buildActivity(LocCityActivity.class, new Intent()).setup();
        ShadowDialog.reset();

        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        waitForText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "为了方便展示附近门店, 需要申请定位权限");
    }
}
