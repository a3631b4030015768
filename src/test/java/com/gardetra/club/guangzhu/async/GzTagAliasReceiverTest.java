/*
 * Checks that a JPush alias result marks the alias as set in GzSpUtil. The main screen of a
 * signed-in member sets the alias, and its result intent is then replayed through the service the
 * manifest resolves. A second test calls GzTagAliasReceiver directly and moves the main looper's
 * clock to check that a timeout result sets the alias again after exactly 30 seconds, while
 * another failure code changes nothing.
 */
package com.gardetra.club.guangzhu.async;

import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/** The JPush alias (the member's id) the main screen sets, and its result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class GzTagAliasReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandInApp.logIn();
    }

    /** The result reaches the alias receiver and the push-message service; each marks the alias as set. */
    @Test
    public void aliasResultIsKept() {
        assertFalse(GzSpUtil.instance().jpushAliasFlag());
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> GzSpUtil.instance().jpushAliasFlag());

        // Clears the flag through its stored key, so only the replayed result below can set it
        // again.
        GzSpUtil.instance().putBoolean("sunpig_sp_jpush_alias", false);
        Intent result;
        // Drains the started services until it reaches the JPush operator result; if there is none
        // the loop ends on null, which the assert then catches.
        while ((result = shadowOf(app).getNextStartedService()) != null)
            if (JPushInterface.ACTION_OPERATOR_RESULT.equals(result.getAction())) break;
        assertNotNull(result);
        // Resolving through the package manager checks that the manifest routes this action to
        // GzPushMessageService.
        final ResolveInfo service = app.getPackageManager().resolveService(result, 0);
        assertEquals(GzPushMessageService.class.getName(), service.serviceInfo.name);
        Robolectric.buildService(GzPushMessageService.class, result).create().startCommand(0, 1);
        assertTrue(GzSpUtil.instance().jpushAliasFlag());
    }

    /** A timeout (6002) sets the alias again 30 seconds later; another failure leaves the flag as it is. */
    @Test
    public void timeoutRetriesAfterThirtySeconds() {
        // Code 6017 comes first and must leave no trace; 6002 is the timeout.
        new GzTagAliasReceiver().onAliasOperatorResult(app, new JPushMessage(10017, StandInApp.USER_ID, 6017));
        new GzTagAliasReceiver().onAliasOperatorResult(app, new JPushMessage(10017, StandInApp.USER_ID, 6002));
        // At 29 seconds the retry is still pending: the flag is not set and nothing has been
        // broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(GzSpUtil.instance().jpushAliasFlag());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

        // One more second reaches the 30-second mark; the retry's result then arrives as the first
        // broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> GzSpUtil.instance().jpushAliasFlag());
        assertEquals(JPushInterface.ACTION_OPERATOR_RESULT, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
