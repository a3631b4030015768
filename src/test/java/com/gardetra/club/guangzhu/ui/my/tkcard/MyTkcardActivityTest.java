/*
 * Drives the group-class card screen after a login: it waits for the balance and the amount grid
 * to load, then taps a fixed amount and an amount of one's own and checks the pay intents each tap
 * records. It then opens the records screen from the intent recorded by the title's right button
 * and waits for a top-up row. Each check reads an intent Robolectric records instead of starting
 * the next screen. The waits poll until loaded data has reached the views, and the cell helper
 * finds a grid cell by its exact text.
 */
package com.gardetra.club.guangzhu.ui.my.tkcard;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The group-class card (团操卡, the me tab's card entry): balance, top-up amounts, an amount of one's own, records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MyTkcardActivityTest {

    @Test
    public void balanceTopUpAndRecords() {
        MeUsers.logIn();
        // setup() runs create, start and resume, so the screen begins loading its balance and
        // amounts before the waits below.
        MyTkcardActivity card = Robolectric.buildActivity(MyTkcardActivity.class).setup().get();
        waitFor(() -> "86.5".equals(((TextView) card.findViewById(R.id.amt_tv_cur_balance)).getText().toString()));
        ViewGroup amounts = card.findViewById(R.id.amt_recycler_view);
        // The 其他金额 cell serves as the sign that the amount grid has been filled; cell returns null
        // until then.
        waitFor(() -> cell(amounts, "其他金额") != null);

        click(cell(amounts, "100元"));
        // Robolectric records the intent instead of starting the pay screen, so its extras can be
        // read here.
        Intent pay = shadowOf(card).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(4, pay.getIntExtra("sunpig_order_pay_type", 0));
        assertEquals("g100", pay.getStringExtra("sunpig_order_pay_tkcard_id"));

        click(cell(amounts, "其他金额"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.amt_input_root).getVisibility());
        EditText own = card.findViewById(R.id.amt_input_et_value);
        own.setText("3");
        click(card.findViewById(R.id.amt_input_btn_confirm));
        // 3 lies below the range 5 to 1000, so only a toast appears, and no pay intent is recorded
        // for this tap.
        assertEquals("请输入5-1000之间的整数金额", ShadowToast.getTextOfLatestToast());
        own.setText("300");
        click(card.findViewById(R.id.amt_input_btn_confirm));
        // 300 lies inside the range, so it reaches the pay intent as a double price of 300.0.
        assertEquals(300.0, shadowOf(card).getNextStartedActivity().getDoubleExtra("sunpig_order_pay_tkcard_price", 0), 0);

        click(card.findViewById(R.id.layout_title_btn_right));
        // The recorded intent is passed to buildActivity so the records screen opens with whatever
        // extras the card screen put.
        MyTkcardRecordActivity records = Robolectric.buildActivity(MyTkcardRecordActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        ViewGroup rows = records.findViewById(R.id.ast_refresh_layout);
        // Rows are scanned on every poll, because the list fills after loading; the wait ends once
        // any row's money text reads +100.00.
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView money = rows.getChildAt(i).findViewById(R.id.item_simple_list_h_tv_1);
                if (money != null && "+100.00".contentEquals(money.getText())) return true;
            }
            return false;
        });
    }

    /**
     * Scans only the grid's direct children and compares each cell's text1 view with
     * contentEquals, so "100元" will not match "1000元". It returns null when no cell matches, which
     * lets waitFor use it as a readiness test.
     */
    private static View cell(ViewGroup grid, String text) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView tv = grid.getChildAt(i).findViewById(android.R.id.text1);
            if (tv != null && text.contentEquals(tv.getText())) return grid.getChildAt(i);
        }
        return null;
    }
}
