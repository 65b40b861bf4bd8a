/*
 * Describes a match room decoded from snake_case serialized data, including the game package, its
 * gameplay state and the common and game places it holds.
 */
package com.obvivia.kmpozonelayer.domain.match.api

import com.obvivia.kmpozonelayer.domain.GamePlayStateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx.serialization rejects input that lacks any of these keys;
 * gp_status is decoded through GamePlayStateSerializer rather than the default enum handling.
 */
@Serializable
data class RoomInfoModel(
    @SerialName("room_id")
    val roomId: String,
    @SerialName("game_entry_id")
    val gameId: String,
    @SerialName("game_package_id")
    val gamePackageId: String,
    @SerialName("game_package_version")
    val gameVersion: String,
    @SerialName("gp_status")
    @Serializable(with = GamePlayStateSerializer::class)
    val gameplayState: GamePlayState,
    @SerialName("common_places")
    val commonPlaces: List<CommonPlaceModel>,
    @SerialName("game_places")
    val gamePlaces: List<GamePlaceModel>
)
