/*
 * Presenter for range moments, typed to an IFmMomentRange view; it owns one FmMomentRangeModel and
 * returns it from getModel4Tag.
 */
package com.gardetra.club.guangzhu.fragment.moments.range

import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter
import com.gardetra.club.guangzhu.utils.BaseModel

/*
  Description: 分时或位置动态presenter
 */
class FmMomentRangePresenter : BaseMomentsPresenter<IFmMomentRange>() {
    val model = FmMomentRangeModel()
    override fun getModel4Tag(): BaseModel {
        return model
    }

    fun list(page: Int, mode: Int) {}
}
