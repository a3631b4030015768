/*
 * Shows a user's calorie expenditure in a single RecyclerView row with three parts: a pie chart of
 * the selected day's per-type shares, a nested list of that day's items, and a bar chart across
 * every day in data. setData stores the days, resets the selection to the first day and turns pie
 * animation on. Tapping a bar calls onBarClick, which maps the bar back to a day and rebinds. On
 * each bind the shared pieDatas slots are cleared and refilled from the selected day before being
 * handed to the pie view. Tapping a detail item opens the expenditure detail screen with a mode
 * chosen from the item's type.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BarChartOnly7Bean;
import com.gardetra.club.guangzhu.bean.FmUserDataExpendBean;
import com.gardetra.club.guangzhu.bean.PieChartListBean;
import com.gardetra.club.guangzhu.ui.data.expend.UserDataExpendDetailActivity;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.widget.BarChartOnly7;
import com.gardetra.club.guangzhu.widget.GzFillPieChartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own bar-click listener, so a tap on the chart feeds straight back into
 * selectedPosition.
 */
public class FmUserDataExpendAdapter extends RecyclerView.Adapter implements BarChartOnly7.IBarClickListener {
    private static final String TAG = "FmUserDataExpendAdapter";

    private Context context;
    private LayoutInflater inflater;
    /**
     * Four fixed slots by position: 0 私教, 1 group class, 2 有氧, 3 无氧. -1 marks a slot with no value
     * yet. The list is reused across binds; every slot is reset to -1 before a day's values are filled.
     */
    private List<PieChartListBean> pieDatas = new ArrayList<>();
    /**
     * Passed to the pie view's wave animation on each bind; setData switches it on, and
     * setPieAnimEnable sets it either way.
     */
    private boolean isAnimEnable = false;
    private List<FmUserDataExpendBean> data;
    /**
     * Index into data of the day shown in the pie and detail list; it has to stay below
     * data.size(), or the get call in bind throws.
     */
    private int selectedPosition = 0;

    public FmUserDataExpendAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Slot order must match the index writes in setPieData, which fills these slots by
        // position.
        pieDatas.add(new PieChartListBean("私教", -1));
        pieDatas.add(new PieChartListBean(context.getResources().getString(R.string.club_detail_type_tuanke), -1));
        pieDatas.add(new PieChartListBean("有氧", -1));
        pieDatas.add(new PieChartListBean("无氧", -1));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new VhExpendData(inflater.inflate(R.layout.item_fm_user_data_expend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any missing piece (no list, an empty list, a null day or a null item list) ends the bind
        // early, leaving the row's views with what they last showed.
        if (holder instanceof VhExpendData) {
            VhExpendData vhExpendData = (VhExpendData) holder;

            if (data == null)
                return;
            if (data.isEmpty())
                return;
            // With selectedPosition 0 this is data's first entry, which the reversed bar chart
            // draws as its last bar.
            FmUserDataExpendBean todayData = data.get(selectedPosition);
            if (todayData == null)
                return;
            List<FmUserDataExpendBean.DataListBean> dvs = todayData.getDataList();
            if (dvs == null)
                return;
            // set data
            setPieData(vhExpendData.pieChartView, todayData);
            // A new detail adapter is built on every bind, so the nested list always mirrors the
            // selected day.
            detailAdapter(vhExpendData.recyclerViewDataDetail, dvs);
            // 点击柱状图
            vhExpendData.barChartOnly7.setOnBarClickListener(this);
            // The bar chart takes all days, not just the selected one, and is rebuilt in full on
            // each bind.
            setBarChartData(vhExpendData.barChartOnly7);
        }
    }

    public void setData(List<FmUserDataExpendBean> data) {
        isAnimEnable = true;
        this.data = data;
        // A null list keeps the old selection, but bind then returns at its null check.
        if (data != null)
            selectedPosition = 0;
        notifyDataSetChanged();
    }

    public void setPieAnimEnable(boolean enable) {
        // Rebinds at once so the pie picks up the new flag.
        isAnimEnable = enable;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Exactly one row; all content lives inside it.
        return 1;
    }

    class VhExpendData extends RecyclerView.ViewHolder {
        GzFillPieChartView pieChartView;
        RecyclerView recyclerViewDataDetail;
        FrameLayout layoutPieChartRoot;
        FrameLayout layoutDataDetailRoot;
        FrameLayout layoutHistoryChartRoot;
        BarChartOnly7 barChartOnly7;

        VhExpendData(@NonNull View itemView) {
            super(itemView);

            pieChartView = itemView.findViewById(R.id.item_fm_user_data_detail_chart);
            layoutPieChartRoot = itemView.findViewById(R.id.item_fm_user_data_detail_chart_root);
            layoutDataDetailRoot = itemView.findViewById(R.id.item_fm_user_data_detail_root);
            layoutHistoryChartRoot = itemView.findViewById(R.id.item_fm_user_data_history_root);
            recyclerViewDataDetail = itemView.findViewById(R.id.item_fm_user_data_detail_list);
            barChartOnly7 = itemView.findViewById(R.id.item_fm_user_data_bar_chart);

            // setup
            recyclerViewDataDetail.setLayoutManager(new LinearLayoutManager(context));
            recyclerViewDataDetail.setHasFixedSize(true);
            recyclerViewDataDetail.setFocusable(false);

            //default
            pieChartView.setTxtCenter("0", "累计消耗");
            pieChartView.setWaterLevelRatio(0f);
            pieChartView.setData(pieDatas);
        }
    }

    /**
     * Turns each item's calories into a percentage of the day's total, e.g. a total of 200 and an
     * item of 50 give 50/200*100 = 25. Float.parseFloat throws on text that is not a number.
     */
    private void setPieData(GzFillPieChartView pieChartView, FmUserDataExpendBean expendBean) {
        if (expendBean == null)
            return;
        // center txt
        pieChartView.setTxtCenter(expendBean.getCalorie(), "累计消耗");

        // 暂时默认隐藏液位线
        pieChartView.setWaterLevelRatio(0f);
        // pie数据更新
        float allExpend = TextUtils.isEmpty(expendBean.getCalorie()) ? 0 : Float.parseFloat(expendBean.getCalorie());
        List<FmUserDataExpendBean.DataListBean> dvs = expendBean.getDataList();
        if (dvs == null)
            return;
        // Clears every slot first, so a type missing from this day shows as empty instead of
        // keeping the previous day's share.
        for (PieChartListBean pieBean : pieDatas)
            pieBean.value = -1;
        for (FmUserDataExpendBean.DataListBean bean : dvs) {
            String type = bean.getType();
            // 单项数据
            float value = TextUtils.isEmpty(bean.getCalorie()) ? -1 : Float.parseFloat(bean.getCalorie());
            // An item with empty calorie text is skipped, so its slot stays at -1.
            if (value == -1)
                continue;
            // 单项数据百分比,单位百分号
            float valuePercent = value / allExpend * 100;
            // 0/0, from a zero item on a zero or empty total, gives NaN, which is shown as 0.
            if (Float.isNaN(valuePercent))
                valuePercent = 0;
            // Type codes do not follow slot order: 0 goes to slot 1, 1 to slot 0, 2 to slot 3 and
            // 3 to slot 2; any other code is skipped.
            if (type.equals("0")) {
                pieDatas.get(1).value = valuePercent;
                continue;
            }
            if (type.equals("1")) {
                pieDatas.get(0).value = valuePercent;
                continue;
            }
            if (type.equals("2")) {
                pieDatas.get(3).value = valuePercent;
                continue;
            }
            if (type.equals("3")) {
                pieDatas.get(2).value = valuePercent;
            }
        }
        // The same pieDatas list object is handed over each time, and the wave animation follows
        // isAnimEnable.
        pieChartView.setData(pieDatas);
        pieChartView.animWaveEnable(isAnimEnable);
    }

    /**
     * Only reached from bind, after data was checked to be non-null and non-empty.
     */
    private void setBarChartData(BarChartOnly7 barChart) {
        if (data.isEmpty())
            return;

        List<BarChartOnly7Bean> listBar = new ArrayList<>();
        for (FmUserDataExpendBean bean : data) {
            BarChartOnly7Bean barBean = new BarChartOnly7Bean();
            // 将日期格式化成mm-dd的显示格式
            final String day_MM_dd = bean.getDate();
            // Drops the first five characters, so a yyyy-MM-dd date keeps MM-dd; a date shorter
            // than five characters makes substring throw.
            final String day_mm_dd = day_MM_dd.substring(5, day_MM_dd.length());
            barBean.setDate(day_mm_dd);
            // Empty calorie text becomes 0; otherwise Integer.parseInt is used, so the text must
            // be a whole number.
            barBean.setValue(TextUtils.isEmpty(bean.getCalorie()) ? 0 : Integer.parseInt(bean.getCalorie()));
            listBar.add(barBean);
        }
        // Reversing puts data's first day last; onBarClick undoes this, e.g. with 7 days bar 0
        // maps back to data index 6.
        Collections.reverse(listBar);
        barChart.setData(listBar);
    }

    private void detailAdapter(RecyclerView recyclerView, List<FmUserDataExpendBean.DataListBean> dvs) {
        if (dvs == null)
            return;
        // Row binder for the day's items: name, calories with a kcal suffix, a compare figure and
        // a divider.
        UnicoRecyAdapter adapter = new UnicoRecyAdapter<FmUserDataExpendBean.DataListBean>(context, dvs,
                R.layout.item_fm_user_data_expend_detail) {

            @Override
            public void convert(UnicoViewsHolder holder, FmUserDataExpendBean.DataListBean vh, int realPosition, List<Object> data) {
                holder.setTvTxt(R.id.item_fm_expend_detail_tv_type_name, vh.getName());
                holder.setTvTxt(R.id.item_fm_expend_detail_tv_type_value, vh.getCalorie() + "kcal");
                final TextView tvCompare = holder.getView(R.id.item_fm_expend_detail_tv_compare);
                // A compare value above 0 shows the up icon in the theme color, a value below 0
                // shows the down icon in the third color, and 0 hides the text and clears the
                // icon.
                int compare = TextUtils.isEmpty(vh.getValue()) ? 0 : Integer.parseInt(vh.getValue());
                Drawable drawable = context.getResources().getDrawable(compare > 0 ? R.mipmap.icon_fm_expend_up : R.mipmap.icon_fm_expend_down);
                // setCompoundDrawables draws with the bounds already on the drawable, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvCompare.setTextColor(context.getResources().getColor(compare > 0 ? R.color.color_main_theme :
                        compare == 0 ? R.color.color_grey_800 : R.color.color_order_pay_head_price));
                tvCompare.setText(String.valueOf(compare));
                if (compare == 0) {
                    tvCompare.setVisibility(View.GONE);
                    drawable = null;
                } else {
                    tvCompare.setVisibility(View.VISIBLE);
                }
                tvCompare.setCompoundDrawables(null, null, drawable, null);

                // The divider is hidden only under the last row.
                holder.getView(R.id.item_fm_expend_detail_line).setVisibility(realPosition == list.size() - 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            protected void itemClickObtain(View v, FmUserDataExpendBean.DataListBean b, int p) {
                super.itemClickObtain(v, b, p);
                // The item type picks the detail mode: type 0 opens mode 1, 1 opens mode 2, 2
                // opens mode 3 and 3 opens mode 4; other types open nothing.
                final String type = b.getType();
                if (type.equals("0"))
                    context.startActivity(new Intent(context, UserDataExpendDetailActivity.class).putExtra("sunpig_data_expend_mode", 1));
                else if (type.equals("1"))
                    context.startActivity(new Intent(context, UserDataExpendDetailActivity.class).putExtra("sunpig_data_expend_mode", 2));
                else if (type.equals("3"))
                    context.startActivity(new Intent(context, UserDataExpendDetailActivity.class).putExtra("sunpig_data_expend_mode", 4));
                else if (type.equals("2"))
                    context.startActivity(new Intent(context, UserDataExpendDetailActivity.class).putExtra("sunpig_data_expend_mode", 3));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBarClick(int selectPosition) {
        GzLog.e(TAG, "onBarClick: 点击柱状图\n" + selectPosition);
        // Re-binds the single row to show the tapped day.
        // Bars are drawn in reverse of data order, so the bar index is mirrored back.
        if (data != null)
            selectedPosition = data.size() - 1 - selectPosition;
        // Rebinds even when data is null; the bind then stops at its null check.
        notifyDataSetChanged();
    }

    /**
     * Resolves a color resource id through the adapter's context.
     */
    int color(int color) {
        return context.getResources().getColor(color);
    }

    /**
     * Resolves a string resource id through the adapter's context.
     */
    String chars(int res) {
        return context.getResources().getString(res);
    }
}
