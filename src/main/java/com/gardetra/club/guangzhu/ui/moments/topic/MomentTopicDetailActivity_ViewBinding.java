/*
 * Binds MomentTopicDetailActivity's annotated fields to views found in a given root and routes
 * clicks on three of them to onViewClicked. The constructor looks up and casts each view and fails
 * fast when one is missing. unbind undoes all of this and may run only once.
 */
package com.gardetra.club.guangzhu.ui.moments.topic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh;

public class MomentTopicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it, which is how a second unbind call is detected.
     */
    private MomentTopicDetailActivity target;

    /**
     * The three clickable views are kept here so unbind can detach their listeners even after the
     * target's fields are cleared.
     */
    private View layoutTitleBtnBackView;
    private View layoutTitleBtnRightView;
    private View amtdBottomBtnJoinTopicView;

    public MomentTopicDetailActivity_ViewBinding(MomentTopicDetailActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MomentTopicDetailActivity_ViewBinding(final MomentTopicDetailActivity target, View source) {
        this.target = target;

        View view;
        // The required lookup fails with an error that includes the description string when the
        // view is absent, so a layout missing any of these ids fails at bind time.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // Butterknife's debouncing listener drops repeated clicks that arrive before the earlier
        // click has been handled, then forwards the rest to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Looks the view up and casts it in one step; no click handler is attached.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        layoutTitleBtnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.amtdTopicMomentsList = Utils.findRequiredViewAsType(source, R.id.amtd_topic_moments_list, "field 'amtdTopicMomentsList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.amtd_bottom_btn_join_topic, "field 'amtdBottomBtnJoinTopic' and method 'onViewClicked'");
        target.amtdBottomBtnJoinTopic = Utils.castView(view, R.id.amtd_bottom_btn_join_topic, "field 'amtdBottomBtnJoinTopic'", TextView.class);
        amtdBottomBtnJoinTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The header views are looked up in the same root as the title bar and list, so the header
        // has to be inflated inside the activity's own view hierarchy.
        target.headerMomentTopicDetailIvCover = Utils.findRequiredViewAsType(source, R.id.header_moment_topic_detail_iv_cover, "field 'headerMomentTopicDetailIvCover'", ImageView.class);
        target.headerMomentTopicDetailTvTitle = Utils.findRequiredViewAsType(source, R.id.header_moment_topic_detail_tv_title, "field 'headerMomentTopicDetailTvTitle'", TextView.class);
        target.headerMomentTopicDetailTvJoinCount = Utils.findRequiredViewAsType(source, R.id.header_moment_topic_detail_tv_join_count, "field 'headerMomentTopicDetailTvJoinCount'", TextView.class);
        target.headerMomentTopicDetailTvSubtitle = Utils.findRequiredViewAsType(source, R.id.header_moment_topic_detail_tv_subtitle, "field 'headerMomentTopicDetailTvSubtitle'", TextView.class);
        target.headerMomentTopicDetailTvMemo = Utils.findRequiredViewAsType(source, R.id.header_moment_topic_detail_tv_memo, "field 'headerMomentTopicDetailTvMemo'", TextView.class);
        target.amtdRefreshLayout = Utils.findRequiredViewAsType(source, R.id.amtd_refresh_layout, "field 'amtdRefreshLayout'", GzPullToRefresh.class);
    }

    @Override
    public void unbind() {
        MomentTopicDetailActivity target = this.target;
        // A second unbind throws instead of failing later with null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.amtdTopicMomentsList = null;
        target.amtdBottomBtnJoinTopic = null;
        target.headerMomentTopicDetailIvCover = null;
        target.headerMomentTopicDetailTvTitle = null;
        target.headerMomentTopicDetailTvJoinCount = null;
        target.headerMomentTopicDetailTvSubtitle = null;
        target.headerMomentTopicDetailTvMemo = null;
        target.amtdRefreshLayout = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold callbacks into the activity.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
        layoutTitleBtnRightView.setOnClickListener(null);
        layoutTitleBtnRightView = null;
        amtdBottomBtnJoinTopicView.setOnClickListener(null);
        amtdBottomBtnJoinTopicView = null;
    }
}
