/*
 * Packs a loading message and its state into an Android Parcel and rebuilds them from one;
 * writeToParcel and the Parcel constructor must keep the same field order: the message string
 * first, then the state byte.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class GamePlayLoadingStateInfo(
    val msg: String,
    val state: GamePlayLoadingState
) : Parcelable {
    /**
     * A null string in the parcel is read back as an empty msg.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?: "",
        GamePlayLoadingState.parseValue(parcel.readByte())
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(msg)
        parcel.writeByte(state.value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GamePlayLoadingStateInfo> {
        override fun createFromParcel(parcel: Parcel): GamePlayLoadingStateInfo {
            return GamePlayLoadingStateInfo(parcel)
        }

        override fun newArray(size: Int): Array<GamePlayLoadingStateInfo?> {
            return arrayOfNulls(size)
        }
    }
}
