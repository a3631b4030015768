/*
 * Binds the fragment's tip text and tip image from a root view and routes clicks on the text
 * through a debouncing listener to the fragment's no-argument onClick. unbind undoes this: it
 * clears both fields and removes the listener. The constructor must run before unbind, and unbind
 * may run only once.
 */
package com.gardetra.club.guangzhu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class GzLoadingFragment_ViewBinding implements Unbinder {
    private GzLoadingFragment target;

    /**
     * Holds the clicked view so that unbind can remove its listener after the fragment's field has
     * been nulled.
     */
    private View tipTextView;

    public GzLoadingFragment_ViewBinding(final GzLoadingFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_fm_sunpig_tv_tip, "field 'layoutFmSunpigTvTip' and method 'onClick'");
        target.layoutFmSunpigTvTip = Utils.castView(view, R.id.layout_fm_sunpig_tv_tip, "field 'layoutFmSunpigTvTip'", TextView.class);
        tipTextView = view;
        // The debouncing listener drops clicks that arrive very close together, so a quick double
        // tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.layoutFmSunpigIvTip = Utils.findRequiredViewAsType(source, R.id.layout_fm_sunpig_iv_tip, "field 'layoutFmSunpigIvTip'", ImageView.class);
    }

    @Override
    public void unbind() {
        GzLoadingFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of touching views that
        // are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutFmSunpigTvTip = null;
        target.layoutFmSunpigIvTip = null;

        tipTextView.setOnClickListener(null);
        tipTextView = null;
    }
}
