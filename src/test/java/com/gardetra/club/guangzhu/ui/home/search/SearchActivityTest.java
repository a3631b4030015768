/*
 * Tests club search in its default mode and in mode 2. search types into the title field, sends
 * the keyboard's search action, and returns the results list for the test to wait on. Each test
 * checks which clubs a query lists and which activity and extras a tap on a result starts.
 */
package com.gardetra.club.guangzhu.ui.home.search;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.findText;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.rowOf;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity;
import com.gardetra.club.guangzhu.ui.home.national_common.NationalCommonClubDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Club search: the more-clubs header opens it with no mode (0); national common opens it in mode 2. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        // Each test is signed in before the search screen is built.
        StandInApp.logIn();
    }

    @Test
    public void findsClubsByNameAndOpensOne() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        // 天河 matches both 天河 clubs but no 深圳 club.
        View list = search(activity, "天河");
        waitForText(list, "广州·天河·天河体育中心店");
        assertNotNull(findText(list, "广州·天河·珠江新城店"));
        assertNull(findText(list, "深圳"));

        click(rowOf(findText(list, "珠江新城店")));
        // In the default mode a result opens the regular club page, passing both the store id and
        // the store name.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClubDetail181102Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s002", detail.getStringExtra("club_detail_store_id"));
        assertEquals("珠江新城店", detail.getStringExtra("club_detail_store_name"));
    }

    /** Nothing found: the list shows the empty notice. */
    @Test
    public void nothingFoundSaysSo() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        // A query with no match fills the list with the empty notice rather than leaving it blank.
        waitForText(search(activity, "不存在的门店"), "未搜索到相关门店");
    }

    /** Mode 2 (national common) finds national-pass clubs only and opens the national club page. */
    @Test
    public void nationalModeFindsNationalPassClubsOnly() {
        // The mode comes from sunpig_search_mode. Mode 2 keeps pass clubs only, so 科技园店 is missing
        // from the 深圳 results.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("sunpig_search_mode", 2)).setup().get();
        View list = search(activity, "深圳");
        waitForText(list, "深圳·福田·福田中心店");
        assertNull(findText(list, "科技园店"));

        click(rowOf(findText(list, "福田中心店")));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NationalCommonClubDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s003", next.getStringExtra("club_info_club_id"));
        // The -1 default makes the check fail if club_info_in_type is missing. The extra must be
        // present and equal 0.
        assertEquals(0, next.getIntExtra("club_info_in_type", -1));
    }

    // types the text and presses the keyboard's search key; returns the result list
    private static View search(SearchActivity activity, String text) {
        EditText input = activity.findViewById(R.id.as_search_title_et_content);
        input.setText(text);
        waitFor(() -> true);
        // Sends the same action a keyboard's search key sends, without needing a real keyboard.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The list is returned before any results arrive, so callers must wait on it themselves.
        return activity.findViewById(R.id.as_search_recycler_view);
    }
}
