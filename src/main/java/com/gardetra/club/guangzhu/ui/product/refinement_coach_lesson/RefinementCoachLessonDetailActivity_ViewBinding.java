/*
 * Binds RefinementCoachLessonDetailActivity to its layout. The constructor looks up each required
 * view by id under the given root, casts it and stores it in the activity's fields. It also wires
 * two views, arcldBottomBtnAskCoach and layoutTitleBtnBack, to the activity's onViewClicked. The
 * binding keeps its own references to those two views so unbind can detach their listeners after
 * the activity's fields are nulled. Unbind works once; a second call throws.
 */
package com.gardetra.club.guangzhu.ui.product.refinement_coach_lesson;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh;

public class RefinementCoachLessonDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    private RefinementCoachLessonDetailActivity target;

    /**
     * The view bound to arcldBottomBtnAskCoach, kept here so unbind can still remove its click
     * listener after the activity's field is cleared.
     */
    private View view7f0a0256;
    /**
     * The view bound to layoutTitleBtnBack, kept for the same reason as view7f0a0256.
     */
    private View view7f0a085c;

    /**
     * Uses the window's decor view as the search root, so every bound id must already be in the
     * activity's content; call only after the content view is set.
     */
    public RefinementCoachLessonDetailActivity_ViewBinding(RefinementCoachLessonDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RefinementCoachLessonDetailActivity_ViewBinding(final RefinementCoachLessonDetailActivity target, View source) {
        this.target = target;

        View view;
        // If the id is absent, findRequiredView throws an IllegalStateException naming this
        // description, so a layout without this view fails at bind time rather than with a later
        // NullPointerException.
        view = Utils.findRequiredView(source, R.id.arcld_bottom_btn_ask_coach, "field 'arcldBottomBtnAskCoach' and method 'onViewClicked'");
        target.arcldBottomBtnAskCoach = Utils.castView(view, R.id.arcld_bottom_btn_ask_coach, "field 'arcldBottomBtnAskCoach'", TextView.class);
        view7f0a0256 = view;
        // Both clickable views route to the same onViewClicked and forward the view they received,
        // so any per-button behaviour there depends on that view. The debouncing base class
        // filters rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining fields are found and cast in one step. A view of the wrong class makes the
        // cast fail with an IllegalStateException naming the field.
        target.headerRefineCoachlessonDetailIvCover = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_iv_cover, "field 'headerRefineCoachlessonDetailIvCover'", ImageView.class);
        target.headerRefineCoachlessonDetailTvTags = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_tv_tags, "field 'headerRefineCoachlessonDetailTvTags'", TextView.class);
        target.headerRefineCoachlessonDetailTvTitle = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_tv_title, "field 'headerRefineCoachlessonDetailTvTitle'", TextView.class);
        target.headerRefineCoachlessonDetailTvPrice = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_tv_price, "field 'headerRefineCoachlessonDetailTvPrice'", TextView.class);
        target.headerRefineCoachlessonDetailTvLessonsCount = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_tv_lessons_count, "field 'headerRefineCoachlessonDetailTvLessonsCount'", TextView.class);
        target.headerRefineCoachlessonDetailTvCont = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_tv_cont, "field 'headerRefineCoachlessonDetailTvCont'", TextView.class);
        target.headerRefineCoachlessonDetailTvLessonDesc = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_tv_lesson_desc, "field 'headerRefineCoachlessonDetailTvLessonDesc'", TextView.class);
        target.headerRefineCoachlessonDetailTvLessonEffect = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_tv_lesson_effect, "field 'headerRefineCoachlessonDetailTvLessonEffect'", TextView.class);
        target.headerRefineCoachlessonDetailLessonDescRoot = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_lesson_desc_root, "field 'headerRefineCoachlessonDetailLessonDescRoot'", LinearLayout.class);
        target.headerRefineCoachlessonDetailLessonEffectRoot = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_lesson_effect_root, "field 'headerRefineCoachlessonDetailLessonEffectRoot'", LinearLayout.class);
        target.headerRefineCoachlessonDetailTvDayscountTitle = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_tv_dayscount_title, "field 'headerRefineCoachlessonDetailTvDayscountTitle'", TextView.class);
        target.headerRefineCoachlessonDetailTvDayscountDesc = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_tv_dayscount_desc, "field 'headerRefineCoachlessonDetailTvDayscountDesc'", TextView.class);
        target.headerRefineCoachlessonDetailDayscountRoot = Utils.findRequiredViewAsType(source, R.id.header_refine_coachlesson_detail_dayscount_root, "field 'headerRefineCoachlessonDetailDayscountRoot'", LinearLayout.class);
        target.arcldDetailImgsList = Utils.findRequiredViewAsType(source, R.id.arcld_detail_imgs_list, "field 'arcldDetailImgsList'", RecyclerView.class);
        // Bound as GzPullToRefresh, so the layout must use that class or a subclass at this id.
        target.arcldRefreshLayout = Utils.findRequiredViewAsType(source, R.id.arcld_refresh_layout, "field 'arcldRefreshLayout'", GzPullToRefresh.class);
        // Same lookup, cast and listener sequence as for arcldBottomBtnAskCoach, using the shared
        // title-bar id.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0a085c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing the field, so the null check and the nulling
        // below work on one value.
        RefinementCoachLessonDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity keeps no view references after unbinding.
        target.arcldBottomBtnAskCoach = null;
        target.headerRefineCoachlessonDetailIvCover = null;
        target.headerRefineCoachlessonDetailTvTags = null;
        target.headerRefineCoachlessonDetailTvTitle = null;
        target.headerRefineCoachlessonDetailTvPrice = null;
        target.headerRefineCoachlessonDetailTvLessonsCount = null;
        target.headerRefineCoachlessonDetailTvCont = null;
        target.headerRefineCoachlessonDetailTvLessonDesc = null;
        target.headerRefineCoachlessonDetailTvLessonEffect = null;
        target.headerRefineCoachlessonDetailLessonDescRoot = null;
        target.headerRefineCoachlessonDetailLessonEffectRoot = null;
        target.headerRefineCoachlessonDetailTvDayscountTitle = null;
        target.headerRefineCoachlessonDetailTvDayscountDesc = null;
        target.headerRefineCoachlessonDetailDayscountRoot = null;
        target.arcldDetailImgsList = null;
        target.arcldRefreshLayout = null;
        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;

        // Listeners are removed through the binding's own fields because the activity's fields
        // were just nulled. Each anonymous listener captures the activity, so a view left with its
        // listener would still refer back to it.
        view7f0a0256.setOnClickListener(null);
        view7f0a0256 = null;
        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
    }
}
