package com.gardetra.club.guangzhu.iwheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 竖向弧形滚轮：选中项居中，越远的项越小越淡；上下拖动滚动，松手后停在最近的项并回调 onWheelSelected
 */
public class WheelCurvedPicker extends AbstractWheelPicker {

    private final Rect rectRange = new Rect();
    private final Rect rectCurrentItem = new Rect();
    private float lastY;
    private float offset;

    public WheelCurvedPicker(Context context) {
        super(context);
    }

    public WheelCurvedPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int itemHeight() {
        return (int) (paint.getTextSize() + itemSpace);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        for (String s : data) {
            width = Math.max(width, (int) paint.measureText(s) + getPaddingLeft() + getPaddingRight());
        }
        int height = itemHeight() * itemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        int centerY = getHeight() / 2;
        rectRange.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        rectCurrentItem.set(rectRange.left, centerY - h / 2, rectRange.right, centerY + h / 2);
        if (decor != null) {
            decor.drawDecor(canvas, rectRange, rectCurrentItem, paint);
        }
        float baseSize = paint.getTextSize();
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - itemIndex) * h + offset;
            float distance = Math.abs(y - centerY) / (h * (itemCount / 2f + 1));
            if (distance >= 1) {
                continue;
            }
            float scale = (float) Math.cos(distance * Math.PI / 2);
            paint.setColor(Math.abs(y - centerY) < h / 2f ? currentTextColor : textColor);
            paint.setAlpha((int) (255 * scale));
            paint.setTextSize(baseSize * (0.7f + 0.3f * scale));
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setTextSize(baseSize);
        paint.setAlpha(255);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                int h = itemHeight();
                float total = offset + dy;
                // 不能拖过第一项和最后一项
                float min = -(data.size() - 1 - itemIndex) * h, max = itemIndex * h;
                offset = Math.max(min, Math.min(max, total));
                if (listener != null) {
                    listener.onWheelScrolling(0, dy);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                itemIndex = Math.max(0, Math.min(data.size() - 1, itemIndex - Math.round(offset / itemHeight())));
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    listener.onWheelSelected(itemIndex, data.get(itemIndex));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
