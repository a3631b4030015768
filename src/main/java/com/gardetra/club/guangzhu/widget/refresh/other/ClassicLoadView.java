/*
 * Shows the load-more footer of a PullRefreshLayout as a centred row holding a small spinner and a
 * line of text. Its look follows the three OnPullListener callbacks: onPullChange switches the
 * text at the release threshold, onPullHolding shows the spinner and the loading text, and
 * onPullReset returns to the idle state. A tap anywhere on the footer asks the layout given to the
 * constructor to start loading.
 */
package com.gardetra.club.guangzhu.widget.refresh.other;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.widget.refresh.PullRefreshLayout;

/**
 * PullRefreshLayout 的经典底部: text ("上拉加载更多" / "释放加载更多" / "正在加载..."), a spinner
 * while loading; a tap starts loading too.
 */
public class ClassicLoadView extends LinearLayout implements PullRefreshLayout.OnPullListener {
    private final ProgressBar progress;
    private final TextView text;

    public ClassicLoadView(Context context, PullRefreshLayout refreshLayout) {
        super(context);
        setGravity(Gravity.CENTER);
        // 50 dp turned into pixels and truncated by the cast, e.g. 100 px at a density of 2.0.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        setMinimumHeight(h);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(progress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The tap calls autoLoading whatever state the footer is in.
        setOnClickListener(v -> refreshLayout.autoLoading());
        // Both child views exist by now, so the footer can start in the idle state: spinner gone,
        // pull text shown.
        onPullReset();
    }

    @Override
    public void onPullChange(float fraction) {
        // A fraction of 1 or more means "release": 0.8 keeps the pull text, 1.0 switches to the
        // release text.
        text.setText(fraction >= 1 ? "释放加载更多" : "上拉加载更多");
    }

    @Override
    public void onPullHolding() {
        progress.setVisibility(VISIBLE);
        text.setText("正在加载...");
    }

    @Override
    public void onPullReset() {
        progress.setVisibility(GONE);
        text.setText("上拉加载更多");
    }
}
