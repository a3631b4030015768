/*
 * Finds four views of the redeem-record screen by id and stores them in the activity's fields.
 * Clicks on the back button go to the activity's no-argument onClick. The one-argument constructor
 * searches the window's decor view. unbind clears the fields and the back button's listener, and a
 * second call throws.
 */
package com.gardetra.club.guangzhu.ui.my.redeem;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class RedeemRecordActivity_ViewBinding implements Unbinder {
    private RedeemRecordActivity target;

    /**
     * The back button, kept so unbind can remove its click listener.
     */
    private View view7f0c04a4;

    public RedeemRecordActivity_ViewBinding(RedeemRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RedeemRecordActivity_ViewBinding(final RedeemRecordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0c04a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is ignored; only the no-argument onClick is called.
                target.onClick();
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.arrRefreshLayout = Utils.findRequiredViewAsType(source, R.id.arr_refresh_layout, "field 'arrRefreshLayout'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RedeemRecordActivity target = this.target;
        // The cleared target marks an earlier unbind, so repeating it fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.arrRefreshLayout = null;

        // Removing the listener drops its captured reference to the activity.
        view7f0c04a4.setOnClickListener(null);
        view7f0c04a4 = null;
    }
}
