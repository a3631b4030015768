/*
 * Extends the shared view callbacks with one for a completed confirm response.
 */
package com.gardetra.club.guangzhu.ui.home.national_common

import com.lzy.okgo.model.Response

interface INationalCommonConfirmView : INationalCommonView {
    fun onConfirmCompleted(resp: Response<String>)
}
