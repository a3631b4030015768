/*
 * Picks which coin-market screen to open by chaining two requests through SunpigCoinModel and
 * handing the resulting Intent, or null, to the caller's onResult callback. getMemberScoreInfo
 * runs first. Status 0 yields ScoinMarketActivity, status 1 starts getShowBg, and any other
 * status, an error or an unavailable reply yields null. The second reply selects
 * ECommerceNullActivity on status 50038 and ECommerceHtmlActivity otherwise, both loaded with the
 * same adsUrl. Every branch shown ends in a single onResult call.
 */
package com.gardetra.club.guangzhu.ui.my.coin

import android.content.Context
import android.content.Intent

import com.gardetra.club.guangzhu.GzConfig
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.callback.IBaseView
import com.gardetra.club.guangzhu.ui.web.ECommerceHtmlActivity
import com.gardetra.club.guangzhu.ui.web.ECommerceNullActivity
import com.gardetra.club.guangzhu.ui.web.ScoinMarketActivity
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.google.gson.Gson
import com.lzy.okgo.model.Response

class CoinPresenter : BasePresenter<IBaseView>() {
    /**
     * The same instance that issues both requests is exposed through getModel4Tag.
     */
    private val model = SunpigCoinModel()
    override fun getModel4Tag(): BaseModel = model

    /**
     * c is only used to build the Intents. For example, a first reply with status 1 and a second
     * with status 50038 yields an ECommerceNullActivity intent titled 运动商城维护.
     */
    fun checkNaviCoinMarket(c: Context, onResult: (Intent?) -> Unit) {
        model.getMemberScoreInfo(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                // Checked after super.onSuccess has run, so a reply the base callback flags as
                // unavailable returns null before any Gson parsing.
                if (!isDataAvailable) {
                    onResult(null)
                    return
                }

                val respose = Gson().fromJson(response?.body(), BaseRespose::class.java)
                // Only statuses 0 and 1 lead to a screen; every other status falls through to the
                // null branch below.
                if (respose.status == 0 || respose.status == 1) {
                    if (respose.status == 0) onResult(Intent(c, ScoinMarketActivity::class.java))
                    else {
                        // The second request is made only for status 1, so the maintenance check
                        // costs nothing on the status 0 path.
                        model.getShowBg(object : GzStringCallback() {
                            override fun onSuccess(resp: Response<String>?) {
                                super.onSuccess(resp)
                                if (!isDataAvailable) {
                                    onResult(null)
                                    return
                                }

                                val r = Gson().fromJson(resp?.body(), BaseRespose::class.java)
                                if (r.status == 50038) onResult(
                                    Intent(c, ECommerceNullActivity::class.java)
                                        .putExtra("adsUrl", GzConfig.SunpigWebH5())
                                        .putExtra("adsTitle", "运动商城维护")
                                )
                                else onResult(
                                    Intent(c, ECommerceHtmlActivity::class.java)
                                        .putExtra("adsUrl", GzConfig.SunpigWebH5())
                                        .putExtra("adsTitle", "运动商城")
                                )
                            }

                            // A failed second request gives null rather than falling back to a
                            // default screen.
                            override fun onError(response: Response<String>?) {
                                super.onError(response)
                                onResult(null)
                            }
                        })
                    }
                } else {
                    onResult(null)
                }
            }

            // A failed first request also gives null, so the caller cannot tell an error apart
            // from an unknown status.
            override fun onError(response: Response<String>?) {
                super.onError(response)
                onResult(null)
            }
        })
    }
}
