/*
 * Drives the "my" screen. Each public method sends one request through FmUserSelfModel with an
 * anonymous GzStringCallback and hands the reply to the bound IFmUserSelfView. Success results
 * reach the view only when isDataAvailable() holds, while error handlers call the view without
 * that check. Every override calls super first, so GzStringCallback's own handling runs before the
 * view is told.
 */
package com.gardetra.club.guangzhu.fragment.self

import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.gardetra.club.guangzhu.utils.GzLog
import com.lzy.okgo.model.Response

/*
  Description: “我的”fragment的presenter
 */
class FmUserSelfPresenter : BasePresenter<IFmUserSelfView>() {
    /**
     * getModel4Tag returns this same instance each time rather than a new model.
     */
    private val model = FmUserSelfModel()
    override fun getModel4Tag(): BaseModel {
        return model
    }

    companion object {
        /**
         * Log tag shared by every GzLog call in this presenter.
         */
        private val TAG = "FmUserSelfPresenter"
    }

    /**
     * 获取个人信息
     */
    fun getUserInfo() {
        model.userSelfInfo(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                GzLog.e(TAG, "onSuccess: 获取用户信息\n" + response.body())
                // If isDataAvailable() is false the body is logged but not delivered.
                if (isDataAvailable()) {
                    // Passes only the body string, while the other success paths here pass the
                    // whole Response.
                    getMvpView().onDataLoaded(response.body())
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                GzLog.e(TAG, "onError: 获取用户信息Failed\n" + response.body())
                // No isDataAvailable() check on this path; the raw error body goes to
                // onDataLoadFailed.
                getMvpView().onDataLoadFailed(response.body())
            }
        })
    }

    // 检测徽章
    internal fun preBadge() {
        model.preBadge(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                if (isDataAvailable()) {
                    // The whole Response goes to the view, so it can read status and body itself.
                    getMvpView().onPreBadgesLoaded(response)
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                // This sends response.message() to onDataLoadFailed, where getUserInfo's failure
                // path sends the body.
                getMvpView().onDataLoadFailed(response.message())
            }
        })
    }

    // 判断新老会员是否可以弹助力红包
    fun canShowShare(typeType: Int) {
        // typeType is passed straight to the model; frendShow makes this same request but routes
        // success to onSelectDialogShow instead of onSelectDialog.
        model.canShowShare(typeType, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                GzLog.e(TAG, "onSuccess: 新老会员是否可以弹助力红包\n" + response.body())
                if (isDataAvailable()) {
                    getMvpView().onSelectDialog(response)
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                getMvpView().onLoadError(response.body())
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    // 判断是否显示助力
    fun frendShow(typeType: Int) {
        // Same model call as canShowShare; only the success view method differs.
        model.canShowShare(typeType, object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                GzLog.e(TAG, "onSuccess: 是否显示助力\n" + response.body())
                if (isDataAvailable()) {
                    getMvpView().onSelectDialogShow(response)
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                getMvpView().onLoadError(response.body())
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * 管理详情，是否显示
     */
    fun getRenewalMagDetail() {
        model.RenewalMagDetail(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                GzLog.e(TAG, "onError:[管理详情,我的页面]\n" + response.body())
                if (isDataAvailable()) {
                    // onLoaded gets the full Response; failures reach onLoadError with the body.
                    getMvpView().onLoaded(response)
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                GzLog.e(TAG, "onError:[管理详情,我的页面]\n" + response.body())
                getMvpView().onLoadError(response.body())
            }
        })
    }

    /**
     * 获取是否去新商城信息
     */
    fun gerMemberScoreInfo() {
        // Callers use the name gerMemberScoreInfo; it forwards to the model's getMemberScoreInfo
        // and sends the Response to onScoreInfo.
        model.getMemberScoreInfo(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                GzLog.e(TAG, "onError:[是否去新商城]\n" + response.body())
                if (isDataAvailable()) {
                    getMvpView().onScoreInfo(response)
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                GzLog.e(TAG, "onError:[是否去新商城]\n" + response.body())
                getMvpView().onLoadError(response.body())
            }
        })
    }

    /**
     * 是否显示背景图
     */
    fun getShowBg(){
        // Success goes to onShowBg; failure goes to onLoadError with the body, like the other
        // checks here.
        model.getShowBg(object :GzStringCallback(){
            override fun onSuccess(response: Response<String>) {
                super.onSuccess(response)
                GzLog.e(TAG, "onError:[是否展示]\n" + response.body())
                if (isDataAvailable()){
                    getMvpView().onShowBg(response)
                }
            }

            override fun onError(response: Response<String>) {
                super.onError(response)
                GzLog.e(TAG, "onError:[是否展示]\n" + response.body())
                getMvpView().onLoadError(response.body())
            }

        })
    }
}
