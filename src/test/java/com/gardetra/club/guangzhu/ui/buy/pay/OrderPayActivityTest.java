/*
 * Drives the pay page end to end through Robolectric. Each test builds OrderPayActivity from the
 * intent extras a product page would send, then waits for the order button to enable. It then
 * ticks the agreement, opens the sheet of payment ways and submits. Outcomes are read from the
 * latest toast, the texts of the showing dialogs and the next started activity. Pay type 0 with a
 * product id covers card purchases. Pay type 1 with style, seat and price covers a group class.
 */
package com.gardetra.club.guangzhu.ui.buy.pay;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.product.Screens.dialogTexts;
import static com.gardetra.club.guangzhu.ui.product.Screens.row;
import static com.gardetra.club.guangzhu.ui.product.Screens.started;
import static com.gardetra.club.guangzhu.ui.product.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ShadowPayTask;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.buy.OrderPayCompleteActivity;
import com.gardetra.club.guangzhu.ui.buy.OrderUseCouponActivity;
import com.gardetra.club.guangzhu.ui.buy.desc.GzDescDetail;
import com.gardetra.club.guangzhu.ui.product.tuanke.LessonDetail_Tuanke;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Placing orders as the product pages open the pay page, as the stand-in member of s001. The order is created on the
 * backend stand-in; WeChat isn't installed and Alipay's stand-in answers unpaid, so those orders stay unpaid; the
 * group card pays on the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class OrderPayActivityTest {

    @Before
    public void logIn() {
        StandInApp.logIn();
    }

    @Test
    public void orderWithoutCouponStaysUnpaidByEitherWay() {
        // Type 0 with product m102 opens a card purchase. The header name and the ¥899 total are
        // only checked after payPage has waited for the page to load.
        OrderPayActivity pay = payPage(new Intent().putExtra("sunpig_order_pay_type", 0).putExtra("sunpig_order_pay_product_id", "m102"));
        assertEquals("季卡", text(pay, R.id.layout_op_header_tv_product_name));
        assertEquals("¥899", text(pay, R.id.layout_fm_ld_tuanke_bottom_tv_order_total));

        // the agreement is not ticked yet: the code's own message
        click(pay.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order));
        // The click is refused before any sheet opens, so the latest toast carries the agreement
        // message.
        assertEquals("请阅读并同意购买协议!", ShadowToast.getTextOfLatestToast());
        // A click on the agreement text ticks it, and every submit below depends on it being
        // ticked first.
        click(pay.findViewById(R.id.aop_pay_tv_pay_tip));

        // WeChat (the default way): the order is placed, but WeChat isn't on the device
        Dialog ways = submit(pay);
        // The sheet's total text acts as its confirm button: clicking it places the order with
        // whichever way is ticked.
        click(ways.findViewById(R.id.tv_pay_dialog_order_total));
        // waitFor polls because the toast only appears once the order request has answered.
        waitFor(() -> "当前设备尚未安装微信".equals(ShadowToast.getTextOfLatestToast()));

        // Alipay: the order is placed and the payment answers unpaid
        ways.cancel();
        // Cancelling and submitting again opens a fresh sheet, so ShadowDialog.getLatestDialog now
        // returns the new one.
        ways = submit(pay);
        click(ways.findViewById(R.id.layout_order_pay_way_rb_alipay));
        click(ways.findViewById(R.id.tv_pay_dialog_order_total));
        waitFor(() -> dialogTexts().contains("订单支付失败"));
        // Neither failed way queues a screen, so no success page was started.
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void sheetOpenedAgainPaysTheWayItShows() {
        OrderPayActivity pay = payPage(new Intent().putExtra("sunpig_order_pay_type", 0).putExtra("sunpig_order_pay_product_id", "m102"));
        click(pay.findViewById(R.id.aop_pay_tv_pay_tip));
        Dialog ways = submit(pay);
        click(ways.findViewById(R.id.layout_order_pay_way_rb_alipay));
        // Alipay is ticked but never submitted, and the next sheet must not keep that choice.
        ways.cancel();

        // opened again, the sheet ticks WeChat: the order goes out as WeChat
        ways = submit(pay);
        // On reopening the sheet shows WeChat ticked, and the click that follows shows the order
        // really goes out as WeChat.
        assertTrue(((RadioButton) ways.findViewById(R.id.layout_order_pay_way_rb_wechat)).isChecked());
        click(ways.findViewById(R.id.tv_pay_dialog_order_total));
        waitFor(() -> "当前设备尚未安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * ShadowPayTask makes the Alipay call answer paid for this test only, while the other tests
     * keep the unpaid answer.
     */
    @Test
    @Config(shadows = ShadowPayTask.class)
    public void orderWithCouponPaysTheRest() {
        OrderPayActivity pay = payPage(new Intent().putExtra("sunpig_order_pay_type", 0).putExtra("sunpig_order_pay_product_id", "m101"));
        // The coupon button's text is filled in after the page has enabled, hence this second
        // wait. Product m101 has two coupons that fit.
        waitFor(() -> "2张可用".equals(text(pay, R.id.aop_pay_btn_order_coupon)));
        assertEquals("¥2680", text(pay, R.id.layout_fm_ld_tuanke_bottom_tv_order_total));

        // the coupon page lists what fits this card and price
        click(pay.findViewById(R.id.aop_pay_btn_order_coupon));
        // started takes the intent the pay page fired. The coupon screen is then built from it by
        // hand, because Robolectric does not launch started activities itself.
        Intent pick = started(pay);
        assertEquals(OrderUseCouponActivity.class.getName(), pick.getComponent().getClassName());
        OrderUseCouponActivity coupons = Robolectric.buildActivity(OrderUseCouponActivity.class, pick).setup().get();
        waitFor(() -> texts(coupons).contains("会籍卡满 1000 减 100") && texts(coupons).contains("通用 20 元券"));
        // Picking a row sets the coupon screen's result and finishes it.
        click(row(coupons.getWindow().getDecorView(), "会籍卡满 1000 减 100"));
        assertTrue(coupons.isFinishing());
        // receiveResult delivers that code and intent to the pay page as if the pick intent's
        // screen had returned. The total then drops from 2680 by the coupon's 100 to 2580.
        shadowOf(pay).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("¥2580", text(pay, R.id.layout_fm_ld_tuanke_bottom_tv_order_total));

        // this test lets Alipay's stand-in answer paid: the app shows its success page
        click(pay.findViewById(R.id.aop_pay_tv_pay_tip));
        Dialog ways = submit(pay);
        click(ways.findViewById(R.id.layout_order_pay_way_rb_alipay));
        click(ways.findViewById(R.id.tv_pay_dialog_order_total));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent done = started(pay);
        assertEquals(OrderPayCompleteActivity.class.getName(), done.getComponent().getClassName());
        // The real-price extra is the discounted amount without the currency sign.
        assertEquals("2580", done.getStringExtra("sunpig_pay_real_price"));
        assertTrue(done.getStringExtra("sunpig_pay_order_id").startsWith("V"));
    }

    @Test
    public void buyingNotesOpenFromTheAgreement() {
        OrderPayActivity pay = payPage(new Intent().putExtra("sunpig_order_pay_type", 0).putExtra("sunpig_order_pay_product_id", "m102"));
        TextView agreement = pay.findViewById(R.id.aop_pay_tv_pay_tip);
        // The link is reached through its ClickableSpan because a click on the whole view ticks
        // the agreement instead of opening the notes.
        ClickableSpan link = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0];
        link.onClick(agreement);
        Intent notes = started(pay);
        assertEquals(GzDescDetail.class.getName(), notes.getComponent().getClassName());

        GzDescDetail desc = Robolectric.buildActivity(GzDescDetail.class, notes).setup().get();
        // The notes content arrives asynchronously, so the test waits for it before checking the
        // title.
        waitFor(() -> text(desc, R.id.aopdd_des_detail_tv_content).startsWith("会籍卡购买协议"));
        assertEquals("购买协议", text(desc, R.id.layout_title_tv_title));
    }

    @Test
    public void groupClassPaidByTheCardIsReservedThenCancelled() {
        // Type 1 is a group class. The seat id joins style, row and column, so t303-2-4 is row 2,
        // seat 4, as the header then shows.
        OrderPayActivity pay = payPage(new Intent().putExtra("sunpig_order_pay_type", 1)
                .putExtra("sunpig_order_pay_style_id", "t303").putExtra("sunpig_order_pay_tuanke_seat_id", "t303-2-4").putExtra("sunpig_tk_price", "30"));
        assertEquals("动感单车", text(pay, R.id.layout_op_header_tv_product_name));
        assertTrue(text(pay, R.id.layout_op_header_tv_loc_date).startsWith("单车房 A - 2排 4号"));
        click(pay.findViewById(R.id.aop_pay_tv_pay_tip));
        Dialog ways = submit(pay);
        // The group-card way pays on the backend, so the success page opens without any outside
        // payment step.
        click(ways.findViewById(R.id.layout_order_pay_way_rb_tkcard));
        click(ways.findViewById(R.id.tv_pay_dialog_order_total));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent done = started(pay);
        OrderPayCompleteActivity complete = Robolectric.buildActivity(OrderPayCompleteActivity.class, done).setup().get();
        assertEquals("预约成功", text(complete, R.id.aopc_tv_pay_result));
        assertEquals("动感单车", text(complete, R.id.aopc_tv_product_name));

        // the class now shows the reservation and its seat, and cancels it
        LessonDetail_Tuanke tuanke = Robolectric.buildActivity(LessonDetail_Tuanke.class, new Intent(RuntimeEnvironment.getApplication(), LessonDetail_Tuanke.class)
                .putExtra("sunpig_tk_style_id", "t303")).setup().get();
        // The class page is built after paying. Its order button reads as cancel once the backend
        // holds the reservation.
        waitFor(() -> "取消预约".equals(text(tuanke, R.id.layout_fm_ld_tuanke_bottom_btn_order)));
        assertEquals("2排4号", text(tuanke, R.id.layout_fm_ld_tuanke_btn_classroom));
        click(tuanke.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order));
        assertTrue(dialogTexts().contains("确定取消该课程吗?"));
        // The right button of the latest dialog confirms the cancel, and the reply reports how
        // many cancels are left this month.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
        waitFor(() -> dialogTexts().contains("本月还可取消2次"));
    }

    /**
     * setClass gives the extras intent its component. Waiting for the enabled order button is how
     * the tests know the page has loaded.
     */
    private static OrderPayActivity payPage(Intent extras) {
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, extras.setClass(RuntimeEnvironment.getApplication(), OrderPayActivity.class)).setup().get();
        waitFor(() -> pay.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order).isEnabled());
        return pay;
    }

    // the order button opens the sheet of payment ways
    private static Dialog submit(OrderPayActivity pay) {
        click(pay.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order));
        // The sheet is taken as the latest dialog, so it must be read right after the click,
        // before any other dialog shows.
        Dialog ways = ShadowDialog.getLatestDialog();
        assertTrue(ways.isShowing());
        return ways;
    }

    /**
     * The id must belong to a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
