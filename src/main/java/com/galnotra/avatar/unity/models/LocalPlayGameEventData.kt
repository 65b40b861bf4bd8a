/*
 * Carries a map name as a play-game event that Android can write to a Parcel and rebuild from one.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class LocalPlayGameEventData(val mapName: String): PlayGameEventData(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mapName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads back the single string that writeToParcel wrote, and the non-null assertion throws if
     * that slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
    )

    companion object CREATOR : Parcelable.Creator<LocalPlayGameEventData> {
        override fun createFromParcel(parcel: Parcel): LocalPlayGameEventData {
            return LocalPlayGameEventData(parcel)
        }

        override fun newArray(size: Int): Array<LocalPlayGameEventData?> {
            return arrayOfNulls(size)
        }
    }
}
