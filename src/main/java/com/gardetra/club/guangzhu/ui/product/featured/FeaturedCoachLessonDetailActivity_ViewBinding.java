/*
 * Binds the activity's view fields to the inflated layout by id, connects the back button's clicks
 * to onViewClicked, and undoes both on unbind. The constructor casts each found view to its field
 * type and fails with a message naming the field when a required id is missing. unbind clears
 * every field and the listener and refuses a second call, so it runs once, after which the
 * activity's view fields are null.
 */
package com.gardetra.club.guangzhu.ui.product.featured;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh;

public class FeaturedCoachLessonDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind, where a null value marks that unbinding has
     * already happened.
     */
    private FeaturedCoachLessonDetailActivity target;

    /**
     * Kept separately so unbind can remove the click listener after the activity's own field has
     * been cleared.
     */
    private View layoutTitleBtnBackView;

    public FeaturedCoachLessonDetailActivity_ViewBinding(FeaturedCoachLessonDetailActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public FeaturedCoachLessonDetailActivity_ViewBinding(final FeaturedCoachLessonDetailActivity target, View source) {
        this.target = target;

        View view;
        target.headerRefineCoachlessonDetailTvTags = Utils.findRequiredViewAsType(source, R.id
                .header_refine_coachlesson_detail_tv_tags, "field 'headerRefineCoachlessonDetailTvTags'", TextView.class);
        target.headerRefineCoachlessonDetailTvTitle = Utils.findRequiredViewAsType(source, R.id
                .header_refine_coachlesson_detail_tv_title, "field 'headerRefineCoachlessonDetailTvTitle'", TextView.class);
        target.headerRefineCoachlessonDetailTvData = Utils.findRequiredViewAsType(source, R.id
                .header_refine_coachlesson_detail_tv_data, "field 'headerRefineCoachlessonDetailTvData'", TextView.class);
        target.arcldRefreshLayout = Utils.findRequiredViewAsType(source, R.id.arcld_refresh_layout, "field 'arcldRefreshLayout'", GzPullToRefresh
                .class);
        // The description names both the field and the method, because this one view supplies the
        // back-button field and the click handler.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked, so
        // a double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView
                .class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.arcldDetailCoachList = Utils.findRequiredViewAsType(source, R.id.arcld_detail_coach_list, "field 'arcldDetailCoachList'",
                RecyclerView.class);
        target.headerRefineCoachlessonDetailIvCover = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_iv_cover,
                "field 'headerRefineCoachlessonDetailIvCover'", ImageView.class);
        target.rlCoachTitleTag = Utils.findRequiredViewAsType(source, R.id.rl_coach_title_tag, "field 'rlCoachTitleTag'", RelativeLayout
                .class);
        target.tvFeaturedCoachInfo = Utils.findRequiredViewAsType(source, R.id.tv_featured_coach_info, "field 'tvFeaturedCoachInfo'", TextView
                .class);
        target.itemSimpleImageView0 = Utils.findRequiredViewAsType(source, R.id.item_simple_image_view_0, "field 'itemSimpleImageView0'",
                ImageView.class);
        target.rlFeatureCoachLessonInfo = Utils.findRequiredViewAsType(source, R.id.rl_feature_coach_lesson_info, "field " +
                "'rlFeatureCoachLessonInfo'", RelativeLayout.class);
        target.tvFeaturedCoachInfoBtnBuy = Utils.findRequiredViewAsType(source, R.id.tv_featured_coach_info_btn_buy, "field " +
                "'tvFeaturedCoachInfoBtnBuy'", TextView.class);
    }

    @Override
    public void unbind() {
        FeaturedCoachLessonDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerRefineCoachlessonDetailTvTags = null;
        target.headerRefineCoachlessonDetailTvTitle = null;
        target.headerRefineCoachlessonDetailTvData = null;
        target.arcldRefreshLayout = null;
        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.arcldDetailCoachList = null;
        target.headerRefineCoachlessonDetailIvCover = null;
        target.rlCoachTitleTag = null;
        target.tvFeaturedCoachInfo = null;
        target.itemSimpleImageView0 = null;
        target.rlFeatureCoachLessonInfo = null;
        target.tvFeaturedCoachInfoBtnBuy = null;

        // Removing the listener stops the back button from holding the anonymous callback that
        // refers to the activity.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
    }
}
