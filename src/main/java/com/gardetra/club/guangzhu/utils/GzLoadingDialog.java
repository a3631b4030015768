/*
 * Wraps a ProgressDialog that starts not cancelable, indeterminate and with a default message from
 * resources. Chained setters change cancelability and style. start shows the dialog, and cancel
 * dismisses it at once or after a delay on the main thread. Showing and dismissing are both
 * skipped when the dialog's context is a finishing or destroyed Activity.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.gardetra.club.guangzhu.R;

/**
 * Describe: progress dialog
 */
public class GzLoadingDialog {

    private static final String TAG = "GzLoadingDialog";

    private final ProgressDialog progressDialog;
    private static Context context;
    /**
     * Bound to the main looper, so a delayed dismiss runs on the main thread whatever thread
     * called cancel.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public GzLoadingDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getResources().getString(R.string.loading_dialog_def_msg));
    }

    public static GzLoadingDialog attach(@NonNull Context ctx) {
        // Builds a new dialog on every call; nothing is shared between callers.
        return new GzLoadingDialog(ctx);
    }

    public void setMessage(CharSequence message) {
        if (progressDialog != null) progressDialog.setMessage(message);
    }

    public GzLoadingDialog cancelable(final boolean cancelable) {
        progressDialog.setCancelable(cancelable);
        return this;
    }

    public GzLoadingDialog style(final boolean dialogStyle) {
        // true selects a horizontal, determinate bar; false selects an indeterminate spinner.
        progressDialog.setProgressStyle(dialogStyle ? ProgressDialog.STYLE_HORIZONTAL : ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(!dialogStyle);

        return this;
    }

    /**
     * Exposes the underlying dialog for settings not wrapped here, such as setProgress.
     */
    public ProgressDialog instance() {
        return progressDialog;
    }

    public void start() {
        if (progressDialog == null) return;
        Context context1 = progressDialog.getContext();
        if (context1 instanceof Activity) {
            Activity activity = (Activity) context1;
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        // The isShowing check makes a repeated start a no-op while the dialog is already up.
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public void cancel() {
        cancel(0);
    }

    public void cancel(long delay) {
        // A delay of 0 dismisses at once on the calling thread. cancel(500) dismisses about 500 ms
        // later, and a start made before then is dismissed by that post too.
        if (handler != null && delay != 0) handler.postDelayed(this::dismissDialog, delay);
        else dismissDialog();
    }

    private void dismissDialog() {
        if (progressDialog == null) return;
        Context context1 = progressDialog.getContext();
        if (context1 instanceof Activity) {
            Activity activity = (Activity) context1;
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }
}
