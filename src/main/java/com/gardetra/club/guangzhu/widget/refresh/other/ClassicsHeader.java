/*
 * Shows a pull-to-refresh header as a centred row of arrow, small spinner and text, at least 60 dp
 * high. The OnPullListener callbacks move it between three states: pulling, where the text and the
 * arrow's rotation flip once the fraction reaches 1; holding, which swaps the arrow for the
 * spinner; and reset, which restores the idle look. After pure is called, every callback leaves
 * all three children hidden, so only the blank minimum height remains.
 */
package com.gardetra.club.guangzhu.widget.refresh.other;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.widget.refresh.PullRefreshLayout;

/**
 * PullRefreshLayout 的经典头部: arrow and text ("下拉刷新" / "释放立即刷新" / "正在刷新..."),
 * a spinner while refreshing.
 */
public class ClassicsHeader extends LinearLayout implements PullRefreshLayout.OnPullListener {
    private final ImageView arrow;
    private final ProgressBar progress;
    private final TextView text;
    private boolean pure;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
        setMinimumHeight(h);
        arrow = new ImageView(context);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(arrow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(progress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Puts the children into the idle state; the arrow shows nothing until setArrowResource
        // gives it an image.
        onPullReset();
    }

    public void setArrowResource(int resId) {
        arrow.setImageResource(resId);
    }

    public void setHeaderTextColor(int color) {
        text.setTextColor(color);
    }

    // 纯净模式: no arrow, text or spinner, the header is only empty space
    public void pure() {
        // Nothing sets pure back to false, so pure mode lasts for the life of the view.
        pure = true;
        // Applies the hidden look at once rather than waiting for the next callback.
        onPullReset();
    }

    @Override
    public void onPullChange(float fraction) {
        // In pure mode drag updates are skipped, so the hidden arrow keeps rotation 0.
        if (pure) return;
        text.setText(fraction >= 1 ? "释放立即刷新" : "下拉刷新");
        // Turns the arrow upside down once the pull passes the threshold, e.g. fraction 1.2 gives
        // 180 degrees.
        arrow.setRotation(fraction >= 1 ? 180 : 0);
    }

    @Override
    public void onPullHolding() {
        // The arrow is hidden while holding in both modes; only the spinner's visibility depends
        // on pure.
        arrow.setVisibility(GONE);
        progress.setVisibility(pure ? GONE : VISIBLE);
        if (!pure) text.setText("正在刷新...");
    }

    @Override
    public void onPullReset() {
        arrow.setVisibility(pure ? GONE : VISIBLE);
        // onPullChange may have left the arrow at 180 degrees, so reset puts it back at 0.
        arrow.setRotation(0);
        progress.setVisibility(GONE);
        text.setVisibility(pure ? GONE : VISIBLE);
        // The text is set even when hidden in pure mode.
        text.setText("下拉刷新");
    }
}
