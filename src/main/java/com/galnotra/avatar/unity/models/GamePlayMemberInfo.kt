/*
 * Packs a member's user ID and display text into an Android Parcel and restores them, reading the
 * two strings in exactly the order writeToParcel writes them.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class GamePlayMemberInfo(
    val userID: String,
    val displayInfo: String
) : Parcelable {
    /**
     * Swapping the two reads would silently exchange userID and displayInfo; a null string reads
     * back as empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?: "",
        parcel.readString()?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userID)
        parcel.writeString(displayInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GamePlayMemberInfo> {
        override fun createFromParcel(parcel: Parcel): GamePlayMemberInfo {
            return GamePlayMemberInfo(parcel)
        }

        override fun newArray(size: Int): Array<GamePlayMemberInfo?> {
            return arrayOfNulls(size)
        }
    }
}
