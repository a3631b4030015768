package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只显示的星级（0 到 5 颗星）
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setIsIndicator(true);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
