/*
 * Hosts the privacy agreement update dialog in an otherwise plain screen and closes as soon as the
 * dialog reports back, leaving RESULT_OK or RESULT_CANCELED for the caller.
 */
package com.gardetra.club.guangzhu.ui.index

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.gardetra.club.guangzhu.R
import com.gardetra.club.guangzhu.ui.BaseActivityKotWrapper
import com.gardetra.club.guangzhu.utils.GzPrivacyAgreementUpdateDialog

class GzPrivacyAgreementUpdateActivity : BaseActivityKotWrapper() {

    override fun layoutResId() = R.layout.activity_router

    override fun init() {
        GzPrivacyAgreementUpdateDialog.instance().listen { dialog, view ->
            when (dialog) {
                // A null dialog from the listener maps to RESULT_CANCELED and any dialog object to
                // RESULT_OK; the screen finishes in both cases.
                null -> setResult(Activity.RESULT_CANCELED)
                else -> setResult(Activity.RESULT_OK)
            }

            finish()
        }.go(this)
    }

    companion object {
        /**
         * Returns an explicit intent for this screen with no extras attached.
         */
        fun obtain(context: Context): Intent {
            return Intent(context, GzPrivacyAgreementUpdateActivity::class.java)
        }
    }
}
