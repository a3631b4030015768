/*
 * Checks the my-lessons screen and its sort screen through the rows they render, with
 * DeviceClock.setToNow called before the screens are built. openToday logs in, sets the clock,
 * builds the list screen and waits for a known coach's row; tests then cancel a group class, rate
 * a lesson through the appraise screen whose intent the list started, or read the sort screen's
 * pages. Rows are found by the start of their name text, sort pages through the pager adapter's
 * fragments, and calendar days through the NCalendar's week rows.
 */
package com.gardetra.club.guangzhu.ui.my.lesson;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.my.DeviceClock;
import com.gardetra.club.guangzhu.ui.my.NorDialogs;
import com.gardetra.club.guangzhu.widget.calendar.NCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * My lessons: the day's lessons under the calendar, cancelling a booking, the lists by state, rating a lesson. The
 * screen is tall enough to show the whole month and all of the day's lessons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "h2000dp")
public class MyLessonListActivityTest {

    /**
     * Shared setup for the tests that start on the list screen.
     */
    private MyLessonListActivity openToday() {
        MeUsers.logIn();
        DeviceClock.setToNow();
        MyLessonListActivity lessons = Robolectric.buildActivity(MyLessonListActivity.class).setup().get();
        // The lessons arrive after setup returns, so the wait for 李教练's row ensures the list is
        // loaded before a test reads it.
        waitFor(() -> row(lessons.findViewById(R.id.amll_recycler_view), "李教练") != null);
        return lessons;
    }

    @Test
    public void todaysLessonsAndMarkedDays() {
        MyLessonListActivity lessons = openToday();
        View confirm = row(lessons.findViewById(R.id.amll_recycler_view), "李教练");
        // The row for a lesson the coach booked shows the tip asking the member to confirm.
        assertEquals("教练已为您预约, 请确认上课", text(confirm, R.id.item_my_lesson_unconfirm_tv_tip));
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1: for month index 2 the expected title ends
        // in 3月.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", ((TextView) lessons.findViewById(R.id.layout_title_tv_title)).getText().toString());
        // today has lessons: the calendar marks it
        NCalendar calendar = lessons.findViewById(R.id.amll_month_pager);
        // A day cell's text is the day number, a newline and more; a day with lessons ends in a
        // bullet.
        waitFor(() -> dayCell(calendar, now.get(Calendar.DAY_OF_MONTH)).getText().toString().endsWith("•"));
    }

    @Test
    public void cancelGroupClass() {
        MyLessonListActivity lessons = openToday();
        ViewGroup list = lessons.findViewById(R.id.amll_recycler_view);
        View bike = row(list, "燃脂单车");
        assertEquals("待上课", text(bike, R.id.item_my_lesson_uninclass_tv_state));
        click(bike.findViewById(R.id.item_my_lesson_uninclass_btn_one));
        assertEquals("确定取消该节团操课吗?", NorDialogs.message());
        NorDialogs.ok();
        // The second dialog tells how many cancellations are left this month, here 2.
        waitFor(() -> "本月还可取消2次".equals(NorDialogs.message()));
        NorDialogs.ok();
        // Waits until the cancelled row is gone while 李教练 is still there, so an empty list during
        // the reload does not pass.
        waitFor(() -> row(list, "燃脂单车") == null && row(list, "李教练") != null);
    }

    @Test
    public void rateALesson() {
        MyLessonListActivity lessons = openToday();
        View coach = row(lessons.findViewById(R.id.amll_recycler_view), "王教练");
        assertEquals("待评价", text(coach, R.id.item_my_lesson_uninclass_tv_state));
        click(coach.findViewById(R.id.item_my_lesson_uninclass_btn_one));
        ShadowActivity.IntentForResult rate = shadowOf(lessons).getNextStartedActivityForResult();
        // 4000 is the request code the list uses for the appraise screen; 4001, checked below, is
        // the result that screen sets on success.
        assertEquals(4000, rate.requestCode);
        UserAppraiseActivity appraise = Robolectric.buildActivity(UserAppraiseActivity.class, rate.intent).setup().get();

        // the code's own check: every item needs a score
        click(appraise.findViewById(R.id.layout_title_btn_right));
        assertEquals("请为每一项打分", ShadowToast.getTextOfLatestToast());

        // All four bars are given a score, as the check above demands.
        for (int id : new int[]{R.id.aup_rating_bar_0, R.id.aup_rating_bar_1, R.id.aup_rating_bar_2, R.id.aup_rating_bar_3})
            ((RatingBar) appraise.findViewById(id)).setRating(5);
        ((EditText) appraise.findViewById(R.id.aup_et_review_con)).setText("教练很耐心");
        click(appraise.findViewById(R.id.layout_title_btn_right));
        waitFor(() -> "评论成功!".equals(NorDialogs.message()));
        NorDialogs.ok();
        assertEquals(4001, shadowOf(appraise).getResultCode());

        // the rated lesson now shows among the rated ones
        MyLessonSortListActivity rated = Robolectric.buildActivity(MyLessonSortListActivity.class,
                new Intent().putExtra("sunpig_my_lesson_sort_mode", 3)).setup().get();
        // A page's view exists only once its fragment has been laid out, so the test first waits
        // for it to be non-null.
        waitFor(() -> sortPage(rated, 3) != null);
        waitFor(() -> row(sortPage(rated, 3), "王教练") != null);
    }

    @Test
    public void lessonsToAttend() {
        MeUsers.logIn();
        DeviceClock.setToNow();
        MyLessonSortListActivity sorted = Robolectric.buildActivity(MyLessonSortListActivity.class,
                new Intent().putExtra("sunpig_my_lesson_sort_mode", 1)).setup().get();
        waitFor(() -> sortPage(sorted, 1) != null);
        ViewGroup list = sortPage(sorted, 1);
        waitFor(() -> row(list, "流瑜伽") != null);
        // Only the prefix is checked, as the rest of the date depends on the clock.
        assertTrue(text(row(list, "流瑜伽"), R.id.item_my_lesson_uninclass_tv_date).startsWith("上课时间 "));
    }

    /** The list on the sort screen's page of that index, once it is shown. */
    private static ViewGroup sortPage(MyLessonSortListActivity sorted, int index) {
        ViewPager pager = sorted.findViewById(R.id.aouc_coupon_view_pager);
        // getItem's fragment has no view until it is shown, and then null is returned so callers
        // can wait.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return page == null ? null : page.findViewById(R.id.layout_fm_lesson_sort_refresh_layout);
    }

    private static View row(ViewGroup list, String name) {
        // Only the list's current children are searched, so a row not laid out is not found;
        // startsWith lets a name followed by more text match.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.item_my_lesson_uninclass_tv_name);
            if (tv != null && tv.getText().toString().startsWith(name)) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    private static TextView dayCell(NCalendar calendar, int day) {
        // The search starts at child 1, leaving out the first child, and skips cells whose tag is
        // null.
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++) {
                TextView cell = (TextView) week.getChildAt(c);
                // Matching on the number plus a newline keeps day 1 from matching cells such as
                // "12\n".
                if (cell.getTag() != null && cell.getText().toString().startsWith(day + "\n")) return cell;
            }
        }
        // A missing day fails with this message instead of returning null.
        throw new AssertionError("no day " + day);
    }
}
