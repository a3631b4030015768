/*
 * Opens the list of members the signed-in member follows and unfollows one of them through its
 * row's follow button and the confirm dialog. It then checks that the other row is still shown.
 * Afterwards standIn follows the member again, so the next run starts from the same list.
 */
package com.gardetra.club.guangzhu.ui.moments.stars;

import static com.gardetra.club.guangzhu.StandInApp.click;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The members I follow, as 关注 on my home opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MomentsStarsListActivityTest {

    @Test
    public void unfollowingRemovesThatRowOnly() {
        StandInApp.logIn();
        // Type 0 with the signed-in member's id as "moments_stars_list_id" opens the follow list
        // that this test reads.
        final MomentsStarsListActivity following = Robolectric.buildActivity(MomentsStarsListActivity.class, new Intent()
                .putExtra("moments_stars_list_type", 0).putExtra("moments_stars_list_id", StandInApp.USER_ID)).setup().get();
        final View root = following.getWindow().getDecorView();
        // Both rows must be loaded before the click, or the later check that the second row
        // remains would prove nothing.
        waitForText(root, "小雨");
        waitForText(root, "安琪");

        // The follow button sits inside the row found from the member's name, so only that member
        // is unfollowed.
        click(itemRow(viewWithText(root, "小雨")).findViewById(R.id.header_item_moments_main_list_btn_follow));
        // Unfollowing waits on the confirm dialog; its right button goes ahead.
        click(latestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
        waitForGone(root, "小雨");
        assertTrue(shows(root, "安琪"));
        // the stand-in as it was
        standIn("/moments/follow_ornor", "userId", StandInApp.USER_ID, "followId", "10004", "type", "0");
    }
}
