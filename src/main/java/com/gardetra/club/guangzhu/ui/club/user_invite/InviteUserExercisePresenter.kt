/*
 * Runs the invite screens' network requests through one InviteUserExerciseModel and routes each
 * response to whichever view is attached. Each request except clubInfo wraps its work in a
 * GzStringCallback. On success, the result reaches the view only if isDataAvailable() holds and
 * the view implements the matching subinterface. On error, onFailed is called on any attached
 * view. The exercise view receives confirm and info results, and the club-selection view receives
 * cities and clubWithCity results.
 */
package com.gardetra.club.guangzhu.ui.club.user_invite

import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.lzy.okgo.model.Response

class InviteUserExercisePresenter : BasePresenter<IUserInviteBaseView>() {
    /**
     * The one model instance, used by every request here and handed to BasePresenter through
     * getModel4Tag.
     */
    private val model = InviteUserExerciseModel()

    override fun getModel4Tag(): BaseModel = model

    /**
     * The success path passes sphone back with the response, so the view learns which phone number
     * the result belongs to.
     */
    fun confirm(sphone: String, storeId: String) = model.confirm(sphone, storeId, object : GzStringCallback() {
        override fun onSuccess(response: Response<String>?) {
            super.onSuccess(response)
            // If any of these three checks fails, the success result is dropped without notice.
            if (isDataAvailable())
                if (mvpView != null)
                    if (mvpView is IUserInviteExerciseView)
                        (mvpView as IUserInviteExerciseView).onConfirmCompleted(response, sphone)
        }

        override fun onError(response: Response<String>?) {
            super.onError(response)
            // Errors skip the subtype check and reach any attached view.
            mvpView?.onFailed()
        }
    })

    fun info() = model.info(object : GzStringCallback() {
        override fun onSuccess(response: Response<String>?) {
            super.onSuccess(response)
            if (isDataAvailable())
                if (mvpView != null)
                    if (mvpView is IUserInviteExerciseView)
                        (mvpView as IUserInviteExerciseView).onLoaded(response)
        }

        override fun onError(response: Response<String>?) {
            super.onError(response)
            mvpView?.onFailed()
        }
    })

    fun cities() = model.queryCities(object : GzStringCallback() {
        override fun onSuccess(response: Response<String>?) {
            super.onSuccess(response)
            if (isDataAvailable())
                if (mvpView != null)
                    if (mvpView is IUserInviteSelecteClubView)
                        (mvpView as IUserInviteSelecteClubView).onCities(response)
        }

        override fun onError(response: Response<String>?) {
            super.onError(response)
            mvpView?.onFailed()
        }
    })

    /**
     * The presenter takes page first, but the model call takes scity first.
     */
    fun clubWithCity(page: Int, scity: String) = model.queryListWithCity(scity, page, object : GzStringCallback() {
        override fun onSuccess(response: Response<String>?) {
            super.onSuccess(response)
            if (isDataAvailable())
                if (mvpView != null)
                    if (mvpView is IUserInviteSelecteClubView)
                        (mvpView as IUserInviteSelecteClubView).onClubs(response)
        }

        override fun onError(response: Response<String>?) {
            super.onError(response)
            mvpView?.onFailed()
        }
    })

    /**
     * The caller's own callback goes straight to the model, so none of the view checks or onFailed
     * handling apply.
     */
    fun clubInfo(storeId: String, callback: GzStringCallback) = model.queryClubInfo(storeId, callback)
}
