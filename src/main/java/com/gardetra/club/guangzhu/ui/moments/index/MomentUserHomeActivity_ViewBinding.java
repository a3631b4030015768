/*
 * Binds the views of the user home screen to fields of MomentUserHomeActivity and wires ten of
 * them to the activity's onViewClicked. The constructor looks up each view by id under a source
 * view, checks its type and stores it in the activity. For each clickable view it also keeps a
 * private reference. unbind() reverses this: it clears every bound field on the activity, detaches
 * the click listeners through the kept references, and may run only once. The views must already
 * be inflated when the constructor runs, because a missing id throws straight away.
 */
package com.gardetra.club.guangzhu.ui.moments.index;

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
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.refresh.GzPullToRefresh;
import com.gardetra.club.guangzhu.widget.wave.WaveLoadingView;

/**
 * Implements Unbinder; the holder of this object calls unbind() once to release the bindings.
 */
public class MomentUserHomeActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind() sets it to null, which is how a second
     * unbind() call is detected.
     */
    private MomentUserHomeActivity target;

    /**
     * Each view* field keeps one clickable view so unbind() can remove its listener after the
     * matching activity field has been cleared; the ten fields match the ten listeners set in the
     * constructor.
     */
    private View viewTitleBtnBack;
    private View viewTitleAvatar;
    private View viewHeaderBgCover;
    private View viewHeaderAvatar;
    private View viewHeaderTagLevel;
    private View viewHeaderClub;
    private View viewMomentsMore;
    private View viewMomentsBtnRoot;
    private View viewSportRecordBtnMore;
    private View viewHeaderChangeBg;

    /**
     * Uses the window's decor view as the search root, so it must run after the content view is
     * set; otherwise the required-view lookups find nothing and throw.
     */
    public MomentUserHomeActivity_ViewBinding(MomentUserHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fields are bound one after another, and the first missing or wrongly typed view throws,
     * which leaves every later field unset.
     */
    public MomentUserHomeActivity_ViewBinding(final MomentUserHomeActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the untyped lookup result, which is both cast
        // into the activity field and kept in a view* field.
        View view;
        // findRequiredView throws IllegalStateException with the quoted description if the id is
        // absent, so the text names both the field and the handler for the error message.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        // castView throws if the found view is not an ImageView; findRequiredViewAsType makes the
        // same check for the non-clickable fields below.
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        viewTitleBtnBack = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // All ten listeners call the same onViewClicked, which receives the clicked view
                // and must tell the views apart by id.
                target.onViewClicked(clicked);
            }
        });
        // Display-only fields use findRequiredViewAsType, which does the lookup and the type check
        // in one call and keeps no reference for unbind().
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_moment_detail_iv_avatar, "field 'layoutTitleMomentDetailIvAvatar' and method 'onViewClicked'");
        target.layoutTitleMomentDetailIvAvatar = Utils.castView(view, R.id.layout_title_moment_detail_iv_avatar, "field 'layoutTitleMomentDetailIvAvatar'", GzAvatarView.class);
        viewTitleAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutTitleMomentDetailIvGender = Utils.findRequiredViewAsType(source, R.id.layout_title_moment_detail_iv_gender, "field 'layoutTitleMomentDetailIvGender'", ImageView.class);
        target.layoutTitleMomentDetailTvName = Utils.findRequiredViewAsType(source, R.id.layout_title_moment_detail_tv_name, "field 'layoutTitleMomentDetailTvName'", TextView.class);
        target.layoutTitleMomentDetailRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_moment_detail_root, "field 'layoutTitleMomentDetailRoot'", LinearLayout.class);
        target.layoutTitleBtnRight = Utils.findRequiredViewAsType(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        // The pull-to-refresh container is bound with the custom GzPullToRefresh type, so the
        // layout must use that class at this id or the type check throws.
        target.amuhPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.amuh_pull_refresh_layout, "field 'amuhPullRefreshLayout'", GzPullToRefresh.class);
        target.amuhHeaderRoot = Utils.findRequiredViewAsType(source, R.id.amuh_header_root, "field 'amuhHeaderRoot'", FrameLayout.class);
        // The header cover image takes clicks, in addition to the separate change-background
        // button bound at the end.
        view = Utils.findRequiredView(source, R.id.amuh_header_bg_iv_cover, "field 'amuhHeaderBgIvCover' and method 'onViewClicked'");
        target.amuhHeaderBgIvCover = Utils.castView(view, R.id.amuh_header_bg_iv_cover, "field 'amuhHeaderBgIvCover'", ImageView.class);
        viewHeaderBgCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.amuh_header_iv_avatar, "field 'amuhHeaderIvAvatar' and method 'onViewClicked'");
        target.amuhHeaderIvAvatar = Utils.castView(view, R.id.amuh_header_iv_avatar, "field 'amuhHeaderIvAvatar'", GzAvatarView.class);
        viewHeaderAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.amuhHeaderIvGender = Utils.findRequiredViewAsType(source, R.id.amuh_header_iv_gender, "field 'amuhHeaderIvGender'", ImageView.class);
        target.amuhHeaderTvRemark = Utils.findRequiredViewAsType(source, R.id.amuh_header_tv_remark, "field 'amuhHeaderTvRemark'", TextView.class);
        // The level tag is a TextView but takes clicks, so it gets a listener and a kept reference
        // like the image views do.
        view = Utils.findRequiredView(source, R.id.amuh_header_tag_level, "field 'amuhHeaderTagLevel' and method 'onViewClicked'");
        target.amuhHeaderTagLevel = Utils.castView(view, R.id.amuh_header_tag_level, "field 'amuhHeaderTagLevel'", TextView.class);
        viewHeaderTagLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.amuh_header_tv_club, "field 'amuhHeaderTvClub' and method 'onViewClicked'");
        target.amuhHeaderTvClub = Utils.castView(view, R.id.amuh_header_tv_club, "field 'amuhHeaderTvClub'", TextView.class);
        viewHeaderClub = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The nickname, the user status list and the moments list are display-only, so no view*
        // reference is kept for them.
        target.amuhHeaderTvNickname = Utils.findRequiredViewAsType(source, R.id.amuh_header_tv_nickname, "field 'amuhHeaderTvNickname'", TextView.class);
        target.amuhHeaderRvUserStatus = Utils.findRequiredViewAsType(source, R.id.amuh_header_rv_user_status, "field 'amuhHeaderRvUserStatus'", RecyclerView.class);
        target.amuhMomentsRvList = Utils.findRequiredViewAsType(source, R.id.amuh_moments_rv_list, "field 'amuhMomentsRvList'", RecyclerView.class);
        // Both the "more" icon and the button row of the moments section take clicks, and each has
        // its own listener and kept reference.
        view = Utils.findRequiredView(source, R.id.amuh_moments_iv_more, "field 'amuhMomentsIvMore' and method 'onViewClicked'");
        target.amuhMomentsIvMore = Utils.castView(view, R.id.amuh_moments_iv_more, "field 'amuhMomentsIvMore'", ImageView.class);
        viewMomentsMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.amuh_moments_btn_root, "field 'amuhMomentsBtnRoot' and method 'onViewClicked'");
        target.amuhMomentsBtnRoot = Utils.castView(view, R.id.amuh_moments_btn_root, "field 'amuhMomentsBtnRoot'", LinearLayout.class);
        viewMomentsBtnRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // 最近运动记录元素绑定
        target.amuhSportRecordTitle = Utils.findRequiredViewAsType(source, R.id.item_fm_self_tv_name, "field 'amuhSportRecordTitle'", TextView.class);
        // The sport record title, "more" text and list are bound from item_fm_self_* ids rather
        // than amuh_* ids, so the screen's hierarchy must contain views with those ids; only the
        // separate amuh_sport_record_btn_more row below takes clicks.
        target.amuhSportRecordMore = Utils.findRequiredViewAsType(source, R.id.item_fm_self_tv_more, "field 'amuhSportRecordMore'", TextView.class);
        target.amuhSportRecordRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_fm_self_mylesson_recycler_view, "field 'amuhSportRecordRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.amuh_sport_record_btn_more, "field 'amuhSportRecordBtnMore' and method 'onViewClicked'");
        target.amuhSportRecordBtnMore = Utils.castView(view, R.id.amuh_sport_record_btn_more, "field 'amuhSportRecordBtnMore'", LinearLayout.class);
        viewSportRecordBtnMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // 附近课程
        target.amuhNearLesssonTitle = Utils.findRequiredViewAsType(source, R.id.amuh_near_lesson_title, "field 'amuhNearLesssonTitle'", TextView.class);
        // The nearby lessons title, list and root have no listeners; the root is kept as a
        // LinearLayout field.
        target.amuhNearLesssonRecyclerView = Utils.findRequiredViewAsType(source, R.id.amuh_near_lesson_recycler_view, "field 'amuhNearLesssonRecyclerView'", RecyclerView.class);
        target.amuhNearLessonsRoot = Utils.findRequiredViewAsType(source, R.id.amuh_near_lessons_root, "field 'amuhNearLessonsRoot'", LinearLayout.class);

        target.amuhHeaderUserInfoRoot = Utils.findRequiredViewAsType(source, R.id.amuh_header_user_info_root, "field 'amuhHeaderUserInfoRoot'", LinearLayout.class);
        // Bound without a type argument, so amuhHeaderBgFilter is kept as a plain View and any
        // view class at this id is accepted.
        target.amuhHeaderBgFilter = Utils.findRequiredView(source, R.id.amuh_header_bg_filter, "field 'amuhHeaderBgFilter'");
        // The wave view must be a WaveLoadingView in the layout, or the type check throws.
        target.amuhHeaderWaveView = Utils.findRequiredViewAsType(source, R.id.amuh_header_wave_view, "field 'amuhHeaderWaveView'", WaveLoadingView.class);
        target.amuhHeaderBgCoverRoot = Utils.findRequiredViewAsType(source, R.id.amuh_header_bg_cover_root, "field 'amuhHeaderBgCoverRoot'", FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.amuh_header_btn_change_bg, "field 'amuhHeaderBtnChangeBg' and method 'onViewClicked'");
        // The change-background button is stored as a plain View with no cast, so the layout may
        // use any view type at this id.
        target.amuhHeaderBtnChangeBg = view;
        viewHeaderChangeBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Clears the activity's view fields and removes every click listener, so the bound views no
     * longer call back into the activity.
     */
    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before any other work, so a
        // second call sees null and throws instead of running twice.
        MomentUserHomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset here; a field added to the constructor must
        // also be cleared in this list.
        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleMomentDetailIvAvatar = null;
        target.layoutTitleMomentDetailIvGender = null;
        target.layoutTitleMomentDetailTvName = null;
        target.layoutTitleMomentDetailRoot = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.amuhPullRefreshLayout = null;
        target.amuhHeaderRoot = null;
        target.amuhHeaderBgIvCover = null;
        target.amuhHeaderIvAvatar = null;
        target.amuhHeaderIvGender = null;
        target.amuhHeaderTvRemark = null;
        target.amuhHeaderTagLevel = null;
        target.amuhHeaderTvClub = null;
        target.amuhHeaderTvNickname = null;
        target.amuhHeaderRvUserStatus = null;
        target.amuhMomentsRvList = null;
        target.amuhMomentsIvMore = null;
        target.amuhMomentsBtnRoot = null;
        target.amuhSportRecordTitle = null;
        target.amuhSportRecordMore = null;
        target.amuhSportRecordRecyclerView = null;
        target.amuhSportRecordBtnMore = null;
        target.amuhNearLesssonTitle = null;
        target.amuhNearLesssonRecyclerView = null;
        target.amuhNearLessonsRoot = null;

        target.amuhHeaderUserInfoRoot = null;
        target.amuhHeaderBgFilter = null;
        target.amuhHeaderWaveView = null;
        target.amuhHeaderBgCoverRoot = null;
        target.amuhHeaderBtnChangeBg = null;

        // Listeners are removed through the kept view* references because the activity fields were
        // already nulled above; each reference is then dropped.
        viewTitleBtnBack.setOnClickListener(null);
        viewTitleBtnBack = null;
        viewTitleAvatar.setOnClickListener(null);
        viewTitleAvatar = null;
        viewHeaderBgCover.setOnClickListener(null);
        viewHeaderBgCover = null;
        viewHeaderAvatar.setOnClickListener(null);
        viewHeaderAvatar = null;
        viewHeaderTagLevel.setOnClickListener(null);
        viewHeaderTagLevel = null;
        viewHeaderClub.setOnClickListener(null);
        viewHeaderClub = null;
        viewMomentsMore.setOnClickListener(null);
        viewMomentsMore = null;
        viewMomentsBtnRoot.setOnClickListener(null);
        viewMomentsBtnRoot = null;
        viewSportRecordBtnMore.setOnClickListener(null);
        viewSportRecordBtnMore = null;
        viewHeaderChangeBg.setOnClickListener(null);
        viewHeaderChangeBg = null;
    }
}
