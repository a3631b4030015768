/*
 * Asks SettingsModel to delete the account and reports a status code to the view. On success it
 * sends the status field parsed from the JSON body, and on a request error it sends -1.
 */
package com.gardetra.club.guangzhu.ui.settings

import com.gardetra.club.guangzhu.bean.BaseRespose
import com.gardetra.club.guangzhu.callback.GzStringCallback
import com.gardetra.club.guangzhu.utils.BaseModel
import com.gardetra.club.guangzhu.utils.BasePresenter
import com.google.gson.Gson
import com.lzy.okgo.model.Response

class SettingsPresenter : BasePresenter<IAccountDeleteView>() {
    companion object {
        const val CODE_ACCOUNT_DELETE_FAILED = 50050
    }

    val model = SettingsModel()

    override fun getModel4Tag(): BaseModel = model

    fun delAccount() {
        model.delAccount(object : GzStringCallback() {
            override fun onSuccess(response: Response<String>?) {
                super.onSuccess(response)
                // The parsed status is forwarded only when isDataAvailable() passes; a null
                // response body is parsed as an empty string.
                if (isDataAvailable())
                    mvpView.onAccountRemoved(
                        Gson().fromJson(response?.body() ?: "", BaseRespose::class.java).status
                    )
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                // -1 is reported without the isDataAvailable() check.
                mvpView.onAccountRemoved(-1)
            }
        })
    }
}
