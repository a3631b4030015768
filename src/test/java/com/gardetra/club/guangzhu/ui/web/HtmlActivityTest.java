/*
 * Opens HtmlActivity for a signed-in user with a title and the invite page's URL, then checks what
 * the page can reach. That covers the loaded URL and the served HTML, the JavaScript bridge's
 * functions through WebPages.touch and WebPages.bridge, and how the WebViewClient treats another
 * site. It also covers the share sheet for a link and for a data-URI picture, the sheet surviving
 * a recreate, and audio focus on leaving. @Before fills the three fields. A test that recreates
 * the screen must take activity again from the controller, because shareSheet reads that field.
 */
package com.gardetra.club.guangzhu.ui.web;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.web.WebPages.shareReady;
import static com.gardetra.club.guangzhu.ui.web.WebPages.loaded;
import static com.gardetra.club.guangzhu.ui.web.WebPages.shared;
import static com.gardetra.club.guangzhu.ui.web.WebPages.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.utils.dialog.CSShareWithPreviewBottomDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A web page opened by URL and title (as the home banners, ads and rule links open it), its bridge and its shares. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class HtmlActivityTest {
    /**
     * Kept so a test can recreate the screen; after a recreate, get returns the new activity.
     */
    private ActivityController<HtmlActivity> screen;
    /**
     * The current activity, read by shareSheet and the assertions, so it has to be reassigned
     * after a recreate.
     */
    private HtmlActivity activity;
    private WebView web;

    @Before
    public void open() {
        StandInApp.logIn();
        // setup drives the screen from create through resume, so the WebView has started loading
        // by the time each test runs.
        screen = Robolectric.buildActivity(HtmlActivity.class, new Intent()
                .putExtra("adsTitle", "邀请好友来健身")
                .putExtra("adsUrl", GzConfig.inviteFriendsExerciseActivities())).setup();
        activity = screen.get();
        web = activity.findViewById(R.id.ah_web_view);
    }

    @Test
    public void opensThePageByUrlWithItsTitle() throws Exception {
        assertEquals("邀请好友来健身", ((TextView) activity.findViewById(R.id.layout_title_tv_title)).getText().toString());
        // The signed-in user's member id 10001 is appended to the page URL as memberId.
        assertEquals(StandInApp.serverUrl() + "/inviteFriends/index.html?memberId=10001", loaded(web));
        // the stand-in serves that page: plain HTML that calls the bridge
        final String page = get(loaded(web));
        assertTrue(page.contains("<title>邀请好友来健身</title>"));
        assertTrue(page.contains("Bridge.touchRouter"));
    }

    @Test
    public void bridgeGivesThePageTheTokenTheUserAndTheSystemInfo() throws Exception {
        // touch sends a request and a callback name through the bridge and returns the answer. An
        // errMsg of the string "null" means the call succeeded.
        WebPages.Answer token = touch(web, "{\"func\":\"obtainToken\"}", "onToken");
        assertEquals("null", token.errMsg);
        assertEquals("", token.json().getString("accessToken"));

        JSONObject usr = touch(web, "{\"func\":\"obtainUsrInfo\"}", "onUsr").json();
        // The user info carries the user id, the current store's id and name, and the phone
        // number.
        assertEquals("10001", usr.getString("usrId"));
        assertEquals("s001", usr.getString("curStoreId"));
        assertEquals("天河体育中心店", usr.getString("curStoreName"));
        assertEquals(StandInApp.USER_PHONE, usr.getString("mobile"));

        JSONObject sys = touch(web, "{\"func\":\"obtainSysInfo\"}", "onSys").json();
        // On failure, the sys value is shown as the message. screen has to be two integers joined
        // by a semicolon.
        assertTrue(sys.getString("sys"), sys.getString("sys").startsWith("Android;"));
        assertEquals("sunpig", sys.getString("platform"));
        assertTrue(sys.getString("screen").matches("\\d+;\\d+"));
    }

    @Test
    public void bridgeRouterRules() throws Exception {
        // a function the bridge doesn't know: the page is told so
        WebPages.Answer unknown = touch(web, "{\"func\":\"obtainWallet\"}", "onWallet");
        // An unknown function is answered with an error message and the result string "null".
        assertEquals("未知函数", unknown.errMsg);
        assertEquals("null", unknown.result);

        // a callback that is no function name is never evaluated
        web.evaluateJavascript("javascript:reset();", null);
        // reset() is evaluated first as a marker. If the bridge ran the bad callback, the last
        // evaluated script would no longer be the marker.
        WebPages.bridge(web).touchRouter("{\"func\":\"obtainToken\"}", "alert(document.cookie)");
        // idle runs every task posted to the main thread, so any answer the bridge posted has
        // already been evaluated by the time of the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:reset();", shadowOf(web).getLastEvaluatedJavascript());

        // the title bar: flag 1 hides it, 0 shows it again
        View title = activity.findViewById(R.id.layout_title_root);
        // The flag param selects the title bar's visibility: 1 gives GONE and 0 gives VISIBLE.
        touch(web, "{\"func\":\"enableTitleBar\",\"params\":{\"flag\":1}}", "onTitle");
        assertEquals(View.GONE, title.getVisibility());
        touch(web, "{\"func\":\"enableTitleBar\",\"params\":{\"flag\":0}}", "onTitle");
        assertEquals(View.VISIBLE, title.getVisibility());

        // close
        touch(web, "{\"func\":\"close\"}", "onClose");
        // The close function finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twoCallsAtOnceAreEachAnsweredToTheirOwnCallback() {
        // two parts of the page ask for the token at once: the first answer goes to the first caller
        web.evaluateJavascript("javascript:reset();", null);
        // Two calls in a row, each with its own callback name, before any answer has been
        // delivered.
        WebPages.bridge(web).touchRouter("{\"func\":\"obtainToken\"}", "onTokenA");
        WebPages.bridge(web).touchRouter("{\"func\":\"obtainToken\"}", "onTokenB");
        // runOneTask runs main-thread tasks one at a time until the marker is replaced. This way
        // the first answer is caught before the second can overwrite it.
        while ("javascript:reset();".equals(shadowOf(web).getLastEvaluatedJavascript()))
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:onTokenA("));
        // and the second caller gets its own
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:onTokenB("));
    }

    /** Https pages load no http content; a link to another site goes to the browser, away from the bridge. */
    @Test
    public void linkToAnotherSiteGoesToTheBrowser() {
        // The WebView never loads http content inside https pages.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A URL on the same server returns false, so the WebView loads it itself. Another host
        // returns true, and the activity starts an ACTION_VIEW Intent with that URL.
        assertFalse(client.shouldOverrideUrlLoading(web, StandInApp.serverUrl() + "/bodyMeasure/index.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.com/page.html"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/page.html", browser.getDataString());
    }

    @Test
    public void pageSharesItsLinkToWechatAndMoments() {
        shareReady();
        // type 1 with the page's own URL as content shares a link. The callback name is empty
        // because no answer is read.
        WebPages.bridge(web).touchRouter("{\"func\":\"share\",\"params\":{\"type\":1,\"content\":\"" + loaded(web)
                + "\",\"extra\":\"邀请好友来健身\"}}", "");
        View sheet = shareSheet();
        // a link has nothing to save
        assertEquals(View.GONE, sheet.findViewById(R.id.dialog_share_with_preview_btn_save_local).getVisibility());

        // shared reports the outcome line for each platform in turn.
        click(sheet.findViewById(R.id.dialog_share_with_preview_btn_wechat));
        assertTrue(shared("share Wechat: ok"));
        click(sheet.findViewById(R.id.dialog_share_with_preview_btn_wechat_moment));
        assertTrue(shared("share WechatMoments: ok"));
    }

    @Test
    public void pageSharesAPictureWithItsPreview() {
        shareReady();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // the page draws its picture and hands it over as a data URI
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the base64 on one line, so the data URI fits in the JSON string without
        // line breaks.
        String dataUri = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        // type 2 shares a picture, with the data URI as content.
        WebPages.bridge(web).touchRouter("{\"func\":\"share\",\"params\":{\"type\":2,\"content\":\"" + dataUri + "\"}}", "");

        View sheet = shareSheet();
        ImageView preview = sheet.findViewById(R.id.dialog_share_with_preview_img);
        BitmapDrawable shown = (BitmapDrawable) preview.getDrawable();
        // The preview keeps the 60 by 80 size of the drawn bitmap.
        assertEquals(60, shown.getBitmap().getWidth());
        assertEquals(80, shown.getBitmap().getHeight());
        // Unlike the link share, a picture can be saved, so the save button shows.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.dialog_share_with_preview_btn_save_local).getVisibility());

        click(sheet.findViewById(R.id.dialog_share_with_preview_btn_wechat));
        assertTrue(shared("share Wechat: ok"));
        click(sheet.findViewById(R.id.dialog_share_with_preview_btn_wechat_moment));
        assertTrue(shared("share WechatMoments: ok"));
    }

    /** The share sheet still up when the screen turns: the screen comes back with it, and it closes. */
    @Test
    public void shareSheetUpWhenTheScreenTurns() {
        shareReady();
        WebPages.bridge(web).touchRouter("{\"func\":\"share\",\"params\":{\"type\":1,\"content\":\"" + loaded(web)
                + "\",\"extra\":\"邀请好友来健身\"}}", "");
        shareSheet();
        // recreate destroys the activity and builds a new one, which must bring the sheet back.
        screen.recreate();
        // Reassigned because shareSheet and the final check read this field.
        activity = screen.get();
        click(shareSheet().findViewById(R.id.dialog_share_with_preview_btn_close));
        // Close removes the sheet, so no fragment is left under its class's simple name.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CSShareWithPreviewBottomDialog.class.getSimpleName()));
    }

    /** Leaving the page with back: the audio focus the page took when it paused goes back to the other apps. */
    @Test
    public void leavingWithBackGivesTheAudioFocusBack() {
        // The shadow records audio focus requests and abandons made through this AudioManager.
        AudioManager audio = (AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
        ShadowAudioManager shadow = shadowOf(audio);
        // another listener's abandon, so that only an abandon after it counts
        audio.abandonAudioFocus(focusChange -> {
        });
        // Back, then pause, stop and destroy take the activity down the way leaving with back
        // does.
        activity.onBackPressed();
        screen.pause().stop().destroy();
        // The last focus request's listener has to be the very object most recently abandoned,
        // which rules out the empty listener abandoned above.
        assertSame(shadow.getLastAudioFocusRequest().listener, shadow.getLastAbandonedAudioFocusListener());
    }

    // the share sheet the page opened (CSShareWithPreviewBottomDialog)
    private View shareSheet() {
        // Waits for the fragment under its class's simple name, then for its Dialog to be showing,
        // since a DialogFragment creates its Dialog after the fragment is added.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(CSShareWithPreviewBottomDialog.class.getSimpleName()) != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CSShareWithPreviewBottomDialog.class.getSimpleName());
        waitFor(() -> sheet.getDialog() != null && sheet.getDialog().isShowing());
        // The sheet's views live in the Dialog's own window, not in the activity's.
        return sheet.getDialog().getWindow().getDecorView();
    }

    /**
     * Reads the whole response as UTF-8: the \A delimiter makes Scanner return everything up to
     * the end of input as one token. An empty body would throw NoSuchElementException.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
