package com.gardetra.club.guangzhu.ui.moments;

import static com.gardetra.club.guangzhu.StandInApp.settle;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.StandInApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the moments and message tests share: reading the screen and asking the stand-in what it now holds. */
public final class MomentsTests {
    private MomentsTests() {
    }

    /** The texts of every TextView under the view, in tree order. */
    public static List<String> texts(View root) {
        final List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Whether some TextView under the view shows the text (or a text containing it). */
    public static boolean shows(View root, String text) {
        return viewWithText(root, text) != null;
    }

    /** The first TextView under the view whose text contains the text, or null. */
    public static TextView viewWithText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                final TextView found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The row that takes a list's clicks: the view's ancestor directly inside the RecyclerView. */
    public static View itemRow(View inRow) {
        View v = inRow;
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Lays the view tree out at a phone's size, so lists inside it bind their rows. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Waits until the screen (laid out again each round) shows the text. */
    public static void waitForText(View root, String text) {
        waitFor(() -> {
            layout(root);
            return shows(root, text);
        });
    }

    /** Waits until the screen (settled and laid out again each round) no longer shows the text. */
    public static void waitForGone(View root, String text) {
        waitFor(() -> {
            settle();
            layout(root);
            return !shows(root, text);
        });
    }

    /** The dialog shown last (GzNorDialog, bottom sheets), laid out. */
    public static View latestDialog() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final View root = dialog.getWindow().getDecorView();
        layout(root);
        return root;
    }

    /** The next Activity the one given started (waiting for it). */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Asks the stand-in directly (form post), for what it holds after the app's actions. */
    public static JsonObject standIn(String path, String... keyValues) {
        try {
            final StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < keyValues.length; i += 2)
                form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            final HttpURLConnection c = (HttpURLConnection) new URL(StandInApp.serverUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream()) {
                return JsonParser.parseString(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
