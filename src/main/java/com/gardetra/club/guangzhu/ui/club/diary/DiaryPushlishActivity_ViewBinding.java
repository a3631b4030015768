/*
 * Connects DiaryPushlishActivity's annotated fields and its onClick handler to views found under a
 * source view, and undoes those links on unbind. The constructor looks up each required view by
 * id, casts it to the field's type and stores it on the target. The two title buttons also get
 * debouncing listeners that forward to target.onClick. unbind clears the target's fields and both
 * listeners, and it can run only once.
 */
package com.gardetra.club.guangzhu.ui.club.diary;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class DiaryPushlishActivity_ViewBinding implements Unbinder {
    private DiaryPushlishActivity target;

    /**
     * Kept only so that unbind can detach the listeners it set on these two views.
     */
    private View viewBack;
    private View viewRight;

    @UiThread
    public DiaryPushlishActivity_ViewBinding(final DiaryPushlishActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and the method, and is used in the error raised
        // when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        viewBack = view;
        // Only this listener is attached, so the activity's onClick receives the click only after
        // the debouncing filter has let it through.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.adpRecyclerView = Utils.findRequiredViewAsType(source, R.id.adp_recycler_view, "field 'adpRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryPushlishActivity target = this.target;
        // A second call fails here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so the state is already marked unbound if any of
        // the steps below throws.
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.adpRecyclerView = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
    }
}
