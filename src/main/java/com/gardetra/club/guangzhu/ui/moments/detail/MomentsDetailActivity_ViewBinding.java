/*
 * Binds the moment-detail screen's views to fields of a MomentsDetailActivity, wires seven of them
 * to that activity's onViewClicked(View), and undoes all of it in unbind. The constructor looks up
 * each view by resource id inside a source view, casts it to the field's declared type and stores
 * it on the target. Views that also get a click handler are kept in this class's own fields so
 * unbind can later detach their listeners. unbind may run once; after it, target and every bound
 * field are null.
 */
package com.gardetra.club.guangzhu.ui.moments.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzAvatarView;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.likeview.GzLikeLayout;

public class MomentsDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set in the constructor and cleared first in unbind, where a
     * null value marks that unbinding has already happened.
     */
    private MomentsDetailActivity target;

    /**
     * These seven fields hold only the views that received a click listener, so unbind can remove
     * each listener; views with no handler need only their target field nulled.
     */
    private View view7f0b0304;
    private View view7f0b02fc;
    private View view7f0b02f9;
    private View view7f0b0390;
    private View view7f0b0394;
    private View view7f0b0383;
    private View view7f0b02ed;

    /**
     * Searches the whole window starting from its decor view, so every id below must already exist
     * in the activity's content when this runs.
     */
    public MomentsDetailActivity_ViewBinding(MomentsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException, with the quoted field description in its message,
     * when the id is missing from source or the view is not of the expected class. A layout change
     * that drops or retypes one of these views therefore fails here at bind time rather than later
     * on use.
     */
    public MomentsDetailActivity_ViewBinding(final MomentsDetailActivity target, View source) {
        this.target = target;

        View view;
        // Views that have both a field and a click handler are fetched untyped first, so the same
        // View can be cast for the field, remembered for unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0b0304 = view;
        // The anonymous listener captures target, so while it stays attached the view keeps the
        // activity reachable; unbind detaches it for that reason. DebouncingOnClickListener also
        // drops a click that arrives before the main loop has re-enabled clicks after the previous
        // one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Each click passes the clicked view itself, so onViewClicked must tell the seven
                // sources apart from its argument.
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        view7f0b02fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.amdReviewsListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.amd_reviews_list_refresh_layout, "field 'amdReviewsListRefreshLayout'", GzRefreshLayout.class);
        target.amdBottomBtnReview = Utils.findRequiredViewAsType(source, R.id.amd_bottom_btn_review, "field 'amdBottomBtnReview'", FrameLayout.class);
        target.amdBottomTvLikeCount = Utils.findRequiredViewAsType(source, R.id.amd_bottom_tv_like_count, "field 'amdBottomTvLikeCount'", TextView.class);
        target.amdBottomIvLike = Utils.findRequiredViewAsType(source, R.id.amd_bottom_iv_like, "field 'amdBottomIvLike'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.amd_bottom_btn_like, "field 'amdBottomBtnLike' and method 'onViewClicked'");
        target.amdBottomBtnLike = Utils.castView(view, R.id.amd_bottom_btn_like, "field 'amdBottomBtnLike'", GzLikeLayout.class);
        view7f0b02f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as a TextView, so the layout's view for this id must be a TextView or a subclass,
        // or the cast check throws.
        target.amdBottomIvFavorite = Utils.findRequiredViewAsType(source, R.id.amd_bottom_iv_favorite, "field 'amdBottomIvFavorite'", TextView.class);
        view = Utils.findRequiredView(source, R.id.amd_bottom_btn_favorite_root, "field 'amdBottomBtnFavoriteRoot' and method 'onViewClicked'");
        target.amdBottomBtnFavoriteRoot = Utils.castView(view, R.id.amd_bottom_btn_favorite_root, "field 'amdBottomBtnFavoriteRoot'", FrameLayout.class);
        view7f0b0390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.amd_bottom_btn_review_publish, "field 'amdBottomBtnReviewPublish' and method 'onViewClicked'");
        target.amdBottomBtnReviewPublish = Utils.castView(view, R.id.amd_bottom_btn_review_publish, "field 'amdBottomBtnReviewPublish'", TextView.class);
        view7f0b0394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.amdBottomLayoutLikeRoot = Utils.findRequiredViewAsType(source, R.id.amd_bottom_layout_like_root, "field 'amdBottomLayoutLikeRoot'", FrameLayout.class);
        // The review input box gets a click handler as well, so a tap on the EditText also reaches
        // onViewClicked with this view.
        view = Utils.findRequiredView(source, R.id.amd_bottom_et_review_input, "field 'amdBottomEtReviewInput' and method 'onViewClicked'");
        target.amdBottomEtReviewInput = Utils.castView(view, R.id.amd_bottom_et_review_input, "field 'amdBottomEtReviewInput'", EditText.class);
        view7f0b0383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.amdRoot = Utils.findRequiredViewAsType(source, R.id.amd_root, "field 'amdRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_title_moment_detail_iv_avatar, "field 'layoutTitleMomentDetailIvAvatar' and method 'onViewClicked'");
        target.layoutTitleMomentDetailIvAvatar = Utils.castView(view, R.id.layout_title_moment_detail_iv_avatar, "field 'layoutTitleMomentDetailIvAvatar'", GzAvatarView.class);
        view7f0b02ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleMomentDetailIvGender = Utils.findRequiredViewAsType(source, R.id.layout_title_moment_detail_iv_gender, "field 'layoutTitleMomentDetailIvGender'", ImageView.class);
        target.layoutTitleMomentDetailTvName = Utils.findRequiredViewAsType(source, R.id.layout_title_moment_detail_tv_name, "field 'layoutTitleMomentDetailTvName'", TextView.class);
        target.layoutTitleMomentDetailRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_moment_detail_root, "field 'layoutTitleMomentDetailRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The check runs before the field is nulled, so a second call finds null and throws
        // instead of touching the views again.
        MomentsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the views be collected even if the activity object outlives its
        // layout; after this, any activity code that reads these fields sees null.
        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.amdReviewsListRefreshLayout = null;
        target.amdBottomBtnReview = null;
        target.amdBottomTvLikeCount = null;
        target.amdBottomIvLike = null;
        target.amdBottomBtnLike = null;
        target.amdBottomIvFavorite = null;
        target.amdBottomBtnFavoriteRoot = null;
        target.amdBottomBtnReviewPublish = null;
        target.amdBottomLayoutLikeRoot = null;
        target.amdBottomEtReviewInput = null;
        target.amdRoot = null;
        target.layoutTitleMomentDetailIvAvatar = null;
        target.layoutTitleMomentDetailIvGender = null;
        target.layoutTitleMomentDetailTvName = null;
        target.layoutTitleMomentDetailRoot = null;

        // Each stored view is non-null here, because the constructor either assigned all seven or
        // threw.
        view7f0b0304.setOnClickListener(null);
        view7f0b0304 = null;
        view7f0b02fc.setOnClickListener(null);
        view7f0b02fc = null;
        view7f0b02f9.setOnClickListener(null);
        view7f0b02f9 = null;
        view7f0b0390.setOnClickListener(null);
        view7f0b0390 = null;
        view7f0b0394.setOnClickListener(null);
        view7f0b0394 = null;
        view7f0b0383.setOnClickListener(null);
        view7f0b0383 = null;
        view7f0b02ed.setOnClickListener(null);
        view7f0b02ed = null;
    }
}
