/*
 * Runs 700 ms integer animations for two custom views: one passes every frame to a caller-supplied
 * listener, the other writes each value straight into the dial.
 */
package com.gardetra.club.guangzhu.utils;

import android.animation.ValueAnimator;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.DialRingView;
import com.gardetra.club.guangzhu.widget.ProcessHorView;

public class GzAnimUtils {
    /**
     * The animator never touches hor itself, so the listener must apply the values; the view is
     * only tagged true under the id key once the animation has started.
     */
    public static void fmLevelDetailHorProcessAnim(ProcessHorView hor, int from, int end, ValueAnimator.AnimatorUpdateListener update) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, end);
        valueAnimator.setDuration(700);
        valueAnimator.addUpdateListener(update);
        valueAnimator.start();
        hor.setTag(R.id.fm_club_header_value_anim, true);
    }

    public static void animCreditPoint(final DialRingView dial, int end) {
        ValueAnimator va = ValueAnimator.ofInt(0, end);
        va.setDuration(700);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Counts from 0 up to end; e.g. end 80 gives values rising to 80 within 700 ms.
                int curValue = (int) animation.getAnimatedValue();

                dial.setPoint(curValue);
            }
        });
        va.start();
    }
}
