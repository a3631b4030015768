/*
 * Connects the block list view to MomentsBlockModel. It starts each request and turns its HTTP
 * result into a call on the attached view. A successful response reaches the view only when
 * isDataAvailable() allows it. Errors from either request go to the same onFailed callback.
 */
package com.gardetra.club.guangzhu.ui.moments.block_list

import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.fragment.BaseMomentsPresenter
import com.lzy.okgo.model.Response

class MomentsBlockPresenter : BaseMomentsPresenter<IMomentBlockListView>() {
    val model: MomentsBlockModel

    fun blockList(page: Int) {
        model.blockList(page, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                // A successful result is dropped when isDataAvailable() is false.
                if (isDataAvailable()) getMvpView().onLoaded(response)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                // Unlike the success path, this calls the view without the isDataAvailable()
                // check.
                getMvpView().onFailed()
            }
        })
    }

    fun removeUser(targetId: String) {
        model.removeUser(targetId, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                if (isDataAvailable()) getMvpView().onUserRemoved(response)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                getMvpView().onFailed()
            }
        })
    }

    init {
        // The model is created once, when the presenter is constructed, and is shared by both
        // requests.
        model = MomentsBlockModel()
    }
}
