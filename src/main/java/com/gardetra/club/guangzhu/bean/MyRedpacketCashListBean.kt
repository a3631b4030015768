/*
 * Holds one fund record for a cash list: type code and name, id, registration date, product type
 * and amount.
 */
package com.gardetra.club.guangzhu.bean

data class MyRedpacketCashListBean(
        var fundType: Int = -1,
        var fundTypeName: String = "",
        var fundDetailId: String = "",
        var regDate: String = "",
        var productType: String = "",
        var usePrice: Double = 0.0,
        var emptyFlag: Int = 0//0 非空数据，1 空数据
) {
}
