/*
 * Builds a small grid of summary tiles for the expend-data detail screen. The constructor uses
 * mode to pick the tile texts, each starting from zero values, and sets the grid's column count on
 * the given RecyclerView. getData returns the backing list itself, and convert puts 1 dp gaps
 * between tiles whenever there is more than one.
 */
package com.gardetra.club.guangzhu.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.data.expend.ExpendDataDetailActivity;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 消耗数据解读适配器
@SuppressWarnings({"unchecked", "rawtypes"})
@Deprecated
public class ExpendDataDescAdapter extends UnicoRecyAdapter<String> {

    public ExpendDataDescAdapter(ExpendDataDetailActivity context, int mode, RecyclerView rv) {
        // The base adapter gets null as its data, and list is then created and filled here.
        super(context, null, R.layout.item_expend_data_detail_item_insider);
        list = new ArrayList<>();
        // # 解读模式
        if (mode == 1) {
            // Modes 1 and 2 give one tile in a single column.
            list.add(String.format(Locale.getDefault(), "上课时长\n%s分钟", "0"));
            rv.setLayoutManager(new GridLayoutManager(context, 1));
        } else if (mode == 2) {
            list.add(String.format(Locale.getDefault(), "上课时长\n%s分钟", "0"));
            rv.setLayoutManager(new GridLayoutManager(context, 1));
        } else if (mode == 4) {
            // Mode 4 gives two tiles side by side, and mode 3 gives four tiles in two columns. For
            // any other mode, list stays empty and no layout manager is set.
            list.add(String.format(Locale.getDefault(), "总消耗\n%s千卡", "0"));
            list.add(String.format(Locale.getDefault(), "运动时长\n%s", "0分钟"));
            rv.setLayoutManager(new GridLayoutManager(context, 2));
        } else if (mode == 3) {
            list.add(String.format(Locale.getDefault(), "最大重量: %s千克\n最小重量: %s千克", "0", "0"));
            list.add(String.format(Locale.getDefault(), "运动时长\n%s", "0分钟"));
            list.add(String.format(Locale.getDefault(), "运动次数\n%s次", "0"));
            list.add(String.format(Locale.getDefault(), "累计消耗\n%s千卡", "0"));
            rv.setLayoutManager(new GridLayoutManager(context, 2));
        }
    }

    // 获取列表数据
    public List<String> getData() {
        // Returns the same list object the adapter displays, not a copy.
        return list;
    }

    @Override
    public void convert(UnicoViewsHolder holder, String s, int position, List payLoads) {
        // 多项时调整间距
        if (list.size() > 1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // In the two-column grid, positions from 2 up are below the first row and get a top
            // gap. Even positions are the left column and get a right gap. Mode 3 example: 0 gets
            // right, 1 gets none, 2 gets top and right, 3 gets top.
            layoutParams.topMargin = position > 1 ? ViewUtils.INSTANCE.dp2px(context, 1) : 0;
            layoutParams.rightMargin = position % 2 == 0 ? ViewUtils.INSTANCE.dp2px(context, 1) : 0;
            holder.itemView.setLayoutParams(layoutParams);
        }
        holder.setTvTxt(R.id.item_edd_item_insider_tv_title, s);
    }
}
