package com.gardetra.club.guangzhu.ui.my;

import static com.gardetra.club.guangzhu.StandInApp.click;

import android.app.Dialog;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The app's message dialog (GzNorDialog) as the user sees it: the last one showing, its message and its buttons. */
public final class NorDialogs {
    private NorDialogs() {
    }

    /** The showing GzNorDialog opened last, or null. */
    public static Dialog showing() {
        final List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            final Dialog d = dialogs.get(i);
            if (d.isShowing() && d.findViewById(R.id.layout_dialog_nor_msg) != null) return d;
        }
        return null;
    }

    /** The message of the showing dialog, or null when none shows. */
    public static String message() {
        final Dialog d = showing();
        return d == null ? null : ((TextView) d.findViewById(R.id.layout_dialog_nor_msg)).getText().toString();
    }

    /** Clicks the right (confirm) button of the showing dialog. */
    public static void ok() {
        click(showing().findViewById(R.id.layout_dialog_nor_btn_right));
    }

    /** Clicks the left button of the showing dialog. */
    public static void left() {
        click(showing().findViewById(R.id.layout_dialog_nor_btn_left));
    }
}
