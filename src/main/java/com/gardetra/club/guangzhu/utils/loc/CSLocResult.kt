/*
 * Carries a location as the numbers lat and lnt plus address text fields, from country down to
 * street, with city and area codes; every field is mutable and nullable, with a default.
 */
package com.gardetra.club.guangzhu.utils.loc

data class CSLocResult(
        var lat: Double? = 0.0,
        var lnt: Double? = 0.0,
        var addr: String? = "",
        var country: String? = "",
        var province: String? = "",
        var city: String? = "",
        var cityCode: String? = "",
        var district: String? = "",
        var adCode: String? = "",
        var street: String? = ""
)
