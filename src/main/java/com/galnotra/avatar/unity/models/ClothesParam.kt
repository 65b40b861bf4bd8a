/*
 * Parcelable pair of a clothes name and an asset ID.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class ClothesParam(val name: String, val assetId: String) : Parcelable {

    /**
     * Null strings read from the parcel become empty, which keeps both fields non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    /**
     * Writes name and then assetId, the order in which the Parcel constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(assetId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClothesParam> {
        override fun createFromParcel(parcel: Parcel) = ClothesParam(parcel)
        override fun newArray(size: Int): Array<ClothesParam?> = arrayOfNulls(size)
    }
}
