/*
 * Shows a vertical list of strings as a picker, with the row at currtPos drawn larger in green and
 * every row centred horizontally at a fixed pitch of font height plus spacing. Drags reach
 * scroll() through the GestureDetector, which arms the Scroller. computeScroll then shifts the
 * content by the Scroller's final Y in one step and derives currtPos from the new scroll position.
 * On release, jScroll starts one more move that snaps to a whole row or back inside the bounds,
 * and finishScroll then notifies the listeners. setItem must supply the data first, because it
 * also sets the bound jScroll uses.
 */
package com.gardetra.club.guangzhu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.Scroller;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义滚动控件
 */
@SuppressLint("DrawAllocation")
public class WheelView extends View {

    private List<String> dataListItems = new ArrayList<>();//绘制的数据集合
    private Context mContext;//上下文
    private Scroller scroller;//滚动器
    private GestureDetector gestureDetector;//手势监听器
    private float textsizeFefValue = 30;//字体大小
    private float spacingmult = 15;//条目间距
    private int visibleItemNumber = 3;//可见条目数
    private int viewWidth = 0;//控件的宽度
    /**
     * Finger distance is divided by this, so a 13 px drag moves the content 10 px.
     */
    private float pulloff = 1.3f;//滑动距离的缩放系数
    private String slideTag = "";// 滑动标识：up->上、down->下
    private Paint textPaintItems;//控件画笔
    private Paint textPaintValues;//控件画笔
    private int fontHeight;//控件字体最大高度
    /**
     * Index of the centred row; at scroll 0 it is 1, since three rows show and row 0 sits at the
     * top.
     */
    private int currtPos;//当前居中的位置
    private int touchSlop;//最小滑动距离
    private int flingVelocity;//最小抛动速度
    private int scrollingOffset = 0;//滚动的偏移量
    private boolean flag = false;
    /**
     * Copy of getScrollY taken after each applied move; jScroll snaps from it and scroll() starts
     * the Scroller at it.
     */
    private int lastScrollY = 0;//滚动距离，用以判断当前位置的移动
    private float startY = 0;
    /**
     * Gate for computeScroll: a pending move is applied only while this is true, and it is cleared
     * after one application, so each startScroll shifts the content once.
     */
    private boolean isStopScroll = false;//停止滚动事件
    private int scrollTotalDistance = 0;
    private int getDefautY = 0;
    private int myLastScrollY = 0;//上次滚动的最终位置
    private Rect rect;//读取文字边界
    /**
     * Scroll position at which the last row is centred, (size - 2) row pitches; set by setItem.
     */
    private float totalDistance;
    private int areaDetal;
    private TypedArray obtainStyle;
    private int itemsHeight;
    private boolean isTouchFlag = false;
    private int bytesize = 0;

    /**
     * All constructors defer to init, so paints and the text size are set however the view is
     * created.
     */
    public WheelView(Context context) {
        super(context);
        init(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Starting at lastScrollY with a delta of scrollingOffset - lastScrollY makes the Scroller's
     * final Y equal the scaled step alone, which computeScroll adds to the scroll position;
     * distanceY 26 gives a final Y of 20.
     */
    public void scroll(float scrollDistance) {
        scrollingOffset = (int) (scrollDistance / pulloff);
        int i = scrollingOffset - lastScrollY;//理论滚动的距离
        scroller.startScroll(0, lastScrollY, 0, i);
        invalidate();
    }

    /**
     * 初始化相应的配置
     *
     * @param context
     * @param attrs
     */
    public void init(Context context, AttributeSet attrs) {
        //得到上下文
        mContext = context;
        //初始化滚动器和手势监听器
        scroller = new Scroller(context);
        // gestureListener is a field initialiser, so it already exists when the constructor calls
        // init.
        gestureDetector = new GestureDetector(context, gestureListener);
        //摁着不放是否开启，开启将会不断执行回调截面
        gestureDetector.setIsLongpressEnabled(false);
        //键值关联配置
        obtainStyle = context.obtainStyledAttributes(attrs, R.styleable.wheelview);
        // Index 0 of the wheelview styleable is read as a dimension; without the attribute the 30
        // default stays.
        textsizeFefValue = obtainStyle.getDimension(0, textsizeFefValue);
        obtainStyle.recycle();
        // viewWidth is read once, after the first layout; onMeasure sets it again on each pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //调用时机：初次View显示或者View层级变化
            @Override
            public void onGlobalLayout() {
                // 获取View宽度
                viewWidth = getWidth();
                //根据以上时机立即销毁此监听器
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        ViewConfiguration config = ViewConfiguration.get(context);
        // 最小滑动距离
        touchSlop = config.getScaledTouchSlop();
        flingVelocity = config.getScaledMinimumFlingVelocity();
        // 配置普通条目画笔
        textPaintItems = new Paint();
        textPaintItems.setColor(Color.parseColor("#ffffff"));
        textPaintItems.setStyle(Paint.Style.FILL);//填充
        textPaintItems.setTextSize(textsizeFefValue);//自定义文字大小
        textPaintItems.setTypeface(ApplicationInfo.getInstance().gettf());
        // 配置中间选择条目画笔
        textPaintValues = new TextPaint();
        textPaintValues.setColor(Color.parseColor("#76b347"));
        textPaintValues.setStyle(Paint.Style.FILL);
        // The centred row uses 1.3 times the base size, but fontHeight comes from the base paint,
        // so the row pitch does not grow for it.
        textPaintValues.setTextSize(textsizeFefValue * 1.3f);
        textPaintValues.setTypeface(ApplicationInfo.getInstance().gettf());
        // 获取字体高度
        fontHeight = getFontHeight(textsizeFefValue, textPaintItems);
        //文字边界读取器
        rect = new Rect();
    }

    /**
     * Every item is drawn, and the offset from scrollBy decides which rows land inside the view.
     * With spacing 15 and fontHeight 36, row 0's baseline is 15 + 18 plus the baseline offset and
     * row 1's is 30 + 54, so rows are 51 px apart, the pitch jScroll and setItem use.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataListItems.size() > 0) {
            for (int i = 0; i < dataListItems.size(); i++) {
                Paint.FontMetrics fontMetrics = textPaintItems.getFontMetrics();
                //Top和Bottom的间距/2 再减去Bottom的值，得到基准线的偏移
                float baselineY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
                //第i条的Y坐标 = (i+1)*间距 + 字体高度*(2i+1)/2 + 基准线偏移
                int seY = (int) ((i + 1) * (spacingmult) + fontHeight * (i * 2 + 1) / 2 + baselineY);
                // The centred row is measured with the larger paint, so it is centred by its own
                // width.
                if (i == currtPos) {
                    textPaintValues.getTextBounds(dataListItems.get(currtPos), 0, dataListItems.get(currtPos).length(), rect);//获取条目宽度
                    int fontWidht = rect.width();
                    //水平居中绘制
                    canvas.drawText(dataListItems.get(currtPos), getMeasuredWidth() / 2 - fontWidht / 2, seY, textPaintValues);
                } else {
                    textPaintItems.getTextBounds(dataListItems.get(i), 0, dataListItems.get(i).length(), rect);
                    int fontWidht = rect.width();
                    canvas.drawText(dataListItems.get(i), getMeasuredWidth() / 2 - fontWidht / 2, seY, textPaintItems);
                }
            }
        }
    }

    /**
     * The Scroller is not stepped frame by frame: a pending move adds its whole final Y at once.
     * currtPos then becomes scrollY over the pitch plus 1, cast down, so with pitch 51, scrollY
     * 102 gives 3 and -51 gives 0.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {//初始false，开始计算则true
            if (isStopScroll) {
                isStopScroll = false;
                myLastScrollY = scroller.getFinalY();
                //Y轴的移动距离
                scrollBy(0, scroller.getFinalY());//只是 View的内容移动了，实际上 View 还在原位置
                //根据这个偏移量，来判断当前条目的居中位置
                lastScrollY = getScrollY();
                currtPos = (int) (lastScrollY / (fontHeight + spacingmult) + 1);
                //在停止滑动时调用
                finishScroll(selectFlag);
                postInvalidate();//请求重绘
            }
        }
    }

    /**
     * ACTION_UP snaps and returns false. Every other action goes to the gesture detector and
     * returns true, and the parent is told not to intercept, so an enclosing scroller does not
     * take the drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eventConsumed = true;//消耗触摸事件
        if (event.getAction() == MotionEvent.ACTION_UP) {                 // 当前点击活动为松开时
            // Set before jScroll so the snap move it starts is applied by computeScroll.
            isStopScroll = true;
            //滚动条到达理想位置
            jScroll();
            eventConsumed = false;
        } else {//按下或者移动
            //拦截特征事件
            getParent().requestDisallowInterceptTouchEvent(true);
            //原有的事件将交个手势处理器处理
            gestureDetector.onTouchEvent(event);
        }
        return eventConsumed;
    }

    /**
     * Works from lastScrollY, the position after the last applied drag. With pitch 51 and half
     * pitch 25, lastScrollY 130 leaves 28 and moves forward 23 to 153, while 110 leaves 8 and
     * moves back to 102.
     */
    public void jScroll() {
        //单个条目占用的高度（字体高度+间距）
        int myHeight = (int) (fontHeight + spacingmult);
        //半距
        int halfItemsHeight = myHeight / 2;
        //超出整条目的部分
        int areaHeight = lastScrollY % myHeight;
        //需要补齐的距离
        int scrollHeight;
        // Java's % keeps the sign of lastScrollY, hence the absolute values; the final else branch
        // sees only positions between 0 and totalDistance.
        if (Math.abs(areaHeight) >= halfItemsHeight) {
            scrollHeight = myHeight - Math.abs(areaHeight);
        } else {
            scrollHeight = Math.abs(areaHeight);
        }
        //总前进后退移动距离
        int offet;
        if (Math.abs(areaHeight) >= halfItemsHeight) {
            offet = scrollHeight;
        } else {
            offet = -scrollHeight;
        }
        // 向上越界
        if (lastScrollY <= (-myHeight)) {
            currtPos = 0;
            // A final Y of -lastScrollY - myHeight brings the position to -myHeight, where
            // currtPos works out to 0; -80 moves by 29.
            scroller.startScroll(0, 0, 0, -lastScrollY - myHeight);
        }
        // 向下越界
        else if (lastScrollY >= totalDistance) {
            currtPos = dataListItems.size();
            // Leaves the position at totalDistance with the last row centred; computeScroll
            // recomputes currtPos from there.
            scroller.startScroll(0, 0, 0, (int) (-lastScrollY + totalDistance));
        }
        else if (lastScrollY <= 0 && lastScrollY >= -myHeight) {//第一条到第二条之间
            // Up to half a row above 0 returns to 0 with row 1 centred; further goes to -myHeight
            // with row 0 centred.
            if (lastScrollY >= -halfItemsHeight) {
                // 复位
                scroller.startScroll(0, 0, 0, -lastScrollY);
            } else {
                // 滚动到第一条
                scroller.startScroll(0, 0, 0, -lastScrollY - myHeight);
            }
        } else scroller.startScroll(0, 0, 0, offet);
        //手动绘制
        invalidate();
    }

    /**
     * Height holds visibleItemNumber rows plus a gap above each and below the last: 3 rows of 36
     * with spacing 15 give 108 + 60 = 168. Width is the given size when exact; otherwise it is the
     * widest item in the centre paint plus padding, capped under AT_MOST.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //得到View宽度属性
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        //View宽数据
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        //精确尺寸
        if (modeW == MeasureSpec.EXACTLY) {
            viewWidth = sizeW;
        } else {
            //默认宽度: the widest item in the centre row's larger text, plus the padding
            int textWidth = 0;
            for (String item : dataListItems)
                textWidth = Math.max(textWidth, (int) Math.ceil(textPaintValues.measureText(item)));
            int myWidh = getPaddingLeft() + getPaddingRight() + textWidth;
            if (modeW == MeasureSpec.AT_MOST) {
                //取小值
                viewWidth = Math.min(myWidh, sizeW);
            } else {
                //无限制就按照自己规定的宽度
                viewWidth = myWidh;
            }
        }
        //总高度 = 可见条目的字体高度 + 各条目间距
        float h = ((visibleItemNumber * fontHeight) + spacingmult * (visibleItemNumber + 1));
        // Average height per visible row, so 168 / 3 gives 56.
        itemsHeight = (int) (h / visibleItemNumber);
        setMeasuredDimension(viewWidth, (int) h);
    }

    /**
     * 获取字体高度
     *
     * @param fontSize
     * @return
     */
    public int getFontHeight(float fontSize, Paint paint) {
        // Sets the paint's text size as a side effect, then rounds the ascent-to-descent span up,
        // so 40.2 counts as 41.
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * 设置默认显示在位置 移动滑动距离还有位置
     */
    public void setItem(List<String> listItems, String items) {

        // Items are copied into the view's own list, so later changes to listItems do not change
        // what is drawn.
        dataListItems.clear();
        dataListItems.addAll(listItems);
        isStopScroll = true;
        int currtInt = 0;
        int detalPos = 0;//距离需要移动的倍数
        int scrollDistance = 0;//要移动的距离
        // An item absent from the list gives -1 and a distance of minus two rows.
        currtPos = listItems.indexOf(items);
        currtInt = currtPos;
        detalPos = currtInt - 1;
        // Centring row p takes (p - 1) pitches, since row 1 is centred at scroll 0; p = 4 with
        // pitch 51 gives 153.
        scrollDistance = (int) (detalPos * (spacingmult + fontHeight));
        int mysize = listItems.size() - 2;
        // Five items give 3 * 51 = 153.
        totalDistance = (int) (mysize * (spacingmult + fontHeight));
        // As in scroll(), the final Y equals scrollDistance, which computeScroll adds to the
        // current scroll position.
        scroller.startScroll(0, lastScrollY, 0, scrollDistance - lastScrollY);
        // A width that wraps the items is measured again for the new ones.
        requestLayout();
        invalidate();
    }

    /**
     * 监听手势滑动
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Returning true lets the detector go on to report scroll events for this gesture.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are not consumed, so release is handled only by the snap in onTouchEvent.
            return false;
        }

        // distanceY is the change since the previous callback, positive when the finger moves up.
        // Nothing moves while the finger is back at its starting Y.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            //获取到滑动的距离，由于控件的Y轴由上至下扩大，因此向上滑动是负数，向下滑动是正数
            float i2 = e2.getY() - e1.getY();
            isStopScroll = true;
            if (i2 > 0) {
                slideTag = "down";
                scroll(distanceY);
            } else if (i2 < 0) {
                slideTag = "up";
                scroll(distanceY);
            }
            return true;
        }
    };

    /**
     * 获取当前位置
     *
     * @return
     */
    public int getCurrtPos() {
        return currtPos;
    }

    boolean selectFlag = false;

    /**
     * Scrolls only when mydata is at or after the centred row; an absent item gives -1 and does
     * nothing while currtPos is 0 or more.
     */
    public void limitArea(String mydata) {
        int limitPos = dataListItems.indexOf(mydata);
        if (limitPos >= currtPos) {
            setAreaItem(mydata);
        }
    }

    /**
     * 限制区间
     */
    public void setAreaItem(String items) {
        // Distance is the row difference times the pitch; at zero the gate is cleared, so
        // computeScroll neither moves nor calls finishScroll.
        isStopScroll = true;
        int limitPos = dataListItems.indexOf(items);
        int detalPos = limitPos - currtPos;
        int scrollDistance = (int) (detalPos * (spacingmult + fontHeight));
        if (scrollDistance == 0) {
            isStopScroll = false;
        }
        scroller.startScroll(0, 0, 0, scrollDistance);
        invalidate();
    }

    /**
     * Single listeners: the add methods replace any earlier one.
     */
    LimitAreaListener limitAreaListener;
    LimitNoonistener limitNoonistener;

    public interface LimitAreaListener {
        void limitArea();
    }

    public interface LimitNoonistener {
        void limitNoon();
    }

    /**
     * Called by computeScroll with selectFlag after each applied move: limitArea fires only while
     * the flag is false, limitNoon every time. Each listener has its own try block, so an
     * exception in the first does not stop the second.
     */
    public void finishScroll(boolean flag) {
        try {
            if (!flag) {
                if (limitAreaListener != null) {
                    limitAreaListener.limitArea();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (limitNoonistener != null) {
                limitNoonistener.limitNoon();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }

    public void addLimitAreaListener(LimitAreaListener limitAreaListener) {
        this.limitAreaListener = limitAreaListener;
    }

    public void addLimitNoonistener(LimitNoonistener limitNoonistener) {
        this.limitNoonistener = limitNoonistener;
    }
}
