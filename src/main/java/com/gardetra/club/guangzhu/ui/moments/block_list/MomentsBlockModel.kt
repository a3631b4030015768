/*
 * Builds the two POST requests for the block list and hands each HTTP callback straight to GzOkgo.
 */
package com.gardetra.club.guangzhu.ui.moments.block_list

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.GzSpUtil

class MomentsBlockModel {
    /**
     * Pages hold a fixed 15 entries, sent as a string, for the user id stored by GzSpUtil.
     */
    fun blockList(page: Int, callback: GzStringCallback) {
        GzOkgo.instance().tips("[圈子] 黑名单列表")
            .params("page", page)
            .params("num", "15")
            .params("userId", GzSpUtil.instance().userId())
            .post(GzConfig.instance().MOMENTS_BLOCK_LIST, callback)
    }

    fun removeUser(blockId: String, callback: GzStringCallback) {
        GzOkgo.instance().tips("[圈子] 移除黑名单")
            .params("bl_Id", blockId)
            .post(GzConfig.instance().MOMENTS_BLOCK_REMOVE, callback)
    }
}
