/*
 * Tests applying for national common days and cancelling an application. The confirm screen is
 * built for a club id, a day is tapped in the next month's calendar by its number, and confirming
 * shows a result dialog. The record screen then lists the application under a date that
 * NationalCommonConfirmWeekUtil helps compute. A second test shows that a day already applied for
 * can't be chosen again at another club. exactText matches whole cell text, so a search for 5
 * can't stop at 15 or 25.
 */
package com.gardetra.club.guangzhu.ui.home.national_common;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.findText;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.okButton;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.rowOf;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForDialog;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.bean.NationalCommonConfirmDaysBean;
import com.gardetra.club.guangzhu.utils.NationalCommonConfirmWeekUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Applying for days at another club, then the record of it and its cancelling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class NationalCommonConfirmActivityTest {

    @Before
    public void setUp() {
        // Each test is signed in before any screen is built.
        StandInApp.logIn();
    }

    @Test
    public void applyShowsInTheRecordAndCanBeCancelled() {
        NationalCommonConfirmActivity confirm = Robolectric.buildActivity(NationalCommonConfirmActivity.class,
                new Intent().putExtra("club_info_club_id", "s003")).setup().get();
        // The 2030-12-31 expiry appearing shows the pass info has loaded before any day is tapped.
        waitForText(confirm.findViewById(R.id.ancc_tv_expiry), "2030-12-31");
        // the 15th of next month, in the next month's calendar
        View nextMonth = confirm.findViewById(R.id.ancc_rv_calendar_1);
        // ancc_rv_calendar_1 is the next month's grid. rowOf moves the tap from the day's text to
        // its cell.
        click(rowOf(exactText(nextMonth, "15")));
        click(confirm.findViewById(R.id.ancc_btn_confirm));
        click(okButton(waitForDialog("申请成功")));
        // After 申请成功 is acknowledged, the confirm screen finishes.
        assertTrue(confirm.isFinishing());

        // getOneDayOfMonth(true) gives next month's year and month. The format matches the record
        // line, so year Y and month 3 give Y-03-15.
        NationalCommonConfirmDaysBean month = NationalCommonConfirmWeekUtil.INSTANCE.getOneDayOfMonth(true);
        String day = String.format(Locale.CHINA, "%d-%02d-15", month.getYear(), month.getMonth());
        NationalCommonApplyRecordActivity record = Robolectric.buildActivity(NationalCommonApplyRecordActivity.class).setup().get();
        View rows = record.findViewById(R.id.ancar_refresh_layout);
        View row = rowOf(waitForText(rows, "出差时间: " + day));
        assertNotNull(findText(row, "门店: 福田中心店"));
        // Cancelling takes two dialogs, a confirmation and then a result. The same row then reads
        // 已取消 without a reload.
        click(findText(row, "取消申请"));
        click(okButton(waitForDialog("确认取消申请")));
        click(okButton(waitForDialog("取消成功")));
        assertNotNull(findText(row, "已取消"));

        // the stand-in keeps it cancelled
        NationalCommonApplyRecordActivity again = Robolectric.buildActivity(NationalCommonApplyRecordActivity.class).setup().get();
        // A new record screen loads the list again, so 已取消 here shows the cancellation was kept,
        // not only redrawn.
        View againRow = rowOf(waitForText(again.findViewById(R.id.ancar_refresh_layout), "出差时间: " + day));
        assertNotNull(findText(againRow, "已取消"));
    }

    /** A day taken by an earlier application can't be picked again: confirming asks for a day. */
    @Test
    public void aDayAlreadyAppliedForCantBePicked() {
        // one application for the 20th of next month
        NationalCommonConfirmActivity first = Robolectric.buildActivity(NationalCommonConfirmActivity.class,
                new Intent().putExtra("club_info_club_id", "s001")).setup().get();
        waitForText(first.findViewById(R.id.ancc_tv_expiry), "2030-12-31");
        // The first application takes the 20th of next month at s001.
        click(rowOf(exactText(first.findViewById(R.id.ancc_rv_calendar_1), "20")));
        click(first.findViewById(R.id.ancc_btn_confirm));
        click(okButton(waitForDialog("申请成功")));

        NationalCommonConfirmActivity second = Robolectric.buildActivity(NationalCommonConfirmActivity.class,
                new Intent().putExtra("club_info_club_id", "s002")).setup().get();
        waitForText(second.findViewById(R.id.ancc_tv_expiry), "2030-12-31");
        // The 20th is already taken, so tapping it at another club selects nothing, and confirming
        // asks for a day.
        click(rowOf(exactText(second.findViewById(R.id.ancc_rv_calendar_1), "20")));
        click(second.findViewById(R.id.ancc_btn_confirm));
        assertEquals("请选择出差日期", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that checks the root before its children. The loop stops as soon as a
     * child subtree returns a match, and null means no TextView's whole text equals text.
     */
    private static TextView exactText(View root, String text) {
        TextView found = null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount() && found == null; i++)
                found = exactText(((ViewGroup) root).getChildAt(i), text);
        return found;
    }
}
