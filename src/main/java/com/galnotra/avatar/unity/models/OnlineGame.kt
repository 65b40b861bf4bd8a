/*
 * Carries a game's id, name, orientation, asset, versions and two place lists through a Parcel.
 * writeToParcel writes the eight fields in declaration order, and the Parcel constructor reads
 * them back in that same order. A field added later must go into both at the same position.
 * CREATOR lets Android rebuild instances, and OnlinePlayGameEventData also calls the Parcel
 * constructor directly.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Engine-side copy of the server's online game info.
 */
data class OnlineGame(
    val gameID: String,
    val gameName: String,
    val gameOrientation: Int,
    val assetID: String,
    val gameVersion: String,
    val archiveVersion: Int,
    val commonPlaces: List<PlaceInfo>,
    val gamePlaces: List<GamePlace>,
) : Parcelable {
    /**
     * A string that reads back as null becomes "", and a list that reads back as null becomes an
     * empty list, so every field holds a non-null value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.createTypedArrayList(PlaceInfo.CREATOR) ?: emptyList(),
        parcel.createTypedArrayList(GamePlace.CREATOR) ?: emptyList(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameID)
        parcel.writeString(gameName)
        parcel.writeInt(gameOrientation)
        parcel.writeString(assetID)
        parcel.writeString(gameVersion)
        parcel.writeInt(archiveVersion)
        parcel.writeTypedList(commonPlaces)
        parcel.writeTypedList(gamePlaces)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnlineGame> {
        override fun createFromParcel(parcel: Parcel): OnlineGame {
            return OnlineGame(parcel)
        }

        override fun newArray(size: Int): Array<OnlineGame?> {
            return arrayOfNulls(size)
        }
    }
}
