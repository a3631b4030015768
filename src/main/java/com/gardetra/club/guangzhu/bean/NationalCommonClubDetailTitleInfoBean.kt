package com.gardetra.club.guangzhu.bean

// 俱乐部信息
data class NationalCommonClubDetailTitleInfoBean(
        var address: String? = "",// 详细位置
        var mobile: String? = "",// 服务电话
        var city: String? = "",// 所属商圈
        var storeName: String? = "",// 店铺名称
        var isnationalPass: String? = "",// 是否全国通店铺，0否；1是
        var workDay: String? = "",// 营业时间
        var restDay: String? = "",// 休息日
        var pics: List<String>? = null,// 图片集合
        var desc: String? = "",// 除了精选俱乐部内容之外，说明内容
        var labelList: List<String>? = null//学院标签内容
) : BaseRespose()
