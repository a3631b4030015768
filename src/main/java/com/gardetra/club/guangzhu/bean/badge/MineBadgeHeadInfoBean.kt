/*
 * Models the badge screen's header data, an optional member medal summary plus category tabs given
 * as id and name pairs, on a BaseRespose base.
 */
package com.gardetra.club.guangzhu.bean.badge

import com.gardetra.club.guangzhu.bean.BaseRespose

/**
 * 我的勋章界面头布局对应的实体类
 */
class MineBadgeHeadInfoBean(
        var memberMedal: Info? = null,
        var data: List<Tabs>? = null
) : BaseRespose() {
    /**
     * Being an inner class, Info can only be constructed through a MineBadgeHeadInfoBean instance.
     */
    inner class Info(
            var pic: String? = "",
            var medalnum: String? = "0"
    )

    inner class Tabs(
            var typeId: String? = "",
            var typeName: String? = ""
    )
}
