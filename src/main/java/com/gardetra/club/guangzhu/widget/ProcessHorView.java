/*
 * Draws a horizontal rounded progress bar: a grey track, a theme-colored fill up to
 * curProcess/totalProcess, and an optional bitmap centered on the end of the fill. The track is
 * inset by half the bitmap width on each side so the indicator stays inside the view at 0% and
 * 100%. The measured height comes from the taller of the bar and the bitmap.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.ViewUtils;

/**
 * describe:横向进度条，进度末端绘制指示图
 */
public class ProcessHorView extends View {
    /**
     * Raw progress values; only their clamped ratio is drawn.
     */
    private int curProcess, totalProcess;
    private Bitmap processBitmap;
    private Paint bgPaint, processPaint;
    private RectF rectF = new RectF();
    /**
     * Track thickness of 6 dp in pixels, which also sets the corner radius.
     */
    private int barHeight;

    public ProcessHorView(Context context) {
        this(context, null);
    }

    public ProcessHorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProcessHorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = ViewUtils.INSTANCE.dp2px(getResources(), 6);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(getResources().getColor(R.color.color_grey_900));
        processPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        processPaint.setColor(getResources().getColor(R.color.color_main_theme));
    }

    public void setCurProcess(int curProcess) {
        this.curProcess = curProcess;
        invalidate();
    }

    public void setTotalProcess(int totalProcess) {
        this.totalProcess = totalProcess;
        invalidate();
    }

    // 进度末端的指示图
    public void setProcessBitmap(int resId) {
        processBitmap = BitmapFactory.decodeResource(getResources(), resId);
        // requestLayout is needed because the bitmap height can change the measured height.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = Math.max(barHeight, processBitmap == null ? 0 : processBitmap.getHeight()) + getPaddingTop() + getPaddingBottom();
        // Width follows the parent's spec. Height is the taller of bar and bitmap plus vertical
        // padding, limited by the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bmpW = processBitmap == null ? 0 : processBitmap.getWidth();
        float left = getPaddingLeft() + bmpW / 2f;
        // For example, with width 300, no padding and a 20 px bitmap, the track runs from x = 10
        // to x = 290.
        float right = getWidth() - getPaddingRight() - bmpW / 2f;
        // The bar is centered in the full height, so top and bottom padding affect only the
        // measured height.
        float centerY = getHeight() / 2f;
        float radius = barHeight / 2f;

        rectF.set(left, centerY - radius, right, centerY + radius);
        canvas.drawRoundRect(rectF, radius, radius, bgPaint);

        // 总进度为0时不绘制进度
        float fraction = totalProcess <= 0 ? 0 : Math.min(1f, Math.max(0f, (float) curProcess / totalProcess));
        // Continuing the example, 50 of 100 gives end = 150, and the bitmap is drawn from x = 140
        // so it is centered on the end. A fraction of 0 gives a zero-width fill.
        float end = left + (right - left) * fraction;
        rectF.set(left, centerY - radius, end, centerY + radius);
        canvas.drawRoundRect(rectF, radius, radius, processPaint);

        if (processBitmap != null)
            canvas.drawBitmap(processBitmap, end - bmpW / 2f, centerY - processBitmap.getHeight() / 2f, null);
    }
}
