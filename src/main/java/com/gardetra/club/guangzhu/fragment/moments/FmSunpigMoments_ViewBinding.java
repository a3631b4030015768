/*
 * Connects FmSunpigMoments's annotated fields and click handler to the views under a root view.
 * The constructor looks up each required view, casts it to the field type and assigns it; for the
 * four clickable views it also keeps a reference and sets a listener that forwards to
 * onViewClicked. unbind reverses this: it nulls the target's fields, detaches the listeners, and
 * clears target so that a second call throws. FmSunpigMoments creates it in initFm and calls
 * unbind from onDestroyView.
 */
package com.gardetra.club.guangzhu.fragment.moments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzPageViewer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import im.unicolas.trollbadgeview.LabelView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

public class FmSunpigMoments_ViewBinding implements Unbinder {
    private FmSunpigMoments target;

    /**
     * Kept only so that unbind can remove the click listeners it set.
     */
    private View view2131363731;
    private View view2131363732;
    private View view2131363725;
    private View view2131363733;

    public FmSunpigMoments_ViewBinding(final FmSunpigMoments target, View source) {
        this.target = target;

        View view;
        // The message names the field and method; ButterKnife includes it in the exception thrown
        // when the view is missing from the layout.
        view = Utils.findRequiredView(source, R.id.layout_fm_moments_title_btn_avatar, "field 'layoutFmMomentsTitleBtnAvatar' and method 'onViewClicked'");
        target.layoutFmMomentsTitleBtnAvatar = Utils.castView(view, R.id.layout_fm_moments_title_btn_avatar, "field 'layoutFmMomentsTitleBtnAvatar'", GzAvatarView.class);
        view2131363731 = view;
        // The debouncing listener drops repeated clicks that arrive too close together, so
        // onViewClicked runs once per press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131363732, "field 'layoutFmMomentsTitleBtnMsg' and method 'onViewClicked'");
        target.layoutFmMomentsTitleBtnMsg = Utils.castView(view, 2131363732, "field 'layoutFmMomentsTitleBtnMsg'", LabelView.class);
        view2131363732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are looked up and cast in one step, and no extra reference
        // is kept.
        target.layoutFmMomentsTitleRoot = Utils.findRequiredViewAsType(source, 2131363734, "field 'layoutFmMomentsTitleRoot'", FrameLayout.class);
        target.layoutFmMomentsTabLayout = Utils.findRequiredViewAsType(source, 2131363730, "field 'layoutFmMomentsTabLayout'", TabLayout.class);
        target.layoutFmMomentsViewPager = Utils.findRequiredViewAsType(source, 2131363735, "field 'layoutFmMomentsViewPager'", GzPageViewer.class);
        view = Utils.findRequiredView(source, 2131363725, "field 'layoutFmMomentsBtnPublish' and method 'onViewClicked'");
        target.layoutFmMomentsBtnPublish = Utils.castView(view, 2131363725, "field 'layoutFmMomentsBtnPublish'", FloatingActionButton.class);
        view2131363725 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_fm_moments_title_btn_msg_list, "field 'layoutFmMomentsTitleBtnMsgList' and method 'onViewClicked'");
        target.layoutFmMomentsTitleBtnMsgList = Utils.castView(view, R.id.layout_fm_moments_title_btn_msg_list, "field 'layoutFmMomentsTitleBtnMsgList'", LabelView.class);
        view2131363733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FmSunpigMoments target = this.target;
        // Clearing target first makes any later unbind call fail fast rather than touch a dead
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutFmMomentsTitleBtnAvatar = null;
        target.layoutFmMomentsTitleBtnMsg = null;
        target.layoutFmMomentsTitleRoot = null;
        target.layoutFmMomentsTabLayout = null;
        target.layoutFmMomentsViewPager = null;
        target.layoutFmMomentsBtnPublish = null;
        target.layoutFmMomentsTitleBtnMsgList = null;

        // Detaching each listener drops the views' reference to the fragment through the
        // forwarding listener.
        view2131363731.setOnClickListener(null);
        view2131363731 = null;
        view2131363732.setOnClickListener(null);
        view2131363732 = null;
        view2131363725.setOnClickListener(null);
        view2131363725 = null;
        view2131363733.setOnClickListener(null);
        view2131363733 = null;
    }
}
