/*
 * Extends the daily-share view with a separate callback for the cover response.
 */
package com.gardetra.club.guangzhu.ui.home.daily_share

import com.lzy.okgo.model.Response

interface IShareDataView : IDailyShareView {
    fun onCoverLoaded(response: Response<String>?)
}
