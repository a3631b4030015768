/*
 * Robolectric tests of inviting a friend, each run signed in. They cover the web activity page's
 * "invite" JavaScript interface, the invite form's sending and the picture it shares, the phone
 * checks, the club choice through InviteUserSelectClubActivity and a broadcast, and a
 * pull-to-refresh that comes before the first load ends. The bridge object is reached through
 * Robolectric's ShadowWebView and called by reflection. Screens started by a click are caught with
 * nextStarted and, where a test goes on, built from that Intent.
 */
package com.gardetra.club.guangzhu.ui.club.user_invite;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.await;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.confirmDialog;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.nextStarted;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.text;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.home.national_common.NationalCommonClubDetailActivity;
import com.gardetra.club.guangzhu.ui.share.GzSharePicWithPreviewActivity;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Inviting a friend to train: the club tab's invite button opens the activity page (InviteExerciseActivitiesActivity),
 * whose page calls invite.action2InviteExercise(0, ...) to open the invite form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class InviteUserExerciseActivityTest {

    @Before
    public void setUp() {
        StandInApp.logIn();
    }

    @Test
    public void activityPageOpensTheInviteForm() throws Exception {
        Intent intent = new Intent().putExtra("adsUrl", GzConfig.inviteFriendsExerciseActivities()).putExtra("adsTitle", "邀请好友来健身");
        InviteExerciseActivitiesActivity page = Robolectric.buildActivity(InviteExerciseActivitiesActivity.class, intent).setup().get();
        // webView finds the page's WebView in the window, and its shadow returns the object
        // registered under the name "invite".
        Object bridge = shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("invite");

        // State 0 opens the invite form; the empty string is passed only because the method takes
        // two arguments.
        bridge.getClass().getMethod("action2InviteExercise", int.class, String.class).invoke(bridge, 0, "");
        assertEquals(InviteUserExerciseActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        // any other state only shows the page's message
        bridge.getClass().getMethod("action2InviteExercise", int.class, String.class).invoke(bridge, 1, "\"活动已结束\"");
        confirmDialog("活动已结束");
    }

    @Test
    public void invitesAFriendAndSharesTheCard() {
        InviteUserExerciseActivity form = Robolectric.buildActivity(InviteUserExerciseActivity.class, new Intent()).setup().get();
        View root = form.getWindow().getDecorView();
        // The card name shows once the form's data has loaded, so later checks read loaded values.
        waitForText(root, "7天霸王卡");
        // Before the user chooses, the form already names a club.
        assertEquals("天河体育中心店", ((TextView) form.findViewById(R.id.aiue_invite_user_btn_select_club)).getText().toString());

        ((EditText) form.findViewById(R.id.aiue_invite_user_et_phone_num)).setText("13712345670");
        click(form.findViewById(R.id.aiue_invite_user_btn_confirm));
        Intent share = nextStarted(form);
        assertEquals(GzSharePicWithPreviewActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the path of a picture file that exists on disk.
        assertTrue(new File(share.getStringExtra("share_pic_from_invite_exercise")).exists());
        // the picture is the card laid out at the screen's width (15dp padding), the card 0.52 as tall as it is wide
        Bitmap pic = BitmapFactory.decodeFile(share.getStringExtra("share_pic_from_invite_exercise"));
        // The padding in pixels is 15dp times the screen density, rounded; at density 2 it is 30,
        // and column padding + 1 lies just inside the card's left edge.
        int padding = Math.round(15 * form.getResources().getDisplayMetrics().density), cardRows = 0;
        assertEquals(form.getResources().getDisplayMetrics().widthPixels, pic.getWidth());
        // Counts the rows in that column whose pixel equals 0xFFDFA565, the ARGB value the test
        // takes as the card's fill.
        for (int y = 0; y < pic.getHeight(); y++) if (pic.getPixel(padding + 1, y) == 0xFFDFA565) cardRows++;
        // The expected height is the card's width times 0.52, truncated; e.g. a width of 320 and a
        // padding of 15 give 290 × 0.52 = 150.8, so 150 rows.
        assertEquals((int) ((pic.getWidth() - 2 * padding) * 0.52), cardRows);

        // the same friend again: the stand-in remembers, and sharing goes on only when confirmed
        click(form.findViewById(R.id.aiue_invite_user_btn_confirm));
        // Sending to the same number again brings a dialog first, and the share screen starts only
        // after it is confirmed.
        confirmDialog("您已邀请过该好友");
        assertEquals(GzSharePicWithPreviewActivity.class.getName(), nextStarted(form).getComponent().getClassName());
    }

    /** A number that is not 11 digits is refused before anything is sent; a member can't be given the card. */
    @Test
    public void phoneIsChecked() {
        InviteUserExerciseActivity form = Robolectric.buildActivity(InviteUserExerciseActivity.class, new Intent()).setup().get();
        waitForText(form.getWindow().getDecorView(), "7天霸王卡");
        EditText phone = form.findViewById(R.id.aiue_invite_user_et_phone_num);

        // Twelve digits are refused with a toast before anything is sent.
        phone.setText("137123456789");
        click(form.findViewById(R.id.aiue_invite_user_btn_confirm));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        // The signed-in member's own number counts as an existing member.
        phone.setText(StandInApp.USER_PHONE);
        click(form.findViewById(R.id.aiue_invite_user_btn_confirm));
        confirmDialog("该好友已是会员");
        // After that dialog, no screen is started.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** The club choice: cities, then their clubs; a club opens its page, whose broadcast picks it for the form. */
    @Test
    public void choosesTheClub() {
        InviteUserExerciseActivity form = Robolectric.buildActivity(InviteUserExerciseActivity.class, new Intent()).setup().get();
        // The club row opens the chooser, which is then built from the Intent it started.
        click(form.findViewById(R.id.aiue_invite_user_btn_select_club_root));
        InviteUserSelectClubActivity choose = Robolectric.buildActivity(InviteUserSelectClubActivity.class, nextStarted(form)).setup().get();
        View root = choose.getWindow().getDecorView();

        // nearby (all clubs) is chosen first
        waitForText(root, "珠江新城店");
        // Clicking the parent of the city text clicks its list row.
        click((View) waitForText(root, "深圳").getParent());
        // The list switches clubs: "珠江新城店" disappears and "福田中心店" appears.
        await(() -> text(root, "珠江新城店") == null && text(root, "福田中心店") != null);
        click((View) text(root, "福田中心店").getParent());
        Intent club = nextStarted(choose);
        assertEquals(NationalCommonClubDetailActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("s003", club.getStringExtra("club_info_club_id"));
        // The club page is opened with "club_info_in_type" 1, which the check tells apart from the
        // default 0.
        assertEquals(1, club.getIntExtra("club_info_in_type", 0));

        // The test sends the selection broadcast itself, with the action and extras for the chosen
        // club, instead of building the club page.
        form.sendBroadcast(new Intent("sunpig.action_invite_exercise_select_club")
                .putExtra("invite_select_store_name", "福田中心店").putExtra("invite_select_store_id", "s003"));
        // The form's club button takes the broadcast name.
        await(() -> "福田中心店".equals(((TextView) form.findViewById(R.id.aiue_invite_user_btn_select_club)).getText().toString()));
    }

    /** Pulling the clubs down before the cities have come only ends the pull; the cities and their clubs still come. */
    @Test
    public void pullBeforeTheCitiesHaveComeEndsTheRefresh() {
        InviteUserExerciseActivity form = Robolectric.buildActivity(InviteUserExerciseActivity.class, new Intent()).setup().get();
        click(form.findViewById(R.id.aiue_invite_user_btn_select_club_root));
        // the pull comes before the cities' answer (create only)
        ActivityController<InviteUserSelectClubActivity> screen = Robolectric.buildActivity(InviteUserSelectClubActivity.class, nextStarted(form)).create();
        ((GzRefreshLayout) screen.get().findViewById(R.id.apc4tsc_clubs_list)).refresh();
        // The rest of the lifecycle is run by hand, in the same order that setup() would use.
        screen.start().postCreate(null).resume().visible();
        // A club still appears after the early pull, so the pull did not stop the cities and their
        // clubs from loading.
        waitForText(screen.get().getWindow().getDecorView(), "珠江新城店");
    }

    /**
     * Searches the view tree depth first and returns the first WebView found, or null when there
     * is none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }
}
