package com.gardetra.club.guangzhu.widget.indicators;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * 加载动画：五根竖线从中间向两边依次伸缩
 */
public class LineScalePulseOutIndicator extends Drawable implements Animatable {

    private static final long[] DELAYS = {400, 200, 0, 200, 400};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LineScalePulseOutIndicator() {
        paint.setColor(0xFFFFFFFF);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> invalidateSelf());
    }

    @Override
    public void draw(Canvas canvas) {
        float width = getBounds().width(), height = getBounds().height();
        float lineWidth = width / 11;
        long now = (long) (animator.getAnimatedFraction() * animator.getDuration());
        for (int i = 0; i < DELAYS.length; i++) {
            float phase = ((now + animator.getDuration() - DELAYS[i]) % animator.getDuration()) / (float) animator.getDuration();
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(phase * Math.PI));
            float x = getBounds().left + lineWidth * (2 * i + 1), cy = getBounds().exactCenterY();
            canvas.drawRect(x, cy - height / 2 * scale, x + lineWidth, cy + height / 2 * scale, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.end();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
