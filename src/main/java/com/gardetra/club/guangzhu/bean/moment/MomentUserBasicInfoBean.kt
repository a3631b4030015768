/*
 * Holds a user's basic profile strings and passes them between Android components as a Parcelable.
 * writeToParcel writes the five fields in declaration order, and the Parcel constructor reads them
 * back in that same order, so the two must always change together.
 */
package com.gardetra.club.guangzhu.bean.moment

import android.os.Parcel
import android.os.Parcelable

// 用来存取用户最基本的信息(备注名,头像,昵称,性别,id...)
data class MomentUserBasicInfoBean(
        var avatar: String? = "",
        var remarkName: String? = "",
        var nickName: String? = "",
        var sex: String? = "",
        var memberId: String? = ""

) : Parcelable {
    /**
     * Reads each field in the order writeToParcel wrote it; a field written as null comes back as
     * null, not the empty-string default.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(remarkName)
        parcel.writeString(nickName)
        parcel.writeString(sex)
        parcel.writeString(memberId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MomentUserBasicInfoBean> {
        override fun createFromParcel(parcel: Parcel): MomentUserBasicInfoBean {
            return MomentUserBasicInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<MomentUserBasicInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
