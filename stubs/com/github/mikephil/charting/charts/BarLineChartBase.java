// Stand-in for MPAndroidChart 3.0's BarLineChartBase: a chart view with an x axis, a left y axis
// that scales the data, a visible x range that a drag scrolls, and its renderers. It draws no
// legend, description or y labels, and neither zooms nor highlights.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis();
    protected YAxis mAxisRight = new YAxis();
    protected Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected ChartAnimator mAnimator;
    protected XAxisRenderer mXAxisRenderer;
    protected DataRenderer mRenderer;
    protected OnChartGestureListener mGestureListener;

    private String mNoDataText = "No chart data available.";
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mExtraLeftOffset, mExtraRightOffset;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    // left edge of the viewport in x values, kept within the data when used
    private float mLowestVisibleX = -Float.MAX_VALUE;
    private float mXChartMin, mXChartMax, mYChartMin, mYChartMax;

    private float mTouchStartX, mTouchLastX, mTouchLastY;
    private ChartTouchListener.ChartGesture mLastGesture = ChartTouchListener.ChartGesture.NONE;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAnimator = new ChartAnimator(animation -> postInvalidate());
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mInfoPaint.setColor(Color.GRAY);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /**
     * Takes in the current range of the data (after ChartData.notifyDataChanged).
     */
    public void notifyDataSetChanged() {
        if (mData == null || mData.getEntryCount() == 0) return;
        mXChartMin = mData.getXMin();
        mXChartMax = mData.getXMax();
        if (mXChartMin == mXChartMax) {
            mXChartMin -= 1f;
            mXChartMax += 1f;
        }
        float yMin = mData.getYMin(), yMax = mData.getYMax();
        if (yMin == yMax) {
            yMin -= 1f;
            yMax += 1f;
        }
        // 10% space above and below the values
        float space = (yMax - yMin) / 10f;
        // The 10% margin is fixed here. MPAndroidChart takes it from the y axis' space-top and
        // space-bottom settings (10% by default) and keeps a set axis minimum or maximum.
        mYChartMin = yMin - space;
        mYChartMax = yMax + space;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    /**
     * Both axes map through the left axis' transformer.
     */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        // MPAndroidChart keeps a separate transformer for AxisDependency.RIGHT; here the argument
        // is ignored.
        return mLeftAxisTransformer;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        mGestureListener = listener;
    }

    // The stand-in neither zooms nor highlights: these switches have nothing to turn off.
    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /**
     * In dp.
     */
    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
    }

    /**
     * In dp.
     */
    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
    }

    /**
     * At most this many x units are shown at once; the rest is reached by dragging.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
        if (maxXRange > 0) mVisibleXRangeMaximum = maxXRange;
    }

    /**
     * Scrolls so that the viewport starts at xValue (as far as the data reaches).
     */
    public void moveViewToX(float xValue) {
        mLowestVisibleX = xValue;
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mAnimator.animateY(durationMillis, easing);
    }

    private float visibleXRange() {
        return Math.min(mVisibleXRangeMaximum, mXChartMax - mXChartMin);
    }

    public float getLowestVisibleX() {
        return Math.max(mXChartMin, Math.min(mLowestVisibleX, mXChartMax - visibleXRange()));
    }

    public float getHighestVisibleX() {
        return getLowestVisibleX() + visibleXRange();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
    }

    /**
     * Offsets here count only the 15 dp minimum, the extra offsets and the x labels' height.
     * MPAndroidChart also makes room for the legend and the y axis labels.
     */
    private void calculateOffsets() {
        float minOffset = Utils.convertDpToPixel(15f);
        float bottom = minOffset;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            Paint paint = new Paint();
            paint.setTextSize(mXAxis.getTextSize());
            Paint.FontMetrics fm = paint.getFontMetrics();
            bottom += fm.descent - fm.ascent + Utils.convertDpToPixel(5f);
        }
        mViewPortHandler.restrainViewPort(minOffset + mExtraLeftOffset, minOffset, minOffset + mExtraRightOffset, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            if (!TextUtils.isEmpty(mNoDataText))
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        calculateOffsets();
        float lowest = getLowestVisibleX();
        mLeftAxisTransformer.prepareMatrix(lowest, visibleXRange(), mYChartMin, mYChartMax - mYChartMin);
        mXAxisRenderer.computeAxis(lowest, lowest + visibleXRange());
        mXAxisRenderer.renderGridLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        if (mRenderer != null) {
            int save = canvas.save();
            canvas.clipRect(mViewPortHandler.getContentRect());
            mRenderer.drawData(canvas);
            mRenderer.drawExtras(canvas);
            canvas.restoreToCount(save);
            mRenderer.drawValues(canvas);
        }
        mXAxisRenderer.renderAxisLabels(canvas);
    }

    /**
     * A drag scrolls the visible x range; the gesture listener hears start, drag, tap and end.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = mTouchLastX = x;
                mTouchLastY = y;
                mLastGesture = ChartTouchListener.ChartGesture.NONE;
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                if (mGestureListener != null) mGestureListener.onChartGestureStart(event, mLastGesture);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastGesture == ChartTouchListener.ChartGesture.DRAG
                        || Math.abs(x - mTouchStartX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mLastGesture = ChartTouchListener.ChartGesture.DRAG;
                    float dX = x - mTouchLastX, dY = y - mTouchLastY;
                    mLowestVisibleX = getLowestVisibleX() - mLeftAxisTransformer.pixelsToValueX(dX);
                    if (mGestureListener != null) mGestureListener.onChartTranslate(event, dX, dY);
                    invalidate();
                }
                mTouchLastX = x;
                mTouchLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mLastGesture != ChartTouchListener.ChartGesture.DRAG) {
                    mLastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                    if (mGestureListener != null) mGestureListener.onChartSingleTapped(event);
                    performClick();
                }
                if (mGestureListener != null) mGestureListener.onChartGestureEnd(event, mLastGesture);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mGestureListener != null) mGestureListener.onChartGestureEnd(event, mLastGesture);
                break;
        }
        return true;
    }
}
