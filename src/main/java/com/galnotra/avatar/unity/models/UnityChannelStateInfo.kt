/*
 * Holds a channel's id, connection state and type as a Parcelable. Each enum is written as its
 * byte code and rebuilt through that enum's parseValue.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class UnityChannelStateInfo(
    val channelId: String = "",
    val channelState: UnityChannelState = UnityChannelState.Disconnected,
    val channelType: UnityChannelType = UnityChannelType.Squad
) : Parcelable {
    /**
     * Reads in writeToParcel's order. A null string becomes an empty id, matching the default, and
     * unknown bytes become Disconnected or None through parseValue.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        UnityChannelState.parseValue(parcel.readByte()),
        UnityChannelType.parseValue(parcel.readByte())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelId)
        parcel.writeByte(channelState.value)
        parcel.writeByte(channelType.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnityChannelStateInfo> {
        override fun createFromParcel(parcel: Parcel): UnityChannelStateInfo {
            return UnityChannelStateInfo(parcel)
        }

        override fun newArray(size: Int): Array<UnityChannelStateInfo?> {
            return arrayOfNulls(size)
        }
    }
}
