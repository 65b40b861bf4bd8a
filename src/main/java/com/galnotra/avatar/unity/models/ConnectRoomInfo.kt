/*
 * Holds the details needed to join a game room (host, token, extra data, room id) and moves them
 * between Android components as a Parcelable. It can be built from a ConnectTicketModel or read
 * back from a Parcel, and the Parcel constructor must read the four strings in the same order that
 * writeToParcel writes them.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable

import com.obvivia.kmpozonelayer.domain.match.api.ConnectTicketModel

data class ConnectRoomInfo(
    /** 游戏服务器地址信息 */
    val roomHost: String,
    /** Token信息 */
    val roomToken: String,
    /** 扩展信息 */
    val extraData: String,
    val roomId: String
): Parcelable {
    /**
     * A null string read from the parcel becomes an empty string, so every field is non-null after
     * unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
    )

    /**
     * The token is turned into a String with toString(), and a null extData is stored as an empty
     * string.
     */
    constructor(connectTicketModel: ConnectTicketModel): this(
        connectTicketModel.roomHost,
        connectTicketModel.token.toString(),
        connectTicketModel.extData.orEmpty(),
        connectTicketModel.roomId
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomHost)
        parcel.writeString(roomToken)
        parcel.writeString(extraData)
        parcel.writeString(roomId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConnectRoomInfo> {
        override fun createFromParcel(parcel: Parcel): ConnectRoomInfo {
            return ConnectRoomInfo(parcel)
        }

        override fun newArray(size: Int): Array<ConnectRoomInfo?> {
            return arrayOfNulls(size)
        }
    }
}
