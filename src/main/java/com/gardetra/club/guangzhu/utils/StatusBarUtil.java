/*
 * Controls the status bar's colour, its icon contrast, and whether content draws under it. Every
 * public method comes down to three helpers. setStatusBarColor sets the colour and toggles the
 * layout-fullscreen flags. offsetStatusBar pushes a view down by the bar height once.
 * setStatusBarDarkFont toggles light-status-bar mode. Many public methods are aliases for a few
 * such combinations, and colour changes are skipped below API 21 and icon contrast below API 23.
 */
package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.gardetra.club.guangzhu.R;

/**
 * Describe: 沉浸式状态栏
 * <p>
 * "透明"：状态栏无底色，露出窗口背景，内容不延伸到状态栏下；
 * "ForImageView"：内容延伸到状态栏下（顶部是图片时），标题栏下移一个状态栏高度。
 */
public class StatusBarUtil {

    // 状态栏高度
    public static int getStatusBarHeight(Context context) {
        // Reads the platform dimension by name, and returns 0 when the resource is not found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    // 导航栏高度
    public static int getNavigationBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 状态栏字体颜色
     *
     * @param dark true 深色字体（浅色状态栏），false 浅色字体
     */
    public static void setStatusBarDarkFont(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; on earlier versions the method
        // returns without changing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The current flags are read first, so only the light-status-bar bit changes and every
        // other visibility flag is kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // 透明状态栏 + 深色字体
    public static void setStatusBarDarkFont$Transparent(Activity activity) {
        setStatusBarDarkFontAndTransparent(activity, true);
    }

    public static void setStatusBarDarkFontAndTransparent(Activity activity) {
        setStatusBarDarkFontAndTransparent(activity, true);
    }

    public static void setStatusBarDarkFontAndTransparent(Activity activity, boolean dark) {
        // fullScreen false keeps content below the bar, so the transparent colour shows the window
        // background behind it.
        setStatusBarColor(activity, Color.TRANSPARENT, false);
        setStatusBarDarkFont(activity, dark);
    }

    public static void setLightMode(Activity activity) {
        setStatusBarDarkFont(activity, true);
    }

    public static void applyStyle(Activity activity) {
        setStatusBarDarkFont$Transparent(activity);
    }

    public static void setStatusBarStyle(Activity activity) {
        setStatusBarDarkFont$Transparent(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setStatusBarDarkFont$Transparent(activity);
    }

    /**
     * 状态栏颜色
     *
     * @param alpha 颜色透明度，0 表示保持原色（同 ViewUtils.calculateColorWithAlpha）
     */
    public static void setColor(Activity activity, int color, int alpha) {
        // The colour is combined with alpha by ViewUtils and set without extending content under
        // the bar.
        setStatusBarColor(activity, ViewUtils.INSTANCE.calculateColorWithAlpha(color, alpha), false);
    }

    // 内容延伸到状态栏下，状态栏全透明（全屏背景图、网页）
    public static void transparentStatusBar(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT, true);
    }

    public static void setTransparent(Activity activity) {
        transparentStatusBar(activity);
    }

    public static void setTransparentForWindow(Activity activity) {
        transparentStatusBar(activity);
    }

    // 顶部为图片：内容延伸到状态栏下，标题栏下移，浅色字体
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        // dark false gives light icons, which suit a picture at the top of the screen.
        setTransparentForImageViewInFragmentAndDarkFont(activity, needOffsetView, false);
    }

    public static void setTransparentForImageViewInFragmentAndDarkFont(Activity activity, View needOffsetView, boolean dark) {
        transparentStatusBar(activity);
        offsetStatusBar(activity, needOffsetView);
        setStatusBarDarkFont(activity, dark);
    }

    /**
     * 滑动渐变：状态栏为带透明度的白色
     *
     * @param alpha 0~255
     */
    public static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView, boolean dark) {
        // Alpha 0 is fully transparent and 255 is solid white; 128 gives half-transparent white
        // over content that runs under the bar.
        setStatusBarColor(activity, Color.argb(alpha, 255, 255, 255), true);
        // When this is called again while scrolling, the view is not moved again, because
        // offsetStatusBar leaves a tag on it.
        offsetStatusBar(activity, needOffsetView);
        setStatusBarDarkFont(activity, dark);
    }

    // Fragment 中：内容延伸到状态栏下，标题栏下移，状态栏为指定颜色
    public static void setColorAndDarkFontInFragment(Activity activity, View needOffsetView, int color, boolean dark) {
        setStatusBarColor(activity, color, true);
        offsetStatusBar(activity, needOffsetView);
        setStatusBarDarkFont(activity, dark);
    }

    public static void setColor$DarkFontInFragment(Activity activity, View needOffsetView, int color, boolean dark) {
        setColorAndDarkFontInFragment(activity, needOffsetView, color, dark);
    }

    // 标题栏下移一个状态栏高度
    public static void fitTitleBar(Activity activity, View titleBar) {
        offsetStatusBar(activity, titleBar);
    }

    /**
     * @param fullScreen 内容是否延伸到状态栏下
     */
    private static void setStatusBarColor(Activity activity, int color, boolean fullScreen) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // The translucent flag is cleared and the bar-background flag added so that the colour set
        // below is drawn for the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content out under the status bar. When
        // fullScreen is false, both flags are cleared so content sits below the bar again.
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(fullScreen ? flags | layoutFlags : flags & ~layoutFlags);
        window.setStatusBarColor(color);
    }

    // 同一个 view 只下移一次（滑动时会反复调用）
    private static void offsetStatusBar(Context context, View view) {
        // A null view is ignored. Nothing in this class clears the tag, so a view keeps its offset
        // even after the bar returns to non-fullscreen layout.
        if (view == null || view.getTag(R.id.status_bar_util_offset) != null) return;
        final int height = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Margin params get a bigger top margin; any other params get extra top padding. A
        // 72-pixel bar adds 72 to whichever is used.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += height;
            view.setLayoutParams(lp);
        } else
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        view.setTag(R.id.status_bar_util_offset, true);
    }
}
