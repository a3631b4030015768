/*
 * Binds the views of an FmHome target to its fields from a source view. The constructor finds each
 * required view in turn and casts it to the declared widget type. It routes clicks on the three
 * title buttons, for messages, city and activities, to the single target.onClick. Those three
 * views are also kept in fields of this binding, so unbind can detach their listeners after
 * clearing the target. unbind nulls every bound field on the target and throws if it runs a second
 * time.
 */
package com.gardetra.club.guangzhu.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzHomeTitleActivitiesView;

import im.unicolas.trollbadgeview.LimitPagerView;
import im.unicolas.trollbadgeview.tablayout.TabLayout;

/**
 * Any lookup in the constructor throws if its id is missing or the view has another type, so one
 * incomplete layout stops the whole binding.
 */
public class FmHome_ViewBinding implements Unbinder {
    private FmHome target;

    /**
     * These hold the clickable views on their own, because unbind nulls the target's fields before
     * it removes the listeners.
     */
    private View viewTitleBtnMsgs;
    private View viewTitleBtnLocity;
    private View viewTitleBtnActivities;

    public FmHome_ViewBinding(final FmHome target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView keeps the raw View for the listener while still
        // giving the target a typed FrameLayout.
        view = Utils.findRequiredView(source, R.id.layout_fm_home_title_btn_msgs, "field 'layoutFmHomeTitleBtnMsgs' and method 'onClick'");
        target.layoutFmHomeTitleBtnMsgs = Utils.castView(view, R.id.layout_fm_home_title_btn_msgs, "field 'layoutFmHomeTitleBtnMsgs'", FrameLayout.class);
        viewTitleBtnMsgs = view;
        // The debouncing listener drops a click that comes while an earlier one is still pending,
        // so quick repeated taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views are bound without listeners, so the target reads or updates them but clicks
        // on them are not routed here.
        target.layoutFmHomeTitleDailyShareTvDate = Utils.findRequiredViewAsType(source, R.id.layout_fm_home_title_daily_share_tv_date, "field 'layoutFmHomeTitleDailyShareTvDate'", TextView.class);
        target.layoutFmHomeTitleOldBtnMsg = Utils.findRequiredViewAsType(source, R.id.layout_fm_home_title_old_btn_msg, "field 'layoutFmHomeTitleOldBtnMsg'", ImageView.class);
        target.layoutFmHomeTitleRootDailyShare = Utils.findRequiredViewAsType(source, R.id.layout_fm_home_title_root_daily_share, "field 'layoutFmHomeTitleRootDailyShare'", FrameLayout.class);
        // This button is typed as a TextView, and it still sends its clicks to the same onClick as
        // the other buttons.
        view = Utils.findRequiredView(source, R.id.layout_fm_home_title_btn_locity, "field 'layoutFmHomeTitleBtnLocity' and method 'onClick'");
        target.layoutFmHomeTitleBtnLocity = Utils.castView(view, R.id.layout_fm_home_title_btn_locity, "field 'layoutFmHomeTitleBtnLocity'", TextView.class);
        viewTitleBtnLocity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The tab layout and pager come from the trollbadgeview library rather than the Android
        // widgets, so their classes must match the layout's tags for the cast to pass.
        target.layoutFmHomeTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_fm_home_title_layout, "field 'layoutFmHomeTitleLayout'", FrameLayout.class);
        target.layoutFmHomeTabLayout = Utils.findRequiredViewAsType(source, R.id.layout_fm_home_tab_layout, "field 'layoutFmHomeTabLayout'", TabLayout.class);
        target.layoutFmHomeViewPager = Utils.findRequiredViewAsType(source, R.id.layout_fm_home_view_pager, "field 'layoutFmHomeViewPager'", LimitPagerView.class);
        // This is a custom GzHomeTitleActivitiesView; all three title buttons share onClick, so
        // the handler tells them apart by the id of v.
        view = Utils.findRequiredView(source, R.id.layout_fm_home_title_btn_activities, "field 'layoutFmHomeTitleBtnActivities' and method 'onClick'");
        target.layoutFmHomeTitleBtnActivities = Utils.castView(view, R.id.layout_fm_home_title_btn_activities, "field 'layoutFmHomeTitleBtnActivities'", GzHomeTitleActivitiesView.class);
        viewTitleBtnActivities = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FmHome target = this.target;
        // this.target is cleared just below, which makes a second call reach this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the target holds no views after
        // unbind.
        target.layoutFmHomeTitleBtnMsgs = null;
        target.layoutFmHomeTitleDailyShareTvDate = null;
        target.layoutFmHomeTitleOldBtnMsg = null;
        target.layoutFmHomeTitleRootDailyShare = null;
        target.layoutFmHomeTitleBtnLocity = null;
        target.layoutFmHomeTitleLayout = null;
        target.layoutFmHomeTabLayout = null;
        target.layoutFmHomeViewPager = null;
        target.layoutFmHomeTitleBtnActivities = null;

        // Removing the listeners drops the anonymous classes' captured reference to the target.
        viewTitleBtnMsgs.setOnClickListener(null);
        viewTitleBtnMsgs = null;
        viewTitleBtnLocity.setOnClickListener(null);
        viewTitleBtnLocity = null;
        viewTitleBtnActivities.setOnClickListener(null);
        viewTitleBtnActivities = null;
    }
}
