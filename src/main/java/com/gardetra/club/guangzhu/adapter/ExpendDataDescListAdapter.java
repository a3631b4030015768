/*
 * Lists history entries for the expend-data detail screen, and the fixed mode picks what each row
 * shows. Mode 1 shows the curriculum name, mode 2 the coach name, and other modes the item name.
 * Mode 3 shows the total weight in 千克, and every other mode shows calories in 千卡. In modes 3 and
 * 4, rows show a "more" icon, and a click opens ExpendHistoryDetailListActivity for that entry.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.ExpendDataDetailBean;
import com.gardetra.club.guangzhu.ui.data.expend.ExpendDataDetailActivity;
import com.gardetra.club.guangzhu.ui.data.expend.ExpendHistoryDetailListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 消耗数据解读--历史列表适配器
@SuppressWarnings({"unchecked", "rawtypes"})
@Deprecated
public class ExpendDataDescListAdapter extends UnicoRecyAdapter<ExpendDataDetailBean.ResultListBean> {

    private ExpendDataDetailActivity context;
    private int mode;

    public ExpendDataDescListAdapter(ExpendDataDetailActivity context, int mode) {
        super(context, null, R.layout.item_expend_data_detail_history_list);
        this.context = context;
        this.mode = mode;
    }

    // Replaces the displayed rows with the given data, creating list on first use, then redraws
    // them all.
    public void attachData(List<ExpendDataDetailBean.ResultListBean> data) {
        if (list == null) list = new ArrayList<>();
        if (!list.isEmpty()) list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void convert(UnicoViewsHolder holder, ExpendDataDetailBean.ResultListBean bean, int position, List payLoads) {
        // The separator line is hidden on the last row.
        holder.getView(R.id.item_edd_history_line).setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        // 根据模式设置item名称
        String name;
        if (mode == 2)
            name = bean.getCoachName();
        else
            name = mode == 1 ? bean.getCurriCulumName() : bean.getName();
        holder.setTvTxt(R.id.item_edd_history_tv_name, name);
        // 根据模式显示item结果
        if (mode == 3)
            holder.setTvTxt(R.id.item_edd_history_tv_value, bean.getTotalWeight() + "千克");
        else
            holder.setTvTxt(R.id.item_edd_history_tv_value, bean.getCalorie() + "千卡");
        TextView view = (TextView) holder.getView(R.id.item_edd_history_tv_time);
        // 可跳转子列表的模式显示更多图标
        if (mode == 3 || mode == 4) {
            // The icon is set only in modes 3 and 4 and never cleared. This stays consistent
            // because mode is fixed for the adapter's lifetime.
            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_more);
            // setCompoundDrawables needs explicit bounds, so the drawable is given its intrinsic
            // minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
        }
        view.setText(bean.getTime());
    }

    @Override
    protected void itemClickObtain(View view, ExpendDataDetailBean.ResultListBean bean, int index) {
        // Navigation happens only in modes 3 and 4, the same modes that show the "more" icon.
        super.itemClickObtain(view, bean, index);
        // 跳转至子列表
        if (mode == 3 || mode == 4) {
            // Mode 3 passes the strength id and mode 4 the cardio id. The mode itself goes as the
            // exercise type, so the next screen can tell them apart.
            String id = mode == 3 ? bean.getStrengthId() : bean.getCardioId();
            context.startActivity(
                    new Intent(context, ExpendHistoryDetailListActivity.class)
                            .putExtra("sunpig_exercise_title", String.format(Locale.getDefault(), "%s", bean.getName()))
                            .putExtra("sunpig_exercise_id", id)
                            .putExtra("sunpig_exercise_type", mode)
            );
        }
    }
}
