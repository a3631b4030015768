/*
 * Carries a set of discount fields as a Parcelable so Android can pass it between components.
 * writeToParcel writes the seven fields in a fixed order, and CREATOR's createFromParcel hands the
 * Parcel to the secondary constructor, which reads them back in that same order.
 */
package com.gardetra.club.guangzhu.bean

import android.os.Parcel
import android.os.Parcelable

data class MainNewerGiftAndCashBean(
        var discount_category: String = "",
        var couponsName: String? = "",
        var price: Double = 0.0,
        var couponsId: String = "",
        var endtime: String = "",
        var starttime: String = "",
        var productNum: String = ""
) : Parcelable {
    /**
     * A null string read back becomes an empty string for every field except couponsName, which
     * stays null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readDouble(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
    }

    /**
     * This write order must match the constructor's read order. Changing either one alone shifts
     * every later field into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(discount_category)
        parcel.writeString(couponsName)
        parcel.writeDouble(price)
        parcel.writeString(couponsId)
        parcel.writeString(endtime)
        parcel.writeString(starttime)
        parcel.writeString(productNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MainNewerGiftAndCashBean> {
        override fun createFromParcel(parcel: Parcel): MainNewerGiftAndCashBean {
            return MainNewerGiftAndCashBean(parcel)
        }

        override fun newArray(size: Int): Array<MainNewerGiftAndCashBean?> {
            return arrayOfNulls(size)
        }
    }
}
