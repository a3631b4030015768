/*
 * Hosts the coach detail screen. It reads a coach id and an avatar URL from the launching intent
 * and builds LessonDetail_CoachFragment from them. It places that fragment in the root frame and
 * then creates a CoachDetailPresenterImpl for it.
 */
package com.gardetra.club.guangzhu.ui.home.coach_detail;

import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzSlidr;

/*
* 私教详情
* */

public class LessonDetail_Coach extends BaseActivityWrapper {

    @BindView(R.id.aldc_root_frame_layout)
    FrameLayout aldcRootFrameLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_detail__coach;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        GzSlidr.attach(this);
        Intent intent = getIntent();
        // The avatar URL passes through GzCharTool.checkUrl, but the id is passed on as it stands
        // and is null when the "sunpig_coach_id" extra is absent.
        LessonDetail_CoachFragment fragment = LessonDetail_CoachFragment.newInstance(intent.getStringExtra("sunpig_coach_id"), GzCharTool.checkUrl(intent.getStringExtra("sunpig_coach_avatar_url")));
        if (fragment != null) {
            ActsUtils.getInstance().addFragment(getSupportFragmentManager(), fragment, R.id.aldc_root_frame_layout);
            // The presenter is created with the fragment and is not kept in a field here.
            new CoachDetailPresenterImpl(fragment);
        }
    }
}
