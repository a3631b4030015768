package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 大图浏览：整张显示，setcurrentPosition 翻到指定的图
 */
public class FlashBigView extends FlashView {

    public FlashBigView(Context context) {
        super(context);
    }

    public FlashBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ImageView.ScaleType scaleType() {
        return ImageView.ScaleType.FIT_CENTER;
    }

    public void setcurrentPosition(int position) {
        setCurrentItem(position, false);
    }
}
