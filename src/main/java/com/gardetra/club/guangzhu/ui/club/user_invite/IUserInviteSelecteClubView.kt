/*
 * Callbacks for choosing a store: raw, possibly null string responses for the city list and the
 * store list.
 */
package com.gardetra.club.guangzhu.ui.club.user_invite

import com.lzy.okgo.model.Response

/**
 * 邀请锻炼，负责选择门店（城市，门店）
 */
interface IUserInviteSelecteClubView : IUserInviteBaseView {
    fun onCities(response: Response<String>?)

    fun onClubs(response: Response<String>?)
}
