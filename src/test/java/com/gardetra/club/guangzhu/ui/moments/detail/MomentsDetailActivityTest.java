package com.gardetra.club.guangzhu.ui.moments.detail;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.itemRow;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.latestDialog;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.shows;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.standIn;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.viewWithText;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForGone;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForText;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older moment detail, as a moment push (GzJPushMsgReceiver), 我的收藏 and a member's moments open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MomentsDetailActivityTest {
    // 阿峰's moment in the stand-in's data
    private static final String MOMENT = "m2";

    @Before
    public void setUp() {
        // Runs before every test, so each screen opens with a logged-in member.
        StandInApp.logIn();
    }

    /**
     * Starts the screen with the moment id extra, and returns only once the moment's text has
     * rendered, so callers never act on an empty screen.
     */
    private static MomentsDetailActivity open() {
        final MomentsDetailActivity detail = Robolectric.buildActivity(MomentsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MomentsDetailActivity.class).putExtra("sunpig_moment_item_momentid", MOMENT))
                .setup().get();
        waitForText(detail.getWindow().getDecorView(), "深蹲 140kg x 5, 新纪录!");
        return detail;
    }

    @Test
    public void deletingMyCommentRemovesItsRowOnly() {
        final String kept = "保持 " + System.nanoTime(), gone = "删掉 " + System.nanoTime();
        standIn("/moments/review_submit", "userId", StandInApp.USER_ID, "msgInfoId", MOMENT, "content", kept);
        standIn("/moments/review_submit", "userId", StandInApp.USER_ID, "msgInfoId", MOMENT, "content", gone);
        final View root = open().getWindow().getDecorView();
        // The comment posted second is awaited, as a sign that the comment list has loaded.
        waitForText(root, gone);
        deleteMine(root, gone);
        assertTrue(shows(root, kept));
        deleteMine(root, kept);
    }

    /** 删除 on my comment and 确定, until its row has gone. */
    private static void deleteMine(View root, String comment) {
        // The delete button is looked up inside the matched comment's own row, so the tap hits
        // that comment and no other.
        click(itemRow(viewWithText(root, comment)).findViewById(R.id.item_moments_review_list_btn_del));
        // The dialog's right button confirms the delete.
        click(latestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
        waitForGone(root, comment);
    }

    @Test
    public void likeUnlikeFavouriteUnfavouriteReachTheStandIn() {
        final MomentsDetailActivity detail = open();
        // islike / iscollect 0: done; each tap asks for the other state, a second tap for the first again
        final JsonObject before = detail();
        click(detail.findViewById(R.id.amd_bottom_btn_like));
        waitFor(() -> detail().get("islike").getAsInt() != before.get("islike").getAsInt());
        click(detail.findViewById(R.id.amd_bottom_btn_like));
        waitFor(() -> detail().get("islike").getAsInt() == before.get("islike").getAsInt());

        click(detail.findViewById(R.id.amd_bottom_btn_favorite_root));
        waitFor(() -> detail().get("iscollect").getAsInt() != before.get("iscollect").getAsInt());
        click(detail.findViewById(R.id.amd_bottom_btn_favorite_root));
        waitFor(() -> detail().get("iscollect").getAsInt() == before.get("iscollect").getAsInt());
    }

    /**
     * Reads page 1 of the moment's detail as the logged-in member and returns its data.detail
     * object, which holds islike and iscollect.
     */
    private static JsonObject detail() {
        return standIn("/moments/detail", "userId", StandInApp.USER_ID, "msgInfoId", MOMENT, "page", "1")
                .getAsJsonObject("data").getAsJsonObject("detail");
    }
}
