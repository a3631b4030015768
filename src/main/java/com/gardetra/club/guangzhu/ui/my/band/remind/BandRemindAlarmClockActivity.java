/*
 * Shows four alarm slots for the band in a list and keeps them in step with the band. The list
 * starts with placeholder slots; if the band is connected, a read through ioSubTool replaces them
 * with the alarms the band reports. Flipping a row's switch writes the whole list back with
 * clockAlarmSet. Turning an alarm off also schedules a re-read 1200 ms later. Tapping a row opens
 * the settings screen with request code 8003, and a result code 8004 brings back the edited alarm,
 * which replaces its slot. isReadAlarm is true while a read is pending, and switch listeners skip
 * writing during that time.
 */
package com.gardetra.club.guangzhu.ui.my.band.remind;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.band.BandAlarmListBean;
import com.gardetra.club.guangzhu.ui.my.band.BaseBandActivity;
import com.gardetra.club.guangzhu.ui.my.band.callback.BandReadCallback;
import com.gardetra.club.guangzhu.ui.my.band.tool.YLBandIOSubTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.SwitchButton4iOS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Describe 手环提醒 - 闹钟提醒
 */

public class BandRemindAlarmClockActivity extends BaseBandActivity {
    private static final String TAG = "BandRemindAlarmClockAct";
    /**
     * Always holds four entries, and each entry's index is its pos. Reads and settings results
     * replace entries with data.set(pos, ...), so a pos outside 0 to 3 would throw
     * IndexOutOfBoundsException.
     */
    private List<BandAlarmListBean> data = new ArrayList<>();
    private UnicoRecyListEmptyAdapter<BandAlarmListBean> adapter;
    @BindView(R.id.abrac_recycler_view)
    RecyclerView abracRecyclerView;
    @BindView(R.id.abrac_root)
    LinearLayout abracRoot;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    private YLBandIOSubTool ioSubTool;
    /**
     * Set to true when a band read starts and back to false in onAlarms, before a toggle write or
     * when a settings result arrives. While it is true, switch toggles do not write to the band.
     */
    private boolean isReadAlarm = false;

    @Override
    public int layoutResId() {
        return R.layout.activity_band_remind_alarm_clock;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleTvTitle.setText("闹钟提醒");
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        // Must be assigned before initList, because initList ends by reading through this tool.
        ioSubTool = YLBandIOSubTool.instance();

        initList();
    }

    private void initList() {
        data.clear();
        // Each placeholder slot is disabled at 09:00 with the date 0/0/0. enableAlarm treats that
        // zero date as "no date set".
        for (int i = 0; i < 4; i++) {
            BandAlarmListBean bean = new BandAlarmListBean(false);
            bean.setTime("09:00");
            bean.setPos(i);
            bean.setDate(0, 0, 0);
            bean.setCycle("周一 周二 周三 周四 周五 ");
            data.add(bean);
        }

        abracRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        abracRecyclerView.setHasFixedSize(false);
        abracRecyclerView.setAdapter(adapter = new UnicoRecyListEmptyAdapter<BandAlarmListBean>(this, data, R.layout.item_band_alarm_clock_list) {
            @Override
            protected void convert(UnicoViewsHolder holder, BandAlarmListBean item, int position, List payloads) {
                holder.setTvTxt(R.id.item_band_acl_time, item.getTime());
                holder.setTvTxt(R.id.item_band_acl_date_cycle, item.getCycle());
                SwitchButton4iOS view = (SwitchButton4iOS) holder.getView(R.id.item_band_acl_switch);
                view.setFocusable(false);
                // Removes the old listener first, since it may belong to the item this recycled
                // row showed before. Then the row is set to this item's state, and a new listener
                // bound to this item is attached.
                view.setOnCheckedChangeListener(null);
                view.setChecked(item.isEnable());
                // The switch can only be operated while the band connection flag is true.
                view.setEnabled(GzConfig.instance().bleGattState);
                view.setClickable(GzConfig.instance().bleGattState);
                view.setOnCheckedChangeListener((iosBtn, isChecked) -> {
                    if (!isReadAlarm)
                        enableAlarm(item, isChecked);
                });
            }


            @Override
            protected int itemViewType(int position) {
                // The view type comes from the bean's empty flag, which lets the adapter choose
                // between a normal row and the empty view.
                return data.get(position).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂未设置闹钟");
            }

            @Override
            protected void itemClickObtain(View view, BandAlarmListBean item, int position) {
                super.itemClickObtain(view, item, position);
                // Taps are ignored while disconnected. Otherwise the tapped slot is passed to the
                // settings screen, and its result comes back in onActivityResult.
                if (!GzConfig.instance().bleGattState)
                    return;
                startActivityForResult(new Intent(context, BandAlarmClockSettingsActivity.class)
                        .putExtra("band_remind_alarm_clock_data", item), 8003);
            }
        });
        // 从手环中读取数据
        readAlarmClockFromBand();
    }

    // 使能／启用闹钟
    private void enableAlarm(BandAlarmListBean item, boolean enable) {
        // If the date is all zeros, today's date is filled in. Calendar.MONTH counts from 0, so 1
        // is added: in March, get returns 2 and 3 is stored.
        if (item.year == 0 && item.month == 0 && item.dayOfMonth == 0) {
            Calendar c = Calendar.getInstance();
            item.year = c.get(Calendar.YEAR);
            item.month = c.get(Calendar.MONTH) + 1;
            item.dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        }
        GzLog.e(TAG, "onCheckedChanged: 预写入闹钟数据\n" + +item.year + "-" + item.month + "-" + item.dayOfMonth +
                " time=" + item.getTime() + " days=" + item.getDay() + " repeat=" + item.getRepeat() + " pos=" + item.getPos() + " cycle=" + item.getCycle());
        isReadAlarm = false;
        item.setEnable(enable);
        // Sends all four slots, not just the one that was toggled, so the other slots' current
        // values are written again as well.
        ioSubTool.clockAlarmSet(data);
        // 闹钟关闭1200ms后再去读取
        if (!enable)
            handler.postDelayed(this::readAlarmClockFromBand, 1200);
    }

    // 从手环中读取闹钟数据
    private void readAlarmClockFromBand() {
        // When disconnected, no read happens, so the placeholder rows stay and isReadAlarm stays
        // false.
        if (GzConfig.instance().bleGattState) {
            isReadAlarm = true;
            ioSubTool.readChara(ioSubTool.caChara, new BandReadCallback() {
                @Override
                public void onAlarms(List<BandAlarmListBean> alarms) {
                    isReadAlarm = false;
                    for (BandAlarmListBean alarmListBean : alarms) {
                        // Each returned alarm replaces the slot at its pos. A slot the band does
                        // not report keeps its current bean.
                        data.set(alarmListBean.pos, alarmListBean);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.layout_title_btn_right:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings screen's result code 8004 is handled here. Any other result leaves the
        // list unchanged.
        if (requestCode == 8003 && resultCode == 8004) {
            this.isReadAlarm = false;
            BandAlarmListBean b = data.getParcelableExtra("band_alarm_clock_setting");
            this.data.set(b.pos, b);
            adapter.notifyDataSetChanged();
            // An edited alarm is written to the band only if it is enabled. A disabled edit only
            // updates the list on screen.
            if (b.isEnable())
                ioSubTool.clockAlarmSet(this.data);
        }
    }
}
