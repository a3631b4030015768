/*
 * Calls RenewCityStoreListModel and forwards results to an IRenewCityStoreList view: store
 * responses go to onLoaded, city responses go to onCityLoaded, and an error from either goes to
 * onFailed. Both requests share one model instance, which is also returned to the base presenter
 * as the tag source.
 */
package com.gardetra.club.guangzhu.ui.renew.city

import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.lzy.okgo.model.Response

class RenewCityStoreListPresenter : BasePresenter<IRenewCityStoreList>() {
    private val model = RenewCityStoreListModel()
    override fun getModel4Tag(): BaseModel = model

    fun getRenewalStoreList(city: String, storeInfo: String, page: Int) {
        model.RenewalStoreList(city, storeInfo, page, object : GzStringCallback() {

            // Success is delivered to the view only when isDataAvailable() passes, and the raw
            // response is passed on unparsed.
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                if (isDataAvailable())
                    mvpView.onLoaded(response)
            }

            // Errors reach onFailed without the isDataAvailable() check used on success.
            override fun onError(response: Response<String>) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }

    // 获取开通了自动续费门店的城市列表
    fun getRenewalCityList() {
        // Handled like the store list, except that success goes to onCityLoaded.
        model.RenewalCityList(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                if (isDataAvailable())
                    mvpView.onCityLoaded(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }
}
