package com.gardetra.club.guangzhu.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载进度：盖在页面（或给定的布局）上，start 显示进度圈，end 移除，showEmpty 显示提示，点击提示交给 listener（重新加载）
 */
public class LoadProgressManager {

    private final ViewGroup parent;
    private final LinearLayout layer;
    private final ProgressBar progressBar;
    private final TextView tipText;

    public LoadProgressManager(Activity activity, View.OnClickListener listener) {
        this(activity.findViewById(android.R.id.content), listener);
    }

    public LoadProgressManager(View view, View.OnClickListener listener) {
        parent = view instanceof ViewGroup ? (ViewGroup) view : null;
        layer = new LinearLayout(view.getContext());
        layer.setOrientation(LinearLayout.VERTICAL);
        layer.setGravity(Gravity.CENTER);
        layer.setClickable(true);
        layer.setBackgroundColor(0xFFFFFFFF);
        progressBar = new ProgressBar(view.getContext());
        tipText = new TextView(view.getContext());
        tipText.setOnClickListener(listener);
        layer.addView(progressBar);
        layer.addView(tipText);
    }

    public void start() {
        progressBar.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        attach();
    }

    public void end() {
        if (parent != null) {
            parent.removeView(layer);
        }
    }

    public void showEmpty(String tip) {
        progressBar.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(tip);
        attach();
    }

    private void attach() {
        if (parent != null && layer.getParent() == null) {
            parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
