/*
 * Shows a fixed list of two band types and, when one is tapped, opens BandTypeDescActivity with
 * that type's type() value in the "band_selected_type" extra. init() binds the views first, then
 * reads the "band_type_select_is_first" extra and builds the list. Leaving the screen always
 * finishes it with a result code. The skip button always sets 0x11fb. The title back button and
 * the hardware back key share one path: they set 0x11fc only when the first-time flag is true, and
 * otherwise leave the default result.
 */
package com.gardetra.club.guangzhu.ui.my.band.bind;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.my.band.SunpigBandType;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BandTypeSelectActivity extends BaseActivityWrapper {
    // 标题
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.abts_refresh_layout)
    GzRefreshLayout abtsRefreshLayout;
    @BindView(R.id.abts_btn_skip_connect)
    TextView abtsBtnSkipConnect;

    /**
     * Created in the constructor so initList can add to it; the adapter is given this same list,
     * so it is filled before the adapter is set.
     */
    private List<SunpigBandType> types;
    // 是否首次
    private boolean selectIsFirst;

    public BandTypeSelectActivity() {
        types = new ArrayList<>();
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_band_type_select;
    }

    @Override
    public void init() {
        // Must run before any @BindView field is read; until then every view field is null.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        GzSlidr.init(this);
        ActsUtils.instance().attachAct2List(this);

        layoutTitleTvTitle.setText("绑定手环");
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        // Missing extra defaults to false, which makes back finish without setting a result.
        selectIsFirst = getIntent().getBooleanExtra("band_type_select_is_first", false);

        initList();
    }

    private void initList() {
        // Insertion order is row order: YLBAND is row 0 and gets the larger top margin,
        // FENVETIX_B3 is row 1.
        types.add(SunpigBandType.YLBAND);
        types.add(SunpigBandType.FENVETIX_B3);

        abtsRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        abtsRefreshLayout.setHasFixedSize(true);

        abtsRefreshLayout.setAdapter(new UnicoRecyAdapter<SunpigBandType>(this, types, R.layout.item_band_type_select_list) {
            @Override
            public void convert(UnicoViewsHolder holder, SunpigBandType type, int position, List list) {
                // The cast works because RecyclerView item params extend MarginLayoutParams. Row 0
                // gets a 5 dp top margin; every later row gets 1 px, leaving a thin gap between
                // rows.
                ViewGroup.MarginLayoutParams llp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                llp.topMargin = position == 0
                        ? ViewUtils.INSTANCE.dp2px(context, 5)
                        : 1;
                holder.itemView.setLayoutParams(llp);
                // Only the two added types are matched; any other type would keep whatever text
                // and image the recycled holder last showed.
                if (type == SunpigBandType.YLBAND) {
                    holder.setTvTxt(R.id.item_band_type_select_tv_name, "光猪智能手环");
                    holder.setImage(R.id.item_band_type_select_tv_cover, R.mipmap.cover_band_ylband_black);
                } else if (type == SunpigBandType.FENVETIX_B3) {
                    holder.setTvTxt(R.id.item_band_type_select_tv_name, "拉卡拉手环");
                    holder.setImage(R.id.item_band_type_select_tv_cover, R.mipmap.cover_band_lakalab3_black);
                }
            }

            @Override
            protected void itemClickObtain(View v, SunpigBandType bean, int position) {
                // The extra carries bean.type(), not the enum itself, so BandTypeDescActivity must
                // read it in the same form.
                context.startActivity(new Intent(context, BandTypeDescActivity.class)
                        .putExtra("band_selected_type", bean.type()));
            }
        });
        // The list is static, so pull-to-refresh is switched off.
        abtsRefreshLayout.setPullRefreshEnabled(false);
        abtsRefreshLayout.setPureNoMore(true, "");
    }

    @OnClick({R.id.layout_title_btn_back, R.id.abts_btn_skip_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.abts_btn_skip_connect:
                // Skip sets 0x11fb no matter what selectIsFirst holds.
                setResult(0x11fb);
                finish();
                break;
            case R.id.layout_title_btn_back:
                // When not first, no result is set, so the caller gets Android's default
                // RESULT_CANCELED unless a result was set earlier.
                if (selectIsFirst) setResult(0x11fc);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the title back button and returns true to consume
        // it; every other key returns false without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectIsFirst) setResult(0x11fc);
            finish();
            return true;
        }
        return false;
    }
}
