/*
 * A page viewer whose swiping can be switched off. While scrollEnable is false, both touch hooks
 * return false without calling the base class, so the pager neither intercepts touches meant for
 * its children nor handles any itself, and child views still receive their touches.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import im.unicolas.trollbadgeview.LimitPagerView;

public class GzPageViewer extends LimitPagerView {
    private static final String TAG = "GzPageViewer";

    // scroll flag
    private boolean scrollEnable = true;

    public GzPageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GzPageViewer(Context context) {
        this(context, null);
    }

    private void init(Context context) {
    }

    /**
     * Takes effect on the next touch event; the flag starts as true.
     */
    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    public boolean isScrollEnable() {
        return scrollEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnable) return super.onTouchEvent(ev);
        else return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollEnable) return super.onInterceptTouchEvent(event);
        else return false;
    }
}
