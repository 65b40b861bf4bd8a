/*
 * Carries a response listing GameInfo entries alongside a total count.
 */
package com.obvivia.kmpozonelayer.domain.game.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

/**
 * Absent fields decode as zero count and null list.
 */
@Serializable
data class GameList(
    val total_count: Int = 0,
    val game_list: List<GameInfo>? = null
) : ResponseModel
