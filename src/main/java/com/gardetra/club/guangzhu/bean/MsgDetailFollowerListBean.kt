package com.gardetra.club.guangzhu.bean

// 关注消息列表的详情
data class MsgDetailFollowerListBean(
        var memberPic: String? = "",
        var date: String? = "",
        var sex: String? = "",
        var isRead: Int = 0,
        var remarkName: String? = "",
        var type: String? = "",
        var memberNickName: String? = "",
        var memberId: String? = "",
        var flagEmpty: Int = 0
)
