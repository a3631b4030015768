package com.gardetra.club.guangzhu.widget.flow_tag;

/**
 * Implemented by a FlowTagLayout adapter: which tags start selected.
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
