/*
 * Holds a returned code, its description and a list of GenCodeSite entries, and reports success
 * only when the code is 0.
 */
package com.gardetra.club.guangzhu.utils.loc

data class CSLocGenCodeResult(
        var returnCode: Int? = -1,
        var returnDesc: String? = "",
        var sites: ArrayList<GenCodeSite>? = null
) {
    fun isSuccess(): Boolean {
        // The default of -1 and a null code both count as failure.
        return returnCode == 0
    }
}
