/*
 * Robolectric tests that run the app's launch task, wait until each named startup has logged under
 * the startup manager, then share a saved picture to WeChat through the share layout and read the
 * toast that results. shareSavedPictureToWechat is the path both tests share: it saves a text view
 * as a picture, clicks the WeChat button, drains the main looper and returns the latest toast. The
 * two tests differ only in setup. One installs a package under WeChat's name in the shadow package
 * manager and expects success. The other initializes just the JGuang module, installs nothing, and
 * expects failure.
 */
package com.gardetra.club.guangzhu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzShareLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GzSysToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchTaskRunsEveryStartupThenSharingWorks() throws Exception {
        GzSysTools.INSTANCE.startLaunchAppTask(app);
        // A startup counts as done once a "StartupManager" log line begins with its name and a
        // colon; waitFor polls for it because the startups may finish after startLaunchAppTask
        // returns.
        for (String startup : new String[]{"StartUp4Bugly", "StartUp4Getui", "StartUp4JGuang", "StartUp4RongIM", "StartUp4Gis"})
            waitFor(() -> ShadowLog.getLogsForTag("StartupManager").stream().anyMatch(l -> l.msg.startsWith(startup + ":")));

        // JGuang's share module: a picture shared to WeChat through the app's share bar succeeds
        installWechat();
        // The success toast depends on the WeChat package having been installed just before the
        // share.
        assertEquals("分享成功", shareSavedPictureToWechat());
    }

    @Test
    public void sharingToWechatFailsWithoutTheApp() {
        // Only the JGuang module is set up here, and no WeChat package is installed, so the same
        // share path must end in the failure toast.
        GzSysTools.INSTANCE.initJGuangModule(app);
        assertEquals("分享失败", shareSavedPictureToWechat());
    }

    private String shareSavedPictureToWechat() {
        GzShareLayout layout = new GzShareLayout(app);
        AtomicReference<String> ended = new AtomicReference<>();
        layout.setOnShareClickListener(shareListener(ended));
        TextView picture = new TextView(app);
        picture.setText("share");
        // The picture has to be saved before the button is clicked; this assertion stops the test
        // at once if saving fails.
        assertTrue(layout.savePicture2Local(false, picture));
        layout.findViewById(R.id.sunpig_share_wechat).performClick();
        // Draining the main looper runs the posted share work, so onShareEnd and the toast have
        // happened before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // onShareEnd must be called on the failure path as well as on success, since both tests
        // pass through this check.
        assertNotNull(ended.get());
        return ShadowToast.getTextOfLatestToast();
    }

    private static GzShareLayout.IShareClickListener shareListener(AtomicReference<String> ended) {
        return new GzShareLayout.IShareClickListener() {
            @Override
            public void onShareStart() {
            }

            @Override
            public void onShareEnd(String file) {
                ended.set(file);
            }
        };
    }

    private void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /**
     * Polls every 20 ms and drains the main looper each round so posted work can run. It fails
     * with "timed out" once 10 000 ms have passed without the condition holding.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
