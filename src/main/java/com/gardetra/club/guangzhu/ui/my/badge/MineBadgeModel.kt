/*
 * Builds the badge POST requests through the GzOkgo chain, each tagged with the model's tag and a
 * log tip, and hands the raw response to the caller's callback.
 */
package com.gardetra.club.guangzhu.ui.my.badge

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.GzSpUtil

// 我的勋章
class MineBadgeModel : BaseModel() {

    /**
     * type is 0 when memberId equals the stored user id and 1 for any other member. Both calls
     * post to the same wall endpoint.
     */
    fun badgeWall(memberId: String, badgeType: String, callback: GzStringCallback) {
        GzOkgo
            .instance()
            .tag(tag)
            .tips("[勋章] 勋章墙")
            .params("medalType", badgeType)
            .params("memberId", memberId)
            .params("type", if (memberId != GzSpUtil.instance().userId()) 1 else 0)
            .post(GzConfig.instance().BADGE_WALL_LIST_1907, callback)
    }

    /**
     * Unlike badgeWall, this always sends medalType 1 and type 1, even when memberId is the
     * current user.
     */
    fun wall(memberId: String, callback: GzStringCallback) {
        GzOkgo
            .instance()
            .tag(tag)
            .tips("[勋章] 勋章墙")
            .params("medalType", 1)
            .params("memberId", memberId)
            .params("type", 1)
            .post(GzConfig.instance().BADGE_WALL_LIST_1907, callback)
    }

    // 我的勋章 tabs
    fun tabs(memberId: String, callback: GzStringCallback) {
        // Sends only memberId, to the head-info endpoint whose response carries the count and the
        // tab list.
        GzOkgo
            .instance()
            .tag(tag)
            .tips("[勋章] 我的勋章 tabs")
            .params("memberId", memberId)
            .post(GzConfig.instance().BADGE_MINE_HEAD_INFO, callback)
    }

}
