/*
 * Robolectric tests of the four training detail activities that the data tab's tiles open.
 * openFromDataTab signs in, waits for the tab's kcal summary to show a non-zero value, clicks a
 * tile, checks the started Intent's class and tab index 0, and builds that activity. page finds
 * each pager fragment by its FragmentPagerAdapter tag; card, row and share read the summary card,
 * a list row and the Intent the share button starts. tapPreviousBar sends a press and a release to
 * the day chart to move the day page back one day.
 */
package com.gardetra.club.guangzhu.ui.data.data_detail;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.settle;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean;
import com.gardetra.club.guangzhu.fragment.data.FmUserDataHome181224;
import com.gardetra.club.guangzhu.ui.home.daily_share.SunpigDailyShareActivity;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.widget.GzPageViewer;
import com.gardetra.club.guangzhu.widget.bar_chart.RoundBarChart;

import im.unicolas.trollbadgeview.tablayout.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/**
 * The training details the data tab's tiles open (day / week / month pages of a bar chart), with the stand-in's
 * workouts (stubs/clubserver/data/data.json): aerobic today 3.69 km and yesterday 4.3 km, anaerobic today 3 sets on
 * the 坐姿推胸器, yesterday a 瑜伽伸展 class (347 kcal) and a session with coach 王振宇 (332 kcal).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserDataDetailActivityTest {
    /**
     * Built from the clock in the same ISO form that getSdate is compared with.
     */
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    /** Signs in, clicks the data tab's tile and opens the detail screen it starts. */
    private static Activity openFromDataTab(int tile, Class<? extends Activity> expected) {
        StandInApp.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.am_btm_btn_data));
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FmUserDataHome181224) tab = f.requireView();
        TextView kcal = tab.findViewById(R.id.fm_user_data_home_title_tv_sub_kcal);
        // Waits while the summary still reads, for example, "0 kcal", and goes on once a non-zero
        // kcal value shows, meaning the tab's data has come.
        waitFor(() -> kcal.getText().toString().endsWith("kcal") && !kcal.getText().toString().startsWith("0 "));
        click(tab.findViewById(tile));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Every tile opens its screen on tab 0, the day page.
        assertEquals(0, intent.getIntExtra("data_detail_tab_index", -1));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The page's fragment view (0 day, 1 week, 2 month). */
    private static View page(Activity detail, int position) {
        GzPageViewer pager = detail.findViewById(R.id.abudd_pager_view);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", and a
        // page has such a fragment only once the pager has created it.
        Fragment f = ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        return f.requireView();
    }

    private static String card(View page) {
        return ((TextView) page.findViewById(R.id.layout_fm_user_data_detail_tv_card)).getText().toString();
    }

    /**
     * Taps the bar just before the newest one. A day page's chart shows 7 slots: with more bars it scrolls so the newest
     * is in the last slot, with fewer they fill the slots from the left.
     */
    private static void tapPreviousBar(View page) {
        RoundBarChart chart = page.findViewById(R.id.layout_fm_user_data_chart_view);
        // the page's first answer has come (the card shows 0 before it, too)
        waitFor(() -> !chart.getList().isEmpty());
        // For example, 10 bars put the newest in slot 6, so slot 5 is tapped; 2 bars fill slots 0
        // and 1, so slot 0 is tapped.
        int slot = Math.min(chart.getList().size(), 7) - 2;
        // The tap lands in the middle of its slot: a width of 700 gives slots 100 wide, so slot 5
        // is hit at x = 550, halfway down the chart.
        float x = chart.getWidth() / 7f * (slot + 0.5f), y = chart.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A press and a release at the same point 50 ms apart make a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Settling lets the chart's tap handling and the reload it starts finish before the card
        // is read.
        settle();
    }

    private static View row(View page, int position) {
        RecyclerView list = page.findViewById(R.id.layout_fm_user_data_detail_data_list);
        // Settling first makes sure the list has bound the row at that position.
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ShareDataDailyBean share(Activity detail, int type) {
        click(detail.findViewById(R.id.layout_title_btn_right));
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(SunpigDailyShareActivity.class.getName(), share.getComponent().getClassName());
        // Each screen tags its share with its own type number; these tests expect 2 for aerobic, 4
        // for group class and 5 for coach.
        assertEquals(type, share.getIntExtra("daily_share_data_type", 0));
        // The shared values come as a parcel inside the Intent's bundle extra.
        return share.getBundleExtra("base_user_data_detail_bundle").getParcelable("daily_share_data");
    }

    @Test
    public void aerobicShowsTodayThenTheTappedDayAndTheWeek() {
        Activity detail = openFromDataTab(R.id.layout_fm_user_data_home_today_tv_oyx, UserDataDetailOyxActivity.class);
        View day = page(detail, 0);
        // The card shows the value, then a newline, then its label.
        waitFor(() -> card(day).startsWith("3.69\n"));
        // Today's aerobic workouts make a single row.
        assertEquals(1, ((RecyclerView) day.findViewById(R.id.layout_fm_user_data_detail_data_list)).getAdapter().getItemCount());

        tapPreviousBar(day);
        // The card text is passed as the failure message, so a mismatch shows what was displayed.
        assertTrue(card(day), card(day).startsWith("4.3\n"));
        // After the tap, the shared day is yesterday, not today.
        assertEquals(YESTERDAY, share(detail, 2).getSdate());

        // the week page sums the days of this week (Monday to Sunday)
        ((TabLayout) detail.findViewById(R.id.abudd_tab_layout)).getTabAt(1).select();
        // Settling lets the pager create the week fragment before page looks it up by its tag.
        settle();
        View week = page(detail, 1);
        // The week card starts at 0 until the week's answer has come.
        waitFor(() -> !card(week).startsWith("0\n"));
        assertTrue(card(week), card(week).contains("总里程"));
    }

    @Test
    public void anaerobicUnfoldsTheSetsOfADevice() {
        Activity detail = openFromDataTab(R.id.layout_fm_user_data_home_today_tv_nooyx, UserDataDetailNoyxActivity.class);
        View day = page(detail, 0);
        // 960 kg lifted today, shown in tonnes
        waitFor(() -> card(day).startsWith("0.96\n总重量(吨)"));
        View row = row(day, 0);
        assertEquals("坐姿推胸器", ((TextView) row.findViewById(R.id.item_fm_user_data_oyx_detail_data_weekmonth_list_tv_right)).getText().toString());

        // The show button unfolds the device's sets inside its row.
        click(row.findViewById(R.id.item_fm_user_data_nooyx_detail_data_days_list_btn_show));
        // The row is looked up again through row, so the check reads whatever is bound at position
        // 0 after the change.
        waitFor(() -> "收起".equals(((TextView) row(day, 0).findViewById(R.id.item_fm_user_data_nooyx_detail_data_days_list_tv_show)).getText().toString()));
        RecyclerView sets = row(day, 0).findViewById(R.id.item_fm_user_data_nooyx_detail_data_days_list_group_list);
        assertEquals(View.VISIBLE, sets.getVisibility());
        // The unfolded list holds the 3 sets done today.
        assertEquals(3, sets.getAdapter().getItemCount());
        View first = sets.findViewHolderForAdapterPosition(0).itemView;
        // The first set's number, weight and repetitions each get their own text view, in 第N组, 千克
        // and 次 forms.
        assertEquals("第1组", ((TextView) first.findViewById(R.id.item_user_data_expend_noyx_initem_tv_index)).getText().toString());
        assertEquals("35千克", ((TextView) first.findViewById(R.id.item_user_data_expend_noyx_initem_tv_value)).getText().toString());
        assertEquals("12次", ((TextView) first.findViewById(R.id.item_user_data_expend_noyx_initem_tv_count)).getText().toString());
    }

    @Test
    public void groupClassShowsYesterdaysClassAndSharesIt() {
        Activity detail = openFromDataTab(R.id.layout_fm_user_data_home_today_tv_tuanke, UserDataDetailTuankeActivity.class);
        View day = page(detail, 0);
        // no class today: the chart adds an empty bar for today
        waitFor(() -> card(day).startsWith("0\n总消耗(kcal)"));
        tapPreviousBar(day);
        // Yesterday's class total is 347 kcal.
        assertTrue(card(day), card(day).startsWith("347\n"));
        assertEquals("瑜伽伸展", ((TextView) row(day, 0).findViewById(R.id.item_fm_user_data_oyx_detail_data_days_list_tv_title)).getText().toString());
        ShareDataDailyBean shared = share(detail, 4);
        assertEquals(YESTERDAY, shared.getSdate());
        // The share also carries the class name.
        assertEquals("瑜伽伸展", shared.getSoyxClazzName());
    }

    @Test
    public void coachShowsYesterdaysSessionWithItsCoach() {
        Activity detail = openFromDataTab(R.id.layout_fm_user_data_home_today_tv_coach, UserDataDetailCoachActivity.class);
        View day = page(detail, 0);
        // No coach session today either, so the day page also starts at 0.
        waitFor(() -> card(day).startsWith("0\n总消耗(kcal)"));
        tapPreviousBar(day);
        assertTrue(card(day), card(day).startsWith("332\n"));
        assertEquals("王振宇", ((TextView) row(day, 0).findViewById(R.id.item_fm_user_data_coach_detail_data_days_list_tv_name)).getText().toString());
        // The share's coach list holds the coach's name in getStr0 of its first entry.
        assertEquals("王振宇", share(detail, 5).getScoachsList().get(0).getStr0());
    }
}
