/*
 * Clips the image drawn by AppCompatImageView to a rectangle with 5 dp rounded corners that covers
 * the whole view. The clip path is rebuilt from the current width and height on every draw, and
 * the canvas state is saved and restored around the image so the clip does not reach later
 * drawing.
 */
package com.gardetra.club.guangzhu.widget.round_img;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角 ImageView: the image is clipped to a rectangle with rounded corners.
 */
public class CornerImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed at 5 dp, used for both the x and y radius of every corner, e.g. 15 px at a density
        // of 3.0.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is built from the size at draw time, so a resized view needs no extra step.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Without restore the clip would stay on the canvas for what View.draw paints after
        // onDraw, such as the foreground and scroll bars.
        canvas.restore();
    }
}
