/*
 * Callback through which a view receives a failure's throwable and code.
 */
package com.gardetra.club.guangzhu.callback

interface IBaseView {
    fun onFailed(err: Throwable, code: Int)
}
