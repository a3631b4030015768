/*
 * Binds evaluation tags to a flow-tag layout, showing each tag's text and marking its TextView
 * selected from the bean's selection flag.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FlowTagBean;
import com.gardetra.club.guangzhu.widget.flow_tag.OnInitSelectedPosition;

import java.util.List;

/**
 * 用户评价标签
 */
public class FlowTagAdapter extends GeneralAdapter<FlowTagBean> implements OnInitSelectedPosition {
    private static final String TAG = "FlowTagAdapter";

    public FlowTagAdapter(Context ctx, List<FlowTagBean> list) {
        super(ctx, list, R.layout.item_user_appraise_tag);
    }

    @Override
    public void convert(ViewsHolder holder, FlowTagBean data, int position) {
        TextView textView = (TextView) holder.getView(R.id.item_user_appraise_text);
        textView.setText(data.getTag());
        textView.setSelected(data.isTagSelect());
    }

    // 仅仅添加数据
    public void onlyAddAll(List<FlowTagBean> tagBeanList) {
        // Appends at the end, so a tag already present shows twice, then redraws every tag.
        getData().addAll(tagBeanList);
        notifyDataSetChanged();
    }

    // 刷新标签数据
    public void clearAndAddAll(List<FlowTagBean> tagBeanList) {
        // Clearing first and then reusing onlyAddAll lets a single notifyDataSetChanged cover both
        // steps.
        getData().clear();
        onlyAddAll(tagBeanList);
    }

    @Override
    public List<FlowTagBean> getData() {
        return data;
    }

    // 是否是初始选中标签的position
    @Override
    public boolean isSelectedPosition(final int pos) {
        return pos % 2 == -1;
    }
}
