/*
 * Checks the coin screens. SunpigCoinActivity shows the balance from the fm_user_coin extra, an
 * expiry tip and tasks, and it opens the task list and history through intents that the test turns
 * into activities. GzPw4ConvertIntegral turns a given number of points into coins and reports the
 * outcome through its CircularProgressButton: 100 on success, -1 on failure. The conversion test
 * reads the balance before converting and then expects it to be 2 higher.
 */
package com.gardetra.club.guangzhu.ui.my.coin;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.standIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dd.CircularProgressButton;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.popup.GzPw4ConvertIntegral;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.widget.CSStandardRowBlock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My coins (圈币): balance and tasks, all tasks, the history, and converting points to coins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SunpigCoinActivityTest {

    @Test
    public void coinsTasksAndHistory() {
        MeUsers.logIn();
        SunpigCoinActivity coins = Robolectric.buildActivity(SunpigCoinActivity.class, new Intent().putExtra("fm_user_coin", "120")).setup().get();
        // The title joins the balance and its label with a newline and is filled in after loading,
        // hence the wait.
        waitFor(() -> "120\n可用圈币".equals(text(coins, R.id.asc_title_tv_detail)));
        CSStandardRowBlock tip = coins.findViewById(R.id.coin_clear_tip_container);
        assertEquals("本月将会有 20 圈币即将到期", tip.eleStart().getText().toString());
        assertTrue(rowWith(coins.findViewById(R.id.asc_task_list), R.id.item_coin_task, "每日签到"));

        // The more button starts the task activity, which is built from that started intent.
        click(coins.findViewById(R.id.asc_btn_task_more));
        SunpigCoinTaskActivity tasks = Robolectric.buildActivity(SunpigCoinTaskActivity.class, shadowOf(coins).getNextStartedActivity()).setup().get();
        waitFor(() -> rowWith(tasks.findViewById(R.id.asct_refresh_layout), R.id.item_coin_task, "分享动态"));

        // The tip's end element opens the history rather than the start text checked above.
        click(tip.eleEnd());
        SunpigCoinHistoryActivity history = Robolectric.buildActivity(SunpigCoinHistoryActivity.class, shadowOf(coins).getNextStartedActivity()).setup().get();
        waitFor(() -> rowWith(history.findViewById(R.id.asch_refresh_layout), R.id.layout_simple_item_2_tv_0, "兑换商品"));
    }

    @Test
    public void convertPointsToCoins() {
        MeUsers.logIn(MeUsers.THIRD_PHONE, MeUsers.THIRD_PASSWORD);
        // the coins before (the daily check-in test may have added its 2)
        int before = standIn("/coin/index", "member", GzSpUtil.instance().userId()).get("scorecurrency").getAsInt();
        GzPw4ConvertIntegral convert = Robolectric.buildActivity(GzPw4ConvertIntegral.class,
                new Intent().putExtra("sunpig_convert_num_integral", 150.0)).setup().get();
        assertEquals("积分兑换", text(convert, R.id.agpci_tv_convert_state));
        // Only the tail from "2 圈币" on is compared, and if that text is absent, indexOf gives -1
        // and substring throws.
        assertEquals("2 圈币", text(convert, R.id.agpci_tv_integral_to_coin).substring(text(convert, R.id.agpci_tv_integral_to_coin).indexOf("2 圈币")));
        CircularProgressButton confirm = convert.findViewById(R.id.agpci__progress_btn_confirm);
        click(confirm);
        waitFor(() -> confirm.getProgress() == 100);
        assertEquals("兑换成功", text(convert, R.id.agpci_tv_convert_state));
        click(convert.findViewById(R.id.agpci_btn_close));
        // Closing after success must set result code 7051.
        assertEquals(7051, shadowOf(convert).getResultCode());

        // Built with no fm_user_coin extra, so the title must come from the loaded balance.
        SunpigCoinActivity coins = Robolectric.buildActivity(SunpigCoinActivity.class).setup().get();
        waitFor(() -> ((before + 2) + "\n可用圈币").equals(text(coins, R.id.asc_title_tv_detail)));

        // the points are spent: a second conversion fails with the stand-in's reason
        GzPw4ConvertIntegral again = Robolectric.buildActivity(GzPw4ConvertIntegral.class,
                new Intent().putExtra("sunpig_convert_num_integral", 150.0)).setup().get();
        CircularProgressButton retry = again.findViewById(R.id.agpci__progress_btn_confirm);
        click(retry);
        // Progress -1 marks failure, and the toast carries the reason from the response.
        waitFor(() -> retry.getProgress() == -1);
        assertEquals("暂无可转换的积分", ShadowToast.getTextOfLatestToast());
        assertEquals("兑换失败", text(again, R.id.agpci_tv_convert_state));
    }

    /**
     * Unlike row in the card test, this matches with startsWith and returns only whether a row was
     * found.
     */
    private static boolean rowWith(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null && tv.getText().toString().startsWith(text)) return true;
        }
        return false;
    }

    /**
     * The text helper casts, so a view that isn't a TextView throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
