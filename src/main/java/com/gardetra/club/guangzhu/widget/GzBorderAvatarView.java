/*
 * Draws a circular outline over the image that CircleImageView renders, with a 1px default stroke
 * and a default colour; either setter changes the outline and triggers a redraw.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class GzBorderAvatarView extends CircleImageView {
    private static final String TAG = "GzBorderAvatarView";
    private Paint borderPaint;
    private int stroke_color;
    private int stroke_width;

    public GzBorderAvatarView(Context context) {
        this(context, null);
    }

    public GzBorderAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        stroke_color = 0xffe3e1e1;
        stroke_width = 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The border is drawn after the parent's drawing so that it sits on top of the image.
        super.onDraw(canvas);
        drawBorder(canvas, getWidth(), getHeight());
    }

    private void drawBorder(Canvas canvas, int width, int height) {
        borderPaint.setStrokeWidth(stroke_width);
        borderPaint.setColor(stroke_color);
        // Centre and radius are half the width by integer shift, so a 101px view gives centre 50
        // and radius 50; the height only sets the vertical centre.
        canvas.drawCircle(width >> 1, height >> 1, width >> 1, borderPaint);
    }

    public void setStrokeColor(int strokeColor) {
        this.stroke_color = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.stroke_width = strokeWidth;
        invalidate();
    }
}
