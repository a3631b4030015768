/*
 * Opens the share screen under StandInApp, clicks its Weibo button through StandInApp's click
 * helper, and checks that the latest dialog exists but is no longer showing.
 */
package com.gardetra.club.guangzhu.widget;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.data.GzShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class GzShareLayoutTest {

    /** The share screen's Weibo button shares nothing, so its loading dialog closes again at once. */
    @Test
    public void weiboLeavesNoLoadingDialogOnTheShareScreen() {
        GzShareActivity activity = Robolectric.buildActivity(GzShareActivity.class).setup().get();

        click(activity.findViewById(R.id.sunpig_share_weibo));

        // Robolectric keeps the last dialog shown even after it is dismissed, so a dialog that is
        // non-null but not showing was opened and then closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertFalse(loading.isShowing());
    }
}
