/*
 * Holds one game's catalog metadata, its media links, its player limits and its place lists, and
 * lets Android pass it between components as a Parcel. The parcel constructor reads values back in
 * exactly the order writeToParcel writes them, so adding, removing or reordering a field must
 * change both sides together. Nullable Ints and version keep null across the round trip, while the
 * other strings and string lists come back as empty values.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class UnityGame(

    val id: String,
    val author: String,
    val name: String,
    val assetID: String,
    val defaultPlaceName: String,
    val assetHash: String,

    val iconURL: String,
    val description: String,
    val coverURL: String,
    val thumbnailURLs: List<String>,

    val tags: List<String>,

    val archiveVersion: Int?,
    var minPlayers: Int?,
    var maxPlayers: Int?,
    var version: String?,

    var gamePlaces: List<GamePlace>?,

    var commonGamePlaces: List<com.galnotra.avatar.unity.models.PlaceInfo>?,

) : Parcelable {

    /**
     * Each read must line up with the matching write below, because a Parcel has no field names; a
     * single mismatch shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",

        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createStringArrayList() ?: emptyList(),

        parcel.createStringArrayList() ?: emptyList(),

        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),

        parcel.createTypedArrayList(GamePlace.CREATOR) as? List<GamePlace>,
        parcel.createTypedArrayList(PlaceInfo.CREATOR) as? List<PlaceInfo>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(author)
        parcel.writeString(name)
        parcel.writeString(assetID)
        parcel.writeString(defaultPlaceName)
        parcel.writeString(assetHash)

        parcel.writeString(iconURL)
        parcel.writeString(description)
        parcel.writeString(coverURL)
        parcel.writeStringList(thumbnailURLs)

        parcel.writeStringList(tags)

        // writeValue records a type tag with the value, so a null Int is written as null, and
        // readValue plus as? Int gives null back.
        parcel.writeValue(archiveVersion)
        parcel.writeValue(minPlayers)
        parcel.writeValue(maxPlayers)
        parcel.writeString(version)
        // writeTypedList marks a null list, so createTypedArrayList returns null for gamePlaces or
        // commonGamePlaces rather than an empty list.
        parcel.writeTypedList(gamePlaces)
        parcel.writeTypedList(commonGamePlaces)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds this companion by the name CREATOR when it rebuilds a UnityGame or an array of
     * them.
     */
    companion object CREATOR : Parcelable.Creator<UnityGame> {
        override fun createFromParcel(parcel: Parcel): UnityGame = UnityGame(parcel)
        override fun newArray(size: Int): Array<UnityGame?> = arrayOfNulls(size)
    }
}
