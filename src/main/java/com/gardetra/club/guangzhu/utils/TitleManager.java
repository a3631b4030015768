package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;

/**
 * 标题栏：title_left_text 返回（点击交给页面的 listener），title_text 标题，title_right_text 右侧按钮
 */
public class TitleManager {

    private final TextView leftText;
    private final TextView titleText;
    private final TextView rightText;

    public TitleManager(Activity activity, String title, View.OnClickListener listener) {
        this(activity.getWindow().getDecorView(), title, listener);
    }

    public TitleManager(View view, String title, View.OnClickListener listener) {
        leftText = view.findViewById(R.id.title_left_text);
        titleText = view.findViewById(R.id.title_text);
        rightText = view.findViewById(R.id.title_right_text);
        if (leftText != null) {
            leftText.setOnClickListener(listener);
        }
        setTitleText(title);
    }

    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /** 只显示标题，不显示返回 */
    public void onlyTitle() {
        if (leftText != null) {
            leftText.setVisibility(View.INVISIBLE);
        }
    }

    public void rightRes(int resId) {
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
    }

    public void rightClick(View.OnClickListener listener) {
        if (rightText != null) {
            rightText.setOnClickListener(listener);
        }
    }
}
