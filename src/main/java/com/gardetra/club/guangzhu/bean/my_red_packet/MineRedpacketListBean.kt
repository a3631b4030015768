/*
 * Holds one coupon or red-packet entry from the member's list as a data class that also extends
 * BaseRespose and can be passed between Android components as a Parcelable. writeToParcel writes
 * the eleven constructor fields in declaration order, and the Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order.
 */
package com.gardetra.club.guangzhu.bean.my_red_packet

import android.os.Parcel
import android.os.Parcelable

import com.gardetra.club.guangzhu.bean.BaseRespose

data class MineRedpacketListBean(

    /**
     * 优惠券会员台账ID
     */
    var couponMemberId: String = "",
    /**
     * 参加优份活动id
     */

    var activityId: String = "",
    /**
     *优惠券配置id
     */
    var couponId: String = "",
    /**
     * 优惠券开始时间
     */
    var couponSDate: String = "",
    /**
     * 优惠券结束时间
     */
    var couponEDate: String = "",
    /**
     *1：购买产品  2: 优份活动  3: 免费领取  4:兑换
     */
    var giveSource: Int = 0,
    /**
     *优惠券名称
     */

    var couponName: String = "",
    /**
     * 优惠券种类1，优惠券2：红包3，折扣4，会员卡红包
     */

    var couponType: Int = 0,

    /**
     * 面值
     */
    var couponPrice: Int = 0,
    /**
     * 满减值
     */
    var couponTriggerPrice: Int = 0,
    /**
     * 空活动标记1表示该卡片为空
     */

    var emptyFlag: Int = 0

) : BaseRespose(), Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them. A null string read from the
     * parcel becomes an empty string, so the String fields are never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * Strings and Ints are written in the same sequence the constructor reads them. Reordering or
     * adding a field here needs the same change there, or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(couponMemberId)
        parcel.writeString(activityId)
        parcel.writeString(couponId)
        parcel.writeString(couponSDate)
        parcel.writeString(couponEDate)
        parcel.writeInt(giveSource)
        parcel.writeString(couponName)
        parcel.writeInt(couponType)
        parcel.writeInt(couponPrice)
        parcel.writeInt(couponTriggerPrice)
        parcel.writeInt(emptyFlag)
    }

    /**
     * Returns zero because none of the fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MineRedpacketListBean> {
        override fun createFromParcel(parcel: Parcel): MineRedpacketListBean {
            return MineRedpacketListBean(parcel)
        }

        override fun newArray(size: Int): Array<MineRedpacketListBean?> {
            return arrayOfNulls(size)
        }
    }
}
