/*
 * Opens the seat picker for class t303 with no seat chosen, waits for the seat map to be added to
 * its root and laid out, then taps seats at computed screen points. It checks the refusal toasts
 * and that a free seat updates the position and the total. It also checks that reserving starts
 * the pay page with the seat id, and that back returns the seat as a result.
 */
package com.gardetra.club.guangzhu.ui.buy.seat;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.settle;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.product.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.SeatTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Choosing a seat for a group class, opened as the class page opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SeatSelectActivityTest {

    @Test
    public void choosesAFreeSeatAndReservesIt() {
        StandInApp.logIn();
        // A row and column of -1 mean no seat is chosen on entry.
        SeatSelectActivity seats = Robolectric.buildActivity(SeatSelectActivity.class, new Intent(RuntimeEnvironment.getApplication(), SeatSelectActivity.class)
                .putExtra("sunpig_tk_styleid", "t303")
                .putExtra("sunpig_tk_store_name", "天河体育中心店")
                .putExtra("sunpig_tk_store_date", "18:00-19:00")
                .putExtra("sunpig_tk_seatrow", -1)
                .putExtra("sunpig_tk_price", "30")
                .putExtra("sunpig_tk_seat_column", -1)).setup().get();
        ViewGroup root = seats.findViewById(R.id.ass_seat_seat_table_root);
        // The SeatTable is added to the root only after the seat data answers. settle then lets it
        // lay out, so tap can read its width.
        waitFor(() -> root.getChildCount() > 0);
        settle();
        SeatTable table = (SeatTable) root.getChildAt(0);
        assertEquals("单车房 A", text(seats, R.id.ass_seat_tv_seat_pos));
        assertEquals("总价 30 元", text(seats, R.id.ass_seat_tv_seat_price));

        // nothing chosen yet: the code's own message
        click(seats.findViewById(R.id.ass_seat_btn_reserve));
        assertEquals("您还没有选择座位!", ShadowToast.getTextOfLatestToast());

        // the first seat of the first row is taken
        tap(table, 0, 0);
        assertEquals("当前座位已被占用", ShadowToast.getTextOfLatestToast());

        // a free front-row seat adds its seat fee
        tap(table, 0, 1);
        assertEquals("单车房 A 1排2号", text(seats, R.id.ass_seat_tv_seat_pos));
        // The 30 base price plus this front-row seat's fee of 5 gives 35.
        assertEquals("总价 35 元", text(seats, R.id.ass_seat_tv_seat_price));

        click(seats.findViewById(R.id.ass_seat_btn_reserve));
        Intent pay = started(seats);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("sunpig_order_pay_type", -1));
        assertEquals("t303", pay.getStringExtra("sunpig_order_pay_style_id"));
        // Rows and columns in the id count from 1, so the zero-based tap (0, 1) becomes t303-1-2.
        assertEquals("t303-1-2", pay.getStringExtra("sunpig_order_pay_tuanke_seat_id"));

        // back hands the seat to the class page
        click(seats.findViewById(R.id.layout_title_btn_back));
        // RESULT_FIRST_USER is 1, so the code expected is 1001.
        assertEquals(Activity.RESULT_FIRST_USER + 1000, shadowOf(seats).getResultCode());
        Intent result = shadowOf(seats).getResultIntent();
        assertEquals(1, result.getIntExtra("sunpig_tk_select_seat_row", -1));
        assertEquals(2, result.getIntExtra("sunpig_tk_select_seat_column", -1));
        assertEquals("t303-1-2", result.getStringExtra("sunpig_tk_select_seat_id"));
    }

    // a tap on the seat (zero-based row and column) of the 5-seat rows, the map's screen strip (36dp) above them
    private static void tap(SeatTable table, int row, int column) {
        // A cell is 40dp, or the width divided by five when five such cells don't fit. Example at
        // density 1 with a 320px table: min(40, 64) = 40, so the row spans 200px and starts at
        // (320 − 200) / 2 = 60.
        float cell = Math.min(ViewUtils.INSTANCE.dp2px(table.getContext(), 40f), table.getWidth() / 5f);
        // x is the centre of the column. In that example column 1 gives 60 + 40 + 20 = 120.
        float x = (table.getWidth() - cell * 5) / 2 + cell * column + cell / 2;
        // y skips the 36dp strip and then takes the centre of the row. At density 1, row 0 gives
        // 36 + 20 = 56.
        float y = ViewUtils.INSTANCE.dp2px(table.getContext(), 36f) + cell * row + cell / 2;
        long now = SystemClock.uptimeMillis();
        table.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50ms apart make a tap. settle then lets the toast and
        // text updates it triggers run.
        table.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
