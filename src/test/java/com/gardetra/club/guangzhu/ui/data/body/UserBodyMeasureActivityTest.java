/*
 * Robolectric tests of the body measurement screens reached from MainActivity's data tab. The
 * first test goes from the tab's button to the latest test, then to the history list with its
 * trend chart and tabs, then to an older test opened from a history row. The second opens a test
 * id that the data lacks and checks that the message dialog closes the screen once confirmed.
 * Dates are compared through daysAgo, which counts back from today, so the checks follow the clock
 * just as the data's relative dates do.
 */
package com.gardetra.club.guangzhu.ui.data.body;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.settle;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.fragment.data.FmUserDataHome181224;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.widget.line_chart.GzUserBodyMeasureLineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import im.unicolas.trollbadgeview.tablayout.TabLayout;

/**
 * Body tests from the data tab: the latest test, the history list with its trend chart, one older test, and a test
 * that the stand-in does not hold (stubs/clubserver/data/data.json: tests 3, 33, 64 and 96 days ago).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserBodyMeasureActivityTest {

    /**
     * LocalDate.toString gives the ISO yyyy-MM-dd form, and the fixed time " 10:20" is added to
     * match the screen's date text.
     */
    private static String daysAgo(int days) {
        return LocalDate.now().minusDays(days) + " 10:20";
    }

    private static String measureDate(UserBodyMeasureActivity activity) {
        return ((TextView) activity.findViewById(R.id.layout_fm_user_body_measure_tv_measure_date)).getText().toString();
    }

    /**
     * Takes the first data set of the chart's LineData and returns its entries' y values in order.
     */
    private static float[] chartValues(GzUserBodyMeasureLineChart chart) {
        List<Entry> entries = ((LineDataSet) ((LineData) chart.getData()).getDataSets().get(0)).getValues();
        float[] values = new float[entries.size()];
        for (int i = 0; i < values.length; i++) values[i] = entries.get(i).getY();
        return values;
    }

    @Test
    public void latestTestThenHistoryTrendAndAnOlderTest() {
        StandInApp.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.am_btm_btn_data));
        View tab = null;
        // Looks among MainActivity's fragments for the data tab to reach its view.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FmUserDataHome181224) tab = f.requireView();
        click(tab.findViewById(R.id.layout_fm_user_data_home_body_measure_btn_detail));
        Intent latest = shadowOf(main).getNextStartedActivity();
        assertEquals(UserBodyMeasureActivity.class.getName(), latest.getComponent().getClassName());

        UserBodyMeasureActivity measure = Robolectric.buildActivity(UserBodyMeasureActivity.class, latest).setup().get();
        // The newest test in the data is the one from 3 days ago, so its date marks that the
        // latest test has loaded.
        waitFor(() -> daysAgo(3).equals(measureDate(measure)));
        // the usual values of an InBody 270 test: weight, skeletal muscle, BMI, fat rate, visceral fat, waist-hip ratio
        assertEquals(6, ((RecyclerView) measure.findViewById(R.id.layout_fm_user_body_measure_usual_list)).getAdapter().getItemCount());

        click(measure.findViewById(R.id.layout_fm_user_body_measure_btn_history));
        Intent historyIntent = shadowOf(measure).getNextStartedActivity();
        UserBodyMeasureHistoryActivity history = Robolectric.buildActivity(UserBodyMeasureHistoryActivity.class, historyIntent).setup().get();
        RecyclerView list = history.findViewById(R.id.aubmh_recycle_list);
        // The history holds one row for each of the 4 tests.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // the trend: oldest first, weight, then skeletal muscle
        GzUserBodyMeasureLineChart chart = history.findViewById(R.id.aubmh_line_chart);
        // The float arrays are compared with a tolerance of 0.001.
        assertArrayEquals(new float[]{72.0f, 71.2f, 69.8f, 68.4f}, chartValues(chart), 0.001f);
        ((TabLayout) history.findViewById(R.id.aubmh_tab_layout)).getTabAt(1).select();
        assertArrayEquals(new float[]{30.2f, 30.5f, 31.1f, 31.6f}, chartValues(chart), 0.001f);

        // Settling first lets the rows be laid out, so the view holder lookup finds position 1.
        settle();
        click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent older = shadowOf(history).getNextStartedActivity();
        // The list runs newest first, unlike the chart, so row 1 is the second-newest test, the
        // one from 33 days ago.
        assertEquals("bm0103", older.getStringExtra("user_body_measure_test_id"));
        assertTrue(older.getBooleanExtra("user_body_measure_test_from_history", false));
        UserBodyMeasureActivity olderMeasure = Robolectric.buildActivity(UserBodyMeasureActivity.class, older).setup().get();
        waitFor(() -> daysAgo(33).equals(measureDate(olderMeasure)));
        // A test opened from the history hides its own history button.
        assertEquals(View.GONE, olderMeasure.findViewById(R.id.layout_fm_user_body_measure_btn_history).getVisibility());
    }

    @Test
    public void aTestTheServerDoesNotHoldShowsItsMessageAndCloses() {
        StandInApp.logIn();
        UserBodyMeasureActivity measure = Robolectric.buildActivity(UserBodyMeasureActivity.class,
                new Intent().putExtra("user_body_measure_test_id", "bm9999").putExtra("user_body_measure_test_from_history", true)).setup().get();
        // Waits until a dialog is both created and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("体测记录不存在", ((TextView) dialog.findViewById(R.id.layout_dialog_nor_msg)).getText().toString());
        // The screen stays open while the message is up, and closes only when the right button is
        // clicked.
        assertFalse(measure.isFinishing());
        click(dialog.findViewById(R.id.layout_dialog_nor_btn_right));
        assertTrue(measure.isFinishing());
    }
}
