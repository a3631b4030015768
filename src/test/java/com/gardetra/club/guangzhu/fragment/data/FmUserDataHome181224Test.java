/*
 * Robolectric tests that build MainActivity, switch to the data tab and check what it shows and
 * what it starts. dataTab opens the tab and stores the activity in main, and the share and sign-in
 * tests later read the next started screen from it. The two signed-in tests call StandInApp.logIn
 * before dataTab. They wait for the kcal title before asserting, because the figures arrive after
 * the tab appears. The sign-in test skips logIn, so its tab opens signed out.
 */
package com.gardetra.club.guangzhu.fragment.data;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean;
import com.gardetra.club.guangzhu.ui.home.daily_share.SunpigDailyShareActivity;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The data tab of the main screen: today's training, the totals and the latest body test from the stand-in
 * (stubs/clubserver/data/data.json: today an aerobic 197 kcal / 3.69 km and an anaerobic 99 kcal / 960 kg workout,
 * the latest test 3 days ago at 68.4 kg).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class FmUserDataHome181224Test {
    /**
     * Set by each dataTab call. Tests read it after a click to see which screen, if any, was
     * started.
     */
    private MainActivity main;

    /** Opens the data tab of the main screen; returns its view. */
    private View dataTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.am_btm_btn_data));
        // Returns the view of the first FmUserDataHome181224 among the activity's fragments.
        // requireView throws if that fragment has no view yet.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FmUserDataHome181224) return f.requireView();
        // Reached only when the button click added no data tab fragment.
        throw new AssertionError("no data tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodaysTrainingAndTheLatestBodyTest() {
        StandInApp.logIn();
        View tab = dataTab();
        // 296 kcal matches 197 + 99, the two workouts listed above. Once it shows, the other today
        // and body values below can be read directly.
        waitFor(() -> "296 kcal".equals(text(tab, R.id.fm_user_data_home_title_tv_sub_kcal)));
        assertEquals("3.69\n今日有氧运动 (公里)", text(tab, R.id.layout_fm_user_data_home_today_tv_oyx));
        assertEquals("960\n今日无氧运动 (千克)", text(tab, R.id.layout_fm_user_data_home_today_tv_nooyx));
        assertEquals("0\n今日私教课 (节)", text(tab, R.id.layout_fm_user_data_home_today_tv_coach));
        assertEquals("68.4\n体重 (kg)", text(tab, R.id.layout_fm_user_data_home_body_measure_tv_weight));
        assertEquals("22.3\nBMI", text(tab, R.id.layout_fm_user_data_home_body_measure_tv_bmi));

        // the eye hides the body values, and shows them again
        click(tab.findViewById(R.id.layout_fm_user_data_home_body_measure_btn_visibility));
        // While hidden, the value becomes "* *" and the label after the line break stays.
        assertEquals("* *\n体重 (kg)", text(tab, R.id.layout_fm_user_data_home_body_measure_tv_weight));
        // A second click on the same button toggles the values back.
        click(tab.findViewById(R.id.layout_fm_user_data_home_body_measure_btn_visibility));
        assertEquals("68.4\n体重 (kg)", text(tab, R.id.layout_fm_user_data_home_body_measure_tv_weight));
    }

    @Test
    public void shareSendsTodaysCaloriesToTheShareScreen() {
        StandInApp.logIn();
        View tab = dataTab();
        waitFor(() -> "296 kcal".equals(text(tab, R.id.fm_user_data_home_title_tv_sub_kcal)));
        click(tab.findViewById(R.id.fm_user_data_home_title_btn_share));
        // getNextStartedActivity takes the oldest intent the activity started, so this is the one
        // from the share click.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(SunpigDailyShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("daily_share_data_type", 0));
        // The day's data travels as a parcelable inside a bundle extra, not as a direct extra of
        // the intent.
        ShareDataDailyBean day = share.getBundleExtra("base_user_data_detail_bundle").getParcelable("daily_share_data");
        assertEquals("296", day.getScalorie());
    }

    @Test
    public void aSignedOutUserIsAskedToSignInFirst() {
        // No logIn before this call, so the history button meets a signed-out user.
        View tab = dataTab();
        click(tab.findViewById(R.id.fm_user_data_home_title_btn_history));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录后继续操作!", ((TextView) dialog.findViewById(R.id.layout_dialog_nor_msg)).getText().toString());
        // null means the prompt started no screen; the history screen stays closed until sign-in.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
