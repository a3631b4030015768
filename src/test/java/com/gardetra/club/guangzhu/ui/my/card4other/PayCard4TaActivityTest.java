/*
 * Drives the flow of buying a card for another phone across Robolectric activities, building each
 * next screen from the Intent the previous one started, so extras such as the target phone are
 * checked as they pass along. From PayCard4TaActivity, a phone with no membership goes through a
 * confirm dialog and a city-then-club picker to ClubBuyNowActivity, and a member's phone goes
 * straight there. A card row then leads to OrderPayCard4OneActivity. Each test logs in before
 * building its first activity and polls with waitFor until loaded text appears. The helpers find a
 * list row by its text and find the gift-order request in the app's request log.
 */
package com.gardetra.club.guangzhu.ui.my.card4other;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.bean.GzLogcatListBean;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayCard4OneActivity;
import com.gardetra.club.guangzhu.ui.club.ClubBuyNowActivity;
import com.gardetra.club.guangzhu.ui.my.NorDialogs;
import com.gardetra.club.guangzhu.ui.my.card4other.clubs.PayCard4TaSelectClubActivity;
import com.gardetra.club.guangzhu.ui.my.card4other.index.PayCard4TaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying a card for someone else (为TA买卡, opened from the home tab): whose club, or a club picked by city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PayCard4TaActivityTest {

    @Test
    public void newcomerGetsAClubPickedByCity() {
        MeUsers.logIn();
        PayCard4TaActivity pay = Robolectric.buildActivity(PayCard4TaActivity.class).setup().get();
        View next = pay.findViewById(R.id.apc4t_btn_next_step);
        // Clicking next while the phone field is still empty must only raise a toast, checked as
        // the latest toast.
        click(next);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) pay.findViewById(R.id.apc4t_et_phone)).setText("13900139000");
        click(next);
        // The match uses equals, so the quotes around the club name and the trailing question mark
        // must match exactly.
        waitFor(() -> "您的会籍为\"天河体育中心店\"确认为Ta代买该店会籍卡吗?".equals(NorDialogs.message()));
        NorDialogs.ok();
        // getNextStartedActivity takes the intent started after OK, and the typed phone must
        // travel on as paycard_target_phone.
        Intent pick = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayCard4TaSelectClubActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("13900139000", pick.getStringExtra("paycard_target_phone"));

        // Building the picker from that same intent gives it the phone extra.
        PayCard4TaSelectClubActivity clubs = Robolectric.buildActivity(PayCard4TaSelectClubActivity.class, pick).setup().get();
        ViewGroup cities = clubs.findViewById(R.id.apc4ts_cities_list);
        // The city row exists only after the list fills, and row is looked up again because
        // waitFor keeps no result.
        waitFor(() -> row(cities, R.id.item_pay_card_4_ta_club_cities_tv_name, "深圳") != null);
        click(row(cities, R.id.item_pay_card_4_ta_club_cities_tv_name, "深圳"));
        ViewGroup list = clubs.findViewById(R.id.apc4ts_clubs_list);
        waitFor(() -> row(list, R.id.item_search_tv_club_name, "福田中心店") != null);
        click(row(list, R.id.item_search_tv_club_name, "福田中心店"));
        Intent buy = shadowOf(clubs).getNextStartedActivity();
        assertEquals(ClubBuyNowActivity.class.getName(), buy.getComponent().getClassName());
        // Picking 福田中心店 under 深圳 must carry store s003, pay-card type 1 and the phone under its
        // new key; the 0 default of getIntExtra would reveal a missing type.
        assertEquals("s003", buy.getStringExtra("sunpig_club_storeid"));
        assertEquals(1, buy.getIntExtra("sunpig_club_paycard_type", 0));
        assertEquals("13900139000", buy.getStringExtra("sunpig_club_paycard_target_phone"));
    }

    @Test
    public void memberGetsACardOfTheirOwnClub() {
        MeUsers.logIn();
        PayCard4TaActivity pay = Robolectric.buildActivity(PayCard4TaActivity.class).setup().get();
        ((EditText) pay.findViewById(R.id.apc4t_et_phone)).setText("13800138000");
        click(pay.findViewById(R.id.apc4t_btn_next_step));
        // For a phone that already has a membership the message differs and contains a newline,
        // and OK skips the picker and goes straight to the buy screen for that club, s001.
        waitFor(() -> "用户13800138000已有会籍在\"天河体育中心店\"\n确认为Ta代买该店会籍卡吗?".equals(NorDialogs.message()));
        NorDialogs.ok();
        Intent buy = shadowOf(pay).getNextStartedActivity();
        assertEquals(ClubBuyNowActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("s001", buy.getStringExtra("sunpig_club_storeid"));
    }

    /** The picked club's member cards, for the other person: a card goes to paying it for that phone. */
    @Test
    public void pickedClubListsItsCardsToPayForTheOther() {
        MeUsers.logIn();
        // The picker is built directly with only the phone extra, so the first screen is skipped.
        PayCard4TaSelectClubActivity clubs = Robolectric.buildActivity(PayCard4TaSelectClubActivity.class, new Intent()
                .putExtra("paycard_target_phone", "13900139000")).setup().get();
        ViewGroup cities = clubs.findViewById(R.id.apc4ts_cities_list);
        waitFor(() -> row(cities, R.id.item_pay_card_4_ta_club_cities_tv_name, "广州") != null);
        click(row(cities, R.id.item_pay_card_4_ta_club_cities_tv_name, "广州"));
        ViewGroup list = clubs.findViewById(R.id.apc4ts_clubs_list);
        waitFor(() -> row(list, R.id.item_search_tv_club_name, "珠江新城店") != null);
        click(row(list, R.id.item_search_tv_club_name, "珠江新城店"));

        // The buy screen comes from the picker's started intent, so the phone reaches it without
        // being set here.
        ClubBuyNowActivity buy = Robolectric.buildActivity(ClubBuyNowActivity.class, shadowOf(clubs).getNextStartedActivity()).setup().get();
        ViewGroup cards = buy.findViewById(R.id.acd_recycler_view);
        waitForText(cards, "年卡");
        click(row(cards, R.id.item_pl_huiji_tuanke_tv_name, "年卡"));
        Intent pay = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderPayCard4OneActivity.class.getName(), pay.getComponent().getClassName());
        // The 年卡 row must open the order screen with the other person's phone and product m201.
        assertEquals("13900139000", pay.getStringExtra("sunpig_order_paycard_one_phone"));
        assertEquals("m201", pay.getStringExtra("sunpig_order_pay_product_id"));
    }

    /** The card paid for the other without a message written: the order goes out with no message. */
    @Test
    public void cardPaidWithoutAMessageSendsNone() {
        MeUsers.logIn();
        OrderPayCard4OneActivity pay = Robolectric.buildActivity(OrderPayCard4OneActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderPayCard4OneActivity.class)
                .putExtra("sunpig_order_pay_type", 0).putExtra("sunpig_order_paycard_one_phone", "13900139000")
                .putExtra("sunpig_order_pay_product_id", "m201")).setup().get();
        // The order button stays disabled until the screen is ready, so clicking earlier would do
        // nothing.
        waitFor(() -> pay.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order).isEnabled());
        click(pay.findViewById(R.id.aop_pay_tv_pay_tip));
        click(pay.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order));
        // The order button opens a dialog, and clicking its total row is what posts the order.
        Dialog ways = ShadowDialog.getLatestDialog();
        click(ways.findViewById(R.id.tv_pay_dialog_order_total));
        // The wait runs until the present-submit request shows up in the log.
        waitFor(() -> presentOrder() != null);
        // no message goes out (GzOkgo leaves an empty one out of the request)
        assertFalse(presentOrder(), presentOrder().contains("buyMessage="));
    }

    // the parameters of the last gift order the app posted (GzOkgo keeps each request in DEBUG)
    private static String presentOrder() {
        // Returns the params of the first logged entry whose path ends with the present-submit
        // path. Entries that are null or have a null path are skipped, and the result is null when
        // none match, so waitFor keeps polling.
        for (GzLogcatListBean logged : GzConfig.instance().logsList)
            if (logged != null && logged.path != null && logged.path.endsWith(GzConfig.instance().ORDER_PAY_$_SUBMIT_$_PRESENT)) return logged.params;
        return null;
    }

    /**
     * Scans only direct children, skips those without a TextView of that id, and returns the first
     * child whose text contains the given text, or null.
     */
    private static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null && tv.getText().toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }
}
