package com.gardetra.club.guangzhu;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.settle;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.index.GzPrivacyAgreementUpdateActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.widget.GzNagLayout;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * README's start command (mvn -B test -Dtest=StartRun; surefire leaves it out otherwise): the app under Robolectric
 * from its launcher with the backend stand-in running, printing the texts of the visible views of each screen it
 * passes. The launcher is followed up to its ad and stops before the signature check (which the stand-in refuses and
 * which would end the app); the run goes on behind it: sign-in, then the main screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartRun {

    @Test
    public void a_launcher() {
        System.out.println("backend stand-in: " + StandInApp.serverUrl());

        // the launcher, as the manifest names it
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launcher = Robolectric.buildActivity(launchedClass(launch), launch).setup().get();
        ShadowActivity.IntentForResult gate = shadowOf(launcher).getNextStartedActivityForResult();
        GzPrivacyAgreementUpdateActivity privacy = Robolectric.buildActivity(GzPrivacyAgreementUpdateActivity.class, gate.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ((DialogFragment) privacy.getSupportFragmentManager().findFragmentByTag("GzPrivacyAgreementUpdateDialog")).getDialog();
        print("privacy agreement (" + privacy.getClass().getSimpleName() + ")", agreement.getWindow().getDecorView());
        click(agreement.findViewById(R.id.layout_dialog_privacy_agreement_update_btn_agree));
        shadowOf(launcher).receiveResult(gate.intent, shadowOf(privacy).getResultCode(), null);
        waitFor(() -> launcher.findViewById(R.id.ads_iv_cover).getVisibility() == View.VISIBLE);
        print("launcher with the ad served (" + launcher.getClass().getSimpleName() + ")", launcher.getWindow().getDecorView());
        System.out.println("(the launcher stops here: its count-down ends in the signature check, which the stand-in refuses)");
    }

    // behind the check (a test of its own, so the launcher's count-down is gone with its looper): sign-in with the
    // stand-in user, then the main screen it opens
    @Test
    public void b_behindTheCheck() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print("sign-in (LoginActivity)", login.getWindow().getDecorView());
        click(login.findViewById(R.id.ac_login_btn_type_quick));
        settle();
        ((EditText) login.findViewById(R.id.ac_login_et_phone)).setText(StandInApp.USER_PHONE);
        ((EditText) login.findViewById(R.id.ac_login_et_pwd)).setText(StandInApp.USER_PASSWORD);
        click(login.findViewById(R.id.ac_login_tv_deals));
        print("sign-in, password filled in", login.getWindow().getDecorView());
        click(login.findViewById(R.id.ac_login_btn_signin));
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);

        // the main screen it opens, tab by tab
        System.out.println("(signed in: " + next[0].getComponent().getShortClassName() + " opens)");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitFor(() -> !TextUtils.isEmpty(GzSpUtil.instance().nickName()));
        ViewPager pager = main.findViewById(R.id.am_fm_view_pager);
        print("main screen's bottom tabs", (View) main.findViewById(R.id.am_btm_btn_home).getParent());
        int[] tabs = {R.id.am_btm_btn_home, R.id.am_btm_btn_jianshen_club, R.id.am_btm_btn_moments, R.id.am_btm_btn_data, R.id.am_btm_btn_self};
        for (int tab : tabs) {
            click(main.findViewById(tab));
            letAnswersCome();
            Dialog asked = ShadowDialog.getLatestDialog();
            if (asked != null && asked.isShowing()) {
                // the home tab asks before it locates the member; the run refuses (no location here), and the home
                // list then follows the stored city
                print("asked", asked.getWindow().getDecorView());
                click(asked.findViewById(R.id.layout_dialog_nor_btn_left));
                letAnswersCome();
            }
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
            print("main screen, tab " + ((GzNagLayout) main.findViewById(tab)).textView.getText()
                    + " (" + page.getClass().getSimpleName() + ")", page.getView());
        }
    }

    // lets the stand-in's answers come and the lists lay out their rows: the clock moves a frame at a time
    private static void letAnswersCome() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launchedClass(Intent launch) {
        try {
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        texts(root, "  ");
    }

    // the texts (or hints of empty fields) of the views that are shown
    private static void texts(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = TextUtils.isEmpty(tv.getText()) && tv instanceof EditText ? tv.getHint() : tv.getText();
            if (!TextUtils.isEmpty(text))
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text.toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), indent);
    }
}
