/*
 * Parcels a room to join: game identity, room address, port and token, ids, privacy and two place
 * lists. All fourteen fields are written and read in declaration order. Different kinds of field
 * use different Parcel calls so that the nullable ones survive as null.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A game room to join (joinGameRoom): the game, the room's address and token, its places, privacy
 * and homestead owner.
 */
data class UnityRoomInfo(
    val gameID: String,
    val gameName: String,
    val assetID: String,
    val version: String,
    val gameArchiveVersion: Int?,
    val roomID: String,
    val roomAddr: String,
    val roomPort: Int?,
    val roomToken: String,
    val numberIDStr: String,
    val homesteadOwnerId: String,
    val privacy: RoomPrivacy?,
    val commonGamePlaces: List<PlaceInfo>?,
    val gamePlaces: List<GamePlace>?,
) : Parcelable {
    /**
     * Strings that come back null become "", but the nullable fields keep null. readValue yields
     * null or an Integer, readTypedObject yields null when nothing was written, and
     * createTypedArrayList yields null for a list written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readValue(Int::class.java.classLoader) as Int?,
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readTypedObject(RoomPrivacy.CREATOR),
        parcel.createTypedArrayList(PlaceInfo.CREATOR),
        parcel.createTypedArrayList(GamePlace.CREATOR),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameID)
        parcel.writeString(gameName)
        parcel.writeString(assetID)
        parcel.writeString(version)
        // writeValue stores a type tag before the value, which lets a null archive version
        // round-trip as null, as writeInt could not.
        parcel.writeValue(gameArchiveVersion)
        parcel.writeString(roomID)
        parcel.writeString(roomAddr)
        parcel.writeValue(roomPort)
        parcel.writeString(roomToken)
        parcel.writeString(numberIDStr)
        parcel.writeString(homesteadOwnerId)
        // writeTypedObject writes a presence marker first, so a null privacy reads back as null.
        parcel.writeTypedObject(privacy, flags)
        parcel.writeTypedList(commonGamePlaces)
        parcel.writeTypedList(gamePlaces)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnityRoomInfo> {
        override fun createFromParcel(parcel: Parcel): UnityRoomInfo {
            return UnityRoomInfo(parcel)
        }

        override fun newArray(size: Int): Array<UnityRoomInfo?> {
            return arrayOfNulls(size)
        }
    }
}
