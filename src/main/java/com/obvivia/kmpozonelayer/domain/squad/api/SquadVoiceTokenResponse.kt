/*
 * Decodes a voice token reply: the JSON keys app_id and channel_id fill appId and channelId, and
 * every field may be null.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SquadVoiceTokenResponse(
    @SerialName("app_id")
    val appId: String?,
    @SerialName("channel_id")
    val channelId: String?,
    val token: String?
) : ResponseModel
