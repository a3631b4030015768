/*
 * Connects the activity's annotated fields to views found by id under a root view, and routes
 * clicks on three of them to onViewClicked. Each lookup uses ButterKnife's required-view helpers,
 * which throw if a view is missing or of the wrong type and name the field in the message. The
 * three clickable views are also kept here so unbind can remove their listeners. unbind clears
 * every bound field on the activity and may run only once.
 */
package com.gardetra.club.guangzhu.ui.my.card4other.clubs;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class PayCard4TaSelectClubActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private PayCard4TaSelectClubActivity target;

    private View layoutTitleBtnBackView;
    private View headerMomentsContactEtSearchView;
    private View headerMomentsContactBtnView;

    public PayCard4TaSelectClubActivity_ViewBinding(PayCard4TaSelectClubActivity target) {
        // With only an activity given, the window's decor view is the root the ids are searched
        // under.
        this(target, target.getWindow().getDecorView());
    }

    public PayCard4TaSelectClubActivity_ViewBinding(PayCard4TaSelectClubActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        layoutTitleBtnBackView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.header_moments_contact_et_search, "field 'headerMomentsContactEtSearch' and method 'onViewClicked'");
        target.headerMomentsContactEtSearch = Utils.castView(view, R.id.header_moments_contact_et_search, "field 'headerMomentsContactEtSearch'", EditText.class);
        headerMomentsContactEtSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.header_moments_contact_btn, "field 'headerMomentsContactBtn' and method 'onViewClicked'");
        target.headerMomentsContactBtn = Utils.castView(view, R.id.header_moments_contact_btn, "field 'headerMomentsContactBtn'", FrameLayout.class);
        headerMomentsContactBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.apc4tscCitiesList = Utils.findRequiredViewAsType(source, R.id.apc4ts_cities_list, "field 'apc4tscCitiesList'", RecyclerView.class);
        target.apc4tscClubsList = Utils.findRequiredViewAsType(source, R.id.apc4ts_clubs_list, "field 'apc4tscClubsList'", GzRefreshLayout.class);
        target.apc4tscPrograssBar = Utils.findRequiredViewAsType(source, R.id.apc4ts_pb, "field 'apc4tscPrograssBar'", ContentLoadingProgressBar.class);
    }

    @Override
    public void unbind() {
        PayCard4TaSelectClubActivity target = this.target;
        // A second unbind throws IllegalStateException because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer holds the views after unbinding.
        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.headerMomentsContactEtSearch = null;
        target.headerMomentsContactBtn = null;
        target.apc4tscCitiesList = null;
        target.apc4tscClubsList = null;
        target.apc4tscPrograssBar = null;

        // Listeners are removed through the saved views, because the activity's own fields were
        // already nulled above.
        layoutTitleBtnBackView.setOnClickListener(null);
        layoutTitleBtnBackView = null;
        headerMomentsContactEtSearchView.setOnClickListener(null);
        headerMomentsContactEtSearchView = null;
        headerMomentsContactBtnView.setOnClickListener(null);
        headerMomentsContactBtnView = null;
    }
}
