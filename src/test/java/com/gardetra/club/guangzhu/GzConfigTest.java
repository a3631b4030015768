/*
 * Checks that GzConfig in a debug build takes every domain from the debug-domain setting. A URL is
 * written to GzSpUtil under that key before GzConfig.init runs; the test then asserts that the
 * instance domain, the static domains and the URLs built from them all use it.
 */
package com.gardetra.club.guangzhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gardetra.club.guangzhu.utils.GzSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GzConfigTest {

    @Test
    public void debugBuildPointsEveryDomainAtTheDebugDomainSetting() {
        Application app = RuntimeEnvironment.getApplication();
        GzSpUtil.instance().init(app);
        GzSpUtil.instance().putString("sunpig.sp_debug_selected_domain", "http://127.0.0.1:8123");

        GzConfig.init(app);

        assertTrue(GzConfig.instance().DEBUG);
        assertEquals("http://127.0.0.1:8123", GzConfig.instance().DOMAIN);
        assertEquals("http://127.0.0.1:8123", GzConfig.DOMAIN_MOBILEDEV);
        assertEquals("http://127.0.0.1:8123", GzConfig.DOMAIN_TONDIAN_MERCHANT);
        assertEquals("http://127.0.0.1:8123", GzConfig.DOMAIN_WECHAT_API);
        // These URLs are built from the domain, so only their prefix is checked.
        assertTrue(GzConfig.MATCH_ENTRANCE.startsWith("http://127.0.0.1:8123/"));
        assertTrue(GzConfig.shareWebOfOrder(1, "v9").startsWith("http://127.0.0.1:8123/redPackets/share_app_page.html?"));
    }
}
