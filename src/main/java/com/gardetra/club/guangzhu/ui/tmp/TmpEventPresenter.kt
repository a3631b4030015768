/*
 * Connects TmpEventModel to an ITmpEventsView. Each public method starts one request. On success
 * it checks isDataAvailable() and forwards the response to onLoaded or onConfirm. On error it
 * calls onFailed. A null mvpView means the view call is skipped.
 */
package com.gardetra.club.guangzhu.ui.tmp

import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.lzy.okgo.model.Response

/**
 * @desc 负责 ITmpEventsView
 */
class TmpEventPresenter : BasePresenter<ITmpEventsView>() {
    /**
     * Created on first use, and returned by getModel4Tag so the base class works with the same
     * instance whose tag the requests carry.
     */
    private val model by lazy { TmpEventModel() }
    override fun getModel4Tag(): BaseModel {
        return model
    }

    fun dailyCheckData() {
        model.dailyCheckData(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                // A successful response is dropped when isDataAvailable() is false. The error path
                // below forwards to the view without this check.
                if (!isDataAvailable()) return
                mvpView?.onLoaded(response)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                mvpView?.onFailed()
            }
        })
    }

    fun dailyCheckConfirm() {
        model.dailyCheckConfirm(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                if (!isDataAvailable()) return
                mvpView?.onConfirm(response)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                mvpView?.onFailed()
            }
        })
    }
}
