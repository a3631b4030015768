package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * 开关：用户拨动时通知 SlideListener 打开或关闭；setState 只改显示
 */
public class SlideSwitch extends SwitchCompat {

    public interface SlideListener {
        void open();

        void close();
    }

    private SlideListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((button, isChecked) -> {
            if (listener != null && button.isPressed()) {
                if (isChecked) {
                    listener.open();
                } else {
                    listener.close();
                }
            }
        });
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    public void setState(boolean isOpen) {
        setChecked(isOpen);
    }
}
