/*
 * Represents one coupon row in a list and can be passed between Android components as a
 * Parcelable. writeToParcel writes the ten fields in declaration order, and the Parcel constructor
 * reads them back in that same order, so the two must change together. CREATOR rebuilds instances
 * through that constructor.
 */
package com.gardetra.club.guangzhu.bean

import android.os.Parcel
import android.os.Parcelable

// 优惠券列表rlc选项bean
data class MyRedpacketListBean(
        var couponName: String = "",//卡券名称
        var couponCategory: String = "",//卡券类型
        var productDetail: Double = 0.0,//产品详细
        var endtime: String = "",//截止时间
        var starttime: String = "",//开始时间

        var grantId: String = "",
        var couponsId: String = "",
        var category: Int = 0,
        //子类型
        var product_type: String? = "",

        //0 非空数据，1 空数据
        var emptyFlag: Int = 0
) : BaseRespose(), Parcelable {
    /**
     * A null string read back becomes an empty string, except product_type, which stays null
     * because that field is nullable.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readDouble(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(couponName)
        parcel.writeString(couponCategory)
        parcel.writeDouble(productDetail)
        parcel.writeString(endtime)
        parcel.writeString(starttime)
        parcel.writeString(grantId)
        parcel.writeString(couponsId)
        parcel.writeInt(category)
        // product_type may be written as null here.
        parcel.writeString(product_type)
        parcel.writeInt(emptyFlag)
    }

    /**
     * Returns 0 because no special contents such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyRedpacketListBean> {
        override fun createFromParcel(parcel: Parcel): MyRedpacketListBean {
            return MyRedpacketListBean(parcel)
        }

        /**
         * Every slot starts as null and is left for the caller to fill.
         */
        override fun newArray(size: Int): Array<MyRedpacketListBean?> {
            return arrayOfNulls(size)
        }
    }

}
