/*
 * Parcels a place's description, asset id and optional asset hash as three strings in a fixed
 * order.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class PlaceInfo(val description: String, val assetID: String, val assetHash: String?) : Parcelable {

    /**
     * A null description or asset id reads back as "", while a null hash stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(assetID)
        parcel.writeString(assetHash)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlaceInfo> {
        override fun createFromParcel(parcel: Parcel): PlaceInfo {
            return PlaceInfo(parcel)
        }

        override fun newArray(size: Int): Array<PlaceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
