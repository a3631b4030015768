package com.gardetra.club.guangzhu.ui.club;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support for the club tab's screens: texts on screen, the app's dialogs (GzNorDialog) and the next screen. */
public class ClubViews {
    /**
     * Like StandInApp.waitFor, but the main looper's clock also moves on a little each round, so that frames come
     * (lists and pagers lay their items out in them) while the stand-in answers.
     */
    public static void await(BooleanSupplier condition) {
        final long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for the app");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The visible TextViews under the root whose text contains the part, in layout order. */
    public static List<TextView> texts(View root, String part) {
        final List<TextView> out = new ArrayList<>();
        collect(root, part, out);
        return out;
    }

    /** The first visible TextView under the root whose text contains the part, or null. */
    public static TextView text(View root, String part) {
        final List<TextView> all = texts(root, part);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Waits until a visible text under the root contains the part, and returns its view. */
    public static TextView waitForText(View root, String part) {
        await(() -> text(root, part) != null);
        return text(root, part);
    }

    /** The message of the app's dialog now showing, or null when none shows. */
    public static String dialogMessage() {
        final Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        final TextView msg = d.findViewById(R.id.layout_dialog_nor_msg);
        return msg == null ? null : msg.getText().toString();
    }

    /** Waits for the app's dialog to show a message containing the part, then taps its OK (right) button. */
    public static void confirmDialog(String part) {
        await(() -> dialogMessage() != null && dialogMessage().contains(part));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
    }

    /** Waits for the activity to start another screen and returns its intent. */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void collect(View v, String part, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), part, out);
    }
}
