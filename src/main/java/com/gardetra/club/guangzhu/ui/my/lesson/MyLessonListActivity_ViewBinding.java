/*
 * Wires MyLessonListActivity's bound fields and title-bar clicks to the views in its layout, and
 * undoes that wiring on unbind. The constructor looks up each required view in source, casts it
 * and stores it on the target. The three clickable views also get a listener that forwards to
 * target.onClick, and they are kept in fields so unbind can remove those listeners. unbind works
 * only once: it clears the target reference first, so a second call throws.
 */
package com.gardetra.club.guangzhu.ui.my.lesson;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.calendar.NCalendar;

public class MyLessonListActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * cleared.
     */
    private MyLessonListActivity target;

    private View viewBtnBack;
    private View viewTvTitle;
    private View viewBtnRight;

    public MyLessonListActivity_ViewBinding(MyLessonListActivity target) {
        // This form uses the activity window's decor view as the search root, so it can find ids
        // anywhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public MyLessonListActivity_ViewBinding(MyLessonListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if source lacks the id, so a layout
        // without this view stops binding here.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        viewBtnBack = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. doClick
        // passes the view on so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle' and method 'onClick'");
        target.layoutTitleTvTitle = Utils.castView(view, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        viewTvTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight' and method 'onClick'");
        target.layoutTitleBtnRight = Utils.castView(view, R.id.layout_title_btn_right, "field 'layoutTitleBtnRight'", TextView.class);
        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // These views have no click handling, so they need only a typed lookup and are not kept
        // for unbind.
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.amllRecyclerView = Utils.findRequiredViewAsType(source, R.id.amll_recycler_view, "field 'amllRecyclerView'", RecyclerView.class);
        target.amllMonthPager = Utils.findRequiredViewAsType(source, R.id.amll_month_pager, "field 'amllMonthPager'", NCalendar.class);
    }

    @Override
    public void unbind() {
        MyLessonListActivity target = this.target;
        // target is checked and cleared before the fields are reset, so a second unbind throws at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleBtnRight = null;
        target.layoutTitleRoot = null;
        target.amllRecyclerView = null;
        target.amllMonthPager = null;

        // The listeners are removed from the views themselves, so those views no longer call into
        // the activity after unbind.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;

        viewTvTitle.setOnClickListener(null);
        viewTvTitle = null;

        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;
    }
}
