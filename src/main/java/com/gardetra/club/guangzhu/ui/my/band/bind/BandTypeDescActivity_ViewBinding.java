/*
 * Binds BandTypeDescActivity's fields to its layout and sends taps on the back and bind buttons to
 * onViewClicked through debounced listeners. It keeps those two views so unbind can detach them.
 * unbind works once: it clears the target, nulls all five fields and removes both listeners, and
 * any later call throws IllegalStateException.
 */
package com.gardetra.club.guangzhu.ui.my.band.bind;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class BandTypeDescActivity_ViewBinding implements Unbinder {
    private BandTypeDescActivity target;

    private View view2131363932;
    private View view2131361908;

    public BandTypeDescActivity_ViewBinding(BandTypeDescActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the activity
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    public BandTypeDescActivity_ViewBinding(final BandTypeDescActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if the back button id is missing, so a layout without
        // it breaks at bind time.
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
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        // The web view is only found and cast; it gets no click listener.
        target.abtdDescWeb = Utils.findRequiredViewAsType(source, R.id.abtd_desc_web, "field 'abtdDescWeb'", WebView.class);
        view = Utils.findRequiredView(source, R.id.abtd_btn_tobind, "field 'abtdBtnTobind' and method 'onViewClicked'");
        target.abtdBtnTobind = Utils.castView(view, R.id.abtd_btn_tobind, "field 'abtdBtnTobind'", TextView.class);
        view2131361908 = view;
        // Same debounced forwarding as the back button; both buttons share onViewClicked, which
        // tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BandTypeDescActivity target = this.target;
        // A null target means unbind already ran, so the second call fails before touching any
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.abtdDescWeb = null;
        target.abtdBtnTobind = null;

        // Detaching the listeners stops the buttons from calling back into the released activity.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
        view2131361908.setOnClickListener(null);
        view2131361908 = null;
    }
}
