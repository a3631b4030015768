/*
 * Binds an activity's title bar, refresh layout and tip area to its fields, and sends clicks on
 * the back button, the right title button and the tip text to one onViewClicked handler. The
 * constructor requires every id under the root view and stores the three clickable views. unbind
 * can then null the target's fields and remove those listeners. A second unbind throws, because
 * the first one clears the target.
 */
package com.gardetra.club.guangzhu.ui.my.band.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class MyBandActivity_ViewBinding implements Unbinder {
    private MyBandActivity target;

    private View view2131363932;
    private View view2131363933;
    private View view2131362381;

    public MyBandActivity_ViewBinding(MyBandActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity.
        this(target, target.getWindow().getDecorView());
    }

    public MyBandActivity_ViewBinding(final MyBandActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws IllegalStateException, with the quoted
        // field description in the message.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view2131363932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        view2131363933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        // The refresh layout and the tip root are bound for the activity's own use, and this
        // binding adds no listener to them.
        target.ambRefreshLayout = Utils.findRequiredViewAsType(source, R.id.amb_refresh_layout, "field 'ambRefreshLayout'", GzRefreshLayout.class);
        target.ambTipRoot = Utils.findRequiredViewAsType(source, R.id.amb_tip_root, "field 'ambTipRoot'", FrameLayout.class);
        // Only the tip's text view gets a listener here, not its enclosing frame.
        view = Utils.findRequiredView(source, R.id.amb_tip_tv_content, "field 'ambTipTvContent' and method 'onViewClicked'");
        target.ambTipTvContent = Utils.castView(view, R.id.amb_tip_tv_content, "field 'ambTipTvContent'", TextView.class);
        view2131362381 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyBandActivity target = this.target;
        // target is nulled on the first call, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.ambRefreshLayout = null;
        target.ambTipRoot = null;
        target.ambTipTvContent = null;

        // Each anonymous listener captured target, so detaching the listeners removes those
        // references along with the stored views.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
        view2131363933.setOnClickListener(null);
        view2131363933 = null;
        view2131362381.setOnClickListener(null);
        view2131362381 = null;
    }
}
