/*
 * Connects SeatSelectActivity's annotated fields to views in its layout and routes clicks on the
 * back and reserve buttons to its onClick. The constructor looks up each id under a root view,
 * checks its type and assigns the field. The two clickable views are also stored so unbind can
 * remove their listeners. unbind clears every field and listener and may run only once.
 */
package com.gardetra.club.guangzhu.ui.buy.seat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;

public class SeatSelectActivity_ViewBinding implements Unbinder {
    private SeatSelectActivity target;

    private View view2131363932;
    private View view2131362432;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set.
     */
    public SeatSelectActivity_ViewBinding(SeatSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SeatSelectActivity_ViewBinding(final SeatSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method when the id is absent
        // from the layout, and castView fails if the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack' and method 'onClick'");
        target.layoutTitleBtnBack = Utils.castView(view, R.id.layout_title_btn_back, "field 'layoutTitleBtnBack'", ImageView.class);
        view2131363932 = view;
        // The debouncing listener drops rapid repeat clicks; both listeners forward to onClick,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.layoutTitleTvTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_tv_title, "field 'layoutTitleTvTitle'", TextView.class);
        target.layoutTitleRoot = Utils.findRequiredViewAsType(source, R.id.layout_title_root, "field 'layoutTitleRoot'", FrameLayout.class);
        target.assSeatTvLessonPos = Utils.findRequiredViewAsType(source, R.id.ass_seat_tv_lesson_pos, "field 'assSeatTvLessonPos'", TextView.class);
        target.assSeatTvLessonDate = Utils.findRequiredViewAsType(source, R.id.ass_seat_tv_lesson_date, "field 'assSeatTvLessonDate'", TextView.class);
        target.assSeatSeatTable = Utils.findRequiredViewAsType(source, R.id.ass_seat_seat_table_root, "field 'assSeatSeatTable'", FrameLayout.class);
        target.assSeatTvSeatPos = Utils.findRequiredViewAsType(source, R.id.ass_seat_tv_seat_pos, "field 'assSeatTvSeatPos'", TextView.class);
        target.assSeatTvSeatPrice = Utils.findRequiredViewAsType(source, R.id.ass_seat_tv_seat_price, "field 'assSeatTvSeatPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ass_seat_btn_reserve, "field 'assSeatBtnReserve' and method 'onClick'");
        target.assSeatBtnReserve = Utils.castView(view, R.id.ass_seat_btn_reserve, "field 'assSeatBtnReserve'", TextView.class);
        view2131362432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.assSeatTvTkPrice = Utils.findRequiredViewAsType(source, R.id.ass_seat_tv_tk_price, "field 'assSeatTvTkPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        SeatSelectActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitleBtnBack = null;
        target.layoutTitleTvTitle = null;
        target.layoutTitleRoot = null;
        target.assSeatTvLessonPos = null;
        target.assSeatTvLessonDate = null;
        target.assSeatSeatTable = null;
        target.assSeatTvSeatPos = null;
        target.assSeatTvSeatPrice = null;
        target.assSeatBtnReserve = null;
        target.assSeatTvTkPrice = null;

        // Removing the listeners drops the anonymous classes' references to the activity, so the
        // views no longer hold it.
        view2131363932.setOnClickListener(null);
        view2131363932 = null;
        view2131362432.setOnClickListener(null);
        view2131362432 = null;
    }
}
