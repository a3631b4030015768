/*
 * Sends the event's requests through one Msp1mOverviewModel and hands the results to whichever
 * view interface the attached mvpView implements. Every request follows the same path. The model
 * call takes a GzStringCallback whose onSuccess first checks isDataAvailable(). It then parses the
 * body with Gson, reports a non-zero status through onFailed, and otherwise narrows mvpView with
 * is-checks before calling the matching callback.
 */
package com.gardetra.club.guangzhu.ui.events.msp1m

import com.gardetra.club.guangzhu.bean.BaseDataRespose
import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.bean.event.msp1m.Msp1mCorrectActivePointBean
import com.gardetra.club.guangzhu.bean.event.msp1m.Msp1mRegisterReceivedBean
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import org.json.JSONObject

class Msp1mOverviewPresenter : BasePresenter<IMsp1mOverviewSubView>() {
    /**
     * One model instance serves every request; getModel4Tag hands this same instance to the base
     * presenter.
     */
    val model = Msp1mOverviewModel()

    override fun getModel4Tag(): BaseModel = model

    // 查询是否可以兑换
    fun checkActivePoints() {
        model.checkActivePoint(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                // When isDataAvailable() is false, the response is dropped and the view is not
                // told anything.
                if (!isDataAvailable()) return
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // Msp1mCorrectActivePointBean for data instead of a generic map.
                val respose = Gson().fromJson<BaseDataRespose<Msp1mCorrectActivePointBean>>(
                        response?.body(),
                        object : TypeToken<BaseDataRespose<Msp1mCorrectActivePointBean>>() {}.type)
                // Status 0 is success; any other value forwards the server's message to the view
                // as a Throwable.
                if (respose.status != 0)
                    mvpView.onFailed(Throwable(respose.message))
                else {
                    // The root view is checked first, so a view implementing both interfaces only
                    // gets onCheckedActivePoints. A view implementing neither gets no success
                    // callback at all.
                    if (mvpView is IMsp1mOverviewRootView)
                        (mvpView as IMsp1mOverviewRootView).onCheckedActivePoints(respose.data)
                    else if (mvpView is IMsp1mOverviewMemberCorrectView)
                        (mvpView as IMsp1mOverviewMemberCorrectView).onBaseData(respose.data)
                }
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                // The HTTP error detail is discarded and the view always gets this fixed message.
                mvpView.onFailed(Throwable("请求数据异常!"))
            }
        })
    }

    // 查询是否可以领取体验和活动包
    fun checkRegisterReceive() {
        model.checkRegisterReceive(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                if (!isDataAvailable()) return
                val typebase = object : TypeToken<BaseDataRespose<Msp1mRegisterReceivedBean>>() {}.type
                val respose = Gson().fromJson<BaseDataRespose<Msp1mRegisterReceivedBean>>(response?.body(), typebase)
                if (respose.status != 0)
                    mvpView.onFailed(Throwable(respose.message))
                else {
                    // Same dispatch order as checkActivePoints: the root view wins over
                    // IMsp1mOverviewRegister.
                    if (mvpView is IMsp1mOverviewRootView)
                        (mvpView as IMsp1mOverviewRootView).onCheckRegisterReceived(respose.data)
                    else if (mvpView is IMsp1mOverviewRegister)
                        (mvpView as IMsp1mOverviewRegister).onCheckRegisterReceived(respose.data)
                }
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                mvpView.onFailed(Throwable("请求数据异常!"))
            }
        })
    }

    // 赠送好友
    fun preSendFriend(mobile: String, storeId: String, bagId: String = "") {
        // bagId defaults to an empty string and is passed to the model unchanged.
        model.sendPresentToFriend(mobile, storeId, bagId, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                if (!isDataAvailable()) return
                // BaseRespose is read only for status and message. The memberId field is pulled
                // from the raw body separately below.
                val respose = Gson().fromJson(response?.body(), BaseRespose::class.java)
                if (respose.status != 0) mvpView.onFailed(Throwable(respose.message))
                else {
                    // memberId stays empty if the body has no memberId key or is not a JSON
                    // object, because the exception is swallowed. For example, {"status":0} leads
                    // to sentFriend("").
                    var memberId = ""
                    try {
                        val json = JSONObject(response?.body())
                        memberId = json.getString("memberId")
                    } catch (e: Exception) {
                    }
                    // Only IMsp1mOverviewMemberCorrectView is notified of a successful send.
                    if (mvpView is IMsp1mOverviewMemberCorrectView)
                        (mvpView as IMsp1mOverviewMemberCorrectView).sentFriend(memberId)
                }
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                mvpView.onFailed(Throwable("请求数据异常!"))
            }
        })
    }

    // 修改兑换门店（体验和活动包）
    fun changeSelectedStore(bagId: String, storeId: String) {
        model.changeSelectedStore(bagId, storeId, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                if (!isDataAvailable()) return
                val respose = Gson().fromJson(response?.body(), BaseRespose::class.java)
                // Success carries no data; a status of 0 is enough to trigger onChangedStore.
                if (respose.status != 0) mvpView.onFailed(Throwable(respose.message))
                else {
                    // Views that are not IMsp1mOverviewRegister get no success callback, though
                    // failures still reach onFailed.
                    if (mvpView is IMsp1mOverviewRegister)
                        (mvpView as IMsp1mOverviewRegister).onChangedStore()
                }
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                mvpView.onFailed(Throwable("请求数据异常!"))
            }
        })
    }

    // 选择门店城市
    fun cities() {
        model.cities(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response);
                if (!isDataAvailable()) return
                // The raw response goes to the view unparsed, so no status check happens here and
                // the view must parse it.
                if (mvpView is IMsp1mOverviewSelectStore)
                    (mvpView as IMsp1mOverviewSelectStore).onCities(response)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                mvpView.onFailed(Throwable("请求数据异常!"))
            }
        })
    }

    // 获取城市门店
    fun storesOfCity(page: Int, city: String) {
        // page and city are passed to the model as given; this presenter keeps no paging state
        // between calls.
        model.storeListWithCity(page, city, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response);
                // After this check, mvpView is cast without an is-check, so the attached view must
                // implement IMsp1mOverviewSelectStore. The raw response is passed on unparsed.
                if (!isDataAvailable()) return
                (mvpView as IMsp1mOverviewSelectStore).onStores(response)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                // Errors fall back to onFailed on the base view type, so any attached view can
                // receive them.
                mvpView.onFailed(Throwable("请求数据异常!"))
            }
        })
    }
}
