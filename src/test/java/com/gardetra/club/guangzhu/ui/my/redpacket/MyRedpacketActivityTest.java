/*
 * Tests the coupon list with a coupon's detail and its stores, the older coupon detail with its
 * two pages of stores, and the lucky red packets' cash list and tip dialog. Pager pages are
 * reached through the activity's fragment list, waiting until the fragment at that index exists
 * and has a view; rows are found by the start of one TextView's text. Screens the list and detail
 * start are built from the intents they started, so extras carry over.
 */
package com.gardetra.club.guangzhu.ui.my.redpacket;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.my.MyCouponDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My coupons (红包券) with their detail and stores, the older coupon detail, and the lucky red packets' cash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MyRedpacketActivityTest {

    @Test
    public void couponDetailAndItsStores() {
        MeUsers.logIn();
        MyRedpacketActivity coupons = Robolectric.buildActivity(MyRedpacketActivity.class).setup().get();
        // Page 0 holds the unused coupons.
        ViewGroup unused = page(coupons, 0, R.id.layout_fM_use_coupon_refresh_layout);
        waitFor(() -> row(unused, R.id.item_fm_my_redpacket_tv_type, "新人红包券") != null);
        View newcomer = row(unused, R.id.item_fm_my_redpacket_tv_type, "新人红包券");
        // A 50 discount with a 500 threshold.
        assertEquals("¥50", text(newcomer, R.id.item_fm_my_redpacket_tv_price));
        assertEquals("满500元可用", text(newcomer, R.id.item_fm_my_redpacket_tv_trigger));

        click(newcomer);
        Intent opened = shadowOf(coupons).getNextStartedActivity();
        assertEquals(MyRedpacketDetailActivity.class.getName(), opened.getComponent().getClassName());
        MyRedpacketDetailActivity detail = Robolectric.buildActivity(MyRedpacketDetailActivity.class, opened).setup().get();
        // The detail loads after setup, so the test waits for the title before reading the other
        // fields.
        waitFor(() -> "新人红包券".equals(text(detail.getWindow().getDecorView(), R.id.amrd_tv_title)));
        View d = detail.getWindow().getDecorView();
        assertEquals("满500元可用", text(d, R.id.amrd_tv_title_type));
        // Two stores, the same two the store list shows below.
        assertEquals("共2家门店可用", text(d, R.id.amrd_tv_apply_num));
        assertEquals("年卡12个月会籍卡、出租柜", text(d, R.id.amrd_tv_desc));

        // The store list is built from the intent the detail starts.
        click(d.findViewById(R.id.amrd_btn_apply_club));
        Intent storesIntent = shadowOf(detail).getNextStartedActivity();
        MyRedpacketApplyClubListActivity stores = Robolectric.buildActivity(MyRedpacketApplyClubListActivity.class, storesIntent).setup().get();
        ViewGroup list = stores.findViewById(R.id.amracl_refresh_layout);
        waitFor(() -> row(list, R.id.item_my_redpacket_club_tv_name, "天河体育中心店") != null
                && row(list, R.id.item_my_redpacket_club_tv_name, "珠江新城店") != null);
    }

    @Test
    public void usedCouponsTab() {
        MeUsers.logIn();
        MyRedpacketActivity coupons = Robolectric.buildActivity(MyRedpacketActivity.class).setup().get();
        ((ViewPager) coupons.findViewById(R.id.aouc_coupon_view_pager)).setCurrentItem(1);
        ViewGroup used = page(coupons, 1, R.id.layout_fM_use_coupon_refresh_layout);
        waitFor(() -> row(used, R.id.item_fm_my_redpacket_tv_type, "淋浴通用券") != null);
        // a used coupon opens nothing
        click(row(used, R.id.item_fm_my_redpacket_tv_type, "淋浴通用券"));
        // Clicking a used coupon starts nothing, so getNextStartedActivity gives null.
        assertEquals(null, shadowOf(coupons).getNextStartedActivity());
    }

    @Test
    public void couponStoresOfTheOlderCouponList() {
        MeUsers.logIn();
        MyCouponDetailActivity detail = Robolectric.buildActivity(MyCouponDetailActivity.class,
                new Intent().putExtra("sunpig_coupon_id", "cp01")).setup().get();
        assertEquals("优惠券详情", text(detail.getWindow().getDecorView(), R.id.layout_title_tv_title));
        // Page 0 lists stores as city, district and store joined by dots.
        ViewGroup applies = page(detail, 0, R.id.layout_fm_use_coupon_refresh_layout);
        waitFor(() -> row(applies, R.id.item_coupon_detail_tv_name, "广州·天河·天河体育中心店") != null
                && row(applies, R.id.item_coupon_detail_tv_name, "广州·天河·珠江新城店") != null);
        ((ViewPager) detail.findViewById(R.id.aouc_coupon_view_pager)).setCurrentItem(1);
        ViewGroup not = page(detail, 1, R.id.layout_fm_use_coupon_refresh_layout);
        waitFor(() -> row(not, R.id.item_coupon_detail_tv_name, "深圳·福田·福田中心店") != null);
    }

    @Test
    public void luckyRedPacketCash() {
        MeUsers.logIn();
        MyRedpacketCashActivity cash = Robolectric.buildActivity(MyRedpacketCashActivity.class).setup().get();
        ViewGroup list = cash.findViewById(R.id.amrc_refresh_layout);
        waitFor(() -> row(list, R.id.item_my_redpacket_cash_tv_name, "购买淋浴") != null);
        // The 6.0 spent shows with a minus and the 18.8 received with a plus; the header balance
        // is 18.8 − 6.0 = 12.8.
        assertEquals("- ¥6.0", text(row(list, R.id.item_my_redpacket_cash_tv_name, "购买淋浴"), R.id.item_my_redpacket_cash_tv_value));
        assertEquals("+ ¥18.8", text(row(list, R.id.item_my_redpacket_cash_tv_name, "幸运红包"), R.id.item_my_redpacket_cash_tv_value));
        // The header row is found by its own text starting with ¥, and that same view is read.
        assertEquals("¥12.8", text(row(list, R.id.header_my_redpacket_cash_text, "¥"), R.id.header_my_redpacket_cash_text));
    }

    @Test
    public void theTipTellsWhatTheLuckyRedPacketsAre() {
        MeUsers.logIn();
        MyRedpacketCashActivity cash = Robolectric.buildActivity(MyRedpacketCashActivity.class).setup().get();
        ViewGroup list = cash.findViewById(R.id.amrc_refresh_layout);
        waitFor(() -> row(list, R.id.header_my_redpacket_cash_text, "¥") != null);
        // The tip button sits in the list's header row, so the header is awaited first.
        click(row(list, R.id.header_my_redpacket_cash_text, "¥").findViewById(R.id.header_my_redpacket_cash_btn_tip));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("幸运红包说明", text(tip.getWindow().getDecorView(), R.id.layout_dialog_nor_tv_title));
        String msg = text(tip.getWindow().getDecorView(), R.id.layout_dialog_nor_tv_msg);
        // msg is given as the failure message so a failing check prints the whole tip.
        assertTrue(msg, msg.contains("现金红包") && msg.contains("抵扣"));
        // as the pay page allows it: membership cards only, and beside any coupon that may go with a red packet
        assertTrue(msg, msg.contains("幸运红包仅在App内购买会籍卡时可用") && msg.contains("其他优惠券可与幸运红包同时使用"));
        // The close icon dismisses the tip.
        click(tip.findViewById(R.id.red_packet_dialog_icon_close));
        assertEquals(false, tip.isShowing());
    }

    private static ViewGroup page(FragmentActivity activity, int index, int listId) {
        // The fragment at that index must exist and have a view; until then the list cannot be
        // looked up.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > index
                && activity.getSupportFragmentManager().getFragments().get(index).getView() != null);
        return activity.getSupportFragmentManager().getFragments().get(index).getView().findViewById(listId);
    }

    private static View row(ViewGroup list, int id, String start) {
        // The first child whose view with that id starts with the given text wins; children
        // without that view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null && tv.getText().toString().startsWith(start)) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
