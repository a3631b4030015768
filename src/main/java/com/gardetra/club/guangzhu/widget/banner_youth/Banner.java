/*
 * Image carousel built from a BannerViewPager and a row of dot views layered in a FrameLayout. The
 * fluent setters only store settings; start builds a fresh adapter over a copy of the images,
 * rebuilds the dots and can begin auto play. Auto play is a main-thread Runnable that advances one
 * page and reposts itself while playing is true; touches, detach and reattach cancel or repost it.
 * Page selection dims every dot except the current one.
 */
package com.gardetra.club.guangzhu.widget.banner_youth;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.banner_youth.listener.OnBannerListener;
import com.gardetra.club.guangzhu.widget.banner_youth.loader.ImageLoader;
import com.gardetra.club.guangzhu.widget.banner_youth.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：一页一张图片（由 ImageLoader 加载），底部圆点指示器，自动轮播时到最后一页后回到第一页。
 * 用法：setImageLoader、setImages、setOnBannerListener ... 最后 start()。
 */
public class Banner extends FrameLayout {
    private static final String TAG = "Banner";

    /**
     * setBannerStyle：不显示指示器 / 圆点指示器
     */
    private static final int STYLE_NOT_INDICATOR = 0;
    private static final int STYLE_CIRCLE_INDICATOR = 1;
    /**
     * setIndicatorGravity：左 / 中 / 右
     */
    private static final int INDICATOR_LEFT = 5;
    /**
     * setIndicatorGravity maps 5 to left and 7 to right; any other value centres the dots.
     */
    private static final int INDICATOR_RIGHT = 7;

    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int bannerStyle = STYLE_CIRCLE_INDICATOR;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    // true between startAutoPlay and stopAutoPlay
    private boolean playing;
    private int pagerHeight;

    /**
     * Advances one page and wraps with modulo: with 3 images, page 2 goes to (2 + 1) % 3 = 0. It
     * stops rescheduling once playing is false or fewer than two images are set.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (!playing || count < 2) return;
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        // The pager is added before the indicator, so the dots are drawn on top of the images.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int padding = ViewUtils.INSTANCE.dp2px(context, 10);
        indicator.setPadding(padding, padding, padding, padding);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // This internal listener is separate from the one held in pageChangeListener, so replacing
        // that one never unhooks the dots.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        // Only the stored list changes; pages and dots stay as they are until start is called
        // again.
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    // 只保留最后一次设置的翻页监听
    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        if (this.pageChangeListener != null) viewPager.removeOnPageChangeListener(this.pageChangeListener);
        this.pageChangeListener = pageChangeListener;
        if (pageChangeListener != null) viewPager.addOnPageChangeListener(pageChangeListener);
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * Read only by start; changing it later does not start or stop a running loop.
     */
    public Banner isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        // Any style other than 0 shows the dots.
        indicator.setVisibility(bannerStyle == STYLE_NOT_INDICATOR ? GONE : VISIBLE);
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        int gravity = type == INDICATOR_LEFT ? Gravity.LEFT : type == INDICATOR_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
        indicator.requestLayout();
        return this;
    }

    public Banner setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
        return this;
    }

    /**
     * 图片区域的高度（px），0 表示铺满整个 Banner；指示器画在其下方
     */
    public void setPagerHeight(int pagerHeight) {
        this.pagerHeight = pagerHeight;
        // A value of 0 or less gives the pager MATCH_PARENT, filling the banner.
        viewPager.getLayoutParams().height = pagerHeight > 0 ? pagerHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        viewPager.requestLayout();
    }

    public int getPagerHeight() {
        return pagerHeight;
    }

    public BannerViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 按当前图片重建页面与指示器，从第一页开始；开启自动轮播时开始轮播
     */
    public Banner start() {
        // Stopping first drops any callback from an earlier start before the pages are rebuilt.
        stopAutoPlay();
        // The adapter gets its own copy, so a later setImages does not change the count the
        // running pager sees.
        viewPager.setAdapter(new BannerPagerAdapter(new ArrayList<>(images)));
        indicator.removeAllViews();
        int size = ViewUtils.INSTANCE.dp2px(getContext(), 6);
        int margin = ViewUtils.INSTANCE.dp2px(getContext(), 3);
        // Dots are made only when there are at least two images; with one image the indicator row
        // stays empty.
        for (int i = 0; i < images.size() && images.size() > 1; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xffffffff);
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = margin;
            indicator.addView(dot, lp);
        }
        setBannerStyle(bannerStyle);
        // The new adapter starts on page 0, so the first dot is lit to match.
        selectIndicator(0);
        if (autoPlay) startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        // Removing first means repeated calls leave exactly one pending callback, and the first
        // page change comes a full delayTime after the call.
        handler.removeCallbacks(nextPage);
        playing = true;
        handler.postDelayed(nextPage, delayTime);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }

    private void selectIndicator(int position) {
        // A position with no matching dot leaves every dot dimmed.
        for (int i = 0; i < indicator.getChildCount(); i++)
            indicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
    }

    /**
     * 手指按住时暂停轮播，抬起后继续
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (playing) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Pressing only cancels the pending page turn; playing stays true, so release or
                // cancel reposts it with a full delayTime.
                handler.removeCallbacks(nextPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(nextPage);
                handler.postDelayed(nextPage, delayTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removes the callback without clearing playing, so a banner that was
        // playing resumes when it is attached again.
        if (playing) startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        private final List<Object> urls;

        BannerPagerAdapter(List<Object> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A loader may supply its own ImageView; without a loader, a plain ImageView is added
            // and left empty.
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) imageLoader.displayImage(getContext(), urls.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index in the image list copied at start.
                    if (listener != null) listener.OnBannerClick(position);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem, which isViewFromObject
            // compares by identity.
            container.removeView((View) object);
        }
    }
}
