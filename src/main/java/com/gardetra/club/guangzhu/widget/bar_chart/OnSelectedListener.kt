package com.gardetra.club.guangzhu.widget.bar_chart

/**
 * Reports the selected bar index and its bar.
 */
interface OnSelectedListener {
    /**
     * 选中的index
     * @param index
     */
    fun onSelectedListener(index: Int, partModel: PartModel)
}
