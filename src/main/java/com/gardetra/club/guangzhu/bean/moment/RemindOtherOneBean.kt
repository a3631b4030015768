/*
 * Carries a friend's name and id and can be passed through a Parcel, using a hand-written
 * constructor and writer that must stay in step.
 */
package com.gardetra.club.guangzhu.bean.moment

import android.os.Parcel
import android.os.Parcelable

data class RemindOtherOneBean(
        var friendName: String? = "",
        var friendId: String? = ""
) : Parcelable {
    /**
     * Reads friendName then friendId, matching the order in writeToParcel; swapping either side
     * would swap the two values.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(friendName)
        parcel.writeString(friendId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemindOtherOneBean> {
        override fun createFromParcel(parcel: Parcel): RemindOtherOneBean {
            return RemindOtherOneBean(parcel)
        }

        override fun newArray(size: Int): Array<RemindOtherOneBean?> {
            return arrayOfNulls(size)
        }
    }
}
