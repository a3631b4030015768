/*
 * Carries discount amounts; otherDiscount copies couponsPrice only at construction, so both start
 * at 0.0.
 */
package com.gardetra.club.guangzhu.bean

class OrderPaySelectPriceBean : BaseRespose() {
    // 优惠券价格
    var couponsPrice: Double? = 0.0
    // 其它优惠
    var otherDiscount: Double? = couponsPrice
}
