/*
 * Draws a fixed row of seven bars with a date under each and a kcal value above it, or a centred
 * tip when no value is above zero. setData copies values and dates into the seven beans made in
 * init, onMeasure gives each bean an equal horizontal slot, and onDraw scales each bar against the
 * bean chosen as maximum. A tap inside a slot selects it, which widens that bar and tells the
 * listener the slot index.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BarChartOnly7Bean;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarChartOnly7
        extends View {

    private static final String TAG = "BarChartOnly7";
    private Paint roundRectPaint;
    private RectF barRect;
    /**
     * Slot width: screen width divided by seven in onMeasure.
     */
    private int ousiderRectWidth;
    private int colorBar = 0xff8bb92b;
    private Paint textPaint;
    private List<BarChartOnly7Bean> data;
    private BarChartOnly7Bean max_value;
    private CharSequence noDataTip;
    private CharSequence customNoDataTip;
    /**
     * Set anew for every bar in onDraw: 12 dp when the bar is selected, 8 dp otherwise.
     */
    private int barWidth = ViewUtils.INSTANCE.dp2px(getResources(), 8);
    private int defBarClickPosition;
    private BarChartOnly7.IBarClickListener listener;

    public interface IBarClickListener {
        void onBarClick(int position);
    }

    public BarChartOnly7(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BarChartOnly7(Context context) {
        this(context, null);
    }

    public BarChartOnly7(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        roundRectPaint = new Paint();
        roundRectPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        barRect = new RectF();
        data = new ArrayList<>();
        // Always seven beans; setData and onTouchEvent index into these and do not change the
        // count.
        for (int i = 0; i < 7; i++) {
            BarChartOnly7Bean bean = new BarChartOnly7Bean();
            RectF rect = new RectF();
            RectF rect1 = new RectF();
            bean.setOutsiderRect(rect);
            bean.setBarRect(rect1);
            data.add(bean);
        }
        noDataTip = getResources().getString(R.string.data_expend_no_data);
    }


    public void setData(List<BarChartOnly7Bean> source) {
        // A list of more than seven items is rejected outright rather than cut.
        if (source == null || source.isEmpty() || source.size() > 7) return;
        // Only the first source.size() slots are overwritten; later slots keep whatever value and
        // date they held before.
        for (int i = 0; i < source.size(); i++) {
            BarChartOnly7Bean dataBean = source.get(i);
            BarChartOnly7Bean data2 = this.data.get(i);
            data2.setValue(dataBean.getValue());
            data2.setDate(dataBean.getDate());
        }
        // 最大值
        max_value = Collections.max(data);
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Slots are laid out on the screen width and a 200 dp height, not on the view's measured
        // size, so slot positions follow the screen width even where the view's own width differs.
        int width = dm.widthPixels;
        int height = ViewUtils.INSTANCE.dp2px(getResources(), 200);
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT)
            setMeasuredDimension(widthMeasureSpec, height);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置七个区域
        ousiderRectWidth = width / 7;
        // Integer division: a 1080 px screen gives 154 px slots, so slot 2 spans 308 to 462 and 2
        // px are left over at the right.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).getOutsiderRect().set(ousiderRectWidth * i, 0, ousiderRectWidth * (i + 1), height);
        }
        GzLog.e(TAG, "[onMeasure]: \n");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        GzLog.e(TAG, "[onSizeChanged]: \n");
    }

    /**
     * Refreshes the default tip when focus changes, choosing the string for the no-login case when
     * GzSpUtil reports user state -1.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        GzLog.e(TAG, "[onWindowFocusChanged]: \n");
        if (GzSpUtil.instance().userState() == -1) {
            noDataTip = getResources().getString(R.string.data_expend_no_data_no_login);
        } else {
            noDataTip = getResources().getString(R.string.data_expend_no_data);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Bars grow up from height minus bottomPadding; the bottom band holds the dates and the
        // top band leaves room for the value text.
        int topPadding = ViewUtils.INSTANCE.dp2px(getResources(), 20);
        int bottomPadding = ViewUtils.INSTANCE.dp2px(getResources(), 30);
        // When no value is above zero, only the tip is drawn. Text passed to setNoData takes the
        // place of the default tip.
        if (checkDataEmpty()) {
            GzLog.e(TAG, "[onDraw]: 绘制\n");
            if (GzSpUtil.instance().userState() == -1) {
                noDataTip = getResources().getString(R.string.data_expend_no_data_no_login);
            } else {
                noDataTip = getResources().getString(R.string.data_expend_no_data);
            }
            if (customNoDataTip != null) noDataTip = customNoDataTip;
            textPaint.setColor(getResources().getColor(R.color.color_grey_500));
            textPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 14));
            float fontWidth = textPaint.measureText(noDataTip.toString());
            // Centred horizontally; height/2 is the baseline, so the text sits just above the
            // middle.
            canvas.drawText(noDataTip.toString(), width / 2 - fontWidth / 2, height / 2, textPaint);
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            BarChartOnly7Bean data = this.data.get(i);
            RectF ousiderRect = data.getOutsiderRect();
            //绘制日期----ousiderRect.left
            textPaint.setColor(getResources().getColor(R.color.color_grey_800));
            textPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 10));
            String dateStr = data.getDate();
            if (!TextUtils.isEmpty(dateStr)) {
                float fontWidth = textPaint.measureText(dateStr);
                // Date centred in its slot, on a baseline halfway down the bottom band.
                canvas.drawText(dateStr, ousiderRect.left + (ousiderRect.width() / 2 - fontWidth / 2), height - bottomPadding / 2, textPaint);
            }
            int value = data.getValue();
            // Slots without a date get no bar or value, even if they hold a value.
            if (max_value == null || TextUtils.isEmpty(dateStr)) {
                continue;
            }
            //绘制rect
            roundRectPaint.setColor(getResources().getColor(R.color.color_main_theme));
            int heightRect;
            // Integer scaling against the maximum: with a 400 px plot, max 300 and value 120 the
            // bar is 160 px; the maximum itself takes the full height without dividing.
            if (value == max_value.getValue()) {
                heightRect = height - bottomPadding - topPadding;
            } else {
                heightRect = (height - bottomPadding - topPadding) * value / max_value.getValue();
            }
            //<1%最低显示一个百分比柱状图
            if (heightRect < (height - bottomPadding - topPadding) * 0.01) {
                heightRect = (int)((height - bottomPadding - topPadding) * 0.01);
                //但是！如果当前条目数据为0，则取消最小柱状图
                if (value == 0) heightRect = 0;
            }
            //barWidth
            if (data.isSelected())
                barWidth = ViewUtils.INSTANCE.dp2px(getResources(), 12);
            else
                barWidth = ViewUtils.INSTANCE.dp2px(getResources(), 8);
            //最小高度(顶部)
            int barMinHeight = height - bottomPadding - heightRect;
            // barWidth / 2 is integer division, and the bar is centred in its slot.
            float startX = ousiderRect.left + (ousiderRect.width() / 2 - barWidth / 2);
            float stopX = ousiderRect.left + (ousiderRect.width() / 2 + barWidth / 2);
            float stopY = height - bottomPadding;
            barRect.set(startX, barMinHeight, stopX, stopY);
            // Corner radius is 15 px in both directions, not scaled by density.
            canvas.drawRoundRect(barRect, 15, 15, roundRectPaint);
            //绘制数值
            String valueStr = value + "kcal";
            textPaint.setColor(getResources().getColor(R.color.color_grey_500));
            textPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 9));
            float valueFontWidth = textPaint.measureText(valueStr);
            canvas.drawText(valueStr, ousiderRect.left + (ousiderRect.width() / 2 - valueFontWidth / 2), barMinHeight - ViewUtils.INSTANCE.dp2px(getResources(), 5), textPaint);
        }
    }

    //数据是否全部为0
    boolean checkDataEmpty() {
        // True when no bean holds a value above zero, so negative values count as empty too.
        boolean ret = true;
        for (BarChartOnly7Bean barChartOnly7Bean : data) {
            if (barChartOnly7Bean.getValue() > 0) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    public void setNoData(int resId) {
        setNoData(getResources().getString(resId));
    }

    /**
     * Once set, the custom tip is preferred on every later empty draw over the login-dependent
     * default that onDraw recomputes.
     */
    public void setNoData(String txt) {
        this.noDataTip = txt;
        this.customNoDataTip = txt;
        invalidate();
    }

    public void setOnBarClickListener(BarChartOnly7.IBarClickListener listener) {
        this.listener = listener;
    }

    /**
     * Position of the last ACTION_DOWN, compared against ACTION_UP to detect a tap.
     */
    float x = 0;
    float y = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // DOWN and UP go straight to onTouchEvent, and the view reports them as handled.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP)
            onTouchEvent(ev);
        else
            return super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Only an UP at exactly the DOWN coordinates counts; any movement ends the gesture
                // with false.
                if (x == event.getX() && y == event.getY()) {
                    // Every slot is recomputed: the one containing the tap is selected only if it
                    // has a date and a positive value, and all others are cleared, so tapping an
                    // empty slot removes the selection.
                    for (int i = 0; i < data.size(); i++) {
                        BarChartOnly7Bean bean = data.get(i);
                        boolean isContain = bean.getOutsiderRect().contains(x, y);
                        bean.setSelected(isContain);
                        if (isContain) {
                            if (!TextUtils.isEmpty(bean.getDate()) && bean.getValue() > 0) {
                                bean.setSelected(true);
                                if (listener != null)
                                    listener.onBarClick(i);
                            } else bean.setSelected(false);
                        } else
                            bean.setSelected(false);
                    }
                    // Redraw so the selected bar takes its 12 dp width.
                    invalidate();
                    return true;
                }
                return false;
        }
        return false;
    }
}
