/*
 * Wires a coach lesson-detail fragment to its inflated layout. The constructor looks up each
 * required view by resource id, stores it in the matching field of the target, and adds click
 * listeners that forward to target.onClick for five of them. unbind reverses this, clearing the
 * target's view fields and those listeners. A binding can be unbound only once; a second call
 * throws.
 */
package com.gardetra.club.guangzhu.ui.product.coach;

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

/**
 * Besides the target, keeps a reference to each clickable view so unbind can remove the listeners
 * it added; display-only views live only in the target's fields.
 */
public class LessonDetail_CoachFragment_ViewBinding implements Unbinder {
    private LessonDetail_CoachFragment target;

    /**
     * Needed because unbind clears the target's fields before removing listeners, so this saved
     * reference is what still reaches the view.
     */
    private View viewBackBtn;
    private View viewCoachAvatar;
    private View viewLoc;
    private View viewCommntMore;
    private View viewOrderTotal;

    /**
     * Every lookup is required: a missing id or a view of the wrong class makes the Utils helpers
     * throw instead of leaving a null field, and the description string names the field for the
     * error. Views bind in order, so a failure partway leaves earlier fields already set on the
     * target.
     */
    public LessonDetail_CoachFragment_ViewBinding(final LessonDetail_CoachFragment target, View source) {
        this.target = target;

        View view;
        // Fetched untyped first because the view has two roles: it is cast into the field and also
        // kept for listener removal.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        viewBackBtn = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick; all five
        // clickable views route to the same target.onClick, which gets the clicked view as its
        // only way to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views are found and cast in one step and get no extra reference here.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.layoutFmLdTuankeHeaderIvCover = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_iv_cover, "field 'layoutFmLdTuankeHeaderIvCover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_fm_ld_coach_header_iv_avatar, "field 'layoutFmLdCoachHeaderIvAvatar' and method 'onClick'");
        // The layout must use the app's avatar widget for this id, or the cast fails.
        target.layoutFmLdCoachHeaderIvAvatar = Utils.castView(view, R.id.layout_fm_ld_coach_header_iv_avatar, "field 'layoutFmLdCoachHeaderIvAvatar'", GzAvatarView.class);
        viewCoachAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutFmLdCoachHeaderAuthMark = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_header_auth_mark, "field 'layoutFmLdCoachHeaderAuthMark'", ImageView.class);
        target.layoutFmLdCoachHeaderTvName = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_header_tv_name, "field 'layoutFmLdCoachHeaderTvName'", TextView.class);
        target.layoutFmLdCoachHeaderTvPrice = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_header_tv_price, "field 'layoutFmLdCoachHeaderTvPrice'", TextView.class);
        target.layoutFmLdTuankeHeaderRatingBar = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_rating_bar, "field 'layoutFmLdTuankeHeaderRatingBar'", RatingBar.class);
        target.layoutFmLdTuankeHeaderTvScore = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_tv_score, "field 'layoutFmLdTuankeHeaderTvScore'", TextView.class);
        target.layoutFmLdTuankeHeaderTvFatty = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_header_tv_fatty, "field 'layoutFmLdTuankeHeaderTvFatty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_tv_loc, "field 'layoutFmLdTuankeTvLoc' and method 'onClick'");
        target.layoutFmLdTuankeTvLoc = Utils.castView(view, R.id.layout_fm_ld_tuanke_tv_loc, "field 'layoutFmLdTuankeTvLoc'", TextView.class);
        viewLoc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutFmLdCoachGallery = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_gallery, "field 'layoutFmLdCoachGallery'", RecyclerView.class);
        target.layoutFmLdCoachGalleryRoot = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_gallery_root, "field 'layoutFmLdCoachGalleryRoot'", LinearLayout.class);
        target.layoutFmLdCoachPersonal = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_personal, "field 'layoutFmLdCoachPersonal'", TextView.class);
        target.layoutFmLdCoachHorour = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_horour, "field 'layoutFmLdCoachHorour'", TextView.class);
        target.layoutFmLdCoachExcel = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_coach_excel, "field 'layoutFmLdCoachExcel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_btn_commnt_more, "field 'layoutFmLdTuankeBtnCommntMore' and method 'onClick'");
        target.layoutFmLdTuankeBtnCommntMore = Utils.castView(view, R.id.layout_fm_ld_tuanke_btn_commnt_more, "field 'layoutFmLdTuankeBtnCommntMore'", TextView.class);
        viewCommntMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutFmLdTuankeRcComment = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_rc_comment, "field 'layoutFmLdTuankeRcComment'", RecyclerView.class);
        target.layoutFmLdTuankeScrollView = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_scroll_view, "field 'layoutFmLdTuankeScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.layout_fm_ld_tuanke_bottom_tv_order_total, "field 'layoutFmLdTuankeBottomTvOrderTotal' and method 'onClick'");
        target.layoutFmLdTuankeBottomTvOrderTotal = Utils.castView(view, R.id.layout_fm_ld_tuanke_bottom_tv_order_total, "field 'layoutFmLdTuankeBottomTvOrderTotal'", TextView.class);
        viewOrderTotal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutFmLdTuankeReviewsRoot = Utils.findRequiredViewAsType(source, R.id.layout_fm_ld_tuanke_reviews_root, "field 'layoutFmLdTuankeReviewsRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LessonDetail_CoachFragment target = this.target;
        // A second unbind fails here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so the binding cannot be reused even if a later step
        // throws.
        this.target = null;

        // Releases the target's hold on the view tree; the fragment must not touch these fields
        // after unbind.
        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.layoutFmLdTuankeHeaderIvCover = null;
        target.layoutFmLdCoachHeaderIvAvatar = null;
        target.layoutFmLdCoachHeaderAuthMark = null;
        target.layoutFmLdCoachHeaderTvName = null;
        target.layoutFmLdCoachHeaderTvPrice = null;
        target.layoutFmLdTuankeHeaderRatingBar = null;
        target.layoutFmLdTuankeHeaderTvScore = null;
        target.layoutFmLdTuankeHeaderTvFatty = null;
        target.layoutFmLdTuankeTvLoc = null;
        target.layoutFmLdCoachGallery = null;
        target.layoutFmLdCoachGalleryRoot = null;
        target.layoutFmLdCoachPersonal = null;
        target.layoutFmLdCoachHorour = null;
        target.layoutFmLdCoachExcel = null;
        target.layoutFmLdTuankeBtnCommntMore = null;
        target.layoutFmLdTuankeRcComment = null;
        target.layoutFmLdTuankeScrollView = null;
        target.layoutFmLdTuankeBottomTvOrderTotal = null;
        target.layoutFmLdTuankeReviewsRoot = null;

        // Detaching the listeners stops the views calling back into the fragment; these references
        // are set only by a constructor that ran to completion.
        viewBackBtn.setOnClickListener(null);
        viewBackBtn = null;
        viewCoachAvatar.setOnClickListener(null);
        viewCoachAvatar = null;
        viewLoc.setOnClickListener(null);
        viewLoc = null;
        viewCommntMore.setOnClickListener(null);
        viewCommntMore = null;
        viewOrderTotal.setOnClickListener(null);
        viewOrderTotal = null;
    }
}
