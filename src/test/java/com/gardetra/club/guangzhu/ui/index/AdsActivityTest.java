package com.gardetra.club.guangzhu.ui.index;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.startup.SignCheckerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

/** The launcher: the privacy-agreement gate, the ad from INDEX_ADS with its count-down, the signature check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class AdsActivityTest {

    /** The first start asks for the agreement; agreed, the ad the stand-in serves shows with its skip count-down. */
    @Test
    public void launcherShowsTheAdServed() {
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        ShadowActivity.IntentForResult gate = shadowOf(ads).getNextStartedActivityForResult();
        assertEquals(GzPrivacyAgreementUpdateActivity.class.getName(), gate.intent.getComponent().getClassName());

        ActivityController<GzPrivacyAgreementUpdateActivity> privacy = Robolectric.buildActivity(GzPrivacyAgreementUpdateActivity.class, gate.intent).setup();
        click(agreementDialog(privacy.get()).findViewById(R.id.layout_dialog_privacy_agreement_update_btn_agree));
        assertEquals(Activity.RESULT_OK, shadowOf(privacy.get()).getResultCode());
        assertTrue(GzSpUtil.instance().privacyAgreementUpdate1912());

        shadowOf(ads).receiveResult(gate.intent, Activity.RESULT_OK, null);
        Button countDown = ads.findViewById(R.id.ads_tv_count_down);
        waitFor(() -> ads.findViewById(R.id.ads_iv_cover).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        // advertisHours "3", allowSkip "0": skippable, three seconds
        assertTrue(countDown.isEnabled());
        assertEquals("跳过3s", countDown.getText().toString());
    }

    /** Declining the agreement closes the launcher before any request. */
    @Test
    public void declinedAgreementClosesTheLauncher() {
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        ShadowActivity.IntentForResult gate = shadowOf(ads).getNextStartedActivityForResult();
        ActivityController<GzPrivacyAgreementUpdateActivity> privacy = Robolectric.buildActivity(GzPrivacyAgreementUpdateActivity.class, gate.intent).setup();
        click(agreementDialog(privacy.get()).findViewById(R.id.layout_dialog_privacy_agreement_update_btn_disagree));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(privacy.get()).getResultCode());
        assertFalse(GzSpUtil.instance().privacyAgreementUpdate1912());

        shadowOf(ads).receiveResult(gate.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ads.isFinishing());
    }

    /** The Back key leaves the agreement open: only its two buttons answer it. */
    @Test
    public void backKeepsTheAgreementOpen() {
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class).setup().get();
        ShadowActivity.IntentForResult gate = shadowOf(ads).getNextStartedActivityForResult();
        ActivityController<GzPrivacyAgreementUpdateActivity> privacy = Robolectric.buildActivity(GzPrivacyAgreementUpdateActivity.class, gate.intent).setup();
        Dialog agreement = agreementDialog(privacy.get());
        agreement.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(agreement.isShowing());

        click(agreement.findViewById(R.id.layout_dialog_privacy_agreement_update_btn_agree));
        assertEquals(Activity.RESULT_OK, shadowOf(privacy.get()).getResultCode());
    }

    /**
     * A deep link's web url on another site is taken as no url: the launcher asks for its ad as usual (an own-site url
     * would go on to the signature check).
     */
    @Test
    public void webLinkToAnotherSiteIsTakenAsNoUrl() {
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("sunpig://launcher/web?url=" + Uri.encode("https://www.example.com/page.html")))).setup().get();
        ShadowActivity.IntentForResult gate = shadowOf(ads).getNextStartedActivityForResult();
        shadowOf(ads).receiveResult(gate.intent, Activity.RESULT_OK, null);
        waitFor(() -> ads.findViewById(R.id.ads_iv_cover).getVisibility() == View.VISIBLE);
    }

    /** The signature check the launcher runs before going on: the server refuses it, so the app would end. */
    @Test
    public void signatureCheckIsRefused() {
        AtomicReference<Boolean> valid = new AtomicReference<>();
        new SignCheckerModel().check("c2lnbg==", flag -> {
            valid.set(flag);
            return null;
        });
        waitFor(() -> valid.get() != null);
        assertFalse(valid.get());
    }

    private static Dialog agreementDialog(GzPrivacyAgreementUpdateActivity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GzPrivacyAgreementUpdateDialog");
        return dialog.getDialog();
    }
}
