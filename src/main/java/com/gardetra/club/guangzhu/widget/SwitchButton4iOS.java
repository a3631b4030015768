package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.suke.widget.SwitchButton;

/**
 * iOS 风格开关 (com.suke SwitchButton) whose change listener receives this view.
 */
public class SwitchButton4iOS extends SwitchButton {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton4iOS view, boolean isChecked);
    }

    public SwitchButton4iOS(Context context) {
        super(context);
    }

    public SwitchButton4iOS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null
                : (SwitchButton.OnCheckedChangeListener) (view, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }
}
