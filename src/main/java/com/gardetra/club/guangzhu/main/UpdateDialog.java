/*
 * Prompt whose confirm button opens this app's store page and whose cancel button closes it. The
 * constructor inflates the layout once and installs it through super.setContentView, and the three
 * overridden setContentView methods do nothing, so that layout cannot be replaced later. The flag
 * picks the buttons: 2 hides cancel and its divider, 3 shows both, and any other value keeps the
 * layout's defaults. show widens the window to 85% of the screen width after it appears.
 */
package com.gardetra.club.guangzhu.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.JustifyTextView;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private LinearLayout cancel_ll;//取消
    private LinearLayout affirm_ll;//确定
    private RelativeLayout xxx_rl;//标题；
    private JustifyTextView justifyTextView;
    private TextView title_tv;//详细标题；
    private View view_fenleixian;//分类线；
    private String message;//文本信息
    private String title;//详细标题；
    private Context context;

    //activity作为参数 可以避免 android.view.WindowManager$BadTokenException: Unable to add window 的异常
    public UpdateDialog(Context context, String message, int flag, String title) {
        // The style goes to the superclass and the content is built right away, so the message and
        // title must be given here.
        super(context, R.style.TeamClassNativeDialog);
        this.context = context;
        this.message = message;
        this.title = title;
        setMsgDialog(flag);
    }


    private void setMsgDialog(int flag) {
        View mView = LayoutInflater.from(getContext()).inflate(
                R.layout.updatedialog, null);
        justifyTextView = (JustifyTextView) mView.findViewById(R.id.justifyTextView);
        cancel_ll = (LinearLayout) mView.findViewById(R.id.cancel_ll);
        cancel_ll.setOnClickListener(this);
        affirm_ll = (LinearLayout) mView.findViewById(R.id.affirm_ll);
        affirm_ll.setOnClickListener(this);
        view_fenleixian = mView.findViewById(R.id.view_fenleixian);
        title_tv = (TextView) mView.findViewById(R.id.title_tv);

        switch (flag) {
            case 2:
                cancel_ll.setVisibility(View.GONE);
                view_fenleixian.setVisibility(View.GONE);

                break;
            case 3:
                cancel_ll.setVisibility(View.VISIBLE);
                view_fenleixian.setVisibility(View.VISIBLE);
                break;

        }

        // Because of the "" prefix, a null message or title shows as the text "null".
        justifyTextView.setText("" + message);
        title_tv.setText("" + title);

        super.setContentView(mView);

    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // e.g. a screen 1080 px wide gives 918 px; the height keeps the window's own setting.
        lp.width = (int) (screenWidth * 0.85); // 宽度为屏幕宽度的85%
        dialogWindow.setAttributes(lp);
    }


    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    @Override
    public void setContentView(View view) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_ll:
                dismiss();
                break;
            case R.id.affirm_ll:
                // Confirm leaves the dialog open; only cancel dismisses it.
                shareAppShop(context, "com.gardetra.club.guangzhu");
                break;
        }
    }

    /**
     * 打开应用市场中指定应用的详情页
     */
    public static void shareAppShop(Context activity, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the call work when the context is not an Activity, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }


}
