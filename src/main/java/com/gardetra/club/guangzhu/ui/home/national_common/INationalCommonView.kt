/*
 * Base view callbacks: one receives a loaded raw string response, the other signals a failure
 * without details.
 */
package com.gardetra.club.guangzhu.ui.home.national_common

import com.lzy.okgo.model.Response

interface INationalCommonView {
    fun onLoaded(resp: Response<String>)
    fun onFailed()
}
