package com.gardetra.club.guangzhu.widget.bar_chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图：一屏显示 barCountOnScreen 根柱子，左右拖动翻看；点击柱子、或拖动结束时选中的柱子移出屏幕，
 * 都会选中一根柱子并回调 OnSelectedListener(index, 柱子)。选中的柱子用高亮色，中线画在选中柱子的中心。
 * setList 换成新的一组柱子，并回调当前选中的柱子。
 */
public class BarChart extends View {
    protected final List<PartModel> list = new ArrayList<>();
    protected int currentIndex;
    protected int barCountOnScreen = 7;
    protected int barColor = 0xff99c934;
    protected int highlightColor = 0xffb4eb45;
    /** 0: 不画中线 */
    protected int centerGridLineColor;
    protected int xAxisTextColor = 0xff87899b;
    protected int xAxisTextSelectedColor = 0xff333333;
    protected String noData = "";
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** x轴文字区的高度、柱子上方留给数值的高度、柱子宽度 */
    protected final float labelHeight;
    protected final float topSpace;
    protected final float barWidth;

    private OnSelectedListener listener;
    /** 向左滚动过的距离 */
    private float offset;
    private boolean dragged;
    private final GestureDetector detector;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelHeight = ViewUtils.INSTANCE.dp2px(getResources(), 24f);
        topSpace = ViewUtils.INSTANCE.dp2px(getResources(), 20f);
        barWidth = ViewUtils.INSTANCE.dp2px(getResources(), 12f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 11f));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragged = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                offset = Math.max(0, Math.min(maxOffset(), offset + distanceX));
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                final float w = slotWidth();
                if (w <= 0) return false;
                final int index = (int) ((e.getX() + offset) / w);
                if (index >= 0 && index < list.size()) select(index);
                return true;
            }
        });
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void setColor(int barColor, int highlightColor, int centerGridLineColor) {
        this.barColor = barColor;
        this.highlightColor = highlightColor;
        this.centerGridLineColor = centerGridLineColor;
        invalidate();
    }

    public List<PartModel> getList() {
        return list;
    }

    /**
     * 换成新的柱子，选中的位置不变
     */
    public void setList(List<PartModel> parts) {
        list.clear();
        list.addAll(parts);
        onListChanged();
    }

    /**
     * 柱子变了：选中位置落回范围内，布局完成后滚到选中的柱子并回调它
     */
    protected void onListChanged() {
        currentIndex = Math.max(0, Math.min(currentIndex, list.size() - 1));
        invalidate();
        post(() -> {
            scrollToCurrent();
            notifySelected();
        });
    }

    /**
     * 位置 index 上的柱子
     */
    protected PartModel partAt(int index) {
        return list.get(index);
    }

    /**
     * 柱子高度按这个值占满
     */
    protected float scaleMax() {
        float max = 0;
        for (PartModel p : list) max = Math.max(max, p.getValue());
        return max;
    }

    protected void drawBar(Canvas canvas, RectF bar, float chartTop, PartModel part, boolean selected) {
        paint.setColor(selected ? highlightColor : barColor);
        canvas.drawRect(bar, paint);
    }

    private float slotWidth() {
        return getWidth() / (float) barCountOnScreen;
    }

    private float maxOffset() {
        return Math.max(0, list.size() - barCountOnScreen) * slotWidth();
    }

    private void scrollToCurrent() {
        final float w = slotWidth();
        if (currentIndex * w < offset) offset = currentIndex * w;
        else if ((currentIndex + 1) * w > offset + getWidth()) offset = (currentIndex + 1) * w - getWidth();
        offset = Math.max(0, Math.min(maxOffset(), offset));
        invalidate();
    }

    private void select(int index) {
        currentIndex = index;
        invalidate();
        notifySelected();
    }

    private void notifySelected() {
        if (listener != null && currentIndex >= 0 && currentIndex < list.size())
            listener.onSelectedListener(currentIndex, partAt(currentIndex));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(ViewUtils.INSTANCE.dp2px(getResources(), 180f), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean handled = detector.onTouchEvent(event);
        final int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragged) {
            dragged = false;
            // 拖动结束：对齐到整根柱子，选中的柱子移出屏幕时改选屏幕边上的那根
            final float w = slotWidth();
            if (w > 0 && !list.isEmpty()) {
                final int first = Math.round(offset / w);
                offset = Math.max(0, Math.min(maxOffset(), first * w));
                final int last = Math.min(list.size() - 1, first + barCountOnScreen - 1);
                if (currentIndex < first) select(first);
                else if (currentIndex > last) select(last);
                else invalidate();
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (list.isEmpty()) {
            paint.setShader(null);
            paint.setColor(xAxisTextColor);
            canvas.drawText(noData == null ? "" : noData, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        final float w = slotWidth();
        final float chartTop = topSpace;
        final float chartBottom = getHeight() - labelHeight;
        final float max = scaleMax();
        final int first = Math.max(0, (int) (offset / w));
        final int last = Math.min(list.size() - 1, (int) ((offset + getWidth()) / w));
        for (int i = first; i <= last; i++) {
            final PartModel part = partAt(i);
            final float cx = i * w - offset + w / 2;
            final float h = max <= 0 ? 0 : (chartBottom - chartTop) * Math.min(part.getValue(), max) / max;
            final boolean selected = i == currentIndex;
            if (selected && centerGridLineColor != 0) {
                paint.setColor(centerGridLineColor);
                canvas.drawLine(cx, chartTop, cx, chartBottom, paint);
            }
            drawBar(canvas, new RectF(cx - barWidth / 2, chartBottom - h, cx + barWidth / 2, chartBottom), chartTop, part, selected);
            paint.setShader(null);
            paint.setColor(selected ? xAxisTextSelectedColor : xAxisTextColor);
            canvas.drawText(part.getTagName() == null ? "" : part.getTagName(), cx, getHeight() - labelHeight / 3, paint);
        }
    }
}
