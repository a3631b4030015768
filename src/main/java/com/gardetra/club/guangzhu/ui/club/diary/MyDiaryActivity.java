/*
 * Shows a diary list screen. init binds the views, styles the title bar and fills a RecyclerView
 * of six rows, each showing a grid of one to three pictures. The title's right button opens a
 * bottom sheet offering camera or gallery. A choice only reaches takePhoto or pickPhoto once the
 * camera and storage permission group is granted; otherwise the permissions are requested and that
 * choice is dropped, so the user has to pick again.
 */
package com.gardetra.club.guangzhu.ui.club.diary;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.PicPreListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.PermissionUtil;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzDialogBottomSheet;
import com.gardetra.club.guangzhu.widget.PicsGridView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MyDiaryActivity extends BaseActivityWrapper {
    private final static String TAG = "MyDiaryActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amd_recycler_view)
    RecyclerView amdRecyclerView;
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;

    @Override
    public int layoutResId() {
        return R.layout.activity_my_diary;
    }

    @Override
    public void init() {
        // Binding has to run first, because every later line in init dereferences the annotated
        // view fields, and those fields are null until ButterKnife fills them.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText(resString(R.string.club_my_note));
        layoutTitleBtnRight.setText(resString(R.string.club_my_diary_add));
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));

        initList();
    }

    private void initList() {
        // A vertical linear list. The adapter's item count comes from the six-entry list built
        // below.
        amdRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        amdRecyclerView.setHasFixedSize(true);

        // The six empty strings only set the row count. convert never reads the string value, so
        // all row content depends on the position.
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            data.add("");
        }

        amdRecyclerView.setAdapter(new UnicoRecyAdapter<String>(this, data, R.layout.item_my_diary_list) {
            @Override
            public void convert(UnicoViewsHolder holder, String s, int position, List<Object> payloads) {
                /* 模拟数据*/
                List<PicPreListBean> picList = new ArrayList<>();
                // Position 0 gets one picture, position 1 gets two, and positions 2 through 5 get
                // three each.
                int limit = position == 0 ? 1 : position == 1 ? 2 : 3;
                for (int i = 0; i < limit; i++) {
                    picList.add(new PicPreListBean("http://file.example/imgs/Cq9-dIkXEAA0HPa.jpg"));
                }

                // The grid view is looked up inside the row holder on every bind, so addDataNew
                // runs again whenever a recycled row is rebound after scrolling.
                PicsGridView pgv = holder.getView(R.id.item_my_diary_recycler_view_root);
                pgv.addDataNew(picList);
                pgv.addClickItemListener((v, pos) -> {

                });
            }
        });
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onClick(View view) {
        // Both title buttons route through this one handler. The view id picks the branch, and any
        // other id falls through without effect.
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
                List<String> data = new ArrayList<>();
                data.add("拍照");
                data.add("从相册中选择");
                GzDialogBottomSheet.attach(this)
                        .data(data)
                        .listener(page -> {
                            // The permission check runs before either option is handled. A tap
                            // without permission therefore only requests the permissions and opens
                            // neither the camera nor the gallery.
                            if (!PermissionUtil.checkPermissions(this, GzConfig.PERMISSION_REQ_$_CAMERA_STORAGE)) {
                                PermissionUtil.requestPermissions(this, GzConfig.PERMISSION_REQ_$_CAMERA_STORAGE);
                                return;
                            }

                            // Index 0 is the first entry added above (take a photo) and index 1 is
                            // the second (choose from the album). Any other index does nothing.
                            if (page == 0)
                                takePhoto();
                            else
                                if (page == 1)
                                    pickPhoto();
                        })
                        .play();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    void takePhoto() {
    }

    void pickPhoto() {
    }
}
