package com.gardetra.club.guangzhu.ui.home.daily_share;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.findText;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForText;
import static com.gardetra.club.guangzhu.ui.web.WebPages.shareReady;
import static com.gardetra.club.guangzhu.ui.web.WebPages.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The daily card, opened by the home title's daily-share button (type 0, an empty data bean). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SunpigDailyShareActivityTest {

    @Test
    public void dailyCardShowsTheMembersDaysAndWaitsForItsPicture() {
        StandInApp.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the main screen stores the member's basic info, which the card shows
        waitFor(() -> "嘉明".equals(GzSpUtil.instance().nickName()));
        click(main.findViewById(R.id.layout_fm_home_title_btn_msgs));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(SunpigDailyShareActivity.class.getName(), share.getComponent().getClassName());
        // a fresh Glide: the card's picture is loaded after the tap below, not taken from an earlier test's memory cache
        com.bumptech.glide.Glide.tearDown();
        ActivityController<SunpigDailyShareActivity> screen = Robolectric.buildActivity(SunpigDailyShareActivity.class, share).create();
        SunpigDailyShareActivity activity = screen.get();

        // sharing before the card's picture has come is refused with the app's own tip: the tap comes before the card
        // asks for its answers, so no picture can race it (the clock moves past the double-click guard of the title
        // button's tap, and nothing that is due runs)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        activity.findViewById(R.id.layout_dialog_share_btn_save_local).performClick();
        assertEquals("图片生成失败, 请重试", ShadowToast.getTextOfLatestToast());
        screen.start().postCreate(null).resume().visible();

        View root = activity.findViewById(R.id.asds_fm_root);
        waitForText(root, "我在光猪圈健身的第128天");
        waitForText(root, "嘉明");
    }

    /** The card's picture is drawn from the card itself (its cover and words), then saved and shared to WeChat. */
    @Test
    public void dailyCardIsSavedAndSharedToWechat() {
        MeUsers.logIn();
        shareReady();
        // the member allows saving pictures when the app asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "安琪".equals(GzSpUtil.instance().nickName()));
        click(main.findViewById(R.id.layout_fm_home_title_btn_msgs));
        com.bumptech.glide.Glide.tearDown();
        SunpigDailyShareActivity activity = Robolectric.buildActivity(SunpigDailyShareActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitForText(activity.findViewById(R.id.asds_fm_root), "我在光猪圈健身的第36天");
        waitFor(() -> ((ImageView) activity.findViewById(R.id.asds_iv_blur_bg)).getDrawable() instanceof BitmapDrawable);

        // the saved picture is the card: its cover with the words under it
        View card = activity.findViewById(R.id.asds_layout_content_root);
        savesThePictureOf(activity, card);
        assertNotNull(card.findViewById(R.id.asds_iv_content_cover));
        assertNotNull(findText(card, "我在光猪圈健身的第36天"));
        click(activity.findViewById(R.id.layout_dialog_share_btn_wechat));
        waitFor(() -> shared("share Wechat: ok"));
        click(activity.findViewById(R.id.layout_dialog_share_btn_wechat_moment));
        waitFor(() -> shared("share WechatMoments: ok"));
    }

    /** The data card, opened by the data tab's share button (type 1), is saved and shared to WeChat as the daily card is. */
    @Test
    public void dataCardFromTheDataTabIsSavedAndSharedToWechat() {
        StandInApp.logIn();
        shareReady();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.am_btm_btn_data));
        waitFor(() -> "296 kcal".equals(((TextView) main.findViewById(R.id.fm_user_data_home_title_tv_sub_kcal)).getText().toString()));
        click(main.findViewById(R.id.fm_user_data_home_title_btn_share));
        com.bumptech.glide.Glide.tearDown();
        SunpigDailyShareActivity activity = Robolectric.buildActivity(SunpigDailyShareActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitForText(activity.findViewById(R.id.asds_fm_root), "第42次到店锻炼\n消耗\n620 大卡");
        waitFor(() -> ((ImageView) activity.findViewById(R.id.asds_iv_blur_bg)).getDrawable() instanceof BitmapDrawable);

        // the picture is the data card (the hidden daily card holds the same id)
        savesThePictureOf(activity, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FmShareData).findFirst().get().requireView().findViewById(R.id.asds_layout_content_root));
        click(activity.findViewById(R.id.layout_dialog_share_btn_wechat));
        waitFor(() -> shared("share Wechat: ok"));
    }

    /**
     * The screen holds its parts: the card above the share bar, which shows on screen with a label in each button;
     * the card's profile row holds the member's name.
     */
    @Test
    public void shareBarShowsUnderTheCardWithItsLabels() {
        StandInApp.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "嘉明".equals(GzSpUtil.instance().nickName()));
        click(main.findViewById(R.id.layout_fm_home_title_btn_msgs));
        SunpigDailyShareActivity activity = Robolectric.buildActivity(SunpigDailyShareActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitForText(activity.findViewById(R.id.asds_fm_root), "我在光猪圈健身的第128天");
        assertNotNull(findText(activity.findViewById(R.id.asds_layout_user_profile), "嘉明"));

        View save = activity.findViewById(R.id.layout_dialog_share_btn_save_local);
        assertNotNull(findText(save, "保存到本地"));
        assertSame(activity.findViewById(R.id.asds_btm_share_platform_layout), save.getParent());
        assertTrue(save.getGlobalVisibleRect(new Rect()));
        assertTrue(activity.findViewById(R.id.asds_fm_root).getBottom() <= ((View) save.getParent()).getTop());
    }

    /** Save writes the card's picture: a file of the card's own size. */
    private static void savesThePictureOf(SunpigDailyShareActivity activity, View card) {
        click(activity.findViewById(R.id.layout_dialog_share_btn_save_local));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存至: "));
        BitmapFactory.Options picture = new BitmapFactory.Options();
        picture.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(ShadowToast.getTextOfLatestToast().substring("已保存至: ".length()), picture);
        assertEquals(card.getWidth() + "x" + card.getHeight(), picture.outWidth + "x" + picture.outHeight);
    }
}
