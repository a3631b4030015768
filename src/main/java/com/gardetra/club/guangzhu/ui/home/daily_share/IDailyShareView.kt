/*
 * Screen contract: raw string response on success, bare signal on failure.
 */
package com.gardetra.club.guangzhu.ui.home.daily_share

import com.lzy.okgo.model.Response

interface IDailyShareView {
    fun onLoaded(resp: Response<String>?)

    fun onFailed()
}
