/*
 * Receives check-in load and confirm responses, or a failure, from TmpEventPresenter.
 */
package com.gardetra.club.guangzhu.ui.tmp

import com.lzy.okgo.model.Response

/**
 * @desc action 回调
 */
interface ITmpEventsView {
    fun onLoaded(resp: Response<String>?)

    fun onConfirm(resp: Response<String>?)

    fun onFailed()
}
