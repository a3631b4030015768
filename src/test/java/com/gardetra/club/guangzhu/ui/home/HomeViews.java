package com.gardetra.club.guangzhu.ui.home;

import static com.gardetra.club.guangzhu.StandInApp.waitFor;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;

import org.robolectric.shadows.ShadowDialog;

/** Looks up what the home area's screens show: texts in view trees, list rows, the app's GzNorDialog. */
public final class HomeViews {
    private HomeViews() {
    }

    /** The first TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                final TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Waits until a TextView with the text shows under root, and returns it. */
    public static TextView waitForText(View root, String text) {
        waitFor(() -> findText(root, text) != null);
        return findText(root, text);
    }

    /** The list row (a RecyclerView's child) that holds the view. */
    public static View rowOf(View view) {
        View v = view;
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** The GzNorDialog shown last, once its message holds the text. */
    public static Dialog waitForDialog(String message) {
        waitFor(() -> {
            final Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && dialogMessage(d).contains(message);
        });
        return ShadowDialog.getLatestDialog();
    }

    public static String dialogMessage(Dialog d) {
        final TextView msg = d.findViewById(R.id.layout_dialog_nor_msg);
        return msg == null ? "" : msg.getText().toString();
    }

    /** The dialog's ok (right) button. */
    public static View okButton(Dialog d) {
        return d.findViewById(R.id.layout_dialog_nor_btn_right);
    }
}
