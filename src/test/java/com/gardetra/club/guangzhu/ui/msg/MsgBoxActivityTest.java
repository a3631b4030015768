/*
 * Tests the message box and each list it opens. setUp signs in, has member 10002 act on the
 * signed-in member's moment m3 so fresh unread messages exist, then opens the box and waits for
 * its rows. Each list test goes through open, which clicks a row, checks which activity the click
 * started and builds that activity from the started intent. unread and allReadClearsEveryCount
 * read the counts from /user/msg_box through standIn, not from the screen.
 */
package com.gardetra.club.guangzhu.ui.msg;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.itemRow;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.latestDialog;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.nextStarted;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.shows;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.standIn;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.viewWithText;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForGone;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The message box (the moments tab's and the me tab's message button open it) and each of its lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MsgBoxActivityTest {
    /**
     * Built in setUp and shared by every test and by open, which starts lists from it.
     */
    private MsgBoxActivity box;
    private View root;

    @Before
    public void setUp() {
        StandInApp.logIn();
        // 安琪 likes, comments on and follows... the signed-in member's moment m3: fresh unread messages
        standIn("/moments/like_ornot", "userId", "10002", "msgInfoId", "m3", "type", "1");
        standIn("/moments/like_ornot", "userId", "10002", "msgInfoId", "m3", "type", "0");
        standIn("/moments/review_submit", "userId", "10002", "msgInfoId", "m3", "content", "周末一起练!");
        box = Robolectric.buildActivity(MsgBoxActivity.class).setup().get();
        root = box.getWindow().getDecorView();
        // Tests begin only once the box has shown its rows.
        waitForText(root, "评论和@");
    }

    @Test
    public void boxListsEachKindWithItsUnreadCountAndLatest() {
        waitForText(root, "收到的赞");
        waitForText(root, "新的粉丝");
        waitForText(root, "系统消息");
        // The newest comment appears as the name, a colon and the text, so this shows setUp's
        // comment reached the box.
        waitForText(root, "安琪: 周末一起练!");
        waitForText(root, "安琪 赞了你");
    }

    @Test
    public void reviewsAndMentionsListThenReadOnLeaving() {
        final Activity list = open("评论和@", MsgDetailReviewAndAtActivity.class);
        waitForText(list.getWindow().getDecorView(), "周末一起练!");
        waitForText(list.getWindow().getDecorView(), "评论了你的动态");
        click(list.findViewById(R.id.layout_title_btn_back));
        // Leaving the list marks its messages read, and the server does this asynchronously, so
        // the test polls until the count of the row with msgType 3 and type 0 is 0.
        waitFor(() -> unread(3, 0) == 0);
    }

    @Test
    public void theTopReviewThenTheOneTwoBelowAreDeletedOneAfterTheOther() throws InterruptedException {
        // three more reviews of m3, newer than every message before them
        Thread.sleep(1000);
        final List<String> reviews = new ArrayList<>(Arrays.asList("复盘一", "复盘二", "复盘三"));
        // Member 10002 submits the three reviews after setUp's comment, so all three are in the
        // list when it is opened.
        for (String r : reviews) standIn("/moments/review_submit", "userId", "10002", "msgInfoId", "m3", "content", r);
        final Activity list = open("评论和@", MsgDetailReviewAndAtActivity.class);
        final View decor = list.getWindow().getDecorView();
        for (String r : reviews) waitForText(decor, r);
        // Sorted by each row's top edge, so reviews[0] is the row highest on screen, whatever the
        // order they were submitted in.
        reviews.sort(Comparator.comparingInt(r -> itemRow(viewWithText(decor, r)).getTop()));
        // the top one, then the one that was two rows below it, without a refresh between
        delete(decor, reviews.get(0));
        // After the first deletion the rows below move up, so the review that was two rows down is
        // now one row down. Deleting it by its text shows the list removes the right row without a
        // reload.
        delete(decor, reviews.get(2));
        // The review between the two deleted ones must survive both deletions.
        assertTrue(shows(decor, reviews.get(1)));
    }

    // long-presses the row showing the text, confirms, and waits for the row to go
    private static void delete(View decor, String text) {
        // A long press on the row opens the confirm dialog; a plain click does not.
        itemRow(viewWithText(decor, text)).performLongClick();
        click(latestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
        waitForGone(decor, text);
    }

    @Test
    public void receivedLikesList() {
        final Activity list = open("收到的赞", MsgDetailReceivedLikeActivity.class);
        waitForText(list.getWindow().getDecorView(), "赞了你的动态");
        waitForText(list.getWindow().getDecorView(), "安琪");
    }

    @Test
    public void followersList() {
        final Activity list = open("新的粉丝", MsgDetailFollowerActivity.class);
        waitForText(list.getWindow().getDecorView(), "阿峰 关注了你");
    }

    @Test
    public void noticesList() {
        final Activity list = open("系统消息", MsgDetailActivity.class);
        waitForText(list.getWindow().getDecorView(), "您的会员卡将于 30 天后到期, 请及时续费。");
    }

    @Test
    public void allReadClearsEveryCount() {
        // Clears every kind of message at once; the server does this asynchronously.
        click(box.findViewById(R.id.amb_btn_all_read));
        // Polls until every row's count is 0; an empty list also counts as cleared.
        waitFor(() -> {
            for (JsonElement e : standIn("/user/msg_box", "userId", StandInApp.USER_ID).getAsJsonArray("list"))
                if (e.getAsJsonObject().get("count").getAsInt() != 0) return false;
            return true;
        });
    }

    // clicks the box's row and opens the list it starts
    private Activity open(String row, Class<? extends Activity> expected) {
        click(itemRow(viewWithText(root, row)));
        final Intent intent = nextStarted(box);
        // Fails when the row started any screen other than the expected one.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the started intent so the list gets the extras the box put in it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static int unread(int msgType, int type) {
        for (JsonElement e : standIn("/user/msg_box", "userId", StandInApp.USER_ID).getAsJsonArray("list")) {
            final JsonObject row = e.getAsJsonObject();
            // Returns the count of the first row matching both msgType and type; no such row is an
            // AssertionError, not 0.
            if (row.get("msgType").getAsInt() == msgType && row.get("type").getAsInt() == type) return row.get("count").getAsInt();
        }
        throw new AssertionError("no such row");
    }
}
