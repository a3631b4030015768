/*
 * Wraps two nullable strings as a Parcelable; the secondary constructor reads them back in the
 * order writeToParcel wrote them.
 */
package com.gardetra.club.guangzhu.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 两个字符串：如 教练名称(str0) 与 头像(str1)
 */
class Simple2StrParcelBean(var str0: String?, var str1: String?) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(str0)
        parcel.writeString(str1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Java callers and the platform the static CREATOR field
     * that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<Simple2StrParcelBean> {
        override fun createFromParcel(parcel: Parcel): Simple2StrParcelBean {
            return Simple2StrParcelBean(parcel)
        }

        override fun newArray(size: Int): Array<Simple2StrParcelBean?> {
            return arrayOfNulls(size)
        }
    }
}
