/*
 * A ListView that scrolls itself by the finger's vertical movement on each touch move, then passes
 * every event on to the normal ListView handling. The touch Y from the last DOWN or MOVE is kept
 * between events so that each move scrolls by the distance travelled since the previous one.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.gardetra.club.guangzhu.utils.GzLog;

public class ListScrollView extends ListView {


    /**
     * Last touch Y seen, set on DOWN and advanced on each MOVE.
     */
    private float y;
    /**
     * First child after inflation, or left null when the list inflates with no children.
     */
    private View inner;

    public ListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListScrollView(Context context) {
        super(context);
    }

    private int sdf = 0;

    /**
     * 设置子View
     */
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A null event skips the drag tracking and goes straight to the superclass.
        if (ev == null) return super.onTouchEvent(ev);
        else {
            commOnTouchEvent(ev);
            return super.onTouchEvent(ev);
        }
    }

    private void commOnTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                y = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                final float preY = y;
                float nowY = ev.getY();
                // The cast truncates toward zero. For example, preY 300.0 and nowY 279.6 give 20,
                // and scrollBy(0, 20) moves the content up 20 px; a finger moving down gives a
                // negative delta.
                int deltaY = (int) (preY - nowY);
                scrollBy(0, deltaY);
                GzLog.e("local", "移动位置的差值----" + deltaY);
                // Storing the current Y makes the next delta relative to this event, not to the
                // DOWN point.
                y = nowY;
                break;
        }
    }
}
