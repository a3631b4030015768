/*
 * Extends BarChart with reversed indexing, an append-only setList, a capped scale, and rounded
 * bars with an optional gradient, fade, value text and cut line. The style setters store a value
 * and invalidate; drawBar reads them on each pass through the paint shared with BarChart.
 */
package com.gardetra.club.guangzhu.widget.bar_chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.gardetra.club.guangzhu.utils.GzCharTool;

import java.util.List;

/**
 * 圆角柱状图。list 按时间倒序（list[0] 最新），柱子按时间从左到右画：位置 index 上是 list[size - 1 - index]，
 * 所以 index 0 是最早的那根。setList 把新的一页（更早的数据）接在 list 后面，即图表左边；调用方随后自己把
 * currentIndex 往后挪。选中的柱子用渐变色，可在上方画竖线渐层与数值；设了突破值时，超过它的柱子封顶显示并画截断线。
 */
public class RoundBarChart extends BarChart {
    private int gradientStartColor;
    private int gradientEndColor;
    private boolean gradientForBar;
    private int topShaderColor = Color.WHITE;
    private boolean drawTopShaderEnable;
    private boolean drawTopValueEnable = true;
    private float breakThroughValue;
    private boolean needBreakThrough;

    public RoundBarChart(Context context) {
        super(context);
    }

    public RoundBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawTopValueEnable(boolean enable) {
        drawTopValueEnable = enable;
        invalidate();
    }

    public void setBarCountOnScreen(int count) {
        // At least 1, since slotWidth divides the width by this count.
        barCountOnScreen = Math.max(1, count);
        invalidate();
    }

    /**
     * 选中柱子的渐变色，从柱顶 startColor 到柱底 endColor
     */
    public void setGradientColorForBar(int startColor, int endColor) {
        gradientStartColor = startColor;
        gradientEndColor = endColor;
        gradientForBar = true;
        invalidate();
    }

    public void setDrawTopShaderColor(int color) {
        topShaderColor = color;
        invalidate();
    }

    public void setDrawTopShaderEnable(boolean enable) {
        drawTopShaderEnable = enable;
        invalidate();
    }

    public void setXAxisTextColor(int color, int selectedColor) {
        xAxisTextColor = color;
        xAxisTextSelectedColor = selectedColor;
        invalidate();
    }

    public void setOnBarSelectedListener(OnSelectedListener listener) {
        setOnSelectedListener(listener);
    }

    public void setColor(int color, int selectedColor) {
        // Passing 0 as the centre line colour turns that line off.
        setColor(color, selectedColor, 0);
    }

    public void setNoData(String noData) {
        this.noData = noData;
        invalidate();
    }

    public void setBreakThroughValue(float value) {
        breakThroughValue = value;
        invalidate();
    }

    public void setNeedBreakThrough(boolean need) {
        needBreakThrough = need;
        invalidate();
    }

    public int currentIndex() {
        return currentIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        // Stores the index only, with no clamp, redraw or callback. Because setList posts its
        // scroll and callback, an index set right after it on the UI thread is the one they use.
        currentIndex = index;
    }

    /**
     * 接上新的一页
     */
    @Override
    public void setList(List<PartModel> parts) {
        // The list is not cleared, so each call adds parts; they become the leftmost bars, and
        // every earlier bar's index grows by parts.size().
        list.addAll(parts);
        onListChanged();
    }

    @Override
    protected PartModel partAt(int index) {
        // With 5 parts, index 0 reads list[4] and index 4 reads list[0].
        return list.get(list.size() - 1 - index);
    }

    @Override
    protected float scaleMax() {
        final float max = super.scaleMax();
        // Values 30 and 200 with break-through 100 give 100, so the 200 bar is drawn at full
        // height and gets the cut line.
        return needBreakThrough && breakThroughValue > 0 ? Math.min(max, breakThroughValue) : max;
    }

    @Override
    protected void drawBar(Canvas canvas, RectF bar, float chartTop, PartModel part, boolean selected) {
        // Using half the bar width as the corner radius makes both ends semicircles.
        final float radius = bar.width() / 2;
        // The fade goes from transparent at chartTop down to topShaderColor ANDed with 0x66ffffff,
        // which for an opaque colour leaves alpha 0x66.
        if (selected && drawTopShaderEnable) {
            // 选中柱子上方的竖线渐层
            paint.setShader(new LinearGradient(0, chartTop, 0, bar.top, Color.TRANSPARENT, topShaderColor & 0x66ffffff, Shader.TileMode.CLAMP));
            canvas.drawRect(bar.left, chartTop, bar.right, bar.top, paint);
        }
        // Only the selected bar gets the gradient when one is set; other bars are filled with the
        // flat colour.
        paint.setShader(selected && gradientForBar
                ? new LinearGradient(0, bar.top, 0, bar.bottom, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP) : null);
        paint.setColor(selected ? highlightColor : barColor);
        canvas.drawRoundRect(bar, radius, radius, paint);
        paint.setShader(null);
        if (needBreakThrough && breakThroughValue > 0 && part.getValue() > breakThroughValue) {
            // 截断线
            paint.setColor(Color.WHITE);
            // The white band sits one bar width below the top and is a quarter of a bar width
            // tall; with a 12dp bar it starts 12dp down and is 3dp thick.
            final float y = bar.top + radius * 2;
            canvas.drawRect(bar.left, y, bar.right, y + radius / 2, paint);
        }
        if (drawTopValueEnable) {
            paint.setColor(selected ? xAxisTextSelectedColor : xAxisTextColor);
            // The value's baseline sits half a bar width above the bar, inside the topSpace kept
            // by BarChart.
            canvas.drawText(GzCharTool.formatNum4SportRecord(part.getValue(), 1), bar.centerX(), bar.top - radius, paint);
        }
    }
}
