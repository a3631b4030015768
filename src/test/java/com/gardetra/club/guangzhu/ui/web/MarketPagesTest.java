/*
 * Robolectric tests that build the me tab's market screens from Intents and check each screen's
 * title, the address its WebView is asked to load, and how it leaves. StandInApp signs the member
 * in and serves the pages. WebPages.loaded reads the WebView's last requested URL. The page's Java
 * bridge and the WebViewClient are called directly, the way the page itself would call them. The
 * title and findText helpers read text from the built view tree.
 */
package com.gardetra.club.guangzhu.ui.web;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.web.WebPages.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.my.coin.SunpigCoinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The market pages of the me tab: the points market, the sports mall (and its maintenance page), my market. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MarketPagesTest {

    @Test
    public void pointsMarketOpensWhereTheServerRedirects() {
        // Signing in first matters: the loaded URL's memberId=10001 is the signed-in member, and
        // without it the screen only shows a toast (next test).
        StandInApp.logIn();
        // setup() runs create, start and resume, so the views exist and the page request has begun
        // before findViewById.
        ScoinMarketActivity activity = Robolectric.buildActivity(ScoinMarketActivity.class, new Intent()).setup().get();
        WebView web = activity.findViewById(R.id.ah_web_view);
        assertEquals("积分商城", title(activity, R.id.layout_title_tv_title));
        // the redirect's escaped "&amp;" is taken out
        waitFor(() -> loaded(web) != null);
        assertEquals(StandInApp.serverUrl() + "/integralMarket/index.html?memberId=10001&redirect=index", loaded(web));

        // back on the first page leaves with the market's result code
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both the result code and finishing are checked, since back on the first page answers the
        // caller instead of going back in the WebView.
        assertEquals(1010, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pointsMarketShowsTheServersRefusal() {
        // not signed in
        ScoinMarketActivity activity = Robolectric.buildActivity(ScoinMarketActivity.class, new Intent()).setup().get();
        // The toast text is matched exactly, and waitFor keeps polling until it appears.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Null means the WebView was never asked to load anything.
        assertEquals(null, loaded(activity.findViewById(R.id.ah_web_view)));
    }

    @Test
    public void sportsMallPageOpensMyPointsAndPaysOnlyWithTheApps() {
        StandInApp.logIn();
        ECommerceHtmlActivity activity = Robolectric.buildActivity(ECommerceHtmlActivity.class, new Intent()
                .putExtra("adsUrl", GzConfig.SunpigWebH5()).putExtra("adsTitle", "对接电商")).setup().get();
        WebView web = activity.findViewById(R.id.ah_web_view);
        assertEquals("对接电商", title(activity, R.id.ihb_layout_title_tv_title));
        // Unlike the points market, no wait is needed: the address is loaded during setup, with
        // the member id already in its query.
        assertEquals(StandInApp.serverUrl() + "/sunpigH5/index.html?memberId=10001", loaded(web));

        // the page's "my points" button
        ECommerceHtmlActivity.JsAccessLocalFileInterface page = (ECommerceHtmlActivity.JsAccessLocalFileInterface)
                shadowOf(web).getJavascriptInterface("javaInterface");
        // Called as the page would call it through the interface registered under "javaInterface".
        page.pushIntegration();
        // getNextStartedActivity returns the Intent the button passed to startActivity.
        Intent points = shadowOf(activity).getNextStartedActivity();
        assertEquals(SunpigCoinActivity.class.getName(), points.getComponent().getClassName());
        assertEquals("0", points.getStringExtra("fm_user_coin"));

        // paying in the page hands over to WeChat or Alipay, which this device lacks
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1"));
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1"));
        assertEquals("您未安装支付宝", ShadowToast.getTextOfLatestToast());

        // the page's back button
        page.goBackFinish();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mallUnderMaintenanceAndMyMarket() {
        // The "adsTitle" extra passed here is not what the title shows; the assertion below
        // expects a fixed title.
        ECommerceNullActivity mall = Robolectric.buildActivity(ECommerceNullActivity.class, new Intent()
                .putExtra("adsUrl", GzConfig.SunpigWebH5()).putExtra("adsTitle", "运动商城维护")).setup().get();
        assertEquals("运动商城", title(mall, R.id.ihb_layout_title_tv_title));
        click(mall.findViewById(R.id.ihb_layout_title_btn_back));
        assertTrue(mall.isFinishing());

        // This screen is built with no extras and no sign-in.
        MyMarketActivity market = Robolectric.buildActivity(MyMarketActivity.class, new Intent()).setup().get();
        assertEquals("我的商城", title(market, R.id.layout_title_tv_title));
        // The placeholder text may sit at any depth under the net-state root, hence the recursive
        // search.
        assertNotNull(findText(market.findViewById(R.id.layout_root_view_netstate), "敬请期待!"));
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
     * if it is absent from the layout.
     */
    private static String title(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first match in pre-order, or null when none matches;
     * Buttons are TextViews, so they match too.
     */
    private static TextView findText(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }
}
