/*
 * Connects a daily-share screen to DailyShareModel: each public method fires one request and
 * routes its callback to the attached view. Success results reach the view only while
 * isDataAvailable holds, and the cover and data results also need the view to implement
 * IShareDataView. Every error calls onFailed without that check.
 */
package com.gardetra.club.guangzhu.ui.home.daily_share

import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.gardetra.club.guangzhu.utils.GzLog
import com.lzy.okgo.model.Response

class DailySharePresenter : BasePresenter<IDailyShareView>() {
    val model: DailyShareModel = DailyShareModel()

    override fun getModel4Tag(): BaseModel {
        return model
    }

    fun shareInfo(sdate: String) {
        GzLog.e("DailySharePresenter", "分享的信息所在的日期 :$sdate")
        model.shareBasicInfo(sdate, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                // isDataAvailable is inherited from BasePresenter; when it is false, the
                // basic-info response is dropped.
                if (isDataAvailable)
                    mvpView.onLoaded(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }

    /**
     * 分享封面和鸡汤
     *
     * @param shareImgId      用户选中的分享背景id
     * @param shareCopywriting 用户选中的句子id
     */
    fun shareDataCover(shareImgId: String, shareCopywriting: String) {
        model.shareDataCover(shareImgId, shareCopywriting, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                // If the view is not an IShareDataView, the cover response is ignored and no
                // callback runs.
                if (isDataAvailable && mvpView is IShareDataView) {
                    (mvpView as IShareDataView).onCoverLoaded(response)
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }

    /**
     * 获取数据所需vo
     *
     * @param sdate 日期
     */
    fun shareDataInfo(sdate: String) {
        model.shareDataInfo(sdate, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                // The data result also goes to onLoaded, the same method shareInfo uses, so the
                // view cannot tell the two responses apart by callback.
                if (isDataAvailable && mvpView is IShareDataView)
                    (mvpView as IShareDataView).onLoaded(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }
}
