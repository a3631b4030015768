/*
 * Holds one flat message record as a data class of mutable fields: sender details, message and
 * comment content, read and deletion markers, and an optional list of TopicItemBean entries.
 */
package com.gardetra.club.guangzhu.bean

import com.gardetra.club.guangzhu.bean.moment.TopicItemBean

/**
 * Every parameter has a default, so on the JVM Kotlin also provides a no-argument constructor.
 * Strings default to empty text rather than null, isRead and flagEmpty start at 0, and topicList
 * starts as null.
 */
data class MsgDetailReceivedLikesListBean(
        var sendPic: String? = "",
        var sendId: String? = "",
        var sendName: String? = "",
        var sendSex: String? = "",
        var type: String? = "",
        var messageId: String? = "",
        var messagetype: String? = "",
        var isRead: Int = 0,
        var regDate: String? = "",
        var createdate: String? = "",
        var msgInfoContent: String? = "",
        var msgInfoPic: String? = "",
        var msgInfoId: String? = "",
        var remarkName: String? = "",
        var commentContent: String? = "",
        var msgInfoNickname: String? = "",
        var userId: String? = "",
        var content: String? = "",
        var msgDeleted: String? = "", // 当前动态是否被删除
        var commentDeleted: String? = "",
        var topicList: List<TopicItemBean>? = null,
        var flagEmpty: Int = 0
)
