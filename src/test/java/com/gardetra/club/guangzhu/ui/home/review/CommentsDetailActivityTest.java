package com.gardetra.club.guangzhu.ui.home.review;

import static com.gardetra.club.guangzhu.ui.home.HomeViews.findText;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reviews, as a coach's page (type 1, coach id) and a group class's page (type 0, style id) open them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class CommentsDetailActivityTest {

    private static View open(int type, String id) {
        CommentsDetailActivity activity = Robolectric.buildActivity(CommentsDetailActivity.class, new Intent()
                .putExtra("comments_type", type)
                .putExtra("comments_id", id)).setup().get();
        return activity.findViewById(R.id.acd_recycler_view);
    }

    @Test
    public void showsTheCoachsReviews() {
        View list = open(1, "c201");
        waitForText(list, "动作讲解很细致");
        assertNotNull(findText(list, "嘉明"));
        assertNotNull(findText(list, "晓雯"));
        assertNotNull(findText(list, "减脂塑形特训"));
    }

    /** A group class's reviews are that class's only. */
    @Test
    public void showsTheClasssReviews() {
        View list = open(0, "t303");
        waitForText(list, "音乐很带感");
        assertNull(findText(list, "动作讲解很细致"));
    }

    /** The header shows the score the answer gives (the coach's 4.8). */
    @Test
    public void headerShowsTheScore() {
        waitForText(open(1, "c201"), "评论分数4.8分");
    }
}
