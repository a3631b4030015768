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
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.widget.GzShareDialog;
import com.gardetra.club.guangzhu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
        ActivityController<MomentActivitiesWeb> page = marathonPage();
        MomentActivitiesWeb activity = page.get();
        WebView web = activity.findViewById(R.id.ah_web_view);

        // the page asks; the app sends WeChat its sign-in request, and the member refuses there
        WebPages.bridge(web).touchRouter("{\"func\":\"launchBindWxUser\"}", "onWx");
        waitFor(() -> activity.getApi() != null);
        wechatAnswers(page, BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:onWx("));
        assertEquals("javascript:onWx(\"数据异常\", null);", shadowOf(web).getLastEvaluatedJavascript());

        // the next time WeChat answers with a code: the member's WeChat user goes to the page
        web.evaluateJavascript("javascript:reset();", null);
        IWXAPI refused = activity.getApi();
        WebPages.bridge(web).touchRouter("{\"func\":\"launchBindWxUser\"}", "onWx");
        waitFor(() -> activity.getApi() != refused);
        wechatAnswers(page, BaseResp.ErrCode.ERR_OK, "wxcode_10001");
        // the page's poll (every 500 ms) looks again before the member's WeChat user is back from the stand-in
        Thread.sleep(600);
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("javascript:onWx("));
        JSONObject wx = new JSONObject(new JSONObject(js(web)).getString("result"));
        assertEquals(1, wx.getInt("state"));
        assertEquals("o_wx_10001", wx.getString("openId"));
        assertEquals("嘉明的微信", wx.getString("wxNickName"));
    }

    /**
     * WeChat's answer to the sign-in request, as WeChat gives it: in front of the page, WeChat starts the app's
     * wxapi.WXEntryActivity through the opensdk's channel with the response's own bundle; the page comes back once
     * that has closed.
     */
    private static void wechatAnswers(ActivityController<MomentActivitiesWeb> page, int errCode, String code) {
        page.pause().stop();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_ldd_activity";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = page.get().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(new ContextWrapper(page.get().getApplicationContext()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent answer = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        page.restart().resume();
    }

    // the marathon's page as the sunpig:// link and the home banner open it
    private static MomentActivitiesWeb marathon() {
        return marathonPage().get();
    }

    private static ActivityController<MomentActivitiesWeb> marathonPage() {
        return Robolectric.buildActivity(MomentActivitiesWeb.class, new Intent()
                .putExtra("adsTitle", "第三届光猪圈线上马拉松")
                .putExtra("adsCoverPic", StandInApp.serverUrl() + "/img/activity_880722.png")
                .putExtra("adsUrl", GzConfig.SunpigWebActivity())).setup();
    }

    // the result object the app handed to the page's callback
    private static String js(WebView web) {
        String s = shadowOf(web).getLastEvaluatedJavascript();
        return s.substring(s.indexOf(", ") + 2, s.length() - 2);
    }
}
