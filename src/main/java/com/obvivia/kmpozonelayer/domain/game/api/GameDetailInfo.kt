/*
 * Holds one game's details as decoded by kotlinx.serialization, with each property name used as
 * its key except labels, which is read from "tags".
 */
package com.obvivia.kmpozonelayer.domain.game.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if a property without a default is missing, while absent optional keys fall back
 * to null, or to 0 for screen_orientation and match_type.
 */
@Serializable
data class GameDetailInfo (
    val game_id: String,
    val game_name: String,
    val icon_url: String,
    val cover_url: String,
    val min_players: Int,
    val max_players: Int,
    val recommend_words: String,
    val play_difficulty: Int,
    val suggested_play_time: Int,
    val audience_player_max_num: Int,
    val description: String,
    val game_package_id: String,
    val game_package_version: String? = null,
    val game_package_version_info: GamePackageVersionInfo? = null,
    val game_types: List<String>? = null,
    val screen_orientation: Int = 0,
    val tour_guide: String? = null,
    val public_status: Boolean,
    val match_type: Int = 0,
    @SerialName("tags") val labels: List<String>? = null
)
