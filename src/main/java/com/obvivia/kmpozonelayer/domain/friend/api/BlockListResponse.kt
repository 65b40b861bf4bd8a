package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

/**
 * 拉黑列表
 */
@Serializable
data class BlockListResponse(
    val list: List<UserInfo>? = null,
    val total_count: Int = 0
): ResponseModel
