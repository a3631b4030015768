package com.gardetra.club.guangzhu.bean

import com.gardetra.club.guangzhu.bean.moment.TopicItemBean

/**
 * 消息列表
 */
data class MsgDetailReviewListBean(
        var sendPic: String? = "",
        var sendId: String? = "",
        var sendName: String? = "",
        var sendSex: String? = "",
        var type: String? = "",
        var messageId: String? = "",
        var regDate: String? = "",
        var createdate: String? = "",
        var msgInfoContent: String? = "",
        var msgInfoNickname: String? = "",
        var msgInfoPic: String? = "",
        var remarkName2: String? = "",
        var remarkName: String? = "",
        var commentContent: String? = "",
        var commentId: String? = "",
        var userId: String? = "",
        var content: String? = "",
        var isRead: Int = 0,
        var msgInfoId: String? = "",
        var msgDeleted: String? = "",
        var commentDeleted: String? = "",
        var title: String? = "",
        var topicList: List<TopicItemBean>? = null,
        var flagEmpty: Int = 0)
