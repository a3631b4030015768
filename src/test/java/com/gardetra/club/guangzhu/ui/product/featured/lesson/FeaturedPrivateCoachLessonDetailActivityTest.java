/*
 * Opens a coach's page for c202 after a login and waits for its lesson list. It taps the 综合私教课 row
 * and opens the lesson screen from the intent that tap records. The lesson's validity and
 * description are then checked. Tapping buy should record a pay intent that carries the lesson's
 * own coach id.
 */
package com.gardetra.club.guangzhu.ui.product.featured.lesson;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.product.Screens.row;
import static com.gardetra.club.guangzhu.ui.product.Screens.started;
import static com.gardetra.club.guangzhu.ui.product.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A coach's own lesson, as the coach page's lesson row opens it, as a member of s001. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class FeaturedPrivateCoachLessonDetailActivityTest {

    @Test
    public void coachPageLessonRowShowsTheLesson() {
        StandInApp.logIn();
        FeaturedLessonDetail_Coach coach = Robolectric.buildActivity(FeaturedLessonDetail_Coach.class,
                new Intent(RuntimeEnvironment.getApplication(), FeaturedLessonDetail_Coach.class).putExtra("sunpig_coach_id", "c202")).setup().get();
        waitFor(() -> texts(coach).contains("综合私教课"));
        click(row(coach.findViewById(R.id.rvl_featured_lesson_list), "综合私教课"));

        // The lesson screen is built from the coach page's recorded intent, so it gets exactly the
        // extras the row put.
        FeaturedPrivateCoachLessonDetailActivity lesson = Robolectric.buildActivity(FeaturedPrivateCoachLessonDetailActivity.class, started(coach)).setup().get();
        waitFor(() -> texts(lesson).contains("综合私教课"));
        // The lesson's validity of 180 days is one of the texts the lesson screen shows once
        // loaded.
        assertTrue(texts(lesson).contains("课程有效期180天"));
        assertTrue(texts(lesson).contains("普拉提器械与垫上训练结合"));

        // 购买: the pay page for this lesson
        click(lesson.findViewById(R.id.tv_featured_coach_info_btn_buy));
        Intent pay = started(lesson);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay intent's coach id is cp202, not the c202 the coach page was opened with.
        assertEquals("cp202", pay.getStringExtra("sunpig_order_pay_coachid"));
    }
}
