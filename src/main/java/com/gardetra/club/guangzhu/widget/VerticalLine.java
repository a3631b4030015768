/*
 * Draws a vertical timeline marker: a dot 18 dp below the top of the view, with a line above it
 * and a line below it that can each be switched off. The dot is a small gray circle by default, a
 * larger orange one with a translucent ring after setCircleDef(false), or a bitmap when one is
 * set. Every setter invalidates so the change shows on the next draw.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * des: 竖线，中间带一个点，上下两段线可以分别打开或关闭
 */
public class VerticalLine extends View {
    private final static String TAG = "VerticalLine";

    /**
     * Order matters: index 0 is used for the line and the default dot, 1 for the highlighted dot,
     * 2 for its ring.
     */
    private static final int[] def_colors = new int[]{
            0xffbbbbbb, // line color
            0xffff4900, // circle color
            0x40ff4900 // ring color
    };
    private Paint linePaint;
    private Paint circlePaint;
    private Paint ringPaint;
    private boolean topLineAvaiable = true;
    private boolean bottomLineAvaiable = true;
    private boolean circleDef = true; // 默认circle - 灰色
    // basic info
    private int radius = 3;// unit is dp
    private Bitmap bitmap = null;// 设置后代替圆点绘制

    public VerticalLine(Context context) {
        super(context);
        init(context);
    }

    public VerticalLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        circlePaint = new Paint();
        circlePaint.setColor(def_colors[0]);
        circlePaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(def_colors[0]);
        ringPaint = new Paint();
        ringPaint.setColor(def_colors[2]);
        ringPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getTop();
        int left = getLeft();
        int right = getRight();
        int bottom = getBottom();
        // Lines run down the horizontal middle of the view.
        int width = right - left;
        int center = width / 2;
        // The dot's centre is fixed 18 dp below the top; the top line ends there.
        int circleCenter = dp2px(18);
        // draw line
        if (topLineAvaiable)
            canvas.drawLine(center, 0, center, circleCenter, linePaint);
        // The else below belongs to the bitmap check, so with the bottom line off nothing is drawn
        // here; with a bitmap the line starts at the bitmap's lower edge instead of the dot's
        // centre.
        if (bottomLineAvaiable)
            if (bitmap != null) {
                canvas.drawLine(center, circleCenter + bitmap.getHeight() / 2, center, bottom, linePaint);
            } else {
                canvas.drawLine(center, circleCenter, center, bottom, linePaint);
            }
        // draw the point
        if (circleDef) {
            radius = 3;
            circlePaint.setColor(def_colors[0]);// gray
        } else {
            radius = 4;
            circlePaint.setColor(def_colors[1]);// orange
            // 画一个半透明的外圈
            canvas.drawCircle(center, circleCenter, dp2px(radius + 2), ringPaint);
        }
        int r = dp2px(radius);
        if (bitmap != null) {
            // The bitmap is centred on the same point as the dot.
            canvas.drawBitmap(bitmap, center - bitmap.getWidth() / 2, circleCenter - bitmap.getHeight() / 2, circlePaint);
        } else {
            canvas.drawCircle(center, circleCenter, r, circlePaint);
        }
    }

    /**
     * @param dp value
     * @return dp to px
     */
    public int dp2px(float dp) {
        // The cast truncates: 3 dp at density 2.75 gives 8.25, returned as 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * @param topLineAvaiable 刚开始的地方不能画线条
     */
    public void setTopLineAvaiable(boolean topLineAvaiable) {
        this.topLineAvaiable = topLineAvaiable;
        invalidate();
    }

    /**
     * @param bottomLineAvaiable 最后的地方不能画线条
     */
    public void setBottomLineAvaiable(boolean bottomLineAvaiable) {
        this.bottomLineAvaiable = bottomLineAvaiable;
        invalidate();
    }

    /**
     * @param circleDef 是否是默认的圆圈，默认的话是灰色
     */
    public void setCircleDef(boolean circleDef) {
        this.circleDef = circleDef;
        invalidate();
    }

    /**
     * @param resId bitmap res，-1 表示不使用图片
     */
    public void setBitmapCircle(int resId) {
        // resId -1 clears the bitmap so the dot is drawn again.
        if (resId != -1) {
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
        } else {
            bitmap = null;
        }
        invalidate();
    }
}
