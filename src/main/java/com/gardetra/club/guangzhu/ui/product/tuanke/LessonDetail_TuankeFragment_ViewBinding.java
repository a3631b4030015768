/*
 * Binds the fragment's view fields from a root view and wires five clickable views to the
 * fragment's onViewClicked. The constructor looks up each required id in source, casts it to the
 * field's type and assigns it to the fragment. It also keeps the five clickable views in private
 * fields so unbind can detach their listeners. unbind reverses all of this once; the guard at its
 * start makes a second call throw.
 */
package com.gardetra.club.guangzhu.ui.product.tuanke;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.SpiderPlotView;
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout;

public class LessonDetail_TuankeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private LessonDetail_TuankeFragment target;

    /**
     * One field per clickable view, kept only so unbind can remove the listener it set.
     */
    private View view7f0a085c;
    private View view7f0a0772;
    private View view7f0a076c;
    private View view7f0a076d;
    private View view7f0a0769;

    /**
     * source must contain every bound id: ButterKnife's findRequired calls throw
     * IllegalStateException when one is missing, and the quoted description goes into that
     * message.
     */
    public LessonDetail_TuankeFragment_ViewBinding(final LessonDetail_TuankeFragment target, View source) {
        this.target = target;

        View view;
        // Looked up as a plain View first, because the same object is also stored for listener
        // removal before being cast for the field.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0a085c = view;
        // ButterKnife's debouncing listener ignores clicks that follow too soon after one it has
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five clickable views call this same method, so the fragment has to tell them
                // apart from p0.
                target.onViewClicked(p0);
            }
        });
        // Non-clickable views are found and cast in one step, with no stored copy.
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutFmLdTuankeHeaderIvCover = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_iv_cover, "field 'layoutFmLdTuankeHeaderIvCover'", ImageView.class);
        target.layoutFmLdTuankeHeaderTvClassloc = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_tv_classloc, "field 'layoutFmLdTuankeHeaderTvClassloc'", TextView.class);
        target.layoutFmLdTuankeHeaderTvOrdered = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_tv_ordered, "field 'layoutFmLdTuankeHeaderTvOrdered'", TextView.class);
        target.layoutFmLdTuankeHeaderTvFatty = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_tv_fatty, "field 'layoutFmLdTuankeHeaderTvFatty'", TextView.class);
        // The avatar is a custom GzAvatarView, so the cast checks against that class rather than
        // ImageView.
        view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_header_iv_avatar, "field 'layoutFmLdTuankeHeaderIvAvatar' and method 'onViewClicked'");
        target.layoutFmLdTuankeHeaderIvAvatar = Utils.castView(view, R.id.layout_fm_ld_tuanke_header_iv_avatar, "field 'layoutFmLdTuankeHeaderIvAvatar'", GzAvatarView.class);
        view7f0a0772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutFmLdTuankeHeaderTvScoreName = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_tv_score_name, "field 'layoutFmLdTuankeHeaderTvScoreName'", TextView.class);
        // The classroom, more-comments and order buttons below follow the same pattern as the back
        // button: store the view, cast it, attach a debounced click.
        view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_btn_classroom, "field 'layoutFmLdTuankeBtnClassroom' and method 'onViewClicked'");
        target.layoutFmLdTuankeBtnClassroom = Utils.castView(view, R.id.layout_fm_ld_tuanke_btn_classroom, "field 'layoutFmLdTuankeBtnClassroom'", TextView.class);
        view7f0a076c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutFmLdTuankeClassroomRoot = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_classroom_root, "field 'layoutFmLdTuankeClassroomRoot'", LinearLayout.class);
        target.layoutFmLdTuankeTvLoc = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_tv_loc, "field 'layoutFmLdTuankeTvLoc'", TextView.class);
        target.layoutFmLdTuankeDetailTvDate = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_detail_tv_date, "field 'layoutFmLdTuankeDetailTvDate'", TextView.class);
        target.layoutFmLdTuankeDetailTvLessonName = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_detail_tv_lesson_name, "field 'layoutFmLdTuankeDetailTvLessonName'", TextView.class);
        target.layoutFmLdTuankeDetailTvLessonRefernce = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_detail_tv_lesson_refernce, "field 'layoutFmLdTuankeDetailTvLessonRefernce'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_btn_commnt_more, "field 'layoutFmLdTuankeBtnCommntMore' and method 'onViewClicked'");
        target.layoutFmLdTuankeBtnCommntMore = Utils.castView(view, R.id.layout_fm_ld_tuanke_btn_commnt_more, "field 'layoutFmLdTuankeBtnCommntMore'", TextView.class);
        view7f0a076d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutFmLdTuankeRcComment = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_rc_comment, "field 'layoutFmLdTuankeRcComment'", RecyclerView.class);
        target.layoutFmLdTuankeScrollView = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_scroll_view, "field 'layoutFmLdTuankeScrollView'", NestedScrollView.class);
        target.layoutFmLdTuankeBottomTvOrderTotal = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_bottom_tv_order_total, "field 'layoutFmLdTuankeBottomTvOrderTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_bottom_btn_order, "field 'layoutFmLdTuankeBottomBtnOrder' and method 'onViewClicked'");
        target.layoutFmLdTuankeBottomBtnOrder = Utils.castView(view, R.id.layout_fm_ld_tuanke_bottom_btn_order, "field 'layoutFmLdTuankeBottomBtnOrder'", TextView.class);
        view7f0a0769 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutFmLdTuankeHeaderRatingBar = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_rating_bar, "field 'layoutFmLdTuankeHeaderRatingBar'", RatingBar.class);
        target.layoutFmLdTuankeHeaderTvScore = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_tv_score, "field 'layoutFmLdTuankeHeaderTvScore'", TextView.class);
        // FlowTagLayout and SpiderPlotView are project widgets; the cast fails if the layout
        // declares another type under these ids.
        target.layoutFmLdTuankeHeaderWordWrap = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_word_wrap, "field 'layoutFmLdTuankeHeaderWordWrap'", FlowTagLayout.class);
        target.layoutFmLdTuankeHeaderSpiderView = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_spider_view, "field 'layoutFmLdTuankeHeaderSpiderView'", SpiderPlotView.class);
        target.layoutFmLdTuankeReviewsRoot = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_reviews_root, "field 'layoutFmLdTuankeReviewsRoot'", LinearLayout.class);
    }

    /**
     * Clears every bound field so the fragment stops referring to views from a destroyed layout.
     */
    @Override
    public void unbind() {
        LessonDetail_TuankeFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call hits the guard above.
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleRoot = null;
        target.layoutTitleTvTitle = null;
        target.layoutFmLdTuankeHeaderIvCover = null;
        target.layoutFmLdTuankeHeaderTvClassloc = null;
        target.layoutFmLdTuankeHeaderTvOrdered = null;
        target.layoutFmLdTuankeHeaderTvFatty = null;
        target.layoutFmLdTuankeHeaderIvAvatar = null;
        target.layoutFmLdTuankeHeaderTvScoreName = null;
        target.layoutFmLdTuankeBtnClassroom = null;
        target.layoutFmLdTuankeClassroomRoot = null;
        target.layoutFmLdTuankeTvLoc = null;
        target.layoutFmLdTuankeDetailTvDate = null;
        target.layoutFmLdTuankeDetailTvLessonName = null;
        target.layoutFmLdTuankeDetailTvLessonRefernce = null;
        target.layoutFmLdTuankeBtnCommntMore = null;
        target.layoutFmLdTuankeRcComment = null;
        target.layoutFmLdTuankeScrollView = null;
        target.layoutFmLdTuankeBottomTvOrderTotal = null;
        target.layoutFmLdTuankeBottomBtnOrder = null;
        target.layoutFmLdTuankeHeaderRatingBar = null;
        target.layoutFmLdTuankeHeaderTvScore = null;
        target.layoutFmLdTuankeHeaderWordWrap = null;
        target.layoutFmLdTuankeHeaderSpiderView = null;
        target.layoutFmLdTuankeReviewsRoot = null;

        // Detaching matters because each listener captures target; a view left with its listener
        // would keep the fragment reachable.
        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
        view7f0a0772.setOnClickListener(null);
        view7f0a0772 = null;
        view7f0a076c.setOnClickListener(null);
        view7f0a076c = null;
        view7f0a076d.setOnClickListener(null);
        view7f0a076d = null;
        view7f0a0769.setOnClickListener(null);
        view7f0a0769 = null;
    }
}
