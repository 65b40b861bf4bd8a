/*
 * Describes one face asset with its colors and optional blend settings, and makes it Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order, because the values are
 * read back by position.
 */
package com.ll.avatar.mobile.splash

import android.os.Parcel
import android.os.Parcelable

data class AvatarFaceItem(
    val assetId: String,
    val colorPosList: List<String>,
    val color: String,
    val endColor: String? = null,
    val eclosion: Int? = null,
    val gradient: Int? = null
) :
    Parcelable {
    /**
     * Missing strings or a missing list become empty values, and the as? casts give null when the
     * stored value was null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createStringArrayList() ?: emptyList(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assetId)
        parcel.writeStringList(colorPosList)
        parcel.writeString(color)
        parcel.writeString(endColor)
        // writeValue also records the value's type, so readValue can restore either null or an
        // Int.
        parcel.writeValue(eclosion)
        parcel.writeValue(gradient)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvatarFaceItem> {
        override fun createFromParcel(parcel: Parcel): AvatarFaceItem {
            return AvatarFaceItem(parcel)
        }

        override fun newArray(size: Int): Array<AvatarFaceItem?> {
            return arrayOfNulls(size)
        }
    }
}
