/*
 * Connects RankingSubActivity to its layout. Each annotated field is looked up by id in the source
 * view, checked and cast to its type, and the four clickable views get a debouncing listener that
 * forwards to the activity's onClick. References to those four views are kept so unbind can detach
 * their listeners after clearing the activity's fields. unbind may run only once.
 */
package com.gardetra.club.guangzhu.ui.ranking;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

public class RankingSubActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    private RankingSubActivity target;

    /**
     * Stored only for the four views with click handlers, so unbind can remove their listeners;
     * the tab layout, pager and title root get no listener and are not kept.
     */
    private View arsTitleBtnBackView;
    private View arsTitleRbLeftView;
    private View arsTitleRbRightView;
    private View layoutTitleTvTitleView;


    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set.
     */
    public RankingSubActivity_ViewBinding(RankingSubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RankingSubActivity_ViewBinding(final RankingSubActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView fails with this description in its message if the id is absent, so a
        // missing view stops binding at once instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.ars_title_btn_back, "field 'arsTitleBtnBack' and method 'onClick'");
        target.arsTitleBtnBack = Utils.castView(view, R.id.ars_title_btn_back, "field 'arsTitleBtnBack'", ImageView.class);
        arsTitleBtnBackView = view;
        // The debouncing listener drops clicks that follow each other too quickly before they
        // reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ars_title_rb_left, "field 'arsTitleRbLeft' and method 'onClick'");
        target.arsTitleRbLeft = Utils.castView(view, R.id.ars_title_rb_left, "field 'arsTitleRbLeft'", RadioButton.class);
        arsTitleRbLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ars_title_rb_right, "field 'arsTitleRbRight' and method 'onClick'");
        target.arsTitleRbRight = Utils.castView(view, R.id.ars_title_rb_right, "field 'arsTitleRbRight'", RadioButton.class);
        arsTitleRbRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These three views need only a field and no listener, so lookup and cast happen in one
        // call.
        target.arsRankingTabLayout = Utils.findRequiredViewAsType(source, R.id.ars_ranking_tab_layout, "field 'arsRankingTabLayout'", TabLayout.class);
        target.arsRankingViewPager = Utils.findRequiredViewAsType(source, R.id.ars_ranking_view_pager, "field 'arsRankingViewPager'", LimitPagerView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle' and method 'onClick'");
        target.layoutTitleTvTitle = Utils.castView(view, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        layoutTitleTvTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }


    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        RankingSubActivity target = this.target;
        this.target = null;

        target.arsTitleBtnBack = null;
        target.arsTitleRbLeft = null;
        target.arsTitleRbRight = null;
        target.arsRankingTabLayout = null;
        target.arsRankingViewPager = null;
        target.layoutTitleRoot = null;
        target.layoutTitleTvTitle = null;

        // Removing the listeners means these views no longer hold a reference to the activity
        // after unbinding.
        arsTitleBtnBackView.setOnClickListener(null);
        arsTitleBtnBackView = null;
        arsTitleRbLeftView.setOnClickListener(null);
        arsTitleRbLeftView = null;
        arsTitleRbRightView.setOnClickListener(null);
        arsTitleRbRightView = null;
        layoutTitleTvTitleView.setOnClickListener(null);
        layoutTitleTvTitleView = null;
    }

}
