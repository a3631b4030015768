/*
 * Gets the device position from the Huawei fused location client, either as one fix or as updates
 * every 1000 ms, and reports each outcome to optional failure, success and completion callbacks. A
 * helper is created through with(...), set up with once()/continuous() and the doOn* setters, and
 * then started. start() checks the location permission, then checks that system GPS is on, then
 * registers a shared LocationCallback on the main looper. The client reference and the callback
 * live in fields that later start() calls reuse. The companion's geocode and regeoCode use the map
 * SDK and do not touch any instance state.
 */
package com.gardetra.club.guangzhu.utils.loc

import android.content.Context
import android.os.Looper
import com.gardetra.club.guangzhu.bean.GzPair
import com.gardetra.club.guangzhu.fragment.BaseFragmentWrapper
import com.gardetra.club.guangzhu.ui.BaseActivity
import com.gardetra.club.guangzhu.utils.CSLogger
import com.gardetra.club.guangzhu.utils.GzSysTools
import com.gardetra.club.guangzhu.utils.PermissionUtil
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.lk.mapsdk.base.mapapi.model.LatLng
import com.lk.mapsdk.search.mapapi.geocoder.GeoCoder
import com.lk.mapsdk.search.mapapi.geocoder.GeoCoderOptions
import com.lk.mapsdk.search.mapapi.reversegeocoder.ReverseGeoCoder
import com.lk.mapsdk.search.mapapi.reversegeocoder.ReverseGeoCoderOptions
import com.tbruyelle.rxpermissions2.RxPermissions
import java.lang.ref.WeakReference

/**
 * 华为gis定位工具类
 */

class CSLocationHelper(private val c: Context, targetFm: BaseFragmentWrapper? = null) {
    /**
     * When set, permission prompts go through this fragment instead of the activity context.
     */
    private var targetFm: BaseFragmentWrapper? = null
    /**
     * Read by start() to build the request, and by the callback to decide whether to unregister
     * after the first fix.
     */
    private var isLocOnce = false
    private var timeout = 30000L
    /**
     * Held weakly, and every use goes through get() with safe calls, so a cleared reference makes
     * removal or request calls silently do nothing.
     */
    private var mLocationClient: WeakReference<FusedLocationProviderClient>? = null
    /**
     * Created lazily on the first start() and reused by later ones.
     */
    private var fusedLocationCallback: LocationCallback? = null

    private var callbackOnFailed: ICSLocFailedCallback? = null
    private var callbackOnSuccess: ICSLocCallback? = null
    private var callbackOnCompleted: ICSLocCompleted? = null

    /**
     * Codes passed to onLocFailed: -2 means permission refused, -3 means GPS off, and -1 means a
     * request failure or unusable location data.
     */
    companion object {
        const val PERMISSION_LOC = "android.permission.ACCESS_FINE_LOCATION"
        const val CODE_SUCCESS = 0
        const val CODE_FAILED = -1
        const val CODE_FAILED_PERMISSION_DENIED = -2
        const val CODE_FAILED_SYS_GPS_CLOSED = -3
        const val CODE_FAILED_CANCELED = -4

        /**
         * Sends the address to the map SDK's forward geocoder and returns a (latitude, longitude)
         * pair, or null when no location comes back.
         */
        fun geocode(addr: String, onResult: (result: GzPair<Double, Double>?) -> Unit) {
            GeoCoder().geoCoderRequest(GeoCoderOptions().apply { setAddress(addr) }) {
                if(it.location==null){
                    onResult(null)
                    return@geoCoderRequest
                }

                onResult(GzPair(it.location.latitude,it.location.longitude))
            }
        }

        /**
         * Searches a radius of 10.0 for up to 10 POIs and uses only the first one; the result
         * keeps the given coordinates rather than the POI's.
         */
        fun regeoCode(lat: Double, lng: Double, onResult: (result: CSLocResult?) -> Unit) {
            ReverseGeoCoder().reverseGeoCoderRequest(
                ReverseGeoCoderOptions().apply {
                    setLocation(LatLng(lat, lng))
                    setRadius(10.0)
                    setSize(10)
                }) {
                if(it?.poiInfoList==null || it.poiInfoList.isEmpty()){
                    onResult(null)
                    return@reverseGeoCoderRequest
                }

                val poinfo = it.poiInfoList[0]
                onResult(CSLocResult(lat=lat,lnt=lng,addr=poinfo.address, country = poinfo.countryName,province = poinfo.provinceName,city = poinfo.cityName,cityCode = poinfo.cityId))
            }
        }

        fun with(c: BaseActivity): CSLocationHelper {
            return CSLocationHelper(c = c)
        }

        /**
         * Keeping the fragment as targetFm lets checkPermission request through it.
         */
        fun with(c: BaseFragmentWrapper): CSLocationHelper {
            return CSLocationHelper(c = c.requireContext(), targetFm = c)
        }
    }

    init {
        this.targetFm = targetFm
    }

    fun once(): CSLocationHelper {
        this.isLocOnce = true
        return this
    }

    fun continuous(): CSLocationHelper {
        this.isLocOnce = false
        return this
    }

    private fun timeoutReq(time: Long): CSLocationHelper {
        this.timeout = time
        return this
    }

    /**
     * Each setter replaces any earlier callback, and callbacks are read only when events fire, so
     * they may be set in any order before start().
     */
    fun doOnFailed(callback: ICSLocFailedCallback): CSLocationHelper {
        this.callbackOnFailed = callback
        return this
    }

    fun doOnSuccess(callback: ICSLocCallback): CSLocationHelper {
        this.callbackOnSuccess = callback
        return this
    }

    fun doOnCompleted(callback: ICSLocCompleted): CSLocationHelper {
        this.callbackOnCompleted = callback
        return this
    }

    /**
     * Each failure branch calls onLocFailed and then onLocCompleted and stops, so no request is
     * made without permission and GPS.
     */
    fun start() {
        checkPermission {
            if (!it) {
                callbackOnFailed?.onLocFailed(Throwable("定位权限不足"), CODE_FAILED_PERMISSION_DENIED)
                callbackOnCompleted?.onLocCompleted()
                return@checkPermission
            }

            if (!GzSysTools.checkGpsOpen(c)) {
                callbackOnFailed?.onLocFailed(Throwable("系统GPS未启动"), CODE_FAILED_SYS_GPS_CLOSED)
                callbackOnCompleted?.onLocCompleted()
                return@checkPermission
            }

            // Removes the listener from the previous start's client before a new client is taken,
            // so repeated starts don't leave an old request running.
            if (mLocationClient != null && fusedLocationCallback != null) {
                mLocationClient?.get()?.removeLocationUpdates(fusedLocationCallback)
                mLocationClient?.clear()
            }
            if (fusedLocationCallback == null) checkLocationCallback()
            mLocationClient = WeakReference(LocationServices.getFusedLocationProviderClient(c))
            // 创建定位请求对象LocationRequest。
            val mLocationRequest = LocationRequest()
            // 设置请求类型。
            mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // 指定返回最近一次位置信息
            if (isLocOnce) mLocationRequest.numUpdates = 1
            else mLocationRequest.interval = 1000
            // The !! holds because the callback was created just above if missing. The success
            // listener only logs; fixes arrive through fusedLocationCallback, and a failed request
            // reports CODE_FAILED and then completes.
            mLocationClient?.get()?.requestLocationUpdates(mLocationRequest, fusedLocationCallback!!, Looper.getMainLooper())
                    ?.addOnSuccessListener {
                        CSLogger.e(this, "接口请求成功")
                    }
                    ?.addOnFailureListener {
                        CSLogger.e(this, "定位请求失败 error: $it")
                        callbackOnFailed?.onLocFailed(it, CODE_FAILED)
                        callbackOnCompleted?.onLocCompleted()
                    }
        }
    }

    /**
     * 检测定位权限
     */
    private fun checkPermission(onReq: (isPermit: Boolean) -> Unit) {
        // When the permission is already granted, onReq(true) runs synchronously and no prompt is
        // shown.
        if (PermissionUtil.checkPermissions(c, arrayOf(PERMISSION_LOC))) onReq(true)
        else {
            // 如果有父级fm返回，则使用fm，不然使用act
            val rxPermission = if (this.targetFm != null) RxPermissions(this.targetFm!!)
            else if (c is BaseActivity) RxPermissions(c)
            else null

            // A plain Context with no fragment cannot prompt, so it is reported as denied.
            if (rxPermission == null) {
                onReq(false)
            } else rxPermission.request(PERMISSION_LOC)
                    .doOnNext(onReq)
                    .doOnError { onReq(false) }
                    .subscribe()
        }
    }

    /**
     * 定位回调创建
     */
    private fun checkLocationCallback() {
        // Null results and empty location lists both report CODE_FAILED and then complete;
        // otherwise the first location is delivered.
        fusedLocationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                CSLogger.e(this, "onLocationResult result: $result")
                if (result == null) {
                    // 收到定位数据异常，回调失败
                    callbackOnFailed?.onLocFailed(Throwable("定位数据异常"), CODE_FAILED)
                    callbackOnCompleted?.onLocCompleted()
                    return
                }

                val baseList = result.hwLocationList
                if (baseList.isEmpty()) {
                    // 收到定位数据异常，回调失败
                    callbackOnFailed?.onLocFailed(Throwable("定位数据异常"), CODE_FAILED)
                    callbackOnCompleted?.onLocCompleted()
                    return
                }

                // In once mode updates are removed before reporting, and the weak reference is
                // cleared, so the next start()'s removal step finds no client.
                if (isLocOnce) {
                    if (mLocationClient != null && fusedLocationCallback != null) {
                        mLocationClient?.get()?.removeLocationUpdates(fusedLocationCallback)
                        mLocationClient?.clear()
                    }
                }

                // Only the first entry is used; longitude goes into the field named lnt, and
                // address and city code are left unset here.
                val location = baseList[0]
                val resultBackData = CSLocResult(lat = location.latitude,
                        lnt = location.longitude,
                        country = location.countryName,
                        city = location.city,
                        street = location.street
                )
                CSLogger.e(this, "doOnSuccess result: $resultBackData")
                callbackOnSuccess?.onLocBack(resultBackData)
                // Completion also follows every success, so in continuous mode it fires once per
                // update, about every 1000 ms.
                callbackOnCompleted?.onLocCompleted()
            }
        }
    }
}
