// Stand-in for MPAndroidChart 3.0's Easing: the easing options the app animates with.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseOutCirc;

        /**
         * Eased progress for the linear progress t in [0, 1].
         */
        float ease(float t) {
            float u = t - 1f;
            return (float) Math.sqrt(1f - u * u);
        }
    }
}
