package com.gardetra.club.guangzhu.descharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动统计图：每条记录占 interval 宽，按日期排开画折线（或柱），日期写在下方，左上角是标题；空值不画
 */
public abstract class SportStatisticsView extends View {

    /** 每条记录占的宽度（像素） */
    public int interval;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title = "";
    private final List<String> values = new ArrayList<>();
    private final List<String> days = new ArrayList<>();
    private boolean isBar;
    private boolean showValue;

    public SportStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        interval = (int) (60 * density);
        linePaint.setColor(0xFF77AF00);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 画新的数据：values 与 days 下标一一对应；isBar 画柱（否则折线），showValue 在点上写数值 */
    protected void apply(String title, List<String> values, boolean isBar, boolean showValue, List<String> days) {
        this.title = title;
        this.values.clear();
        this.values.addAll(values);
        this.days.clear();
        this.days.addAll(days);
        this.isBar = isBar;
        this.showValue = showValue;
        invalidate();
    }

    private static float number(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            return Float.NaN;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = textPaint.getTextSize();
        float top = textSize * 3, bottom = getHeight() - textSize * 2;
        float max = 0;
        for (String v : values) {
            float n = number(v);
            if (!Float.isNaN(n)) {
                max = Math.max(max, n);
            }
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(title, textSize, textSize * 1.5f, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Path path = new Path();
        boolean started = false;
        for (int i = 0; i < values.size(); i++) {
            float x = interval * i + interval / 2f;
            if (i < days.size()) {
                canvas.drawText(days.get(i), x, getHeight() - textSize / 2, textPaint);
            }
            float n = number(values.get(i));
            if (Float.isNaN(n)) {
                continue;
            }
            float y = max <= 0 ? bottom : bottom - n / max * (bottom - top);
            if (isBar) {
                canvas.drawRect(x - interval / 6f, y, x + interval / 6f, bottom, linePaint);
            } else {
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
                canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 2, linePaint);
            }
            if (showValue) {
                canvas.drawText(values.get(i), x, y - textSize / 2, textPaint);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
    }
}
