/*
 * Adds one flag that is checked on every touch; when it is false, both touch methods return false
 * without reaching ViewPager, while setCurrentItem still moves pages.
 */
package com.gardetra.club.guangzhu.widget.banner_youth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; pages still turn through setCurrentItem.
 */
public class BannerViewPager extends ViewPager {
    private static final String TAG = "BannerViewPager";

    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here also leaves touches to the child pages, so their click listeners
        // still fire while swiping is off.
        return scrollable && super.onInterceptTouchEvent(ev);
    }
}
