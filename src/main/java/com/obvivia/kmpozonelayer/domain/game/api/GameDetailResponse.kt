/*
 * Serializable response body; when the payload omits game, decoding falls back to null.
 */
package com.obvivia.kmpozonelayer.domain.game.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class GameDetailResponse(
    val game: GameDetailInfo? = null
) : ResponseModel
