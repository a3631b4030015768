/*
 * Drives the moment publish screen through each picker it opens, then reads back what was stored.
 * For each picker, the click's started intent is taken with nextStarted and the picker is built
 * from that same intent. After use, deliver hands the picker's finishing result back to the
 * publish screen. The place picker is skipped: its result is handed to receiveResult directly.
 * After publishing, newestOf fetches the member's moment through standIn so its stored fields can
 * be compared, and a second test checks that whitespace-only text is refused.
 */
package com.gardetra.club.guangzhu.ui.moments.publish;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.itemRow;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.nextStarted;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.standIn;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.viewWithText;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.bean.moment.MomentPublishSelectLocListBean;
import com.gardetra.club.guangzhu.ui.moments.loc.MomentPublishSelectLocActivity;
import com.gardetra.club.guangzhu.ui.moments.topic.MomentTopicSelectActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Publishing a moment: text, a picture, a topic, a place and a member to remind, each from its own picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MomentPublishKtActivityTest {
    /**
     * Created anew by setUp before each test; only its absolute path is used, passed as the
     * "moment_publish_share_pic" extra.
     */
    private File picture;

    /**
     * Runs before every test, so each one starts signed in and with a picture file of its own.
     */
    @Before
    public void setUp() throws Exception {
        StandInApp.logIn();
        // a picture to share (the badge / share screens hand their picture over as "moment_publish_share_pic")
        picture = File.createTempFile("moment", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
    }

    @Test
    public void publishesTextPictureTopicPlaceAndReminded() {
        // The nanoTime suffix makes the text differ on every run, so the content check proves
        // newestOf found this run's moment and not one left by an earlier run.
        final String words = "今天练腿, 感觉很棒 " + System.nanoTime();
        // obtain builds the screen's intent; setup() takes the activity through create, start and
        // resume before any view is touched.
        final MomentPublishKtActivity publish = Robolectric.buildActivity(MomentPublishKtActivity.class,
                MomentPublishKtActivity.obtain(org.robolectric.RuntimeEnvironment.getApplication()).putExtra("moment_publish_share_pic", picture.getAbsolutePath()))
                .setup().get();
        ((EditText) publish.findViewById(R.id.adp_et_moment_content)).setText(words);

        // topic: the picker lists the stand-in's topics; the chosen one comes back (result 104)
        click(publish.findViewById(R.id.adp_btn_select_topics));
        // The intent the topic button started; building the picker from it and later passing it to
        // deliver ties the result to this request.
        final Intent toTopics = nextStarted(publish);
        assertEquals(MomentTopicSelectActivity.class.getName(), toTopics.getComponent().getClassName());
        final MomentTopicSelectActivity topics = Robolectric.buildActivity(MomentTopicSelectActivity.class, toTopics).setup().get();
        // The picker loads its topics asynchronously, so the text must appear before itemRow can
        // climb from it to the clickable row.
        waitForText(topics.getWindow().getDecorView(), "#夏日燃脂挑战#");
        click(itemRow(viewWithText(topics.getWindow().getDecorView(), "#夏日燃脂挑战#")));
        // The title's right button confirms the choice; deliver then asserts that the picker is
        // finishing.
        click(topics.findViewById(R.id.layout_title_btn_right));
        deliver(publish, toTopics, topics);

        // people to remind: the members I follow; 安琪 is chosen (result 105)
        click(publish.findViewById(R.id.adp_btn_select_remind_other));
        // Same round trip as the topic picker, with the remind picker and the member list it
        // loads.
        final Intent toRemind = nextStarted(publish);
        final MomentPublishRemindOtherSelectActivity remind = Robolectric.buildActivity(MomentPublishRemindOtherSelectActivity.class, toRemind).setup().get();
        waitForText(remind.getWindow().getDecorView(), "安琪");
        click(itemRow(viewWithText(remind.getWindow().getDecorView(), "安琪")));
        click(remind.findViewById(R.id.layout_title_btn_right));
        deliver(publish, toRemind, remind);

        // place: the place screen answers with the chosen place (result 103), as its search screen returns one
        // (MomentPublishSelectLocActivityTest goes through both screens)
        click(publish.findViewById(R.id.adp_select_locate_root));
        final Intent toPlace = nextStarted(publish);
        assertEquals(MomentPublishSelectLocActivity.class.getName(), toPlace.getComponent().getClassName());
        // The place is built by hand, so this test needs neither location screen.
        final MomentPublishSelectLocListBean place = new MomentPublishSelectLocListBean("天河体育中心");
        place.setAddr("广州市天河区体育西路");
        place.setLocX$Y("23.137,113.322");
        // Result code 103 with the place under "moment_publish_selected_loc" is what the publish
        // screen gets back from the place screen.
        shadowOf(publish).receiveResult(toPlace, 103, new Intent().putExtra("moment_publish_selected_loc", place));

        // Publishes; the upload is asynchronous, so the test waits for the screen to finish before
        // reading its result code.
        click(publish.findViewById(R.id.layout_title_btn_right));
        waitFor(publish::isFinishing);
        assertEquals(3030, shadowOf(publish).getResultCode());

        // The moment as stored, read through the moments list rather than from the screen.
        final JsonObject mine = newestOf(StandInApp.USER_ID);
        assertEquals(words, mine.get("content").getAsString());
        // Exactly one picture: the file handed over in the intent.
        assertEquals(1, mine.getAsJsonArray("pic").size());
        assertEquals("夏日燃脂挑战", mine.getAsJsonArray("topicList").get(0).getAsJsonObject().get("topicName").getAsString());
        // "10002" is the member picked on the remind screen, and the same member whose messages
        // are read below.
        assertEquals("10002", mine.getAsJsonArray("friendList").get(0).getAsJsonObject().get("friendId").getAsString());
        assertEquals("天河体育中心", mine.get("locateName").getAsString());
        // the reminded member finds an @ among her messages
        assertTrue(standIn("/user/msg_detail_190524", "userId", "10002", "msgType", "3", "type", "0", "num", "100")
                .toString().contains(mine.get("msginfoId").getAsString()));
    }

    @Test
    public void emptyPostShowsTheCodesMessage() {
        // Built without the picture extra, so only the text decides whether publishing goes ahead.
        final MomentPublishKtActivity publish = Robolectric.buildActivity(MomentPublishKtActivity.class,
                MomentPublishKtActivity.obtain(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) publish.findViewById(R.id.adp_et_moment_content)).setText("   ");
        // The text holds only spaces, so the click must stop at the toast.
        click(publish.findViewById(R.id.layout_title_btn_right));

        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        // Neither a picker nor any other screen was started by the refused click.
        assertNull(shadowOf(publish).getNextStartedActivity());
        assertTrue(!publish.isFinishing());
    }

    // hands the picker's result back to the screen that started it
    private static void deliver(Activity caller, Intent request, Activity picker) {
        // The shadow exposes the result code and intent the picker set before finishing.
        final ShadowActivity picked = shadowOf(picker);
        // Checked first: a picker that has not finished would otherwise hand back its default
        // result code instead of a choice.
        assertTrue(picker.isFinishing());
        // receiveResult finds the request code by matching the intent, so request must be the very
        // intent the caller started.
        shadowOf(caller).receiveResult(request, picked.getResultCode(), picked.getResultIntent());
    }

    /**
     * Returns the first entry in list order whose memberId matches, among the 100 the type "1"
     * query asks for. It fails with an AssertionError when none matches.
     */
    private static JsonObject newestOf(String memberId) {
        for (JsonElement e : standIn("/moments/moudle_index", "userId", memberId, "type", "1", "num", "100").getAsJsonArray("list"))
            if (memberId.equals(e.getAsJsonObject().get("memberId").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("no moment of " + memberId);
    }
}
