/*
 * Drives the redeem screen: typing a code, pressing next, and reading either a message dialog or a
 * popup of the stores the code can be redeemed at. A code that can be redeemed shows a PopupWindow
 * whose list the test clicks by position before pressing Ok, and success shows a message naming
 * the card added. The record screen is built from the intent the title's right button starts and
 * is checked for the redeemed card at the chosen store. The second test shows that a list of one
 * store can be confirmed without clicking a row.
 */
package com.gardetra.club.guangzhu.ui.my.redeem;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.my.NorDialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Redeeming a code (the me tab's redeem entry): the stores it can be redeemed at, the choice, the record. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class RedeemVerifyActivityTest {

    @Test
    public void redeemACodeAtAStore() {
        MeUsers.logIn();
        RedeemVerifyActivity redeem = Robolectric.buildActivity(RedeemVerifyActivity.class).setup().get();
        View next = redeem.findViewById(R.id.arv_bottom_btn_next);
        EditText input = redeem.findViewById(R.id.arv_et_input_redeem);

        // nothing typed: the code's own message
        click(next);
        // An empty input is refused with a toast, before any dialog.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());

        input.setText("NOPE42");
        click(next);
        // An unknown code is answered by a dialog after the request returns.
        waitFor(() -> "兑换码无效, 请核对后重新输入".equals(NorDialogs.message()));
        NorDialogs.ok();
        // The invalid code is cleared from the input after the dialog.
        assertEquals("", input.getText().toString());

        input.setText("GZ2024");
        click(next);
        // The store list shows in a PopupWindow, found through the application shadow; the wait
        // ends once it is showing.
        waitFor(() -> {
            PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pw != null && pw.isShowing();
        });
        PopupWindow stores = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = stores.getContentView().findViewById(R.id.layout_pw_redeem_list_view);
        // GZ2024 offers two stores.
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 with id 1 and a null view picks the second store, 珠江新城店, the store the record
        // checks for below.
        list.performItemClick(null, 1, 1);
        click(stores.getContentView().findViewById(R.id.layout_pw_redeem_title_btn_ok));
        waitFor(() -> "兑换成功! 7天体验卡已存入您的账户".equals(NorDialogs.message()));
        NorDialogs.ok();

        click(redeem.findViewById(R.id.layout_title_btn_right));
        Intent records = shadowOf(redeem).getNextStartedActivity();
        assertEquals(RedeemRecordActivity.class.getName(), records.getComponent().getClassName());
        RedeemRecordActivity record = Robolectric.buildActivity(RedeemRecordActivity.class, records).setup().get();
        ViewGroup rows = record.findViewById(R.id.arr_refresh_layout);
        // The card name and the store name must both be found in the same row.
        waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.block_order_detail_tv_name);
                TextView club = rows.getChildAt(i).findViewById(R.id.block_order_detail_btn_club_name);
                if (name != null && "7天体验卡".contentEquals(name.getText()) && "珠江新城店".contentEquals(club.getText())) return true;
            }
            return false;
        });

        // a used code is refused
        input.setText("GZ2024");
        click(next);
        waitFor(() -> "该兑换码已被使用".equals(NorDialogs.message()));
    }

    @Test
    public void aCodeForOneStoreAfterTheSecondStoreOfAnother() {
        MeUsers.logIn();
        RedeemVerifyActivity redeem = Robolectric.buildActivity(RedeemVerifyActivity.class).setup().get();
        View next = redeem.findViewById(R.id.arv_bottom_btn_next);
        EditText input = redeem.findViewById(R.id.arv_et_input_redeem);

        input.setText("GZ3030");
        click(next);
        PopupWindow stores = waitForStores();
        ((ListView) stores.getContentView().findViewById(R.id.layout_pw_redeem_list_view)).performItemClick(null, 1, 1);
        click(stores.getContentView().findViewById(R.id.layout_pw_redeem_title_btn_ok));
        waitFor(() -> "兑换成功! 30天体验卡已存入您的账户".equals(NorDialogs.message()));
        NorDialogs.ok();

        // the next list holds one store: Ok redeems it
        input.setText("GZ0303");
        click(next);
        stores = waitForStores();
        // No row is clicked before Ok here; with a single store Ok still redeems it.
        click(stores.getContentView().findViewById(R.id.layout_pw_redeem_title_btn_ok));
        waitFor(() -> "兑换成功! 3天体验卡已存入您的账户".equals(NorDialogs.message()));
    }

    /**
     * Waits for the store popup to be showing and returns it, as the first test does inline.
     */
    private static PopupWindow waitForStores() {
        waitFor(() -> {
            PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pw != null && pw.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
