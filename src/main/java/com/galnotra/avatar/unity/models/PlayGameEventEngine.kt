/*
 * Converts a room-layer play event into a Parcelable copy that can cross Android component or
 * process boundaries, and rebuilds that copy from a Parcel. The event constructor copies the local
 * or online variant field by field into this package's own model types. writeToParcel and the
 * Parcel constructor must use the same field order: the data object, then the mode byte, then the
 * path string.
 */
package com.galnotra.avatar.unity.models

import android.os.Parcel
import android.os.Parcelable
import com.obvivia.kmpozonelayer.domain.room.PlayGameEvent

data class PlayGameEventEngine(
    val playGameData: PlayGameEventData,
    val playMode: PlayGameMode,
    val pakPath: String
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. The !! throws if the nested data object
     * was written as null, and a null path becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Parcelable>(PlayGameEventData::class.java.classLoader)!! as PlayGameEventData,
        PlayGameMode.parse(parcel.readByte()),
        parcel.readString() ?: ""
    )

    /**
     * Any variant other than the local one is cast to the online type. A third variant would
     * therefore throw ClassCastException here.
     */
    constructor(event: PlayGameEvent) : this(
        playGameData = event.playGameData.let { data ->
            when (data) {
                is com.obvivia.kmpozonelayer.domain.room.LocalPlayGameEventData -> {
                    LocalPlayGameEventData(
                        mapName = data.mapName
                    )
                }

                else -> {
                    data as com.obvivia.kmpozonelayer.domain.room.OnlinePlayGameEventData
                    val onlineGame = OnlineGame(
                        gameID = data.onlineGameInfo.gameId,
                        gameName = data.onlineGameInfo.gameName,
                        gameOrientation = data.onlineGameInfo.gameOrientation,
                        assetID = data.onlineGameInfo.assetId,
                        gameVersion = data.onlineGameInfo.gameVersion,
                        archiveVersion = data.onlineGameInfo.archiveVersion,
                        commonPlaces = data.onlineGameInfo.commonPlaces.map { place ->
                            PlaceInfo(place.description, place.assetID, place.assetHash)
                        },
                        gamePlaces = data.onlineGameInfo.gamePlaces.map { place ->
                            GamePlace(
                                placeName = place.placeName,
                                assetID = place.assetID,
                            )
                        }
                    )

                    val connectRoomInfo = ConnectRoomInfo(
                        roomHost = data.roomInfo.roomHost,
                        roomToken = data.roomInfo.roomToken,
                        extraData = data.roomInfo.extraData,
                        roomId = data.roomInfo.roomId
                    )

                    OnlinePlayGameEventData(onlineGame, connectRoomInfo)
                }
            }
        },
        playMode = PlayGameMode.parse(event.playMode.value),
        pakPath = event.pakPath
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This cast requires every PlayGameEventData implementation to be Parcelable. Otherwise
        // writing throws ClassCastException.
        parcel.writeParcelable(playGameData as Parcelable, flags)
        parcel.writeByte(playMode.value)
        parcel.writeString(pakPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static field that Android's Parcel reading
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<PlayGameEventEngine> {
        override fun createFromParcel(parcel: Parcel): PlayGameEventEngine {
            return PlayGameEventEngine(parcel)
        }

        override fun newArray(size: Int): Array<PlayGameEventEngine?> {
            return arrayOfNulls(size)
        }
    }
}
