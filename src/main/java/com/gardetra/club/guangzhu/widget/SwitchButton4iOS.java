package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * iOS 风格开关 (a CompoundButton: a tap toggles, then clicks, so a click listener reads the new state; com.suke's
 * SwitchButton drops click listeners); its change listener may take this view's own type.
 */
public class SwitchButton4iOS extends SwitchCompat {

    public interface OnCheckedChangeListener extends CompoundButton.OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton4iOS view, boolean isChecked);

        @Override
        default void onCheckedChanged(CompoundButton view, boolean isChecked) {
            onCheckedChanged((SwitchButton4iOS) view, isChecked);
        }
    }

    public SwitchButton4iOS(Context context) {
        super(context);
    }

    public SwitchButton4iOS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
