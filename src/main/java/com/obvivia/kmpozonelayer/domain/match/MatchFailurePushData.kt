package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.subscription.PushPayload
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 匹配失败推送
@Serializable
data class MatchFailurePushData(
    val code: Int,  // 错误数值编码
    @SerialName("match_ticket_id")
    val matchTicketId: String,  // 匹配票据ID
    val message: String,
    @SerialName("trigger_user_ids")
    val triggerUserIds: List<String>? = null,  // 触发匹配失败的 user_id 列表，可选
) : PushPayload()
