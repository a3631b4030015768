/*
 * Holds one geocoding result: its formatted address, name, address parts and coordinates.
 */
package com.gardetra.club.guangzhu.utils.loc

data class GenCodeSite(
        var formatAddress: String? = "",
        var name: String? = "",
        var address: GenCodeAddr? = null,
        var location: GenCodeLatlng? = null
)
