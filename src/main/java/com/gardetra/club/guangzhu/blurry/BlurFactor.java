package com.gardetra.club.guangzhu.blurry;

import android.graphics.Color;

/**
 * Blur settings. By default radius is 25, sampling is 1 and the overlay color is transparent.
 */
public class BlurFactor {
    public static final int DEFAULT_RADIUS = 25;
    public static final int DEFAULT_SAMPLING = 1;
    /**
     * the width of the original bitmap
     */
    public int width;
    /**
     *the height of the original bitmap
     */
    public int height;
    /**
     *the radius of the Gaussian
     */
    public int radius = DEFAULT_RADIUS;
    /**
     * 缩放倍数
     */
    public int sampling = DEFAULT_SAMPLING;
    /**
     * 渲染的颜色，那么在模糊的上层会绘制一层颜色，
     * 类似于遮罩效果
     */
    public int color = Color.TRANSPARENT;
}
