/*
 * Wires the publish screen's views into a MomentsPublishActivity and later releases them. The
 * constructor looks up each required view under the given root and stores it in the matching
 * activity field. For the back, right-title, city and topics buttons it also keeps the view and
 * attaches a debounced listener that forwards every click to the activity's onClick. unbind must
 * come after construction and may run only once; it clears the activity fields and detaches the
 * four listeners.
 */
package com.gardetra.club.guangzhu.ui.moments.publish;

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

public class MomentsPublishActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets this to null, which also marks the bindings
     * as already cleared.
     */
    private MomentsPublishActivity target;

    /**
     * The four clickable views are held here so unbind can remove their listeners after the
     * activity's own fields have been nulled.
     */
    private View view2131363932;
    private View view2131363933;
    private View view2131362011;
    private View view2131362014;

    public MomentsPublishActivity_ViewBinding(MomentsPublishActivity target) {
        // Uses the window's decor view as the lookup root, so every bound id must exist somewhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public MomentsPublishActivity_ViewBinding(final MomentsPublishActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the id is absent. A layout missing
        // any of these views therefore makes construction throw rather than leave a null field.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view2131363932 = view;
        // All four buttons share one handler, so the activity's onClick must tell them apart by
        // the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        view2131363933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handlers need only a typed lookup and are not remembered here.
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.adpRecyclerView = Utils.findRequiredViewAsType(source, R.id.adp_recycler_view, "field 'adpRecyclerView'", RecyclerView.class);
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.adpEtMomentContent = Utils.findRequiredViewAsType(source, R.id.adp_et_moment_content, "field 'adpEtMomentContent'", EditText.class);
        target.adpTvContentCharCount = Utils.findRequiredViewAsType(source, R.id.adp_tv_content_char_count, "field 'adpTvContentCharCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.adp_btn_select_city, "field 'adpBtnSelectCity' and method 'onClick'");
        target.adpBtnSelectCity = Utils.castView(view, R.id.adp_btn_select_city, "field 'adpBtnSelectCity'", TextView.class);
        view2131362011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.adp_btn_select_topics, "field 'adpBtnSelectTopics' and method 'onClick'");
        target.adpBtnSelectTopics = Utils.castView(view, R.id.adp_btn_select_topics, "field 'adpBtnSelectTopics'", TextView.class);
        view2131362014 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.adpTopicSelectedList = Utils.findRequiredViewAsType(source, R.id.adp_topic_selected_list, "field 'adpTopicSelectedList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MomentsPublishActivity target = this.target;
        // A second unbind call ends here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.adpRecyclerView = null;
        target.layoutTitleTvTitle = null;
        target.adpEtMomentContent = null;
        target.adpTvContentCharCount = null;
        target.adpBtnSelectCity = null;
        target.adpBtnSelectTopics = null;
        target.adpTopicSelectedList = null;

        // Removing the listeners means the anonymous handlers, which capture the activity, no
        // longer keep it reachable from the views.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
        view2131363933.setOnClickListener(null);
        view2131363933 = null;
        view2131362011.setOnClickListener(null);
        view2131362011 = null;
        view2131362014.setOnClickListener(null);
        view2131362014 = null;
    }
}
