/*
 * Hosts the coach lesson detail screen. It reads the coach id and avatar URL from the launching
 * intent and passes the avatar through GzCharTool.parseImg2Compress$B. It builds the detail
 * fragment from these, places it in the root frame layout and creates a presenter for it.
 */
package com.gardetra.club.guangzhu.ui.product.coach;

import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.product.featured.lesson.FeaturedLessonDetail_CoachFragment;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzSlidr;

public class LessonDetail_Coach extends BaseActivityWrapper {

    @BindView(R.id.aldc_root_frame_layout)
    FrameLayout aldcRootFrameLayout;

    @Override
    public int layoutResId() {
        return R.layout.activity_lesson_detail__coach;
    }

    @Override
    public void init() {
        // Binding first means the annotated frame layout field is populated before anything else
        // in init runs.
        ButterKnife.bind(this);
        GzSlidr.init(this);

        // getStringExtra returns null for a missing key, so an absent coach id or avatar reaches
        // the fragment factory as null.
        Intent intent = getIntent();
        FeaturedLessonDetail_CoachFragment fragment = FeaturedLessonDetail_CoachFragment.instance(
                intent.getStringExtra("sunpig_coach_id"),
                GzCharTool.parseImg2Compress$B(intent.getStringExtra("sunpig_coach_avatar_url")));
        // If instance yields null, nothing is attached and no presenter is created, so the frame
        // stays empty.
        if (null != fragment) {
            ActsUtils.instance().fragment2Activity(getSupportFragmentManager(), fragment, R.id.aldc_root_frame_layout);
            // The activity keeps no reference to this presenter.
            new LessonDetail_CoachPresenter(fragment);
        }
    }
}
