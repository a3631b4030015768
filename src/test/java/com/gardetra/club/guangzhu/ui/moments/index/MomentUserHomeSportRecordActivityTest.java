/*
 * Robolectric tests of the sport record screen, which must show the member's longest-duration and
 * farthest-distance figures. The first test reaches the screen from the older home's record row
 * and checks the user id passed along. The second opens the screen directly under a German locale,
 * to check that distances keep a decimal point.
 */
package com.gardetra.club.guangzhu.ui.moments.index;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.nextStarted;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A member's sport record, from the record row of the older member home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MomentUserHomeSportRecordActivityTest {

    @Before
    public void setUp() {
        StandInApp.logIn();
    }

    @Test
    public void showsTheMembersRecords() {
        // Opens the older home for the logged-in member's own id.
        final MomentUserHomeActivity home = Robolectric.buildActivity(MomentUserHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MomentUserHomeActivity.class).putExtra("moments_index_user_id", StandInApp.USER_ID))
                .setup().get();
        // The record row's more button starts the record screen.
        click(home.findViewById(R.id.amuh_sport_record_btn_more));
        final Intent toRecord = nextStarted(home);
        // The intent must carry the member whose records are shown.
        assertEquals(StandInApp.USER_ID, toRecord.getStringExtra("moment_sport_record_userid"));
        // The record screen is built from that same intent, so it loads with the id the home
        // passed.
        final MomentUserHomeSportRecordActivity record = Robolectric.buildActivity(MomentUserHomeSportRecordActivity.class, toRecord).setup().get();
        final View root = record.getWindow().getDecorView();
        // 嘉明's workouts: his longest run 40 min 30 s, his farthest 6.98 km
        waitForText(root, "00:40:30");
        waitForText(root, "6.98");
    }

    /**
     * The de-rDE qualifier sets a locale that formats decimals with a comma, so "6,98" would fail
     * the wait below.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void showsTheRecordsOnADeviceWritingDecimalCommas() {
        // Opened directly with the user id extra, without the home screen.
        final MomentUserHomeSportRecordActivity record = Robolectric.buildActivity(MomentUserHomeSportRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MomentUserHomeSportRecordActivity.class)
                        .putExtra("moment_sport_record_userid", StandInApp.USER_ID)).setup().get();
        // the records keep their decimal point whatever the device's language
        waitForText(record.getWindow().getDecorView(), "6.98");
    }
}
