/*
 * View contract that gets a body-measure response string or a failure signal.
 */
package com.gardetra.club.guangzhu.fragment.data

import com.lzy.okgo.model.Response

interface IUserBodyMeasureView {
    fun onLoaded(resp: Response<String>?)

    fun onFailed()
}
