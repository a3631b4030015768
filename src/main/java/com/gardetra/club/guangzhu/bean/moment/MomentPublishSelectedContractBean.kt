/*
 * Represents a selectable member entry that can be both parcelled and used as an IndexableEntity.
 * The index accessors read and write fieldIndex and pinyin, the same properties that the Parcel
 * constructor and writeToParcel carry, so index values set before parcelling survive the round
 * trip.
 */
package com.gardetra.club.guangzhu.bean.moment

import android.os.Parcel
import android.os.Parcelable
import com.gardetra.club.guangzhu.widget.select_city.IndexableEntity

class MomentPublishSelectedContractBean(var memberNickName: String? = "",
                                        var remarkName: String? = "",
                                        var memberPic: String? = "",
                                        var sex: String? = "",
                                        var memberId: String? = "",
                                        var storeName: String? = "",
                                        var isChecked: Boolean = false,
                                        var pinyin: String? = "",
                                        var fieldIndex: String? = "") : IndexableEntity, Parcelable {

    /**
     * Falls back to an empty string, so callers always receive a non-null index even when
     * fieldIndex is null.
     */
    override fun getFieldIndexBy(): String {
        return fieldIndex ?: ""
    }

    override fun setFieldIndexBy(indexField: String?) {
        this.fieldIndex = indexField
    }

    /**
     * Stores the pinyin passed in, null included, with no conversion.
     */
    override fun setFieldPinyinIndexBy(pinyin: String?) {
        this.pinyin = pinyin
    }

    /**
     * isChecked travels as a byte: any nonzero value reads back true, so the 1 written by
     * writeToParcel gives true and 0 gives false.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Writes in the same order the Parcel constructor reads, with isChecked seventh, right after
     * storeName.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(memberNickName)
        parcel.writeString(remarkName)
        parcel.writeString(memberPic)
        parcel.writeString(sex)
        parcel.writeString(memberId)
        parcel.writeString(storeName)
        parcel.writeByte(if (isChecked) 1 else 0)
        parcel.writeString(pinyin)
        parcel.writeString(fieldIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MomentPublishSelectedContractBean> {
        override fun createFromParcel(parcel: Parcel): MomentPublishSelectedContractBean {
            return MomentPublishSelectedContractBean(parcel)
        }

        override fun newArray(size: Int): Array<MomentPublishSelectedContractBean?> {
            return arrayOfNulls(size)
        }
    }
}
