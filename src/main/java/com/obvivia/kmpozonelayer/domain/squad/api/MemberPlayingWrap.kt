/*
 * Pairs a user_id with that member's nested member_playing object, so each entry names whose
 * status it holds.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MemberPlayingWrap(
    @SerialName("user_id")
    val userId: String,
    @SerialName("member_playing")
    val memberPlayingData: MemberPlayingData
)
