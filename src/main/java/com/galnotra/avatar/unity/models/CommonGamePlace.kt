/*
 * Parcelable game place holding a description, an asset ID and an asset hash. The Parcel
 * constructor reads the three strings back in the same order that writeToParcel writes them.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class CommonGamePlace(
    val description: String,
    val assetID: String,
    val assetHash: String,
) : Parcelable {

    /**
     * A null string in the parcel becomes an empty string instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(assetID)
        parcel.writeString(assetHash)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommonGamePlace> {
        override fun createFromParcel(parcel: Parcel) = CommonGamePlace(parcel)
        override fun newArray(size: Int): Array<CommonGamePlace?> = arrayOfNulls(size)
    }
}
