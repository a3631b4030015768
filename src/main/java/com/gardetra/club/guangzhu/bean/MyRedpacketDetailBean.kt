/*
 * Holds the detail of one coupon, filled from a list entry by copyOf, which also turns the numeric
 * category into a display name.
 */
package com.gardetra.club.guangzhu.bean

data class MyRedpacketDetailBean(
        var products: String = "",
        var couponName: String = "",
        var couponCategory: String = "",
        var productDetail: String = "",
        var endtime: String = "",
        var starttime: String = "")
    : BaseRespose() {
    /**
     * Only name, detail, end time and category are overwritten; products and starttime keep their
     * values, and a null bean gives empty strings.
     */
    fun copyOf(bean: MyRedpacketListBean?) {
        couponName = bean?.couponName ?: ""
        // The Double becomes text, e.g. 50.0 becomes "50.0".
        productDetail = bean?.productDetail?.toString() ?: ""
        endtime = bean?.endtime ?: ""
        // A null bean or any category outside 0 to 3 falls to "其他".
        couponCategory = when (bean?.category) {
            0 -> "直减券"
            1 -> "抵扣券"
            2 -> "现金红包"
            3 -> "满减券"
            else -> "其他"
        }
    }
}
