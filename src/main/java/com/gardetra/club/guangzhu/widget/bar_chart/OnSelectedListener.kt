package com.gardetra.club.guangzhu.widget.bar_chart

/**
 * Reports the selected bar index; partModel may be null.
 */
interface OnSelectedListener {
    /**
     * 选中的index
     * @param index
     */
    fun onSelectedListener(index: Int, partModel: PartModel?)
}
