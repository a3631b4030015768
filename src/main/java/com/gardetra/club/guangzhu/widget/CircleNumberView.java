/*
 * Draws its text centred inside a filled circle and sizes itself to fit: onMeasure sets a square
 * whose side is the text width plus padding and ring width on each side. Colours and the initial
 * text come from XML attributes, and setText re-measures and redraws. Sizes are converted from sp
 * and dp through ViewUtils on every measure and draw.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.ViewUtils;

public class CircleNumberView extends View {

    int bgColor;
    int textColor;
    String text="";
    /**
     * textSize, spaceWidth and circleWidth are fixed defaults in sp and dp, turned into pixels
     * each time they are used.
     */
    int textSize=12;  //sp
    int spaceWidth=10; //dp
    int circleWidth=1; //dp

    Paint mTextPaint;
    Paint mCirclePaint;
    Paint mCirclePaint2;

    public CircleNumberView(Context context) {
        this(context,null);
    }

    public CircleNumberView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by position: background colour, text colour, then text. Missing text
        // becomes "", so measuring and drawing always get a string.
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.CircleNumberView);
        bgColor=a.getColor(0, 0xFFFFFF00);
        textColor=a.getColor(1,0xFF000000);
        text=a.getString(2);
        text=text==null? "" :text;
        a.recycle();
        init();
    }

    void init(){

        mTextPaint = new Paint();
        mCirclePaint = new Paint();
        mCirclePaint2 = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's result is overwritten, so both dimensions come from autoWidth whatever the
        // measure specs allow.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width=autoWidth();
        setMeasuredDimension(width,width);
    }

    /**
     * 计算自动宽
     */
    int autoWidth(){
        mTextPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getContext(),textSize));
        float textWidth=mTextPaint.measureText(text);

        float spaceWidth2=ViewUtils.INSTANCE.dp2px(getContext(),spaceWidth);
        float circleWidth2=ViewUtils.INSTANCE.dp2px(getContext(),circleWidth);
        // Example: if text is 40 px wide and dp2px maps 10 dp to 20 px and 1 dp to 2 px, the side
        // is 40 + 40 + 4 = 84 px.
        float width=textWidth+spaceWidth2*2+circleWidth2*2;
        return (int)width;
    }

    /**
     * 设置文本
     */
    public void setText(String text){
        // requestLayout is needed because the size depends on the text width; invalidate alone
        // would redraw inside the old square.
        this.text=text;
        requestLayout();
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float CircleWidthPx=ViewUtils.INSTANCE.dp2px(getContext(),circleWidth);

        //绘制圆形
        int r=getWidth();
        mCirclePaint.setAntiAlias(true);//消除锯齿
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);//填充并描边
        mCirclePaint.setColor(bgColor);
        mCirclePaint.setStrokeWidth(ViewUtils.INSTANCE.dp2px(getContext(),circleWidth));
        // The radius is half the width minus the ring width, so the stroke, which straddles the
        // outline, stays inside the view. r / 2 is integer division, so odd widths shift the
        // centre by half a pixel.
        canvas.drawCircle(r / 2, r / 2, r / 2-CircleWidthPx, mCirclePaint);

        int r2=getWidth();
        mCirclePaint2.setAntiAlias(true);//消除锯齿
        mCirclePaint2.setColor(bgColor);
        mCirclePaint2.setStrokeWidth(ViewUtils.INSTANCE.dp2px(getContext(), circleWidth));
        // This second circle uses the same colour, the default FILL style and a radius 2 px
        // smaller, and it is drawn over the first.
        canvas.drawCircle(r2 / 2, r2 / 2, r2 / 2-CircleWidthPx-2, mCirclePaint2);


        //绘制文本
        mTextPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getContext(),textSize));
        mTextPaint.setAntiAlias(true);//消除虚边

        mTextPaint.setColor(textColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);//文字在中央


        Paint.FontMetrics fm=mTextPaint.getFontMetrics();
        float fontHeight=fm.bottom-fm.top;//真实高度
        // Centres the font box vertically: its top sits (height - fontHeight) / 2 down, and the
        // baseline is fm.bottom above its bottom. Example: height 84, top -30 and bottom 8 give
        // fontHeight 38 and baseY 84 - 23 - 8 = 53.
        float baseY=getHeight() - (getHeight() - fontHeight)/2 - fm.bottom;
        canvas.drawText(text, r/2, baseY, mTextPaint);
    }
}
