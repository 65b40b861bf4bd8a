/*
 * A serializable request model holding the shared data and its expiry. The property names are used
 * as written for the serialized keys.
 */
package com.obvivia.kmpozonelayer.domain.common.api

import com.obvivia.kmpozonelayer.infrastructure.network.RequestModel

import kotlinx.serialization.Serializable

@Serializable
data class CreateShareCodeParams(
    val share_data: String, // 被分享的資料
    val expired_at: String // 過期時間
) : RequestModel
