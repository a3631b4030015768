package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 提醒对话框：ReminderRueueup 显示（取消按钮文字为空时不显示取消），addBtnListener 设置按钮的回调；点击按钮后关闭
 */
public class DialogUtils {

    public interface ConfirmListener {
        void confirm();
    }

    public interface CancelListener {
        void cancel();
    }

    private static DialogUtils instance;
    private final Context context;
    private MyMaterialDialog dialog;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    private DialogUtils(Context context) {
        this.context = context;
    }

    public static DialogUtils getDialogUtilsInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new DialogUtils(context);
        }
        return instance;
    }

    public void ReminderRueueup(String title, String message, String confirmText, String cancelText) {
        confirmListener = null;
        cancelListener = null;
        dialog = new MyMaterialDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(confirmText, v -> {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.confirm();
            }
        });
        if (!TextUtils.isEmpty(cancelText)) {
            dialog.setNegativeButton(cancelText, v -> {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.cancel();
                }
            });
        }
        dialog.show();
    }

    public void addBtnListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void addBtnListener(ConfirmListener confirmListener, CancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }
}
