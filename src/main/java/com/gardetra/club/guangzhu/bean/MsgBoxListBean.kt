/*
 * Holds one message box entry. It is a plain class rather than a data class, so equality compares
 * references.
 */
package com.gardetra.club.guangzhu.bean

class MsgBoxListBean(
        var msgType: Int = 0,
        var count: Int = 0,
        var type: Int = 0,
        var createdate: String? = "",
        var title: String? = "",
        var content: String? = ""
)
