/*
 * Wraps one integer latency reading as a GamePlayEvent that can travel through an Android Parcel
 * as a single int.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class GamePlayOnNetworkLatency(
    val value: Int
) : GamePlayEvent(), Parcelable {
    /**
     * Reads back the single int that writeToParcel writes, so the round trip keeps the value
     * unchanged.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GamePlayOnNetworkLatency> {
        override fun createFromParcel(parcel: Parcel): GamePlayOnNetworkLatency {
            return GamePlayOnNetworkLatency(parcel)
        }

        override fun newArray(size: Int): Array<GamePlayOnNetworkLatency?> {
            return arrayOfNulls(size)
        }
    }

}
