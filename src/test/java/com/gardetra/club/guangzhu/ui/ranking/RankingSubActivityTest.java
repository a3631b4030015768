/*
 * Checks the club ranking screen, opened with an empty Intent. Its pager first shows this month's
 * calorie ranking. A tap on the title opens a popup whose last-month entry switches both the title
 * and the pager's content. A tap on a member's row then starts that member's moments home with the
 * member's id. The ClubViews helpers look up text inside the pager view, and their text returns
 * null when no view shows the string.
 */
package com.gardetra.club.guangzhu.ui.ranking;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.await;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.nextStarted;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.text;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The club's rankings (the club tab's "my ranking" row opens it without extras). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class RankingSubActivityTest {

    @Test
    public void showsThisMonthsAndLastMonthsRanking() {
        StandInApp.logIn();
        RankingSubActivity activity = Robolectric.buildActivity(RankingSubActivity.class, new Intent()).setup().get();
        // Every text lookup below searches this pager view rather than the whole window.
        View page = activity.findViewById(R.id.ars_ranking_view_pager);

        // calories this month: I am second of three
        waitForText(page, "强哥");
        assertEquals("本月排行", title(activity));
        // text returns null when the string is not shown, so these checks require the rank 2/3 and
        // the value 18650 to be on screen.
        assertNotNull(text(page, "2/3"));
        assertNotNull(text(page, "18650"));

        // last month, from the title's popup
        click(activity.findViewById(R.id.layout_title_tv_title));
        // The popup is taken from the application's shadow as the latest PopupWindow shown, and
        // its last-month entry is found inside its content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_popup_window_last_month));
        assertEquals("上月排行", title(activity));
        // Last month's list loads anew, so the test waits for its rank 1/2 before it checks the
        // value.
        await(() -> text(page, "1/2") != null);
        assertNotNull(text(page, "20110"));

        // a row opens the member's home (a remark name shows instead of the member's name)
        click((View) text(page, "强哥").getParent());
        Intent home = nextStarted(activity);
        assertEquals(MomentUserHome190509.class.getName(), home.getComponent().getClassName());
        // The started Intent carries the member's id 10022 under moments_index_user_id.
        assertEquals("10022", home.getStringExtra("moments_index_user_id"));
    }

    /**
     * Reads the title bar text, which switches between the this-month and last-month labels.
     */
    private static String title(RankingSubActivity a) {
        return ((TextView) a.findViewById(R.id.layout_title_tv_title)).getText().toString();
    }
}
