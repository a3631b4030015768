/*
 * Builds the two auto-renewal requests through GzOkgo, each labelled with a tips string and the
 * model's tag, and posts them to configured endpoints, handing the raw string response to the
 * caller's callback.
 */
package com.gardetra.club.guangzhu.ui.renew.city

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.GzOkgo
import com.gardetra.club.guangzhu.utils.GzSpUtil

class RenewCityStoreListModel : BaseModel() {
    /**
     * Requests one page of stores for a city, 15 per page, sending the stored user id and location
     * with the storeInfo filter; page is passed through unchanged, so paging starts wherever the
     * caller starts.
     */
    internal fun RenewalStoreList(city: String, storeInfo: String, page: Int, callback: GzStringCallback) {
        GzOkgo.instance()
            .tips("[自动续费]门店列表")
            .tag(tag)
            .params("page", page)
            .params("city", if (city == "北京") "北京" else city)
            .params("num", "15")
            .params("userId", GzSpUtil.instance().userId())
            .params("locatex", GzSpUtil.instance().userLocX())
            .params("locatey", GzSpUtil.instance().userLocY())
            .params("storeInfo", storeInfo)
            .post(GzConfig.instance().ATMT_RENEWAL_STORE_LIST, callback)
    }

    // 获取开通了自动续费门店的城市列表
    internal fun RenewalCityList(callback: GzStringCallback) {
        // The city list needs no parameters; only the tips label and tag are set before posting.
        GzOkgo.instance()
            .tips("[自动续费]城市列表")
            .tag(tag)
            .post(GzConfig.instance().ATMT_RENEWAL_CITY_LIST, callback)
    }
}
