package com.gardetra.club.guangzhu.iwheelview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The paint passed in is shared with item drawing, so changes made to it carry over.
 */
public abstract class AbstractWheelDecor {
    /**
     * draw a decoration on item of WheelPicker except the middle index
     *
     * @param canvas
     * @param rectRange WheelPicker's draw range
     * @param rectCurrentItem current Item's range
     * @param paint to paint items
     */
    public abstract void drawDecor(Canvas canvas, Rect rectRange, Rect rectCurrentItem, Paint paint);
}
