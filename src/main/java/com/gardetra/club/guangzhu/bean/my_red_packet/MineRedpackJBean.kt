/*
 * Models a list response whose items are ListBean, plus an optional DataBean that carries one
 * coupon's full details. Both nested classes only hold mutable values and have no behaviour.
 */
package com.gardetra.club.guangzhu.bean.my_red_packet

import com.gardetra.club.guangzhu.bean.BaseListRespose

class MineRedpackJBean : BaseListRespose<MineRedpackJBean.ListBean>() {


    /**
     * Stays null until it is assigned.
     */
    var data: DataBean? = null

    class DataBean {
        var couponInstructions: String? = null
        var couponEDate: String? = null
        var couponName: String? = null
        var couponId: String? = null
        var couponSDate: String? = null
        var couponType: Int = 0 //1为金额券，2为折扣券
        var couponTriggerPrice: Int = 0
        var couponPrice: Int = 0
        var departmentName: String? = null
        var storeCount: Int = 0
        var couponMemberId: String? = null
        var activityId: String? = null
        var giveSource: Int = 0
        /**
         * The default of -1 is the same as the default for relationRedPacket in
         * CouponMemberUseBean.
         */
        var relationRedPacket: Int = -1
    }

    class ListBean {

        var couponId: String? = null
        var typeName: String? = null  //"通用"
        var couponProduct: Int = 0
        var categoryName: String? = null
        var validity: String? = null //"7月4日-7月31日"
    }
}
