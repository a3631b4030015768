/*
 * Draws a colored ring with a bold score number and a smaller tip line centered inside it.
 * onMeasure sets rectRing, which onDraw uses for all centering. Each setter stores its value and
 * calls invalidate so onDraw repaints with it.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.gardetra.club.guangzhu.utils.ViewUtils;

public class DialRingView extends View {
    private static final String TAG = "DialRingView";

    private Paint paintRing;
    private RectF rectRing;
    private Paint paintTxt;
    private String txtTip;
    private String txtPoint;

    private int color_txt = 0xff262222;
    private int color_ring = 0xff8bb92b;
    private int def_width = ViewUtils.INSTANCE.dp2px(getResources(), 130);
    /**
     * Field initializers run after the View constructor and before init, so init's setStrokeWidth
     * reads this value.
     */
    private int def_ring_width = ViewUtils.INSTANCE.dp2px(getResources(), 10);

    public DialRingView(Context context) {
        this(context, null);
    }

    public DialRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        rectRing = new RectF();
        paintRing = new Paint();
        paintRing.setStyle(Paint.Style.STROKE);
        paintRing.setStrokeWidth(def_ring_width);
        paintRing.setAntiAlias(true);

        paintTxt = new Paint();
        paintTxt.setColor(color_txt);
        paintTxt.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 11));
        paintTxt.setAntiAlias(true);

        txtTip = "";
        txtPoint = String.valueOf(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT &&
                getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(def_width, def_width);
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // size
        rectRing.set(0, 0, def_width, def_width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画圆环
        paintRing.setColor(color_ring);
        // The stroke is centered on the path, so the radius is half the width minus half the
        // stroke. With 130dp and a 10dp stroke, the radius is 60dp and the outer edge falls at
        // 65dp, exactly half the width.
        canvas.drawCircle(rectRing.width() / 2, rectRing.height() / 2, def_width / 2 - def_ring_width / 2, paintRing);
        // 计分文字
        paintTxt.setTypeface(Typeface.DEFAULT_BOLD);
        // Typeface and size are reset on each draw because one paint serves both texts. init's
        // 11sp is overwritten before anything is drawn.
        paintTxt.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 30));
        float point_txt_width = paintTxt.measureText(txtPoint);
        // Centered horizontally, with the baseline at 52% of the height. The tip below uses 76%.
        canvas.drawText(txtPoint, rectRing.width() / 2 - point_txt_width / 2, rectRing.height() * 0.52f, paintTxt);
        // 提示文字
        paintTxt.setTypeface(Typeface.DEFAULT);
        paintTxt.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 13));
        float txtTipWidth = paintTxt.measureText(txtTip);
        canvas.drawText(txtTip, rectRing.width() / 2 - txtTipWidth / 2, rectRing.height() * 0.76f, paintTxt);
    }

    public void setTxtTip(String txtTip) {
        this.txtTip = txtTip;
        invalidate();
    }

    public void setPoint(int point) {
        // Stored as a decimal string. It is re-measured in every onDraw, so longer numbers stay
        // centered.
        this.txtPoint = String.valueOf(point);
        invalidate();
    }

    public void setRingColor(int color) {
        this.color_ring = color;
        invalidate();
    }
}
