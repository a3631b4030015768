/*
 * Builds a plain Dialog in code: a white vertical layout with a title, a message and a
 * right-aligned button row. Both buttons start hidden and each becomes visible only when its
 * setter is called. Their listeners get the clicked View, and nothing here closes the dialog on
 * click, so a listener must call dismiss itself. setContentView replaces the whole built layout,
 * after which the title, message and button setters change views that are no longer shown.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、消息、确定/取消按钮；子类可用 setContentView 换成自己的布局
 */
public class MyMaterialDialog {

    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView positiveButton;
    private final TextView negativeButton;

    public MyMaterialDialog(Context context) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding values are raw pixels, not dp.
        root.setPadding(48, 36, 48, 24);
        root.setBackgroundColor(0xFFFFFFFF);
        titleView = new TextView(context);
        // setTextSize with a single argument is in sp.
        titleView.setTextSize(18);
        messageView = new TextView(context);
        messageView.setPadding(0, 24, 0, 24);
        LinearLayout buttons = new LinearLayout(context);
        // Gravity.END puts the buttons on the trailing side. The negative button is added first,
        // so it sits before the positive one.
        buttons.setGravity(Gravity.END);
        negativeButton = new TextView(context);
        positiveButton = new TextView(context);
        negativeButton.setPadding(24, 24, 24, 24);
        positiveButton.setPadding(24, 24, 24, 24);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Sets the dialog's key listener, for example to handle the back key.
     */
    public void setOnListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    public void setContentView(View view) {
        dialog.setContentView(view);
    }

    public void setBackgroundResource(int resId) {
        // getWindow() is checked because it can be null; when it is, the background is left
        // unchanged.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(resId);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
