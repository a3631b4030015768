/*
 * Tests the city picker the home title opens. setUp signs in and builds a fresh LocCityActivity
 * before each test, keeping its index layout in a field. One test taps a city and reads the result
 * code and extras set as the picker finishes. The other presses Back and checks the empty,
 * not-picked result.
 */
package com.gardetra.club.guangzhu.ui.home.loc;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.findText;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.rowOf;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The city list the home title opens (for result 1000): the cities with clubs, A–Z. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LocCityActivityTest {
    /**
     * setUp rebuilds both fields before each test, so no picker state carries over between tests.
     */
    private LocCityActivity activity;
    private View list;

    @Before
    public void setUp() {
        StandInApp.logIn();
        activity = Robolectric.buildActivity(LocCityActivity.class, new Intent()).setup().get();
        list = activity.findViewById(R.id.alc_index_layout);
    }

    @Test
    public void pickedCityGoesBack() {
        // Waiting for 深圳市 marks the list as loaded. The other cities and the G section letter are
        // checked only after that.
        waitForText(list, "深圳市");
        assertNotNull(findText(list, "广州市"));
        assertNotNull(findText(list, "北京市"));
        // indexed by pinyin: 北京 (B) comes before 广州 (G) and 深圳 (S)
        assertNotNull(findText(list, "G"));

        // A tapped row ends the picker with result code 1001. The city name goes in
        // sunpig_loc_city and the selected flag is set to true.
        click(rowOf(findText(list, "深圳市")));
        assertTrue(activity.isFinishing());
        assertEquals(1001, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("深圳市", result.getStringExtra("sunpig_loc_city"));
        assertTrue(result.getBooleanExtra("sunpig_loc_city_selected", false));
    }

    /** Back answers with no city, marked as not picked. */
    @Test
    public void backGoesBackWithoutACity() {
        // onKeyDown is called directly. The result must hold sunpig_loc_city as an empty string,
        // not null, and the selected flag false. The default passed is true, so a missing flag
        // would fail the check.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("", result.getStringExtra("sunpig_loc_city"));
        assertFalse(result.getBooleanExtra("sunpig_loc_city_selected", true));
    }
}
