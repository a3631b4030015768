package com.gardetra.club.guangzhu.ui.web;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.web.WebPages.loaded;
import static com.gardetra.club.guangzhu.ui.web.WebPages.shareReady;
import static com.gardetra.club.guangzhu.ui.web.WebPages.shared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.widget.GzShareDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** An activity's page (the moments' activity list, the marathon link and the me tab's matches open it): share, WeChat binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MomentActivitiesWebTest {

    @Test
    public void activityPageSharesToWechat() {
        StandInApp.logIn();
        shareReady();
        MomentActivitiesWeb activity = marathon();
        WebView web = activity.findViewById(R.id.ah_web_view);
        assertEquals("第三届光猪圈线上马拉松", ((TextView) activity.findViewById(R.id.layout_title_tv_title)).getText().toString());
        assertEquals(StandInApp.serverUrl() + "/sunpigActivitie/index.html?activityId=880722&memberId=10001", loaded(web));

        // the title's share button: the activity's share data from the stand-in, then the share sheet
        TextView share = activity.findViewById(R.id.layout_title_btn_right);
        assertNotNull(share.getCompoundDrawables()[2]);
        click(share);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GzShareDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.fl_dialog_share_btn_wechat));
        assertTrue(shared("share Wechat: ok"));
        assertFalse(sheet.isShowing());

        // leaving answers the caller with 321
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(321, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageWithoutAnActivityIdHasNothingToShare() {
        StandInApp.logIn();
        MomentActivitiesWeb activity = Robolectric.buildActivity(MomentActivitiesWeb.class, new Intent()
                .putExtra("adsTitle", "夏日燃脂 30 天")
                .putExtra("adsUrl", StandInApp.serverUrl() + "/web/activity_a1.html")).setup().get();
        TextView share = activity.findViewById(R.id.layout_title_btn_right);
        assertNull(share.getCompoundDrawables()[2]);
        click(share);
        assertNull(ShadowDialog.getLatestDialog() instanceof GzShareDialog ? ShadowDialog.getLatestDialog() : null);
    }

    @Test
    public void pageBindsTheMembersWechat() throws Exception {
        StandInApp.logIn();
        MomentActivitiesWeb activity = marathon();
        WebView web = activity.findViewById(R.id.ah_web_view);

        // the page asks; the app sends WeChat its sign-in request, and the member cancels there
        WebPages.bridge(web).touchRouter("{\"func\":\"launchBindWxUser\"}", "onWx");
        waitFor(() -> activity.getApi() != null);
        wechatAnswers(activity, "cancel");
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:onWx("));
        assertEquals("javascript:onWx(\"数据异常\", null);", shadowOf(web).getLastEvaluatedJavascript());

        // the next time WeChat answers with a code: the member's WeChat user goes to the page
        web.evaluateJavascript("javascript:reset();", null);
        WebPages.bridge(web).touchRouter("{\"func\":\"launchBindWxUser\"}", "onWx");
        wechatAnswers(activity, "wxcode_10001");
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:onWx("));
        JSONObject wx = new JSONObject(new JSONObject(js(web)).getString("result"));
        assertEquals(1, wx.getInt("state"));
        assertEquals("o_wx_10001", wx.getString("openId"));
        assertEquals("嘉明的微信", wx.getString("wxNickName"));
    }

    // WeChat's answer to the sign-in request, as the app receives it
    private static void wechatAnswers(MomentActivitiesWeb activity, String bindCode) {
        activity.sendBroadcast(new Intent("sunpig.action_bind_wechat_user").setPackage(activity.getPackageName())
                .putExtra("bindCode", bindCode));
    }

    // the marathon's page as the sunpig:// link and the home banner open it
    private static MomentActivitiesWeb marathon() {
        return Robolectric.buildActivity(MomentActivitiesWeb.class, new Intent()
                .putExtra("adsTitle", "第三届光猪圈线上马拉松")
                .putExtra("adsCoverPic", StandInApp.serverUrl() + "/img/activity_880722.png")
                .putExtra("adsUrl", GzConfig.SunpigWebActivity())).setup().get();
    }

    // the result object the app handed to the page's callback
    private static String js(WebView web) {
        String s = shadowOf(web).getLastEvaluatedJavascript();
        return s.substring(s.indexOf(", ") + 2, s.length() - 2);
    }
}
