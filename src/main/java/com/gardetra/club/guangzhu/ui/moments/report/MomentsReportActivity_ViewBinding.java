/*
 * Binds the report screen's views into a MomentsReportActivity and later releases them. Each
 * required view is found under the given root and stored in the activity field of the same name.
 * The back and submit buttons also get a debounced listener that forwards clicks to onViewClicked,
 * which tells them apart by id. unbind may run only once; it clears every field and both
 * listeners.
 */
package com.gardetra.club.guangzhu.ui.moments.report;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class MomentsReportActivity_ViewBinding implements Unbinder {
    private MomentsReportActivity target;

    /**
     * Kept only so unbind can detach the click listeners from these two buttons.
     */
    private View view2131363932;
    private View view2131362219;

    public MomentsReportActivity_ViewBinding(MomentsReportActivity target) {
        // The lookup root is the window's decor view, so the ids must be present somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public MomentsReportActivity_ViewBinding(final MomentsReportActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted text if the back button is missing, instead of leaving a null
        // field.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view2131363932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without handlers are bound by typed lookup alone.
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.amrTargetUserName = Utils.findRequiredViewAsType(source, R.id.amr_target_user_name, "field 'amrTargetUserName'", TextView.class);
        target.amrTargetMoment = Utils.findRequiredViewAsType(source, R.id.amr_target_moment, "field 'amrTargetMoment'", TextView.class);
        target.amrReportTypeList = Utils.findRequiredViewAsType(source, R.id.amr_report_type_list, "field 'amrReportTypeList'", RecyclerView.class);
        target.amrReportEtAdditional = Utils.findRequiredViewAsType(source, R.id.amr_report_et_additional, "field 'amrReportEtAdditional'", EditText.class);
        view = Utils.findRequiredView(source, R.id.amr_report_btn_submit, "field 'amrReportBtnSubmit' and method 'onViewClicked'");
        target.amrReportBtnSubmit = Utils.castView(view, R.id.amr_report_btn_submit, "field 'amrReportBtnSubmit'", TextView.class);
        view2131362219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MomentsReportActivity target = this.target;
        // Reached on a second unbind, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.amrTargetUserName = null;
        target.amrTargetMoment = null;
        target.amrReportTypeList = null;
        target.amrReportEtAdditional = null;
        target.amrReportBtnSubmit = null;

        // Removing the listeners drops the handlers' references to the activity.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
        view2131362219.setOnClickListener(null);
        view2131362219 = null;
    }
}
