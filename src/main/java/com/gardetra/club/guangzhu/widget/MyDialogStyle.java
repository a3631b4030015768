/*
 * Builds and at once shows a centered two-button dialog whose title, message and button labels are
 * passed in. The title string picks one of three layouts, each expected to hold the same view ids.
 * The dialog ignores the back key and outside touches, so it closes only through its two buttons
 * or cancelDialog. Each button calls the matching method on the listener given to
 * SetMyDialogListener and then dismisses. Because the dialog is already showing when the
 * constructor returns, the listener has to be set right after construction and before the user
 * taps a button.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;

public class MyDialogStyle {
    private Dialog aDialog;
    private View view;
    private Context context;
    private String content;
    private String confirm;
    private String cancel;

    public MyDialogStyle() {

    }

    /**
     * The text is stored in fields, but the dialog is built and shown here from the arguments
     * themselves.
     */
    public MyDialogStyle(Context context, String title, String content, String confirm, String cancel) {
        this.context = context;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
        MyDialog(context, title, content, confirm, cancel);
    }

    private myDialogStyleinter dialogStyleinter;

    public void SetMyDialogListener(myDialogStyleinter dialogStyleinter) {
        this.dialogStyleinter = dialogStyleinter;
    }

    public void MyDialog(Context context, String title, String content, String confirm, String cancel) {
        // Exact string match on the title selects the layout. A null or any other title falls to
        // the generic layout, which is the only branch that also requests a window with no title
        // bar.
        if (title != null && title.equals("更新提示")) {
            view = LayoutInflater.from(context).inflate(R.layout.update_dilog, null);//跟新用的
            aDialog = new Dialog(context, R.style.selectorDialog);// 自定义dialog样式
        } else if (title != null && title.equals("您的课程")) {
            view = LayoutInflater.from(context).inflate(R.layout.course_dilog, null);//我的课程用的
            aDialog = new Dialog(context, R.style.selectorDialog);// 自定义dialog样式
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.ecit_dilog, null);
            aDialog = new Dialog(context, R.style.selectorDialog);// 自定义dialog样式
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题

        }

        // These ids are looked up the same way whichever layout was inflated, so each of the three
        // layouts must define all six of them.
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView ecit_dilog_content = (TextView) view.findViewById(R.id.ecit_dilog_content);
        LinearLayout ecit_dilog_ok_ll = (LinearLayout) view.findViewById(R.id.ecit_dilog_ok_ll);
        TextView ecit_dilog_ok = (TextView) view.findViewById(R.id.ecit_dilog_ok);
        LinearLayout ecit_dilog_cancel_ll = (LinearLayout) view.findViewById(R.id.ecit_dilog_cancel_ll);
        TextView ecit_dilog_cancel = (TextView) view.findViewById(R.id.ecit_dilog_cancel);
        int colorw = context.getResources().getColor(R.color.whitetext);
        dialog_title.setTextColor(colorw);
        ecit_dilog_content.setTextColor(colorw);
        ecit_dilog_ok.setTextColor(colorw);
        ecit_dilog_cancel.setTextColor(colorw);
        dialog_title.setText(title);
        ecit_dilog_content.setText(content);
        ecit_dilog_ok.setText(confirm);
        ecit_dilog_cancel.setText(cancel);
        // Changing the attributes object in place centers the window before it is shown.
        aDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        aDialog.setContentView(view);
        // Together with the next line, this blocks the back key and outside taps from closing the
        // dialog.
        aDialog.setCanceledOnTouchOutside(false);
        aDialog.setCancelable(false);
        aDialog.show();
        ecit_dilog_cancel_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The listener runs before the dismiss, so it still sees the dialog showing.
                dialogStyleinter.Cancel();
                aDialog.dismiss();
            }
        });
        ecit_dilog_ok_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogStyleinter.Confirm();
                aDialog.dismiss();
            }
        });
    }

    /**
     * Does nothing when MyDialog never ran or the dialog is already hidden; otherwise it cancels
     * rather than dismisses.
     */
    public void cancelDialog() {
        if (aDialog != null && aDialog.isShowing()) {
            aDialog.cancel();
        }
    }

    /**
     * Receives the button taps; Cancel and Confirm each fire once per tap.
     */
    public interface myDialogStyleinter {
        abstract void Cancel();

        abstract void Confirm();
    }
}
