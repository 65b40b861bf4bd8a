/*
 * Carries one user's voice volume reading and makes it Parcelable so it can be passed through
 * Android intents or bundles; one constructor copies an sVolumeIndicationInfo and another rebuilds
 * it from a parcel.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

import garvovex.sandbox.fb.async.sVolumeIndicationInfo

data class UnityVolumeInfo(
    val userId: String? = null,
    val speaking: Boolean = false,
    val volume: Int = 0,
    val isLocal: Boolean = false
) : Parcelable {

    constructor(info: sVolumeIndicationInfo) : this(
        info.userId,
        info.speaking,
        info.volume,
        info.isLocal
    )

    /**
     * The write order must match the read order in the parcel constructor; booleans are written as
     * byte 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeByte(if (speaking) 1 else 0)
        parcel.writeInt(volume)
        parcel.writeByte(if (isLocal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnityVolumeInfo> {
        override fun createFromParcel(parcel: Parcel): UnityVolumeInfo {
            return UnityVolumeInfo(parcel)
        }

        override fun newArray(size: Int): Array<UnityVolumeInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the same order they were written; any nonzero byte counts as true, so a
     * written 1 gives speaking true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte()
    )
}
