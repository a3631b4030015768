/*
 * Holds the address, store name, phone and time text for confirming an exercise invitation.
 */
package com.gardetra.club.guangzhu.bean.club

data class InviteExerciseConfrimBean(
        var address: String? = "",
        var storeName: String? = "",
        var phone: String? = "",
        var time: String? = ""
)
