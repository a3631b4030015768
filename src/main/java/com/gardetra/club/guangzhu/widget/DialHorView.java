/*
 * Draws a horizontal scale of five equal gradient bars, each with a rating word above it and its
 * upper score below its right end, plus a "0" under the left end, and maps a score to one of those
 * bars. init builds the five DialHorBean entries in ascending endValue order. onMeasure sizes a
 * default block and lays out each entry's rectLine. onDraw paints from those rects, so it depends
 * on onMeasure having run first. takeColorByValue reads the same list to return the entry whose
 * range holds a score.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialHorView extends View {
    private static final String TAG = "DialHorView";
    //
    private Paint paintLine;
    private Paint paintTxt;
    private RectF rectBlock;
    /**
     * Kept in ascending endValue order: takeColorByValue treats lines.get(0) as the lowest bound,
     * and onMeasure's split into fifths expects five entries.
     */
    private List<DialHorBean> lines;
    private String tempTip;
    /**
     * Bounds of "一般" at 11sp, measured once in init. Its height serves as the text height of every
     * row, and its width is used to center every label, which works because all labels are two
     * characters.
     */
    private Rect tempRect;

    //
    private int color_txt = 0xff939393;
    /**
     * Field initializers run after the View constructor returns, so getResources is usable here.
     */
    private int def_line_height = ViewUtils.INSTANCE.dp2px(getResources(), 3);

    public DialHorView(Context context) {
        this(context, null);
    }

    public DialHorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialHorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        rectBlock = new RectF();
        paintLine = new Paint();
        paintLine.setAntiAlias(true);
        paintLine.setStyle(Paint.Style.FILL);
        paintTxt = new Paint();
        paintTxt.setAntiAlias(true);
        paintTxt.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 11));
        paintTxt.setColor(color_txt);
        tempTip = "一般";
        tempRect = new Rect();
        paintTxt.getTextBounds(tempTip, 0, tempTip.length(), tempRect);

        lines = new ArrayList<>();
        // 一般
        lines.add(new DialHorBean(new RectF(), "一般", 99, 0xffec6742, 0xffe25953));
        // 中等
        lines.add(new DialHorBean(new RectF(), "中等", 199, 0xfff09a1d, 0xffef7d12));
        // 良好
        lines.add(new DialHorBean(new RectF(), "良好", 499, 0xffadd95f, 0xff41b32f));
        // 优秀
        lines.add(new DialHorBean(new RectF(), "优秀", 900, 0xff16caa5, 0xff18b5b9));
        // 极好
        lines.add(new DialHorBean(new RectF(), "极好", 1000, 0xff49d9cc, 0xff119ddf));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Resources resources = getResources();
        // 默认宽高
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Default width is the screen width minus 64dp (4 × 16dp).
        int defWidth = dm.widthPixels - ViewUtils.INSTANCE.dp2px(resources, 16) * 4;
        // Stacked rows: label text, 3dp gap, bar, 2dp gap, value text.
        float defHeight = tempRect.height() +
                ViewUtils.INSTANCE.dp2px(getResources(), 3) +
                def_line_height +
                ViewUtils.INSTANCE.dp2px(getResources(), 2) +
                tempRect.height();

        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT &&
                getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(defWidth, (int) defHeight);
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // rectBlock always takes the default size, even when super.onMeasure chose other
        // dimensions, so drawing does not follow the laid-out size.
        rectBlock.set(0, 0, defWidth, defHeight);

        float perBlock = rectBlock.right / 5;
        for (int i = 0; i < lines.size(); i++) {
            // Centers the bar vertically. def_line_height / 2 is integer division, so an odd
            // height such as 9px gives a bar from center−4 to center+4.
            lines.get(i).rectLine.set(perBlock * i, rectBlock.height() / 2 - def_line_height / 2,
                    perBlock * (i + 1), rectBlock.height() / 2 + def_line_height / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画5根线
        for (int i = 0; i < lines.size(); i++) {
            DialHorBean bean = lines.get(i);
            // A new gradient per bar, spanning only that bar's left to right, so each bar fades
            // from its own startColor to endColor.
            LinearGradient gradient = new LinearGradient(bean.rectLine.left, 0, bean.rectLine.right, 0,
                    bean.startColor, bean.endColor, Shader.TileMode.CLAMP);
            paintLine.setShader(gradient);
            canvas.drawRect(bean.rectLine, paintLine);
            // 写txt
            canvas.drawText(bean.tip, bean.rectLine.width() * i + (bean.rectLine.width() / 2 - (tempRect.width() / 2)), tempRect.height(), paintTxt);
            // 写value
            String valueTxt = String.valueOf(bean.endValue);
            float valueTxtRight = paintTxt.measureText(valueTxt);
            // Right-aligns the value at the bar's end (x = right edge − text width). The baseline
            // sits 2dp below the bar plus one text height.
            canvas.drawText(valueTxt, bean.rectLine.width() * (i + 1) - valueTxtRight, bean.rectLine.bottom + ViewUtils.INSTANCE.dp2px(getResources(), 2) + tempRect.height(), paintTxt);
        }
        // 写value：0
        canvas.drawText("0", 0, lines.get(0).rectLine.bottom + ViewUtils.INSTANCE.dp2px(getResources(), 2) + tempRect.height(), paintTxt);
    }

    public DialHorBean takeColorByValue(int value) {
        int limitVal;
        // Clamping to 0..999 keeps the probe below the last entry (1000), so nextIndex always
        // stays inside tempLines.
        if (value <= 0) limitVal = 0;
        else if (value >= 1000) limitVal = 999;
        else limitVal = value;

        // 找到中间值的left和right, 将中间值的bean插入lines列表，再根据下标index获取left和right值
        DialHorBean tempBean = new DialHorBean(null, null, limitVal, 0, 0);
        // The probe goes into a copy of lines. Collections.sort is stable and the probe is added
        // last, so on a tie it lands right after the matching entry. indexOf finds the probe
        // itself because equals is not overridden.
        List<DialHorBean> tempLines = new ArrayList<>();
        tempLines.addAll(lines);
        tempLines.add(tempBean);
        Collections.sort(tempLines);
        // Below the first endValue (99) the probe sits at index 0, so prevIndex becomes 1, the
        // same as nextIndex. For example, 50 gives [50, 99, …] and both point at the 99 entry.
        int
                index = tempLines.indexOf(tempBean),
                prevIndex = index - (limitVal < lines.get(0).endValue ? -1 : 1),
                nextIndex = index + 1;
        DialHorBean
                prev = tempLines.get(prevIndex),
                next = tempLines.get(nextIndex);

        // Traces: 150 gives prev 99 and next 199, so diffLeft 51 and diffRight −49, and next (中等)
        // is returned. 99 sorts after the 99 entry, so diffLeft is 0 and 一般 is returned. 50 gives
        // diffLeft = diffRight = −49, so prev, the 99 entry, is returned.
        int diffLeft = limitVal - prev.endValue;
        // 如果value值刚好等于prev的值则取prev
        if (diffLeft == 0) return prev;
        else {
            int diffRight = limitVal - next.endValue;
            // next.endValue exceeds limitVal, so diffRight is negative and next wins whenever
            // diffLeft is positive. Overall the result is the entry with the smallest endValue ≥
            // limitVal.
            return diffLeft > diffRight ? next : prev;
        }
    }

    public class DialHorBean implements Comparable<DialHorBean> {
        public RectF rectLine;
        public String tip;
        public int endValue; // 线末端数值
        public int startColor;
        public int endColor;

        /**
         * @param rectLine   线本身区域
         * @param tip        线提示:一般、中等、良好、优秀、极好
         * @param endValue   线末端数值
         * @param startColor 线两侧渐变起止色
         * @param endColor   线两侧渐变起止色
         */
        public DialHorBean(RectF rectLine, String tip, int endValue, int startColor, int endColor) {
            this.rectLine = rectLine;
            this.tip = tip;
            this.endValue = endValue;
            this.startColor = startColor;
            this.endColor = endColor;
        }

        @Override
        public int compareTo(DialHorBean o) {
            // Orders ascending by endValue and returns 0 on equal values. This is what gives the
            // stable sort its tie placement in takeColorByValue.
            return endValue == o.endValue ? 0 : endValue < o.endValue ? -1 : 1;
        }
    }
}
