/*
 * Opens GzRouter the way an outside link does. open turns a sunpig link into an Intent through
 * SysUtils.parseOutsideUriToIntent, asserts that the manifest resolves it to GzRouter, and builds
 * the router from that Intent. Each test then checks which screen, if any, the router started, and
 * that it finished itself. The cases are a rule constant, the marathon events path for an active
 * member and for a member with user state 2, a link under the moments path, and an Intent with no
 * data.
 */
package com.gardetra.club.guangzhu.ui.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.events.msp1m.Msp1mOverviewActivity;
import com.gardetra.club.guangzhu.ui.web.MomentActivitiesWeb;
import com.gardetra.club.guangzhu.utils.GzRouterRules;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's sunpig:// links (a home banner or an ad whose link is no web page opens them as an outside link). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class GzRouterTest {

    @Test
    public void linkOpensTheScreenItsRuleNames() {
        StandInApp.logIn();
        // ROUTE_URI_MSP1M_2004 is used as a whole link, whereas the events tests build their link
        // from a path constant.
        GzRouter router = open(GzRouterRules.ROUTE_URI_MSP1M_2004);
        // getNextStartedActivity returns the Intent the router started, or null when it started
        // nothing.
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(Msp1mOverviewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(router.isFinishing());
    }

    @Test
    public void marathonLinkOpensTheActivityPageForMembers() {
        StandInApp.logIn();
        GzRouter router = open("sunpig://launcher/events/" + GzRouterRules.RULES_PATH_EVENTS_202008);
        Intent next = shadowOf(router).getNextStartedActivity();
        assertEquals(MomentActivitiesWeb.class.getName(), next.getComponent().getClassName());
        // The title and URL reach the web screen as the adsTitle and adsUrl extras.
        assertEquals("第三届光猪圈线上马拉松", next.getStringExtra("adsTitle"));
        assertEquals(GzConfig.SunpigWebActivity(), next.getStringExtra("adsUrl"));
        assertTrue(router.isFinishing());
    }

    @Test
    public void marathonLinkForOthersOnlyTellsTheMainScreen() {
        StandInApp.logIn();
        // a signed-in member whose card is not active
        GzSpUtil.instance().putInt("sunpig_sp_user_state", 2);
        // With user state 2 stored in GzSpUtil, the same link takes the broadcast path instead of
        // opening the page.
        GzRouter router = open("sunpig://launcher/events/" + GzRouterRules.RULES_PATH_EVENTS_202008);
        assertNull(shadowOf(router).getNextStartedActivity());
        // The action is searched for among all broadcasts the application has sent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "sunpig.tmpevent_2008_880722".equals(i.getAction())));
        assertTrue(router.isFinishing());
    }

    @Test
    public void linkUnderAnotherRuleOrWithoutDataOnlyCloses() {
        // A path under moments starts nothing but still finishes the router.
        GzRouter moments = open("sunpig://launcher/moments/topic");
        assertNull(shadowOf(moments).getNextStartedActivity());
        assertTrue(moments.isFinishing());

        // A bare Intent with no link data also finishes the router at once.
        GzRouter empty = Robolectric.buildActivity(GzRouter.class, new Intent()).setup().get();
        assertTrue(empty.isFinishing());
    }

    // the link as SysUtils.parseOutsideUriToIntent makes it, resolved by the manifest to the router
    private static GzRouter open(String link) {
        Intent intent = SysUtils.parseOutsideUriToIntent(link);
        // resolveActivity with flags 0 matches the Intent against the manifest's filters. A null
        // result would make the next line throw.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(GzRouter.class.getName(), target.activityInfo.name);
        // The resolved package and class are set on the Intent so Robolectric builds exactly the
        // activity the manifest chose.
        return Robolectric.buildActivity(GzRouter.class, intent.setClassName(target.activityInfo.packageName, target.activityInfo.name))
                .setup().get();
    }
}
