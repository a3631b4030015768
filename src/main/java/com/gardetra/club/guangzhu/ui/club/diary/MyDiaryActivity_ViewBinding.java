/*
 * Connects MyDiaryActivity's annotated fields and its click handler to the views under a given
 * root. The constructor looks up each required id, casts the view to the field's type and assigns
 * it; unbind later clears those fields and listeners. The one-argument constructor uses the
 * window's decor view as that root, so it only finds the views once the content layout is in
 * place. Both clickable views forward to the activity's single onClick through debouncing
 * listeners.
 */
package com.gardetra.club.guangzhu.ui.club.diary;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class MyDiaryActivity_ViewBinding implements Unbinder {
    private MyDiaryActivity target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners after the target
     * fields have been nulled.
     */
    private View view7f0a085c;
    private View view7f0a085d;

    public MyDiaryActivity_ViewBinding(MyDiaryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyDiaryActivity_ViewBinding(final MyDiaryActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout, findRequiredView fails with a message naming the
        // field and the method instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f0a085c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        view7f0a085d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.amdRecyclerView = Utils.findRequiredViewAsType(source, R.id.amd_recycler_view, "field 'amdRecyclerView'", RecyclerView.class);
        target.layoutRootViewNetstate = Utils.findRequiredViewAsType(source, R.id.layout_root_view_netstate, "field 'layoutRootViewNetstate'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MyDiaryActivity target = this.target;
        // A second unbind call throws, because the first call already cleared the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.amdRecyclerView = null;
        target.layoutRootViewNetstate = null;

        view7f0a085c.setOnClickListener(null);
        view7f0a085c = null;
        view7f0a085d.setOnClickListener(null);
        view7f0a085d = null;
    }
}
