package com.gardetra.club.guangzhu.widget.flow_tag;

import java.util.List;

/**
 * 标签选中回调: the positions selected after a tap, in ascending order.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
