/*
 * Packs a store registration record, with coordinates, contact fields and a distance, into a
 * Parcel and rebuilds it from one. writeToParcel and the Parcel constructor must walk the same
 * sequence: one String, two Doubles, eight Strings, one Double.
 */
package com.gardetra.club.guangzhu.bean.event.msp1m

import android.os.Parcel
import android.os.Parcelable

class Msp1mRegisterReceivedBean(val bagId: String? = "",
                                val locatex: Double = 0.0,
                                val locatey: Double = 0.0,
                                val phone: String? = "",
                                val departmentName: String? = "",
                                val storeId: String? = "",
                                val mobile: String? = "",
                                val day: String? = "",
                                val memberid: String? = "",
                                val address: String? = "",
                                val picUrl: String? = "",
                                val distances: Double = 0.0  // 门店距离
) : Parcelable {

    /**
     * A Parcel holds no field names, so each value is taken by position; inserting a field in only
     * one of the two methods shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble())

    companion object CREATOR : Parcelable.Creator<Msp1mRegisterReceivedBean> {
        override fun createFromParcel(parcel: Parcel): Msp1mRegisterReceivedBean {
            return Msp1mRegisterReceivedBean(parcel)
        }

        override fun newArray(size: Int): Array<Msp1mRegisterReceivedBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null String is written as a null marker and read back as null, not as the empty default.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bagId)
        parcel.writeDouble(locatex)
        parcel.writeDouble(locatey)
        parcel.writeString(phone)
        parcel.writeString(departmentName)
        parcel.writeString(storeId)
        parcel.writeString(mobile)
        parcel.writeString(day)
        parcel.writeString(memberid)
        parcel.writeString(address)
        parcel.writeString(picUrl)
        parcel.writeDouble(distances)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
