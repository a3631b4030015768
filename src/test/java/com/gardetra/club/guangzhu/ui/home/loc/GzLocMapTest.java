/*
 * Checks the club map screen that a club page's locate button opens, with a Geocoder shadow that
 * resolves just one address. mapOf follows the real path: it builds the club page for a store id
 * and name, waits for its list to fill, presses locate, and builds GzLocMap from the intent that
 * click started. The test then routes from a club whose address isn't found and from one whose
 * address is. It reads each outcome from the latest toast and the started activities.
 */
package com.gardetra.club.guangzhu.ui.home.loc;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.rowOf;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity;
import com.gardetra.club.guangzhu.utils.startup.StartUp4Gis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

/** The club's map, as the locate button of a club's page opens it (its address, name and city); the geocoder here knows one club's address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "h4000dp", shadows = GzLocMapTest.OneAddressGeocoder.class)
public class GzLocMapTest {

    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * Geocoder.isPresent() answers true whatever the device reports.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * The listener overload answers on the calling thread. An exact match of the one known
         * address gets one Address at fixed coordinates. Any other name gets an empty list, even
         * one that differs only in spacing.
         */
        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            final Address found = new Address(Locale.CHINA);
            found.setLatitude(23.1375);
            found.setLongitude(113.3236);
            listener.onGeocode(name.equals("广州市天河区体育西路 101 号 3 楼") ? Collections.singletonList(found) : Collections.emptyList());
        }
    }

    /**
     * The wait for 年卡 lets the club page's list fill before locate is pressed. The map is then
     * built from the intent the click started, so its extras are whatever the club page put there.
     */
    private static GzLocMap mapOf(String storeId, String storeName) {
        ClubDetail181102Activity club = Robolectric.buildActivity(ClubDetail181102Activity.class, new Intent()
                .putExtra("club_detail_store_id", storeId)
                .putExtra("club_detail_store_name", storeName)).setup().get();
        View list = club.findViewById(R.id.acd_content_list);
        waitForText(list, "年卡");
        click(list.findViewById(R.id.header_club_detail_info_btn_locate));
        return Robolectric.buildActivity(GzLocMap.class, shadowOf(club).getNextStartedActivity()).setup().get();
    }

    /** Routing picks a map app in the bottom sheet: an address not found does nothing, a found one goes to the map app. */
    @Test
    public void routesOnlyToAFoundAddress() {
        // Signs in before any screen is built. The map SDK start below runs before the first map
        // activity is created.
        StandInApp.logIn();
        // the map SDK's start, which the launcher's start-up tasks run
        new StartUp4Gis().create(RuntimeEnvironment.getApplication());
        // s002's address is unknown to the shadow. The 数据异常! toast shows the lookup failed before
        // routing is tried.
        GzLocMap lost = mapOf("s002", "珠江新城店");
        waitFor(() -> "数据异常!".equals(ShadowToast.getTextOfLatestToast()));
        click(lost.findViewById(R.id.layout_toolbar_btn_right));
        // Picking 高德地图 with no coordinates starts nothing, and the same toast is still the latest.
        click(rowOf(waitForText(ShadowDialog.getLatestDialog().findViewById(R.id.layout_pw_btm_list_recycler_view), "高德地图")));
        assertNull(shadowOf(lost).getNextStartedActivity());
        assertEquals("数据异常!", ShadowToast.getTextOfLatestToast());

        // s001's address matches, so routing goes on to the map app. Robolectric has no such app
        // installed, which gives the 未安装高德地图 toast.
        GzLocMap found = mapOf("s001", "天河体育中心店");
        click(found.findViewById(R.id.layout_toolbar_btn_right));
        click(rowOf(waitForText(ShadowDialog.getLatestDialog().findViewById(R.id.layout_pw_btm_list_recycler_view), "高德地图")));
        waitFor(() -> "未安装高德地图".equals(ShadowToast.getTextOfLatestToast()));
    }
}
