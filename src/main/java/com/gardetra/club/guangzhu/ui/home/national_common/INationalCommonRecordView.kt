/*
 * Extends the shared view callbacks with a cancel callback that carries the raw response plus a
 * nullable row holder and its position.
 */
package com.gardetra.club.guangzhu.ui.home.national_common

import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.lzy.okgo.model.Response

interface INationalCommonRecordView : INationalCommonView {
    fun onCancelCompleted(resp: Response<String>, holder: UnicoViewsHolder?, position: Int)
}
