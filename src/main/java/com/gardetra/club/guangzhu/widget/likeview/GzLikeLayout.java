/*
 * A FrameLayout whose likeAnimation scales it to 1.3x over 150 ms, then back to 1x over another
 * 150 ms.
 */
package com.gardetra.club.guangzhu.widget.likeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 点赞按钮的外层: likeAnimation() 播放一次点赞动画(放大后回弹)
 */
public class GzLikeLayout extends FrameLayout {
    public GzLikeLayout(Context context) {
        this(context, null);
    }

    public GzLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void likeAnimation() {
        // Cancelling and resetting scale first makes a repeated tap start from normal size, not
        // from mid-animation.
        animate().cancel();
        setScaleX(1f);
        setScaleY(1f);
        animate().scaleX(1.3f).scaleY(1.3f).setDuration(150)
                .withEndAction(() -> animate().scaleX(1f).scaleY(1f).setDuration(150).start())
                .start();
    }
}
