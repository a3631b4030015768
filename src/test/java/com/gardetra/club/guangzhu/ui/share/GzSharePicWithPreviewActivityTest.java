/*
 * Builds the invite share screen from two PNG files written into the cache directory, one as the
 * screen capture and one as the invite card. It checks that the card view and the blurred
 * background are filled, saves the card to the pictures folder, shares it to WeChat and closes.
 * shareReady prepares sharing before the screen exists, and shared later reports the WeChat
 * result. png turns a size into a file whose path the extras carry.
 */
package com.gardetra.club.guangzhu.ui.share;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.web.WebPages.shareReady;
import static com.gardetra.club.guangzhu.ui.web.WebPages.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The invite card's share screen (inviting a friend to train opens it with the card and a capture of the screen). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class GzSharePicWithPreviewActivityTest {

    @Test
    public void inviteCardIsSavedAndSharedToWechat() throws Exception {
        StandInApp.logIn();
        shareReady();
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The extras carry absolute paths: share_current_screen is a 108 by 192 capture and
        // share_pic_from_invite_exercise is a 300 by 400 card.
        GzSharePicWithPreviewActivity activity = Robolectric.buildActivity(GzSharePicWithPreviewActivity.class, new Intent()
                .putExtra("share_current_screen", png(new File(cache, "blur/blur_1.png"), 108, 192))
                .putExtra("share_pic_from_invite_exercise", png(new File(cache, "invite/card_1.png"), 300, 400))).setup().get();

        // the card over the blurred screen; no Moments button here, saving instead
        assertTrue(((SubsamplingScaleImageView) activity.findViewById(R.id.agspwp_share_view)).hasImage());
        // The background view must hold a BitmapDrawable with a bitmap; any other drawable type
        // would fail the cast.
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.agspwp_root_blur_view)).getDrawable()).getBitmap());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_dialog_share_btn_wechat_moment).getVisibility());
        // The close button is labelled as done here.
        assertEquals("完成", ((TextView) activity.findViewById(R.id.layout_dialog_share_btn_close)).getText().toString());

        click(activity.findViewById(R.id.layout_dialog_share_btn_save_local));
        // String.valueOf turns a still-missing toast into "null" so startsWith can't throw. The
        // toast text after the prefix is the saved file's path.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存至: "));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("已保存至: ".length()));
        // The path doubles as the failure message. The file must sit under Pictures/Sunpig with
        // the sunpig_ prefix and be non-empty.
        assertTrue(saved.getPath(), saved.getPath().contains("/Pictures/Sunpig/sunpig_") && saved.length() > 0);

        click(activity.findViewById(R.id.layout_dialog_share_btn_wechat));
        // shared polls for the outcome line that the WeChat share reports.
        waitFor(() -> shared("share Wechat: ok"));

        click(activity.findViewById(R.id.layout_dialog_share_btn_close));
        // Closing finishes the screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * Writes a blank ARGB_8888 bitmap of w by h as a PNG, creating any parent folders, and returns
     * the file's absolute path. For example, 300 and 400 give a 300 by 400 card file.
     */
    private static String png(File file, int w, int h) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
