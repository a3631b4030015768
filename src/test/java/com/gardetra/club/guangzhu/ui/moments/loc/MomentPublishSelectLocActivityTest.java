package com.gardetra.club.guangzhu.ui.moments.loc;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.itemRow;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.nextStarted;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.shows;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.standIn;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.viewWithText;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.bean.moment.MomentPublishSelectLocListBean;
import com.gardetra.club.guangzhu.ui.moments.publish.MomentPublishKtActivity;
import com.gardetra.club.guangzhu.utils.startup.StartUp4Gis;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The place of a post (publish → 所在位置): the places near the member, a searched one, sent with the post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = MomentPublishSelectLocActivityTest.ShadowPlacesGeocoder.class)
public class MomentPublishSelectLocActivityTest {
    /**
     * The application, set in setUp and used to build the publish intent.
     */
    private Application app;
    /**
     * The location service whose shadow enables GPS and receives the simulated fix.
     */
    private LocationManager locations;

    @Before
    public void setUp() {
        StandInApp.logIn();
        app = RuntimeEnvironment.getApplication();
        // the map SDK, as the launcher's start task starts it (once the privacy agreement is accepted); the member
        // lets the app locate her
        new StartUp4Gis().create(app);
        // Without the fine location permission the place list could not be given the location fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider must be enabled for the simulated location to reach listeners on it.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @Test
    public void nearPlacesThenASearchedPlaceGoesWithThePost() {
        final String words = "今天在外面跑 " + System.nanoTime();
        // obtain builds the publish screen's launch intent from the application context.
        final MomentPublishKtActivity publish = Robolectric.buildActivity(MomentPublishKtActivity.class,
                MomentPublishKtActivity.obtain(app)).setup().get();
        ((EditText) publish.findViewById(R.id.adp_et_moment_content)).setText(words);
        // The place row starts the place list, whose intent is kept so its result can be delivered
        // back later.
        click(publish.findViewById(R.id.adp_select_locate_root));
        final Intent toPlace = nextStarted(publish);
        final MomentPublishSelectLocActivity select = Robolectric.buildActivity(MomentPublishSelectLocActivity.class, toPlace).setup().get();
        final View places = select.getWindow().getDecorView();

        // the member stands by 天河体育中心: the places nearest her, with their addresses
        final Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1386);
        here.setLongitude(113.3246);
        // The fix lies nearest 天河体育中心: about 0.00014 degrees from it, against about 0.0061 from
        // 正佳广场, so the geocoder shadow lists them in that order.
        shadowOf(locations).simulateLocation(here);
        waitForText(places, "天河体育中心");
        assertTrue(shows(places, "广州市天河区体育西路299号"));
        assertTrue(shows(places, "正佳广场"));

        // the search row opens the search screen; a keyword lists its places
        click(itemRow(viewWithText(places, "搜索附近位置")));
        // The search screen is started for a result with request code 102.
        final ShadowActivity.IntentForResult toSearch = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(102, toSearch.requestCode);
        final MomentPublishSearchLocActivity search = Robolectric.buildActivity(MomentPublishSearchLocActivity.class, toSearch.intent).setup().get();
        ((EditText) search.findViewById(R.id.ampsl_search_title_et_content)).setText("花城");
        waitForText(search.getWindow().getDecorView(), "花城广场");
        click(itemRow(viewWithText(search.getWindow().getDecorView(), "花城广场")));
        // Hands the search pick back to the place list, which then finishes with its own result.
        deliver(select, toSearch.intent, search);
        final MomentPublishSelectLocListBean picked = shadowOf(select).getResultIntent().getParcelableExtra("moment_publish_selected_loc");
        // The place's latitude and longitude, joined by a comma, come from the 花城广场 entry.
        assertEquals("23.1195,113.3245", picked.getLocX$Y());
        // The place list's result goes back to publish under the intent that started it, and
        // publish shows the chosen name.
        deliver(publish, toPlace, select);
        assertEquals("花城广场", ((TextView) publish.findViewById(R.id.adp_btn_select_locate)).getText().toString());

        // The title's right button publishes. The post is looked up only after the screen
        // finishes.
        click(publish.findViewById(R.id.layout_title_btn_right));
        waitFor(publish::isFinishing);
        // Finds the post by its unique words among up to 100 feed rows, and gets its id for the
        // cleanup below.
        final com.google.gson.JsonObject post = postOf(words);
        assertEquals("花城广场", post.get("locateName").getAsString());
        // the stand-in's feed as it was (the feed's test reads its first rows)
        standIn("/moments/mine_delete", "userId", StandInApp.USER_ID, "msgInfoId", post.get("msginfoId").getAsString());
    }

    // hands the picker's result back to the screen that started it
    private static void deliver(Activity caller, Intent request, Activity picker) {
        // The picker must have finished, or its result would never have been returned.
        assertTrue(picker.isFinishing());
        // Passes the picker's result code and intent to the caller as though the picker had
        // closed.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static com.google.gson.JsonObject postOf(String content) {
        // Scans the feed's list for the first row whose content matches. If no row matches, it
        // throws so the test fails.
        for (JsonElement e : standIn("/moments/moudle_index", "userId", StandInApp.USER_ID, "type", "1", "num", "100").getAsJsonArray("list"))
            if (content.equals(e.getAsJsonObject().get("content").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("not posted: " + content);
    }

    /** Android's geocoder answering from a few places of 天河: the nearest to a point, or those a name matches. */
    @Implements(Geocoder.class)
    public static class ShadowPlacesGeocoder {
        /**
         * Each row holds a name, an address line, a latitude and a longitude, read in that order
         * by address().
         */
        private static final Object[][] PLACES = {
                {"天河体育中心", "广州市天河区体育西路299号", 23.1385, 113.3245},
                {"正佳广场", "广州市天河区天河路228号", 23.1330, 113.3270},
                {"花城广场", "广州市天河区珠江新城花城大道", 23.1195, 113.3245},
                {"广州塔", "广州市海珠区阅江西路222号", 23.1065, 113.3245}};

        @Implementation
        protected static boolean isPresent() {
            // Makes the Geocoder report as available, so the screens use it.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Every call builds fresh Address objects for all places, then sorts them.
            final List<Address> all = new ArrayList<>();
            for (Object[] p : PLACES) all.add(address(p));
            // Orders by Euclidean distance in degrees from the point. For example, (23.1386,
            // 113.3246) gives 天河体育中心, 正佳广场, 花城广场, 广州塔.
            all.sort((a, b) -> Double.compare(Math.hypot(a.getLatitude() - lat, a.getLongitude() - lng),
                    Math.hypot(b.getLatitude() - lat, b.getLongitude() - lng)));
            // Caps the result at max, so a max of 2 returns only the two nearest and a max of 0
            // returns an empty list.
            return all.subList(0, Math.min(max, all.size()));
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            final List<Address> found = new ArrayList<>();
            // Substring match on the name, stopping at max. For example, "花城" matches only 花城广场.
            for (Object[] p : PLACES) if (((String) p[0]).contains(name) && found.size() < max) found.add(address(p));
            // The listener is called on the calling thread before the method returns, with an
            // empty list when nothing matches.
            listener.onGeocode(found);
        }

        private static Address address(Object[] p) {
            final Address a = new Address(Locale.CHINA);
            a.setFeatureName((String) p[0]);
            a.setAddressLine(0, (String) p[1]);
            a.setLatitude((Double) p[2]);
            a.setLongitude((Double) p[3]);
            a.setLocality("广州市");
            return a;
        }
    }
}
