/*
 * Callbacks for the invite-exercise page: raw, possibly null string responses for loaded info and
 * for a confirmation, along with the entered phone.
 */
package com.gardetra.club.guangzhu.ui.club.user_invite

import com.lzy.okgo.model.Response

/**
 * 邀请锻炼，负责页面
 */
interface IUserInviteExerciseView : IUserInviteBaseView {
    fun onLoaded(resp: Response<String>?)

    fun onConfirmCompleted(resp: Response<String>?, inputPhone: String)
}
