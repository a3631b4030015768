/*
 * Shows one body-measurement record by adding an FmUserData_Body fragment to its frame. The
 * date-time string and test id arrive as intent extras that BodyHistoryDataActivity sets on row
 * tap. A boolean extra picks one of two titles and is passed on to the fragment. The fragment is
 * added only when the date string contains a space, and the right title button has no action.
 */
package com.gardetra.club.guangzhu.ui.data.body;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.fragment.data.FmUserData_Body;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

public class BodyHistoryDataDetailActivity extends BaseActivityWrapper {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.abhdd_frame_layout)
    FrameLayout abhddFrameLayout;

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        Intent i = getIntent();
        boolean isFromHome = i.getBooleanExtra("sunpig_data_history_home_flag", false);
        String arg = i.getStringExtra("sunpig_data_history_detail");
        String mTestId = i.getStringExtra("sunpig_data_history_test_id");
        // A missing date becomes " ", which contains a space, so a fragment is still added. "
        // ".split(" ") yields an empty array, so the length check passes "" as the day.
        String fragArg = arg == null ? " " : arg;
        layoutTitleTvTitle.setText(isFromHome ? "体测数据" : "历史数据详情");
        // A date given without a space adds no fragment and leaves the frame empty.
        if (fragArg.contains(" ")) {
            String[] argData = fragArg.split(" ");
            // The fragment gets the full date string, the part before the first space and the test
            // id.
            FmUserData_Body fm = FmUserData_Body.instance(isFromHome, fragArg, argData.length > 0 ? argData[0] : "", mTestId);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.abhdd_frame_layout, fm)
                    .commit();
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_body_history_data_detail;
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            // The right title button is bound, but clicking it does nothing.
            case R.id.layout_title_btn_right:
                break;
        }
    }
}
