/*
 * Deserializes a match assignment whose timestamps go through InstantTimestampSerializer, then
 * derives countdown and total seconds from them at construction.
 */
package com.obvivia.kmpozonelayer.domain.match.api

import com.obvivia.kmpozonelayer.domain.InstantTimestampSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 匹配分配详细信息数据类
 */
@Serializable
data class AssignmentDetailInfo(
    @SerialName("assign_id")
    val assignId: String? = null,

    @SerialName("now_time")
    @Serializable(InstantTimestampSerializer::class)
    val currentTime: Long,

    @SerialName("assign_expired_time")
    @Serializable(InstantTimestampSerializer::class)
    val matchExpireTime: Long,

    @SerialName("assign_create_time")
    @Serializable(InstantTimestampSerializer::class)
    val assignCreateTime: Long = -1,

    @SerialName("player_list")
    val playerList: List<PlayerInfo>,
) {
    /**
     * Truncating division by 1000, e.g. expire 65500 minus now 5000 gives 60500, so 60; negative
     * once expired.
     */
    val countdownSeconds: Long = (matchExpireTime - currentTime) / 1000
    /**
     * An absent create time keeps the -1 default, so now is used instead and total equals the
     * countdown.
     */
    val totalSeconds: Long = (matchExpireTime - if (assignCreateTime != -1L) assignCreateTime else currentTime) / 1000
}
