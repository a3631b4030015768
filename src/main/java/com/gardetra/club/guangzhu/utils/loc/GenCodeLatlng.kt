/*
 * Longitude and latitude pair; both default to 0.0.
 */
package com.gardetra.club.guangzhu.utils.loc

data class GenCodeLatlng(
        var lng: Double? = 0.0,
        var lat: Double? = 0.0
)
