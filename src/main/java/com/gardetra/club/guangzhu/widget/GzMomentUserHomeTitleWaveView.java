/*
 * Draws a white filled band whose top edge is a wave, and animates that wave sliding left in a
 * loop. onMeasure records the view size and builds the path once. From then on, the Animation
 * moves the wave's start point each frame, rebuilds the path from the stored rect and redraws. The
 * shift runs from 0 to two waveWidth, one full crest-and-trough period, so each repeat starts
 * where the last one visually ended.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.gardetra.club.guangzhu.utils.ViewUtils;

public class GzMomentUserHomeTitleWaveView extends View {
    private static final String TAG = "GzMomentUserHomeTitleWa";

    private int viewSize;
    private Paint wavePaint;
    private Path wavePath;
    private RectF viewRect;

    private float waveMovingDistance;
    private int waveWidth;

    private Animation animation;

    public GzMomentUserHomeTitleWaveView(Context context) {
        this(context, null);
    }

    public GzMomentUserHomeTitleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzMomentUserHomeTitleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    {
        viewSize = 0;
        waveMovingDistance = 0;
        waveWidth = 0;
    }

    private void init() {
        wavePaint = new Paint();
        wavePaint.setColor(Color.WHITE);
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);

        viewRect = new RectF();
        wavePath = new Path();

        animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Linear interpolation makes the offset grow evenly: with waveWidth 270, it is 270
                // halfway through and 540 at the end.
                waveMovingDistance = interpolatedTime * waveWidth * 2;
                calculatePath((int) viewRect.width(), (int) viewRect.height());
                postInvalidate();
            }
        };
        animation.setDuration(1200);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int ws = MeasureSpec.getSize(widthMeasureSpec);
        final int hs = ViewUtils.INSTANCE.dp2px(getResources(), 65);
        // Height is forced to 65dp only when the width is MATCH_PARENT; otherwise the size from
        // super stays, though the path is still built for the spec width by 65dp.
        if (getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            setMeasuredDimension(ws, hs);
        }
        viewSize = Math.min(ws, hs);
        viewRect.set(0, 0, ws, hs);

        calculatePath(ws, hs);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(wavePath, wavePaint);
    }

    void calculatePath(int w, int h) {
        // The wave line sits 15% down from the top, and each quadratic curve bends toward a
        // control point that far below or above it.
        final float waveHeight = h * 0.15f;
        waveWidth = w / 4;
        // For w = 1080, waveWidth is 270 and waveSpan is 270. The loop then runs 8
        // times, each advancing 2 × waveSpan.
        final float waveSpan = waveWidth;

        wavePath.reset();
        wavePath.moveTo(w, waveHeight);
        wavePath.lineTo(w, h);
        wavePath.lineTo(0, h);
        // The wave starts left of the view by the animated offset, and the curves run past the
        // right edge. close then joins back to the top-right point, and the part outside the view
        // is clipped when drawn.
        wavePath.lineTo(-waveMovingDistance, waveHeight);
        for (int i = 0; i < w / waveSpan * 2; i++) {
            wavePath.rQuadTo(waveSpan / 2, waveHeight, waveSpan, 0);
            wavePath.rQuadTo(waveSpan / 2, -waveHeight, waveSpan, 0);
        }
        wavePath.close();
    }

    /**
     * Replaces the 1200 ms default period; the animation keeps repeating until it is cleared.
     */
    public void startWaveAnim(int duration) {
        animation.setDuration(duration);
        startAnimation(animation);
    }
}
