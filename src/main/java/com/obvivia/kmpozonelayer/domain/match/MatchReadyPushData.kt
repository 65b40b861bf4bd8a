package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.InstantTimestampSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 准备完成推送
@Serializable
data class MatchReadyPushData(
    @SerialName("all_ready")
    val allReady: Boolean? = null,
    @SerialName("assign_id")
    val assignId: String,
    @SerialName("match_ticket_id")
    val matchTicketId: String,
    @SerialName("user_id")
    val userId: String,
    @Serializable(with = InstantTimestampSerializer::class)
    @SerialName("ready_time")
    val readyTime: Long,
)
