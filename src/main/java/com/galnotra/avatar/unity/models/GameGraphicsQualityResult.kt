/*
 * Pairs a current and a recommended GameGraphicsQuality as a GamePlayEvent that can be sent in a
 * Parcel. Each level is written as its Int code, and the parcel constructor reads current and then
 * recommend, in the same order as writeToParcel.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class GameGraphicsQualityResult(
    val current: GameGraphicsQuality,
    val recommend: GameGraphicsQuality,
): GamePlayEvent(), Parcelable {

    /**
     * Codes are decoded with parseValue, so an unrecognised integer becomes Unknown instead of
     * causing an error.
     */
    constructor(parcel: Parcel) : this(
        GameGraphicsQuality.parseValue(parcel.readInt()),
        GameGraphicsQuality.parseValue(parcel.readInt()),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(current.value)
        parcel.writeInt(recommend.value)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameGraphicsQualityResult> {
        override fun createFromParcel(parcel: Parcel): GameGraphicsQualityResult {
            return GameGraphicsQualityResult(parcel)
        }

        override fun newArray(size: Int): Array<GameGraphicsQualityResult?> {
            return arrayOfNulls(size)
        }
    }
}
