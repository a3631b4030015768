// Stand-in for NewbieGuide's Controller (not served): a plain overlay on the window that dims it, leaves the highlights
// clear, shows each page's layout in turn (a tap goes on to the next page) and removes itself after the last.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private static final String SP_NAME = "NewbieGuide";
    private final Builder builder;
    private FrameLayout overlay;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        Activity activity = builder.activity;
        if (activity == null || builder.pages.isEmpty()) return;
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // With no label set, the guide is shown on every call here, whereas NewbieGuide's Builder
        // throws when show is called without a label.
        if (builder.label != null) {
            if (sp.getBoolean(builder.label, false)) return;
            sp.edit().putBoolean(builder.label, true).apply();
        }
        overlay = new MaskLayout(activity);
        overlay.setOnClickListener(v -> showPage(index + 1));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
    }

    private void showPage(int i) {
        if (i >= builder.pages.size()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            return;
        }
        index = i;
        overlay.removeAllViews();
        GuidePage page = builder.pages.get(i);
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(overlay.getContext()).inflate(page.getLayoutRes(), overlay, false);
            overlay.addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        overlay.invalidate();
    }

    @SuppressLint("ViewConstructor")
    private class MaskLayout extends FrameLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int[] origin = new int[2];

        MaskLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.parseColor("#B2000000"));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            getLocationInWindow(origin);
            for (GuidePage.HighLightView h : builder.pages.get(index).getHighLights()) {
                if (h.view == null) continue;
                Rect r = new Rect();
                h.view.getGlobalVisibleRect(r);
                RectF rf = new RectF(r.left - origin[0] - h.padding, r.top - origin[1] - h.padding,
                        r.right - origin[0] + h.padding, r.bottom - origin[1] + h.padding);
                if (h.shape == HighLight.Shape.CIRCLE) {
                    path.addCircle(rf.centerX(), rf.centerY(), Math.max(rf.width(), rf.height()) / 2, Path.Direction.CW);
                } else {
                    path.addRoundRect(rf, h.round, h.round, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
