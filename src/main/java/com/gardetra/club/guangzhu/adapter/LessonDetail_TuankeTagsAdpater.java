/*
 * Feeds flow-tag views with small tag labels that are always drawn selected, and lets callers
 * append to or replace the tag list, refreshing after each change.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FlowTagBean;
import com.gardetra.club.guangzhu.widget.flow_tag.OnInitSelectedPosition;

import java.util.List;

public class LessonDetail_TuankeTagsAdpater
        extends GeneralAdapter<FlowTagBean>
        implements OnInitSelectedPosition {

    public LessonDetail_TuankeTagsAdpater(Context context, List<FlowTagBean> data) {
        super(context, data, R.layout.item_user_appraise_tag);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // position % 2 is 0 or 1 for any non-negative position, so this returns false and no tag
        // starts selected.
        return position % 2 == -1;
    }

    @Override
    public void convert(ViewsHolder holder, FlowTagBean tagBean, int p) {
        TextView text = holder.getView(R.id.item_user_appraise_text);
        text.setText(tagBean.getTag());
        // Every tag is drawn selected at size 11, whatever isSelectedPosition returns.
        text.setSelected(true);
        text.setTextSize(11);
    }

    public void onlyAddAll(List<FlowTagBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Clears and then appends through onlyAddAll, so only one refresh happens.
     */
    public void clearAndAddAll(List<FlowTagBean> data) {
        this.data.clear();
        onlyAddAll(data);
    }

    @Override
    public List<FlowTagBean> getData() {
        return data;
    }
}
