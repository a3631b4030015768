/*
 * Runs the home screen's nearby-stores list and its group-class actions by passing each request to
 * one FmHome_NearModel and turning the callbacks into view calls. Both list loads send the raw
 * response to onDataLoaded only when isDataAvailable holds and a view is attached, so a result
 * that arrives later is dropped. Every error path passes a string to onLoadFailed when a view is
 * attached.
 */
package com.gardetra.club.guangzhu.fragment.home

import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.gardetra.club.guangzhu.utils.GzLog
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.lzy.okgo.model.Response

class FmHome_NearPresenter<T : IFmHome_NearView> : BasePresenter<T>() {
    private val model = FmHome_NearModel()

    /**
     * Gives the base class this presenter's single model instance, which is created once along
     * with the presenter.
     */
    override fun getModel4Tag(): BaseModel {
        return model
    }

    /**
     * 请求首页列表数据
     */
    fun homeListData(city: String) {
        // Reads the stored user coordinates from GzSpUtil at call time, so callers pass only the
        // city and a later location update affects the next request.
        homeListData(city, GzSpUtil.instance().userLocX(), GzSpUtil.instance().userLocY())
    }

    private fun homeListData(city: String, x: String, y: String) {
        model.homeList(city, x, y, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                // The response reaches the view still as a String, so parsing is left to
                // onDataLoaded.
                if (isDataAvailable && mvpView != null)
                    mvpView.onDataLoaded(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                GzLog.e(TAG, "onError: 首页附近门店 Failed\n${response.body()}")
                if (mvpView != null)
                    // This path passes an empty string rather than the body, so the view gets no
                    // server text for this load; the body only goes to the log above.
                    mvpView.onLoadFailed("")
            }
        })
    }

    /**
     * 获取更多俱乐部数据
     */
    fun homeClubMoreList(city: String, page: Int) {
        model.homeClubMoreList(city, page, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                if (isDataAvailable && mvpView != null)
                    mvpView.onDataLoaded(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                if (mvpView != null)
                    mvpView.onLoadFailed(response.body())
            }
        })
    }

    /**
     * 取消预约团课
     */
    fun homeTuankeReserveCancel(expendingId: String) {
        model.cancelTuankeCourse(expendingId, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                // Success does nothing beyond the base callback, so the view hears only about
                // failures.
                super.onSuccess(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                GzLog.e(TAG, "onError: 首页取消预约团课\n${response.body()}")
                if (mvpView != null)
                    mvpView.onLoadFailed(response.body())
            }
        })
    }

    /**
     * 团课排队
     */
    fun tkLineUp(lineUpType: Int, storeId: String, styleId: String) {
        model.tkLineUp(lineUpType, storeId, styleId, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                GzLog.e(TAG, "onError: 团课排队Failed\n${response.body()}")
                if (mvpView != null) mvpView.onLoadFailed(response.body())
            }
        })
    }

    companion object {
        private val TAG = FmHome_NearPresenter::class.java.simpleName
    }
}
