/*
 * Decodes the current-playing reply, where both fields default to null when absent from the JSON.
 */
package com.obvivia.kmpozonelayer.domain.match.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CurrentPlayingResponse(val room: RoomInfoModel? = null, @SerialName("match_info") val matchInfo: MatchInfo? = null): ResponseModel {
    /**
     * Both flags are set once at construction, and they can be true together or both false.
     */
    val isGaming: Boolean = room != null
    val isMatching: Boolean = matchInfo != null
}
