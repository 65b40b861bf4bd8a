/*
 * Carries one user's voice mute flags and volume levels as an Android Parcelable. It is built
 * either by copying the fields of an sAllVoiceInfos or by reading a Parcel. writeToParcel and the
 * Parcel constructor must keep the same field order, so that a round trip restores every value.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable
import garvovex.sandbox.fb.async.sAllVoiceInfos

data class UnityAllVoiceInfo(
    val userId: String?,
    val isLocal: Boolean,
    val muteSelf: Boolean,
    val muteOthers: Boolean,
    val muteRemote: Boolean,
    val intputVolume: Int,
    val outputVolume: Int,
    val remoteVolume: Int
) : Parcelable {
    constructor(info: sAllVoiceInfos) : this(
        info.userId,
        info.isLocal,
        info.muteSelf,
        info.muteOthers,
        info.muteRemote,
        info.intputVolume,
        info.outputVolume,
        info.remoteVolume
    )

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each Boolean travels as one
     * byte, and any nonzero byte reads back as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeByte(if (isLocal) 1 else 0)
        parcel.writeByte(if (muteSelf) 1 else 0)
        parcel.writeByte(if (muteOthers) 1 else 0)
        parcel.writeByte(if (muteRemote) 1 else 0)
        parcel.writeInt(intputVolume)
        parcel.writeInt(outputVolume)
        parcel.writeInt(remoteVolume)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when unparceling. createFromParcel
     * delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<UnityAllVoiceInfo> {
        override fun createFromParcel(parcel: Parcel): UnityAllVoiceInfo {
            return UnityAllVoiceInfo(parcel)
        }

        override fun newArray(size: Int): Array<UnityAllVoiceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
