package com.obvivia.kmpozonelayer.domain.match.api

import com.obvivia.kmpozonelayer.domain.InstantTimestampSerializer
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 玩家信息，包含昵称等信息
 */
@Serializable
data class PlayerInfo(
    @SerialName("user_id") val userId: String? = null,
    val name: String? = null,
    @SerialName("icon_url") val iconUrl: String? = null,
    @SerialName("team_id") val squadId: String? = null,
    @SerialName("match_ticket_id") val matchTicketId: String? = null,
    @SerialName("ready_time")
    @Serializable(InstantTimestampSerializer::class)
    val readyTime: Long? = null,
) {
    /**
     * 玩家是否处于准备状态，准备时间为空或不大于 0 时判定为未准备
     */
    val isReady = (readyTime ?: -1) > 0

    /**
     * 玩家的别名，通过 friendService 按 userId 查询（userId 为空时按空字符串查询）
     */
    val alias = OzoneLayer.friendService.getAlias(userId ?: "")
}
