/*
 * Builds a cash-out red packet dialog on an Android Dialog and configures it through chained calls
 * that each return the same instance. The constructor inflates the layout, caches its views, makes
 * the dialog non-cancelable and wires the top-right close icon to hide(). Callers set the title,
 * message and left button, then call play() to show it; play() does not show it when the host
 * Activity is finishing or destroyed. Empty text hides the matching view instead of showing it
 * blank.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.callback.GzDialogClickListener;
import com.gardetra.club.guangzhu.callback.GzNorDialogMsgViewListener;

/**
 * 红包提现弹框
 */

public class VRedpacketCashDialog {
    private final static String TAG = "GzNorDialog";

    /**
     * The single Dialog this wrapper drives; every setter, play() and hide() act on it.
     */
    private Dialog dialogBuilder;

    private ImageView rightTopIcon;//右上关闭图标

    private FrameLayout viewRoot;
    private TextView tvTitle;

    private TextView tvMessage;
    /**
     * Read by msg() and play(); viewsVisibility skips them while they are null.
     */
    private EditText editText;
    private RecyclerView dialogListView;

    private TextView btnLeft;
    private TextView btnRight;
    private View btnsSplitLine;

    private View splitLine;

    public static VRedpacketCashDialog attach(Context context) {
        return new VRedpacketCashDialog(context);
    }

    public VRedpacketCashDialog(Context context) {
        dialogBuilder = new Dialog(context, R.style.DialogNor);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_alert_normal_redpacket_cash, null);
        tvTitle = view.findViewById(R.id.layout_dialog_nor_tv_title);

        viewRoot = view.findViewById(R.id.layout_dialog_nor_view_root);
        tvMessage = view.findViewById(R.id.layout_dialog_nor_tv_msg);

        btnLeft = view.findViewById(R.id.layout_dialog_nor_btn_left);
        btnRight = view.findViewById(R.id.layout_dialog_nor_btn_right);

        btnsSplitLine = view.findViewById(R.id.layout_dialog_nor_btns_line);
        splitLine = view.findViewById(R.id.layout_dialog_nor_line);
        rightTopIcon = view.findViewById(R.id.red_packet_dialog_icon_close);

        dialogBuilder.setContentView(view);

        // Starts non-cancelable so the back key does not dismiss it; cancelable() can change this,
        // and the close icon still calls hide().
        dialogBuilder.setCancelable(false);
        rightTopIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
    }

    public VRedpacketCashDialog cancelable(boolean entrust) {
        dialogBuilder.setCancelable(entrust);
        return this;
    }

    public VRedpacketCashDialog title(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            // An empty or null title collapses the title view with GONE so it takes no space; a
            // non-empty one makes it visible again.
            if (tvTitle.getVisibility() != View.VISIBLE) tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else
            tvTitle.setVisibility(View.GONE);

        return this;
    }

    public VRedpacketCashDialog title(@StringRes int resId) {
        title(dialogBuilder.getContext().getResources().getString(resId));
        return this;
    }

    public VRedpacketCashDialog msg(CharSequence msg, GzNorDialogMsgViewListener callback) {
        // Before the message is set, any input or list views are hidden so the message is the only
        // body content.
        viewsVisibility(editText, dialogListView);

        if (tvMessage != null) {
            if (!TextUtils.isEmpty(msg)) {

                if (tvMessage.getVisibility() != View.VISIBLE) tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(msg);
            } else
                tvMessage.setVisibility(View.GONE);
        }
        // The callback gets the message view even when it was just hidden, so callers can style or
        // fill it further.
        if (callback != null) callback.onMsg(tvMessage);
        return this;
    }

    public VRedpacketCashDialog msg(@StringRes int resId, GzNorDialogMsgViewListener callback) {
        msg(dialogBuilder.getContext().getResources().getString(resId), callback);
        return this;
    }

    public VRedpacketCashDialog msg(CharSequence msg) {
        msg(msg, null);
        return this;
    }

    public VRedpacketCashDialog msg(@StringRes int resId) {
        msg(resId, null);
        return this;
    }


    public VRedpacketCashDialog btnLeft(CharSequence text, GzDialogClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            btnLeft.setVisibility(View.VISIBLE);
            btnsSplitLine.setVisibility(View.VISIBLE);
            btnLeft.setText(text);
            // With two buttons the right button takes the paired background; with the left button
            // hidden it takes the single-button background, so btnLeft() also restyles btnRight.
            btnRight.setBackgroundResource(R.drawable.selector_nor_dialog_right_btn);
        } else {
            btnLeft.setVisibility(View.GONE);
            btnsSplitLine.setVisibility(View.GONE);
            btnRight.setBackgroundResource(R.drawable.selector_nor_dialog_btnright_single);
        }
        // Without a listener the left button only dismisses the dialog; a listener receives the
        // Dialog and must dismiss it itself if needed.
        if (listener != null)
            btnLeft.setOnClickListener(view -> listener.onClick(dialogBuilder, view));
        else btnLeft.setOnClickListener(view -> dialogBuilder.dismiss());
        return this;
    }

    public Context getContext() {
        return dialogBuilder == null ? null : dialogBuilder.getContext();
    }

    public void play() {
        Context context = dialogBuilder.getContext();
        // Showing a dialog on a finishing or destroyed Activity can fail with a window token
        // error, so the content is cleared and nothing is shown.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                title("");
                btnLeft("", null);
                if (editText != null) {
                    editText.setText("");
                } else msg("");

                return;
            }
        }

        // Skips show() when already visible, so repeated play() calls do nothing extra; a failure
        // in show() is logged instead of thrown.
        if (!dialogBuilder.isShowing()) {
            try {
                dialogBuilder.show();
            } catch (Exception e) {
                GzLog.e(TAG, "play: 弹框异常" + "\n" + e.getMessage());
            }
        }
    }

    public void hide() {
        if (dialogBuilder.isShowing()) dialogBuilder.dismiss();
    }

    /**
     * Each non-null view is set to GONE; views that are not TextViews are also detached from
     * viewRoot, so a RecyclerView is removed while an EditText, being a TextView, is only hidden.
     */
    private void viewsVisibility(View... args) {
        if (args.length <= 0) return;

        for (View view : args) {
            if (view != null) {
                if (view.getVisibility() != View.GONE) view.setVisibility(View.GONE);

                if (view instanceof TextView) continue;

                viewRoot.removeView(view);
            }
        }
    }

}
