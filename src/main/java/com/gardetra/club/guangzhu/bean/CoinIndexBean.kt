package com.gardetra.club.guangzhu.bean

/**
 *         desc   :  币首页实体
 */

class CoinIndexBean(
        var branchscore: Double,
        var scorecurrency: Int,
        var expireScore: Int
) : BaseListRespose<CoinTaskListBean>()
