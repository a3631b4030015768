/*
 * Switch widget that adds nothing but the two constructors, so it behaves exactly like
 * SwitchCompat, including inflation from XML through the attribute constructor.
 */
package com.gardetra.club.guangzhu.widget.switchBtn;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * 开关按钮 (a CompoundButton: checked state and CompoundButton.OnCheckedChangeListener).
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
