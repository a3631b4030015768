/*
 * Robolectric tests of ShareWebActivity, built from the "adsTitle" and "adsUrl" extras. They check
 * the title and loaded address, then call the page's "share" interface directly and read the
 * answer from the latest toast, both with a signed-in member and without one.
 */
package com.gardetra.club.guangzhu.ui.web;

import static com.gardetra.club.guangzhu.ui.web.WebPages.loaded;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The red-packet share pages (the home tab's activities button, the me tab's share button): the page shares through window.share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ShareWebActivityTest {

    @Test
    public void firstOrderGiftPageSharesThroughWechat() {
        StandInApp.logIn();
        // Read from the string resource, so the test keeps up with the resource's wording.
        String title = RuntimeEnvironment.getApplication().getString(R.string.home_function_first_order_share_title);
        ShareWebActivity activity = open(title, GzConfig.shareWebOfFirstGift());
        WebView web = activity.findViewById(R.id.ah_web_view);
        assertEquals(title, ((TextView) activity.findViewById(R.id.layout_title_tv_title)).getText().toString());
        // The voucherId parameter is present but empty in this link.
        assertEquals(StandInApp.serverUrl() + "/redPacket/index160.html?memberId=10001&voucherId=", loaded(web));

        // the page's "share to WeChat" button; WeChat's own SDK finds no WeChat app on this device
        share(web).wechat();
        assertEquals("当前设备未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageWithoutItsMemberCannotShare() {
        // not signed in: the link carries an empty memberId
        ShareWebActivity activity = open("分享返红包", GzConfig.shareWebOfOrder(0, ""));
        // Only the toast is checked: the share stops on the empty member id.
        share(activity.findViewById(R.id.ah_web_view)).wechat_moment();
        assertEquals("用户异常!", ShadowToast.getTextOfLatestToast());
    }

    private static ShareWebActivity open(String title, String url) {
        return Robolectric.buildActivity(ShareWebActivity.class, new Intent()
                .putExtra("adsTitle", title).putExtra("adsUrl", url)).setup().get();
    }

    /**
     * The page's window.share object is the Java interface added under "share", so a cast gives
     * the page's buttons as methods.
     */
    private static ShareWebActivity.JsAccessLocalFileInterface share(WebView web) {
        return (ShareWebActivity.JsAccessLocalFileInterface) shadowOf(web).getJavascriptInterface("share");
    }
}
