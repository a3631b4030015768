/*
 * Fills a white wave from its curve down to the bottom of the view, redrawn on every frame of a
 * looping linear animator. The animator's value, 0 to 1, becomes phase, which shifts the wave
 * right by that fraction of the view's width. Motion starts only after startAnimation; after
 * relase the animator no longer triggers redraws, even if started again.
 */
package com.gardetra.club.guangzhu.widget.wave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 白色波浪(填充到底部), 动画让波浪横向循环移动一个波长; 时长越短波浪越快
 */
public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Fraction of one wavelength, 0 to 1, written by the update listener and read by onDraw.
     */
    private float phase;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            // Each frame stores the new phase and asks for a redraw.
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth(), h = getHeight();
        // Before layout there is nothing to draw.
        if (w == 0 || h == 0) return;
        // 一个波长 = 控件宽度, 波峰高度 = 控件高度的一半
        final float amplitude = h / 4f, base = h / 2f, shift = phase * w;
        path.reset();
        path.moveTo(-w + shift, base);
        // Four half waves of w/2 each span 2w, from -w + shift to w + shift, which covers 0 to w
        // for every shift from 0 to w.
        for (int i = 0; i < 4; i++) {
            final float x = -w + shift + i * w / 2f;
            // Even segments bend upward, since y grows downward, and odd ones downward; a
            // quadratic curve reaches only half the control offset, so the crest sits amplitude/2
            // (12.5 px for h = 100) from base.
            path.quadTo(x + w / 4f, i % 2 == 0 ? base - amplitude : base + amplitude, x + w / 2f, base);
        }
        // From the last wave point the path drops to the bottom-right corner, runs to the
        // bottom-left, then closes back to the start; the parts outside the view are not shown.
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);
    }

    public void startAnimation() {
        // The check keeps a running wave from restarting at phase 0.
        if (!animator.isStarted()) animator.start();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void resumeAnimation() {
        animator.resume();
    }

    public void relase() {
        // After cancel and listener removal the wave stays at its last phase.
        animator.cancel();
        animator.removeAllUpdateListeners();
    }

    public long getAnimDuration() {
        return animator.getDuration();
    }

    public void setAnimDuration(long duration) {
        // Takes effect on the running animator; shorter durations move the wave faster, e.g. 500
        // ms covers one width in half a second.
        animator.setDuration(duration);
    }

    public ValueAnimator getAnimator() {
        // Exposes the animator itself, so callers can add listeners or change its timing directly.
        return animator;
    }
}
