/*
 * Sends three kinds of enterprise account requests through the model and forwards each answer to
 * the attached view. `indexList`, `history` and `restore` all use the same two callbacks, so a
 * view gets every kind of response through `onLoaded` and `onFailed`. It cannot tell which request
 * produced a response.
 */
package com.gardetra.club.guangzhu.ui.my.enterprise

import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.lzy.okgo.model.Response

class EnterpriseAccountPresenter : BasePresenter<IEnterpriseView>() {
    val model = EnterpriseAccountModel()
    /**
     * Returns the same model instance that sends the requests.
     */
    override fun getModel4Tag(): BaseModel = model

    fun indexList(page: Int) {
        model.indexList(page, object : GzStringCallback() {
            override fun onSuccess(resp: Response<String>?) {
                super.onSuccess(resp)
                // A success is passed on only when isDataAvailable holds; otherwise it is dropped
                // and the view gets neither callback.
                if (isDataAvailable) {
                    mvpView.onLoaded(resp)
                }
            }

            override fun onError(resp: Response<String>?) {
                super.onError(resp)
                // Errors reach onFailed with no isDataAvailable check, unlike successes.
                mvpView.onFailed()
            }
        })
    }

    fun history(page: Int) {
        model.history(page, object : GzStringCallback() {
            override fun onSuccess(resp: Response<String>?) {
                super.onSuccess(resp)
                if (isDataAvailable) {
                    mvpView.onLoaded(resp)
                }
            }

            override fun onError(resp: Response<String>?) {
                super.onError(resp)
                mvpView.onFailed()
            }
        })
    }

    fun restore(type: Int) {
        model.restoreSettings(type, object : GzStringCallback() {
            override fun onSuccess(resp: Response<String>?) {
                super.onSuccess(resp)
                if (isDataAvailable) {
                    mvpView.onLoaded(resp)
                }
            }

            override fun onError(resp: Response<String>?) {
                super.onError(resp)
                mvpView.onFailed()
            }
        })
    }
}
