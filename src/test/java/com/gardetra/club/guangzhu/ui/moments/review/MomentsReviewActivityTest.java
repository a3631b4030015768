/*
 * Checks that deleting my own comments on moment m3 removes only their rows. Two comments are
 * submitted through standIn before the screen is built, so its first load already includes them.
 * The nanoTime suffixes keep them apart from comments left by earlier runs. The test deletes the
 * second, checks that the first remains, then deletes the first and checks that the comment
 * already in the data, "下周我也去!", still shows.
 */
package com.gardetra.club.guangzhu.ui.moments.review;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.itemRow;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A moment's comments, as its comment button in the feed opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MomentsReviewActivityTest {
    // my own moment in the stand-in's data, with 安琪's comment
    private static final String MOMENT = "m3";

    @Test
    public void deletingMyCommentsRemovesTheirRowsOnly() {
        StandInApp.logIn();
        final String first = "第一条 " + System.nanoTime(), second = "第二条 " + System.nanoTime();
        standIn("/moments/review_submit", "userId", StandInApp.USER_ID, "msgInfoId", MOMENT, "content", first);
        standIn("/moments/review_submit", "userId", StandInApp.USER_ID, "msgInfoId", MOMENT, "content", second);
        // The screen takes the moment's id from the "moments_review_item_id" extra.
        final MomentsReviewActivity review = Robolectric.buildActivity(MomentsReviewActivity.class,
                new Intent().putExtra("moments_review_item_id", MOMENT)).setup().get();
        final View root = review.getWindow().getDecorView();
        // Both comments arrive in the same load, so waiting for one is enough before deleting.
        waitForText(root, first);

        // After this deletion the first comment must still show, so a delete that removed the
        // wrong row or emptied the list would fail here.
        deleteMine(root, second);
        assertTrue(shows(root, first));
        deleteMine(root, first);
        assertTrue(shows(root, "下周我也去!"));
    }

    /** 删除 on my comment, until its row has gone. */
    private static void deleteMine(View root, String comment) {
        // The delete button is looked up inside the row holding the text, so it acts on that
        // comment and no other.
        click(itemRow(viewWithText(root, comment)).findViewById(R.id.item_moments_review_list_btn_del));
        // Deletion goes through the server, so the test waits until no view shows the text.
        waitForGone(root, comment);
    }
}
