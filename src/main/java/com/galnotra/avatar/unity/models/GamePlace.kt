/*
 * Parcelable pair of a place name and an asset ID, which are written and read as two strings in
 * that order.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class GamePlace(
    val placeName: String,
    val assetID: String,
): Parcelable {
    /**
     * A null string in the parcel becomes an empty string, so a GamePlace read from a parcel never
     * holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(placeName)
        parcel.writeString(assetID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GamePlace> {
        override fun createFromParcel(parcel: Parcel): GamePlace {
            return GamePlace(parcel)
        }

        override fun newArray(size: Int): Array<GamePlace?> {
            return arrayOfNulls(size)
        }
    }
}
