/*
 * Serializable response holding one GameRecord, which stays null when the payload omits it.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class GameRecordResponse(
    val record: GameRecord? = null,
) : ResponseModel
