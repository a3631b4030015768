/*
 * Connects the 全国通 screens to NationalCommonModel: each public method starts one request and turns
 * its reply into a call on the attached view. On success the base callback runs first, then
 * isDataAvailable decides whether anything is delivered at all. Replies reach the view through
 * onLoaded or, for cities, confirmation and cancellation, through a narrower interface the view
 * may not implement. Every error goes to mvpView.onFailed without that check. The presenter owns
 * one model instance and returns it from getModel4Tag, so all its requests carry that model's tag.
 */
package com.gardetra.club.guangzhu.ui.home.national_common

import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.gardetra.club.guangzhu.utils.NationalCommonConfirmWeekUtil
import com.lzy.okgo.model.Response

class NationalCommonPresenter : BasePresenter<INationalCommonView>() {
    private val model = NationalCommonModel()
    override fun getModel4Tag(): BaseModel {
        return model
    }

    /**
     * 查询受支持城市
     */
    fun queryCities() {
        model.queryCities(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                if (isDataAvailable) {
                    // A view that does not implement INationalCommonCitiesView receives nothing on
                    // success and no failure call either, so a screen that asks for cities must
                    // implement that interface.
                    if (mvpView is INationalCommonCitiesView) {
                        val view = mvpView as INationalCommonCitiesView
                        view.onCitiesLoaded(response)
                    }
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                // Errors skip the isDataAvailable check and go straight to the attached view.
                mvpView.onFailed()
            }
        })
    }

    /**
     * 根据城市查询列表
     */
    fun queryList(city: String?, page: Int) {
        model.queryList(city, page, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                // queryList, queryRecord, queryBasicInfo and clubInfo all report through the same
                // onLoaded, so a view that issues more than one of them gets every reply on one
                // method with no marker of which request it answers.
                if (isDataAvailable) (mvpView as INationalCommonView).onLoaded(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }

    /**
     * 申请记录
     */
    fun queryRecord(page: Int) {
        model.queryRecordList(page, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                if (isDataAvailable) (mvpView as INationalCommonView).onLoaded(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }

    /**
     * 获取申请基本信息
     */
    fun queryBasicInfo() {
        // The month is read when the request is made, not when the reply arrives.
        model.queryApplyBasicInfo(
            NationalCommonConfirmWeekUtil.getCurrentMonth(),
            object : GzStringCallback() {
                override fun onSuccess(response: Response<String>) {
                    super.onSuccess(response)
                    if (isDataAvailable) (mvpView as INationalCommonView).onLoaded(response)
                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                    mvpView.onFailed()
                }
            })
    }

    /**
     * 确定申请
     */
    fun confirmApply(storeId: String, applyDate: String) {
        model.confirmApply(
            storeId,
            applyDate,
            object : GzStringCallback() {
                override fun onSuccess(response: Response<String>) {
                    super.onSuccess(response)
                    if (isDataAvailable) {
                        // A successful apply reaches only views that implement
                        // INationalCommonConfirmView; any other view sees neither success nor
                        // failure.
                        if (mvpView is INationalCommonConfirmView) {
                            val view = mvpView as INationalCommonConfirmView
                            view.onConfirmCompleted(response)
                        }
                    }
                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                    mvpView.onFailed()
                }
            })
    }

    /**
     * 申请门店获取
     */
    fun clubInfo(storeId: String) {
        model.queryClubInfo(
            storeId,
            object : GzStringCallback() {
                override fun onSuccess(response: Response<String>) {
                    super.onSuccess(response)
                    if (isDataAvailable()) (mvpView as INationalCommonView).onLoaded(response)
                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                    mvpView.onFailed()
                }
            })
    }

    /**
     * 取消申请
     */
    fun cancelApply(
        travelId: String,
        holder: UnicoViewsHolder?,
        position: Int
    ) {
        // holder and position are never sent to the server; the callback captures them so
        // onCancelCompleted can act on the same list row, for example a cancel started from
        // position 3 comes back with position 3.
        model.cancelApply(travelId, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                if (isDataAvailable()) {
                    // As with confirmation, a view without INationalCommonRecordView gets no call
                    // when the cancel succeeds.
                    if (mvpView is INationalCommonRecordView) {
                        val view = mvpView as INationalCommonRecordView
                        view.onCancelCompleted(response, holder, position)
                    }
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }
}
