/*
 * Draws a four-slice pie with a label and percentage in each quarter, the largest positive slice
 * enlarged outward, and a central circle holding an animated water wave under a centred value and
 * an optional tip. Callers pass the slices through setData, which also picks the largest, and set
 * text, level and rotation through public setters that never request a redraw themselves. Frames
 * come from the looping shift animation started by animWaveEnable(true), whose setter invalidates,
 * or from other invalidation. onDraw paints its layers in a fixed order, each covering the ones
 * before. Every step uses getWidth() for both axes, so the view is drawn as a square.
 */
package com.gardetra.club.guangzhu.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.PieChartListBean;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GzFillPieChartView extends View {
    private static final String TAG = "GzFillPieChartView";

    /*圆饼图默认宽高*/
    private int DEF_SIZE = ViewUtils.INSTANCE.dp2px(getResources(), 200);
    /*各个饼图的颜色数值*/
    private int colorPieChart;
    /*各个饼图值对应的颜色*/
    private int colorPieChartTxt;
    /*中心圆圈内容值颜色*/
    private int colorCenterTxt;

    /*饼图用画笔*/
    private Paint pieChartPaint;
    /*饼图内部文字画笔*/
    private Paint pieChartLabelPaint;

    /*饼图占比数值*/
    private List<PieChartListBean> data;
    /*饼图最大比例的数据值*/
    private PieChartListBean maxPieData;

    /*占位用矩形*/
    private Rect calueRect0;
    /**
     * Paired with calueRect0 as scratch bounds for measuring text while drawing, so onDraw
     * allocates no Rect; calueRect0 serves the type label and centre texts, calueRect1 the
     * percentage string.
     */
    private Rect calueRect1;

    // 中心文字内容
    private String txtCenter;
    /**
     * Drawn only when non-empty, whereas an empty txtCenter falls back to "0".
     */
    private String txtCenterTip;

    /*每个饼图之间的分割距离*/
    private int gapHeight;
    /*最大块饼图的偏移量*/
    private int highlightOffset;

    // 中心圆圈的笔
    private Paint centerPaint;
    // 中心圆圈内的水波笔
    private Paint wavePaint;
    // 水波移动的偏移量
    private Matrix waveShaderMatrix;

    /**
     * Created anew by each setWaveRotate call and null until the first one, which is why
     * animWaveEnable checks it.
     */
    private ObjectAnimator waterRotateAnim;
    /**
     * Loops waveShiftRatio from 0 to 1 each second; the invalidate in its setter is what redraws
     * the view while it runs.
     */
    private ObjectAnimator waveShiftAnim;

    // 绘制水波纹的bitmap
    private Bitmap waveBitmap;
    /**
     * Repeats the wave bitmap horizontally, so a shift of one bitmap width is seamless, and clamps
     * vertically, so rows beyond the bitmap copy its edge rows.
     */
    private BitmapShader waveShader;

    /**
     * Distance of the wave baseline below the circle's top as a fraction of the diameter, i.e. one
     * minus the level given to setWaterLevelRatio; 0.5 at start.
     */
    private float waterLevelRatio;
    /**
     * Horizontal wave offset in wave periods, 0 to 1.
     */
    private float waveShiftRatio;
    /**
     * Rotation in degrees of the wave about the view centre.
     */
    private float waveDegress;
    /*当默认饼图无数据时候，才应用这个参数*/
    private float DEF_WAVE_WATER_LEVEL = 0.5f;

    /**
     * Formats slice values with at most one decimal and no trailing zero: 25.0 gives "25", 12.34
     * gives "12.3".
     */
    private DecimalFormat df;

    /**
     * Chains through the two-argument constructor to the three-argument one, where all setup
     * happens.
     */
    public GzFillPieChartView(Context context) {
        this(context, null);
    }

    public GzFillPieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzFillPieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        df = new DecimalFormat("######.#");

        colorPieChart = 0xff424242;
        colorCenterTxt = 0xffffffff;
        colorPieChartTxt = 0xfff5f5f5;

        /*每个扇形块之间的分割缝隙高宽*/
        gapHeight = ViewUtils.INSTANCE.dp2px(getResources(), 3);
        // The highlighted slice reaches highlightOffset further out on every side; at density 2
        // the gap is 6 px and the highlight adds 12 px of radius.
        highlightOffset = gapHeight * 2;

        waterLevelRatio = 0.5f;
        waveShiftRatio = 0f;
        waveDegress = 0f;

        // The software layer lets the BlurMaskFilter halo in drawCenterCircle render, since mask
        // filters are not drawn by hardware acceleration on older platform versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        /*饼图笔*/
        pieChartPaint = new Paint();
        pieChartPaint.setAntiAlias(true);
        pieChartPaint.setStyle(Paint.Style.FILL);
        /*饼图专用文字笔*/
        pieChartLabelPaint = new Paint();
        pieChartLabelPaint.setAntiAlias(true);
        /*饼图中心笔*/
        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);

        calueRect0 = new Rect();
        calueRect1 = new Rect();

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        waveShaderMatrix = new Matrix();

        // createShader must come after waterLevelRatio is set, because that 0.5 baseline is baked
        // into the bitmap; later level changes move the shader rather than redrawing the bitmap.
        initAnimation();
        createShader();
    }

    private void initAnimation() {
        // The animator finds setWaveShiftRatio through the property name "waveShiftRatio".
        waveShiftAnim = ObjectAnimator.ofFloat(this, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(widthMeasureSpec);
        // Only when both dimensions are wrap_content does it fall back to a DEF_SIZE square;
        // otherwise the sizes from super.onMeasure stand.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(DEF_SIZE, DEF_SIZE);
        }
    }

    private void createShader() {
        // The bitmap is one circle diameter square (twice the 45 dp radius used by the centre
        // drawing), so one wave period spans the circle; at density 2 this is 180 px.
        int waveMaxY = ViewUtils.INSTANCE.dp2px(getResources(), 45) * 2;

        double PI2TimesDividePeriod = Math.PI * 2 / waveMaxY;
        waveBitmap = Bitmap.createBitmap(waveMaxY, waveMaxY, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(waveBitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(2f);
        paint.setAntiAlias(true);
        float[] points = new float[waveMaxY + 1];
        // 绘制上半个波纹
        paint.setColor(0x55ffffff);
        for (int x = 0; x < waveMaxY + 1; x++) {
            // Baseline at waterLevelRatio of the height, amplitude 5% of it, one full sine period
            // across the width; at 180 px and ratio 0.5, y swings between 81 and 99.
            float y = (float) (waveMaxY * waterLevelRatio + waveMaxY * 0.05f * Math.sin(PI2TimesDividePeriod * x));
            // Each column is filled from the curve down past the bottom edge, making the area
            // under the wave solid.
            bitmapCanvas.drawLine(x, y, x, waveMaxY + 1, paint);
            points[x] = y;
        }
        // 绘制下半个波纹
        paint.setColor(0xffb0d661);
        // The front wave reuses the back wave's heights a quarter period ahead (45 px at 180 px),
        // wrapping the index past the end, and is drawn opaque over the translucent back wave so
        // both show.
        int shift = waveMaxY / 4;
        for (int x = 0; x < waveMaxY + 1; x++) {
            bitmapCanvas.drawLine(x, points[(x + shift) % (waveMaxY + 1)], x, waveMaxY + 1, paint);
        }
        // 应用波纹bitmap
        waveShader = new BitmapShader(waveBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        wavePaint.setShader(waveShader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /*绘制顺序切勿调整*/
        drawPieChart(canvas);
        // Later calls paint over earlier ones: the highlight covers its normal slice, the circle
        // covers the slices' inner points, and the wave and text lie on the circle.
        drawHighlight(canvas);
        drawPieInnerTxt(canvas);
        drawCenterCircle(canvas);
        drawCenterWave(canvas);
        drawCenterTxt(canvas);
    }

    /*绘制水波纹内容*/
    private void drawCenterWave(Canvas canvas) {
        int width = getWidth();

        // The shader matrix is rebuilt on every frame from the current shift, level and rotation.
        int radius = ViewUtils.INSTANCE.dp2px(getResources(), 45);
        if (waveShader != null) {
            if (wavePaint.getShader() == null) {
                wavePaint.setShader(waveShader);
            }

            // scale shader matrix with a constant
            waveShaderMatrix.setScale(1f, 1f, 0, radius * 2 * waterLevelRatio);
            // translate shader matrix with waveShiftRatio and waterLevelRatio
            waveShaderMatrix.postTranslate(
                    // 在X方向上偏移
                    waveShiftRatio * (radius * 2),
                    /*特定的数据更改水位线高度：注意maxPieData 数据值是否带有具体意义*/
                    (width / 2 - radius)
                            + ((maxPieData == null || maxPieData.value <= 0 ? DEF_WAVE_WATER_LEVEL : waterLevelRatio) - 0.5f)
                            * (radius * 2));
            // So far, x moves one wave period per shift cycle, and y moves the bitmap's 0.5
            // baseline to the stored level, measured in diameters from the circle's top; a stored
            // 0.3 puts it 0.3 diameters down. If there is no largest slice with a positive
            // value, the level is 0.5. The rotation then turns the result about the view centre.
            waveShaderMatrix.postRotate(waveDegress, width / 2, width / 2);

            // For a 400 px view and 90 px radius the circle top is at 110; a stored 0.3 gives a y
            // shift of 110 - 0.2 × 180 = 74, putting the bitmap's baseline row 90 at 164, which is
            // 0.3 × 180 below the top.
            waveShader.setLocalMatrix(waveShaderMatrix);

            // Same centre and 45 dp radius as drawCenterCircle, so the wave fills exactly that
            // circle.
            canvas.drawCircle(width / 2, width / 2, radius, wavePaint);
        } else {
            wavePaint.setShader(null);
        }
    }

    /*绘制中心内容*/
    private void drawCenterTxt(Canvas canvas) {
        int width = getWidth();
        int radius = ViewUtils.INSTANCE.dp2px(getResources(), 45);
        pieChartLabelPaint.setColor(colorCenterTxt);

        // The "0" is written into the field itself and stays until setTxtCenter is called again.
        if (TextUtils.isEmpty(txtCenter)) txtCenter = "0";
        /*正中间文字数值显示，动态调节文字内容大小*/
        float textSize = ViewUtils.INSTANCE.dp2px(getResources(), 30);
        float textSizeDef = ViewUtils.INSTANCE.dp2px(getResources(), 20);
        pieChartLabelPaint.setTextSize(textSize);

        // Shrinks the font 1 px at a time from 30 dp until the text fits the diameter less 10 dp
        // or the size reaches 20 dp, where it stops even if still too wide; at density 2 that is
        // from 60 px to at least 40 px against a 160 px limit.
        while (pieChartLabelPaint.measureText(txtCenter) > radius * 2 - ViewUtils.INSTANCE.dp2px(getResources(), 10)
                && textSize > textSizeDef) {
            textSize -= 1;
            pieChartLabelPaint.setTextSize(textSize);
        }

        pieChartLabelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        pieChartLabelPaint.getTextBounds(txtCenter, 0, txtCenter.length(), calueRect0);
        // The text is centred by its measured width, and its baseline sits half its bound height
        // below centre, raised by 4 dp.
        float baseY = width / 2 + calueRect0.height() / 2 - ViewUtils.INSTANCE.dp2px(getResources(), 4);
        canvas.drawText(txtCenter, width / 2 - calueRect0.width() / 2, baseY, pieChartLabelPaint);
        // Resets the shared label paint to the regular face, since drawPieInnerTxt uses the same
        // paint on the next frame.
        pieChartLabelPaint.setTypeface(Typeface.DEFAULT);

        if (!TextUtils.isEmpty(txtCenterTip)) {
            /*下方的提示文字*/
            pieChartLabelPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 12));
            pieChartLabelPaint.getTextBounds(txtCenterTip, 0, txtCenterTip.length(), calueRect0);
            pieChartLabelPaint.setColor(getResources().getColor(R.color.color_grey_900));
            // The tip's baseline is its own height plus 8 dp below the value's baseline.
            canvas.drawText(txtCenterTip,
                    width / 2 - calueRect0.width() / 2,
                    baseY + calueRect0.height() + ViewUtils.INSTANCE.dp2px(getResources(), 8),
                    pieChartLabelPaint);
        }
    }

    /*绘制饼图内部文字内容*/
    private void drawPieInnerTxt(Canvas canvas) {
        // Labels are drawn only for a list of exactly four entries, one per quarter.
        if (data != null && !data.isEmpty() && data.size() == 4) {
            int width = getWidth();
            /*文字与数值之间的间距*/
            int lineHeight = ViewUtils.INSTANCE.dp2px(getResources(), 3);
            /*文字相对中心的偏移距离*/
            int space = ViewUtils.INSTANCE.dp2px(getResources(), 68);

            /*绘制饼图内部的文字*/
            pieChartLabelPaint.setColor(colorPieChartTxt);
            pieChartLabelPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 12));
            for (int i = 0; i < data.size(); i++) {
                PieChartListBean bean = data.get(i);
                pieChartLabelPaint.getTextBounds(bean.type, 0, bean.type.length(), calueRect0);

                // Negative values show as "-%"; others go through df, so 42.0 gives "42%".
                String calue = String.format(Locale.getDefault(), "%s%%", bean.value < 0 ? "-" : df.format(bean.value));
                pieChartLabelPaint.getTextBounds(calue, 0, calue.length(), calueRect1);

                float calueX = 0, calueY = 0;
                float txtTypeX = 0, txtTypeY = 0;

                // Quarters follow drawArc's clockwise angles from 3 o'clock: 0 lower right, 1
                // lower left, 2 upper left, 3 upper right. Lower quarters put the type first with
                // the value beneath it; upper quarters put the type's baseline space/2 above
                // centre with the value above it.
                switch (i) {
                    case 0:
                        calueX = txtTypeX = width / 2 + space / 2;
                        txtTypeY = width / 2 + space / 2 + calueRect0.height();
                        calueY = txtTypeY + calueRect1.height() + lineHeight;
                        break;
                    case 1:
                        calueX = txtTypeX = width / 2 - space / 2;
                        txtTypeY = width / 2 + space / 2 + calueRect0.height();
                        // Left-hand quarters right-align both strings on width/2 - space/2 by
                        // subtracting their measured widths.
                        txtTypeX = calueX - calueRect0.width();
                        calueX = calueX - calueRect1.width();
                        calueY = txtTypeY + calueRect1.height() + lineHeight;
                        break;
                    case 2:
                        calueX = txtTypeX = width / 2 - space / 2;
                        txtTypeY = width / 2 - space / 2;
                        txtTypeX = calueX - calueRect0.width();
                        calueX = calueX - calueRect1.width();
                        calueY = txtTypeY - lineHeight - calueRect1.height();
                        break;
                    case 3:
                        calueX = txtTypeX = width / 2 + space / 2;
                        txtTypeY = width / 2 - space / 2;
                        calueY = txtTypeY - lineHeight - calueRect1.height();
                        break;
                }

                canvas.drawText(bean.type, txtTypeX, txtTypeY, pieChartLabelPaint);
                canvas.drawText(calue, calueX, calueY, pieChartLabelPaint);
            }
        }
    }

    /*绘制高亮显示的扇形块*/
    private void drawHighlight(Canvas canvas) {
        int width = getWidth();

        if (data != null && !data.isEmpty() && data.size() == 4 && maxPieData != null) {
            pieChartPaint.setColor(colorPieChart);
            int len = data.size();
            for (int i = 0; i < len; i++) {
                PieChartListBean temp = data.get(i);

                // Matched by reference, so only the object returned by Collections.max is
                // enlarged, and not at all when its value is zero or below.
                if (maxPieData != temp || maxPieData.value <= 0) continue;
                /*饼图数据大块的offset*/
                if (i == 0) {
                    // Each highlight rectangle spans the whole view, inset by gapHeight only on
                    // the two sides facing the other slices, which keeps the slice's centre but
                    // adds highlightOffset to its radius: at 400 px and density 2, slice 0 goes
                    // from (18,18,388,388) to (6,6,400,400), centre 203 in both, radius 185 to
                    // 197.
                    temp.rect.set(0 + gapHeight, 0 + gapHeight, width, width);
                } else if (i == 1) {
                    temp.rect.set(0, gapHeight, width - gapHeight, width);
                } else if (i == 2) {
                    temp.rect.set(0, 0, width - gapHeight, width - gapHeight);
                } else if (i == 3) {
                    temp.rect.set(0 + gapHeight, 0, width, width - gapHeight);
                }

                // Same colour as the normal slice and drawn over it, so it shows only as that
                // slice reaching further out.
                canvas.drawArc(temp.rect, 90 * i, 90, true, pieChartPaint);
            }
        }
    }

    /*绘制中心圆圈区域*/
    private void drawCenterCircle(Canvas canvas) {
        int width = getWidth();
        /*绘制中间的圆*/
        int radius = ViewUtils.INSTANCE.dp2px(getResources(), 45);
        centerPaint.setColor(getResources().getColor(R.color.color_grey_900));
        // A SOLID blur draws the circle solid plus a 30 px blurred halo around it; the unblurred
        // theme-coloured circle then covers the grey interior, leaving only the halo.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(30, BlurMaskFilter.Blur.SOLID);
        centerPaint.setMaskFilter(blurMaskFilter);
        canvas.drawCircle(width / 2, width / 2, radius, centerPaint);
        centerPaint.setMaskFilter(null);
        centerPaint.setColor(getResources().getColor(R.color.color_main_theme));
        canvas.drawCircle(width / 2, width / 2, radius, centerPaint);
    }

    // draw the four pie slices
    private void drawPieChart(Canvas canvas) {
        /*饼图正常显示的矩形大致为：长宽(int:width) - highlightOffset * 2*/
        int width = getWidth() - highlightOffset * 2;

        // Each slice's rectangle is the view inset by highlightOffset on all sides, then by
        // gapHeight on the two sides toward its neighbours; this moves its point gapHeight/2 off
        // centre on each axis, so at density 2 slice 0 centres on 203 and slice 1 on 197, a 6 px
        // gap.
        if (data != null && !data.isEmpty() && data.size() == 4) {
            pieChartPaint.setColor(colorPieChart);

            int len = data.size();
            for (int i = 0; i < len; i++) {
                PieChartListBean temp = data.get(i);

                /*0号位于第4象限*/
                if (i == 0) {
                    temp.rect.set(0 + highlightOffset + gapHeight,
                            0 + highlightOffset + gapHeight,
                            width + highlightOffset,
                            width + highlightOffset);
                }/*1号位于第3象限*/ else if (i == 1) {
                    temp.rect.set(0 + highlightOffset,
                            0 + highlightOffset + gapHeight,
                            width + highlightOffset - gapHeight,
                            width + highlightOffset);
                }/*2号位于第2象限*/ else if (i == 2) {
                    temp.rect.set(
                            0 + highlightOffset,
                            0 + highlightOffset,
                            width + highlightOffset - gapHeight,
                            width + highlightOffset - gapHeight);
                }/*3号位于第1象限*/ else if (i == 3) {
                    temp.rect.set(
                            0 + highlightOffset + gapHeight,
                            0 + highlightOffset,
                            width + highlightOffset,
                            width + highlightOffset - gapHeight);
                }

                // Start angle 90 × i places entry i in its quarter; the sweep is always 90, so
                // slice sizes do not follow the values.
                canvas.drawArc(temp.rect, 90 * i, 90, true, pieChartPaint);
            }
        }
    }

    /**
     * Set the ratio of water level.
     * 控制水位高度比例
     * param not <b>NEGATIVE(负数)</b>
     */
    public void setWaterLevelRatio(float waterLevelRatio) {
        // Zero or below becomes 0.5 and 1 or above becomes 0.99, then the level is inverted
        // because screen y grows downward: 0.7 stores 0.3, placing the baseline 0.3 diameters
        // below the top so the circle looks 70% full.
        if (waterLevelRatio <= 0) waterLevelRatio = DEF_WAVE_WATER_LEVEL;
        if (waterLevelRatio >= 1) waterLevelRatio = 0.99f;
        this.waterLevelRatio = 1 - waterLevelRatio;
    }

    public void setWaveRotate(float waveDegress) {
        // Animates by the given delta over 700 ms; a target of 360 or more is wrapped, so 300 plus
        // 90 gives 30 and the animator runs from 300 down to 30, while negative targets are kept
        // as they are.
        float from = this.waveDegress;
        float to = this.waveDegress + waveDegress;

        if (to >= 360) to %= 360;

        waterRotateAnim = ObjectAnimator.ofFloat(this, "waveDegress", from, to);
        waterRotateAnim.setDuration(700);
        waterRotateAnim.setInterpolator(new DecelerateInterpolator());
        waterRotateAnim.start();
    }

    /**
     * Set by waterRotateAnim through the name "waveDegress"; with no invalidate here, the rotation
     * appears on frames drawn for other reasons, such as the shift animation.
     */
    protected void setWaveDegress(float waveDegress) {
        this.waveDegress = waveDegress;
    }

    protected void setWaveShiftRatio(float waveShiftRatio) {
        // Invalidates only on a change, so repeated identical animator values cost no redraw.
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public void setData(List<PieChartListBean> data) {
        this.data = data;
        // Collections.max uses the bean's natural ordering; it throws for an empty list, and a
        // null list fails too.
        maxPieData = Collections.max(data);
    }

    public void setTxtCenter(String txtCenter, String txtCenterTip) {
        this.txtCenter = txtCenter;
        this.txtCenterTip = txtCenterTip;
    }

    public void animWaveEnable(boolean wEnable) {
        try {
            // Enabling starts only the shift loop; disabling ends it and any rotation, and end()
            // leaves each animator at its final value.
            if (waveShiftAnim != null) if (wEnable) waveShiftAnim.start(); else waveShiftAnim.end();
            if (waterRotateAnim != null && !wEnable) waterRotateAnim.end();
        } catch (Exception e) {
            GzLog.e(TAG, "animWaveEnable: 动画异常" + "\n" + e.getMessage());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the animations so they no longer drive the detached view; waveShader stays set, so
        // dropping the bitmap field does not remove the wave.
        animWaveEnable(false);
        if (waveBitmap != null) waveBitmap = null;
    }
}
