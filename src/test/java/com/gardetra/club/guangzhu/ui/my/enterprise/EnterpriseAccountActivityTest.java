/*
 * Drives the enterprise account screen under Robolectric as a logged-in member, reading the
 * TextViews its lists bind and following the intents it starts into the history and settings
 * screens. Each test logs a member in through MeUsers, builds the activity, waits for rows that
 * load after setup, then clicks and checks toasts, dialog messages and result codes. The settings
 * screen is built from the very intent the account screen started, and its result is handed back
 * with receiveResult so the account screen reloads. The find helper walks the whole view tree, so
 * it reaches rows inside the refresh layout however deeply they are nested.
 */
package com.gardetra.club.guangzhu.ui.my.enterprise;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.web.WebPages.asset;
import static com.gardetra.club.guangzhu.ui.web.WebPages.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.my.NorDialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The enterprise account (the me tab's enterprise entry): its cards, its history, and choosing the enterprise card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class EnterpriseAccountActivityTest {

    @Test
    public void accountHistoryAndCardChoice() {
        // logIn with no arguments uses the default member, whose account still has a card to
        // choose; the second test logs in the third member instead.
        MeUsers.logIn();
        EnterpriseAccountActivity account = Robolectric.buildActivity(EnterpriseAccountActivity.class).setup().get();
        ViewGroup list = account.findViewById(R.id.aea_content_refresh_layout);
        // The list fills only after setup returns, so the test waits for the purchase-date row
        // before reading the header.
        waitFor(() -> find(list, R.id.item_enterprise_account_list_tv_buy_date, "购买日期: 2024-01-15") != null);
        // Null text makes find match the header by id alone, whatever it shows.
        TextView info = find(list, R.id.header_enterprise_account_info, null);
        // startsWith leaves room for more lines after the manager's name.
        assertEquals(true, info.getText().toString().startsWith("企业名称: 示例科技有限公司\n加入时间: 2024-01-15\n企业负责人: 周经理"));

        click(account.findViewById(R.id.layout_title_btn_right));
        // The history screen is built from the intent the title's right button started, so it gets
        // whatever extras the account screen put there.
        EnterpriseAccountUsingHistoryActivity history = Robolectric.buildActivity(EnterpriseAccountUsingHistoryActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        waitFor(() -> find(history.findViewById(R.id.aeauh_refresh_layout), R.id.item_enterprise_account_using_history_tv_state, "使用企业会籍卡入场") != null);

        // the member has still to choose between the enterprise and the personal card
        View settingsButton = account.findViewById(R.id.aea_bottom_btn_membercard_setting_root);
        assertEquals(View.VISIBLE, settingsButton.getVisibility());
        click(settingsButton);
        // The settings screen is started for a result, which the account screen needs in order to
        // reload; the intent is kept for receiveResult further down.
        ShadowActivity.IntentForResult opened = shadowOf(account).getNextStartedActivityForResult();
        // State 2 is the value the notice test below maps to the choose-a-card notice.
        assertEquals(2, opened.intent.getIntExtra("enterprise_account_state", -1));
        EnterpriseAccountSettingsActivity settings = Robolectric.buildActivity(EnterpriseAccountSettingsActivity.class, opened.intent).setup().get();
        View chooseEnterprise = settings.findViewById(R.id.aeas_btn_select_enterprise_member_card);

        // the notice must be agreed to first
        click(chooseEnterprise);
        // Before the notice is ticked, the choose button only toasts and opens no dialog.
        assertEquals("请先阅读并同意说明!", ShadowToast.getTextOfLatestToast());

        // Clicking the tip once agrees to the notice, so the same choose button now asks for
        // confirmation.
        click(settings.findViewById(R.id.aeas_btn_settings_tip));
        click(chooseEnterprise);
        assertEquals("是否选择企业会籍卡?", NorDialogs.message());
        NorDialogs.ok();
        // The first ok confirms the choice; the success message shows only once the request
        // returns, hence the wait.
        waitFor(() -> "设置成功!".equals(NorDialogs.message()));
        NorDialogs.ok();
        // The settings screen sets 7011 as its result, and the same code is handed to the account
        // screen below.
        assertEquals(7011, shadowOf(settings).getResultCode());

        // reloaded: the enterprise card chosen, which the button now tells instead of opening the settings
        info.setText("");
        // The result goes back with the intent that opened settings and no data.
        shadowOf(account).receiveResult(opened.intent, 7011, null);
        waitFor(() -> find(list, R.id.header_enterprise_account_info, null).length() > 0);
        // After the reload the button is still shown, but clicking it now toasts instead of
        // starting the settings screen.
        assertEquals(View.VISIBLE, settingsButton.getVisibility());
        click(settingsButton);
        assertEquals("您已选择企业会籍卡, 在其过期之前不能恢复", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingThePersonalCardEndsTheChoice() {
        // The third member's account leads to the personal-card choice.
        MeUsers.logIn(MeUsers.THIRD_PHONE, MeUsers.THIRD_PASSWORD);
        EnterpriseAccountActivity account = Robolectric.buildActivity(EnterpriseAccountActivity.class).setup().get();
        ViewGroup list = account.findViewById(R.id.aea_content_refresh_layout);
        // The header row can be bound before its text arrives, so the test waits for the row and
        // then for non-empty text.
        waitFor(() -> find(list, R.id.header_enterprise_account_info, null) != null);
        TextView info = find(list, R.id.header_enterprise_account_info, null);
        waitFor(() -> info.length() > 0);
        View settingsButton = account.findViewById(R.id.aea_bottom_btn_membercard_setting_root);
        click(settingsButton);
        ShadowActivity.IntentForResult opened = shadowOf(account).getNextStartedActivityForResult();
        EnterpriseAccountSettingsActivity settings = Robolectric.buildActivity(EnterpriseAccountSettingsActivity.class, opened.intent).setup().get();
        // The notice has to be agreed to here too before a card can be chosen.
        click(settings.findViewById(R.id.aeas_btn_settings_tip));
        click(settings.findViewById(R.id.aeas_btn_select_self_member_card));
        assertEquals("是否选择个人会籍卡?", NorDialogs.message());
        NorDialogs.ok();
        waitFor(() -> "设置成功!".equals(NorDialogs.message()));
        NorDialogs.ok();

        // reloaded: nothing is left to choose, so the button goes
        shadowOf(account).receiveResult(opened.intent, shadowOf(settings).getResultCode(), null);
        // GONE, not INVISIBLE: the button leaves the layout once nothing is left to choose.
        waitFor(() -> settingsButton.getVisibility() == View.GONE);
    }

    @Test
    public void noticeTellsWhatTheChoiceDoes() throws IOException {
        // the states the account screen opens the settings with: 2 to choose a card, 4 once the enterprise card lapsed
        WebView choose = notice(2);
        // loaded gives the URL the WebView loaded and asset the text of that file; states 2 and 4
        // each load a different html page.
        assertEquals("file:///android_asset/html/enterprise_settings_tip_1808191559.html", loaded(choose));
        assertTrue(asset(choose).contains("选择后, 在企业会籍卡过期之前不能恢复使用个人会籍卡"));
        WebView restore = notice(4);
        assertEquals("file:///android_asset/html/enterprise_settings_tip_1808191629.html", loaded(restore));
        assertTrue(asset(restore).contains("恢复后, 您的企业账户随即结束"));
    }

    private static WebView notice(int state) {
        // Each call builds a fresh settings screen carrying only the state extra and returns its
        // content WebView.
        return Robolectric.buildActivity(EnterpriseAccountSettingsActivity.class, new Intent().putExtra("enterprise_account_state", state))
                .setup().get().findViewById(R.id.aeas_tv_content);
    }

    /** The first TextView with that id (and text, unless null) under the view. */
    private static TextView find(View in, int id, String text) {
        // A view matches when its id is equal, it is a TextView, and text is null or equal to its
        // text; contentEquals compares with any CharSequence, such as a styled one.
        if (in.getId() == id && in instanceof TextView && (text == null || text.contentEquals(((TextView) in).getText())))
            return (TextView) in;
        // Children are searched in index order, each subtree in full before the next, and the
        // first match wins; a leaf that does not match gives null.
        if (in instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) in).getChildCount(); i++) {
                TextView found = find(((ViewGroup) in).getChildAt(i), id, text);
                if (found != null) return found;
            }
        return null;
    }
}
