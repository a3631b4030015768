/*
 * Robolectric tests of ClubReserveActivity, which setUp builds for each test after signing in,
 * waiting until the coach tab shows a coach. The coach tests click the second entry of the
 * horizontal date list, wait for the network and for the 32 slot buttons, then choose or inspect
 * slots through helpers that find slot buttons by position or by text. Outcomes are read from the
 * bottom bar's total text, the latest toast and dialogMessage. The last test switches to the group
 * class tab, opens one class and scrolls down to a full one.
 */
package com.gardetra.club.guangzhu.ui.club.reserve;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.await;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.awaitNetwork;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.confirmDialog;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.dialogMessage;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.nextStarted;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.text;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.product.tuanke.LessonDetail_Tuanke;

import im.unicolas.trollbadgeview.tablayout.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reserving a coach lesson or a group class (the club tab's reserve button opens this screen without extras). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ClubReserveActivityTest {
    /**
     * Rebuilt in setUp for each test; every helper below reads its views through root.
     */
    private ClubReserveActivity activity;
    private View root;

    @Before
    public void setUp() {
        StandInApp.logIn();
        activity = Robolectric.buildActivity(ClubReserveActivity.class, new Intent()).setup().get();
        root = activity.getWindow().getDecorView();
        // the coach tab loads first: the member's coaches with lessons left
        waitForText(root, "王教练");
    }

    @Test
    public void reservesAnHourWithACoach() {
        // The lesson count before reserving is the baseline for the later check of one lesson
        // fewer.
        int before = lessonsLeft();
        // tomorrow, the first free hour
        click(dates().getChildAt(1));
        awaitNetwork();
        // Waiting for 32 slot buttons, not just for the network, makes sure the new day's slots
        // are bound before any is read.
        await(() -> slots().getChildCount() == 32);
        // The index returned is the first half of two neighbouring enabled slots.
        int slot = firstFreeHour();
        TextView btn = slots().getChildAt(slot).findViewById(R.id.item_fm_reserve_time_period_btn);
        String time = btn.getText().toString();
        click(btn);
        // After a choice, the total text starts with "已选时间 " followed by the chosen slot's label.
        assertTrue(((TextView) root.findViewById(R.id.layout_fm_ld_tuanke_bottom_tv_order_total)).getText().toString().startsWith("已选时间 " + time));

        click(root.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order));
        // Two dialogs come in turn: the coach confirmation, then the success message.
        confirmDialog("您将预约王教练的私教课");
        confirmDialog("预约成功");

        // the lesson is used and the coach's hour is taken
        await(() -> lessonsLeft() == before - 1);
        // The same slot index is checked again after the reload, so the list is expected to keep
        // its positions for the day.
        await(() -> !slotButton(slot).isEnabled());
    }

    /** Ordering before choosing a time only shows the tip. */
    @Test
    public void orderWithoutATimeShowsTheTip() {
        // The test waits until the order button is enabled before clicking it.
        await(() -> root.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order).isEnabled());
        click(root.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order));
        assertEquals("请先选择预约时间!", ShadowToast.getTextOfLatestToast());
        // A null dialogMessage means no dialog opened: the toast is the only response.
        assertEquals(null, dialogMessage());
    }

    /** A time picked for one coach is dropped when the gallery moves on to the next coach: ordering then asks for a time. */
    @Test
    public void changingCoachDropsTheChosenTime() {
        click(dates().getChildAt(1));
        awaitNetwork();
        await(() -> slots().getChildCount() == 32);
        click(slotButton(firstFreeHour()));
        assertTrue(orderTotal().startsWith("已选时间 "));

        // the next coach in the gallery (李教练)
        ((ViewPager) root.findViewById(R.id.layout_reserve_coach_title_gallery)).setCurrentItem(1);
        awaitNetwork();
        await(() -> slots().getChildCount() == 32);
        click(root.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order));
        assertEquals("请先选择预约时间!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, dialogMessage());
        // With the choice dropped, the total text is the bare "已选时间", without the trailing space
        // and time.
        assertEquals("已选时间", orderTotal());
    }

    /** An hour that runs into a busy half hour (the coach's 12:00-13:00) can't be chosen. */
    @Test
    public void hourRunningIntoABusyOneIsRefused() {
        click(dates().getChildAt(1));
        awaitNetwork();
        await(() -> slots().getChildCount() == 32);
        // The 12:00 slot is disabled because the coach is busy then.
        assertFalse(slotButton(slotWithText("12:00")).isEnabled());
        // 11:30 is itself enabled, but the hour starting there runs into the busy 12:00 half hour.
        int before = slotWithText("11:30");
        click(slotButton(before));

        await(() -> dialogMessage() != null);
        assertEquals("您选的时段已被预约\n请重新选择", dialogMessage());
        // The refused choice leaves the total text unchanged at its bare label.
        assertEquals("已选时间", ((TextView) root.findViewById(R.id.layout_fm_ld_tuanke_bottom_tv_order_total)).getText().toString());
    }

    @Test
    public void groupClassTabListsTheDaysClassesAndOpensOne() {
        TabLayout tabs = activity.findViewById(R.id.acr_tab_layout);
        click(tabs.getTabAt(1).getTabView());
        waitForText(root, "燃脂单车");
        // A class row shows the coach's name and the class's time range on one line.
        assertTrue(text(root, "教练·赵敏 19:00-20:00") != null);

        // The parent of the class title is its row, and clicking the row starts the class detail
        // screen.
        click((View) text(root, "燃脂单车").getParent());
        Intent detail = nextStarted(activity);
        assertEquals(LessonDetail_Tuanke.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the class's style id as "sunpig_tk_style_id".
        assertEquals("t301", detail.getStringExtra("sunpig_tk_style_id"));

        // further down, a full class shows its queue
        RecyclerView list = root.findViewById(R.id.layout_fm_reserve_recycler_view);
        // Scrolling by the list's own height moves one screen down, so rows further down get bound
        // and their queue text can be found.
        list.scrollBy(0, list.getHeight());
        waitForText(root, "排队3人");
    }

    /**
     * Reads N from "可约 N 节", e.g. "可约 5 节" gives 5; the assertTrue fails the test if the text is
     * not in that form.
     */
    private int lessonsLeft() {
        TextView count = text(root, "可约 ");
        Matcher m = Pattern.compile("可约 (\\d+) 节").matcher(count.getText());
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    private String orderTotal() {
        return ((TextView) root.findViewById(R.id.layout_fm_ld_tuanke_bottom_tv_order_total)).getText().toString();
    }

    private RecyclerView dates() {
        return root.findViewById(R.id.layout_reserve_coach_hor_date);
    }

    private RecyclerView slots() {
        return root.findViewById(R.id.layout_reserve_coach_time_period);
    }

    private TextView slotButton(int position) {
        return slots().getChildAt(position).findViewById(R.id.item_fm_reserve_time_period_btn);
    }

    /**
     * Returns the position of the first slot whose label equals the time, or -1 when no slot has
     * it.
     */
    private int slotWithText(String time) {
        for (int i = 0; i < slots().getChildCount(); i++)
            if (slotButton(i).getText().toString().equals(time)) return i;
        return -1;
    }

    // the app lets a half hour be chosen when it and the next one are free
    private int firstFreeHour() {
        // The loop stops one short of the end because slot i + 1 must exist; e.g. if slot 0 is
        // disabled and slots 1 and 2 are enabled, it returns 1, and with no such pair the
        // AssertionError fails the test.
        for (int i = 0; i + 1 < slots().getChildCount(); i++)
            if (slotButton(i).isEnabled() && slotButton(i + 1).isEnabled()) return i;
        throw new AssertionError("no free hour");
    }
}
