/*
 * Interpolates linearly between two Points for animators.
 */
package com.gardetra.club.guangzhu.utils;

import android.animation.TypeEvaluator;

/**
 * 两点之间按比例线性取值
 */
public class PointEvaluator implements TypeEvaluator<Point> {

    @Override
    public Point evaluate(float fraction, Point startValue, Point endValue) {
        // Fraction 0.25 from (0, 0) to (100, 40) gives (25, 10); a new Point is returned on every
        // call.
        return new Point(startValue.getX() + fraction * (endValue.getX() - startValue.getX()),
                startValue.getY() + fraction * (endValue.getY() - startValue.getY()));
    }
}
