/*
 * Shows a non-cancelable alert dialog with an optional title and message, then after a delay
 * dismisses it if it is still showing and notifies an optional listener. The constructors that
 * take text call init; play shows the dialog at once and schedules the dismissal on the Handler.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

public class DelayDialog extends AlertDialog {
    private static final String TAG = "DelayDialog";
    private Context context;
    private Handler handler;
    private OnPlayedListener listener;

    public DelayDialog(Context context) {
        super(context);
        this.context = context;
        // The no-argument Handler binds to the constructing thread's Looper, so the dialog must be
        // built on a thread that has one, normally the main thread.
        handler = new Handler();
    }

    public DelayDialog(Context context, CharSequence message) {
        super(context);
        this.context = context;
        handler = new Handler();
        init(message);
    }

    public DelayDialog(Context context, CharSequence title, CharSequence message) {
        super(context);
        this.context = context;
        handler = new Handler();
        init(title, message);
    }

    public DelayDialog init(CharSequence message) {
        return init(null, message);
    }

    public DelayDialog init(CharSequence title, CharSequence message) {
        // Back presses and outside taps cannot close it, so closing is left to the runnable
        // scheduled by play or to an explicit dismiss.
        setCancelable(false);
        setTitle(title);
        setMessage(message);
        return this;
    }

    public void play() {
        // Default delay is 2400 ms.
        play(2400);
    }

    public void play(long delay) {
        show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is notified even if other code already dismissed the dialog; the
                // isShowing check only avoids dismissing it twice.
                if (isShowing()) dismiss();
                if (listener != null) listener.onPlayed();
            }
        }, delay);
    }

    /**
     * The listener is read when the delayed runnable fires, so setting it after play still takes
     * effect.
     */
    public void setOnPlayedListener(OnPlayedListener l) {
        listener = l;
    }

    public interface OnPlayedListener {
        void onPlayed();
    }
}
