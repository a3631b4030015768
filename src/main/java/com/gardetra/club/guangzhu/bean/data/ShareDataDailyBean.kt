/*
 * Parcelable carrier of one day's shareable training summary, passed between Android components.
 * Each constructor parameter is copied into a mutable s-prefixed property. The Parcel constructor
 * rebuilds an object by reading twelve strings and a coach list in exactly the order writeToParcel
 * writes them. CREATOR in the companion object is what the Android framework calls to unparcel it.
 */
package com.gardetra.club.guangzhu.bean.data

import android.os.Parcel
import android.os.Parcelable
import com.gardetra.club.guangzhu.bean.Simple2StrParcelBean

/**
 * 每日分享的数据：日期、团课 / 私教节数、消耗、到店锻炼次数、运动时长、跑步距离、
 * 无氧总重量 / 次数 / 最大重量、团课名称、团课人数、上课教练
 */
class ShareDataDailyBean(date: String? = "",
                         clazzCount: String? = null,
                         clazzCountCoach: String? = null,
                         calorie: String? = null,
                         workoutTimes: String? = null,
                         duration: String? = null,
                         distance: String? = null,
                         noyxTotalWeight: String? = null,
                         noyxTotalCount: String? = null,
                         noyxMaxWeight: String? = null,
                         oyxName: String? = null,
                         playPeoples: String? = null,
                         coachs: MutableList<Simple2StrParcelBean>? = null) : Parcelable {
    /**
     * Parameter and property names differ: duration becomes stotalSportTime, distance becomes
     * stotalDistanceCount, oyxName becomes soyxClazzName and playPeoples becomes stuankeInClazz.
     * date defaults to an empty string, and every other parameter defaults to null.
     */
    var sdate = date
    var sclazzCount = clazzCount
    var sclazzCountCoach = clazzCountCoach
    var scalorie = calorie
    var sworkoutTimes = workoutTimes
    var stotalSportTime = duration
    var stotalDistanceCount = distance
    var snoyxTotalWeight = noyxTotalWeight
    var snoyxTotalCount = noyxTotalCount
    var snoyxMaxWeight = noyxMaxWeight
    var soyxClazzName = oyxName
    var stuankeInClazz = playPeoples
    var scoachsList = coachs

    /**
     * Reads by position: the k-th readString fills the k-th parameter. Adding or reordering a
     * field therefore needs the same change in writeToParcel, or every later value shifts. A null
     * string read back stays null, because each parameter is nullable.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(Simple2StrParcelBean.CREATOR))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sdate)
        parcel.writeString(sclazzCount)
        parcel.writeString(sclazzCountCoach)
        parcel.writeString(scalorie)
        parcel.writeString(sworkoutTimes)
        parcel.writeString(stotalSportTime)
        parcel.writeString(stotalDistanceCount)
        parcel.writeString(snoyxTotalWeight)
        parcel.writeString(snoyxTotalCount)
        parcel.writeString(snoyxMaxWeight)
        parcel.writeString(soyxClazzName)
        parcel.writeString(stuankeInClazz)
        // A null coach list is written as a marker that createTypedArrayList reads back as null,
        // so a missing list survives the round trip.
        parcel.writeTypedList(scoachsList)
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareDataDailyBean> {
        override fun createFromParcel(parcel: Parcel): ShareDataDailyBean {
            return ShareDataDailyBean(parcel)
        }

        override fun newArray(size: Int): Array<ShareDataDailyBean?> {
            return arrayOfNulls(size)
        }
    }
}
