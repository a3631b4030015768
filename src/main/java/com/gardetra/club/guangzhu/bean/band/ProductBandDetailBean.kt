/*
 * Holds a product's prices, picture strings, text fields and a list of Property variants, and
 * carries them between Android components through a Parcel. writeToParcel flattens the fields in a
 * fixed order. The Parcel constructor, reached through CREATOR.createFromParcel, reads them back
 * in that same order. Each Property in buyList is written and rebuilt the same way by its own
 * writeToParcel and CREATOR.
 */
package com.gardetra.club.guangzhu.bean.band

import android.os.Parcel
import android.os.Parcelable

data class ProductBandDetailBean constructor(
        var OfficialPrice: Double,
        var lowPrice: Double,
        var picList: ArrayList<String>?,
        var subtitle: String?,
        var highPrice: Double,
        var commodityId: String?,
        var productUrl: String?,
        var productName: String?,
        var productInfo: String?,
        var buyList: ArrayList<Property>?
) : Parcelable {
    /**
     * Reads must follow the order used in writeToParcel; the doubles sit first, second and fifth,
     * so moving one write without its read shifts every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(Property)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(OfficialPrice)
        parcel.writeDouble(lowPrice)
        parcel.writeStringList(picList)
        parcel.writeString(subtitle)
        parcel.writeDouble(highPrice)
        parcel.writeString(commodityId)
        parcel.writeString(productUrl)
        parcel.writeString(productName)
        parcel.writeString(productInfo)
        // A null list is written as length -1, which createTypedArrayList reads back as null, so a
        // null buyList or picList survives the round trip.
        parcel.writeTypedList(buyList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ProductBandDetailBean> {
        override fun createFromParcel(parcel: Parcel): ProductBandDetailBean {
            return ProductBandDetailBean(parcel)
        }

        override fun newArray(size: Int): Array<ProductBandDetailBean?> {
            return arrayOfNulls(size)
        }
    }

    data class Property constructor(
            var price: Double,
            var spec: String?,
            var pic: String?,
            var appDetailId: String?,
            var pics: String?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        /**
         * Must stay in step with the Parcel constructor above, because the outer bean rebuilds
         * each buyList entry through Property's CREATOR.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(price)
            parcel.writeString(spec)
            parcel.writeString(pic)
            parcel.writeString(appDetailId)
            parcel.writeString(pics)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Property> {
            override fun createFromParcel(parcel: Parcel): Property {
                return Property(parcel)
            }

            override fun newArray(size: Int): Array<Property?> {
                return arrayOfNulls(size)
            }
        }
    }
}
