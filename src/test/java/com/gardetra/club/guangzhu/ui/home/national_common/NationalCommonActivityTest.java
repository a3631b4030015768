/*
 * Tests picking a club for national common use and the club page it can lead to. setUp signs in
 * and builds the screen from an empty intent before each test, keeping its clubs list. Each test
 * taps rows found by their text and reads the next started intent to see where the screen goes.
 * Where needed, it builds the next activity from that intent to follow the path further.
 */
package com.gardetra.club.guangzhu.ui.home.national_common;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.findText;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.okButton;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.rowOf;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForDialog;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubMoreInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Picking the club for national common use (the home menu opens it with no extras). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class NationalCommonActivityTest {
    /**
     * setUp rebuilds both fields before each test, so no city or club choice survives from one
     * test to the next.
     */
    private NationalCommonActivity activity;
    private View clubs;

    @Before
    public void setUp() {
        StandInApp.logIn();
        activity = Robolectric.buildActivity(NationalCommonActivity.class, new Intent()).setup().get();
        clubs = activity.findViewById(R.id.apc4tsc_clubs_list);
    }

    /** The user's clubs come first; one without the national pass gets the app's own message, one with it goes on to the days. */
    @Test
    public void visitedClubs() {
        // Waiting for the full city·district·club label means the clubs list has loaded before any
        // tap.
        waitForText(clubs, "广州·天河·天河体育中心店");
        click(rowOf(findText(clubs, "深圳·南山·科技园店")));
        // A club without the pass answers with a dialog. After OK, no activity has been started.
        click(okButton(waitForDialog("所选门店不支持全国通")));
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(rowOf(findText(clubs, "广州·天河·天河体育中心店")));
        // A club with the pass goes straight to the confirm screen, with s001 in
        // club_info_club_id.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NationalCommonConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s001", next.getStringExtra("club_info_club_id"));
    }

    /** A city's national-pass clubs open the club's page, whose button goes on to the days. */
    @Test
    public void cityClubsOpenTheClubPage() {
        View cities = activity.findViewById(R.id.apc4tsc_cities_list);
        waitForText(cities, "深圳市");
        // Picking a city reloads the same clubs list with that city's pass clubs only. That is why
        // 科技园店, listed among the user's own clubs in the first test, must be absent.
        click(rowOf(findText(cities, "深圳市")));
        waitForText(clubs, "深圳·福田·福田中心店");
        assertNull(findText(clubs, "科技园店"));

        click(rowOf(findText(clubs, "福田中心店")));
        // From a city's list, a tap opens the club page rather than the confirm screen, and the
        // page gets s003.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NationalCommonClubDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("s003", page.getStringExtra("club_info_club_id"));

        NationalCommonClubDetailActivity club = Robolectric.buildActivity(NationalCommonClubDetailActivity.class, page).setup().get();
        View root = club.findViewById(android.R.id.content);
        // The opening hours mark the page's data as arrived. The address and the 泳池 service are
        // checked after that.
        waitForText(root, "周一至周日 06:00-23:00");
        assertNotNull(findText(root, "深圳市福田区福华三路 88 号 5 楼"));
        assertNotNull(findText(root, "泳池"));
        // The club page's confirm button passes the same id on to the confirm screen.
        click(club.findViewById(R.id.anccd_btn_confirm));
        Intent confirm = shadowOf(club).getNextStartedActivity();
        assertEquals(NationalCommonConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("s003", confirm.getStringExtra("club_info_club_id"));
    }

    /** A club that lists no services (国贸店 in the stand-in) still opens its more-info page, with none. */
    @Test
    public void clubWithoutServicesOpensItsMoreInfo() {
        View cities = activity.findViewById(R.id.apc4tsc_cities_list);
        waitForText(cities, "北京市");
        click(rowOf(findText(cities, "北京市")));
        waitForText(clubs, "北京·朝阳·国贸店");
        click(rowOf(findText(clubs, "国贸店")));

        NationalCommonClubDetailActivity club = Robolectric.buildActivity(NationalCommonClubDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitForText(club.findViewById(android.R.id.content), "周一至周日 06:00-23:30");
        click(club.findViewById(R.id.header_club_detail_info_btn_more_info));
        Intent more = shadowOf(club).getNextStartedActivity();
        assertEquals(ClubMoreInfoActivity.class.getName(), more.getComponent().getClassName());
        // The extra must be present as an empty list. If it were missing, getStringArrayListExtra
        // would return null and size() would throw.
        assertEquals(0, more.getStringArrayListExtra("club_more_info_store_server").size());
    }
}
