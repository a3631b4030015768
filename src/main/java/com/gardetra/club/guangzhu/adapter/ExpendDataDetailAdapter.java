/*
 * Renders a month of daily expenditure as one RecyclerView item: a month button that opens the
 * date picker, a grid of summary cells, and an optional history list for the day under the chart's
 * centre. setShowDate must run first, because it rebuilds barEntities as one empty entry per day
 * of the chosen month. setData then fills those entries in place from server records with the same
 * date. Chart scrolling reaches onTranslate, which records the centred bar in selectedPosition,
 * and the next bind reads that entry to build the cells and history rows. setType picks the
 * colours and decides which cells and history actions appear.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.ExpendDataDetailBean;
import com.gardetra.club.guangzhu.callback.GzChartTouchListener;
import com.gardetra.club.guangzhu.ui.data.expend.ExpendDataDetailActivity;
import com.gardetra.club.guangzhu.ui.data.expend.ExpendHistoryDetailListActivity;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.datepicker.CustomDatePicker;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// 消耗详单
@Deprecated
public class ExpendDataDetailAdapter extends RecyclerView.Adapter<ExpendDataDetailAdapter.VhExpendDetail> implements GzChartTouchListener.IChartTranslateListener {
    private static final String TAG = "ExpendDataDetailAdapter";
    private Context context;
    private CustomDatePicker datePicker;
    /**
     * Count of entries setShowDate creates: today's day of the month when the chosen date is
     * today, otherwise the full length of the chosen month.
     */
    private int daysTotalOfMonth;
    private String show_month;
    private LayoutInflater inflater;
    /**
     * Holds one entry per day of the shown month in day order, so index i is day i + 1. setData
     * updates these entries and never adds or removes any.
     */
    private List<ExpendDataDetailBean> barEntities;
    /**
     * Pattern the show_day argument of setShowDate must match; text in any other shape raises
     * ParseException.
     */
    private SimpleDateFormat parseFormat;
    // 默认值-1，代表未指定
    private int type = -1;

    // barFormat -----------------------------------------------------------------------------------
    // 柱子颜色
    public int barColor = 0xff99c934;
    // 柱子高亮色
    public int highlightColor = 0xffb4eb45;
    // 中线颜色
    public int centerGridLineColor = 0xff99c934;
    // 柱子值单位
    private String barValueUnit = "kcal";
    // 屏幕中间的柱位position
    private int selectedPosition = -1;

    /**
     * datePicker may be null; the month button then does nothing when tapped.
     */
    public ExpendDataDetailAdapter(Context context, CustomDatePicker datePicker) {
        this.datePicker = datePicker;
        this.context = context;
        inflater = LayoutInflater.from(context);
        barEntities = new ArrayList<>();
        parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    // 设置详单数据
    public void setData(List<ExpendDataDetailBean> barEntities) {
        // Only entries that setShowDate already created are updated, matched on their showDate
        // text, so calling this first or with another month's records changes nothing. When
        // several records share a date, each is copied in turn and the last one wins. The calorie
        // text must be an integer string, or Integer.parseInt throws NumberFormatException.
        // Nothing is notified here, so the screen changes only on the next bind.
        for (int i = 0; i < this.barEntities.size(); i++) {
            final ExpendDataDetailBean barEntity = this.barEntities.get(i);
            // 取同一天的服务器数据
            for (ExpendDataDetailBean entity : barEntities) {
                if (barEntity.showDate.equals(entity.getDate())) {
                    barEntity.copySelf(entity);
                    barEntity.setY(Integer.parseInt(entity.getCalorie()));
                }
            }
        }
    }

    // 设置消耗详单类型
    public void setType(int type) {
        // Each known type sets all three colours to one shade; any other value is still stored but
        // keeps the current colours. Type 3 also switches the unit shown after the centred bar
        // value to kg.
        this.type = type;
        switch (type) {
            case 0:
                centerGridLineColor = 0xff99c934;
                barColor = 0xff99c934;
                highlightColor = 0xff99c934;
                break;
            case 1:
                centerGridLineColor = 0xffa56bfc;
                barColor = 0xffa56bfc;
                highlightColor = 0xffa56bfc;
                break;
            case 2:
                centerGridLineColor = 0xfff6ca33;
                barColor = 0xfff6ca33;
                highlightColor = 0xfff6ca33;
                break;
            case 3:
                centerGridLineColor = 0xff71c1f6;
                barColor = 0xff71c1f6;
                highlightColor = 0xff71c1f6;
                barValueUnit = "kg";
                break;
            case 4:
                centerGridLineColor = 0xfffd973c;
                barColor = 0xfffd973c;
                highlightColor = 0xfffd973c;
                break;
        }
    }

    // 添加显示数据
    public void setShowDate(String show_month, String show_day) {
        // show_month is stored even when parsing fails, and in that case barEntities keeps its
        // previous entries.
        this.show_month = show_month;
        try {
            Date parse = parseFormat.parse(show_day);
            GzLog.e(TAG, "setShowDate: 逆解析\n" + parse.toString());

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);

            int year_sel = calendar.get(Calendar.YEAR);
            int month_sel = calendar.get(Calendar.MONTH) + 1;
            int date_sel = calendar.get(Calendar.DATE);

            Calendar calendar_now = Calendar.getInstance();
            int year_now = calendar_now.get(Calendar.YEAR);
            int month_now = calendar_now.get(Calendar.MONTH) + 1;
            int date_now = calendar_now.get(Calendar.DATE);

            // 选中的是今天的话，天数取到今天
            if (year_now == year_sel && month_now == month_sel && date_now == date_sel) {
                daysTotalOfMonth = calendar_now.get(Calendar.DATE);
            }
            // 计算其他月份的天数
            else {
                // Rolling the day field back from the 1st wraps to the last day of the same month
                // without changing the month, so the DATE read next is the month length, e.g. 30
                // for April or 29 for a leap-year February.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.roll(Calendar.DAY_OF_MONTH, -1);
                daysTotalOfMonth = calendar.get(Calendar.DATE);
            }

            // Clearing before the rebuild keeps exactly one entry per day of the new month.
            barEntities.clear();

            for (int i = 0; i < daysTotalOfMonth; i++) {
                int day = i + 1;
                // Days are zero padded to two digits but the month is not, so day 5 of March ends
                // the date text with 3-05.
                String dayStr_final = day < 10 ? String.format(Locale.getDefault(), "0%d", day) : String.valueOf(day);
                ExpendDataDetailBean barEntity = new ExpendDataDetailBean(1 + i, 0f,
                        String.format(Locale.getDefault(), "%d-%d-%s", year_sel, month_sel, dayStr_final));
                this.barEntities.add(barEntity);
            }
            GzLog.e(TAG, "setShowDate: 逆解析 结果\nyear=" + year_sel + " month=" + month_sel + " days=" + daysTotalOfMonth);
        } catch (ParseException e) {
            GzLog.e(TAG, "setShowDate: 解析异常\n" + e.getMessage());
        }
    }

    @Override
    public VhExpendDetail onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VhExpendDetail(inflater.inflate(R.layout.item_expend_data_detail_list, parent, false));
    }

    @Override
    public void onBindViewHolder(VhExpendDetail holder, int position) {
        // Every bind reapplies the month label and rebuilds both inner adapters from the currently
        // selected day.
        if (barEntities != null) {
            clickSet(holder);
            adapterSet(holder);
        }
    }

    /**
     * The whole detail screen is a single template item, so binding always happens at position 0
     * and the position is not used.
     */
    @Override
    public int getItemCount() {
        // 固定写法，一个模板
        return 1;
    }

    // recycler 数据适配
    private void adapterSet(VhExpendDetail holder) {
        if (!barEntities.isEmpty()) {
            // Until the first chart callback selectedPosition is -1 and an empty placeholder entry
            // is shown. After that the entry at that index is read, so the index must lie within
            // the current month's list.
            ExpendDataDetailBean barEntity = selectedPosition <= -1 ? new ExpendDataDetailBean(1, 0f, "") : barEntities.get(selectedPosition);
            if (barEntity == null) return;
            // Cells and history are only built when the host is ExpendDataDetailActivity; under
            // any other context these views keep what they already show.
            if (context instanceof ExpendDataDetailActivity) {
                List<String> strings = new ArrayList<>();
                // Types 1 and 2 give one full-width duration cell, type 4 two cells (distance,
                // duration), and type 3 four cells in two columns. Type 0 or an unset type leaves
                // the list empty.
                if (type == 1) {
                    strings.add(String.format(Locale.getDefault(), "上课时长\n%s分钟", barEntity.getTimeLength()));
                    holder.recyclerDetail.setLayoutManager(new GridLayoutManager(context, 1));
                } else if (type == 2) {
                    strings.add(String.format(Locale.getDefault(), "上课时长\n%s分钟", barEntity.getTimeLength()));
                    holder.recyclerDetail.setLayoutManager(new GridLayoutManager(context, 1));
                } else if (type == 4) {
                    strings.add(String.format(Locale.getDefault(), "总里程\n%s公里", barEntity.getDistance()));
                    strings.add(String.format(Locale.getDefault(), "运动时长\n%s", barEntity.getTimeLength()));
                    holder.recyclerDetail.setLayoutManager(new GridLayoutManager(context, 2));
                } else if (type == 3) {
                    strings.add(String.format(Locale.getDefault(), "最大重量: %s公斤\n最小重量: %s公斤", barEntity.getMaxWeight(), barEntity.getMinWeight()));
                    strings.add(String.format(Locale.getDefault(), "运动时长\n%s", barEntity.getTimeLength()));
                    strings.add(String.format(Locale.getDefault(), "运动次数\n%s次", barEntity.getMovementNum()));
                    strings.add(String.format(Locale.getDefault(), "累计消耗\n%s千卡", barEntity.getCalorie()));
                    holder.recyclerDetail.setLayoutManager(new GridLayoutManager(context, 2));
                }

                holder.recyclerDetail.setAdapter(new UnicoRecyAdapter<String>(context, strings, R.layout.item_expend_data_detail_item_insider) {
                    @Override
                    public void convert(UnicoViewsHolder holder, String s, int position, List<Object> strings) {
                        // In a multi-cell grid, positions from 2 on get a 1dp top margin and even
                        // positions (the left column) a 1dp right margin, so the gaps form thin
                        // dividers. For four cells: 0 gets right, 1 none, 2 top and right, 3 top
                        // only.
                        if (list.size() > 1) {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                            layoutParams.topMargin = position > 1 ? ViewUtils.INSTANCE.dp2px(context, 1) : 0;
                            layoutParams.rightMargin = position % 2 == 0 ? ViewUtils.INSTANCE.dp2px(context, 1) : 0;
                            holder.itemView.setLayoutParams(layoutParams);
                        }
                        holder.setTvTxt(R.id.item_edd_item_insider_tv_title, s);
                    }
                });

                // History appears for every type except 0 whenever the selected day has a result
                // list; an empty list still shows the section.
                if (type != 0 && barEntity.getResultList() != null) {
                    holder.layoutHistoryListRoot.setVisibility(View.VISIBLE);
                    holder.recyclerHisitoryList.setAdapter(new UnicoRecyAdapter<ExpendDataDetailBean.ResultListBean>(context, barEntity.getResultList(), R.layout.item_expend_data_detail_history_list) {
                        @Override
                        public void convert(UnicoViewsHolder holder, ExpendDataDetailBean.ResultListBean resultListBean, int position, List<Object> resultListBeans) {
                            holder.setTvTxt(R.id.item_edd_history_tv_name, resultListBean.getName());
                            holder.setTvTxt(R.id.item_edd_history_tv_value, resultListBean.getCalorie() + "千卡");
                            // 类型3和4在时间右侧显示更多图标
                            TextView tvTime = (TextView) holder.getView(R.id.item_edd_history_tv_time);
                            if (type == 3) {
                                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_more);
                                // Bounds must be set by hand because setCompoundDrawables uses the
                                // drawable's existing bounds.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvTime.setCompoundDrawables(null, null, drawable, null);
                            } else if (type == 4) {
                                Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_more);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvTime.setCompoundDrawables(null, null, drawable, null);
                            }
                            tvTime.setText(resultListBean.getTime());
                        }

                        @Override
                        protected void itemClickObtain(View v, ExpendDataDetailBean.ResultListBean data, int position) {
                            super.itemClickObtain(v, data, position);
                            // Only type 3 and type 4 rows open the history detail screen. The id
                            // extra comes from getStrengthId for type 3 and getCardioId for type
                            // 4, and the title is formatted as name (time).
                            if (type != 3 && type != 4) {
                                return;
                            }
                            String exerciseId = type == 3 ? data.getStrengthId() : data.getCardioId();
                            context.startActivity(
                                    new Intent(context, ExpendHistoryDetailListActivity.class)
                                            .putExtra("sunpig_exercise_title", String.format(Locale.getDefault(), "%s (%s)", data.getName(), data.getTime()))
                                            .putExtra("sunpig_exercise_id", exerciseId)
                                            .putExtra("sunpig_exercise_type", type)
                            );
                        }
                    });
                } else {
                    holder.layoutHistoryListRoot.setVisibility(View.GONE);
                }
            }
        }
    }

    // 设置点击事件
    private void clickSet(VhExpendDetail holder) {
        // 显示日期
        if (!TextUtils.isEmpty(show_month)) holder.btnMonth.setText(show_month);
        // 时间选择
        holder.btnMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (datePicker != null) {
                    datePicker.showNow();
                }
            }
        });
    }

    @Override
    public void onTranslate(List<Entry> entities, RecyclerView.ViewHolder holder) {
        // The chart passes the entries now visible and the holder being scrolled; holders of any
        // other class are ignored.
        if (holder instanceof VhExpendDetail)
            setScreenList(entities, ((VhExpendDetail) holder).tvBarValue);
    }

    @Override
    public void onTouchDown() {

    }

    @Override
    public void onTouchUp() {
    }

    // barEntities 选中
    private void setScreenList(List<Entry> entities, TextView view) {
        // With fewer than three visible entries, the value text and the selection stay unchanged.
        if (entities == null || entities.isEmpty() || entities.size() <= 2) return;
        // Integer division picks the middle entry: 7 visible entries give index 3, and 6 also give
        // index 3.
        int pos = Math.round(entities.size() / 2);
        BarEntry entity = (BarEntry) entities.get(pos);
        GzLog.e(TAG, "setScreenList: 搜集屏幕正中的bar value\n" + entity.getY() + "  pos=" + pos);
        // The y value is rounded to a whole number and followed by the current unit, e.g. 123.6
        // becomes 124kcal.
        view.setText(Math.round(entity.getY()) + barValueUnit);
        // Entry x is read as a 1-based day number, so x = 5 selects barEntities index 4 for the
        // next bind; no refresh is triggered here.
        selectedPosition = Math.round(entity.getX()) - 1;
    }

    /**
     * Caches the template's views. The history list gets its vertical layout manager once here,
     * while adapterSet replaces the detail grid's layout manager on every bind.
     */
    class VhExpendDetail extends RecyclerView.ViewHolder {
        TextView tvBarValue;
        TextView btnMonth;
        RecyclerView recyclerDetail;
        FrameLayout layoutHistoryListRoot;
        RecyclerView recyclerHisitoryList;

        public VhExpendDetail(View itemView) {
            super(itemView);
            tvBarValue = itemView.findViewById(R.id.item_expend_detail_tv_bar_value);
            btnMonth = itemView.findViewById(R.id.item_expend_detail_tv_month);
            layoutHistoryListRoot = itemView.findViewById(R.id.item_expend_detail_history_list_root);
            recyclerDetail = itemView.findViewById(R.id.item_expend_detail_data_recycler);
            recyclerHisitoryList = itemView.findViewById(R.id.item_expend_detail_history_list);

            // Starts hidden; setScreenList later changes this view's text but never its
            // visibility.
            tvBarValue.setVisibility(View.GONE);

            // 历史记录集合
            recyclerHisitoryList.setHasFixedSize(true);
            recyclerHisitoryList.setFocusable(false);

            recyclerDetail.setHasFixedSize(true);
            recyclerDetail.setFocusable(false);

            recyclerHisitoryList.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
