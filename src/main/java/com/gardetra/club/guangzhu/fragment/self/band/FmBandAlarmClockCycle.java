/*
 * Alarm repeat picker. Each time its view is created, it rebuilds seven day entries, checks the
 * ones named in the day argument, and shows them as check boxes that write straight back to the
 * entries. OK joins the checked entries and hands the text to the callback set with
 * addEventCallback. Back removes the fragment without reporting anything.
 */
package com.gardetra.club.guangzhu.fragment.self.band;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.band.BandAlarmCycleBean;
import com.gardetra.club.guangzhu.fragment.BaseFragmentWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟重复周期选择，盖在闹钟设置页上
 * <p>
 * 传入的 day 为闹钟的星期序号("6 4 " 即周一、周三，周日为 0)，确定后回调周期文字("周一 周三 " 或 "每天 ")
 */
public class FmBandAlarmClockCycle extends BaseFragmentWrapper {
    /**
     * Shared between the adapter and parseCycle, so the check changes made in the list are exactly
     * what OK reads.
     */
    private List<BandAlarmCycleBean> data = new ArrayList<>();
    private IFmBandAlarmClockCycleEventCallback eventCallback;

    /**
     * Passes day through the arguments bundle, so it survives the fragment being recreated.
     */
    public static FmBandAlarmClockCycle instance(String day) {
        FmBandAlarmClockCycle fm = new FmBandAlarmClockCycle();
        Bundle args = new Bundle();
        args.putString("band_alarm_clock_day", day);
        fm.setArguments(args);
        return fm;
    }

    public void addEventCallback(IFmBandAlarmClockCycleEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fm_band_alarm_clock_cycle, container, false);
        // 拦截点击，不传到下面的设置页
        root.setClickable(true);
        root.findViewById(R.id.fbacc_btn_back).setOnClickListener(v -> back());
        root.findViewById(R.id.fbacc_btn_ok).setOnClickListener(v -> parseCycle());

        // 周一到周日七项，day 中的序号 i 勾选第 6 - i 项
        data.clear();
        // Each entry gets setDay(i) in list order, and its label text comes from
        // BandAlarmCycleBean.getDate.
        for (int i = 0; i < 7; i++) {
            BandAlarmCycleBean bean = new BandAlarmCycleBean();
            bean.setDay(i);
            data.add(bean);
        }
        String day = getArguments() == null ? null : getArguments().getString("band_alarm_clock_day");
        // For "6 4 ", the trimmed split gives "6" and "4", which checks entries 0 and 2. Empty
        // pieces from double spaces are skipped. A number outside 0 to 6 throws
        // IndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(day))
            for (String s : day.trim().split(" "))
                if (!TextUtils.isEmpty(s))
                    data.get(6 - Integer.parseInt(s)).setCheck(true);

        RecyclerView list = root.findViewById(R.id.fbacc_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new UnicoRecyAdapter<BandAlarmCycleBean>(context, data, R.layout.item_band_alarm_clock_cycle) {
            @Override
            protected void convert(UnicoViewsHolder holder, BandAlarmCycleBean bean, int position, List<Object> payloads) {
                CheckBox checkBox = holder.getView(R.id.item_band_alarm_clock_checkbox);
                // The listener is cleared before setChecked, so binding a recycled box does not
                // fire the previous row's listener and overwrite that row's bean.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setText(bean.getDate());
                checkBox.setChecked(bean.isCheck());
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> bean.setCheck(isChecked));
            }
        });
        return root;
    }

    /**
     * 放弃修改，关闭
     */
    public void back() {
        // isAdded guards against a second tap after removal, when getParentFragmentManager would
        // throw.
        if (isAdded())
            getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * 按列表顺序拼接勾选的星期；全选为 "每天 "，一天都没选时不关闭
     */
    private void parseCycle() {
        StringBuilder sb = new StringBuilder();
        // all starts true and turns false at the first unchecked entry, so it stays true only when
        // all seven are checked.
        boolean all = true;
        for (BandAlarmCycleBean bean : data) {
            if (bean.isCheck())
                sb.append(bean.getDate()).append(" ");
            else
                all = false;
        }
        if (sb.length() == 0)
            return;
        // With no callback set, the choice is dropped silently. This method never removes the
        // fragment itself, so closing is left to the receiver.
        if (eventCallback != null)
            eventCallback.eventCloseFm(all ? "每天 " : sb.toString());
    }

    public interface IFmBandAlarmClockCycleEventCallback {
        void eventCloseFm(String result);
    }
}
