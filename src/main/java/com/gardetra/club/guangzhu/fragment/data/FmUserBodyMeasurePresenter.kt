/*
 * Sends body-measure requests for one test id or one history page through FmUserDataMainModel and
 * passes the raw string response to an IUserBodyMeasureView. Both methods use the same pattern. On
 * success the view gets onLoaded only while isDataAvailable holds, and on error it gets onFailed.
 * getModel4Tag returns this presenter's single model instance to the base presenter.
 */
package com.gardetra.club.guangzhu.fragment.data

import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.lzy.okgo.model.Response

class FmUserBodyMeasurePresenter : BasePresenter<IUserBodyMeasureView>() {

    private val model = FmUserDataMainModel()

    override fun getModel4Tag(): BaseModel = model

    fun bodyMeasure(testId: String) {
        model.bodyMeasure190313(testId, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                if (isDataAvailable)
                    mvpView.onLoaded(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }

    fun bodyMeasureHistory(page: Int) {
        model.bodyMeasureHistory190313(page, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                if (isDataAvailable)
                    mvpView.onLoaded(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }
}
