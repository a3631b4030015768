/*
 * Extends the shared view callbacks with one for a loaded cities response.
 */
package com.gardetra.club.guangzhu.ui.home.national_common

import com.lzy.okgo.model.Response

interface INationalCommonCitiesView : INationalCommonView {
    fun onCitiesLoaded(resp: Response<String>)
}
