/*
 * Serializable list of GameRecord items with a total_count; missing fields default to null and 0.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class GameRecordsResponse(
    val list: List<GameRecord>? = null,
    val total_count: Int = 0
) : ResponseModel
