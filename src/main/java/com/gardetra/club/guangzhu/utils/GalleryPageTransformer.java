/*
 * Page transformer for a gallery-style ViewPager that shrinks pages vertically and fades them as
 * they move away from the centre.
 */
package com.gardetra.club.guangzhu.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 画廊视图滚动辅助
 */

public class GalleryPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.85f;

    @Override
    public void transformPage(View view, float position) {

        // position is the page's offset in page widths: 0 is centred, -1 is one page to the left,
        // 1 is one page to the right. Pages beyond one width stay at the 0.85 floor.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        } else if (position <= 0) { // [-1,0] 向左滚动，左侧图片由小变大
            // Linear from 0.85 at |position| = 1 up to 1 at 0; for example, -0.5 gives 0.85 + 0.15
            // * 0.5 = 0.925. Only Y is scaled, so the page keeps its full width.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));

            view.setScaleY(scaleFactor);
            view.setAlpha(alphaFactor);
        } else if (position <= 1) { // (0,1]  向右滚动，右侧图片由小变大
            // Same formula as the left side, so the effect is symmetric about the centre.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));

            view.setScaleY(scaleFactor);
            view.setAlpha(alphaFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
