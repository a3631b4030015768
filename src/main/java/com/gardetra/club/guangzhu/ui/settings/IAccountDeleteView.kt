/*
 * Receives the status code returned for an account-deletion request.
 */
package com.gardetra.club.guangzhu.ui.settings

interface IAccountDeleteView {
    fun onAccountRemoved(code: Int)
}
