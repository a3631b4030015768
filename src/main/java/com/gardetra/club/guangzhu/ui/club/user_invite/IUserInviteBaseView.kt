/*
 * Common base for the invite-exercise views, giving them a failure callback with no details.
 */
package com.gardetra.club.guangzhu.ui.club.user_invite

/**
 * 邀请锻炼，base view
 */
interface IUserInviteBaseView {
    fun onFailed()
}
