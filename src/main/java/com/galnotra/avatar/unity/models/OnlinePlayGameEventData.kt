/*
 * Pairs an online game with its room as one play event. It parcels by writing the game's fields
 * and then the room's fields back to back, and nothing in these bytes marks the subtype.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

data class OnlinePlayGameEventData(val onlineGameInfo: OnlineGame, val roomInfo: ConnectRoomInfo) : PlayGameEventData() {

    /**
     * Reads the game first and the room second, the same order as writeToParcel; swapping either
     * side misaligns every field after it.
     */
    constructor(parcel: Parcel) : this(
        OnlineGame(parcel),
        ConnectRoomInfo(parcel),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        onlineGameInfo.writeToParcel(parcel, flags)
        roomInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnlinePlayGameEventData> {
        override fun createFromParcel(parcel: Parcel): OnlinePlayGameEventData {
            return OnlinePlayGameEventData(parcel)
        }

        override fun newArray(size: Int): Array<OnlinePlayGameEventData?> {
            return arrayOfNulls(size)
        }
    }
}
