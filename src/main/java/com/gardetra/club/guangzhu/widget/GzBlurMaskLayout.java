/*
 * A FrameLayout that, when built, switches itself to a software layer and stores a 10dp outer
 * BlurMaskFilter and a white fill Paint in fields; drawing is left to FrameLayout.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gardetra.club.guangzhu.utils.ViewUtils;

public class GzBlurMaskLayout extends FrameLayout {
    private static final String TAG = "GzBlurMaskLayout";

    private BlurMaskFilter blurMaskFilter;
    private Paint rectPaint;

    public GzBlurMaskLayout(Context context) {
        this(context, null);
    }

    public GzBlurMaskLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzBlurMaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // BlurMaskFilter is not supported under hardware acceleration, so this view renders in
        // software.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null); // 软件绘制
        // OUTER blurs only outside a shape's edge, spreading 10dp converted to pixels.
        blurMaskFilter = new BlurMaskFilter(ViewUtils.INSTANCE.dp2px(getResources(), 10.0F), BlurMaskFilter.Blur.OUTER);
        rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.FILL); // 实心矩形
        rectPaint.setColor(0xffffffff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
