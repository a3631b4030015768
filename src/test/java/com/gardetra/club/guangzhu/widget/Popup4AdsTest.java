/*
 * Builds the ad popup in a bare activity with a cover link and a null title, then taps the cover
 * image. It checks that the started intent targets HtmlActivity, carries the link under "adsUrl",
 * and carries "详情" under "adsTitle".
 */
package com.gardetra.club.guangzhu.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.web.HtmlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Popup4AdsTest {

    /** The home ad as MainActivity sets it, from an ad that comes without a title: a tap opens its link. */
    @Test
    public void anAdWithoutATitleOpensItsLinkUnderTheDefaultTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Popup4Ads popup = new Popup4Ads(activity);
        // The null title is the case under test; the intent is expected to carry "详情" in its
        // place.
        popup.setCoverAds("https://club.example/sunpigActivitie/spring_sale.html", null);

        popup.getContentView().findViewById(R.id.ads_iv_cover).performClick();

        // Robolectric records the intent passed to startActivity without launching anything, so
        // the tap's intent can be read back here.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("详情", opened.getStringExtra("adsTitle"));
        assertEquals("https://club.example/sunpigActivitie/spring_sale.html", opened.getStringExtra("adsUrl"));
    }
}
