/*
 * Holds a room's name, type and host user ID as a Parcelable, which is written and read as three
 * strings in the same order.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class RoomPrivacy(val roomName: String, val type: String, val hostUserID: String) :
    Parcelable {

    companion object CREATOR : Parcelable.Creator<RoomPrivacy> {
        override fun createFromParcel(parcel: Parcel): RoomPrivacy {
            return RoomPrivacy(parcel)
        }

        override fun newArray(size: Int): Array<RoomPrivacy?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each null string read from the parcel becomes an empty string, so an instance built from a
     * parcel never has null fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomName)
        parcel.writeString(type)
        parcel.writeString(hostUserID)
    }

    override fun describeContents(): Int {
        return 0
    }
}
