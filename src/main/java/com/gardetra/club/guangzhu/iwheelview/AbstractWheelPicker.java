/*
 * Base view for a wheel picker that holds the string items, the current item index, the text paint
 * and its two colors, the number of visible items, the gap between items, an optional decor and a
 * change listener. The constructors center text, set it to 16sp and set a 16dp item gap from the
 * display metrics. Setters that change size (data, item count, item space, text size) call
 * requestLayout, while color, index and decor changes only call invalidate. setData calls the
 * empty clearCache hook before relayout, so a subclass that overrides it runs at every data
 * change.
 */
package com.gardetra.club.guangzhu.iwheelview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器的基类：数据、当前下标、文字样式、可见项数、装饰与回调
 */
public abstract class AbstractWheelPicker extends View implements IWheelPicker {

    /**
     * Scroll state values passed to onWheelScrollStateChanged.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }

    /**
     * Has empty bodies for all three callbacks, so a caller overrides only the ones it needs.
     */
    public static class SimpleWheelChangeListener implements OnWheelChangeListener {
        @Override
        public void onWheelScrolling(float deltaX, float deltaY) {
        }

        @Override
        public void onWheelSelected(int index, String data) {
        }

        @Override
        public void onWheelScrollStateChanged(int state) {
        }
    }

    /**
     * Never null after setData, which swaps a null argument for a new empty list.
     */
    protected List<String> data = new ArrayList<>();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int textColor = 0xFF888888;
    protected int currentTextColor = 0xFF333333;
    protected int itemCount = 5;
    protected int itemSpace;
    protected int itemIndex;
    protected OnWheelChangeListener listener;
    protected AbstractWheelDecor decor;
    protected boolean ignorePadding;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size follows scaledDensity, so it grows with the user's font scale, while the item
        // gap below uses plain density and does not.
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        itemSpace = (int) (16 * density);
    }

    public List<String> getData() {
        return data;
    }

    @Override
    public void setData(List<String> data) {
        // A non-null list is kept by reference, so later changes the caller makes to it show up on
        // the next layout and draw.
        this.data = data == null ? new ArrayList<String>() : data;
        // Clamps the old index into the new range: index 7 with 3 items becomes 2; with an empty
        // list size minus one is -1, and the outer max turns it into 0 even though no item exists.
        itemIndex = Math.max(0, Math.min(itemIndex, this.data.size() - 1));
        clearCache();
        requestLayout();
        invalidate();
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    @Override
    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    @Override
    public void setItemCount(int count) {
        itemCount = count;
        requestLayout();
    }

    @Override
    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
    }

    @Override
    public void setTextSize(int size) {
        // Takes raw pixels, unlike the constructor default, which scales 16 by scaledDensity.
        paint.setTextSize(size);
        requestLayout();
    }

    @Override
    public void setItemIndex(int index) {
        // Unlike setData, this neither clamps the index nor calls the listener.
        itemIndex = index;
        invalidate();
    }

    @Override
    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setWheelDecor(boolean ignorePadding, AbstractWheelDecor decor) {
        // ignorePadding is stored with the decor and triggers only a redraw, no relayout.
        this.ignorePadding = ignorePadding;
        this.decor = decor;
        invalidate();
    }
}
