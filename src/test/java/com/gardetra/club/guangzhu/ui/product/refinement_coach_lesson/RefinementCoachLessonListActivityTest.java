/*
 * Checks that a signed-in user can go from the refinement lesson list of store s001 into one
 * lesson's detail. The detail must show the lesson's title, price and lesson count, and its
 * ask-coach button must list the lesson's coaches in a dialog. The detail activity is built from
 * the Intent that the row click started, which Screens.started reads back. For that reason the row
 * has to be clicked before the detail screen is built.
 */
package com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.settle;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.product.Screens.dialogTexts;
import static com.gardetra.club.guangzhu.ui.product.Screens.row;
import static com.gardetra.club.guangzhu.ui.product.Screens.started;
import static com.gardetra.club.guangzhu.ui.product.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The refinement lessons of a store, and the detail a row opens, as a member of s001. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class RefinementCoachLessonListActivityTest {

    @Test
    public void rowOpensItsDetailWithCoachesAndPrice() {
        StandInApp.logIn();
        // The store is passed as the refinement_store_id extra. setup() runs the activity through
        // create, start and resume, so the list starts loading before the wait below.
        RefinementCoachLessonListActivity list = Robolectric.buildActivity(RefinementCoachLessonListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RefinementCoachLessonListActivity.class).putExtra("refinement_store_id", "s001")).setup().get();
        // The rows fill in asynchronously, so waitFor polls until the lesson title appears, and
        // only then can its row be found and clicked.
        waitFor(() -> texts(list).contains("体态矫正精品课"));
        click(row(list.getWindow().getDecorView(), "体态矫正精品课"));

        // The detail gets the exact Intent the click produced, extras included, so it shows the
        // lesson that was clicked.
        RefinementCoachLessonDetailActivity detail = Robolectric.buildActivity(RefinementCoachLessonDetailActivity.class, started(list)).setup().get();
        // The title appears only once the detail has loaded, which is why price and lesson count
        // are read without waiting.
        waitFor(() -> "体态矫正精品课".equals(text(detail, R.id.header_refine_coachlesson_detail_tv_title)));
        assertEquals("¥399", text(detail, R.id.header_refine_coachlesson_detail_tv_price));
        assertEquals("10节课", text(detail, R.id.header_refine_coachlesson_detail_tv_lessons_count));
        // 咨询教练: the lesson's coaches, to buy it from
        click(detail.findViewById(R.id.arcld_bottom_btn_ask_coach));
        // settle lets the dialog opened by the click come up before dialogTexts reads it. Both
        // coach names must be in that dialog.
        settle();
        assertTrue(dialogTexts().contains("王教练") && dialogTexts().contains("李教练"));
    }

    /**
     * Reads a TextView's text by view id. If the id is missing, getText throws a
     * NullPointerException and the test fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
