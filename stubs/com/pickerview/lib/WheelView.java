// Stand-in for the pickerview module's WheelView (a local module, not served): the platform's NumberPicker wheel, which
// tells its listeners each time its value changes.
package com.pickerview.lib;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker {
    private final List<onWheelAreaAcrollingListener> listeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            for (onWheelAreaAcrollingListener l : new ArrayList<>(listeners)) l.wheelAreaAcrollingListener();
        });
    }

    public void addAreaScrollingListeners(onWheelAreaAcrollingListener listener) {
        listeners.add(listener);
    }
}
