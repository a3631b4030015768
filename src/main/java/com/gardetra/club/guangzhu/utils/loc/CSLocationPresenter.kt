/*
 * A presenter that supplies a BaseModel and offers the same address-to-coordinates lookup as
 * CSLocationHelper.geocode, returning null when the map SDK finds no location.
 */
package com.gardetra.club.guangzhu.utils.loc

import com.gardetra.club.guangzhu.bean.GzPair
import com.gardetra.club.guangzhu.callback.IBaseView
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.google.gson.Gson
import com.lk.mapsdk.search.mapapi.geocoder.GeoCoder
import com.lk.mapsdk.search.mapapi.geocoder.GeoCoderOptions

class CSLocationPresenter : BasePresenter<IBaseView>() {
    private val TAG = javaClass.simpleName
    val DOMAIN_HW_GIS_API = "https://siteapi.cloud.huawei.com"

    private val gson = Gson()

    /**
     * Returns a fresh BaseModel on every call.
     */
    override fun getModel4Tag(): BaseModel? {
        return BaseModel()
    }

    fun geocode(addr: String, onResult: (result: GzPair<Double, Double>?) -> Unit) {
        GeoCoder().geoCoderRequest(GeoCoderOptions().apply { setAddress(addr) }) {
            if (it.location == null) {
                onResult(null)
                return@geoCoderRequest
            }

            onResult(GzPair(it.location.latitude, it.location.longitude))
        }
    }
}
