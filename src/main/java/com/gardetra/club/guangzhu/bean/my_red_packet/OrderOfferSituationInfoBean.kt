package com.gardetra.club.guangzhu.bean.my_red_packet

import com.gardetra.club.guangzhu.bean.BaseListRespose

//我的 红包 抵扣 和未使用的 份额情况 data
class OrderOfferSituationInfoBean : BaseListRespose<CouponMemberUseBean>() {


    /**
     * Each of these stays null when the response leaves it out, so callers must null-check.
     */
    var data: DataBean? = null
    var couponMemberUse: List<CouponMemberUseBean>? = null
    var couponMemberNotUse: List<CouponMemberNotUseBean>? = null

    class DataBean {

        /**
         * 该订单可享受的（同步 我的可用抵扣金额）
         */
        var fundPrice = 0.0

        /**
         * 同步 我的可用抵扣次数
         */
        var couponMemberCount: Int = 0
        /**
         * 可用红包数
         */
        var couponMemberNoUseCount: Int = 0

    }

    /**
     * relationRedPacket starts at -1, outside the 0/1 range, so an unset value is not mistaken for
     * "cannot use".
     */
    class CouponMemberNotUseBean {
        /**
         * 0 不能用 1 能用
         */
        var relationRedPacket = -1
        //红包台账id
        var couponMemberId: String? = null
        var couponId: String? = null
        var couponName: String? = null//名称
        var couponType: Int = 0 // 1代金券
        var giveSource: Int = 0 // 3会员赠送
        var couponSDate: String? = null//开始时间：
        var couponEDate: String? = null//结束时间：
        var couponPrice: Int = 0//面值：抵扣金额
        var couponTriggerPrice: Int = 0//条件：满减额度
        var emptyFlag: Int = 0 // 1空   0：非空

    }

}
