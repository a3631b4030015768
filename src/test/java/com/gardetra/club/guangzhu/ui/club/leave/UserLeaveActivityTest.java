/*
 * Robolectric tests that drive the leave screens for a member signed in through StandInApp:
 * applying for a day of leave, cancelling a leave from the records screen, and cancelling when no
 * days are left. Each test builds UserLeaveActivity with an empty Intent and reads the
 * remaining-day count through daysLeft. It then acts through clicks and confirmDialog, and checks
 * the count again on a freshly built screen or after handing a result back. What one screen
 * changes is seen by the next screen built in the same test, so expectations are computed from the
 * count read at the start rather than fixed numbers.
 */
package com.gardetra.club.guangzhu.ui.club.leave;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.await;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.confirmDialog;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.nextStarted;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.text;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.texts;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Applying for leave (the club tab's "立即请假" opens it without extras), its records and cancelling one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserLeaveActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so every screen built afterwards opens for a signed-in member.
        StandInApp.logIn();
    }

    @Test
    public void appliesForADayOfLeave() {
        UserLeaveActivity leave = Robolectric.buildActivity(UserLeaveActivity.class, new Intent()).setup().get();
        View root = leave.getWindow().getDecorView();
        // The count read here is the baseline; the end of the test expects exactly one day less.
        int before = daysLeft(waitForText(root, "剩余请假"));
        assertTrue(text(root, "钻石会籍卡") != null);

        // no date picked yet: only the tip
        click(leave.findViewById(R.id.aul_leave_bottom_btn_ok));
        assertEquals("您还未选择日期", ShadowToast.getTextOfLatestToast());

        // the picker opens on the earliest day allowed; its OK takes it
        click(leave.findViewById(R.id.aul_leave_tv_start_date));
        // Accepting the picker's "确定" keeps whatever day it opened on, so the test never fixes a
        // date and instead reads the chosen day back from the field.
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        String day = ((TextView) leave.findViewById(R.id.aul_leave_tv_start_date)).getText().toString();
        assertTrue(day.matches("\\d{4}-\\d{2}-\\d{2}"));
        // A newly picked start day comes with a leave length of 1 in the count field.
        assertEquals("1", ((TextView) leave.findViewById(R.id.layout_order_pay_count_tv_count)).getText().toString());

        click(leave.findViewById(R.id.aul_leave_bottom_btn_ok));
        confirmDialog("请假申请成功");
        // Confirming the success dialog finishes the apply screen.
        assertTrue(leave.isFinishing());

        // the record shows, and a day less is left
        UserLeaveRecordActivity records = Robolectric.buildActivity(UserLeaveRecordActivity.class, new Intent()).setup().get();
        // A one-day leave is listed with the same day on both sides of "至".
        waitForText(records.getWindow().getDecorView(), "请假时间: " + day + "至" + day);
        UserLeaveActivity again = Robolectric.buildActivity(UserLeaveActivity.class, new Intent()).setup().get();
        // A new UserLeaveActivity loads the count afresh; with a baseline of 15, for example, this
        // polls until "剩余请假14天" appears.
        await(() -> text(again.getWindow().getDecorView(), "剩余请假" + (before - 1) + "天") != null);
    }

    @Test
    public void cancelsALeaveFromTheRecords() {
        UserLeaveActivity leave = Robolectric.buildActivity(UserLeaveActivity.class, new Intent()).setup().get();
        int before = daysLeft(waitForText(leave.getWindow().getDecorView(), "剩余请假"));
        // the title's right button opens the records
        click(leave.findViewById(R.id.layout_title_btn_right));
        Intent open = nextStarted(leave);
        UserLeaveRecordActivity records = Robolectric.buildActivity(UserLeaveRecordActivity.class, open).setup().get();
        View root = records.getWindow().getDecorView();
        waitForText(root, "请假天数: ");
        // The number of cancel buttons is taken first, so the later await can expect exactly one
        // fewer.
        int cancellable = texts(root, "取消请假").size();
        TextView cancel = texts(root, "取消请假").get(0);
        // Two getParent steps go from the cancel button up to its record row, which also holds the
        // "请假天数: " text.
        View row = (View) cancel.getParent().getParent();
        // Stripping every non-digit leaves the day count, e.g. "请假天数: 3天" becomes "3" and given is
        // 3.
        int given = Integer.parseInt(text(row, "请假天数: ").getText().toString().replaceAll("\\D", ""));

        click(cancel);
        confirmDialog("成功取消假期!");
        await(() -> texts(root, "取消请假").size() == cancellable - 1);

        // back hands the leave screen its result, and it reloads the days
        click(records.findViewById(R.id.layout_title_btn_back));
        // Going back leaves 1021 as the records screen's result code.
        assertEquals(1021, shadowOf(records).getResultCode());
        // The two activities are built separately, so the test delivers the records' result to the
        // leave screen itself, with the same Intent and code 1021.
        shadowOf(leave).receiveResult(open, 1021, null);
        // The remaining days rise by the cancelled leave's length, e.g. a baseline of 14 plus 3
        // gives "剩余请假17天".
        await(() -> text(leave.getWindow().getDecorView(), "剩余请假" + (before + given) + "天") != null);
    }

    /** With no days left the date can't be picked; a leave cancelled in the records gives the days, and the date, back. */
    @Test
    public void cancellingALeaveWithNoDaysLeftBringsTheDateBack() {
        // every day left is taken, from a day that no other leave holds
        UserLeaveActivity all = Robolectric.buildActivity(UserLeaveActivity.class, new Intent()).setup().get();
        int left = daysLeft(waitForText(all.getWindow().getDecorView(), "剩余请假"));
        // The start day is handed straight to the activity's handle method instead of going
        // through the picker.
        all.handle("2029-06-01 00:00");
        // The length starts at 1, so the add button is pressed left - 1 times; with 10 days left
        // it is pressed nine times and the leave uses all 10.
        for (int i = 1; i < left; i++) click(all.findViewById(R.id.layout_order_pay_count_btn_add));
        click(all.findViewById(R.id.aul_leave_bottom_btn_ok));
        confirmDialog("请假申请成功");

        UserLeaveActivity leave = Robolectric.buildActivity(UserLeaveActivity.class, new Intent()).setup().get();
        View root = leave.getWindow().getDecorView();
        waitForText(root, "剩余请假0天");
        // With no days left, the start-date field is hidden.
        assertEquals(View.GONE, leave.findViewById(R.id.aul_leave_tv_start_date).getVisibility());

        // that leave, the newest record, is cancelled; back, the screen reloads the days
        click(leave.findViewById(R.id.layout_title_btn_right));
        Intent open = nextStarted(leave);
        UserLeaveRecordActivity records = Robolectric.buildActivity(UserLeaveRecordActivity.class, open).setup().get();
        // Waiting for the record that starts on 2029-06-01 makes sure the list has loaded before
        // its first cancel button is taken.
        waitForText(records.getWindow().getDecorView(), "请假时间: 2029-06-01至");
        click(texts(records.getWindow().getDecorView(), "取消请假").get(0));
        confirmDialog("成功取消假期!");
        click(records.findViewById(R.id.layout_title_btn_back));
        // As in the previous test, the result is handed to the leave screen by hand with code
        // 1021.
        shadowOf(leave).receiveResult(open, 1021, null);
        await(() -> text(root, "剩余请假" + left + "天") != null);

        assertEquals(View.VISIBLE, leave.findViewById(R.id.aul_leave_tv_start_date).getVisibility());
        // Once the start-date field shows again, the tip above it is back to its plain label.
        assertEquals("请假开始日期", ((TextView) leave.findViewById(R.id.aul_leave_tip_start_date)).getText().toString());
    }

    /**
     * Pulls the number between "剩余请假" and "天" out of the given text; the assertTrue fails the test
     * when the text has no such number.
     */
    private static int daysLeft(TextView count) {
        Matcher m = Pattern.compile("剩余请假(\\d+)天").matcher(count.getText());
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }
}
