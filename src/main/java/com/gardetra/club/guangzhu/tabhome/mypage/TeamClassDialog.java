/*
 * Dialog that shows a title and a justified message, with its whole layout built in the
 * constructor from the teamclassdialog layout. Tapping xxx_rl dismisses it, and show widens the
 * window to 85% of the screen width.
 */
package com.gardetra.club.guangzhu.tabhome.mypage;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.JustifyTextView;

public class TeamClassDialog extends Dialog {
    private String message; // 消息文本
    private String title;// 标题
    private String negativeStr = "取消";// 取消按钮
    private Context context;
    private JustifyTextView justifyTextView;
    private LinearLayout lay_apps;
    private TextView textnow;
    private RelativeLayout xxx_rl;

    public TeamClassDialog(Context context, String message, String title) {
        super(context, R.style.TeamClassNativeDialog);
        this.context = context;
        this.message = message;
        this.title = title;
        setMsgDialog();
    }

    private void setMsgDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(
                R.layout.teamclassdialog, null);
        justifyTextView = (JustifyTextView) mView.findViewById(R.id.justifyTextView);
        textnow = mView.findViewById(R.id.textnow);
        xxx_rl = mView.findViewById(R.id.xxx_rl);
        xxx_rl.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );
        //设置内容和标题
        justifyTextView.setText(message);
        textnow.setText(title);
        // Calls the superclass directly, since this class's own setContentView overrides do
        // nothing.
        super.setContentView(mView);
    }

    /**
     * Left empty so callers cannot replace the layout set in the constructor; the other two
     * overloads behave the same way.
     */
    @Override
    public void setContentView(View view) {

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

    }

    @Override
    public void setContentView(int layoutResID) {

    }


    @Override
    public void show() {
        super.show();
        // The width is changed after super.show(), once the window has been shown, and is then
        // written back with setAttributes.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕宽度用
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;                //获取屏幕分辨率宽度
        // The cast truncates, so a screen 1080 px wide gives a dialog 918 px wide.
        int w = (int) (screenWidth * 0.85);                //dialog宽占屏幕85%
        lp.width = w;
        dialogWindow.setAttributes(lp);
    }

}
