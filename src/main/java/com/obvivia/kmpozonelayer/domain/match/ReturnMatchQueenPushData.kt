package com.obvivia.kmpozonelayer.domain.match

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param assignId 接单请求 id
 * @param matchTicketId 匹配单 id
 * @param message 提示语
 * @param code 状态码
 * @param triggerUserIds 触发推送的用户 id 列表
 */
@Serializable
data class ReturnMatchQueenPushData(
    @SerialName("assign_id") val assignId: String,
    @SerialName("match_ticket_id") val matchTicketId: String,
    val message: String,
    val code: Int,
    @SerialName("trigger_user_ids") val triggerUserIds: List<String>? = null,
)
