/*
 * Shows a screen for publishing a diary: the pictures passed in through the intent are laid out in
 * a three-column grid under a title bar with a back button and a publish button. init binds the
 * views, styles the title bar and then builds the adapter around that picture list. The back
 * button closes the screen only when no pictures are waiting; otherwise it shows a toast with the
 * picture count. onActivityResult redraws the grid on a successful result.
 */
package com.gardetra.club.guangzhu.ui.club.diary;

import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.DiaryPublishAdapter;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

import java.util.List;

/**
 * <p>
 * Description: 日记发表
 */

public class DiaryPushlishActivity extends BaseActivityWrapper {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.adp_recycler_view)
    RecyclerView adpRecyclerView;

    private DiaryPublishAdapter adapter;
    /**
     * Taken from the launching intent in init and shared with the adapter. It is null when the
     * intent carries no "sunpig_diary_pics" extra.
     */
    private List<?> pics;


    @Override
    public int layoutResId() {
        return R.layout.activity_diary_pushlish;
    }

    @Override
    public void init() {
        // Must run before any bound field is touched, because it fills the @BindView fields and
        // the click handler.
        ButterKnife.bind(this);

        StatusBarUtil.setLightMode(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleBtnRight.setText(resString(R.string.club_diary_publish));
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));

        // Three columns, so a list of 7 pictures fills rows of 3, 3 and 1.
        adpRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adpRecyclerView.setHasFixedSize(true);

        // The adapter receives this list and not a copy of it, so a later notifyDataSetChanged
        // redraws whatever the list holds at that moment.
        pics = (List<?>) getIntent().getSerializableExtra("sunpig_diary_pics");
        adapter = new DiaryPublishAdapter(this, pics);
        adpRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // Null and empty lists are both treated as nothing pending, so only then does the
            // screen close.
            case R.id.layout_title_btn_back:
                // back
                if (pics == null || pics.isEmpty())
                    finish();
                else
                    GzToastTool.instance(this).show("尚有待发表的图片 -> " + pics.size());
                break;
            case R.id.layout_title_btn_right:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK redraws the grid; any other result is ignored.
        // init must already have created the adapter.
        if (requestCode == 101 && resultCode == RESULT_OK)
            adapter.notifyDataSetChanged();
    }
}
