package com.obvivia.kmpozonelayer.domain.game.api

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys; every field except game_types must be present to decode.
 */
@Serializable
data class GameInfo(
    val game_id: String,
    val game_name: String,
    val icon_url: String,
    val cover_url: String,
    val min_players: Int,
    val max_players: Int,
    val recommend_words: String,
    val play_difficulty: Int,
    val suggested_play_time: Int,
    val game_types: List<String>? = null,
    // home tab: a game the server hides from play (absent means shown)
    val visible: Boolean = true)
