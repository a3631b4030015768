/*
 * Holds one member coupon's detail fields on top of BaseRespose, with non-null defaults so reads
 * need no null checks. couponType and couponTriggerPrice default to -1, so an unassigned type
 * matches neither listed coupon kind.
 */
package com.gardetra.club.guangzhu.bean.my_red_packet

import com.gardetra.club.guangzhu.bean.BaseRespose

data class MineRedpacketDetailBean(
        var couponMemberId: String = "",       //会员优惠券id

        var activityId: String = "",           //活动id
        var couponEDate: String = "",          //结束日期
        var couponSDate: String = "",          //开始时间
        var giveSource: Int = 0,               //优惠券来源（1为活动生成，2为会员行为，3为参加活动获取，6为导购员分享）
        var couponName: String = "",           //优惠券名称
        var couponType: Int = -1,              //1为金额券，2为折扣券
        var couponPrice: Int = 0,              //金额券的金额，折扣券为- 折扣数（例如9折 这里就为10）
        var storeCount: Int = 0,
        var couponInstructions: String = "全部产品",
        var couponTriggerPrice: Int = -1) : BaseRespose()                    //使用优惠券触发价格(出现)
