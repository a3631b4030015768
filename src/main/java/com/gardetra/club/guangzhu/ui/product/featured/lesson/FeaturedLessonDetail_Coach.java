/*
 * Hosts the coach detail screen by reading a coach id and an avatar URL from the launching Intent
 * and building the coach fragment from them. It places that fragment in the root frame layout and
 * pairs it with a coach presenter. init binds the views with ButterKnife before doing any of this.
 */
package com.gardetra.club.guangzhu.ui.product.featured.lesson;

import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.product.coach.LessonDetail_CoachPresenter;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzSlidr;

/**
 * 说明 教练主详情页
 */
public class FeaturedLessonDetail_Coach extends BaseActivityWrapper {
    @BindView(R.id.aldc_root_frame_layout)
    FrameLayout aldcRootFrameLayout;

    @Override
    public int layoutResId() {
        return R.layout.activity_lesson_detail__coach;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        Intent _intent = getIntent();
        // Either extra may be absent, in which case getStringExtra returns null and that null is
        // passed on unchanged.
        String coachId = _intent.getStringExtra("sunpig_coach_id");
        String avatarUrl = _intent.getStringExtra("sunpig_coach_avatar_url");
        FeaturedLessonDetail_CoachFragment fragment = FeaturedLessonDetail_CoachFragment.instance(coachId, GzCharTool.parseImg2Compress$B(avatarUrl));
        // The fragment is attached and given a presenter only when instance returns one; otherwise
        // the frame stays empty.
        if (fragment != null) {
            ActsUtils.instance().fragment2Activity(getSupportFragmentManager(), fragment, R.id.aldc_root_frame_layout);
            // This activity keeps no reference to the presenter it creates here.
            new LessonDetail_CoachPresenter(fragment);
        }
    }
}
