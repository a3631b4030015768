/*
 * Clips the ImageView's drawing either to an inscribed circle or to a rounded rectangle covering
 * the whole view. The path is rebuilt from the current size on each draw.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形（TYPE_CIRCLE）或圆角（TYPE_ROUND，borderRadius 像素）的 ImageView
 */
public class RoundImageView extends AppCompatImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    /**
     * Defaults to a circle, and any value other than TYPE_CIRCLE gives the rounded rectangle.
     */
    private int type = TYPE_CIRCLE;
    /**
     * Corner radius in pixels, used only for the rounded shape. The constructors read no XML
     * attributes, so type and radius are set only through the setters.
     */
    private int borderRadius = 10;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        if (type == TYPE_CIRCLE) {
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
        }
        // save/restore scopes the clip to the image, so later drawing on the same canvas is
        // unaffected.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
