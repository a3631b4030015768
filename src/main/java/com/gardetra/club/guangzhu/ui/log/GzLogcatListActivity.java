/*
 * Lists the captured network log entries held in GzConfig's logsList, one row per entry showing
 * its tip and path, response code and response time. Tapping a row opens GzLogcatDetailActivity
 * with that entry as a parcelable extra. The title bar's right button sends a broadcast asking to
 * turn debug mode off.
 */
package com.gardetra.club.guangzhu.ui.log;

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
import com.gardetra.club.guangzhu.bean.GzLogcatListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

import java.util.List;
import java.util.Locale;

public class GzLogcatListActivity extends BaseActivityWrapper {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;

    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    @BindView(R.id.agll_recycler_view)
    RecyclerView agllRecyclerView;

    @Override
    public int layoutResId() {
        return R.layout.activity_gz_logcat_list;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleBtnRight.setText("关闭Debug");
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_red_coupon_list));
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText("日志");

        initList();
    }

    private void initList() {
        agllRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // convert fills one row per log entry and itemClickObtain handles a tap on a row; both
        // receive the entry for that row.
        agllRecyclerView.setAdapter(new UnicoRecyAdapter<GzLogcatListBean>(this, GzConfig.instance().logsList, R.layout.item_sunpig_logcat_list) {
            @Override
            public void convert(UnicoViewsHolder holder, GzLogcatListBean logsBean, int position, List payloads) {
                // left
                TextView tvLeft = (TextView) holder.getView(R.id.item_sunpig_logcat_list_tv_left);
                TextView tvRight = (TextView) holder.getView(R.id.item_sunpig_logcat_list_tv_right);
                TextView tvResponseTime = (TextView) holder.getView(R.id.item_sunpig_logcat_list_tv_resp_time);

                tvLeft.setText(String.format(Locale.CHINESE, "%s\n%s", logsBean.tip, logsBean.path));

                tvRight.setText(String.valueOf(logsBean.respCode));
                // Only code 200 gets the theme colour; every other code, including other 2xx
                // codes, uses the label colour.
                tvRight.setTextColor(GzLogcatListActivity.this.resColor(logsBean.respCode == 200 ? R.color.color_main_theme : R.color.color_fm_home_item_label));
                // response time
                tvResponseTime.setText(String.format(Locale.getDefault(), "%sms", String.valueOf(logsBean.responseTime)));
            }


            @Override
            protected void itemClickObtain(View v, GzLogcatListBean logsBean, int position) {
                // The extra key must match the one GzLogcatDetailActivity reads, or the detail
                // screen finds no entry and stays blank.
                GzLogcatListActivity.this.startActivity(new Intent(context, GzLogcatDetailActivity.class)
                        .putExtra("sunpig.debug_logcat_detail", logsBean));
            }
        });
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onViewClicked(View view) {
        // Both title buttons share this handler, so the clicked view's id picks the action; any
        // other id is ignored.
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
                // Only a broadcast is sent; the list stays open and nothing in this class reacts
                // to the action.
                sendBroadcast(new Intent("sunpig.debug_disable"));
                break;
        }
    }
}
