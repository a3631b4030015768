/*
 * Scales each page by its distance from the centre position.
 */
package com.gardetra.club.guangzhu.widget.banner_youth.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * banner缩放切换：当前页原大小，离开中间的页面按距离缩小，一页之外停在 MIN_SCALE
 */
public class GzScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        // Position 0 gives 1.0, 0.5 gives 0.95, and 1 or beyond on either side gives 0.9.
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - distance);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
