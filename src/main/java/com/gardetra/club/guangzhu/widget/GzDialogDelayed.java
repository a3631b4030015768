/*
 * Shows a centred popup 70% of the screen width with a message and an optional icon above it, and
 * closes it three seconds after it opens. msg and iconTop fill the text view found in init and
 * return the popup for chaining. show toggles the popup and schedules the delayed close on
 * convertView, while dismiss restores the background alpha and cancels that pending close.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.SysUtils;

/*延迟提示弹框*/
public class GzDialogDelayed extends BasePopupWindow {
    private static final String TAG = "GzPwDialog";
    private TextView tvMsg;
    private Runnable autoDismiss;

    public GzDialogDelayed(Activity activity) {
        super(activity);
    }

    @Override
    protected void init(View convertView) {
        //宽高
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);

        tvMsg = convertView.findViewById(R.id.layout_pw_dialog_tv_msg);
    }

    public GzDialogDelayed msg(CharSequence msg) {
        tvMsg.setText(msg);
        return this;
    }

    public GzDialogDelayed iconTop(@DrawableRes int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        // setCompoundDrawables draws the drawable at the bounds it already has, so they are first
        // set to its minimum size; without bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvMsg.setCompoundDrawables(null, drawable, null, null);
        return this;
    }

    public void show() {
        // Works as a toggle like the other popups: a call while showing dismisses instead.
        if (!isShowing()) {
            //显示
            showAtLocation(convertView, Gravity.CENTER, 0, 0);
            // The 0 passed here pairs with the 1 passed in dismiss.
            SysUtils.backgroundAlpha(context, 0);

            //延迟3秒关闭
            convertView.postDelayed(autoDismiss = new Runnable() {
                @Override
                public void run() {
                    // The delayed close only dismisses if the popup is still showing and the
                    // activity is neither destroyed nor finishing.
                    if (context != null && isShowing()) {
                        if (!context.isDestroyed() && !context.isFinishing()) dismiss();
                    }
                }
            }, 3 * 1000);

        } else dismiss();
    }

    @Override
    public void dismiss() {
        SysUtils.backgroundAlpha(context, 1);
        // Cancels the pending auto-close, which would otherwise close a later show early.
        convertView.removeCallbacks(autoDismiss);
        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_pw_dialog;
    }

}
