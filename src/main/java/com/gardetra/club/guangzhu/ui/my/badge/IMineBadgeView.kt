/*
 * Screen-side callbacks receiving a raw badge response or a load failure.
 */
package com.gardetra.club.guangzhu.ui.my.badge

import com.lzy.okgo.model.Response

// 我的勋章
interface IMineBadgeView {
    fun onLoaded(response: Response<String>?)
    fun onFailed()
}
