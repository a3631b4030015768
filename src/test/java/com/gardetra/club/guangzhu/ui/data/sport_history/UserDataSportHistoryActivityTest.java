/*
 * Drives the path from the main screen's data tab to the sport history and on to one kind's
 * detail. The test taps the bottom data button, finds the data-tab fragment to reach its history
 * button, and takes the intent that tap started. It builds the history activity from that same
 * intent, so any extras carry over. On the pager's first page it waits for the day's total, checks
 * the calorie line of each kind row in order, then taps the second kind and checks that the
 * anaerobic detail starts on tab 0.
 */
package com.gardetra.club.guangzhu.ui.data.sport_history;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.settle;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.fragment.data.FmUserDataHome181224;
import com.gardetra.club.guangzhu.ui.data.data_detail.UserDataDetailNoyxActivity;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.widget.GzPageViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sport history the data tab's history button opens: the selected day's total and each kind of training, from
 * the stand-in (today 197 kcal aerobic + 99 kcal anaerobic).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserDataSportHistoryActivityTest {

    @Test
    public void showsTodaysTrainingByKindAndOpensItsDetail() {
        StandInApp.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.am_btm_btn_data));
        View tab = null;
        // The data tab's view is found by fragment type among the main screen's fragments; if none
        // matches, tab stays null and the next click fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FmUserDataHome181224) tab = f.requireView();
        click(tab.findViewById(R.id.fm_user_data_home_title_btn_history));
        // getNextStartedActivity takes the intent that Robolectric recorded for the tap, so the
        // history screen has to be built by hand from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserDataSportHistoryActivity.class.getName(), intent.getComponent().getClassName());

        UserDataSportHistoryActivity history = Robolectric.buildActivity(UserDataSportHistoryActivity.class, intent).setup().get();
        GzPageViewer pager = history.findViewById(R.id.abudd_pager_view);
        // Page 0 is looked up by the "android:switcher:<pager id>:<position>" tag that a
        // ViewPager's fragment adapter gives its pages; this is the selected day.
        View day = history.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0").requireView();
        TextView total = day.findViewById(R.id.layout_fm_user_exercise_history_tv_total_calorie);
        // 197 aerobic plus 99 anaerobic gives 296. Only the prefix is matched because a label
        // follows the line break.
        waitFor(() -> total.getText().toString().startsWith("296\n"));

        RecyclerView kinds = day.findViewById(R.id.layout_fm_user_exercise_history_type_list);
        // settle lets the RecyclerView lay out its rows, so findViewHolderForAdapterPosition does
        // not return null below.
        settle();
        // One entry per kind row, in adapter order: aerobic 197, anaerobic 99, then two kinds with
        // nothing today.
        String[] expected = {"197", "99", "0", "0"};
        for (int i = 0; i < expected.length; i++) {
            View row = kinds.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected[i] + "\n总消耗 (kcal)", ((TextView) row.findViewById(R.id.item_fm_user_exercise_history_type_list_tv_calorie)).getText().toString());
        }

        // a kind opens its detail on the same period
        click(kinds.findViewHolderForAdapterPosition(1).itemView);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(UserDataDetailNoyxActivity.class.getName(), detail.getComponent().getClassName());
        // Tab 0 is the same period as the history's first page; the default of -1 makes a missing
        // extra fail the check.
        assertEquals(0, detail.getIntExtra("data_detail_tab_index", -1));
    }
}
