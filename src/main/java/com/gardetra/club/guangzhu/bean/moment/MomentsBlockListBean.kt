/*
 * Holds a blocked user's display fields and status list; Block is inner, so creating one needs an
 * enclosing MomentsBlockListBean.
 */
package com.gardetra.club.guangzhu.bean.moment

// 发现个屁黑名单的数据结构
data class MomentsBlockListBean(
        var picurl: String? = "",
        var nickName: String? = "",
        var sex: String? = "",
        var bl_Id: String? = "",
        var blackList: MutableList<Block>? = null,
        var flag_empty: Int = 0
) {
    inner class Block(
            var statusType: String? = "",
            var statusName: String? = "") {}
}
