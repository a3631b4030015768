/*
 * Hosts the group-lesson detail screen, whose content lives in a fragment. It reads a style id and
 * a header cover URL from the launching intent and builds the fragment from them. It then places
 * the fragment in the root frame layout and creates a presenter for it.
 */
package com.gardetra.club.guangzhu.ui.product.tuanke;

import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzSlidr;

/**
 * 团课详情页, 内容由 fragment 承载
 */

public class LessonDetail_Tuanke extends BaseActivityWrapper {
    @BindView(R.id.aldt_root_frame_layout)
    FrameLayout aldtRootFrameLayout;

    @Override
    public int layoutResId() {
        return R.layout.activity_lesson_detail__tuanke;
    }

    @Override
    public void init() {
        // Must run before the frame layout field is used; it fills aldtRootFrameLayout through the
        // generated binding class.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        Intent getIntent = getIntent();
        LessonDetail_TuankeFragment fragment = LessonDetail_TuankeFragment.instance(getIntent.getStringExtra("sunpig_tk_style_id"), getIntent.getStringExtra("sunpig_tk_head_cover_url"));
        ActsUtils.instance().fragment2Activity(getSupportFragmentManager(), fragment, R.id.aldt_root_frame_layout);
        // The presenter is not kept here: its constructor hands itself to the fragment through
        // setPresenter.
        new LessonDetail_TuankePresenter(fragment);
    }
}
