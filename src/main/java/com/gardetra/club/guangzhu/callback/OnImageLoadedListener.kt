/*
 * Generic callback reporting a possibly null loaded result or a failure message.
 */
package com.gardetra.club.guangzhu.callback

interface OnImageLoadedListener<T> {
    fun onLoaded(bm: T?)

    fun onFailed(message: String)
}
