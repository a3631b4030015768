/*
 * Plain data holder; blackType defaults to the string "0", not null.
 */
package com.gardetra.club.guangzhu.bean.moment

data class UserBlockDialogContList(
        var checkType: Int = 0,
        var blackType: String? = "0",
        var title: String? = "") {
}
