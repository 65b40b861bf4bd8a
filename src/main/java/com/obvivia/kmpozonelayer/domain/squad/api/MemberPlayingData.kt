/*
 * Deserializes one member's playing and ready flags, plus an optional string map read from
 * ext_data.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemberPlayingData(
    @SerialName("ext_data")
    val extData: Map<String, String>?,
    val playing: Boolean,
    val ready: Boolean,
)
