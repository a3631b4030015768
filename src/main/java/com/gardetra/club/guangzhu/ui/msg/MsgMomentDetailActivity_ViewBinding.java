package com.gardetra.club.guangzhu.ui.msg;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class MsgMomentDetailActivity_ViewBinding implements Unbinder {
    private MsgMomentDetailActivity target;

    private View view7f090269;
    private View view7f09026a;

    public MsgMomentDetailActivity_ViewBinding(MsgMomentDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MsgMomentDetailActivity_ViewBinding(final MsgMomentDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onViewClicked'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view7f090269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onViewClicked'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        view7f09026a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.ammdRecyclerView = Utils.findRequiredViewAsType(source, R.id.ammd_recycler_view, "field 'ammdRecyclerView'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MsgMomentDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.ammdRecyclerView = null;

        view7f090269.setOnClickListener(null);
        view7f090269 = null;
        view7f09026a.setOnClickListener(null);
        view7f09026a = null;
    }
}
