/*
 * Tests the my-orders list, an order's detail, deleting an unpaid order and reaching the pay page
 * from the list, the detail and a new purchase. Each test logs in, calls DeviceClock.setToNow,
 * builds MyOrderActivity and reads the recycler view of its first fragment, matching rows by the
 * start of their name. Screens that the list or detail start are built from the intents they
 * started, so extras carry over, and the detail's result is fed back to the list with
 * receiveResult. payByAlipay is the shared way a payment is driven: it ticks the notes, picks
 * Alipay in the dialog and dismisses the failure message, which leaves the order unpaid for the
 * next step.
 */
package com.gardetra.club.guangzhu.ui.my.order;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.my.DeviceClock;
import com.gardetra.club.guangzhu.ui.my.NorDialogs;
import com.gardetra.club.guangzhu.ui.my.order.detail.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** My orders (the me tab's first feature): the list, one order's detail, cancelling an unpaid order, and paying one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MyOrderActivityTest {

    @Test
    public void listDetailAndCancel() {
        MeUsers.logIn();
        DeviceClock.setToNow();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // The first fragment holds the list of all orders; its view exists once setup has run.
        ViewGroup list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.layout_fm_order_all_recycler_view);
        // Both rows are awaited so the checks below see a complete load.
        waitFor(() -> row(list, "年卡") != null && row(list, "综合私教") != null);
        assertEquals("已支付", ((TextView) row(list, "年卡").findViewById(R.id.block_order_detail_tv_type)).getText().toString());
        View unpaid = row(list, "综合私教");
        assertEquals("待支付", ((TextView) unpaid.findViewById(R.id.block_order_detail_tv_type)).getText().toString());
        // The unpaid row shows the amount due, 2800.
        assertEquals("应付款 : ¥ 2800", ((TextView) unpaid.findViewById(R.id.item_fm_order_tv_pay_price)).getText().toString());

        click(unpaid);
        // The detail is started for a result, and the intent is kept for receiveResult below.
        ShadowActivity.IntentForResult opened = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(OrderDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, opened.intent).setup().get();
        // The detail loads after setup, so the test waits for the order-number line.
        waitFor(() -> text(detail, R.id.aod_order_tv_detail).startsWith("订单号: GZ20240401093000"));
        assertEquals("待付款", text(detail, R.id.aod_title_tv_state));
        assertEquals("实付金额: ¥2800", text(detail, R.id.aod_bottom_tv_pay_price));
        // Only the prefix of the countdown is checked, as the remaining time keeps changing.
        assertTrue(text(detail, R.id.aod_title_tv_count_down).startsWith("剩余支付时间 "));

        // The title's right button deletes the order after a confirmation.
        click(detail.findViewById(R.id.layout_title_btn_right));
        assertEquals("确定删除该订单吗?", NorDialogs.message());
        NorDialogs.ok();
        waitFor(() -> "删除成功".equals(NorDialogs.message()));
        NorDialogs.ok();
        // After deleting, the detail sets 50011 as its result and finishes itself.
        assertEquals(50011, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());

        // the list reloads when the detail returns 50011: the order is gone
        shadowOf(orders).receiveResult(opened.intent, 50011, null);
        // Waits for the deleted row to be gone while 年卡 is still there, so a momentarily empty
        // list does not pass.
        waitFor(() -> row(list, "综合私教") == null && row(list, "年卡") != null);
    }

    @Test
    public void unpaidOrderOpensItsPayPageFromTheListAndTheDetail() {
        // the third member's unpaid order: 5 coach lessons, 1500 to pay
        MeUsers.logIn(MeUsers.THIRD_PHONE, MeUsers.THIRD_PASSWORD);
        DeviceClock.setToNow();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ViewGroup list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.layout_fm_order_all_recycler_view);
        // This member's list holds the unpaid 减脂私教 order.
        waitFor(() -> row(list, "减脂私教") != null);

        // 去付款 on the list
        click(row(list, "减脂私教").findViewById(R.id.item_fm_order_btn_one));
        // The start happens after the click returns; peek leaves the intent in place for
        // getNextStartedActivity.
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        payPageShowsTheOrder(shadowOf(orders).getNextStartedActivity());

        // 立即付款 on the order's detail; the payment answers unpaid
        click(row(list, "减脂私教"));
        // Clicking the row itself opens the detail for a result.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivityForResult().intent).setup().get();
        waitFor(() -> text(detail, R.id.aod_order_tv_detail).startsWith("订单号: GZ20240402100000"));
        click(detail.findViewById(R.id.aod_bottom_btn_pay_now));
        // The pay page opened from the detail must show the same order before it is paid.
        payByAlipay(payPageShowsTheOrder(shadowOf(detail).getNextStartedActivity()));
    }

    @Test
    public void orderPlacedInTheAppIsPaidFromMyOrders() {
        MeUsers.logIn(MeUsers.THIRD_PHONE, MeUsers.THIRD_PASSWORD);
        DeviceClock.setToNow();
        // the member buys the 季卡 (899) on the pay page, as the club's products open it; the payment answers unpaid
        OrderPayActivity buy = Robolectric.buildActivity(OrderPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("sunpig_order_pay_type", 0).putExtra("sunpig_order_pay_product_id", "m102")).setup().get();
        // The order button is enabled only after the page loads, so the test waits for it before
        // paying.
        waitFor(() -> buy.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order).isEnabled());
        // The failed payment leaves a 季卡 order unpaid, which my orders lists below.
        payByAlipay(buy);

        // my orders: 去付款 on it opens the pay page with that card and its price
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.layout_fm_order_all_recycler_view);
        // shownRow scrolls first, as the new order may lie below the rows laid out.
        waitFor(() -> shownRow(list, "季卡") != null);
        // The adapter's total is kept, not the laid-out children, so the comparison below counts
        // every order.
        final int count = list.getAdapter().getItemCount();
        click(shownRow(list, "季卡").findViewById(R.id.item_fm_order_btn_one));
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        waitFor(() -> pay.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order).isEnabled());
        assertEquals("会籍卡", text(pay, R.id.layout_title_tv_title));
        assertEquals("季卡", text(pay, R.id.layout_op_header_tv_product_name));
        // The price is the 季卡's 899.
        assertEquals("¥899", text(pay, R.id.layout_fm_ld_tuanke_bottom_tv_order_total));

        // paying it goes to that order: my orders list no new one
        payByAlipay(pay);
        MyOrderActivity after = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView again = after.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.layout_fm_order_all_recycler_view);
        waitFor(() -> shownRow(again, "季卡") != null);
        assertEquals(count, again.getAdapter().getItemCount());
    }

    // ticks the buying notes and pays by Alipay, whose stand-in answers unpaid
    private static void payByAlipay(OrderPayActivity pay) {
        // The buying notes are ticked first, before the order button is used.
        click(pay.findViewById(R.id.aop_pay_tv_pay_tip));
        click(pay.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order));
        // The order button opens a dialog to choose how to pay; the latest dialog is that one.
        Dialog ways = ShadowDialog.getLatestDialog();
        click(ways.findViewById(R.id.layout_order_pay_way_rb_alipay));
        // Clicking the total in the dialog goes ahead with the chosen way.
        click(ways.findViewById(R.id.tv_pay_dialog_order_total));
        waitFor(() -> "订单支付失败".equals(NorDialogs.message()));
        // Dismissing the message keeps it from being read as fresh by a later check.
        NorDialogs.ok();
    }

    private static OrderPayActivity payPageShowsTheOrder(Intent intent) {
        // The intent is checked to target the pay page before it is built; then the test waits for
        // loading and checks the 减脂私教 order at 1500.
        assertEquals(OrderPayActivity.class.getName(), intent.getComponent().getClassName());
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        waitFor(() -> pay.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order).isEnabled());
        assertEquals("减脂私教", text(pay, R.id.layout_op_header_tv_product_name));
        assertEquals("¥1500", text(pay, R.id.layout_fm_ld_tuanke_bottom_tv_order_total));
        return pay;
    }

    // the order's row, the list scrolled down to its last order as a user would
    private static View shownRow(RecyclerView list, String name) {
        // Scrolls toward the end so the last orders are laid out, since row only searches laid-out
        // children.
        list.scrollToPosition(list.getAdapter().getItemCount());
        return row(list, name);
    }

    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // A child that has no name view is skipped; the first name with that prefix wins.
            TextView tv = list.getChildAt(i).findViewById(R.id.block_order_detail_tv_name);
            if (tv != null && tv.getText().toString().startsWith(name)) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
