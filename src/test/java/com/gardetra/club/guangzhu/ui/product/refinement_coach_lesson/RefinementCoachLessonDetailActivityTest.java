/*
 * Opens refinement lesson r801 after a login, with CALL_PHONE granted, and waits for its title.
 * For each of two coaches in turn, it opens the ask-coach dialog and finds that coach's row. It
 * taps WeChat and checks the clipboard, then taps phone and checks the call intent. The dialog is
 * reopened on every pass, and each pass reads one recorded intent.
 */
package com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.settle;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.product.Screens.row;
import static com.gardetra.club.guangzhu.ui.product.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A refinement lesson's detail (r801, as its list row opens it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class RefinementCoachLessonDetailActivityTest {

    /** 咨询教练: each coach's WeChat icon copies that coach's id, the phone calls that coach. */
    @Test
    public void askCoachReachesEachCoach() {
        StandInApp.logIn();
        // CALL_PHONE is granted beforehand, so the phone button runs with that permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        RefinementCoachLessonDetailActivity detail = Robolectric.buildActivity(RefinementCoachLessonDetailActivity.class,
                new Intent().putExtra("sunpig.refinement_coach_lesson_id", "r801")).setup().get();
        // The title is the sign that the lesson has loaded before the dialog is opened.
        waitFor(() -> "体态矫正精品课".contentEquals(((TextView) detail.findViewById(R.id.header_refine_coachlesson_detail_tv_title)).getText()));

        // Each entry holds a coach's shown name, the WeChat id expected on the clipboard, and the
        // tel URI expected in the call.
        String[][] coaches = {{"王教练", "coach_wang201", "tel:13600136201"}, {"李教练", "coach_li202", "tel:13600136202"}};
        for (String[] coach : coaches) {
            click(detail.findViewById(R.id.arcld_bottom_btn_ask_coach));
            // settle lets the dialog come up before the latest dialog is read.
            settle();
            // The row is looked up in the latest dialog's own window, not in the activity's
            // window.
            View row = row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), coach[0]);
            click(row.findViewById(R.id.item_refinement_coach_selecotr_dialog_btn_wechat));
            // String.valueOf turns the clipboard's CharSequence into a String for the comparison,
            // and a null clipboard becomes the text "null".
            assertEquals(coach[1], String.valueOf(((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText()));
            click(row.findViewById(R.id.item_refinement_coach_selecotr_dialog_btn_phone));
            // Each pass reads one recorded intent, so the second coach's call is not confused with
            // the first's.
            Intent call = started(detail);
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals(coach[2], call.getDataString());
        }
    }
}
