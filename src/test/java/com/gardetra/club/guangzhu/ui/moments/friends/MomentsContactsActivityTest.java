/*
 * Robolectric test of reaching the friends list from the member's own older home screen, and of
 * its search box. The test triggers the title's clickable span, takes the intent that span starts,
 * and builds the friends screen from it. It then types into the search box, checking by the text
 * shown that a non-matching query hides 安琪 and a matching one shows her again.
 */
package com.gardetra.club.guangzhu.ui.moments.friends;

import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.nextStarted;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.shows;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForGone;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** My friends (those I follow who follow me), from 好友列表 on my older home; the search box filters them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MomentsContactsActivityTest {

    @Before
    public void setUp() {
        StandInApp.logIn();
    }

    @Test
    public void opensWithMyFriendsAndTheSearchFilters() {
        // Opens the older home for the logged-in member's own id, which is the home that carries
        // the 好友列表 span.
        final MomentUserHomeActivity home = Robolectric.buildActivity(MomentUserHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MomentUserHomeActivity.class).putExtra("moments_index_user_id", StandInApp.USER_ID))
                .setup().get();
        // 好友列表 is a tappable span in the title's right button
        final TextView right = home.findViewById(R.id.layout_title_btn_right);
        ((Spanned) right.getText()).getSpans(0, right.getText().length(), ClickableSpan.class)[0].onClick(right);
        // Takes the intent the span's onClick started, so the friends screen is built exactly as
        // the home would start it.
        final Intent toFriends = nextStarted(home);
        assertEquals(MomentsContactsActivity.class.getName(), toFriends.getComponent().getClassName());
        final MomentsContactsActivity friends = Robolectric.buildActivity(MomentsContactsActivity.class, toFriends).setup().get();
        final View root = friends.getWindow().getDecorView();
        // 安琪 and I follow each other
        waitForText(root, "安琪");

        final EditText search = friends.findViewById(R.id.header_moments_contacts_search_et_search);
        // "阿" does not occur in 安琪, so her row must disappear under this filter.
        search.setText("阿");
        waitForGone(root, "安琪");
        // "安" matches her name again, so the filter must bring her row back.
        search.setText("安");
        waitForText(root, "安琪");
        assertTrue(shows(root, "安琪"));
    }
}
