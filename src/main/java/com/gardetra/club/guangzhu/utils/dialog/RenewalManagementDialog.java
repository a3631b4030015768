/*
 * Builds and shows a renewal cancel dialog through chained setters. The constructor inflates its
 * layout, colors parts of a fixed tip string and makes a separate cancel text cancel the dialog.
 * title, msg, list and btnLeft then fill it, and play shows it. The content area shows either the
 * message or a list, and msg and list each hide the other through viewsVisibility. play skips
 * showing when the owning Activity is finishing or destroyed.
 */
package com.gardetra.club.guangzhu.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.callback.GzDialogClickListener;
import com.gardetra.club.guangzhu.callback.GzNorDialogMsgViewListener;
import com.gardetra.club.guangzhu.utils.GzLog;

// 续费专用弹框
public class RenewalManagementDialog {
    private static final String TAG = "GzNorDialog";
    private Dialog dialogBuilder;
    private FrameLayout viewRoot;
    private TextView tvTitle, tvMessage;
    private RecyclerView dialogListView;
    private EditText editText;// 输入内容
    /**
     * Tip text colored in the constructor, and a text view that cancels the dialog when clicked;
     * neither is changed after construction.
     */
    private TextView tvLayoutDialogRenewalAlertText, tv_dialog_renewal_cancel;


    public static RenewalManagementDialog attach(@NonNull Context context) {
        return new RenewalManagementDialog(context);
    }
    private View btnsSplitLine, splitLine;
    private TextView btnLeft, btnRight;

    /**
     * Starts as not cancelable, and the tip text is colored before the dialog is ever shown.
     */
    public RenewalManagementDialog(@NonNull Context context) {
        dialogBuilder = new Dialog(context, R.style.DialogNor);


        View dialogNorRoot = LayoutInflater.from(context).inflate(R.layout.layout_dialog_alert_renewal_cancel, null);
        tvTitle = dialogNorRoot.findViewById(R.id.layout_dialog_nor_title);
        viewRoot = dialogNorRoot.findViewById(R.id.layout_dialog_nor_view_root);
        tvMessage = dialogNorRoot.findViewById(R.id.layout_dialog_nor_msg);
        btnLeft = dialogNorRoot.findViewById(R.id.layout_dialog_nor_btn_left);
        btnRight = dialogNorRoot.findViewById(R.id.layout_dialog_nor_btn_right);
        btnsSplitLine = dialogNorRoot.findViewById(R.id.layout_dialog_nor_btns_line);
        splitLine = dialogNorRoot.findViewById(R.id.layout_dialog_nor_line);
        tvLayoutDialogRenewalAlertText = dialogNorRoot.findViewById(R.id.tv_layout_dialog_renewal_alert_text);
        tv_dialog_renewal_cancel = dialogNorRoot.findViewById(R.id.tv_dialog_renewal_cancel);


        dialogBuilder.setContentView(dialogNorRoot);
        dialogBuilder.setCancelable(false);

        // getContext only works here because dialogBuilder is assigned first; above that
        // assignment it would return null and getResources would throw.
        String tipString = getContext().getResources().getString(R.string.sunpig_tip_btn_dialog_renewal_text);
        SpannableString spannableString = new SpannableString(tipString);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#C49C5D"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#C49C5D"));
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#C49C5D"));
        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.parseColor("#C49C5D"));
        // Each span colors a range given as start and end character offsets into the resource
        // text, up to offset 44 in all; setSpan throws IndexOutOfBoundsException if the text is
        // shorter, so the resource must stay at least 44 characters long in every language.
        spannableString.setSpan(colorSpan1, 10, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan2, 19, 25, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan3, 27, 33, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(colorSpan4, 38, 44, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvLayoutDialogRenewalAlertText.setText(spannableString);

        // Unlike dismiss, cancel also fires any cancel listener set on the dialog, and it closes
        // the dialog even while cancelable(false) is in effect.
        tv_dialog_renewal_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.cancel();
            }
        });

    }

    // 是否可取消
    public RenewalManagementDialog cancelable(boolean isCancel) {
        dialogBuilder.setCancelable(isCancel);
        return this;
    }

    // 设置标题
    public RenewalManagementDialog title(CharSequence titleString) {

        if (!TextUtils.isEmpty(titleString)) {
            if (tvTitle.getVisibility() != View.VISIBLE) {
                tvTitle.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(titleString);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        return this;
    }

    // 设置标题
    public RenewalManagementDialog title(int titleStringRes) {
        title(dialogBuilder.getContext().getResources().getString(titleStringRes));
        return this;
    }

    /**
     * Hides the list before showing the text, and an empty msgString hides the message view. The
     * listener still gets the message view for custom styling.
     */
    public RenewalManagementDialog msg(@Nullable CharSequence msgString, @Nullable GzNorDialogMsgViewListener msgViewListener) {
        viewsVisibility(editText, dialogListView);
        if (tvMessage != null) {
            if (!TextUtils.isEmpty(msgString)) {
                if (tvMessage.getVisibility() != View.VISIBLE) {
                    tvMessage.setVisibility(View.VISIBLE);
                }
                tvMessage.setText(msgString);
            } else {
                tvMessage.setVisibility(View.GONE);
            }
        }

        if (msgViewListener != null) {
            msgViewListener.onMsg(tvMessage);
        }
        return this;
    }

    public RenewalManagementDialog msg(@StringRes int msgStringRes, @Nullable GzNorDialogMsgViewListener msgViewListener) {
        msg(dialogBuilder.getContext().getResources().getString(msgStringRes), msgViewListener);
        return this;
    }

    public RenewalManagementDialog msg(@Nullable CharSequence msgString) {
        return msg(msgString, null);
    }

    public RenewalManagementDialog msg(@StringRes int msgStringRes) {
        return msg(msgStringRes, null);
    }


    /**
     * Non-empty text shows the left button and the divider with the two-button right background;
     * empty text hides both and switches the right button to its single-button background. Without
     * a listener a click just dismisses; with one, the listener decides whether the dialog closes.
     */
    public RenewalManagementDialog btnLeft(@Nullable CharSequence btnText, @Nullable GzDialogClickListener listener) {
        if (!TextUtils.isEmpty(btnText)) {
            btnLeft.setVisibility(View.VISIBLE);
            btnsSplitLine.setVisibility(View.VISIBLE);
            btnLeft.setText(btnText);
            btnRight.setBackgroundResource(R.drawable.selector_nor_dialog_right_btn);
        } else {
            btnLeft.setVisibility(View.GONE);
            btnsSplitLine.setVisibility(View.GONE);
            btnRight.setBackgroundResource(R.drawable.selector_nor_dialog_btnright_single);
        }
        if (listener != null) {
            btnLeft.setOnClickListener(v -> listener.onClick(dialogBuilder, v));
        } else {
            btnLeft.setOnClickListener(v -> dialogBuilder.dismiss());
        }
        return this;
    }

    public Context getContext() {
        return dialogBuilder == null ? null : dialogBuilder.getContext();
    }

    // 设置list列表
    public RenewalManagementDialog list(RecyclerView.Adapter adapter) {
        if (dialogListView != null) 
            viewRoot.removeView(dialogListView);
        

        dialogListView = new RecyclerView(dialogBuilder.getContext());
        dialogListView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialogListView.setLayoutManager(new LinearLayoutManager(dialogBuilder.getContext()));
        dialogListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        viewsVisibility(tvMessage, editText);


        if (dialogListView.getVisibility() != View.VISIBLE) {
            dialogListView.setVisibility(View.VISIBLE);
        }
        if (adapter != null) 
            dialogListView.setAdapter(adapter);
        

        viewRoot.addView(dialogListView);
        return this;
    }

    /**
     * When the context is a finishing or destroyed Activity, it blanks the title, the left button
     * and the message, and returns without showing.
     */
    public void play() {
        // 在某些异常情况下，不显示弹框
        Context context = dialogBuilder.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                title("");
                btnLeft("", null);
                if (editText != null) {
                    editText.setText("");
                } else {
                    msg("");
                }
                return;
            }
        }

        // A left button with blank trimmed text is hidden, leaving only the right button with its
        // single-button background.
        if (btnLeft != null) {
            String btnLeftText = btnLeft.getText().toString().trim();
            if (TextUtils.isEmpty(btnLeftText))
                btnLeft(null, null);
        }
        // A dialog that is already showing is not shown again, and an exception from show is
        // logged, not thrown.
        if (!dialogBuilder.isShowing()) {

            try {
                dialogBuilder.show();
            } catch (Exception e) {
                GzLog.e(TAG, "play: 弹框异常\n" + e.getMessage());
            }
        }
    }

    public void hide() {
        if (dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
        }
    }

    /**
     * Hides every non-null view it is given; views that are not TextViews, such as the list, are
     * also removed from the container, while the message view stays attached.
     */
    private void viewsVisibility(View... views) {
        if (views.length <= 0) return;
        for (View view : views) {
            if (view == null) continue;
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
            if (!(view instanceof TextView)) {
                viewRoot.removeView(view);
            }
        }
    }
}
