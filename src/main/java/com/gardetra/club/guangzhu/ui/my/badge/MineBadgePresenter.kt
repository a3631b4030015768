/*
 * Connects the badge screen to MineBadgeModel: each public method issues one request and forwards
 * the raw response to the attached view. Successes reach onLoaded only when isDataAvailable()
 * returns true, while errors call onFailed without that check. All three requests report through
 * the same onLoaded, so the view receives their bodies through one method.
 */
package com.gardetra.club.guangzhu.ui.my.badge

import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.gardetra.club.guangzhu.utils.GzSpUtil
import com.lzy.okgo.model.Response

// 我的勋章
class MineBadgePresenter : BasePresenter<IMineBadgeView>() {
    private val model = MineBadgeModel()
    /**
     * Returns the same model instance that issues this presenter's requests.
     */
    override fun getModel4Tag(): BaseModel = model

    fun tabs(memberId: String) {
        model.tabs(memberId, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                // When isDataAvailable() is false, the success is dropped without telling the
                // view.
                if (isDataAvailable()) mvpView.onLoaded(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }

    fun mineBadges(type: String) {
        // Because the stored user id is passed, badgeWall sees memberId equal to userId and sends
        // type 0. The !! throws if no id is stored.
        model.badgeWall(GzSpUtil.instance().userId()!!, type, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                if (isDataAvailable()) mvpView.onLoaded(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }

    fun wall(memberId: String) {
        // The given memberId is passed through unchanged, and the model fixes medalType and type
        // to 1.
        model.wall(memberId, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                if (isDataAvailable()) mvpView.onLoaded(response)
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                mvpView.onFailed()
            }
        })
    }
}
