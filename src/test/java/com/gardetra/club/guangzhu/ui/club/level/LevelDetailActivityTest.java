/*
 * Robolectric test that signs in, opens LevelDetailActivity with level_detail_type 0 and checks
 * the workout level's texts, then clicks the second tab of ald_tab_layout and checks the store
 * level's texts. Each tab's first check goes through waitForText, so that tab's loaded values are
 * on screen before the plain text lookups run.
 */
package com.gardetra.club.guangzhu.ui.club.level;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.text;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.waitForText;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import im.unicolas.trollbadgeview.tablayout.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My workout and store levels (no screen of the current version opens it: started with its own extras). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LevelDetailActivityTest {

    @Test
    public void showsWorkoutThenStoreLevel() {
        StandInApp.logIn();
        LevelDetailActivity activity = Robolectric.buildActivity(LevelDetailActivity.class,
                new Intent().putExtra("level_detail_type", 0)).setup().get();
        View root = activity.getWindow().getDecorView();

        waitForText(root, "距下一健身等级 180 经验");
        assertNotNull(text(root, "中士"));
        assertNotNull(text(root, "团课签到"));

        TabLayout tabs = activity.findViewById(R.id.ald_tab_layout);
        // The tab's own view is clicked, so the switch to the store level goes through the same
        // click handling a tap would.
        click(tabs.getTabAt(1).getTabView());
        waitForText(root, "距下一消费等级 2320 经验");
        assertNotNull(text(root, "会籍卡   x1"));
        assertNotNull(text(root, "¥1980"));
    }
}
