/*
 * Draws a horizontal dashed line across the full width at the view's vertical centre. The paint,
 * path and dash pattern are built once in init. onDraw applies the current colour and stroke
 * width, rebuilds the one segment and strokes it, so the setters only change fields and request a
 * redraw.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.gardetra.club.guangzhu.utils.ViewUtils;

/*虚线自定义组件*/
public class GzDashLine extends View {
    private Paint dashPaint;
    private Path dashPath;
    private int dashColor = 0xff939393;

    /*虚线分布*/
    private DashPathEffect dashPathEffect;

    /*普通线条宽度*/
    private int lineHeight;

    public GzDashLine(Context context) {
        this(context, null);
    }

    public GzDashLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzDashLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        lineHeight = 1;
        this.dashPaint = new Paint();
        this.dashPaint.setAntiAlias(true);
        this.dashPaint.setStyle(Paint.Style.STROKE);
        this.dashPath = new Path();
        /*线条参数 第一个实线长度 第二个虚线line长度*/
        float dashLineWidth = ViewUtils.INSTANCE.dp2px(getContext(), 3);
        // Dash and gap are both 3dp with phase 0, so the pattern starts with a dash at the left
        // edge.
        dashPathEffect = new DashPathEffect(new float[]{dashLineWidth, dashLineWidth}, 0);
        this.dashPaint.setPathEffect(this.dashPathEffect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width is in pixels (default 1) and is applied on every draw, so
        // setDashLineWidth takes effect on the next redraw.
        this.dashPaint.setStrokeWidth(lineHeight);
        this.dashPaint.setColor(dashColor);
        int measureHeight = getHeight();
        // Reset clears the previous segment so repeated draws do not pile up lines. The y
        // coordinate uses integer halving, so an 11px tall view draws at y = 5.
        this.dashPath.reset();
        dashPath.moveTo(0, measureHeight / 2);
        dashPath.lineTo(getWidth(), measureHeight / 2);
        canvas.drawPath(this.dashPath, this.dashPaint);
        this.dashPath.close();
    }

    public void setDashColor(int dashColor) {
        this.dashColor = dashColor;
        invalidate();
    }

    /*设置线条宽度*/
    public void setDashLineWidth(int width){
        lineHeight=width;
        invalidate();
    }
}
