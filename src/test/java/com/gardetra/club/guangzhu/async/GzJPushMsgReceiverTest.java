package com.gardetra.club.guangzhu.async;

import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.standIn;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.bean.GzLogcatListBean;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.msg.MsgBoxActivity;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;

/**
 * A push message as JPush hands it to the app: a broadcast with the JPush action, which the manifest routes to
 * GzJPushMsgReceiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class GzJPushMsgReceiverTest {
    private static final String EXTRA = "{\"type\":\"1\",\"skipId\":\"m3\"}";
    private Application app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // no screen of an earlier test is alive, as in a fresh process
        final Field acts = ActsUtils.class.getDeclaredField("actsUtils");
        acts.setAccessible(true);
        acts.set(null, null);
        ActsUtils.init();
        StandInApp.logIn();
    }

    /** A notification that arrives makes the main screen ask the message box again: its red dot shows. */
    @Test
    public void notificationShowsTheMessageDot() {
        standIn("/user/msg_all_read", "userId", StandInApp.USER_ID);
        // the request log outlives earlier tests' screens
        final int before = msgBoxAsks();
        Robolectric.buildActivity(MainActivity.class).setup();
        // the main screen's own look at the message box: nothing unread
        waitFor(() -> msgBoxAsks() == before + 1);
        assertFalse(GzSpUtil.instance().msgMomentFlag());

        // 安琪 likes the member's moment m3, and the push of it arrives
        standIn("/moments/like_ornot", "userId", "10002", "msgInfoId", "m3", "type", "1");
        standIn("/moments/like_ornot", "userId", "10002", "msgInfoId", "m3", "type", "0");
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        waitFor(() -> GzSpUtil.instance().msgMomentFlag());
        assertEquals(before + 2, msgBoxAsks());
    }

    /** Opening the notification opens the message box, over the main screen when the app isn't running. */
    @Test
    public void openingOpensTheMessageBox() {
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED));
        shadowOf(Looper.getMainLooper()).idle();
        // the shadow hands the started screens back last first
        assertEquals(MsgBoxActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        final Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // the main screen is up: the message box alone, in a new task
        Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED));
        shadowOf(Looper.getMainLooper()).idle();
        final Intent box = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgBoxActivity.class.getName(), box.getComponent().getClassName());
        assertTrue((box.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(shadowOf(app).getNextStartedActivity());

        final MsgBoxActivity opened = Robolectric.buildActivity(MsgBoxActivity.class, box).setup().get();
        waitForText(opened.getWindow().getDecorView(), "收到的赞");
    }

    /** Dropped: a message without extras, an action the receiver doesn't know, and any opening once signed out. */
    @Test
    public void messagesItCannotUseAreDropped() {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        new GzJPushMsgReceiver().onReceive(app, push("cn.jpush.android.intent.UNKNOWN"));
        GzSpUtil.instance().reset();
        app.sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(app).getNextStartedActivity());
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            assertFalse("sunpig.action_moment_msg_flag".equals(sent.getAction()));
    }

    private static Intent push(String action) {
        return new Intent(action)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "光猪圈")
                .putExtra(JPushInterface.EXTRA_ALERT, "安琪 赞了你的动态")
                .putExtra(JPushInterface.EXTRA_EXTRA, EXTRA)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
    }

    // the message-box requests the app has made (GzOkgo keeps each one in DEBUG)
    private static int msgBoxAsks() {
        int n = 0;
        for (GzLogcatListBean logged : GzConfig.instance().logsList)
            if (logged != null && logged.path != null && logged.path.endsWith(GzConfig.instance().USER_MSG_BOX)) n++;
        return n;
    }
}
