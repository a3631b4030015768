package com.gardetra.club.guangzhu.ui.club;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.nextStarted;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.text;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Who trains at my club now (the club tab's "当前在馆" row opens it without extras). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ClubOnlineDetailActivityTest {

    @Test
    public void listsWhoIsInAndOpensTheirHome() {
        StandInApp.logIn();
        ClubOnlineDetailActivity activity = Robolectric.buildActivity(ClubOnlineDetailActivity.class, new Intent()).setup().get();
        View root = activity.getWindow().getDecorView();

        waitForText(root, "林晓雯");
        assertEquals("4人", ((TextView) activity.findViewById(R.id.layoutTitleTvTitleNum)).getText().toString());
        // a remark name shows instead of the member's name
        assertNotNull(text(root, "强哥"));
        assertNotNull(text(root, "17:42 入场"));

        click((View) text(root, "林晓雯").getParent());
        Intent home = nextStarted(activity);
        assertEquals(MomentUserHome190509.class.getName(), home.getComponent().getClassName());
        assertEquals("10021", home.getStringExtra("moments_index_user_id"));
    }
}
