/*
 * Requests band details through ProductBandDetailModel and hands the raw response to the attached
 * view, calling onLoaded on success and onFailed on error.
 */
package com.gardetra.club.guangzhu.ui.product.band

import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.lzy.okgo.model.Response

class ProductBandDetailPresenter : BasePresenter<ProductBandDetailView>() {
    val model = ProductBandDetailModel()

    override fun getModel4Tag(): BaseModel = model

    /**
     * 手环详情
     *
     * @param productId 手环id
     */
    fun details(productId: String) {
        // Success reaches the view only when isDataAvailable() returns true, whereas an error
        // always calls onFailed. The super calls run first in both.
        model.bandDetail(productId, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                if (isDataAvailable())
                    mvpView.onLoaded(response)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }
}
