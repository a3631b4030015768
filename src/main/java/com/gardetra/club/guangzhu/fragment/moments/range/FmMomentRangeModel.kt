/*
 * Model for range moments built on BaseMomentsModel; list takes a page, a mode and a string
 * callback.
 */
package com.gardetra.club.guangzhu.fragment.moments.range

import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.fragment.moments.BaseMomentsModel

/*
  Description: 分时或位置动态model
 */
class FmMomentRangeModel : BaseMomentsModel() {
    fun list(page: Int, mode: Int, callback: GzStringCallback) {
    }
}
