package com.gardetra.club.guangzhu.ui.moments.index;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.itemRow;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.latestDialog;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.nextStarted;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.standIn;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.viewWithText;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.login.signup.UserRegisterActivityTest;
import com.gardetra.club.guangzhu.ui.moments.like.MyMomentsFavoLikeActivity;
import com.gardetra.club.guangzhu.ui.moments.stars.MomentsStarsListActivity;
import com.gardetra.club.guangzhu.ui.my.MyProfileActivity;
import com.gardetra.club.guangzhu.utils.conf.GzMomentEventBanConf;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** A member's home (an avatar in the feed opens it): follow / unfollow, remark, my background, my fans, my favourites and likes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MomentUserHome190509Test {

    @Before
    public void setUp() {
        // Each test starts logged in, with the moments ban settings initialised.
        StandInApp.logIn();
        // the moments' ban settings, as MainActivity sets them up on start (the app reaches a home only through it)
        GzMomentEventBanConf.Companion.init();
    }

    @Test
    public void followThenUnfollow() {
        // from not following 阿峰, whatever an earlier test on the shared stand-in left
        if (relationWith("10003") != 0)
            standIn("/moments/follow_ornor", "userId", StandInApp.USER_ID, "followId", "10003", "type", "1");
        // The id 10003 is the member whose name 阿峰 is awaited below.
        final MomentUserHome190509 home = open("10003");
        waitForText(home.getWindow().getDecorView(), "阿峰");
        // Normally 0 after the reset above, but both branches below handle a nonzero start.
        final int before = relationWith("10003");
        // The follow button is tapped only once it is enabled and the main looper has settled, so
        // the tap is not lost to a load still in flight.
        waitFor(() -> home.findViewById(R.id.amuh_header_info_btn_edit_profile).isEnabled());
        StandInApp.settle();
        click(home.findViewById(R.id.amuh_header_info_btn_edit_profile));
        // Only an unfollow asks for confirmation, so the dialog is confirmed only when the member
        // was already followed.
        if (before != 0) click(latestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
        // Waits for the relationship to cross between zero and nonzero. For example, a start of 0
        // must become any nonzero value.
        waitFor(() -> (relationWith("10003") == 0) != (before == 0));
        // the screen's reload after the answer: the next tap acts on the relationship it holds
        waitFor(() -> shownRelationship(home) == relationWith("10003"));

        // and back: unfollowing asks first
        waitFor(() -> home.findViewById(R.id.amuh_header_info_btn_edit_profile).isEnabled());
        StandInApp.settle();
        // The second tap reverses the first, so confirmation is now needed exactly when the start
        // was 0.
        click(home.findViewById(R.id.amuh_header_info_btn_edit_profile));
        if (before == 0) click(latestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
        waitFor(() -> relationWith("10003") == before);
    }

    @Test
    public void remarkShowsInPlaceOfTheNickname() {
        // 安琪 and I follow each other, so her menu offers a remark
        final MomentUserHome190509 home = open("10002");
        waitForText(home.getWindow().getDecorView(), "安琪");
        // The nanoTime suffix keeps the remark short but unlikely to equal a leftover one, so the
        // wait below sees this run's remark.
        final String remark = "跑友" + (System.nanoTime() % 1000);
        click(home.findViewById(R.id.layout_title_btn_right));
        // Clicks the row holding the 备注 option in the menu dialog.
        click(itemRow(viewWithText(latestDialog(), "备注")));
        final View dialog = latestDialog();
        // The remark dialog's input is found by walking its views, since no id is used for it
        // here.
        final EditText input = findEditText(dialog);
        input.setText(remark);
        click(dialog.findViewById(R.id.layout_dialog_nor_btn_right));

        // The stored remark is polled from 10002's home data before the screen text is checked.
        waitFor(() -> remark.equals(standIn("/moments/userhome_index", "userId", StandInApp.USER_ID, "friendId", "10002")
                .getAsJsonObject("top").get("remarkName").getAsString()));
        // The title shows the remark followed by the nickname.
        waitForText(home.getWindow().getDecorView(), remark + " | 昵称:安琪");
        // the stand-in as it was (the other screens' tests read her nickname)
        standIn("/moment/user_setremark", "userId", StandInApp.USER_ID, "followId", "10002", "remarkName", "");
    }

    @Test
    public void myBackgroundIsUploaded() throws Exception {
        final MomentUserHome190509 home = open(StandInApp.USER_ID);
        waitForText(home.getWindow().getDecorView(), "嘉明");
        // The background is read before the upload, so the wait below sees a change, not a
        // leftover value.
        final String before = myTop().get("backGroundPic").getAsString();
        // the gallery (PictureSelector) answers with the picked picture
        final File picked = File.createTempFile("cover", ".png");
        // Gives the temp file a few bytes of content before it is handed over.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        final LocalMedia media = new LocalMedia();
        media.setPath(picked.getAbsolutePath());
        final ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // Calls the screen's media callback directly with a one-item list, standing in for the
        // gallery's answer.
        home.setupMedias(result);
        // Waits until the stored background changes, then requires the new value to be non-empty.
        waitFor(() -> !before.equals(myTop().get("backGroundPic").getAsString()));
        assertNotEquals("", myTop().get("backGroundPic").getAsString());
    }

    @Test
    public void myFansList() {
        final MomentUserHome190509 home = open(StandInApp.USER_ID);
        waitForText(home.getWindow().getDecorView(), "嘉明");
        click(home.findViewById(R.id.amuh_header_info_btn_fans));
        final Intent toFans = nextStarted(home);
        assertEquals(MomentsStarsListActivity.class.getName(), toFans.getComponent().getClassName());
        final MomentsStarsListActivity fans = Robolectric.buildActivity(MomentsStarsListActivity.class, toFans).setup().get();
        waitForText(fans.getWindow().getDecorView(), "粉丝列表");
        waitForText(fans.getWindow().getDecorView(), "阿峰");
        waitForText(fans.getWindow().getDecorView(), "安琪");
    }

    @Test
    public void myFavouritesAndLikes() {
        standIn("/moments/favorate_ornot", "userId", StandInApp.USER_ID, "msgInfoId", "m1", "type", "0");
        standIn("/moments/like_ornot", "userId", StandInApp.USER_ID, "msgInfoId", "m2", "type", "0");
        final MomentUserHome190509 home = open(StandInApp.USER_ID);
        waitForText(home.getWindow().getDecorView(), "嘉明");
        click(home.findViewById(R.id.amuh_header_info_btn_fav_like));
        final Intent toFavLike = nextStarted(home);
        assertEquals(MyMomentsFavoLikeActivity.class.getName(), toFavLike.getComponent().getClassName());
        final MyMomentsFavoLikeActivity favLike = Robolectric.buildActivity(MyMomentsFavoLikeActivity.class, toFavLike).setup().get();
        // 我的收藏 first, then the tab 我的赞
        waitForText(favLike.getWindow().getDecorView(), "今天完成了 10 公里慢跑, 配速 6 分, 继续加油!");
        // The tab's label sits inside the clickable tab view, so the click goes to its parent.
        click((View) viewWithText(favLike.getWindow().getDecorView(), "我的赞").getParent());
        waitForText(favLike.getWindow().getDecorView(), "深蹲 140kg x 5, 新纪录!");
    }

    /** 安琪 has lifted 3200 kg in all: her home shows it in thousands. */
    @Test
    public void totalWeightUnderTenThousandShowsInThousands() {
        final MomentUserHome190509 home = open("10002");
        // 3200 kg is below ten thousand, so it shows as 3200 / 1000 = 3.2 with a "k" suffix above
        // its label.
        waitForText(home.getWindow().getDecorView(), "3.2k\n总重量(kg)");
    }

    /** A member who has just signed up: 我的 → her avatar opens her own home, whose 编辑资料 opens her profile. */
    @Test
    public void newMemberReachesHerHomeAndEditsHerProfile() {
        // Signs up a fresh number, whose default nickname 用户4444 is awaited below.
        UserRegisterActivityTest.signUp("13900004444");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.am_btm_btn_self));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Anything started before this tap was drained by the empty loop above, so nextStarted
        // returns the home the avatar opens.
        click(main.findViewById(R.id.layout_fm_user_self_2nd_avatar));
        final MomentUserHome190509 home = Robolectric.buildActivity(MomentUserHome190509.class, nextStarted(main)).setup().get();
        waitForText(home.getWindow().getDecorView(), "用户4444");
        waitFor(() -> home.findViewById(R.id.amuh_header_info_btn_edit_profile).isEnabled());
        click(home.findViewById(R.id.amuh_header_info_btn_edit_profile));
        // On her own home, 编辑资料 starts the profile screen for a result, not a follow.
        assertEquals(MyProfileActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    private static MomentUserHome190509 open(String memberId) {
        // what the feed's avatar click hands over
        return Robolectric.buildActivity(MomentUserHome190509.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MomentUserHome190509.class).putExtra("moments_index_user_id", memberId))
                .setup().get();
    }

    /**
     * Reads the screen's private relationship field by reflection. A renamed or missing field
     * fails the test as an AssertionError.
     */
    private static int shownRelationship(MomentUserHome190509 home) {
        try {
            final java.lang.reflect.Field f = MomentUserHome190509.class.getDeclaredField("relationship");
            f.setAccessible(true);
            return f.getInt(home);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int relationWith(String memberId) {
        return standIn("/moments/userhome_index", "userId", StandInApp.USER_ID, "friendId", memberId)
                .getAsJsonObject("top").get("relationship").getAsInt();
    }

    /**
     * Home data asked for without a friendId, from which the tests read the member's own
     * background.
     */
    private static JsonObject myTop() {
        return standIn("/moments/userhome_index", "userId", StandInApp.USER_ID).getAsJsonObject("top");
    }

    /**
     * Depth-first search for the first EditText under v. It returns null when none is found, so a
     * caller's setText would throw.
     */
    private static EditText findEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                final EditText e = findEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }
}
