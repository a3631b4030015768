/*
 * Carries a member's active-point figures and store details between Android components as a
 * Parcelable; the secondary constructor reads fields back in exactly the order writeToParcel
 * writes them, three Ints then four Strings.
 */
package com.gardetra.club.guangzhu.bean.event.msp1m

import android.os.Parcel
import android.os.Parcelable

class Msp1mCorrectActivePointBean(val giveStore: Int = 0,
                                  val surplusNum: Int = 0,     // 剩余
                                  val experienceNum: Int = 0,  // 体验
                                  val memberAccount: String? = "",
                                  val sunpigNum: String? = "",
                                  val storeName: String? = "",
                                  val storeId: String? = "") : Parcelable {

    /**
     * Reads must mirror the order in writeToParcel; swapping two readString calls would silently
     * put, say, storeName into sunpigNum.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    /**
     * Android finds this companion by the CREATOR name when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Msp1mCorrectActivePointBean> {
        override fun createFromParcel(parcel: Parcel): Msp1mCorrectActivePointBean {
            return Msp1mCorrectActivePointBean(parcel)
        }

        override fun newArray(size: Int): Array<Msp1mCorrectActivePointBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(giveStore)
        parcel.writeInt(surplusNum)
        parcel.writeInt(experienceNum)
        parcel.writeString(memberAccount)
        parcel.writeString(sunpigNum)
        parcel.writeString(storeName)
        parcel.writeString(storeId)
    }

    /**
     * None of the fields is a file descriptor, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }
}
