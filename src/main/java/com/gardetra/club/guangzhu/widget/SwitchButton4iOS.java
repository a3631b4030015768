package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.suke.widget.SwitchButton;

/**
 * iOS 风格开关 (com.suke SwitchButton); its change listener may take this view's own type.
 */
public class SwitchButton4iOS extends SwitchButton {

    public interface OnCheckedChangeListener extends SwitchButton.OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton4iOS view, boolean isChecked);

        @Override
        default void onCheckedChanged(SwitchButton view, boolean isChecked) {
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
