/*
 * Checks that a countdown attached to a text view disables the view and shows the remaining time
 * while it runs, then enables it again with a retry label once it finishes.
 */
package com.gardetra.club.guangzhu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GzTimeCountDownTest {

    @Test
    public void verifyCodeButtonCountsDownThenEnablesAgain() {
        TextView btn = new TextView(RuntimeEnvironment.getApplication());
        // Total of 60 000 ms, ticking every 1 000 ms.
        GzTimeCountDown.attachSign(60_000, 1_000, btn).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        assertFalse(btn.isEnabled());
        // After 1.5 s the remaining count is in the fifties, so only its leading digit 5 is
        // pinned.
        assertTrue(btn.getText().toString().startsWith("重新发送5"));
        // Another 60 s carries the clock past the 60 s end, so the finish step has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(btn.isEnabled());
        assertEquals("点击重新获取", btn.getText().toString());
    }
}
