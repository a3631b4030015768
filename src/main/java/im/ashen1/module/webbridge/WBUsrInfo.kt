package im.ashen1.module.webbridge

/// 用户信息
data class WBUsrInfo(
    var usrId: String? = "",
    var accountId: String? = "",
    var clubId: String? = "",
    var clubName: String? = "",
    var curStoreId: String? = "",
    var curStoreName: String? = "",
    var mobile: String?="",
    var sex: Int?=0,
    var nickname: String?="",
    var avatar: String?=""
)
