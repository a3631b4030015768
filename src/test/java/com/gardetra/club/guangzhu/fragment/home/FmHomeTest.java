package com.gardetra.club.guangzhu.fragment.home;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.findText;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.rowOf;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForDialog;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity;
import com.gardetra.club.guangzhu.ui.home.loc.LocCityActivity;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.startup.StartUp4Gis;
import com.gardetra.club.guangzhu.widget.banner_youth.Banner;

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

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The home tab of the main screen, as the signed-in member sees it (location refused, so the stored city counts), on a screen tall enough to lay out the whole list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "h4000dp")
public class FmHomeTest {
    private MainActivity main;

    @Before
    public void setUp() {
        StandInApp.logIn();
        GzSpUtil.instance().putBoolean("sunpig.sp_reject_location_permission", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The nearby tab: the banners of type 1 and the member's club's classes, coaches and cards. */
    @Test
    public void nearbyTabListsBannersAndTheClubsProducts() {
        View list = main.findViewById(R.id.layout_fm_home_recyler_view);
        waitForText(list, "团课推荐");
        assertNotNull(findText(list, "燃脂单车"));
        assertNotNull(findText(list, "私教推荐"));
        assertNotNull(findText(list, "年卡"));
        Banner banner = list.findViewById(R.id.header_fm_home_2nd_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
    }

    /** A group class whose coach has no appraisal yet (流瑜伽: the answer's survey "教练-") shows both labels and the course's score. */
    @Test
    public void groupClassWithoutACoachAppraisalIsListed() {
        View list = main.findViewById(R.id.layout_fm_home_recyler_view);
        View yoga = rowOf(waitForText(list, "流瑜伽"));
        assertEquals("课程", ((TextView) yoga.findViewById(R.id.item_fm_home_near2nd_rcl_tuanke_rating0_name0)).getText().toString());
        // the stars go in halves: 4.9 shows as 5
        assertEquals(4.9f, ((RatingBar) yoga.findViewById(R.id.item_fm_home_near2nd_rcl_tuanke_rating0)).getRating(), 0.5f);
        assertEquals("教练", ((TextView) yoga.findViewById(R.id.item_fm_home_near2nd_rcl_tuanke_rating1_name1)).getText().toString());
    }

    /** More clubs: the stored city's clubs; a city picked in the city list shows that city's clubs. */
    @Test
    public void moreClubsFollowThePickedCity() {
        int pager = R.id.am_fm_view_pager;
        FmHome home = (FmHome) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":0");
        click(home.layoutFmHomeTabLayout.getTabAt(1).getTabView());
        View more = main.findViewById(R.id.layout_fm_home_more_recycler_view);
        waitForText(more, "北京·朝阳·国贸店");
        assertNotNull(findText(more, "¥229起"));

        click(main.findViewById(R.id.layout_fm_home_title_btn_locity));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LocCityActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(pick.intent, 1001, new Intent()
                .putExtra("sunpig_loc_city", "深圳市")
                .putExtra("sunpig_loc_city_selected", true));

        assertEquals("深圳市", ((TextView) main.findViewById(R.id.layout_fm_home_title_btn_locity)).getText().toString());
        waitForText(more, "深圳·福田·福田中心店");
        assertNotNull(findText(more, "深圳·南山·科技园店"));
        assertNull(findText(more, "北京·朝阳·国贸店"));

        // a club of the list opens its page
        click(rowOf(findText(more, "深圳·福田·福田中心店")));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ClubDetail181102Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s003", detail.getStringExtra("club_detail_store_id"));
    }

    /** The stored city changes (as a location fix stores it) while the nearby tab shows: back on more clubs, the new city's clubs are listed. */
    @Test
    public void moreClubsFollowAChangedStoredCity() {
        int pager = R.id.am_fm_view_pager;
        FmHome home = (FmHome) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":0");
        click(home.layoutFmHomeTabLayout.getTabAt(1).getTabView());
        View more = main.findViewById(R.id.layout_fm_home_more_recycler_view);
        waitForText(more, "北京·朝阳·国贸店");

        click(home.layoutFmHomeTabLayout.getTabAt(0).getTabView());
        GzSpUtil.instance().putString("sunpig_sp_user_city", "深圳市");
        click(home.layoutFmHomeTabLayout.getTabAt(1).getTabView());
        waitForText(more, "深圳·福田·福田中心店");
        assertNull(findText(more, "北京·朝阳·国贸店"));
    }

    /** Before any location result or pick, the title shows the stored city that the lists follow. */
    @Test
    public void titleShowsTheStoredCityFromTheStart() {
        GzSpUtil.instance().putString("sunpig_sp_user_city", "深圳市");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("深圳市", ((TextView) again.findViewById(R.id.layout_fm_home_title_btn_locity)).getText().toString());
    }

    /** A member stored in 广州市 who allows locating, with a fix in Shenzhen: the title shows the located city. */
    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void titleShowsTheLocatedCity() {
        GzSpUtil.instance().putString("sunpig_sp_user_city", "广州市");
        GzSpUtil.instance().putBoolean("sunpig.sp_reject_location_permission", false);
        // the map SDK, as the launcher's start task starts it; the member lets the app locate her
        new StartUp4Gis().create(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity located = Robolectric.buildActivity(MainActivity.class).setup().get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        shadowOf(locations).simulateLocation(fix);
        waitFor(() -> "深圳市".equals(GzSpUtil.instance().userLocCity()));
        assertEquals("深圳市", ((TextView) located.findViewById(R.id.layout_fm_home_title_btn_locity)).getText().toString());
    }

    /** Android's geocoder, knowing Shenzhen only. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address city = new Address(Locale.CHINA);
            city.setLocality("深圳市");
            return lat > 22.4 && lat < 22.9 && lng > 113.7 && lng < 114.7 ? Collections.singletonList(city) : Collections.emptyList();
        }
    }

    /** Going back from the city list without a pick leaves the city as it was. */
    @Test
    public void noPickKeepsTheCity() {
        TextView city = main.findViewById(R.id.layout_fm_home_title_btn_locity);
        String before = city.getText().toString();
        click(city);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, 1001, new Intent()
                .putExtra("sunpig_loc_city", "")
                .putExtra("sunpig_loc_city_selected", false));
        assertEquals(before, city.getText().toString());
    }

    /** National common use from the menu: a member whose card has no national pass gets the app's own message. */
    @Test
    public void nationalCommonNeedsACardThatSupportsIt() {
        View list = main.findViewById(R.id.layout_fm_home_recyler_view);
        waitForText(list, "团课推荐");
        click(rowOf(findText(list, "出差申请")));
        waitForDialog("您的会籍卡暂不支持全国通用");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
