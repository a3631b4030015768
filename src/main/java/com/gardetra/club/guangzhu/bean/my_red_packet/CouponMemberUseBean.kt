/*
 * Holds one member coupon as an Android Parcelable so it can be passed between components. The
 * secondary constructor and writeToParcel must handle the same eleven fields in the same order and
 * with the same types, because a Parcel carries values with no field names. CREATOR rebuilds
 * instances through that constructor.
 */
package com.gardetra.club.guangzhu.bean.my_red_packet

import android.os.Parcel
import android.os.Parcelable

/**
 * Describe: 会员优惠券 就是把 MineRedpackJBean 转换成的
 * {"couponMemberId":"724","couponEDate":"Dec 23, 2017 12:00:00 AM",
 * "couponSDate":"Dec 21, 2017 12:00:00 AM",
 * "couponType":1,"relationRedPacket":-1,"couponTriggerPrice":300,
 * "couponPrice":100,"couponId":"7879698096700002",
 * "giveSource":1,"couponName":"满300减100"}
 */
class CouponMemberUseBean(
        var couponMemberId: String? = null,  //会员优惠券id
        var couponEDate: String? = null,     //结束日期
        var couponSDate: String? = null,     //开始时间
        var couponType: Int = 0,             //1为金额券，2为折扣券
        var relationRedPacket: Int = -1,     // 红包和优惠券的关系(1为互斥，2为不互斥)
        var couponTriggerPrice: Int = 0,     //使用优惠券触发价格(出现)
        var couponPrice: Int = 0,            //金额券的金额，折扣券为- 折扣数（例如9折 这里就为10）
        var couponId: String? = null,
        var giveSource: Int = 0,             //优惠券来源（1为活动生成，2为会员行为，3为参加活动获取，6为导购员分享）
        var couponName: String? = null,      //优惠券名称
        var emptyFlag: Int = 0               //自己添加 标注当前可用优惠券列表，是否是 empty
) : Parcelable {
    /**
     * Reads the values back strictly in the order writeToParcel wrote them: three strings, four
     * ints, a string, an int, a string, then an int. Adding or moving a field here without the
     * same change there shifts every later value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt()) {
    }

    /**
     * writeString accepts null, so a null id, date or name is read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(couponMemberId)
        parcel.writeString(couponEDate)
        parcel.writeString(couponSDate)
        parcel.writeInt(couponType)
        parcel.writeInt(relationRedPacket)
        parcel.writeInt(couponTriggerPrice)
        parcel.writeInt(couponPrice)
        parcel.writeString(couponId)
        parcel.writeInt(giveSource)
        parcel.writeString(couponName)
        parcel.writeInt(emptyFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android Parcelable contract looks up a static field named CREATOR, so this companion
     * must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<CouponMemberUseBean> {
        override fun createFromParcel(parcel: Parcel): CouponMemberUseBean {
            return CouponMemberUseBean(parcel)
        }

        /**
         * Returns an array of null slots for the framework to fill.
         */
        override fun newArray(size: Int): Array<CouponMemberUseBean?> {
            return arrayOfNulls(size)
        }
    }

}
