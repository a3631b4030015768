/*
 * Bundles two Int flags and three reply-related strings into a Parcelable data class, so equality
 * and copy cover all five fields.
 */
package com.gardetra.club.guangzhu.bean.moment

import android.os.Parcel
import android.os.Parcelable

data class MomentDetailFromMsgConfigBean(var flagFromMsgDetail: Int = 0,
                                         var flagNeedReply: Int = 0,
                                         var replyUser: String? = "",
                                         var replyUserId: String? = "",
                                         var commentId: String? = "") : Parcelable {

    /**
     * The order must match writeToParcel: two Ints, then replyUser, replyUserId and commentId.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Strings are written as given, so a null replyUser comes back null rather than as the empty
     * default.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(flagFromMsgDetail)
        parcel.writeInt(flagNeedReply)
        parcel.writeString(replyUser)
        parcel.writeString(replyUserId)
        parcel.writeString(commentId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR, as Android requires for unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<MomentDetailFromMsgConfigBean> {
        override fun createFromParcel(parcel: Parcel): MomentDetailFromMsgConfigBean {
            return MomentDetailFromMsgConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<MomentDetailFromMsgConfigBean?> {
            return arrayOfNulls(size)
        }
    }

}
