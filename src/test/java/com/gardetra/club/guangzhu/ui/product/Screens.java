package com.gardetra.club.guangzhu.ui.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the screens of products and buying show: their texts, the row or view that shows a text, the latest dialog. */
public final class Screens {
    private Screens() {
    }

    /** The texts of the visible TextViews under the view, one a line. */
    public static String texts(View view) {
        final StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    public static String dialogTexts() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The visible TextView whose text contains the part, or null. */
    public static TextView textView(View view, String part) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final TextView found = textView(((ViewGroup) view).getChildAt(i), part);
                if (found != null) return found;
            }
        return null;
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    public static View row(View view, String part) {
        return childOf(RecyclerView.class, view, part);
    }

    /** The child of a container of the type (a list, a tag layout) that shows the text. */
    public static View childOf(Class<? extends ViewGroup> container, View view, String part) {
        View v = textView(view, part);
        while (v != null && !container.isInstance(v.getParent())) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new AssertionError("no " + container.getSimpleName() + " item shows " + part + " in\n" + texts(view));
        return v;
    }

    /** The activity the app started last (Robolectric records it instead of starting it). */
    public static Intent started(Activity from) {
        final Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing was started from " + from.getClass().getSimpleName());
        return intent;
    }

    /** The activity the app started last, from any screen. */
    public static Intent started() {
        final Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing was started");
        return intent;
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
    }
}
