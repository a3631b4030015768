/*
 * Builds the club chooser with a store extra and clicks its club row. It then checks through
 * Robolectric's shadow that the activity set result code 300, handed back an intent carrying the
 * same store value, and started finishing.
 */
package com.gardetra.club.guangzhu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The older version's default-club chooser (a SuperActivity): tapping the club row hands the starting intent back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class StoreTopActivityTest {

    @Test
    public void tappingTheClubRowReturns300WithTheStartingIntent() {
        // The store extra is the only input, and the test checks that this exact value comes back
        // in the result intent.
        Intent start = new Intent().putExtra("store", "C9FA3BB3");
        StoreTopActivity activity = Robolectric.buildActivity(StoreTopActivity.class, start).setup().get();

        activity.findViewById(R.id.views_club).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(300, shadow.getResultCode());
        assertEquals("C9FA3BB3", shadow.getResultIntent().getStringExtra("store"));
        assertTrue(activity.isFinishing());
    }
}
